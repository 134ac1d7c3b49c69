/*
 * DeckablePanel subclass that adds nothing and behaves exactly like its parent.
 */
package gui.card_view;

import deck.AbstractDeckable;

public class SmallCardPanel extends DeckablePanel {

	private static final long serialVersionUID = -6781924966193485047L;

	public SmallCardPanel(AbstractDeckable rep) {
		super(rep);
	}

}
