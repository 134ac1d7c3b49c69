/*
 * Demo window that loads a saved deck from XML, passes it to HandPanel.initalizeOverseer, then
 * shows HandPanel.overseer in a scroll pane whose scroll bars are always visible.
 */
package gui;

import app.JApplication;

import deck.Deck;

import gui.card_view.HandPanel;

import java.io.IOException;

import javax.swing.JScrollPane;
import javax.xml.bind.JAXBException;

import xml_tools.DeckXML;

public class DemoGUI extends JApplication {
	
	private static DemoGUI instance;
	private JScrollPane pane;

	public static void main(String[] args) {
		instance = new DemoGUI(1600, 1000);
		invokeInEventDispatchThread(instance);
	}
	
	public DemoGUI(int width, int height) {
		super(width, height);
	}
	
	public DemoGUI(String[] args, int width, int height) {
		super(args, width, height);
	}

	@Override
	public void init() {
		Deck demoDeck = null;
		try {
			demoDeck = DeckXML.xmlToDeck("data/saved_decks/all_spells.xml");
		} catch (JAXBException | IOException e) {
			// On failure demoDeck stays null and is still passed to initalizeOverseer.
			e.printStackTrace();
		}
		HandPanel.initalizeOverseer(demoDeck);
		pane = new JScrollPane(HandPanel.overseer, 
				JScrollPane.VERTICAL_SCROLLBAR_ALWAYS, 
				JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
		// The scroll pane, with the overseer in its viewport, is what the window shows.
		getContentPane().add(pane);
		// Prints the scroll pane's string form to standard output.
		System.out.println(pane);
	}
}
