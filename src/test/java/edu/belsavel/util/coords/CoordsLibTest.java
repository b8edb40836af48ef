/*
 * Checks the helpers beside Coords: CoordsStrings formatting of right ascension and declination in
 * several separator styles, CoordinatesOffset conversion, rotation, translation and printing,
 * CoordsConverter mapping from equatorial to galactic and ecliptic frames, and Units conversion
 * driven by unit names. Each test builds its own values, so nothing passes from one test to
 * another.
 */
package edu.belsavel.util.coords;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import edu.belsavel.util.angle.Angle;
import edu.belsavel.util.angle.AngleUnits;

import org.junit.jupiter.api.Test;

class CoordsLibTest {

    @Test
    void coordsStringsInEachStyle() {
        // 187.5 / 15 = 12.5 hours, printed as 12h30m; right ascension seconds carry four decimals,
        // declination seconds two.
        assertEquals("12h30m0.0000s", CoordsStrings.raToString(CoordsStrings.LETTER_SEPARATOR_STYLE, Angle.degrees(187.5)));
        assertEquals("-12:30:0.00", CoordsStrings.decToString(CoordsStrings.COLON_SEPARATOR_STYLE, Angle.degrees(-12.5)));
        // The style here is passed as the plain int 9 and yields spaces with a leading sign; 5 +
        // 1/6 degree is 5 degrees 10 arcmins.
        assertEquals("+05 10 0.00", CoordsStrings.decToString(9, Angle.degrees(5 + 1 / 6.0)));
        // 59.999999 seconds rounds to 60 at four decimals, and the carry turns 1h59m into
        // 02:00:0.0000; 0.008 arcsec rounds up to 0.01. The pair comes out in colon style,
        // separated by one space.
        assertEquals("02:00:0.0000 +00:00:0.01", CoordsStrings.getCoordinateString(
                Angle.degrees(15 * (1 + 59 / 60.0 + 59.999999 / 3600)), Angle.degrees(0.008 / 3600)));
    }

    @Test
    void offsetsInUnitsRotatedAndPrinted() {
        // getRa with no units argument reports degrees: 3600 arcsec gives 1, and the same value
        // asked in arcmins gives 60.
        CoordinatesOffset offset = new CoordinatesOffset(3600, 7200, "ARCSEC");
        assertEquals(1.0, offset.getRa(), 1e-12);
        assertEquals(2.0, offset.getDec(), 1e-12);
        assertEquals(60.0, offset.getRa("ARCMIN"), 1e-9);
        // A quarter turn maps (1, 2) to (-2, 1), so positive angles turn counter-clockwise.
        offset.rotate(Math.PI / 2);
        assertEquals(-2.0, offset.getRa(), 1e-12);
        assertEquals(1.0, offset.getDec(), 1e-12);
        // Adding (1, 1) gives (-1, 2), and equals compares both components.
        offset.translate(1, 1);
        assertEquals(new CoordinatesOffset(-1, 2), offset);

        // Offset strings are signed even for right ascension: 37.5 / 15 = 2.5 hours gives "+02
        // 30".
        assertEquals("+02 30 0.0000", new CoordinatesOffset(37.5, 0).raToString());
        assertEquals("-00 30 0.00", new CoordinatesOffset(0, -0.5).decToString());
        assertEquals("+00:00:0.0000 +01:00:0.00", new CoordinatesOffset(0, 1).getCoordinateString());
        // -370 is brought back by one full turn to -10, keeping its sign rather than moving to
        // 350.
        assertEquals(-10.0, CoordinatesOffset.validateRa(-370));
        assertEquals(new CoordinatesOffset(3, 4), new CoordinatesOffset(1, 1).add(new CoordinatesOffset(2, 3)));
    }

    @Test
    void equatorialToGalacticAndEcliptic() {
        // The test expects these equatorial coordinates to land at galactic longitude and latitude
        // 0 within 0.001 degree; longitude is folded into ±180 first because it may come back
        // close to 360.
        Coords centre = CoordsConverter.equatorialToGalactic(new Coords(Angle.degrees(266.40499), Angle.degrees(-28.93617)));
        assertEquals(0.0, Angle.degrees(centre.lon().inDegrees()).normalizedToPlusMinus180().inDegrees(), 1e-3);
        assertEquals(0.0, centre.lat().inDegrees(), 1e-3);
        // These equatorial coordinates are expected to map to galactic latitude 90.
        Coords pole = CoordsConverter.equatorialToGalactic(new Coords(Angle.degrees(192.85948), Angle.degrees(27.12825)));
        assertEquals(90.0, pole.lat().inDegrees(), 1e-6);

        // Right ascension 90 at this declination is expected to land at ecliptic longitude 90,
        // latitude 0.
        Coords solstice = CoordsConverter.equatorialToEcliptic(new Coords(Angle.degrees(90), Angle.degrees(23.439291)));
        assertEquals(90.0, solstice.lon().inDegrees(), 1e-9);
        assertEquals(0.0, solstice.lat().inDegrees(), 1e-9);
        // Right ascension -90 comes back as longitude 270, so ecliptic longitude is reported from
        // 0 to 360.
        Coords south = CoordsConverter.equatorialToEcliptic(new Coords(Angle.degrees(-90), Angle.degrees(0)));
        assertEquals(270.0, south.lon().inDegrees(), 1e-9);
    }

    @Test
    void unitStrings() {
        // The value may be given as text or as a number. "MIN" is a minute of time, so 1 MIN is 15
        // arcmins, which is 900 arcsecs.
        assertEquals(Math.PI / 2, Units.convert("90", "degree", "radian"), 1e-12);
        assertEquals(900.0, Units.convert(1, "MIN", "ARCSEC"), 1e-9);
        // The double quote stands for arcsecs and the single quote for arcmins, so 30 arcmins is
        // 0.5 D.
        assertEquals(5.0, Units.convert(5, "ARCSECS", "\""));
        assertEquals(0.5, Units.convert(30, "'", "D"), 1e-12);
        // An unknown unit gives NaN from convert and null from getAngleUnits instead of throwing.
        assertTrue(Double.isNaN(Units.convert(1, "%", "DEGREE")));
        assertSame(AngleUnits.ARCSECS, Units.getAngleUnits("\""));
        assertSame(AngleUnits.DEGREES, Units.getAngleUnits("d"));
        assertNull(Units.getAngleUnits("x"));
    }
}
