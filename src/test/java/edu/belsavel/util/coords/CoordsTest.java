/*
 * Tests Coords, the sky position type: great-circle distance and bearing, moves along a bearing,
 * tangent-plane round trips, offsets, sexagesimal parsing and printing, output that does not
 * depend on locale, refusal of bad strings, and the console output of main. Two tests change a
 * JVM-wide setting (the default locale, System.err) and restore it in a finally block, so later
 * tests see the original value.
 */
package edu.belsavel.util.coords;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import edu.belsavel.util.angle.Angle;

import java.awt.geom.Point2D;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Locale;

import org.junit.jupiter.api.Test;

class CoordsTest {

    @Test
    void distanceBearingAndMoves() {
        Coords origin = new Coords(Angle.degrees(0), Angle.degrees(10));
        // Along a meridian the distance is just the difference in declination, 20 - 10.
        assertEquals(10.0, origin.distanceTo(new Coords(Angle.degrees(0), Angle.degrees(20))).inDegrees(), 1e-9);
        // A point due north has bearing 0; the bearing from a point to itself is undefined and
        // comes back as null.
        assertEquals(0.0, origin.angleTo(new Coords(Angle.degrees(0), Angle.degrees(11))).inDegrees(), 1e-9);
        assertNull(origin.angleTo(origin));

        // Moving 1 degree at bearing 90 from (0, 0) lands at longitude 1, latitude 0, so bearing
        // 90 points toward increasing right ascension.
        Coords east = new Coords(Angle.degrees(0), Angle.degrees(0)).add(Angle.degrees(1), Angle.degrees(90));
        assertEquals(1.0, east.lon().inDegrees(), 1e-9);
        assertEquals(0.0, east.lat().inDegrees(), 1e-9);
        Coords north = new Coords(Angle.degrees(20), Angle.degrees(60));
        // At declination 60 the same move changes right ascension by more than 1 degree, yet the
        // great-circle distance stays 1.
        assertEquals(1.0, north.distanceTo(north.add(Angle.degrees(1), Angle.degrees(90))).inDegrees(), 1e-9);

        Coords centre = new Coords(Angle.degrees(150), Angle.degrees(-30));
        Point2D.Double offset = new Point2D.Double(120, -45);
        // The same centre and the same two angles go into both directions, and the plane position
        // comes back within 1e-6.
        Coords sky = Coords.xyToRaDec(offset, centre, Angle.degrees(30), Angle.degrees(5));
        Point2D.Double back = Coords.raDecToXY(sky, centre, Angle.degrees(30), Angle.degrees(5));
        assertEquals(offset.x, back.x, 1e-6);
        assertEquals(offset.y, back.y, 1e-6);

        // Applying an offset and then subtracting the start recovers (0.5, 0.25) in degrees.
        Coords moved = centre.addOffset(new CoordinatesOffset(0.5, 0.25));
        CoordinatesOffset difference = moved.subtract(centre);
        assertEquals(0.5, difference.getRa(), 1e-12);
        assertEquals(0.25, difference.getDec(), 1e-12);
        // A declination of 100 is folded back over the pole to 80.
        assertEquals(80.0, new Coords(Angle.degrees(0), Angle.degrees(100)).lat().inDegrees(), 1e-12);
    }

    @Test
    void sexagesimalStringsBothWays() {
        // (5 + 34/60 + 31.94/3600) × 15 = 83.633083 degrees; 22 + 52.2/3600 = 22.0145 degrees.
        Coords coords = Coords.valueOf("05 34 31.9400 +22 00 52.20");
        assertEquals(83.633083, coords.ra().inDegrees(), 1e-6);
        assertEquals(22.0145, coords.dec().inDegrees(), 1e-9);
        assertEquals("05 34 31.9400", coords.raToString());
        assertEquals("+22 00 52.20", coords.decToString());
        // The combined string uses colons, with one space between the two parts.
        assertEquals("05:34:31.9400 +22:00:52.20", coords.getCoordinateString());
        assertEquals("05h34m31.9400s", Coords.raToString(Coords.LETTER_SEPARATOR_STYLE, coords.ra()));
        assertEquals(187.5, Coords.raFromString(Coords.LETTER_SEPARATOR_STYLE, "12h30m00s").inDegrees(), 1e-9);
        assertEquals(-0.5, Coords.decFromString(Coords.COLON_SEPARATOR_STYLE, "-00:30:00").inDegrees(), 1e-12);
        // 2 minutes of right ascension is 0.5 degree, and the offset is reported in degrees.
        assertEquals(0.5, Coords.coordinatesOffsetBetween("00 02 00 +00 00 00", "00 00 00 +00 00 00").getRa(), 1e-12);
    }

    @Test
    void secondsCarryAndKeepTheirPointInAnyLocale() {
        Locale saved = Locale.getDefault();
        // The German locale writes decimal commas, but the expected strings keep a point, so
        // formatting does not follow the default locale.
        Locale.setDefault(Locale.GERMANY);
        try {
            // 59.99999 seconds rounds to 60.0000 and carries through minutes into hours.
            assertEquals("02 00 0.0000", Coords.raToString(Coords.SPACE_SEPARATOR_STYLE,
                    Angle.degrees(15 * (1 + 59 / 60.0 + 59.99999 / 3600))));
            assertEquals("+10 00 0.01", Coords.decToString(Coords.SPACE_SEPARATOR_STYLE, Angle.degrees(10 + 0.007 / 3600)));
            // One second of right ascension is 1/240 degree, so 1.5/240 prints as 1.5000 seconds.
            assertEquals("00 00 1.5000", Coords.raToString(Coords.SPACE_SEPARATOR_STYLE, Angle.degrees(1.5 / 240)));
        } finally {
            Locale.setDefault(saved);
        }
    }

    @Test
    void badStringsAreRefused() {
        // Too few fields, an empty right ascension and non-numeric fields all raise
        // NumberFormatException.
        assertThrows(NumberFormatException.class, () -> Coords.valueOf("12 30 +45"));
        assertThrows(NumberFormatException.class, () -> Coords.raFromString(Coords.SPACE_SEPARATOR_STYLE, ""));
        assertThrows(NumberFormatException.class, () -> Coords.valueOf("aa 30 00 +45 00 00"));
        // An empty full coordinate string returns null, and coordinatesOffsetBetween turns
        // unparseable input into a zero offset.
        assertNull(Coords.valueOf(""));
        assertEquals(0.0, Coords.coordinatesOffsetBetween("bad", "worse").getRa());
    }

    @Test
    void mainPrintsItsHundredPoints() {
        PrintStream saved = System.err;
        ByteArrayOutputStream err = new ByteArrayOutputStream();
        // main writes to System.err; the output is captured and each "c = " is counted. The -1
        // limit keeps trailing empty pieces, so the count is the number of pieces minus one.
        System.setErr(new PrintStream(err, true));
        try {
            Coords.main(new String[0]);
        } finally {
            System.setErr(saved);
        }
        assertEquals(100, err.toString().split("c = ", -1).length - 1);
    }
}
