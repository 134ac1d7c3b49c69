/*
 * Holds a list of tags so JAXB can map it to XML, with each tag written as a tag element inside a
 * tags wrapper.
 */
package deck.tag;

import java.util.LinkedList;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name="Card")
@XmlAccessorType(XmlAccessType.FIELD)
public class TagList {
	
	@XmlElementWrapper(name = "tags")
	@XmlElement(name = "tag")
	private LinkedList<Tag> tags;
	
	/**
	 * Starts empty; JAXB needs this no-argument constructor.
	 */
	public TagList() {
		this.tags = new LinkedList<>();
	}
	
	public TagList(LinkedList<Tag> tags) {
		// Keeps the caller's list itself, so later changes on either side are shared.
		this.tags = tags;
	}
	
	public LinkedList<Tag> getTags() {
		return tags;
	}
	
	public void setTags(LinkedList<Tag> tags) {
		this.tags = tags;
	}
}
