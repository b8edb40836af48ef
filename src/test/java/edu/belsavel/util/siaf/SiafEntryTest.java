/*
 * Tests SiafEntry, an aperture description whose fields are set directly, and SiafEntries, a list
 * of them. The entry factory builds a square aperture with numbers that can be worked by hand, and
 * the tests chain conversions between the detector, science, ideal and V frames in both directions
 * and between two entries. Other tests check that validate reports each kind of problem with the
 * expected severity and message, and that SiafEntries finds entries by name and warns of duplicate
 * names.
 */
package edu.belsavel.util.siaf;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import edu.belsavel.util.angle.Angle;
import edu.belsavel.util.coords.Coords;

import java.awt.geom.Point2D;
import java.util.List;

import org.junit.jupiter.api.Test;

class SiafEntryTest {

    /**
     * A 1000 pixel square aperture of 0.1 arcsec pixels with a small quadratic distortion, whose
     * Idl2Sci polynomial is the inverse of Sci2Idl to third order.
     */
    static SiafEntry entry(String name, double v2, double v3, double v3IdlYAng, int vIdlParity) {
        SiafEntry entry = new SiafEntry();
        entry.AperName = name;
        entry.AperShape = SiafEntry.SiafShape.QUAD;
        // The detector and science frames share size and reference point, so they differ only by
        // the DetSciYAng turn and the parity flip.
        entry.XDetSize = entry.YDetSize = entry.XSciSize = entry.YSciSize = 1000;
        entry.XDetRef = entry.YDetRef = entry.XSciRef = entry.YSciRef = 500.5;
        // At 0.1 arcsec per pixel the linear Sci2Idl terms are 0.1 and the linear Idl2Sci terms
        // are 1 / 0.1 = 10.
        entry.XSciScale = entry.YSciScale = 0.1;
        entry.DetSciYAng = Angle.degrees(30);
        entry.DetSciParity = -1;
        entry.Sci2IdlDegree = 2;
        // Terms run x, y, x², xy, y². Inverting u = 0.1x + 1e-6x² gives x ≈ 10u - 1e-6 × 10² × 10
        // × u² = 10u - 1e-3u², which is where the -1e-3 comes from.
        entry.Sci2IdlCoefX = new double[] {0.1, 0, 1e-6, 0, 0};
        entry.Sci2IdlCoefY = new double[] {0, 0.1, 0, 0, 1e-6};
        entry.Idl2SciCoefX = new double[] {10, 0, -1e-3, 0, 0};
        entry.Idl2SciCoefY = new double[] {0, 10, 0, 0, -1e-3};
        // 1000 pixels × 0.1 arcsec = 100 arcsec, so the ideal vertices form a square of that size
        // centred on the reference.
        entry.XIdlVert = new double[] {-50, 50, 50, -50};
        entry.YIdlVert = new double[] {-50, -50, 50, 50};
        // v2 and v3 are taken as arcsecs and the y angle as degrees.
        entry.V2Ref = Angle.arcsecs(v2);
        entry.V3Ref = Angle.arcsecs(v3);
        entry.V3IdlYAng = Angle.degrees(v3IdlYAng);
        entry.VIdlParity = vIdlParity;
        return entry;
    }

    private static void assertPoint(double x, double y, Point2D point, double tolerance) {
        assertEquals(x, point.getX(), tolerance);
        assertEquals(y, point.getY(), tolerance);
    }

    @Test
    void detectorToVAndBack() {
        SiafEntry entry = entry("A", 400, -300, 20, -1);
        Point2D.Double detector = new Point2D.Double(700, 300);

        // Detector to ideal to V, then back to detector within 0.05 pixel and to ideal within 1e-6
        // arcsec; idlToDet also returns the original detector point.
        Point2D.Double ideal = entry.anyToIdl(detector, RefFrame.DETECTOR);
        Coords v = entry.idlToVPrecise(ideal);
        assertPoint(700, 300, entry.vToSiaf(RefFrame.DETECTOR, v), 0.05);
        assertPoint(ideal.x, ideal.y, entry.vToSiaf(RefFrame.IDEAL, v), 1e-6);
        assertPoint(700, 300, entry.idlToDet(ideal), 0.05);

        // Detector to science: 10 pixels along detector x, turned by 30 degrees, x flipped.
        Point2D.Double science = SiafEntry.convert(new Point2D.Double(510.5, 500.5), RefFrame.DETECTOR, entry, RefFrame.SCIENCE, entry);
        assertPoint(500.5 - 10 * Math.cos(Math.toRadians(30)), 500.5 - 10 * Math.sin(Math.toRadians(30)), science, 0.01);
        // Close to the reference the quadratic terms are tiny (1e-6 × 8.66² ≈ 7.5e-5), so science
        // to ideal is just 0.1 arcsec per pixel within the 0.01 tolerance.
        assertPoint(0.1 * (science.x - 500.5), 0.1 * (science.y - 500.5), entry.anyToIdl(science, RefFrame.SCIENCE), 0.01);
    }

    @Test
    void planeAndPreciseIdealToVAgreeNearTheReference() {
        SiafEntry entry = entry("A", 400, -300, 20, -1);
        Point2D.Double ideal = new Point2D.Double(20, -10);
        // With V3IdlYAng 20 and parity -1, ideal (20, -10) lies at V2 = 400 - 20cos20 - 10sin20
        // and V3 = -300 + 20sin20 - 10cos20. The precise mapping agrees within 1e-3 arcsec this
        // close to the reference, and vToIdlPrecise undoes idlToVPrecise within 1e-8.
        Point2D.Double plane = entry.idlToV(ideal).asArcsecPoint();
        Point2D.Double precise = entry.idlToVPrecise(ideal).asArcsecPoint();
        double cos = Math.cos(Math.toRadians(20));
        double sin = Math.sin(Math.toRadians(20));
        assertPoint(400 - 20 * cos - 10 * sin, -300 + 20 * sin - 10 * cos, plane, 1e-9);
        assertPoint(plane.x, plane.y, precise, 1e-3);
        assertPoint(20, -10, entry.vToIdlPrecise(entry.idlToVPrecise(ideal)), 1e-8);
    }

