/*
 * Runs drag-and-drop of deckable panels, timed by metronome ticks. A press on a panel starts
 * counting ticks; after 30 ticks of holding, the pressed panel is taken out of its DeckPanel and
 * added to GUI.movePanel, where every tick moves it to the pointer. On release the panel's
 * deckable goes to the DeckModifyable the pointer is over, which panels report through setOver
 * from their mouse enter and exit events, or back to the deck it came from when there is none.
 */
package gui.card_view;

import event.MetronomeListener;

import gui.GUI;

import java.awt.MouseInfo;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.image.BufferedImage;
import java.io.IOException;

import javax.sound.sampled.LineUnavailableException;
import javax.sound.sampled.UnsupportedAudioFileException;
import javax.swing.SwingUtilities;

public class DeckableDragController implements MetronomeListener, MouseListener {
	
	/**
	 * clicked and heldFor count ticks from a press; mouseReleased resets both.
	 */
	private boolean clicked;
	private MouseEvent clickEvent;
	
	private static DeckableDragController controller;
	private long heldFor;
	
	private BufferedImage draggedImg;
	private DeckablePanel dragged;
	private DeckModifyable over;
	
	private DeckPanel origin;
	
	
	public static DeckableDragController getController()
	{
		if(controller == null)
		{
			controller = new DeckableDragController();
		}
		return controller;
	}
	
	@Override
	public void handleTick(int tick) 
	{
		if(clicked)
		{
			heldFor ++;
			// Comparing with exactly 30 starts the drag once per hold, since later ticks move
			// heldFor past 30.
			if(heldFor == 30)
			{
				startDragging(clickEvent);
				
			}
		}
		if(dragged != null)
		{
		// The dragged panel follows the pointer on every tick, its screen position taken into
		// GUI.movePanel's coordinates.
		Point pointer = MouseInfo.getPointerInfo().getLocation();
		// convertPointFromScreen changes the point in place, so pointer holds panel coordinates
		// afterwards.
		SwingUtilities.convertPointFromScreen(pointer, GUI.movePanel);
		dragged.setLocation(pointer);
		dragged.repaint();
		}
		
	}

	@Override
	public void mouseClicked(MouseEvent e) {
		
	}

	@Override
	public void mouseEntered(MouseEvent e) {
		
	}

	@Override
	public void mouseExited(MouseEvent e) {
		
	}

	@Override
	public void mousePressed(MouseEvent e) {
		this.clicked = true;
		this.clickEvent = e;
	}

	@Override
	public void mouseReleased(MouseEvent e) {
		
		// A drag released over a target moves the deckable into that target and plays the shuffle
		// sound.
		if(over != null && dragged != null)
		{
			over.addElement(dragged.getRepresented());
			GUI.movePanel.removeAll();
			dragged = null;
			
			try {
				GUI.playShuffleSound();
			} catch (UnsupportedAudioFileException | IOException | LineUnavailableException | IllegalArgumentException ex) {
			ex.printStackTrace();
			}
			
		}
		else if(heldFor >= 30)
		{
			origin.addElement(dragged.getRepresented());
			GUI.movePanel.removeAll();
			dragged = null;
		}
		
		clicked = false;
		heldFor = 0;
		
	}

	public void setOver(DeckModifyable over)
	{
		this.over = over;
	}
	
	private BufferedImage deckableToImage(DeckablePanel d)
	{
		// The image has the panel's current size, with an alpha channel so transparent parts stay
		// transparent.
		BufferedImage retImage = new BufferedImage(d.getWidth(), d.getHeight(), BufferedImage.TYPE_INT_ARGB);
		
		d.paint(retImage.getGraphics());
		
		return retImage;
	}
	
	private void startDragging(MouseEvent event)
	{
		this.clicked = true;
		if(event.getSource() instanceof DeckablePanel)
		{
		this.dragged = (DeckablePanel) event.getSource();
		// The pressed panel's parent is cast to DeckPanel, so a drag expects the panel to sit
		// directly inside a DeckPanel.
		this.origin = (DeckPanel) dragged.getParent();
		}
		
		// Removing from the deck makes the DeckPanel rebuild its children without this panel and
		// unregister it from zoom updates.
		this.origin.removeElement(this.dragged.getRepresented());
		
		this.draggedImg = deckableToImage(dragged);
		
		GUI.movePanel.add(this.dragged);
	}
	
}
