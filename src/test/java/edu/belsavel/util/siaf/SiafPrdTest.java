/*
 * Tests SiafPrd, which reads PRD-style XML into SiafEntries holding PrdSiafEntry objects, either
 * from resource names resolved against a class or from a map of open streams to display names. It
 * checks field values and units, how polynomial coefficients are reordered, the order entries keep
 * across several streams, values given to absent elements, and exceptions that name the document
 * at fault.
 */
package edu.belsavel.util.siaf;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.common.collect.ImmutableMap;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Calendar;
import java.util.List;

import org.junit.jupiter.api.Test;

class SiafPrdTest {

    private static InputStream xml(String text) {
        return new ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8));
    }

    @Test
    void classResourceIntoEntries() {
        // The resource name is resolved relative to SiafPrdTest.class.
        SiafEntries entries = new SiafPrd(List.of("prd-entry.xml"), SiafPrdTest.class).getEntries();
        assertEquals(1, entries.size());
        SiafEntry entry = entries.get(0);
        assertTrue(entry instanceof PrdSiafEntry);
        assertEquals("NIRCAM", entry.InstrName);
        assertEquals("TEST_FULL", entry.AperName);
        assertEquals(2026, entry.UseDate.get(Calendar.YEAR));
        // Calendar months count from zero, so the test compares against the MARCH constant rather
        // than a number.
        assertEquals(Calendar.MARCH, entry.UseDate.get(Calendar.MONTH));
        assertSame(SiafEntry.SiafType.SUBARRAY, entry.AperType);
        assertSame(SiafEntry.SiafShape.QUAD, entry.AperShape);
        assertEquals(80, entry.YDetSize);
        assertEquals(50.5, entry.XSciRef);
        assertEquals(-1, entry.DetSciParity);
        assertEquals(1.5, entry.V3SciYAng.inDegrees());
        assertEquals(0.0, entry.DetSciYAng.inDegrees());
        // V2Ref and V3Ref are read as arcsecs.
        assertEquals(120.5, entry.V2Ref.inArcsecs(), 1e-9);
        assertEquals(-527.25, entry.V3Ref.inArcsecs(), 1e-9);
        assertEquals(-0.5, entry.V3IdlYAng.inDegrees());
        assertEquals("made for the tests", entry.Comment);

        // Terms in the order x, y, x^2, xy, y^2, ...: PRD ij is x^(i-j) y^j.
        assertEquals(2, entry.Sci2IdlDegree);
        // The arrays hold 20 slots even at degree 2, so only the first five are compared; 2e-6 at
        // index 3 is the xy term.
        assertEquals(20, entry.Sci2IdlCoefX.length);
        assertArrayEquals(new double[] {0.1, 0, 0, 2e-6, 0}, java.util.Arrays.copyOf(entry.Sci2IdlCoefX, 5));
        assertArrayEquals(new double[] {0, 0.1, 0, 0, 0}, java.util.Arrays.copyOf(entry.Sci2IdlCoefY, 5));
        assertEquals(10.0, entry.Idl2SciCoefX[0]);
        // Index 4 is the y² term.
        assertEquals(-3e-3, entry.Idl2SciCoefY[4]);
        assertArrayEquals(new double[] {-5, 5, 5, -5}, entry.XIdlVert);
        assertArrayEquals(new double[] {-4, -4, 4, 4}, entry.YIdlVert);
    }

    @Test
    void streamMapKeepsItsOrder() {
        String first = "<S><SiafEntry><AperName>ONE</AperName></SiafEntry><SiafEntry><AperName>TWO</AperName></SiafEntry></S>";
        String second = "<S><SiafEntry><AperName>THREE</AperName><V3IdlYAng>2</V3IdlYAng></SiafEntry></S>";
        // ImmutableMap keeps insertion order, so both entries of "first" come before the entry of
        // "second".
        SiafEntries entries = new SiafPrd(ImmutableMap.of(xml(first), "first", xml(second), "second")).getEntries();
        assertEquals("ONE", entries.get(0).AperName);
        assertEquals("TWO", entries.get(1).AperName);
        assertEquals("THREE", entries.get(2).AperName);
        // A bare V3IdlYAng value with no units is read as degrees.
        assertEquals(2.0, entries.get(2).V3IdlYAng.inDegrees());
        // An entry with no vertex elements gets an empty array, not null.
        assertEquals(0, entries.get(0).XIdlVert.length);
    }

    @Test
    void unreadableDocumentsNameThemselves() {
        // A missing resource raises NullPointerException whose message names the resource.
        NullPointerException missing = assertThrows(NullPointerException.class,
                () -> new SiafPrd(List.of("no-such.xml"), SiafPrdTest.class));
        assertTrue(missing.getMessage().contains("no-such.xml"));

        IllegalArgumentException malformed = assertThrows(IllegalArgumentException.class,
                () -> new SiafPrd(ImmutableMap.of(xml("<S><SiafEntry>"), "broken.xml")));
        assertTrue(malformed.getMessage().contains("broken.xml"));

        // An unknown AperType value is refused, and a gap in vertex numbering (1 then 3) raises
        // NullPointerException.
        assertThrows(IllegalArgumentException.class, () -> new SiafPrd(ImmutableMap.of(
                xml("<S><SiafEntry><AperType>WIDE</AperType></SiafEntry></S>"), "type.xml")));
        assertThrows(NullPointerException.class, () -> new SiafPrd(ImmutableMap.of(
                xml("<S><SiafEntry><XIdlVert1>1</XIdlVert1><XIdlVert3>3</XIdlVert3></SiafEntry></S>"), "gap.xml")));
    }
}
