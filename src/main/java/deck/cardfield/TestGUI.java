/*
 * Test window that reads a deck from an XML file and shows it in a DeckPanel.
 */
package deck.cardfield;

import app.JApplication;

import deck.Card;
import deck.Deck;

import gui.card_view.DeckPanel;

import java.io.IOException;

import javax.swing.JButton;
import javax.xml.bind.JAXBException;

import xml_tools.DeckXML;

public class TestGUI extends JApplication {
	
	private static TestGUI gui;
	private JButton testButton;

	public static void main(String[] args) {
		gui = new TestGUI(1700, 1000);	
		invokeInEventDispatchThread(gui);
	}
	
	public TestGUI(int width, int height) {
		super(width, height);
	}

	@Override
	public void init() {
		
		// get a deck with a testCard that we know contains a name,
		// level, description, etc.
		Deck allCards = null;
		try {
			allCards = DeckXML.xmlToDeck("data/all_spells.xml");
		} catch (JAXBException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// If the read failed, allCards is still null here and this call throws a
		// NullPointerException.
		Card testCard = allCards.getCards().iterator().next();
		DeckPanel testDeck = new DeckPanel(allCards);
		// Uses the static gui field rather than this, so it relies on main assigning gui before
		// init runs.
		gui.getContentPane().add(testDeck);
	}
}
