package deck.organization;

import deck.AbstractDeckable;
import deck.Card;
import deck.Deck;
import deck.tag.Tag;
import deck.tag.TagList;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;

/**
 * Organizes a deck using several criteria (or no criteria).
 * 
 * This is implemented by creating a linked list of organizers that will
 * perform their sub-tasks in a hierarchical manner. Each organizer only
 * checks one tag type when sorting. All others are delegated to the
 * sub-organizer.
 * 
 * When a deck is being organized, it can be sorted into care types based
 * on different tag values. Each of these groups is then sorted by the
 * sub-organizer. The deck receives the sorted sub-decks back as its new
 * elements.
 * 
 * Sorting order is implied by the tag type ordering created when instantiating.
 * 
 *
 */
public class CompositOrganizer<T extends Deck> implements Organizer<T> {

	/**
	 * The tag type that we care about
	 */
	private String filterBy;
	private Organizer<T> subOrganizer;
	
	/**
	 * Creates a composite organizer using the given filters.
	 * 
	 * Hierarchy is implied by list ordering where index 0 has highest priority
	 * 
	 * @param hierarchy The tag types that we care about
	 */
	@SuppressWarnings("unchecked")
	public CompositOrganizer(String... hierarchy) {
		if (hierarchy.length == 0) {
			throw new IllegalArgumentException("must have at least one " +
					"element in the hierarchy");
		}
		filterBy = hierarchy[0];
		
		// The last tag type ends the chain with a LazyOrganizer, which stops the recursion. For
		// example, ("level", "school") builds level, then school, then the lazy leaf.
		if (hierarchy.length == 1) {
			// LazyOrganizer is an Organizer<Deck>, so this cast is unchecked; that is why the
			// warning is suppressed.
			subOrganizer = (Organizer<T>) new LazyOrganizer();
		} else {
			subOrganizer = new CompositOrganizer<T>(
				Arrays.copyOfRange(hierarchy, 1, hierarchy.length
			));
		}
	}

	@SuppressWarnings("rawtypes")
	@Override
	public void organize(Deck deck) {
		LinkedList<AbstractDeckable> newElements = new LinkedList<>();
		LinkedList<AbstractDeckable> miscCards = new LinkedList<>();
		// Groups are keyed by Tag equality and hash. HashMap order is unspecified, so the
		// sub-decks come out in hash order, not tag order.
		HashMap<Tag, LinkedList<AbstractDeckable>> values = new HashMap<>();
		
		for (Iterator<Card> iterator = deck.getCards().iterator(); iterator.hasNext();) {
			Card toOrg = iterator.next();
			// Only the first tag of the filterBy type decides a card's group. Cards without that
			// type go to the misc group.
			if (toOrg.containsTagType(filterBy)) {
				if (!values.containsKey(
					toOrg.tagsWithType(filterBy).element())
				) {
					values.put(toOrg.getTags().get(filterBy)
							.getTags().element(), 
						new LinkedList<>());
				}
				values.get(toOrg.getTags().get(filterBy).getTags().element()).add(toOrg);
			} else {
				miscCards.add(toOrg);
			}
		}
		
		for (Tag val : values.keySet()) {
			Deck toAdd = new Deck(deck.getTags(), val.getValue() + " Cards", 
					values.get(val));
			toAdd.setElements(values.get(val));
			// Each group is sorted by the next tag type before it becomes an element of this deck.
			this.subOrganizer.organize(toAdd);
			newElements.add(toAdd);
		}
		
		// The misc deck is built only when some card lacked the tag. Reflection keeps the runtime
		// subclass of deck, which needs a public (HashMap, String, LinkedList) constructor.
		if (!miscCards.isEmpty()) {
			T miscDeck = null;
			try {
				miscDeck = (T) deck.getClass().getConstructor(HashMap.class,
						String.class, LinkedList.class).newInstance(
								deck.getTags(), "N/A Cards", miscCards);
			} catch (Exception e) {
				e.printStackTrace();
			}
			newElements.add(miscDeck);
		}
		
		// The cards now sit one level down, inside the sub-decks.
		deck.setElements(newElements);
	}
}
