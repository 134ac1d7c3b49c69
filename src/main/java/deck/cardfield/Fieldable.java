/*
 * Contract for a named card field whose value can be replaced.
 */
package deck.cardfield;

public interface Fieldable<F> {
	public void updateField(F updateTo);
	@Override public String toString();
	public String getName();
	public F getValue();
}
