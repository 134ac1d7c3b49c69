/*
 * Starts the main GUI once for the whole class and drives it through its menus, file chooser,
 * popups, zoom slider and mouse events. Every test shares that one window and HandPanel.overseer,
 * which holds the current root deck. The helpers find showing components by polling and change
 * them only on the Swing event thread through Windows.onEdt. The committed deck is only read;
 * saves go to temporary folders.
 */
package gui;

import static gui.Windows.find;
import static gui.Windows.mouse;
import static gui.Windows.onEdt;
import static gui.Windows.rightClick;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import deck.AbstractDeckable;
import deck.Card;
import deck.Deck;
import deck.cardfield.CardField;
import deck.organization.CompositOrganizer;
import deck.tag.Tag;

import gui.card_view.CardPanel;
import gui.card_view.CollapsedDeckPanel;
import gui.card_view.DeckPanel;
import gui.card_view.DeckablePanel;
import gui.card_view.HandPanel;

import java.awt.Component;
import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedList;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JSlider;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import xml_tools.DeckXML;

class GUITest {

	static final File DECK = new File("data/saved_decks/all_spells.xml");

	@BeforeAll
	static void start() {
		GUI.main(new String[0]);
	}

	static JMenuItem fileItem(String text) throws Exception {
		// Only one menu bar shows, and its first menu holds the file items.
		JMenuBar bar = find(JMenuBar.class, b -> true);
		return onEdt(() -> {
			for (Component c : bar.getMenu(0).getMenuComponents())
				if (((JMenuItem) c).getText().equals(text)) return (JMenuItem) c;
			return null;
		});
	}

	/** Picks the menu item, then the file in its chooser, or Cancel where file is null. */
	static void choose(String item, File file) throws Exception {
		JMenuItem menuItem = fileItem(item);
		// The click is queued rather than run through onEdt. The chooser is modal, so a blocking
		// call would wait until the dialog closed, and the test could then never reach it.
		SwingUtilities.invokeLater(menuItem::doClick);
		// find polls until the chooser is showing.
		JFileChooser chooser = find(JFileChooser.class, c -> true);
		onEdt(() -> {
			if (file == null) chooser.cancelSelection();
			else {
				chooser.setSelectedFile(file);
				chooser.approveSelection();
			}
			return null;
		});
		// The sleep gives the load or save after the dialog time to run. The empty onEdt call then
		// waits until every event queued before it has been handled.
		Thread.sleep(300);
		onEdt(() -> null);
	}

	static Deck load() throws Exception {
		choose("Load Deck", DECK);
		return HandPanel.overseer.getRootDeck();
	}

	static DeckPanel expand(String deck) throws Exception {
		// Expand buttons are identified by an action command of "expand-" plus the deck name.
		JButton button = find(JButton.class, b -> b.getActionCommand().equals("expand-" + deck));
		onEdt(() -> { button.doClick(); return null; });
		return deckPanel(deck);
	}

	static DeckPanel deckPanel(String deck) throws Exception {
		return find(DeckPanel.class, p -> p.getDeckName().equals(deck));
	}

	static CardPanel cardPanel(String card) throws Exception {
		return find(CardPanel.class, p -> p.getRepresented().getName().equals(card));
	}

	static void clickItem(String text) throws Exception {
		JMenuItem item = find(JMenuItem.class, i -> i.getText().equals(text));
		onEdt(() -> { item.doClick(); return null; });
	}

	static List<String> names(List<AbstractDeckable> elements) {
		return elements.stream().map(AbstractDeckable::getName).collect(Collectors.toList());
	}

	@Test
	void savedDeckLoadsAgainWithItsChanges(@TempDir Path dir) throws Exception {
		// "New Deck" is expected to be disabled in the file menu.
		assertFalse(fileItem("New Deck").isEnabled());
		Deck root = load();
		// A list is compared here, so Advanced must come before Core.
		assertEquals(List.of("Advanced Cards", "Core Cards"), names(root.getElements()));
		assertSame(root, deckPanel("Pathfinder Spells ALL").getDeck());
		JMenuBar bar = find(JMenuBar.class, b -> true);
		// The hand panel sits directly under the menu bar, so its y equals the bar's height.
		assertEquals(bar.getHeight(), onEdt(() -> HandPanel.overseer.getY()).intValue());

		root.removeElement(root.getCard("Light").getUid());
		// Saving into a folder that does not exist must fail with an error dialog. That dialog's
		// window is disposed so later steps are not blocked by it.
		choose("Save Deck", dir.resolve("no_folder/changed.xml").toFile());
		JOptionPane error = find(JOptionPane.class, p -> p.getMessage().toString().startsWith("Could not save"));
		onEdt(() -> { SwingUtilities.getWindowAncestor(error).dispose(); return null; });
		File saved = dir.resolve("changed.xml").toFile();
		choose("Save Deck", saved);
		choose("Load Deck", saved);
		Deck again = HandPanel.overseer.getRootDeck();
		// The saved deck holds 9 cards, so with Light removed the reloaded deck holds 8.
		assertEquals(8, again.getCards().size());
		assertNull(again.getCard("Light"));
		// The root panel must now show the newly loaded deck object rather than the old one.
		assertSame(again, deckPanel("Pathfinder Spells ALL").getDeck());
		// Two loads must leave no file handle open on deck_loading.wav.
		assertEquals(0, openFiles("deck_loading.wav"));
	}

