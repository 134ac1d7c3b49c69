package deck.organization;

import deck.Deck;

/**
 * Does not organize deck at all.
 *
 * Leaf node in a hierarchy of organizers.
 */
public class LazyOrganizer implements Organizer<Deck> {

	/**
	 * Deliberately empty: it ends CompositOrganizer's recursion and leaves each group in its given
	 * order.
	 */
	@Override
	public void organize(Deck deck) {
		// do nothing
	}
}
