/*
 * Stand-in for event.MetronomeListener of the outside teaching library that no registry serves,
 * written from its callers.
 */
package event;

public interface MetronomeListener {

	/**
	 * Called once per tick on the Swing event thread with the milliseconds since the start.
	 */
	public void handleTick(int millis);
}
