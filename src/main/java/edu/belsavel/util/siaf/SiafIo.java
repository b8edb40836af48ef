package edu.belsavel.util.siaf;

import java.io.InputStream;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;

/**
 * Reads SIAF XML in the JAXB schema of edu.belsavel.siaf (root element SiafEntries).
 */
public class SiafIo {

    /**
     * An unreadable document is rethrown unchecked.
     */
    public SiafEntries load(InputStream xmlStream) {
        try {
            JAXBContext context = JAXBContext.newInstance(edu.belsavel.siaf.SiafEntries.class);
            edu.belsavel.siaf.SiafEntries siafData =
                    (edu.belsavel.siaf.SiafEntries) context.createUnmarshaller().unmarshal(xmlStream);
            return SiafJaxbMapper.jaxb2SiafEntries(siafData);
        } catch (JAXBException e) {
            throw new IllegalArgumentException("Cannot read SIAF XML: " + e, e);
        }
    }
}
