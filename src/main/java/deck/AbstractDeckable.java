/*
 * Base for cards and decks. It holds a name, a uid, and tags grouped by type, with one TagList per
 * type. Uids come from one static counter shared by every subclass, so they follow creation order
 * from 0; the uid is not written to XML. compareTo and equals look only at the name. Tag checks
 * first find the type's bucket, then look for the tag in it.
 */
package deck;

import deck.tag.Tag;
import deck.tag.TagList;

import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedList;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlTransient;

@XmlTransient
@XmlAccessorType(XmlAccessType.FIELD)
public abstract class AbstractDeckable implements Deckable{

	@XmlTransient
	private static long availableUid;
	@XmlTransient
	private long uid;
	@XmlElement(name = "name")
	private String name;

	@XmlElementWrapper(name = "tags_types")
	@XmlElement(name = "tag_type")
	private HashMap<String, TagList> tags;


	/**
	 * Leaves tags and name null; JAXB needs a no-argument constructor to unmarshal.
	 */
	public AbstractDeckable(){
		uid = availableUid++;
	}

	public AbstractDeckable(Collection<Tag> tags, String name) {
		uid = availableUid++;
		// Groups the tags by type: school=evocation, source=A and source=B give two keys, and
		// "source" holds both tags.
		this.tags = new HashMap<>();
		for(Tag tag : tags){
			if(this.tags.get(tag.getType()) == null)
				this.tags.put(tag.getType(), new TagList());
			this.tags.get(tag.getType()).getTags().add(tag);
		}
		this.name = name;
	}

	public AbstractDeckable(HashMap<String, TagList> tags, String name) {
		uid = availableUid++;
		// The map is stored as given, so later changes to the caller's map show up here.
		this.tags = tags;
		this.name = name;

	}

	@Override
	public int compareTo(Deckable o) {
		// Because equals relies on this, two deckables with the same name are equal even if their
		// uids differ.
		return this.getName().compareTo(o.getName());
	}

	@Override
	public boolean containsTag(Tag tag) {
		if(!containsTagType(tag.getType()) || !tags.get(tag.getType()).getTags().contains(tag))
			return false;
		return true;
	}

	@Override
	public boolean containsTags(Collection<Tag> tags) {
		// An empty collection returns true, since nothing can fail.
		for(Tag tag : tags)
			if( !this.tags.containsKey( tag.getType() ) || !this.tags.get( tag.getType() ).getTags().contains(tag))
				return false;
		return true;
	}

	public boolean containsTagType(String type){
		return tags.containsKey(type);
	}

	@Override
	public boolean equals(Object o) {
		if(o instanceof Deckable && compareTo((Deckable)o) == 0 )
			return true;
		return false;
	}

	@Override
	public Collection<Card> getCards() {
		// The base returns null; Deck.getCards skips null results.
		return null;
	}

	@Override
	public String getName() {
		return name;
	}

	public HashMap<String, TagList> getTags() {
		return tags;
	}

	public void setTags(HashMap<String, TagList> tags) {
		this.tags = tags;
	}
	public LinkedList<Tag> tagsWithType(String type){
		// Returns null, not an empty list, when no tag of that type exists.
		if(!tags.containsKey(type))
			return null;
		return tags.get(type).getTags();
	}
	public long getUid(){
		return uid;
	}

	@Override
	public String toString() {
		return getName();
	}

}
