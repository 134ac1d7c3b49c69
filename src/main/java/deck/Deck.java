/*
 * Holds an ordered list of elements, each a Card or a nested Deck, so decks form a tree.
 * getSubDecks, getCards and getElement walk that tree recursively, depth first. Lookups by name or
 * uid return the first match or null. removeElement by uid searches deeper levels only when the
 * current level has no match.
 */
package deck;

import deck.tag.Tag;
import deck.tag.TagList;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "Deck")
@XmlAccessorType(XmlAccessType.FIELD)
public class Deck extends AbstractDeckable {

	@XmlElementWrapper(name = "elements")
	@XmlElement(name = "element")
	protected LinkedList<AbstractDeckable> elements;

	public Deck(){
		super();
		elements = new LinkedList<AbstractDeckable>();
	}

	public Deck(HashMap<String, TagList> tags, String name) {
		super(tags, name);
		elements = new LinkedList<AbstractDeckable>();
	}

	public Deck(HashMap<String, TagList> tags, String name, LinkedList<AbstractDeckable> elements) {
		super(tags, name);
		this.elements = new LinkedList<AbstractDeckable>();
		// The list is copied, so the caller's list and the deck don't share later adds or removes.
		this.elements.addAll(elements);
	}
	public Deck(Collection<Tag> tags, String name) {
		super(tags, name);
		elements = new LinkedList<AbstractDeckable>();
	}

	public Deck(Collection<Tag> tags, String name, LinkedList<AbstractDeckable> elements) {
		super(tags, name);
		this.elements = new LinkedList<AbstractDeckable>();
		this.elements.addAll(elements);
	}

	public void setElements(LinkedList<AbstractDeckable> elements) {
		// Unlike the constructors, the setter keeps the caller's list itself.
		this.elements = elements;
	}

	public LinkedList<AbstractDeckable> getElements() {
		return elements;
	}

	public Deck getSubdeck(String name){
		// Searches nested decks at every depth, not just direct children.
		for(Deck d : getSubDecks())
			if(d.getName().equals(name))
				return d;
		return null;
	}

	public Collection<Deck> getSubDecks(){
		LinkedList<Deck> retList = new LinkedList<Deck>();
		// Each deck is listed before its own sub-decks: elements [A containing B, card c, D] give
		// [A, B, D].
		for(AbstractDeckable e : elements){
			Collection<Deck> gotList = null;
			if(e instanceof Deck){
				retList.add((Deck)e);
				gotList = ((Deck)e).getSubDecks();
			}
			if(gotList != null)
				retList.addAll(gotList);
		}
		return retList;
	}

	@Override
	public Collection<Card> getCards() {

		LinkedList<Card> retList = new LinkedList<Card>();
		for(AbstractDeckable e : elements){
			// A Card returns itself and a Deck recurses; a null from the base class is skipped.
			Collection<Card> gotList = e.getCards();
			if(gotList != null)
				retList.addAll(gotList);
		}
		return retList;
	}

	public Card getCard(String cardName){
		for(Card c : getCards())
			if(c.getName().equals(cardName))
				return c;
		return null;
	}
	public AbstractDeckable getElement(long uid){
		for(AbstractDeckable d : elements){
			// An element's own uid is checked before the code descends into it, so a matching deck
			// is returned rather than something inside it.
			if(d.getUid() == uid)
				return d;
			else if(d instanceof Deck){
				AbstractDeckable retVal = ((Deck)d).getElement(uid);
				if(retVal != null)
					return retVal;
			}
		}

		return null;
	}
	public String toString(){
		String retString = "";
		// getClass() prints as "class " plus the full class name, for example "class deck.Deck".
		retString += getClass() + " | " + getName() + "\n";
		retString += "Cards: \n";
		for(Card card : getCards()){
			retString += "\t---------\n";
			retString += "\t" + card;
			retString += "\t---------\n";
		}
		return retString;
	}
	public void addElement(AbstractDeckable elem){
		elements.add(elem);
	}
	public void removeElement(Deckable elem){
		// LinkedList.remove relies on equals, which compares names, so this removes the first
		// direct element with the same name.
		elements.remove(elem);
	}
	// removes matching direct elements; only searches sub-decks if none matched here
	public void removeElement(long uid){
		boolean found = false;
		Iterator<AbstractDeckable> itt = elements.iterator();
		while(itt.hasNext()){
			// Every direct element with this uid is removed, not just the first, and the iterator
			// is used to do it.
			if(itt.next().getUid() == uid) {
				itt.remove();
				found = true;
			}
		}
		if(!found){
			// Recurses into each sub-deck, which in turn stops at the first level holding a match.
			for(AbstractDeckable d: elements){
				if(d instanceof Deck)
					((Deck)d).removeElement(uid);
			}
		}

	}
}
