/*
 * Tests SiafIo loading SIAF XML into SiafEntries, SiafJaxbMapper converting those entries to the
 * generated JAXB classes in edu.belsavel.siaf, and a full round trip through a JAXB marshaller.
 * The XML constant holds one entry whose values can be traced one by one: mixed angle units, short
 * coefficient and vertex lists, and an instrument name containing a slash. The second test checks
 * that truncated XML, an unknown instrument name and missing vertex lists raise exceptions.
 */
package edu.belsavel.util.siaf;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import edu.belsavel.siaf.InstrumentName;
import edu.belsavel.util.angle.AngleUnits;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Calendar;

import javax.xml.bind.JAXBContext;

import org.junit.jupiter.api.Test;

class SiafIoTest {

    /**
     * V3Ref is given in arcmins (-1 arcmin = -60 arcsec) to show that units survive loading and
     * mapping. Both V3SciXAngle (1) and V3SciXAng (3) appear, and the test expects the entry's
     * V3SciXAng to be 3.
     */
    private static final String XML = "<SiafEntries><SiafEntry>"
            + "<InstrName>S/C</InstrName><AperName>V1</AperName><UseDate>2026-05-06T00:00:00</UseDate>"
            + "<AperShape>POLY</AperShape><DetName>NONE</DetName><XDetSize>10</XDetSize><YDetSize>20</YDetSize>"
            + "<XDetRef>5.5</XDetRef><YDetRef>10.5</YDetRef><XSciSize>10</XSciSize><YSciSize>20</YSciSize>"
            + "<XSciRef>5.5</XSciRef><YSciRef>10.5</YSciRef><XSciScale>0.5</XSciScale><YSciScale>0.5</YSciScale>"
            + "<DetSciYAngle><value>180</value><units>DEGREES</units></DetSciYAngle><DetSciParity>-1</DetSciParity>"
            + "<V3SciXAngle><value>1</value><units>DEGREES</units></V3SciXAngle>"
            + "<V3SciYAngle><value>2</value><units>DEGREES</units></V3SciYAngle>"
            + "<V3SciXAng><value>3</value><units>DEGREES</units></V3SciXAng>"
            + "<Sci2IdlDegree>1</Sci2IdlDegree>"
            + "<Sci2IdlCoefX><elt>0.5</elt><elt>0</elt></Sci2IdlCoefX><Sci2IdlCoefY><elt>0</elt><elt>0.5</elt></Sci2IdlCoefY>"
            + "<Idl2SciCoefX><elt>2</elt><elt>0</elt></Idl2SciCoefX><Idl2SciCoefY><elt>0</elt><elt>2</elt></Idl2SciCoefY>"
            + "<XIdlVert><elt>-2</elt><elt>2</elt><elt>0</elt></XIdlVert><YIdlVert><elt>-5</elt><elt>-5</elt><elt>5</elt></YIdlVert>"
            + "<V2Ref><value>30</value><units>ARCSECS</units></V2Ref><V3Ref><value>-1</value><units>ARCMINS</units></V3Ref>"
            + "<V3IdlYAngle><value>45</value><units>DEGREES</units></V3IdlYAngle><VIdlParity>1</VIdlParity>"
            + "<Comment>made for the tests</Comment></SiafEntry></SiafEntries>";

    /**
     * Wraps the UTF-8 bytes of the text as a stream for the loaders.
     */
    private static InputStream xml(String text) {
        return new ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8));
    }

    @Test
    void loadAndMapBackToJaxb() throws Exception {
        SiafEntries entries = new SiafIo().load(xml(XML));
        assertEquals(1, entries.size());
        SiafEntry entry = entries.get(0);
        assertEquals("S/C", entry.InstrName);
        assertEquals("V1", entry.AperName);
        // UseDate is read into a Calendar, so single fields such as the day of month can be
        // checked.
        assertEquals(6, entry.UseDate.get(Calendar.DAY_OF_MONTH));
        assertSame(SiafEntry.SiafShape.POLY, entry.AperShape);
        assertEquals(20, entry.YSciSize);
        assertEquals(180.0, entry.DetSciYAng.inDegrees());
        assertEquals(3.0, entry.V3SciXAng.inDegrees());
        assertEquals(2.0, entry.V3SciYAng.inDegrees());
        assertArrayEquals(new double[] {0, 2}, entry.Idl2SciCoefY);
        assertArrayEquals(new double[] {-5, -5, 5}, entry.YIdlVert);
        // V3Ref keeps arcmins as its units, while inArcsecs converts to -60.
        assertSame(AngleUnits.ARCMINS, entry.V3Ref.getUnits());
        assertEquals(-60.0, entry.V3Ref.inArcsecs(), 1e-12);
        assertEquals(45.0, entry.V3IdlYAng.inDegrees());
        assertEquals("made for the tests", entry.Comment);

        // Mapping turns "S/C" into the enum constant S_C and vertex arrays into lists of Double.
        edu.belsavel.siaf.SiafEntries jaxb = SiafJaxbMapper.siafEntries2Jaxb(entries);
        edu.belsavel.siaf.SiafEntry jaxbEntry = jaxb.getSiafEntry().get(0);
        assertSame(InstrumentName.S_C, jaxbEntry.getInstrName());
        assertSame(edu.belsavel.siaf.SiafShape.POLY, jaxbEntry.getAperShape());
        assertEquals(3.0, jaxbEntry.getV3SciXAngle().getValue());
        assertSame(edu.belsavel.siaf.AngleUnits.ARCMINS, jaxbEntry.getV3Ref().getUnits());
        assertEquals(java.util.List.of(-2.0, 2.0, 0.0), jaxbEntry.getXIdlVert().getElt());
        assertEquals(2026, jaxbEntry.getUseDate().getYear());

        ByteArrayOutputStream written = new ByteArrayOutputStream();
        // The JAXB tree is marshalled and loaded again; name, UseDate in milliseconds,
        // coefficients and V3Ref survive, and V3Ref equality holds across units.
        JAXBContext.newInstance(edu.belsavel.siaf.SiafEntries.class).createMarshaller().marshal(jaxb, written);
        SiafEntry again = new SiafIo().load(new ByteArrayInputStream(written.toByteArray())).get(0);
        assertEquals(entry.AperName, again.AperName);
        assertEquals(entry.UseDate.getTimeInMillis(), again.UseDate.getTimeInMillis());
        assertArrayEquals(entry.Sci2IdlCoefX, again.Sci2IdlCoefX);
        assertEquals(entry.V3Ref, again.V3Ref);
    }

    @Test
    void unreadableOrUnknownValuesAreRefused() {
        // Truncated XML and an unknown instrument name raise IllegalArgumentException. The greedy
        // pattern removes everything from the X vertex list to the end of the Y vertex list, and
        // loading then raises NullPointerException.
        assertThrows(IllegalArgumentException.class, () -> new SiafIo().load(xml("<SiafEntries><SiafEntry>")));
        assertThrows(IllegalArgumentException.class, () -> SiafJaxbMapper.instrName2Jaxb("HUBBLE"));
        assertThrows(NullPointerException.class, () -> new SiafIo().load(xml(XML.replaceAll("<XIdlVert>.*</YIdlVert>", ""))));
    }
}
