/*
 * Runs DemoGUI, TestGUI and SelectCardMenu through their main methods and checks, through
 * Windows.find, what each window shows. The last test moves the reference deck file aside and puts
 * it back in finally.
 */
package gui;

import static gui.Windows.find;
import static gui.Windows.onEdt;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;

import deck.Card;
import deck.cardfield.TestGUI;
import deck.tag.Tag;

import gui.card_view.CardPanel;
import gui.card_view.CollapsedDeckPanel;
import gui.card_view.DeckPanel;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JTextArea;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ViewersTest {

	@Test
	void demoGUIShowsTheSavedDeck() throws Exception {
		DemoGUI.main(new String[0]);
		DeckPanel root = find(DeckPanel.class, p -> p.getDeckName().equals("Pathfinder Spells ALL"));
		// The saved deck holds 9 cards in all.
		assertEquals(9, root.getDeck().getCards().size());
		find(CollapsedDeckPanel.class, p -> p.getRepresented().getName().equals("Core Cards"));
	}

	@Test
	void testGUIShowsTheDeckInOnePanel() throws Exception {
		TestGUI.main(new String[0]);
		DeckPanel panel = find(DeckPanel.class, p -> p.getDeckName().equals("Pathfinder Spells ALL"));
		// The panel holds one component more than the root's two top-level subdecks, hence the
		// minus one.
		assertEquals(2, onEdt(() -> panel.getComponentCount()) - 1);
	}

	@SuppressWarnings("unchecked")
	@Test
	void selectCardMenuNarrowsTheSpellsBySourceAndSchool() throws Exception {
		SelectCardMenu.main(new String[0]);
		SelectCardMenu menu = find(SelectCardMenu.class, m -> true);
		JComboBox<Card> spells = find(JComboBox.class, c -> c.getItemAt(0) instanceof Card);
		assertEquals(9, spells.getItemCount());
		// The menu opens with neither a spell nor a source chosen.
		assertNull(spells.getSelectedItem());
		assertNull(menu.source.getSelectedItem());
		assertEquals(List.of("Advanced", "Core"), items(menu.source));
		assertEquals(5, menu.school.getItemCount());

		// A new Tag selects the existing item because Tag equality compares only type and value.
		onEdt(() -> { menu.source.setSelectedItem(new Tag("source", "Core")); return null; });
		assertEquals(List.of("Alarm", "Light", "Spiritual Weapon", "Magic Missile", "Create Water",
				"Cure Light Wounds", "Status"), items(spells));
		// Changing the filter clears the spell choice.
		assertNull(spells.getSelectedItem());
		onEdt(() -> { menu.school.setSelectedItem(new Tag("school", "evocation")); return null; });
		// Adding the school filter narrows the 7 Core spells down to 3.
		assertEquals(List.of("Light", "Spiritual Weapon", "Magic Missile"), items(spells));

		onEdt(() -> { spells.setSelectedIndex(2); return null; });
		CardPanel preview = find(CardPanel.class, p -> p.getRepresented().getName().equals("Magic Missile"));
		// Choosing a spell shows a preview card whose text area holds its short description.
		find(JTextArea.class, t -> t.getParent() == preview && t.getText().equals("Unerring darts of force."));
		onEdt(() -> { menu.btnCancel.doClick(); return null; });
		assertFalse(menu.isShowing());
	}

	@Test
	void selectCardMenuOpensEmptyWithoutItsReferenceDeck(@TempDir Path dir) throws Exception {
		Path ref = Path.of("data/refs/all_spells.xml"), aside = dir.resolve("all_spells.xml");
		Files.move(ref, aside);
		try {
			// Without the reference file, the menu still opens, with an empty source list instead
			// of failing.
			SelectCardMenu menu = onEdt(() -> new SelectCardMenu(null));
			assertEquals(0, menu.source.getItemCount());
			onEdt(() -> { menu.dispose(); return null; });
		} finally {
			Files.move(aside, ref);
		}
	}

	/**
	 * Reads the items on the event thread, as their toString text.
	 */
	static List<String> items(JComboBox<?> box) throws Exception {
		return onEdt(() -> {
			List<String> items = new ArrayList<>();
			for (int i = 0; i < box.getItemCount(); i++)
				items.add(box.getItemAt(i).toString());
			return items;
		});
	}
}
