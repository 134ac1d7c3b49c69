/*
 * Top-level area showing the root deck and any sub-decks expanded from it. A single shared
 * instance, overseer, is created by initalizeOverseer and is the action listener for other panels:
 * "expand-" commands open a new DeckPanel for the clicked collapsed deck, and "close-" commands
 * remove open DeckPanels with that name. removeElement removes a deckable from the root deck by
 * uid and then rebuilds each DeckPanel held directly in this panel.
 */
package gui.card_view;

import deck.AbstractDeckable;
import deck.Deck;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

public class HandPanel extends JPanel implements ActionListener{

	private static final long serialVersionUID = 8782022615230999193L;

	public static HandPanel overseer;
	private Deck root;
	
	private int width;
	private int height;
	
	private BoxLayout layout;
	
	private HandPanel(Deck root, int width, int height)
	{
		this.root = root;
		this.width = width;
		this.height = height;
	}
	
	public static void initalizeOverseer(Deck root)
	{
		if(overseer == null)
		{
			// The 1600 by 1150 size is set only when the instance is first made; later calls reuse
			// it and only swap the root deck.
			overseer = new HandPanel(root, 1600, 1150);
		}
		overseer.root = root;
		// With no root deck the panel shows only a label.
		if(overseer.root == null)
		{
			overseer.initalizeEmpty();
		}
		else
		{
			overseer.initalize();
		}
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
		if(e.getActionCommand().startsWith("expand"))
		{
			// Opens the very deck of the collapsed panel whose button was clicked, since sub-deck
			// names repeat. Each expand adds a new panel, even for a deck already open.
			this.addDeck(((CollapsedDeckPanel) ((Component) e.getSource()).getParent()).toDeckPanel());
		}
		if(e.getActionCommand().startsWith("close"))
		{
			// A split limit of 2 keeps dashes in the name: "close-A-B" gives "A-B".
			String toClose = e.getActionCommand().split("-", 2)[1];
			for(Component c : this.getComponents())
			{
				// Every open DeckPanel whose name matches is removed, including several opened
				// from the same deck.
				if(c instanceof DeckPanel && ((DeckPanel) c).getDeckName().equals(toClose))
				{
					this.remove(c);
					this.repaint();
				}
			}
		}
		
	}

	public void initalizeEmpty() {
		
		this.removeAll();
		this.layout = new BoxLayout(this, BoxLayout.X_AXIS);
		
		this.add(new JLabel("No Deck Selected"));
		
	}
	
	public void removeElement(AbstractDeckable d)
	{
		// The uid is removed from the root deck; then each DeckPanel directly in this panel
		// rebuilds its children from its deck.
		this.root.removeElement(d.getUid());
		for(Component c : this.getComponents())
		{
			if(c instanceof DeckPanel)
			{
				((DeckPanel) c).update();
			}
		}
	}

	public Deck getRootDeck() {
		
		return this.root;
	}

	private void addDeck(DeckPanel toAdd)
	{
		toAdd.setAlignmentX(CENTER_ALIGNMENT);
		this.add(toAdd);
		repaint();
	}
	
	private void initalize() {
		this.setBorder(new EmptyBorder(15, 15, 15, 15));
		this.setOpaque(false);
		
		this.removeAll();
		
		this.setSize(new Dimension(width, height));
		
		this.layout = new BoxLayout(this, BoxLayout.X_AXIS);
		
		// The root deck's panel is made without a close button, so it cannot be closed.
		this.add(new DeckPanel(this.root, false));
	}
	

}
