/*
 * Loads a saved deck from XML, copies six named spells into a new untagged deck, applies a
 * CompositOrganizer on "school" to it, and writes the result to another XML file.
 */
import deck.AbstractDeckable;
import deck.Deck;
import deck.organization.CompositOrganizer;
import deck.tag.TagList;

import java.io.IOException;
import java.util.HashMap;
import java.util.LinkedList;

import xml_tools.DeckXML;

public class TestClass {
	public static void main(String[] args) {
		Deck all_spells = null;
		CompositOrganizer<Deck> org = new CompositOrganizer<Deck>("school");
		try {
			// If loading fails, all_spells stays null and the first getCard call throws
			// NullPointerException.
			all_spells = DeckXML.xmlToDeck("data/all_spells.xml");
		} catch (Exception e) {
			e.printStackTrace();
		}
		LinkedList<AbstractDeckable> cards = new LinkedList<AbstractDeckable>();
		// getCard returns null for a name it doesn't find, so the list can hold nulls.
		cards.add(all_spells.getCard("Create Water"));
		cards.add(all_spells.getCard("Light"));
		cards.add(all_spells.getCard("Cure Light Wounds"));
		cards.add(all_spells.getCard("Spiritual Weapon"));
		cards.add(all_spells.getCard("Status"));
		cards.add(all_spells.getCard("Dancing Lantern"));
		Deck demoDeck = new Deck(new HashMap<String, TagList>(), "Simple Cleric Deck", cards);
		org.organize(demoDeck);
		try {
			DeckXML.deckToXML(demoDeck, "data/sort_deck.xml");
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
