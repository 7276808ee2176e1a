/*
 * Loads category and text entries from XML files in the external storage root, one String array
 * per category. parseXML reads a primary file, or a fallback file when the primary is absent, and
 * lets IOException and SAXException reach the caller. parseXML1 reads only the primary file and
 * prints its checked failures, returning null. Both walk every category element and take the first
 * child value of each nested text element, in order.
 */
package com.valvalio.allmodules.dpstatusenglish;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class XmlFileparse {

    Context context;
public  XmlFileparse(Context context)
{
    this.context=context;
}

    /**
     * Returns null when neither file exists; when both exist, only the primary is read.
     */
    public  ArrayList<String[]> parseXML() throws IOException, SAXException {
        ArrayList<String[]> category = null;
        // getExternalStorageDirectory gives the shared storage root, and both files are looked up
        // directly in it.
        String storagePath = Environment.getExternalStorageDirectory().toString();
        File file = new File(storagePath, "xmlmama.xml");


        File fileChinks = new File(storagePath, "xmlChinks.xml");
        {


            String path = file.getPath();
            String pathChinks = fileChinks.getPath();

            if (file.exists()) {

                DocumentBuilder db = null;
                // The stream is opened before the builder is made. If builder creation fails, the
                // error is printed, db stays null and db.parse throws NullPointerException; the
                // finally block still closes the stream.
                InputStream is = new FileInputStream(file.getPath());
                try {
                    db = DocumentBuilderFactory.newInstance().newDocumentBuilder();
                } catch (ParserConfigurationException e1) {
                    e1.printStackTrace();
                }
                Document doc;
                try {
                    doc = db.parse(is);
                } finally {
                    is.close();
                }
                doc.getDocumentElement().normalize();
                NodeList nodeList = doc.getElementsByTagName("category");

                category = new ArrayList<String[]>(nodeList.getLength());


                // There is no per-category catch here, unlike XmlFileParsing, which skips the bad
                // category. A text element without children throws a NullPointerException that
                // ends the whole call.
                for (int i = 0; i < nodeList.getLength(); i++) {
                    Node node = nodeList.item(i);
                    Element categoryelement = (Element) node;
                    NodeList itemtextlist = categoryelement.getElementsByTagName("text");
                    String[] thought = new String[itemtextlist.getLength()];

                    for (int j = 0; j < itemtextlist.getLength(); j++) {
                        // Only the first child node's value is taken; a text element whose first
                        // child is an element gives null.
                        String textvalue = itemtextlist.item(j).getChildNodes().item(0).getNodeValue();
                        thought[j] = textvalue;
                    }


                    category.add(thought);


                }
            } else if (fileChinks.exists()) {

                DocumentBuilder db = null;
                InputStream is = new FileInputStream(fileChinks.getPath());
                try {
                    db = DocumentBuilderFactory.newInstance().newDocumentBuilder();
                } catch (ParserConfigurationException e1) {
                    e1.printStackTrace();
                }
                Document doc;
                try {
                    doc = db.parse(is);
                } finally {
                    is.close();
                }
                doc.getDocumentElement().normalize();
                NodeList nodeList = doc.getElementsByTagName("category");

                category = new ArrayList<String[]>(nodeList.getLength());


                for (int i = 0; i < nodeList.getLength(); i++) {
                    Node node = nodeList.item(i);
                    Element categoryelement = (Element) node;
                    NodeList itemtextlist = categoryelement.getElementsByTagName("text");
                    String[] thought = new String[itemtextlist.getLength()];

                    for (int j = 0; j < itemtextlist.getLength(); j++) {
                        String textvalue = itemtextlist.item(j).getChildNodes().item(0).getNodeValue();
                        thought[j] = textvalue;
                    }


                    category.add(thought);

                }


            }
        }
        return category;
    }

        /**
         * Any FileNotFoundException, ParserConfigurationException, SAXException or IOException is
         * printed and yields null. Runtime exceptions, such as one from a childless text element,
         * still propagate.
         */
        public ArrayList<String[]> parseXML1() {
            ArrayList<String[]> category = null;
            try {
                String storagePath = Environment.getExternalStorageDirectory().toString();
                File f = new File(storagePath, "xmlmama.xml");
                DocumentBuilder db = DocumentBuilderFactory.newInstance().newDocumentBuilder();
                // A missing file surfaces here as FileNotFoundException, which leads to a null
                // result.
                InputStream is = new FileInputStream(f);
                Document doc;
                try {
                    doc = db.parse(is);
                } finally {
                    is.close();
                }
                doc.getDocumentElement().normalize();
                NodeList nodeList = doc.getElementsByTagName("category");

                category = new ArrayList<String[]>(nodeList.getLength());


                for (int i = 0; i < nodeList.getLength(); i++) {
                    Node node = nodeList.item(i);
                    Element categoryelement = (Element) node;
                    NodeList itemtextlist = categoryelement.getElementsByTagName("text");
                    String[] thought = new String[itemtextlist.getLength()];

                    for (int j = 0; j < itemtextlist.getLength(); j++) {
                        Node itemtextNode = itemtextlist.item(j);
                        String textvalue = itemtextNode.getChildNodes().item(0).getNodeValue();
                        thought[j] = textvalue;

                    }

                    category.add(thought);

                }



            } catch (FileNotFoundException e) {
                e.printStackTrace();
                return null;
            } catch (ParserConfigurationException e) {
                e.printStackTrace();
                return null;
            } catch (SAXException e) {
                e.printStackTrace();
                return null;
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }


            for (String[] x : category) {
                for (String k[] : category) {

                }
            }

            // Non-null at this point; the list is empty when the document has no category
            // elements.
            return category;

        }

    }
