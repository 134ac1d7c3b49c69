/*
 * Builds a small deck of four tagged cards, sorts it with a two-level organizer, and checks the
 * grouping, the lookups and removals at any depth, and the description fallbacks. organized()
 * makes a fresh deck each time. The four cards are shared static objects, so tests change only the
 * decks built around them.
 */
package deck;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import deck.cardfield.CardField;
import deck.organization.CompositOrganizer;
import deck.tag.Tag;

import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

class DeckTest {

	/**
	 * Each card gets the given tags and no fields, which is what makes the description fallbacks
	 * apply.
	 */
	static Card card(String name, Tag... tags) {
		return new Card(List.of(tags), name, new LinkedList<CardField>());
	}

	static Set<String> names(Deck deck) {
		return deck.getElements().stream().map(AbstractDeckable::getName).collect(Collectors.toSet());
	}

	static final Card A = card("A", new Tag("source", "Core"), new Tag("school", "evocation"));
	static final Card B = card("B", new Tag("source", "Core"), new Tag("school", "conjuration"));
	static final Card C = card("C", new Tag("source", "Adv"), new Tag("school", "evocation"));
	/**
	 * D has no school tag, so it lands in the N/A group at the second level.
	 */
	static final Card D = card("D", new Tag("source", "Core"));

	static Deck organized() {
		Deck deck = new Deck(new LinkedList<Tag>(), "all", new LinkedList<AbstractDeckable>(List.of(A, B, C, D)));
		// organize rearranges the given deck in place. It groups first by source, then by school
		// inside each source deck.
		new CompositOrganizer<Deck>("source", "school").organize(deck);
		return deck;
	}

	@Test
	void organizerGroupsByEachTagTypeInTurnWithNACardsForTheRest() {
		Deck deck = organized();
		assertEquals(Set.of("Core Cards", "Adv Cards"), names(deck));
		Deck core = deck.getSubdeck("Core Cards");
		assertEquals(Set.of("evocation Cards", "conjuration Cards", "N/A Cards"), names(core));
		assertEquals(List.of(D), core.getSubdeck("N/A Cards").getElements());
		assertEquals(List.of(C), deck.getSubdeck("Adv Cards").getSubdeck("evocation Cards").getElements());
		// An organizer with no tag types to group by is refused.
		assertThrows(IllegalArgumentException.class, () -> new CompositOrganizer<Deck>());
	}

	@Test
	void lookUpsAndRemovalsReachEveryDepth() {
		Deck deck = organized();
		// D sits two levels down (all, Core Cards, N/A Cards), yet the root finds it by uid.
		assertSame(D, deck.getElement(D.getUid()));
		assertSame(C, deck.getCard("C"));
		assertNull(deck.getCard("E"));
		deck.removeElement(D.getUid());
		assertNull(deck.getCard("D"));
		// A, B and C remain after D is gone, which gives 3.
		assertEquals(3, deck.getCards().size());

		Deck core = deck.getSubdeck("Core Cards");
		// A new Deck that shares only the name still removes the existing subdeck, so decks are
		// not matched by object identity here.
		core.removeElement(new Deck(new LinkedList<Tag>(), "evocation Cards"));
		assertEquals(Set.of("conjuration Cards", "N/A Cards"), names(core));
		// A was the only card under Core evocation, so removing that subdeck takes A with it.
		assertNull(deck.getCard("A"));
	}

	@Test
	void descriptionsFallBackWhenTheFieldIsMissingOrEmpty() {
		assertEquals("Short Description not found", A.getShortDescription());
		assertEquals("Long Description not found", A.getLongDescription());
		LinkedList<CardField> fields = new LinkedList<>(List.of(
				new CardField<>("short_description", ""), new CardField<>("long_description", "")));
		Card empty = new Card(List.of(), "E", fields);
		assertEquals("Short Description not found", empty.getShortDescription());
		// An empty short description falls back to the default text, but an empty long description
		// is returned as it is.
		assertEquals("", empty.getLongDescription());
	}
}
