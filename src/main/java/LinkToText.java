/*
 * Downloads a web page with Jsoup, keeps the HTML of elements with class "article-content", cuts
 * out the text that follows a DESCRIPTION divider paragraph, and reduces each link in it to its
 * link text. linkToText runs these steps in order: getDescription, then removeLinks.
 */
import java.io.IOException;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.select.Elements;
import org.odftoolkit.simple.SpreadsheetDocument;
import org.odftoolkit.simple.table.Table;

public class LinkToText {

	public static String linkToText(String url){
		Document page = null;
		try {
			page = Jsoup.connect(url).get();
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		// If the connection failed, page is still null and this throws NullPointerException.
		Elements article = page.getElementsByClass("article-content");
		return removeLinks(getDescription(article));
	}
	


	private static Table makeTable(String filepath){
		SpreadsheetDocument inDoc = null;
		try{
			inDoc = SpreadsheetDocument.loadDocument(filepath);

		}catch (Exception e){
			e.printStackTrace();
		}
		Table inTable =  inDoc.getSheetByIndex(0);
		inDoc.close();
		return inTable;
	}
	private static String getDescription(Elements article){
		String toParse = article.html();

		// Element 1 is the text after the first divider; if there is no divider, the array has one
		// element and this throws.
		String after = (toParse.split("<p class=\"divider\">DESCRIPTION</p>"))[1];
		// The description ends just before the first "<div class" after the divider.
		return after.substring(0, after.indexOf("<div class"));
	}
	// replaces each anchor tag with its link text
	private static String removeLinks(String in){
		String[] splits;
		String off;
		String out = in;
		// Example: "a <a href=\"x\">b</a> c" gives splits[0]="a ", the tail " c" and
		// off="\"x\">b", so out becomes "a b c". The loop runs until no anchor start is left.
		while(out.contains("<a href=")){
			splits = out.split("<a href=");
			out = out.substring(out.indexOf("</a>") + 4);
			off = splits[1].substring(0, splits[1].indexOf("</a>"));
			out = splits[0] + off.substring(off.indexOf(">") + 1) + out;
		}
		return out;
		
	}

}
