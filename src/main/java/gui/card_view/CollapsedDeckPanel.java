/*
 * Shows a sub-deck inside a deck view as one button carrying the deck's name, sized like a card
 * and scaled with the zoom. Clicking the button sends an "expand-" action command to
 * HandPanel.overseer, which opens a full DeckPanel built by toDeckPanel. While the pointer is over
 * it, the panel is the drag controller's drop target, and a dropped deckable is added to the
 * represented deck through DeckModifyable.
 */
package gui.card_view;

import deck.AbstractDeckable;
import deck.Deck;

import gui.ZoomController;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.MouseEvent;

import javax.swing.JButton;

public class CollapsedDeckPanel extends DeckablePanel implements DeckModifyable {
	
	private static final long serialVersionUID = 9174990201533456647L;
	
	private Deck represented;
	
	private JButton nameLabel;
	
	public CollapsedDeckPanel(Deck rep) 
	{
		super(rep);
		this.represented = rep;
		intialize();
	}
	
	public DeckPanel toDeckPanel()
	{
		return new DeckPanel(represented);
	}
	
	private void intialize()
	{
		this.setBackground(Color.BLACK);
		this.setLayout(new BorderLayout());
		nameLabel = new JButton(this.getRepresented().getName());
		nameLabel.setForeground(Color.BLACK);
		nameLabel.setBackground(Color.WHITE);
		nameLabel.setActionCommand("expand-" + super.getRepresented().getName());
		// HandPanel.overseer is read here, so initalizeOverseer has to have run before any
		// collapsed deck is built for clicks to reach it.
		nameLabel.addActionListener(HandPanel.overseer);
		
		nameLabel.setFont(ZoomController.getZoomController().getLargeFont());
		
		this.add(nameLabel);
		// The button covers the whole panel, so its mouse events are passed on to the panel.
		this.addMouseListiners();
		this.setSize(this.getPreferredSize());
		// Applies the current factor, replacing the size set just above and refreshing the font.
		this.zoom(ZoomController.getZoomController().getCurrentScaleFactor());
	}

	@Override
	public void addElement(AbstractDeckable element) {
		represented.addElement(element);
		
	}

	@Override
	public void removeElement(long uid) {
		this.represented.removeElement(uid);
	}
	
	@Override
	public void mouseEntered(MouseEvent e) {
		System.out.println("Hello!");
		// Makes this panel the drop target for a drag in progress; mouseExited clears it again.
		DeckableDragController.getController().setOver(this);
	}

	@Override
	public void mouseExited(MouseEvent e) {
		DeckableDragController.getController().setOver(null);
	}

	@Override
	public void zoom(double zoomFactor) {
		// Uses the same 250 by 350 base as a card; at factor 0.5 the panel is 125 by 175.
		this.setPreferredSize(new Dimension(Math.round(250 * (float) zoomFactor), Math.round(350 * (float) zoomFactor)));
		this.setSize(this.getPreferredSize());
		
		nameLabel.setFont(ZoomController.getZoomController().getLargeFont());
	}

}
