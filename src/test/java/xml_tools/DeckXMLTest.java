/*
 * Writes decks to XML in a temporary folder and reads them back. The tests check that nested
 * decks, tags and fields survive the round trip, and that a failed write leaves the earlier file
 * readable.
 */
package xml_tools;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import deck.AbstractDeckable;
import deck.Card;
import deck.Deck;
import deck.cardfield.CardField;
import deck.tag.Tag;

import java.io.IOException;
import java.nio.file.Path;
import java.util.LinkedList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class DeckXMLTest {

	@Test
	void nestedDeckWithTagsAndFieldsSurvivesTheRoundTrip(@TempDir Path dir) throws Exception {
		LinkedList<CardField> fields = new LinkedList<>(List.of(
				new CardField<>("range", "touch"), new CardField<>("short_description", "Glows.")));
		// The card has both tags and fields, so both kinds of data are read back.
		Card light = new Card(List.of(new Tag("school", "evocation"), new Tag("source", "Core")), "Light", fields);
		// The inner deck carries its own tag, so deck tags are checked as well as card tags.
		Deck inner = new Deck(List.of(new Tag("source", "Core")), "Core Cards",
				new LinkedList<AbstractDeckable>(List.of(light)));
		Deck outer = new Deck(List.of(), "all", new LinkedList<AbstractDeckable>(List.of(inner)));
		String file = dir.resolve("deck.xml").toString();

		DeckXML.deckToXML(outer, file);
		Deck read = DeckXML.xmlToDeck(file);

		assertEquals("all", read.getName());
		Deck readInner = read.getSubdeck("Core Cards");
		// The subdeck keeps its tag after being read back.
		assertTrue(readInner.containsTag(new Tag("source", "Core")));
		Card readLight = (Card) readInner.getElements().getFirst();
		assertEquals("Light", readLight.getName());
		assertTrue(readLight.containsTags(List.of(new Tag("school", "evocation"), new Tag("source", "Core"))));
		assertEquals("touch", readLight.getField("range").getValue());
		// The short description comes from the short_description field that was written.
		assertEquals("Glows.", readLight.getShortDescription());
	}

	@Test
	void deckThatCannotBeWrittenFailsAndLeavesTheOldFile(@TempDir Path dir) throws Exception {
		String file = dir.resolve("deck.xml").toString();
		// An earlier, writable deck named "old" goes to the same file first.
		DeckXML.deckToXML(new Deck(List.of(), "old", new LinkedList<AbstractDeckable>()), file);
		// A StringBuilder field value makes the deck fail to write.
		LinkedList<CardField> fields = new LinkedList<>(List.of(new CardField<>("range", new StringBuilder("touch"))));
		Deck unwritable = new Deck(List.of(), "new", new LinkedList<AbstractDeckable>(List.of(new Card(List.of(), "Light", fields))));

		assertThrows(IOException.class, () -> DeckXML.deckToXML(unwritable, file));
		// After the failed write, the file still reads as the earlier deck.
		assertEquals("old", DeckXML.xmlToDeck(file).getName());
	}
}
