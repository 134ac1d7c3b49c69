/*
 * Stand-in for app.JApplication of the outside teaching library that no registry serves, written
 * from its callers: a Runnable that opens the main window at the given size and lets the
 * subclass fill it in init().
 */
package app;

import java.awt.Container;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

public abstract class JApplication implements Runnable {

	private final int width;
	private final int height;
	private JFrame frame;

	public JApplication(int width, int height) {
		this.width = width;
		this.height = height;
	}

	public JApplication(String[] args, int width, int height) {
		this(width, height);
	}

	public abstract void init();

	@Override
	public void run() {
		frame = new JFrame();
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		frame.setSize(width, height);
		init();
		frame.setVisible(true);
	}

	public Container getContentPane() {
		return frame.getContentPane();
	}

	protected static void invokeInEventDispatchThread(Runnable runnable) {
		SwingUtilities.invokeLater(runnable);
	}
}