    @Test
    void convertBetweenTwoEntries() {
        // A is unturned with parity +1 at (100, 200); B is turned 90 degrees with parity -1 at
        // (160, 240). B's ideal origin lies 60 and 40 arcsec from A's reference, so it lands at A
        // ideal (60, 40).
        SiafEntry a = entry("A", 100, 200, 0, 1);
        SiafEntry b = entry("B", 160, 240, 90, -1);
        Point2D.Double bOrigin = SiafEntry.convert(new Point2D.Double(0, 0), RefFrame.IDEAL, b, RefFrame.IDEAL, a);
        assertPoint(60, 40, bOrigin, 1e-3);
        assertPoint(0, 0, SiafEntry.convert(bOrigin, RefFrame.IDEAL, a, RefFrame.IDEAL, b), 1e-8);
        // B's science reference is its ideal origin, which is A ideal (60, 40). Idl2Sci then gives
        // 10 × 60 - 1e-3 × 60² = 600 - 3.6 and 10 × 40 - 1e-3 × 40² = 400 - 1.6 pixels from A's
        // reference.
        Point2D.Double aScience = SiafEntry.convert(new Point2D.Double(500.5, 500.5), RefFrame.SCIENCE, b, RefFrame.SCIENCE, a);
        assertPoint(500.5 + 600 - 3.6, 500.5 + 400 - 1.6, aScience, 0.01);
    }

    @Test
    void validateFindsEachProblem() {
        // An entry made straight from the factory reports no problems.
        assertTrue(entry("sound", 0, 0, 0, 1).validate().isEmpty());

        SiafEntry missing = entry("missing", 0, 0, 0, 1);
        // A missing vertex array yields exactly one ERROR.
        missing.YIdlVert = null;
        assertProblem(SiafProblem.Severity.ERROR, "missing", missing.validate());

        SiafEntry uneven = entry("uneven", 0, 0, 0, 1);
        // Four X vertices against three Y vertices is an error.
        uneven.YIdlVert = new double[] {1, 2, 3};
        assertProblem(SiafProblem.Severity.ERROR, "4 values but YIdlVert has 3", uneven.validate());

        SiafEntry empty = entry("empty", 0, 0, 0, 1);
        empty.XIdlVert = empty.YIdlVert = new double[0];
        // A QUAD needs vertices, but the same empty arrays pass once the shape is CIRC.
        assertProblem(SiafProblem.Severity.ERROR, "QUAD aperture has no ideal vertices", empty.validate());
        empty.AperShape = SiafEntry.SiafShape.CIRC;
        assertTrue(empty.validate().isEmpty());

        SiafEntry shortCoefficients = entry("short", 0, 0, 0, 1);
        // Degree 3 needs 9 coefficients while each array still holds 5; four problems come back,
        // the first about Sci2IdlCoefX.
        shortCoefficients.Sci2IdlDegree = 3;
        List<SiafProblem> problems = shortCoefficients.validate();
        assertEquals(4, problems.size());
        assertProblem(SiafProblem.Severity.ERROR, "Sci2IdlCoefX has 5 coefficients; degree 3 needs 9.", problems.subList(0, 1));

        SiafEntry notInverse = entry("notInverse", 0, 0, 0, 1);
        // Changing the constant from 10 to 10.01 breaks the inverse check by 0.1%, which is
        // reported only as a WARNING.
        notInverse.Idl2SciCoefX[0] = 10.01;
        assertProblem(SiafProblem.Severity.WARNING, "does not invert", notInverse.validate());
    }

    /**
     * Requires exactly one problem, with the given severity and a message containing the given
     * text; on failure the list or the message is shown.
     */
    private static void assertProblem(SiafProblem.Severity severity, String text, List<SiafProblem> problems) {
        assertEquals(1, problems.size(), problems.toString());
        assertSame(severity, problems.get(0).getSeverity());
        assertTrue(problems.get(0).getMessage().contains(text), problems.get(0).getMessage());
    }

    @Test
    void entriesLookUpByNameAndWarnOfDuplicates() {
        SiafEntries entries = new SiafEntries();
        SiafEntry a = entry("A", 0, 0, 0, 1);
        SiafEntry b = entry("B", 0, 0, 0, 1);
        entries.add(a);
        entries.add(b);
        assertSame(b, entries.getByName("B"));
        // With several names the first one found is returned, or null if none is found; the array
        // form returns every entry found in the order asked for and skips unknown names.
        assertSame(a, entries.getByName("missing", "A"));
        assertNull(entries.getByName("missing", "gone"));
        SiafEntries some = entries.getByName(new String[] {"B", "missing", "A"});
        assertEquals(List.of(b, a), some);
        assertTrue(entries.validate().isEmpty());

        SiafEntries twice = new SiafEntries();
        twice.add(a);
        // A second entry named "A" gives a single list-level WARNING with no entry attached.
        twice.add(entry("A", 1, 1, 0, 1));
        List<SiafProblem> problems = twice.validate();
        assertEquals(1, problems.size());
        assertNull(problems.get(0).getEntry());
        assertEquals("WARNING:  Siaf contains duplicate aperture names.", problems.get(0).toString());
    }
}
