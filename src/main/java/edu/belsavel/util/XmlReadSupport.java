package edu.belsavel.util;

import java.io.InputStream;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;

/**
 * Base class for readers of XML documents.
 */
public class XmlReadSupport {

    /**
     * Parses the stream into a DOM document. A parse failure is rethrown unchecked, with the name
     * of the document in its message.
     */
    protected Document readXml(InputStream xmlStream, String xmlName) {
        try {
            return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(xmlStream);
        } catch (Exception e) {
            throw new IllegalArgumentException("Cannot read XML document " + xmlName + ": " + e.getMessage(), e);
        }
    }
}
