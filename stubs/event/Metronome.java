/*
 * Stand-in for event.Metronome of the outside teaching library that no registry serves, written
 * from its callers: it tells every listener of each tick, on the Swing event thread.
 */
package event;

import java.util.LinkedList;

import javax.swing.Timer;

public class Metronome {

	private final LinkedList<MetronomeListener> listeners = new LinkedList<>();
	private final Timer timer;
	private int millis;

	public Metronome(int delay) {
		timer = new Timer(delay, e -> {
			millis += delay;
			for (MetronomeListener listener : new LinkedList<>(listeners))
				listener.handleTick(millis);
		});
	}

	public void addListener(MetronomeListener listener) {
		listeners.add(listener);
	}

	public void start() {
		timer.start();
	}
}
