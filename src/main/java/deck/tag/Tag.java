package deck.tag;

import java.util.Objects;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

/**
 * A typed label on a card or deck, such as type "school" with value "Evocation". Two tags are equal
 * when both type and value are.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class Tag {

	private String type;
	private String value;

	public Tag() {
	}

	public Tag(String type, String value) {
		this.type = type;
		this.value = value;
	}

	public String getType() {
		return type;
	}

	public String getValue() {
		return value;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof Tag && Objects.equals(type, ((Tag) o).type)
				&& Objects.equals(value, ((Tag) o).value);
	}

	@Override
	public int hashCode() {
		return Objects.hash(type, value);
	}

	@Override
	public String toString() {
		return value;
	}
}
