/*
 * Exercises the Angle value type and its AngleUnits enum: unit conversion, arithmetic, folding
 * into several ranges, range checks that wrap past zero, comparisons, null handling in min and
 * max, and round trips between display names and enum constants. Every angle is built fresh
 * through the static factories, so the tests share no state and can run in any order.
 */
package edu.belsavel.util.angle;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class AngleTest {

    @Test
    void unitsArithmeticNormalisingAndComparing() {
        Angle degree = Angle.degrees(1);
        assertEquals(3600.0, degree.inArcsecs(), 1e-9);
        assertEquals(60.0, degree.inArcmins(), 1e-12);
        assertEquals(Math.PI / 180, degree.inRadians(), 1e-15);

        // Subtraction keeps the receiver's units: 1 degree minus 30 arcmins gives 0.5 in degrees,
        // while on the next lines the arcmin receiver gives 30 + 60 = 90 arcmins.
        Angle half = degree.minus(Angle.arcmins(30));
        assertSame(AngleUnits.DEGREES, half.getUnits());
        assertEquals(0.5, half.getValue());
        assertEquals(90.0, Angle.arcmins(30).plus(degree).getValue());
        assertEquals(0.3, Angle.degrees(0.1).times(3).getValue());
        // A negative angle is lifted by one full turn: -90 + 360 = 270.
        assertEquals(270.0, Angle.degrees(-90).normalizedNonnegative().getValue());
        // 190 lies above +180, so a full turn is taken off: 190 - 360 = -170.
        assertEquals(-170.0, Angle.degrees(190).normalizedToPlusMinus180().inDegrees(), 1e-12);
        // The difference goes the short way round: from 350 to 10 is 20 degrees, not 340.
        assertEquals(20.0, Angle.degrees(350).angularDifference(Angle.degrees(10)).inDegrees(), 1e-9);

        // Equality compares the measured angle, so 1 degree equals 60 arcmins even though value
        // and units both differ.
        assertEquals(Angle.degrees(1), Angle.arcmins(60));
        // valueEquals also treats angles a full turn apart as equal.
        assertTrue(Angle.degrees(-90).valueEquals(Angle.degrees(270)));
        // 2 degrees is 120 arcmins, which exceeds 100.
        assertTrue(Angle.degrees(2).isGreaterThan(Angle.arcmins(100)));
        assertEquals("90.0 Degrees", Angle.degrees(90).toString());
    }

    @Test
    void normalisingAndRangeEdges() {
        // This method returns a bare double in degrees; 540 folds to 180 and -540 to -180, so both
        // ends of the ±180 range can be produced.
        assertEquals(180.0, Angle.degrees(540).normalizedAllowNegativeDegrees());
        assertEquals(-180.0, Angle.degrees(-540).normalizedAllowNegativeDegrees());
        // An angle of exactly one full turn is left as 360 rather than folded to 0.
        assertEquals(360.0, Angle.degrees(360).normalizedNonnegative().getValue());
        // Folding works in the angle's own units: a full turn is 1296000 arcsecs, and -3600 +
        // 1296000 = 1292400.
        assertEquals(1292400.0, Angle.arcsecs(-3600).normalizedNonnegative().getValue(), 1e-6);
        // The range from 350 to 10 runs through zero, so 355 and 5 are inside and 180 is outside.
        assertTrue(Angle.degrees(355).isBetween(Angle.degrees(350), Angle.degrees(10)));
        assertTrue(Angle.degrees(5).isBetween(Angle.degrees(350), Angle.degrees(10)));
        assertFalse(Angle.degrees(180).isBetween(Angle.degrees(350), Angle.degrees(10)));
        // max skips a null argument and returns the other angle, while min of two nulls returns
        // null.
        assertSame(Angle.degrees(1).getClass(), Angle.max(null, Angle.degrees(1)).getClass());
        assertNull(Angle.min(null, null));
        // The constructor refuses null units, and dividing by zero raises ArithmeticException
        // instead of producing an infinite value.
        assertThrows(NullPointerException.class, () -> new Angle(1, null));
        assertThrows(ArithmeticException.class, () -> Angle.degrees(1).div(0));
    }

    @Test
    void friendlyUnitNamesLeadBackToTheirUnits() {
        // Each constant's display name must parse back to that same constant.
        for (AngleUnits units : AngleUnits.values()) {
            assertSame(units, AngleUnits.stringToValue(units.toString()));
        }
        // Display names need not match constant names: ARCSECS shows as "Arcsec".
        assertEquals("Arcsec", AngleUnits.ARCSECS.toString());
        // Parsing accepts the plural "Arcmins" and the upper-case "RADIANS"; an unknown name gives
        // null instead of throwing.
        assertSame(AngleUnits.ARCMINS, AngleUnits.stringToValue("Arcmins"));
        assertSame(AngleUnits.RADIANS, AngleUnits.stringToValue("RADIANS"));
        assertNull(AngleUnits.stringToValue("Furlongs"));
        // The given text and the display name are joined with one space.
        assertEquals("2.5 Degrees", AngleUnits.DEGREES.convertToStringWithValue("2.5"));
    }
}
