/*
 * Displays one deck as a titled panel holding one child panel per element: a CollapsedDeckPanel
 * for each sub-deck, a CardPanel for each card, and a plain DeckablePanel otherwise. update
 * rebuilds that child list from the deck every time, so changes are made to the Deck first and
 * then update is called. Right-clicking shows a menu whose Add Card item opens a SelectCardMenu
 * for this panel. The panel is also a drop target for the drag controller, and a closeable panel
 * gets an X button whose "close-" command is handled by HandPanel.overseer.
 */
package gui.card_view;

import deck.AbstractDeckable;
import deck.Card;
import deck.Deck;

import gui.GUI;
import gui.NewCardMenu;
import gui.SelectCardMenu;
import gui.ZoomController;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.LinkedList;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

public class DeckPanel extends JPanel implements ActionListener, MouseListener, DeckModifyable {

	private static final long serialVersionUID = -7442598300928090863L;
	
	/**
	 * Whether or not this component should display a close button
	 */
	private boolean closeable;
	
	/**
	 * Whether this component needs its content to be re-gathered next repaint
	 */
	private boolean needUpdate;
	
	/**
	 * The deck this panel represents
	 */
	private Deck represented;
	
	/**
	 * Elements of this deck
	 */
	private LinkedList<DeckablePanel> elements;
	
	private JMenuItem newCardI;
	private JMenuItem addCardI;
	private JMenuItem newDeckI;
	
	/**
	 * The close button
	 */
	private JButton closeButton;
	
	private TitledBorder deckTitle;
	
	private String deckName;
	
	
	public DeckPanel(Deck d, boolean closeable) 
	{
		this.closeable = closeable;
		this.represented = d;
		this.elements = new LinkedList<DeckablePanel>();
		deckName = represented.getName();
		this.intialize();
	}
	
	public DeckPanel(Deck d) 
	{
		this(d, true);
	}
	
	/**
	 * Adds a deckable to this deck panel
	 * @param c The deckable to add
	 */
	public void addDeckable(AbstractDeckable c)
	{
		// Adds straight to the deck's element list and only flags the panel; the child panels are
		// rebuilt the next time repaint() is called on it.
		this.represented.getElements().add(c);
		this.needUpdate = true;
	}
	
	/**
	 * Gets the deck currently being represented in this deck panel
	 * @return The deck currently represented
	 */
	public Deck getDeck()
	{
		return this.represented;
	}
	
	public String getDeckName() {
		return deckName;
	}

	/**
	 * Sets up this deck panel
	 */
	private void intialize()
	{
		this.update();
		deckTitle = BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(EtchedBorder.RAISED), deckName);
		this.setBorder(deckTitle);
		this.addMouseListener(this);
		
		newCardI = new JMenuItem("New Card");
		newCardI.addActionListener(this);
		// New Card and New Deck start disabled, leaving Add Card as the only usable item.
		newCardI.setEnabled(false);	
		
		addCardI = new JMenuItem("Add Card");
		addCardI.addActionListener(this);
		
		newDeckI = new JMenuItem("New Deck");
		newDeckI.addActionListener(this);
		newDeckI.setEnabled(false);
	
	}

	@Override
	public void mouseClicked(MouseEvent e) {
		if(e.getButton() != MouseEvent.BUTTON3)
		{
			return;
		}
		// A new popup is made on each right-click but the same items are reused; a menu item can
		// have only one parent, so adding it moves it into the new popup.
		JPopupMenu rcMenu = new JPopupMenu();
		rcMenu.add(newCardI);
		rcMenu.add(addCardI);
		rcMenu.add(newDeckI);
		rcMenu.show(this, e.getX(), e.getY());
	}

	@Override
	public void mouseEntered(MouseEvent e) {
		DeckableDragController.getController().setOver(this);
	}

	@Override
	public void mouseExited(MouseEvent e) {
		DeckableDragController.getController().setOver(null);
	}

	@Override
	public void mousePressed(MouseEvent e) {
		
	}

	@Override
	public void mouseReleased(MouseEvent e) {
		
	}
	
	@Override
	public void repaint() 
	{
		// The deferred rebuild from addDeckable happens here, once, before the normal repaint.
		if(needUpdate)
		{
			this.update();
			needUpdate = false;
		}
		super.repaint();
	}

	public void removeElement(AbstractDeckable e)
	{
		this.represented.removeElement(e);
		this.update();
	}
	
	public void update()
	{
		// Clears every child, including any close button made by the previous update.
		this.removeAll();
		// The old element panels stop hearing the zoom slider before they are dropped.
		for(DeckablePanel p : elements)
			ZoomController.getZoomController().removeZoomListiner(p);
		elements.clear();
		LinkedList<DeckablePanel> toAdd = new LinkedList<DeckablePanel>();
		for(AbstractDeckable d : represented.getElements())
		{
			if(d instanceof Deck)
			{
				// Every rebuild makes fresh panels, and each registers itself with ZoomController
				// in its constructor, which balances the removals above.
				toAdd.add(new CollapsedDeckPanel((Deck) d));
				continue;
			}
			if(d instanceof Card)
			{
				toAdd.add(new CardPanel((Card) d));
				continue;
			}
			// Any deckable that is neither a deck nor a card gets the plain base panel.
			toAdd.add(new DeckablePanel(d));
		}
		elements.addAll(toAdd);
		if(this.closeable)
		{
			closeButton = new JButton("X");
			
			// HandPanel splits this command at the first dash only, so a deck named "Red-Deck"
			// gives "close-Red-Deck" and closes "Red-Deck".
			closeButton.setActionCommand("close-" + deckName);
			closeButton.addActionListener(HandPanel.overseer);
			
			// The close button is added before the elements, so it comes first among the children.
			add(closeButton);
		}
		for(DeckablePanel p : elements)
		{
			this.add(p);
		}
	}

	@Override
	public void addElement(AbstractDeckable element) {
		this.represented.addElement(element);
		this.update();
	}

	@Override
	public void removeElement(long uid) {
		this.represented.removeElement(uid);
		this.update();
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// These items have no action command of their own, so each compares by its text, such as
		// "New Card".
		if(e.getActionCommand().equals(newCardI.getActionCommand()))
		{
			NewCardMenu.showNewCardMenu(this);
		}
		if(e.getActionCommand().equals(addCardI.getActionCommand()))
		{
			SelectCardMenu toAddMenu = new SelectCardMenu(this);
			GUI.getFrameRefreshMetronome().addListener(toAddMenu);
			toAddMenu.setVisible(true);
		}
		if(e.getActionCommand().equals(newDeckI.getActionCommand()))
		{
		}
	}

}