	/** Counts this process's open file handles on a file of this name. */
	static long openFiles(String name) throws Exception {
		// Each entry in /proc/self/fd is a symbolic link to a file the process has open, so this
		// only works on Linux.
		try (Stream<Path> handles = Files.list(Path.of("/proc/self/fd"))) {
			return handles.filter(h -> {
				try {
					return Files.readSymbolicLink(h).endsWith(name);
				} catch (Exception e) {
					// An entry that cannot be read as a link, for example one that closed after
					// the listing, counts as not matching.
					return false;
				}
			}).count();
		}
	}

	@Test
	void loadKeepsTheOldDeckWhenCancelledOrNotADeck(@TempDir Path dir) throws Exception {
		Deck root = load();
		choose("Load Deck", null);
		// A cancelled load keeps the same root deck object.
		assertSame(root, HandPanel.overseer.getRootDeck());
		Path notADeck = Files.writeString(dir.resolve("notes.xml"), "not a deck");
		choose("Load Deck", notADeck.toFile());
		// A file that is not deck XML is refused, and the old root stays.
		assertSame(root, HandPanel.overseer.getRootDeck());
	}

	@Test
	void zoomSliderRescalesCardsAndCollapsedDecks() throws Exception {
		load();
		expand("Core Cards");
		expand("evocation Cards");
		JSlider slider = find(JSlider.class, s -> true);
		assertEquals(25, slider.getMinimum());
		onEdt(() -> { slider.setValue(50); return null; });
		// Card width scales with the slider value: 50 gives 125, and 100 gives 250, which is 2.5
		// pixels per step.
		assertEquals(125, cardPanel("Light").getWidth());
		// A collapsed deck at 50 is 175 high, which is 3.5 pixels per step.
		assertEquals(175, find(CollapsedDeckPanel.class, p -> true).getHeight());
		onEdt(() -> { slider.setValue(100); return null; });
		assertEquals(250, cardPanel("Light").getWidth());
	}

	static Card spell(String name, String source, String school) {
		return new Card(List.of(new Tag("source", source), new Tag("school", school)), name, new LinkedList<CardField>());
	}

	@Test
	void subDeckOpensAsThePanelOfTheDeckClickedAndItsXClosesIt(@TempDir Path dir) throws Exception {
		// The two cards share a school but differ in source, so both source decks get an
		// "evocation Cards" subdeck. Expanding one must open the one under the deck that was
		// clicked.
		Deck all = new Deck(new LinkedList<Tag>(), "Two Books", new LinkedList<AbstractDeckable>(List.of(
				spell("Frost Nail", "BookOne", "evocation"), spell("Glow Bead", "BookTwo", "evocation"))));
		new CompositOrganizer<Deck>("source", "school").organize(all);
		File file = dir.resolve("two_books.xml").toFile();
		DeckXML.deckToXML(all, file.getPath());
		choose("Load Deck", file);
		// Takes the second source deck from the loaded root.
		Deck second = (Deck) HandPanel.overseer.getRootDeck().getElements().get(1);

		DeckPanel source = expand(second.getName());
		DeckPanel school = expand("evocation Cards");
		assertSame(second, source.getDeck());
		// The school panel must show the subdeck of that exact source deck, not its namesake under
		// the first.
		assertSame(second.getSubdeck("evocation Cards"), school.getDeck());
		// Close buttons use the action command "close-" plus the deck name.
		JButton close = find(JButton.class, b -> b.getActionCommand().equals("close-evocation Cards"));
		onEdt(() -> { close.doClick(); return null; });
		assertFalse(school.isShowing());
	}

