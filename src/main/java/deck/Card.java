/*
 * A leaf in the deck tree: besides its name and tags it holds an ordered list of named CardFields.
 * getCards returns a one-element list of itself, so Deck can flatten nested decks. The description
 * getters read the fields named "short_description" and "long_description". They don't read the
 * shortDiscription and longDiscription members, which only the setters write. When a description
 * is absent, they return placeholder text.
 */
package deck;

import deck.cardfield.CardField;
import deck.tag.Tag;
import deck.tag.TagList;

import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedList;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "Card")
@XmlAccessorType(XmlAccessType.FIELD)
public class Card extends AbstractDeckable {
	
	@XmlElement(name = "shortDiscrption")
	private String shortDiscription;

	@XmlElement(name = "longDiscription")
	private String longDiscription;

	@XmlElementWrapper(name = "fields")
	@XmlElement(name = "field")
	private LinkedList<CardField> fields;

	/**
	 * Leaves fields null, so getField throws until setFields or JAXB fills it.
	 */
	public Card(){
		super();
	}

	public Card(HashMap<String, TagList> tags, String name, LinkedList<CardField> fields) {
		super(tags, name);
		// The list is copied, so later adds to the caller's list don't reach the card; the
		// CardField objects are shared.
		this.fields = new LinkedList<CardField>();
		this.fields.addAll(fields);
	}

	public Card(Collection<Tag> tags, String name, LinkedList<CardField> fields) {
		super(tags, name);
		this.fields = new LinkedList<CardField>();
		this.fields.addAll(fields);
	}

	public LinkedList<CardField> getFields() {
		return fields;
	}
	public void setFields( LinkedList<CardField> fields) {
		this.fields = fields;
	}
	public void setShortDiscription(String shortDiscription) {
		this.shortDiscription = shortDiscription;
	}

	public void setLongDiscription(String longDiscription) {
		this.longDiscription = longDiscription;
	}

	@Override
	public Collection<Card> getCards() {
		LinkedList<Card> retSelf = new LinkedList<Card>();
		retSelf.add(this);
		return retSelf;
	}

	public void setShortDescription(String disc) {
		shortDiscription = disc;
	}
	public String getShortDescription(){
		CardField got = getField("short_description");
		// A missing field and an empty value both give the placeholder.
		if(got != null && !got.getValue().toString().isEmpty())
			return got.getValue().toString();
		else
			return "Short Description not found";
	}
	public String getLongDescription() {
		CardField got = getField("long_description");
		// Unlike the short form, an empty value is returned as "", not as the placeholder.
		if(got != null)
			return got.getValue().toString();
		else
			return "Long Description not found";
	}
	public CardField getField(String fieldKey) {
		// Linear search; when names repeat, the first field in list order wins.
		for(CardField f : fields)
			if(f.getName().equals(fieldKey))
				return f;
		return null;
	}
	
}
