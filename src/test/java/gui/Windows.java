package gui;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Predicate;

import javax.swing.SwingUtilities;

/**
 * Finds and drives the components that the programs show, on the Swing event thread.
 */
final class Windows {

	static <T> T onEdt(Callable<T> action) throws Exception {
		AtomicReference<T> result = new AtomicReference<>();
		AtomicReference<Exception> failure = new AtomicReference<>();
		SwingUtilities.invokeAndWait(() -> {
			try {
				result.set(action.call());
			} catch (Exception e) {
				failure.set(e);
			}
		});
		if (failure.get() != null) throw failure.get();
		return result.get();
	}

	/** Waits up to five seconds for a showing component of this type that passes the test. */
	static <T extends Component> T find(Class<T> type, Predicate<T> test) throws Exception {
		for (int i = 0; i < 50; i++) {
			T found = onEdt(() -> {
				for (Window w : Window.getWindows()) {
					T t = search(w, type, test);
					if (t != null) return t;
				}
				return null;
			});
			if (found != null) return found;
			Thread.sleep(100);
		}
		throw new AssertionError("no showing " + type.getSimpleName());
	}

	private static <T extends Component> T search(Component c, Class<T> type, Predicate<T> test) {
		if (type.isInstance(c) && c.isShowing() && test.test(type.cast(c))) return type.cast(c);
		if (c instanceof Container)
			for (Component child : ((Container) c).getComponents()) {
				T t = search(child, type, test);
				if (t != null) return t;
			}
		return null;
	}

	/** Sends a mouse event of this id and button to the component, as the pointer would. */
	static void mouse(Component c, int id, int button) throws Exception {
		onEdt(() -> {
			c.dispatchEvent(new MouseEvent(c, id, System.currentTimeMillis(), 0, 5, 5, 1, false, button));
			return null;
		});
	}

	static void rightClick(Component c) throws Exception {
		mouse(c, MouseEvent.MOUSE_CLICKED, MouseEvent.BUTTON3);
	}
}
