/*
 * Runs three of the program's entry points end to end and checks what they leave behind: the deck
 * file that CardDeckCreator writes, the sorted deck that TestClass writes, and the text that
 * LinkToText pulls from a web page. The first two work on real files under data/, so each test
 * puts those files back the way it found them.
 */
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sun.net.httpserver.HttpServer;

import deck.AbstractDeckable;
import deck.Card;
import deck.Deck;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

import xml_tools.DeckXML;

class ProgramsTest {

	/**
	 * Collects names into a set, so these checks ignore element order.
	 */
	static Set<String> names(Deck deck) {
		return deck.getElements().stream().map(AbstractDeckable::getName).collect(Collectors.toSet());
	}

	static String field(Card card, String name) {
		return card.getField(name).getValue().toString();
	}

	@Test
	void cardDeckCreatorWritesTheSheetAsADeckBySourceThenSchool() throws Exception {
		Path out = Path.of("data/saved_decks/all_spells.xml");
		// Keeps the committed bytes so the finally block can write them back even when main
		// changes the file or an assertion fails.
		byte[] committed = Files.readAllBytes(out);
		PrintStream stdout = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// Captures standard output so the progress lines that main prints can be checked.
		System.setOut(new PrintStream(printed));
		try {
			CardDeckCreator.main(new String[0]);
			assertTrue(printed.toString().contains("Sorting -"));
			assertTrue(printed.toString().contains("Done! -"));
			Deck deck = DeckXML.xmlToDeck(out.toString());
			assertEquals("Pathfinder Spells ALL", deck.getName());
			assertEquals(Set.of("Advanced Cards", "Core Cards"), names(deck));
			Deck core = deck.getSubdeck("Core Cards");
			// Each source deck is split again by school, and each group is named after its tag
			// value plus " Cards".
			assertEquals(Set.of("abjuration Cards", "evocation Cards", "conjuration Cards", "divination Cards"),
					names(core));
			Card light = (Card) core.getSubdeck("evocation Cards").getElements().getFirst();
			assertEquals("Light", light.getName());
			// Per-class spell levels are stored as separate fields, one per class, named like
			// "spell_level- sor".
			assertEquals("0", field(light, "spell_level- sor"));
			assertEquals("0", field(light, "spell_level- wiz"));
			// getCard is called on the root here, so it has to search the nested source and school
			// decks.
			assertEquals("2", field(deck.getCard("Cure Light Wounds"), "spell_level- ranger"));
			assertEquals("1 standard action", field(light, "casting_time"));
			assertEquals("Makes an object shine.", light.getShortDescription());
			// Running main must reproduce the committed file byte for byte, so any change in sort
			// order or formatting fails here.
			assertArrayEquals(committed, Files.readAllBytes(out));
		} finally {
			System.setOut(stdout);
			Files.write(out, committed);
		}
	}

	@Test
	void testClassSortsTheSixClericSpellsBySchool() throws Exception {
		TestClass.main(new String[0]);
		Deck deck = DeckXML.xmlToDeck("data/sort_deck.xml");
		// The file is deleted before the assertions run, so a failed check does not leave it
		// behind.
		Files.delete(Path.of("data/sort_deck.xml"));
		assertEquals("Simple Cleric Deck", deck.getName());
		// All six cards sit inside school subdecks, since the top level holds only those subdecks.
		// A count of 6 therefore shows that getCards gathers cards from every depth.
		assertEquals(6, deck.getCards().size());
		assertEquals(Set.of("evocation Cards", "conjuration Cards", "divination Cards", "transmutation Cards"),
				names(deck));
		assertEquals(Set.of("Create Water", "Cure Light Wounds"), names(deck.getSubdeck("conjuration Cards")));
	}

	@Test
	void linkToTextReturnsTheDescriptionWithLinksAsText() throws Exception {
		// Only the paragraph after the DESCRIPTION divider is expected back. The school line and
		// the footer must be left out, and each link must be reduced to its text.
		String page = "<html><body><div class=\"article-content\"><p>School evocation</p>"
				+ "<p class=\"divider\">DESCRIPTION</p>"
				+ "<p>Sheds <a href=\"/light\">light</a> on <a href=\"/things\">near things</a>.</p>"
				+ "<div class=\"footer\">Source</div></div></body></html>";
		// Port 0 lets the system pick a free port, which is read back when the URL is built.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			byte[] body = page.getBytes(StandardCharsets.UTF_8);
			exchange.getResponseHeaders().add("Content-Type", "text/html");
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
		try {
			String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/spell";
			// The result is trimmed, so only the markup matters here and surrounding whitespace
			// does not.
			assertEquals("<p>Sheds light on near things.</p>", LinkToText.linkToText(url).trim());
		} finally {
			// Stopping in finally frees the server even when the assertion fails.
			server.stop(0);
		}
	}
}
