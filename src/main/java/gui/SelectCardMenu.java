package gui;

import deck.Card;
import deck.Deck;
import deck.tag.Tag;

import event.Metronome;
import event.MetronomeListener;

import gui.card_view.CardPanel;
import gui.card_view.DeckModifyable;

import java.awt.EventQueue;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.util.LinkedHashSet;
import java.util.LinkedList;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;
import javax.xml.bind.JAXBException;

import xml_tools.DeckXML;

public class SelectCardMenu extends JFrame implements ActionListener, MetronomeListener {

	/**
	 * A fixed serial version keeps the frame's serialized form stable while the fields stay
	 * unchanged.
	 */
	private static final long serialVersionUID = -2506762307129644833L;
	private DeckModifyable destination;
	private boolean needsUpdate;
	
	private Deck refDeck;
	private JPanel contentPane;
	private JPanel panel;
	private JComboBox<Card> choice;
	private Card activeCard;
	private CardPanel activeCardPanel;
	JButton btnOk;
	JButton btnCancel;
	JComboBox<Tag> school;
	JComboBox<Tag> source;
	JLabel sourceLabel;
	JLabel schoolLabel;
	JLabel cardSelectLabel;
	
	public static void main(String[] args) {
		EventQueue.invokeLater(new Runnable() {
			public void run() {
				try {
					// 16 ms is about the same tick as GUI's 1000/60.
					Metronome testMetronome = new Metronome(16);
					// With a null destination, Ok only closes the window.
					SelectCardMenu frame = new SelectCardMenu(null);
					testMetronome.addListener(frame);
					frame.setVisible(true);
					testMetronome.start();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}
	
	/**
	 * When the user clicks okay, it will add the card to the destination 
	 * element. For example, to add a card to a user's spell list,
	 * you should set the destination to userDeck.spellList.
	 * 
	 * @param destination A modifiable that is where the user wants
	 * the card to be added to.
	 */
	public SelectCardMenu(DeckModifyable destination) {
		// destination may be null; Ok then adds nothing.
		this.destination = destination;
		init();
	}
	
	private void init() {
		setResizable(false);
		setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		setBounds(100, 100, 620, 600);
		
		contentPane = new JPanel();
		contentPane.setBounds(new Rectangle(0, 0, 600, 850));
		contentPane.setBorder(new EmptyBorder(5, 5, 5, 5));
		setContentPane(contentPane);
		// Null layout: every component below relies on its own setBounds.
		contentPane.setLayout(null);
		
		choice = new JComboBox<Card>();
		choice.setBounds(12, 166, 148, 38);
		contentPane.add(choice);
		
		panel = new JPanel();
		panel.setBounds(172, 0, 400, 482);
		contentPane.add(panel);
		
		btnOk = new JButton("Ok");
		btnOk.setBounds(12, 509, 114, 25);
		btnOk.addActionListener(this);
		contentPane.add(btnOk);
		
		btnCancel = new JButton("Cancel");
		btnCancel.setBounds(138, 509, 114, 25);
		btnCancel.addActionListener(this);
		contentPane.add(btnCancel);
		
		school = new JComboBox<Tag>();
		school.setFont(new Font("Dialog", Font.PLAIN, 8));
		school.setBounds(12, 100, 148, 38);
		contentPane.add(school);
		
		source = new JComboBox<Tag>();
		source.setFont(new Font("Dialog", Font.PLAIN, 8));
		source.setBounds(12, 33, 148, 38);
		contentPane.add(source);
		
		sourceLabel = new JLabel("Source");
		sourceLabel.setBounds(12, 12, 66, 15);
		contentPane.add(sourceLabel);
		
		schoolLabel = new JLabel("School");
		schoolLabel.setBounds(12, 83, 66, 15);
		contentPane.add(schoolLabel);
		
		cardSelectLabel = new JLabel("Spell");
		cardSelectLabel.setBounds(12, 150, 66, 15);
		contentPane.add(cardSelectLabel);
		
		// The reference deck must be loaded before the combo box is filled from it.
		openReferenceDeck();
		for (Card c : refDeck.getCards())
			choice.addItem(c);
		// The listener is added after the items, because adding the first item to an empty
		// JComboBox selects it and would otherwise fire actionPerformed. That selection is then
		// cleared, so the list shows no spell until one is chosen.
		choice.setSelectedIndex(-1);
		choice.addActionListener(this);
		choice.setFont(new Font(null, Font.PLAIN, 8));
		fillTags(source, "source");
		fillTags(school, "school");
		source.setActionCommand("source");
		school.setActionCommand("school");
		source.addActionListener(this);
		school.addActionListener(this);
		// needsUpdate is never reset in this class, so every tick from here on revalidates and
		// repaints.
		needsUpdate = true;
	}
	
	/**
	 * Lists each distinct tag of this type among the reference cards, with none selected.
	 */
	private void fillTags(JComboBox<Tag> box, String type) {
		LinkedHashSet<Tag> tags = new LinkedHashSet<Tag>();
		for (Card c : refDeck.getCards())
			tags.addAll(c.tagsWithType(type));
		for (Tag t : tags)
			box.addItem(t);
		box.setSelectedIndex(-1);
	}
	
	/**
	 * Lists the reference cards that carry every picked source and school tag, with none selected.
	 */
	private void filterCards() {
		LinkedList<Tag> picked = new LinkedList<Tag>();
		if (source.getSelectedItem() != null) picked.add((Tag) source.getSelectedItem());
		if (school.getSelectedItem() != null) picked.add((Tag) school.getSelectedItem());
		choice.removeActionListener(this);
		choice.removeAllItems();
		for (Card c : refDeck.getCards())
			if (c.containsTags(picked)) choice.addItem(c);
		choice.setSelectedIndex(-1);
		choice.addActionListener(this);
	}
	
	private void openReferenceDeck() {
		try {
			refDeck = DeckXML.xmlToDeck("data/refs/all_spells.xml");
		} catch (JAXBException | IOException e) {
			e.printStackTrace();
			// An empty deck lets the frame open with nothing to choose.
			refDeck = new Deck();
		}
	}

	@Override
	public void handleTick(int millis) {
		if (needsUpdate) {
			this.revalidate();
			this.repaint();
		}
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// A combo box's default action command is "comboBoxChanged", and a button's is its text,
		// so "Ok" and "Cancel" must stay distinct.
		if (e.getActionCommand().equals(choice.getActionCommand())) {
			// The lookup key is the selected card's toString text.
			activeCard = refDeck.getCard(choice.getSelectedItem().toString());
			activeCardPanel = new CardPanel(activeCard);
			// Cleared first so only one preview panel is shown.
			panel.removeAll();
			panel.add(activeCardPanel);
			// Detached from the shared zoom controller so the main zoom slider does not rescale
			// the preview; its zoom is then fixed at 1.
			ZoomController.getZoomController().removeZoomListiner(activeCardPanel);
			activeCardPanel.zoom(1d);
			needsUpdate = true;
		} if (e.getActionCommand().equals(source.getActionCommand())
				|| e.getActionCommand().equals(school.getActionCommand())) {
			filterCards();
		} if (e.getActionCommand().equals(btnCancel.getActionCommand())) {
			this.dispose();
		} if (e.getActionCommand().equals(btnOk.getActionCommand())) {
			// Adds only when a card was chosen and a destination was given; the window closes
			// either way.
			if (activeCard != null && destination != null) destination.addElement(activeCard);
			this.dispose();
		}
	}
}
