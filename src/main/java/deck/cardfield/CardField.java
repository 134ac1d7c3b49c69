package deck.cardfield;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A field within a card
 * 
 * For example, the field for a card's name would have name "name" and
 * value of E.getName(), where E is the element of the deck that this
 * card is associated with.
 * 
 *
 * @param <F> The type of this field
 */
@XmlRootElement(name="field")
@XmlType(propOrder={"name", "value"})
public class CardField<F> implements Fieldable<F> {

	/**
	 * The name of this field. This is what is displayed on the card
	 */
	private String name;
	/**
	 * The value of this field.
	 */
	private F value;
	
	// JAXB needs a no-argument constructor; it creates the field empty and then fills name and
	// value through the setters.
	public CardField() {
	}
	
	public CardField(String name,F value) {
		this.name = name;
		this.value = value;
	}
	
	@Override
	public void updateField(F updateTo) {
		// Same effect as setValue, so both ways of changing the value stay in step.
		setValue(updateTo);
	}
	
	@Override 
	public String getName() {
		return name;
	}

	@Override
	public F getValue() {
		return value;
	}

	public void setName(String name) {
		this.name = name;
	}
	
	public void setValue(F value) {
		this.value = value;
	}

	@Override
	public String toString() {
		// value must be non-null here; a null name just prints as "null".
		return name + " = " + value.toString();
	}
}