	@Test
	void removeTakesACardOrCollapsedDeckOutOfTheRootDeck() throws Exception {
		Deck root = load();
		expand("Core Cards");
		DeckPanel evocation = expand("evocation Cards");
		rightClick(cardPanel("Light"));
		// The card popup offers Remove but has Edit disabled.
		assertFalse(find(JMenuItem.class, i -> i.getText().equals("Edit")).isEnabled());
		clickItem("Remove");
		assertNull(root.getCard("Light"));
		assertEquals(List.of("Spiritual Weapon", "Magic Missile"), names(evocation.getDeck().getElements()));
		// Besides the model, the open panel must drop Light's component and keep the two remaining
		// cards.
		assertEquals(2, onEdt(() -> List.of(evocation.getComponents()).stream()
				.filter(c -> c instanceof CardPanel).count()).intValue());

		// A right-click on a collapsed deck's expand button opens the same popup. There, Remove
		// takes the whole subdeck out of the root.
		rightClick(find(JButton.class, b -> b.getActionCommand().equals("expand-Advanced Cards")));
		clickItem("Remove");
		assertEquals(List.of("Core Cards"), names(root.getElements()));
	}

	@SuppressWarnings("unchecked")
	@Test
	void addCardAddsTheSpellChosenInSelectCardMenu() throws Exception {
		Deck root = load();
		DeckPanel core = expand("Core Cards");
		rightClick(core);
		// In the deck popup only Add Card is usable. New Card and New Deck are disabled.
		assertFalse(find(JMenuItem.class, i -> i.getText().equals("New Card")).isEnabled());
		assertFalse(find(JMenuItem.class, i -> i.getText().equals("New Deck")).isEnabled());
		clickItem("Add Card");
		SelectCardMenu menu = find(SelectCardMenu.class, m -> true);
		// Pressing OK with no spell chosen closes the menu and adds nothing, so Core keeps its 4
		// school subdecks.
		onEdt(() -> { menu.btnOk.doClick(); return null; });
		assertFalse(menu.isShowing());
		assertEquals(4, core.getDeck().getElements().size());

		rightClick(core);
		clickItem("Add Card");
		// The first menu object is excluded so that the newly opened menu is found.
		SelectCardMenu second = find(SelectCardMenu.class, m -> m != menu);
		// The spell list is the combo box whose first item is a Card.
		JComboBox<Card> spells = find(JComboBox.class, c -> c.getItemAt(0) instanceof Card);
		onEdt(() -> {
			second.source.setSelectedItem(new Tag("source", "Advanced"));
			second.school.setSelectedItem(new Tag("school", "transmutation"));
			// After narrowing by source and school, index 1 is expected to be Feather Step.
			spells.setSelectedIndex(1);
			second.btnOk.doClick();
			return null;
		});
		assertEquals("Feather Step", core.getDeck().getElements().getLast().getName());
		// The 9 loaded cards plus the one just added gives 10.
		assertEquals(10, root.getCards().size());
		// find throws unless a panel for the new card is showing.
		cardPanel("Feather Step");
	}

	@Test
	void heldCardMovesToTheDeckItIsReleasedOverOrGoesBack() throws Exception {
		load();
		DeckPanel core = expand("Core Cards");
		DeckPanel evocation = expand("evocation Cards");

		// Releasing over the Core panel moves Light to the end of Core and takes it out of
		// evocation.
		drag(cardPanel("Light"), core);
		assertEquals("Light", core.getDeck().getElements().getLast().getName());
		assertNull(evocation.getDeck().getCard("Light"));

		// Releasing over no deck sends the card back where it was. The move panel is left empty.
		drag(cardPanel("Light"), null);
		assertEquals("Light", core.getDeck().getElements().getLast().getName());
		assertEquals(0, GUI.movePanel.getComponentCount());

		CollapsedDeckPanel abjuration = find(CollapsedDeckPanel.class,
				p -> p.getRepresented().getName().equals("abjuration Cards"));
		// A drop onto a collapsed deck's inner component files the card into that deck.
		drag(cardPanel("Light"), abjuration.getComponent(0));
		assertEquals("Light", ((Deck) abjuration.getRepresented()).getElements().getLast().getName());
	}

	/** Holds the card until it lifts into the move panel, then releases it over target. */
	static void drag(DeckablePanel card, Component target) throws Exception {
		mouse(card, MouseEvent.MOUSE_PRESSED, MouseEvent.BUTTON1);
		// Polls for up to five seconds until the pressed card has been lifted into the move panel.
		for (int i = 0; i < 50 && card.getParent() != GUI.movePanel; i++)
			Thread.sleep(100);
		assertSame(GUI.movePanel, card.getParent());
		// Entering the target marks it as the deck under the pointer. Exiting the Core panel
		// instead leaves no deck under the pointer.
		if (target != null) mouse(target, MouseEvent.MOUSE_ENTERED, MouseEvent.NOBUTTON);
		else mouse(deckPanel("Core Cards"), MouseEvent.MOUSE_EXITED, MouseEvent.NOBUTTON);
		mouse(card, MouseEvent.MOUSE_RELEASED, MouseEvent.BUTTON1);
	}
}
