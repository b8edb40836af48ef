/*
 * Tests the static helpers of Transform: tangent-plane projection in both directions, rotation of
 * a plane point, unit vectors and rotation matrices as Jama matrices, attitude matrices mapping
 * between V-frame coordinates and the sky, evaluation of distortion polynomials, and
 * point-in-polygon and edge-distance checks. The only shared state is the ORIGIN point, which
 * every test reads but none changes.
 */
package edu.belsavel.util.coords;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import Jama.Matrix;

import edu.belsavel.util.angle.Angle;

import java.awt.geom.Point2D;

import org.junit.jupiter.api.Test;

class TransformTest {

    /**
     * Plate reference at (0, 0). Point2D.Double is mutable, so a test that changed it would affect
     * the others.
     */
    private static final Point2D.Double ORIGIN = new Point2D.Double(0, 0);

    @Test
    void tangentPlaneProjectionsUndoEachOther() {
        Coords reference = new Coords(Angle.degrees(10), Angle.degrees(20));
        Point2D.Double position = new Point2D.Double(100, -50);
        Coords sky = Transform.tangentPlaneToAngular(reference, position, ORIGIN, Angle.degrees(30));
        // Plane positions are in arcsecs: (100, -50) lands hypot(100, 50) ≈ 111.8 arcsec from the
        // reference on the sky.
        assertEquals(Math.hypot(100, 50), reference.distanceTo(sky).inArcsecs(), 1e-4);

        Point2D.Double back = Transform.angularToTangentPlane(reference, ORIGIN, sky, Angle.degrees(30));
        assertEquals(100, back.x, 1e-6);
        assertEquals(-50, back.y, 1e-6);
        // With the plate reference moved to (30, 40), the sky distance is measured from that point
        // to (100, -50), and the inverse still returns the original plate position.
        Point2D.Double plateRef = new Point2D.Double(30, 40);
        Coords offsetSky = Transform.tangentPlaneToAngular(reference, position, plateRef, Angle.degrees(30));
        assertEquals(position.distance(plateRef), reference.distanceTo(offsetSky).inArcsecs(), 1e-4);
        back = Transform.angularToTangentPlane(reference, plateRef, offsetSky, Angle.degrees(30));
        assertEquals(100, back.x, 1e-6);
        assertEquals(-50, back.y, 1e-6);

        Point2D.Double point = new Point2D.Double(1, 0);
        // A zero-angle rotation returns the same instance, not a copy; a 90 degree turn sends (1,
        // 0) to y = 1.
        assertSame(point, Transform.rotate(point, Angle.degrees(0)));
        assertEquals(1.0, Transform.rotate(point, Angle.degrees(90)).y, 1e-15);
    }

    @Test
    void rotationAndAttitudeMatrices() {
        // unit builds a column vector from longitude and latitude, so (90, 0) gives 1 in the
        // second row; angles reverses the process.
        Matrix unit = Transform.unit(Angle.degrees(90), Angle.degrees(0));
        assertEquals(1.0, unit.get(1, 0), 1e-15);
        Coords angles = Transform.angles(Transform.unit(Angle.degrees(40), Angle.degrees(-25)));
        assertEquals(40.0, angles.lon().inDegrees(), 1e-9);
        assertEquals(-25.0, angles.lat().inDegrees(), 1e-9);

        // A 90 degree rotation about V3 turns the x unit vector into the y unit vector.
        Matrix turned = Transform.rotationMatrix(Transform.Axis.V3, Angle.degrees(90)).times(Transform.unit(Angle.degrees(0), Angle.degrees(0)));
        assertEquals(1.0, turned.get(1, 0), 1e-15);

        Coords pointing = new Coords(Angle.degrees(150), Angle.degrees(-30));
        // The attitude matrix aims the V-frame point ZERO at the pointing with a roll of 25
        // degrees, so mapping ZERO through it returns the pointing.
        Matrix attitude = Transform.createTelescopeAttitudeMatrix(Coords.ZERO, pointing, Angle.degrees(25));
        Coords boresight = Transform.skyPositionAtVCoord(Coords.ZERO, attitude);
        assertEquals(150.0, boresight.ra().inDegrees(), 1e-9);
        assertEquals(-30.0, boresight.dec().inDegrees(), 1e-9);

        // A V position 300 and -500 arcsec from ZERO goes to the sky and back within 1e-6 arcsec.
        Coords v = new Coords(Angle.arcsecs(300), Angle.arcsecs(-500));
        Coords sky = Transform.skyPositionAtVCoord(v, attitude);
        Coords vBack = Transform.vCoordAtSkyPosition(sky, attitude);
        assertEquals(300.0, vBack.lon().inArcsecs(), 1e-6);
        assertEquals(-500.0, vBack.lat().inArcsecs(), 1e-6);
        // Only the size of the roll is checked, so its sign convention is left open here.
        assertEquals(Math.abs(Transform.rollAtVCoord(Coords.ZERO, attitude).inDegrees()), 25.0, 1e-9);
    }

    @Test
    void distortionPolynomialTerms() {
        // x, y, x^2, xy, y^2 at (2, 3)
        assertEquals(2 + 6 + 12 + 24 + 45, Transform.applyDistortionPolynomial(2, 3, 2, new double[] {1, 2, 3, 4, 5}, "t"), 1e-12);
        // Degree 3 needs 9 coefficients (2 + 3 + 4 terms), so an array of 5 is refused.
        assertThrows(IllegalArgumentException.class, () -> Transform.applyDistortionPolynomial(1, 1, 3, new double[5], "t"));
        // main runs with no arguments, and the test only requires that it does not throw.
        Transform.main(new String[0]);
    }

    @Test
    void polygonContainmentAndEdgeDistance() {
        // An L shape: a 10 by 10 square with its top-right 5 by 5 quarter cut away.
        Point2D.Double[] ell = {new Point2D.Double(0, 0), new Point2D.Double(10, 0), new Point2D.Double(10, 5),
            new Point2D.Double(5, 5), new Point2D.Double(5, 10), new Point2D.Double(0, 10)};
        // (2, 8) lies in the upper arm, (8, 8) in the cut-away notch and (12, 2) to the right of
        // the shape.
        assertTrue(Transform.polygonContains(2, 8, ell));
        assertFalse(Transform.polygonContains(8, 8, ell));
        assertFalse(Transform.polygonContains(12, 2, ell));
        // Corner (0, 0) counts as inside but corner (0, 10) does not, so whether a boundary point
        // is inside depends on where on the boundary it lies.
        assertTrue(Transform.polygonContains(0, 0, ell));
        assertFalse(Transform.polygonContains(0, 10, ell));
        // (2, 8) is 2 from the edge x = 0; (6, 6) sits in the notch 1 from the edges x = 5 and y =
        // 5, so the distance is reported for outside points too. A null polygon gives
        // Double.MAX_VALUE.
        assertEquals(2.0, Transform.distanceToEdge(2, 8, ell), 1e-12);
        assertEquals(1.0, Transform.distanceToEdge(6, 6, ell), 1e-12);
        assertEquals(Double.MAX_VALUE, Transform.distanceToEdge(1, 1, null));
    }
}
