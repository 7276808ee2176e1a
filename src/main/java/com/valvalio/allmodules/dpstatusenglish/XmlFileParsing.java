/*
 * Reads an XML file and returns one String array per category element, each holding the text of
 * that category's nested text elements in document order.
 */
package com.valvalio.allmodules.dpstatusenglish;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class XmlFileParsing {

    Context context;
    public XmlFileParsing(Context context) {
        this.context = context;
    }

    /**
     * Returns null if the file cannot be opened or parsed. A category whose text elements fail to
     * read is left out, so the list can be shorter than the number of category elements.
     */
    public ArrayList<String[]> parseXML(File file) {
        ArrayList<String[]> category = null;

        try {
            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            DocumentBuilder db = dbf.newDocumentBuilder();
            InputStream is = new FileInputStream(file.getPath());

            Document document;
            try {
                // The finally block closes the stream whether or not parsing throws.
                document = db.parse(is);
            } finally {
                is.close();
            }
            document.getDocumentElement().normalize();
            NodeList categorylist = document.getElementsByTagName("category");

            category = new ArrayList<String[]>(categorylist.getLength());

            for (int i = 0; i < categorylist.getLength(); i++) {
                try {
                    Node categoryNode = categorylist.item(i);
                    Element categoryElement = (Element) categoryNode;
                    NodeList textlist = categoryElement.getElementsByTagName("text");

                    String[] thoughts = new String[textlist.getLength()];
                    for (int j = 0; j < textlist.getLength(); j++) {
                        Node textNode = textlist.item(j);
                        // Only the first child node's value is kept. A text element with no
                        // children throws and drops its category, and one whose first child is an
                        // element yields null.
                        String textvalue = textNode.getChildNodes().item(0).getNodeValue();
                        thoughts[j] = textvalue;

                    }
                    category.add(thoughts);
                } catch (Exception e) {
                    // a malformed category is skipped
                }
            }

        } catch (Exception ex) {
            // the categories read so far (or null) are returned
        }
        return category;
    }
}
