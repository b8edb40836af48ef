/*
 * Checks how Siaf turns aperture entries into java.awt shapes: plain outlines, circles, curved
 * grids, axis arrows and V-frame axes, each placed in a chosen reference frame. Each test builds
 * shapes from SiafEntryTest fixtures and checks them only through bounding boxes and segment
 * counts. Shapes are always drawn relative to a second entry and frame, so one aperture can be
 * placed in another's coordinates.
 */
package edu.belsavel.util.siaf;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import edu.belsavel.util.angle.Angle;
import edu.belsavel.util.coords.Coords;

import java.awt.Shape;
import java.awt.geom.Ellipse2D;
import java.awt.geom.PathIterator;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

import org.junit.jupiter.api.Test;

class SiafTest {

    /**
     * Later steps reassign AperShape on this field; they rely on JUnit's default of a fresh test
     * instance for each method.
     */
    private final SiafEntry fEntry = SiafEntryTest.entry("A", 100, 200, 0, 1);

    /** Returns {number of subpaths, number of points} of the shape. */
    private static int[] count(Shape shape) {
        // Every segment type is counted, close segments included, so a closed four-corner outline
        // can report five.
        int[] counts = new int[2];
        // Six doubles hold the up to three points a cubic segment writes.
        double[] coords = new double[6];
        for (PathIterator it = shape.getPathIterator(null); !it.isDone(); it.next()) {
            if (it.currentSegment(coords) == PathIterator.SEG_MOVETO) {
                counts[0]++;
            }
            counts[1]++;
        }
        return counts;
    }

    /**
     * Each frame gets its own tolerance because mapping between frames adds numeric error.
     */
    private static void assertBounds(double x, double y, double w, double h, Shape shape, double tolerance) {
        Rectangle2D bounds = shape.getBounds2D();
        assertEquals(x, bounds.getX(), tolerance);
        assertEquals(y, bounds.getY(), tolerance);
        assertEquals(w, bounds.getWidth(), tolerance);
        assertEquals(h, bounds.getHeight(), tolerance);
    }

    @Test
    void apertureShapesInAnyFrame() {
        assertBounds(-50, -50, 100, 100, Siaf.getIdlShape(fEntry), 1e-6);
        assertBounds(0, 0, 1000, 1000, Siaf.getSiafShape(fEntry, RefFrame.SCIENCE, fEntry, RefFrame.SCIENCE), 0.05);
        assertBounds(0, 0, 1000, 1000, Siaf.getSiafShape(fEntry, RefFrame.DETECTOR, fEntry, RefFrame.DETECTOR), 0.1);
        // The detector outline turned by DetSciYAng = 30 degrees in the science frame.
        double side = 1000 * (Math.cos(Math.toRadians(30)) + Math.sin(Math.toRadians(30)));
        // With cos 30 = 0.866 and sin 30 = 0.5, the turned square's box is about 1366 wide, not
        // 1000.
        assertEquals(side, Siaf.getSiafShape(fEntry, RefFrame.DETECTOR, fEntry, RefFrame.SCIENCE).getBounds2D().getWidth(), 0.2);

        SiafEntry other = SiafEntryTest.entry("B", 160, 240, 0, 1);
        // Aperture B placed in A's ideal frame keeps its 100 by 100 size but moves to (10, -10).
        assertBounds(10, -10, 100, 100, Siaf.getSiafShape(other, RefFrame.IDEAL, fEntry, RefFrame.IDEAL), 0.01);
        assertEquals(5, count(Siaf.getSiafShape(other, RefFrame.IDEAL, fEntry, RefFrame.IDEAL))[1]);

        fEntry.AperShape = SiafEntry.SiafShape.CIRC;
        // A circular aperture comes back as a true ellipse, not a polygon.
        assertTrue(Siaf.getIdlShape(fEntry) instanceof Ellipse2D);
        // A circle of diameter XSciSize = 1000 about its centre (1000, 1000), in either form.
        assertBounds(500, 500, 1000, 1000, Siaf.getIdlShape(fEntry), 1e-9);
        assertBounds(500, 500, 1000, 1000, Siaf.getSiafShape(fEntry, RefFrame.IDEAL, fEntry, RefFrame.IDEAL), 1e-3);
        fEntry.AperShape = SiafEntry.SiafShape.POLY;
        // A polygon aperture has no ideal shape.
        assertNull(Siaf.getIdlShape(fEntry));
    }

    @Test
    void curvedGridsFollowTheDistortion() {
        Shape grid = Siaf.getCurvedSiafShape(fEntry, RefFrame.IDEAL, fEntry, RefFrame.IDEAL, 10, 6);
        // Four edges plus four division lines each way, ten points each.
        assertEquals(12, count(grid)[0]);
        // The count is 12 subpaths times 10 points each.
        assertEquals(120, count(grid)[1]);
        assertBounds(-50, -50, 100, 100, grid, 1e-4);

        Shape outline = Siaf.getCurvedSiafShape(fEntry, RefFrame.IDEAL, fEntry, RefFrame.SCIENCE, 10, 2);
        // With 2 divisions only the four edges remain.
        assertEquals(4, count(outline)[0]);
        Rectangle2D bounds = outline.getBounds2D();
        // The ideal corner (50, 50) maps to the top right of the science-frame box, so max x and
        // max y both come from it.
        Point2D.Double corner = fEntry.idlToSci(new Point2D.Double(50, 50));
        assertEquals(corner.x, bounds.getMaxX(), 1e-3);
        assertEquals(corner.y, bounds.getMaxY(), 1e-3);

        fEntry.AperShape = SiafEntry.SiafShape.POLY;
        assertEquals(1, count(Siaf.getCurvedSiafShape(fEntry, RefFrame.IDEAL, fEntry, RefFrame.IDEAL, 10, 6))[0]);
        fEntry.AperShape = SiafEntry.SiafShape.CIRC;
        // Curved grids need a rectangle or polygon; a circle gives null.
        assertNull(Siaf.getCurvedSiafShape(fEntry, RefFrame.IDEAL, fEntry, RefFrame.IDEAL, 10, 6));
    }

    @Test
    void axesArrowsAndVAxes() {
        Shape axes = Siaf.getAxes(fEntry, RefFrame.IDEAL, Siaf.getIdlShape(fEntry), fEntry, RefFrame.IDEAL);
        // 30% of the 100 arcsec side, with barbs 3 back and 2 aside.
        assertBounds(-2, -2, 32, 32, axes, 1e-6);
        // Two axes of two subpaths each, shaft and head, as the single arrow below shows.
        assertEquals(4, count(axes)[0]);

        Shape arrow = Siaf.getArrow(new Point2D.Double(0, 0), new Point2D.Double(10, 0), new Point2D.Double(8, 1), new Point2D.Double(8, -1));
        assertEquals(2, count(arrow)[0]);
        // The box spans tail to tip in x and the two barbs in y.
        assertBounds(0, -1, 10, 2, arrow, 1e-9);

        Shape vAxes = Siaf.getVAxes(100, fEntry, RefFrame.IDEAL);
        double[] first = new double[6];
        // A fresh iterator's current segment is the first move-to, the V origin.
        vAxes.getPathIterator(null).currentSegment(first);
        Point2D.Double origin = fEntry.vToSiaf(RefFrame.IDEAL, new Coords(Angle.arcsecs(0), Angle.arcsecs(0)));
        assertEquals(-100, origin.x, 1e-3);
        assertEquals(origin.x, first[0], 1e-3);
        assertEquals(origin.y, first[1], 1e-3);
        assertBounds(-100 - 8, -200 - 8, 108, 108, vAxes, 0.05);
    }
}
