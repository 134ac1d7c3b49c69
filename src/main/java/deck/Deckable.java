/*
 * Contract shared by cards and decks: a name, tag checks, contained cards, and ordering.
 */
package deck;

import deck.tag.Tag;

import java.util.Collection;

public interface Deckable extends Comparable<Deckable>{

	public String getName();
	public boolean containsTags(Collection<Tag> tags);
	public boolean containsTag(Tag tag);
	public Collection<Card> getCards();
}
