/*
 * Builds a dialog with labels and text areas for a spell's name, school, short description and
 * long description, each placed by absolute pixel bounds. showNewCardMenu creates and shows it,
 * then loops on the finished flag that init sets.
 */
package gui;

import gui.card_view.DeckPanel;
import gui.card_view.DeckablePanel;

import java.awt.Color;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;

public class NewCardMenu extends JDialog {
	
	DeckablePanel origin;
	private JPanel contentPane;
	private boolean finished;

	public NewCardMenu() {
		init();
	}
	
	public static void showNewCardMenu(DeckPanel origin) {
		NewCardMenu newCardMenu = new NewCardMenu();
		newCardMenu.setVisible(true);
		// The flag is already true when the constructor returns, so this loop exits on its first
		// check.
		while (!newCardMenu.finished) {}
		// TODO here we need to add the card to origin
	}
	
	private void init() {
		
		finished = true;
		// Places the dialog at (100, 100) with a 400 by 715 pixel size, which setResizable then
		// fixes.
		setBounds(100, 100, 400, 715);
		setResizable(false);
		contentPane = new JPanel();
		contentPane.setBorder(new EmptyBorder(5, 5, 5, 5));
		setContentPane(contentPane);
		// With no layout manager each child keeps exactly the bounds set on it, so a component
		// added without setBounds would have zero size; the 5-pixel empty border does not shift
		// these positions.
		contentPane.setLayout(null);
		
		JTextArea nameTextArea = new JTextArea();
		nameTextArea.setBounds(12, 63, 141, 37);
		contentPane.add(nameTextArea);
		nameTextArea.setBorder(new LineBorder(Color.BLACK));
		
		JTextArea domainTextArea = new JTextArea();
		domainTextArea.setBorder(new LineBorder(Color.BLACK));
		domainTextArea.setBounds(165, 63, 130, 37);
		contentPane.add(domainTextArea);
		
		JScrollPane longDescriptionScrollPane = new JScrollPane();
		// The long description scrolls, unlike the short one, and its text area goes into the
		// viewport rather than the content pane.
		longDescriptionScrollPane.setVerticalScrollBarPolicy(
				JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
		longDescriptionScrollPane.setBounds(12, 308, 294, 205);
		contentPane.add(longDescriptionScrollPane);
		
		JTextArea longDescriptionTextArea = new JTextArea();
		longDescriptionScrollPane.setViewportView(longDescriptionTextArea);
		longDescriptionTextArea.setBorder(null);
		
		JLabel lblLongDescription = new JLabel("Long Description");
		lblLongDescription.setBounds(12, 291, 130, 15);
		contentPane.add(lblLongDescription);
		
		JLabel lblSpellName = new JLabel("Spell Name");
		lblSpellName.setBounds(12, 36, 112, 15);
		contentPane.add(lblSpellName);
		
		JLabel lblDomainName = new JLabel("School");
		lblDomainName.setBounds(165, 36, 112, 15);
		contentPane.add(lblDomainName);
		
		JTextArea shortDescriptionTextArea = new JTextArea();
		shortDescriptionTextArea.setBorder(new LineBorder(Color.BLACK));
		shortDescriptionTextArea.setBounds(12, 157, 294, 122);
		contentPane.add(shortDescriptionTextArea);
		
		JLabel lblShortDescription = new JLabel("Short Description");
		lblShortDescription.setBounds(12, 135, 130, 15);
		contentPane.add(lblShortDescription);
	}
}
