package xml_tools;

import deck.Card;
import deck.Deck;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.file.Files;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.bind.Unmarshaller;
import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamReader;

public final class DeckXML {

	public static void deckToXML(Deck out, String filepath) throws IOException{
		File outFile = new File(filepath);
		// The deck is written to memory first, so a JAXB failure leaves an existing file as it was
		ByteArrayOutputStream outBytes = new ByteArrayOutputStream();
		
		try {
			JAXBContext outContext = JAXBContext.newInstance(Deck.class, Card.class);
			Marshaller outMarshal = outContext.createMarshaller();
			
			outMarshal.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, true);
			outMarshal.marshal(out, outBytes);
		} catch (JAXBException e){
			
			// JAXB failures reach the caller as an IOException, as a failed write does.
			throw new IOException(e);
		}
		//	If path exists, delete it, then recreate
		if (outFile.exists()){
			outFile.delete();
		}
		outFile.createNewFile();
		Files.write(outFile.toPath(), outBytes.toByteArray());
	}
	
	public static Deck xmlToDeck(String filepath) throws JAXBException, IOException{
		Deck retDeck = null;
		File inFile = new File(filepath);
		
		JAXBContext inContext = JAXBContext.newInstance(Deck.class, Card.class);
		Unmarshaller inMarshal = inContext.createUnmarshaller();
		
		// Read through a reader with DTDs and external entities turned off
		XMLInputFactory inFactory = XMLInputFactory.newFactory();
		inFactory.setProperty(XMLInputFactory.SUPPORT_DTD, false);
		inFactory.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, false);
		
		try (FileInputStream inStream = new FileInputStream(inFile)) {
			XMLStreamReader inReader = inFactory.createXMLStreamReader(inStream);
			// Unmarshalling from this reader keeps the factory's DTD and external-entity settings
			// in force.
			retDeck = (Deck)inMarshal.unmarshal(inReader);
		} catch (XMLStreamException e) {
			// Stream parse errors are rethrown as JAXBException, so callers handle a single
			// exception type for any unreadable deck file.
			throw new JAXBException(e);
		}
		
		return retDeck;
	}
}
