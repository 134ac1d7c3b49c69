package gui;

import app.JApplication;

import deck.Deck;

import event.Metronome;
import event.MetronomeListener;

import gui.card_view.DeckableDragController;
import gui.card_view.HandPanel;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.MouseInfo;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;

import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Clip;
import javax.sound.sampled.LineEvent;
import javax.sound.sampled.LineUnavailableException;
import javax.sound.sampled.UnsupportedAudioFileException;
import javax.swing.JFileChooser;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.SwingUtilities;
import javax.xml.bind.JAXBException;

import xml_tools.DeckXML;

/**
 * Perhaps this projects most important clas, the GUI class is responsible
 * for fulfilling the user's wildest dreams. Ok, this gui will handle the 
 * interactions between the higher level java objects and the user. Most
 * of the code in this project is actually responsible for doing this.
 */
public class GUI extends JApplication 
	implements ActionListener, MetronomeListener {
	
	/**
	 * Static finals are evaluated once when the class loads, so these hold the pointer position at
	 * that moment, not the current one. MouseInfo throws HeadlessException when no display is
	 * available.
	 */
	public static final int M_X = (int) Math.round(MouseInfo.
			getPointerInfo().getLocation().getX());
	public static final int M_Y = (int) Math.round(MouseInfo.
			getPointerInfo().getLocation().getY());
	
	/**
	 * A static instance of the GUI
	 */
	private static GUI instance;
	
	/**
	 * The Deck that contains all elements used by the project.
	 */
	private Deck rootDeck;
	
	/**
	 * A JPanel that holds the element being dragged. It lies beneath the
	 * card view, so the deck under the pointer still hears the pointer.
	 */
	public static JPanel movePanel;
	
	/**
	 * A timer that will persistantly poole update commands
	 * to update the gui (@see init(), handleTick()).
	 * 
	 * const framerate of 60 imposed.
	 */
	private Metronome refreshMetronome;
	
	// menu stuff
	private JMenuBar menuBar;
	private JMenu fileMenu;
	
	private JMenuItem newDeckI;
	private JMenuItem loadDeckI;
	private JMenuItem saveDeckI;
	private JMenuItem exitI;
	private JSlider zoomSlider;
	
	private JFileChooser loadFC;
	private JFileChooser saveFC;


	/**
	 * Main method for GUI visualization
	 * 
	 * @param args
	 */
	public static void main(String[] args) {
		// instance must be set before anything calls getFrameRefreshMetronome or playShuffleSound,
		// since both dereference it.
		instance = new GUI(1600, 1000);
		invokeInEventDispatchThread(instance);
	}
	
	/**
	 * Constructor used for main method
	 * 
	 * @pre Application is being visualized without parameters
	 * 
	 * @param width
	 * @param height
	 */
	public GUI(int width, int height) {
		super(width, height);
	}
	
	/**
	 * Constructor taking Commandline arguments
	 * 
	 * @param args
	 * @param width
	 * @param height
	 */
	public GUI(String[] args, int width, int height) {
		super(args, width, height);
	}
	
    @Override
    /**
     * Builds the menu bar, the card view and the move panel, then starts
     * the refresh timer and the background music.
     */
	public void init() {
		
    	// BorderLayout is set first so the NORTH and CENTER constraints below take effect.
    	this.getContentPane().setLayout(new BorderLayout());
    	
    	initMenuBar();
    	HandPanel.initalizeOverseer(rootDeck);
    	getContentPane().add(menuBar, BorderLayout.NORTH);
    	getContentPane().add(HandPanel.overseer, BorderLayout.CENTER);
    	
    	// Null layout places dragged children by their own bounds. Non-opaque lets the cards
    	// beneath show through.
    	movePanel = new JPanel();
    	movePanel.setLayout(null);
    	movePanel.setOpaque(false);
    	// Added last, so it lies beneath the card view. BorderLayout keeps the overseer as its
    	// CENTER, and handleTick gives movePanel the overseer's bounds.
    	getContentPane().add(movePanel);
    	((BorderLayout) getContentPane().getLayout()).addLayoutComponent(HandPanel.overseer, BorderLayout.CENTER);
    
    	// Integer division: 1000/60 is 16 ms, which is about 62.5 ticks per second rather than
    	// exactly 60.
    	this.refreshMetronome = new Metronome(1000/60);
    	refreshMetronome.addListener(this);
    	// The drag controller shares this tick, so drag updates and repaints run at the same rate.
    	refreshMetronome.addListener(DeckableDragController.getController());
    	// Started only after both listeners are registered, so the first tick reaches both.
    	refreshMetronome.start();
    	// Music failures are only printed. IllegalArgumentException is caught too, because
    	// AudioSystem.getClip throws it when no clip line is supported.
    	try {
			playBackgroundMusic();
		} catch (UnsupportedAudioFileException | IOException
				| LineUnavailableException | IllegalArgumentException e) {
			e.printStackTrace();
		}
	}


	@Override
	/**
	 * Checks for instances of loading a Deck or Saving
	 * 
	 * @param e The Object causing the ActionEvent
	 */
	public void actionPerformed(ActionEvent e) {
		// Items are matched by action command, which defaults to the item text. Menu labels
		// therefore must stay distinct.
		if (e.getActionCommand().equals(loadDeckI.getActionCommand())) {
			loadFC = new JFileChooser("data/saved_decks");
			loadFC.showOpenDialog(getContentPane());
			// A new chooser is made each time, so nothing is preselected; null means no file was
			// chosen, and the sound is skipped.
			if (loadFC.getSelectedFile() == null) return;
			loadDeck(loadFC.getSelectedFile());
			try {
				playSound("data/deck_loading.wav", false);
			} catch (UnsupportedAudioFileException | IOException
					| LineUnavailableException | IllegalArgumentException e1) {
				e1.printStackTrace();
			}
		} if (e.getActionCommand().equals(saveDeckI.getActionCommand())) {
			saveFC = new JFileChooser("data/saved_decks");
			saveFC.showSaveDialog(getContentPane());
			if (saveFC.getSelectedFile() == null) return;
			saveDeck(saveFC.getSelectedFile());
		} if (e.getActionCommand().equals(exitI.getActionCommand())) {
			// Exits at once, without saving.
			System.exit(0);
		}
	}
	
	private void initMenuBar() {
		// menu bar
		menuBar = new JMenuBar();
		fileMenu = new JMenu("File");
		newDeckI = new JMenuItem("New Deck");
		// Shown but disabled, and no listener is registered for it.
		newDeckI.setEnabled(false);
		loadDeckI = new JMenuItem("Load Deck");
		saveDeckI = new JMenuItem("Save Deck");
		exitI = new JMenuItem("Exit");
		
		fileMenu.add(newDeckI);
		fileMenu.add(loadDeckI);
		fileMenu.add(saveDeckI);
		fileMenu.add(exitI);
		menuBar.add(fileMenu);
		
		// zoom slider
		zoomSlider = new JSlider();
		// The range is 25 to 100, starting at the maximum. The maximum size stops the menu bar
		// from stretching the slider past 100 px.
		zoomSlider.setMaximum(100);
		zoomSlider.setMinimum(25);
		zoomSlider.setMaximumSize(new Dimension(100, 40));
		zoomSlider.setValue(100);
		zoomSlider.addChangeListener(ZoomController.getZoomController());
		menuBar.add(zoomSlider);
		
		// menu button listeners
		loadDeckI.addActionListener(this);
		saveDeckI.addActionListener(this);
		exitI.addActionListener(this);
	}
	
	/**
	 * Loads a xml into root deck
	 * 
	 * @param toLoad A file pointing to a xml
	 */
	public void loadDeck(File toLoad) {
		// On failure, rootDeck and the overseer keep their previous deck, because the assignment
		// happens only after xmlToDeck returns.
		try {
			rootDeck = DeckXML.xmlToDeck(toLoad.getAbsolutePath());
			HandPanel.initalizeOverseer(rootDeck);
		} catch (JAXBException | IOException e) {
			e.printStackTrace();
			System.err.print("Could not read deck information in" + 
					toLoad.getAbsolutePath());
		}
	}
	
	/**
	 * Saves root deck to a xml
	 * 
	 * @param saveTo A file for writing a xml
	 */
	public void saveDeck(File saveTo) {
		try {
			// Saves the overseer's root deck rather than the rootDeck field.
			DeckXML.deckToXML(HandPanel.overseer.getRootDeck(), 
					saveTo.getAbsolutePath());
		} catch (Exception e) {
			e.printStackTrace();
			JOptionPane.showMessageDialog(getContentPane(), "Could not save the deck to "
					+ saveTo.getAbsolutePath(), "Error", JOptionPane.ERROR_MESSAGE);
		}
	}
	
	@Override
	/**
	 * Gives movePanel the card view's bounds, then revalidates and repaints the content pane, on
	 * every tick.
	 */
	public void handleTick(int state) {
		movePanel.setBounds(HandPanel.overseer.getBounds());
		// Layout is recomputed before painting, so moved components paint at their new bounds.
		this.getContentPane().revalidate();
		this.getContentPane().repaint();
	}

	/**
	 * Used by DeckableDragController to access applications
	 * frame-rate timer.
	 * 
	 * @return The instance of the current frame-rate timer.
	 */
	public static Metronome getFrameRefreshMetronome() {
		// Requires main to have set instance.
		return instance.refreshMetronome;
	}
	
	protected static void invokeInEventDispatchThread(Runnable runnable) {
		try {
			// Blocks the caller until the runnable finishes. An exception thrown inside it, or an
			// interruption, shows the error dialog.
			SwingUtilities.invokeAndWait(runnable);
		} catch (Exception e) {
			e.printStackTrace();
			JOptionPane.showMessageDialog(null, 
					"Unable to start the application.", "Error",
					JOptionPane.ERROR_MESSAGE);
		}
	}
	
	private void playBackgroundMusic() throws UnsupportedAudioFileException, 
		IOException, LineUnavailableException {
		playSound("data/background_music.wav", true);
	}
	
	public static void playShuffleSound() throws UnsupportedAudioFileException, 
		IOException, LineUnavailableException {
		// Requires main to have set instance.
		instance.playSound("data/shuffle_deck.wav", false);
	}
	
	/**
	 * Each call opens its own Clip, so sounds can overlap, including the looping background music.
	 * The file is closed once the clip holds its sound, and the clip once it stops.
	 */
	private void playSound(String filename, boolean endless) throws 
		UnsupportedAudioFileException,
		IOException, LineUnavailableException {
		try (AudioInputStream stream = AudioSystem.getAudioInputStream(
				new File(filename))) {
			Clip clip = AudioSystem.getClip();
			clip.open(stream);
			clip.addLineListener(event -> {
				if (event.getType() == LineEvent.Type.STOP) clip.close();
			});
			// An endless clip loops until it is stopped; any other clip plays once.
			if (endless) clip.loop(Clip.LOOP_CONTINUOUSLY);
			clip.start();
		}
	}
}
