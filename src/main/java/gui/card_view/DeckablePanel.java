/*
 * Base panel for one deckable in a deck view, 250 by 350 unless a subclass resizes it. Each
 * instance listens to its own mouse events, feeds them to the shared drag controller and registers
 * with ZoomController, so it keeps getting zoom updates until DeckPanel.update unregisters it.
 * Right-clicking shows a menu built on first use, whose Remove item asks HandPanel.overseer to
 * remove the deckable from the root deck.
 */
package gui.card_view;

import deck.AbstractDeckable;

import gui.ZoomController;
import gui.ZoomListiner;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;

public class DeckablePanel extends JPanel implements ActionListener, MouseListener, ZoomListiner{
	
	private static final long serialVersionUID = 4453649054651017950L;
	private AbstractDeckable represented;
	
	JPopupMenu rcMenu;
	JMenuItem edit;
	JMenuItem remove;
	
	public DeckablePanel(AbstractDeckable rep)
	{
		this.setPreferredSize(new Dimension(250, 350));
		this.setSize(this.getPreferredSize());
		this.represented = rep;
		this.addMouseListener(this);
		// The drag controller gets press and release events from every deckable panel, which is
		// how dragging begins and ends.
		this.addMouseListener(DeckableDragController.getController());
		ZoomController.getZoomController().addZoomListiner(this);
	}
	
	public AbstractDeckable getRepresented()
	{
		return this.represented;
	}

	@Override
	public void mouseClicked(MouseEvent e) 
	{
		if(e.getButton() != MouseEvent.BUTTON3)
		{
			return;
		}
		this.showRightClickMenu(e);
	}

	@Override
	public void mouseEntered(MouseEvent e) 
	{
	}

	@Override
	public void mouseExited(MouseEvent e) 
	{
	}


	@Override
	public void mousePressed(MouseEvent e) 
	{
		
	}

	@Override
	public void mouseReleased(MouseEvent e) 
	{
		
	}
	
	public void showRightClickMenu(MouseEvent e)
	{
		// The menu is built on the first right-click and reused after that.
		if(this.rcMenu == null)
		{
		this.rcMenu = new JPopupMenu();
		this.edit = new JMenuItem("Edit");
		this.edit.setEnabled(false);
		this.remove = new JMenuItem("Remove");
		edit.addActionListener(this);
		remove.addActionListener(this);
		rcMenu.add(this.edit);
		rcMenu.add(this.remove);
		}
		this.rcMenu.show(this, e.getX(), e.getY());
	}
	
	
	public void addMouseListiners()
	{
		// Only children present at call time are covered, so subclasses call this after adding the
		// components that should pass on clicks.
		for(Component c : this.getComponents())
		{
			c.addMouseListener(this);
		}
	}

	@Override
	public void actionPerformed(ActionEvent e) 
	{
		
		// The items have no action command of their own, so they are told apart by their text,
		// "Edit" and "Remove".
		if(e.getActionCommand().equals(this.edit.getActionCommand()))
		{
			System.out.println("Edit Clicked");
		}
		if(e.getActionCommand().equals(this.remove.getActionCommand()))
		{
			// Removal goes through the overseer, which removes the deckable from the root deck by
			// uid and rebuilds every open DeckPanel.
			HandPanel.overseer.removeElement(this.getRepresented());
		}
		
	}

	@Override
	public void zoom(double zoomFactor) {
		// Subclasses resize first and then call this, so layout and painting use the new size.
		this.revalidate();
		this.repaint();
	}

}
