/*
 * Drop target for dragged deckables: adds one, or removes one by its uid.
 */
package gui.card_view;

import deck.AbstractDeckable;

public interface DeckModifyable {
	
	public void addElement(AbstractDeckable element);
	public void removeElement(long uid);

}
