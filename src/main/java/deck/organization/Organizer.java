package deck.organization;

import deck.Deck;

/**
 * Organizes a deck
 * 
 * Implementations will likely use some combination of a CompositOrganizer and sorting algorithms.
 */
public interface Organizer<T extends Deck> {

	/**
	 * Organizes the deck according to some criteria
	 * 
	 * @param deck The deck to organize
	 */
	public abstract void organize(Deck deck);

}
