/*
 * Reads the first sheet of a spell spreadsheet, turns each data row into a Card, gathers the cards
 * into one Deck, applies a CompositOrganizer on "source" and "school", and writes the deck to XML.
 * main calls makeTable, then getSpellDeck, then DeckXML.deckToXML. getSpellDeck calls
 * parseSpellLevels once per row to split the class/level cell. The static startTime is shared by
 * every method, so each progress message shows seconds since class load.
 */
import deck.AbstractDeckable;
import deck.Card;
import deck.Deck;
import deck.cardfield.CardField;
import deck.organization.CompositOrganizer;
import deck.tag.Tag;

import java.io.IOException;
import java.util.LinkedList;
import java.util.StringTokenizer;

import org.odftoolkit.simple.SpreadsheetDocument;
import org.odftoolkit.simple.table.Table;

import xml_tools.DeckXML;

public class CardDeckCreator {
	/**
	 * Set once when the class loads; each message divides the elapsed milliseconds by 1000 as a
	 * double, so 2345 ms prints 2.345.
	 */
	private static long startTime = System.currentTimeMillis();
	public static void main(String[] args) {
		Table spellTable =  makeTable("data/spell_full.ods");
		Deck spellDeck  = getSpellDeck(spellTable);
		try {
			DeckXML.deckToXML(spellDeck, "data/saved_decks/all_spells.xml");
		} catch (IOException e) {
			e.printStackTrace();
		}

		System.out.println("Done! -" + ((double)System.currentTimeMillis() - startTime)/1000 + "sec");
	}

	private static Table makeTable(String filepath){
		SpreadsheetDocument inDoc = null;
		System.out.println("Opening Spreadsheet -" + ((double)System.currentTimeMillis() - startTime)/1000 + "sec");
		try{
			inDoc = SpreadsheetDocument.loadDocument(filepath);
		}catch (Exception e){
			e.printStackTrace();
		}
		System.out.println("Opened Spreadsheet -" + ((double)System.currentTimeMillis() - startTime)/1000 + "sec");
		// If loadDocument threw, inDoc is still null here, so this call throws
		// NullPointerException.
		Table inTable =  inDoc.getSheetByIndex(0);
		System.out.println("Created Table -" + ((double)System.currentTimeMillis() - startTime)/1000 + "sec");
		inDoc.close();
		return inTable;
	}
	@SuppressWarnings({ "rawtypes", "unchecked" })
	private static Deck getSpellDeck(Table inTable){
		System.out.println("Creating Deck -" + ((double)System.currentTimeMillis() - startTime)/1000 + "sec");
		LinkedList<AbstractDeckable> cards = new LinkedList<AbstractDeckable>();
		// Starts at row 2, so rows 0 and 1 never become cards; row 0 is still read below as the
		// header for field names.
		for(int row = 2; row < inTable.getRowCount(); row++){

			LinkedList<Tag> tags = new LinkedList<Tag>();
			LinkedList<CardField> fields = new LinkedList<>();
			// Tags use fixed columns: 1 school, 2 subschool, 19 source; the field that follows
			// reads descriptor from column 3.
			tags.add(new Tag("school", inTable.getCellByPosition(1, row).getStringValue()));
			tags.add(new Tag("subschool", inTable.getCellByPosition(2, row).getStringValue()));
			tags.add(new Tag("source", inTable.getCellByPosition(19, row).getStringValue()));
			tags.add(new Tag("source", inTable.getCellByPosition(19, row).getStringValue()));
			fields.add(new CardField("descriptor", inTable.getCellByPosition(3, row).getStringValue()));
			// Column 4 holds the whole class/level list; each class becomes its own field.
			for(CardField<String> field : parseSpellLevels(inTable.getCellByPosition(4, row).getStringValue()))
				fields.add(field);
			// header row supplies the field names for these columns
			for(int col = 5; col < 12; col++)
				fields.add(new CardField(inTable.getCellByPosition(col, 0).getStringValue(), inTable.getCellByPosition(col, row).getStringValue()));
			// The long description is in column 18 and the short description in column 44; Card's
			// description getters look these names up later.
			fields.add(new CardField("long_description", inTable.getCellByPosition(18, row).getStringValue()));
			fields.add(new CardField("short_description", inTable.getCellByPosition(44, row).getStringValue()));
			// Column 0 is the card name, which AbstractDeckable uses for compareTo and equals.
			cards.add(new Card(tags, inTable.getCellByPosition(0, row).getStringValue(), fields));
		}
		System.out.println("Created Deck -" + ((double)System.currentTimeMillis() - startTime)/1000 + "sec");
		Deck retDeck = new Deck(new LinkedList<Tag>(), "Pathfinder Spells ALL", cards);
		System.out.println("Sorting -" + ((double)System.currentTimeMillis() - startTime)/1000 + "sec");
		// The organizer gets the tag types in the order "source", then "school", and it works on
		// the whole deck before the deck is returned.
		CompositOrganizer<Deck> org1 = new CompositOrganizer<Deck>("source", "school");
		org1.organize(retDeck);
		return retDeck;
	}
	/**
	 * Example: "sorcerer/wizard 3, cleric 2" gives the fields spell_level- sorcerer=3,
	 * spell_level- wizard=3 and spell_level- cleric=2. An empty string has no tokens and gives an
	 * empty list.
	 */
	private static LinkedList<CardField<String>> parseSpellLevels(String toParse){
		LinkedList<CardField<String>> retFields = new LinkedList<>();
		String classes;
		int level;
		StringTokenizer tkn = new StringTokenizer(toParse,",");
		while (tkn.hasMoreTokens()){
			// split "class/class N" into the class names and the level digits
			String[] nameLevelSplit = tkn.nextToken().trim().split("(?=[0-9])");
			classes = nameLevelSplit[0].trim();
			level = Integer.parseInt(nameLevelSplit[1].trim());
			StringTokenizer multiClassTkn = new StringTokenizer(classes,"/");
			while (multiClassTkn.hasMoreTokens())
				retFields.add(new CardField<>("spell_level- " + multiClassTkn.nextToken(),level + ""));
		}

		return retFields;
	}
}
