package deck.tag;

/**
 * Indicates that two tags could not be compared because they are of different
 * type.
 */
public class DifferentTagException extends Exception {
	
	/**
	 * A fixed serial version keeps serialized instances readable while the fields stay unchanged.
	 */
	private static final long serialVersionUID = -1128239592120024178L;
	
	/** A copy of the first tag name */
	private final String name1;
	/** A copy of the second tag name */
	private final String name2;
	
	/**
	 * Creates a new DifferentTagException with the specified tag names.
	 * 
	 * @param name1
	 * @param name2
	 */
	public DifferentTagException(String name1, String name2) {
		// For example, "level" and "school" give: Cannot compare tags of type "level" and
		// "school".
		super("Cannot compare tags of type \"" + name1 + "\" and \"" +
				name2 + "\"");
		this.name1 = name1;
		this.name2 = name2;
	}
}
