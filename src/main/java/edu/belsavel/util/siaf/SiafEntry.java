/*
 * Converts points of one aperture among its detector, science and ideal frames and V2/V3. Detector
 * and science differ by a rotation through DetSciYAng, with x flipped by DetSciParity, about their
 * reference points. Science and ideal are joined by the Sci2Idl and Idl2Sci polynomials applied to
 * offsets. Ideal and V2/V3 are joined by a rotation through V3IdlYAng about (V2Ref, V3Ref).
 * convert chains these steps, and validate checks the vertex and coefficient arrays before testing
 * that the two polynomials undo each other.
 */
package edu.belsavel.util.siaf;

import edu.belsavel.util.angle.Angle;
import edu.belsavel.util.coords.Coords;
import edu.belsavel.util.coords.Transform;

import java.awt.geom.Point2D;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Vector;

/**
 * One aperture of a SIAF, with the conversions between its frames. Detector and science
 * coordinates are in pixels, ideal and V2/V3 coordinates in arc seconds.
 */
public class SiafEntry {

    /**
     * validate demands ideal vertices for QUAD and POLY; a CIRC entry may have none.
     */
    public enum SiafShape {
        QUAD,
        POLY,
        CIRC
    }

    public enum SiafType {
        FULLSCA,
        SUBARRAY,
        ROI,
        COMPOUND,
        SLIT,
        OSS,
        TRANSFORM
    }

    /**
     * Ideal to science and back must agree within this many arc seconds on every ideal vertex.
     */
    private static final double INVERSE_TOLERANCE = 0.01;

    /**
     * The fields are public and start unset. Readers fill them in, and every conversion reads them
     * afresh on each call, so changing a field affects the next conversion at once.
     */
    public String InstrName;
    public String AperName;
    public String DetName;
    public String Comment;
    public GregorianCalendar UseDate;
    public SiafType AperType;
    public SiafShape AperShape;

    public int XDetSize;
    public int YDetSize;
    public double XDetRef;
    public double YDetRef;
    public int XSciSize;
    public int YSciSize;
    public double XSciRef;
    public double YSciRef;
    public double XSciScale;
    public double YSciScale;

    /**
     * DetSciParity multiplies an x offset. sciToDet undoes detToSci only when it is 1 or -1, since
     * its square must come out as 1.
     */
    public Angle DetSciYAng;
    public int DetSciParity;
    public Angle V3SciXAng;
    public Angle V3SciYAng;

    /**
     * The coefficient arrays hold the terms x, y, x^2, xy, y^2, ... up to this degree, with no
     * constant term, as Transform.applyDistortionPolynomial reads them.
     */
    public int Sci2IdlDegree;
    /**
     * Sci2IdlDegree also sets the needed length of the Idl2Sci arrays. checkCoefficients asks for
     * (d+1)(d+2)/2 - 1 terms in each, e.g. 20 for degree 5, which is the size PrdSiafEntry
     * allocates.
     */
    public double[] Sci2IdlCoefX;
    public double[] Sci2IdlCoefY;
    public double[] Idl2SciCoefX;
    public double[] Idl2SciCoefY;

    public double[] XIdlVert;
    public double[] YIdlVert;

    /**
     * VIdlParity flips ideal x before the V3IdlYAng rotation. vToIdlPrecise multiplies by it
     * again, which restores x only for 1 or -1.
     */
    public Angle V2Ref;
    public Angle V3Ref;
    public Angle V3IdlYAng;
    public int VIdlParity;

    /**
     * Converts a point from fromFrame of fromEntry to toFrame of toEntry. Between two different
     * entries the point passes through V2/V3.
     */
    public static Point2D.Double convert(Point2D.Double point, RefFrame fromFrame, SiafEntry fromEntry,
            RefFrame toFrame, SiafEntry toEntry) {
        // Every source frame is first brought to the ideal frame of fromEntry. The test is on
        // identity, so a distinct but equal entry still takes the V2/V3 round trip, while the same
        // entry skips it.
        Point2D.Double idl = fromEntry.anyToIdl(point, fromFrame);
        if (fromEntry != toEntry) {
            idl = toEntry.vToIdlPrecise(fromEntry.idlToVPrecise(idl));
        }
        return toEntry.idlToAny(idl, toFrame);
    }

    /**
     * Detector points go through science first. For IDEAL, or any other frame value, the argument
     * itself comes back, not a copy.
     */
    public Point2D.Double anyToIdl(Point2D.Double point, RefFrame frame) {
        if (frame == RefFrame.DETECTOR) {
            return sciToIdl(detToSci(point));
        } else if (frame == RefFrame.SCIENCE) {
            return sciToIdl(point);
        }
        return point;
    }

    private Point2D.Double idlToAny(Point2D.Double idl, RefFrame frame) {
        if (frame == RefFrame.DETECTOR) {
            return idlToDet(idl);
        } else if (frame == RefFrame.SCIENCE) {
            return idlToSci(idl);
        }
        return idl;
    }

    /**
     * V2/V3 to ideal (precise), then to the given frame of this aperture.
     */
    public Point2D.Double vToSiaf(RefFrame frame, Coords v) {
        return idlToAny(vToIdlPrecise(v), frame);
    }

    /**
     * Rotates the offset from the detector reference by DetSciYAng, then flips x by parity.
     * Example: angle 0, parity -1, and a point 10 right of and 5 above the detector reference give
     * (XSciRef - 10, YSciRef + 5).
     */
    private Point2D.Double detToSci(Point2D.Double det) {
        double dx = det.x - XDetRef;
        double dy = det.y - YDetRef;
        double cos = Angle.cos(DetSciYAng);
        double sin = Angle.sin(DetSciYAng);
        return new Point2D.Double(
                XSciRef + DetSciParity * (dx * cos + dy * sin),
                YSciRef - dx * sin + dy * cos);
    }

    private Point2D.Double sciToDet(Point2D.Double sci) {
        double dx = sci.x - XSciRef;
        double dy = sci.y - YSciRef;
        double cos = Angle.cos(DetSciYAng);
        double sin = Angle.sin(DetSciYAng);
        return new Point2D.Double(
                XDetRef + DetSciParity * dx * cos - dy * sin,
                YDetRef + DetSciParity * dx * sin + dy * cos);
    }

    /**
     * The polynomials take offsets from the science reference and have no constant term, so
     * (XSciRef, YSciRef) maps to ideal (0, 0).
     */
    private Point2D.Double sciToIdl(Point2D.Double sci) {
        double dx = sci.x - XSciRef;
        double dy = sci.y - YSciRef;
        return new Point2D.Double(
                Transform.applyDistortionPolynomial(dx, dy, Sci2IdlDegree, Sci2IdlCoefX, AperName),
                Transform.applyDistortionPolynomial(dx, dy, Sci2IdlDegree, Sci2IdlCoefY, AperName));
    }

    public Point2D.Double idlToSci(Point2D.Double idl) {
        return new Point2D.Double(
                XSciRef + Transform.applyDistortionPolynomial(idl.x, idl.y, Sci2IdlDegree, Idl2SciCoefX, AperName),
                YSciRef + Transform.applyDistortionPolynomial(idl.x, idl.y, Sci2IdlDegree, Idl2SciCoefY, AperName));
    }

    public Point2D.Double idlToDet(Point2D.Double idl) {
        return sciToDet(idlToSci(idl));
    }

    /**
     * The plane form: the ideal point rotated by V3IdlYAng, with its x flipped by VIdlParity, and
     * added to the reference point.
     */
    public Coords idlToV(Point2D.Double idl) {
        // Example: V3IdlYAng 0, VIdlParity -1 and ideal (10, 5) give V2Ref - 10 and V3Ref + 5 arc
        // seconds. convert uses the precise form instead of this one.
        double x = VIdlParity * idl.x;
        double cos = Angle.cos(V3IdlYAng);
        double sin = Angle.sin(V3IdlYAng);
        return new Coords(
                Angle.arcsecs(V2Ref.inArcsecs() + x * cos + idl.y * sin),
                Angle.arcsecs(V3Ref.inArcsecs() - x * sin + idl.y * cos));
    }

    /**
     * The same rotation as idlToV, on the tangent plane about (V2Ref, V3Ref).
     */
    public Coords idlToVPrecise(Point2D.Double idl) {
        // The ideal origin is the tangent point. vToIdlPrecise passes the same centre, the same
        // origin and the same negated angle, and reapplies the parity afterwards, so the two
        // mirror each other.
        Point2D.Double position = new Point2D.Double(VIdlParity * idl.x, idl.y);
        return Transform.tangentPlaneToAngular(new Coords(V2Ref, V3Ref), position,
                new Point2D.Double(0.0, 0.0), V3IdlYAng.times(-1.0));
    }

    public Point2D.Double vToIdlPrecise(Coords v) {
        Point2D.Double idl = Transform.angularToTangentPlane(new Coords(V2Ref, V3Ref),
                new Point2D.Double(0.0, 0.0), v, V3IdlYAng.times(-1.0));
        return new Point2D.Double(VIdlParity * idl.x, idl.y);
    }

    /**
     * Consistency tests of this entry alone. A sound entry gives an empty list.
     */
    public List<SiafProblem> validate() {
        List<SiafProblem> problems = new Vector<SiafProblem>();

        // The else-if chain reports at most one vertex problem. A CIRC entry with no vertices
        // counts as usable, and the round trip below then runs zero times.
        boolean verticesUsable = false;
        if (XIdlVert == null || YIdlVert == null) {
            problems.add(error("Ideal vertices are missing."));
        } else if (XIdlVert.length != YIdlVert.length) {
            problems.add(error("XIdlVert has " + XIdlVert.length + " values but YIdlVert has " + YIdlVert.length + "."));
        } else if (XIdlVert.length == 0 && (AperShape == SiafShape.QUAD || AperShape == SiafShape.POLY)) {
            problems.add(error(AperShape + " aperture has no ideal vertices."));
        } else {
            verticesUsable = true;
        }

        // Non-short-circuit & is used so that all four arrays are checked and each shortfall is
        // reported; && would stop at the first.
        boolean coefficientsUsable = checkCoefficients("Sci2IdlCoefX", Sci2IdlCoefX, problems)
                & checkCoefficients("Sci2IdlCoefY", Sci2IdlCoefY, problems)
                & checkCoefficients("Idl2SciCoefX", Idl2SciCoefX, problems)
                & checkCoefficients("Idl2SciCoefY", Idl2SciCoefY, problems);

        // The round trip runs only when the vertex arrays match and every coefficient array is
        // long enough.
        if (verticesUsable && coefficientsUsable) {
            for (int i = 0; i < XIdlVert.length; i++) {
                Point2D.Double vertex = new Point2D.Double(XIdlVert[i], YIdlVert[i]);
                // Goes from ideal to science by Idl2Sci and back by Sci2Idl; the miss is in arc
                // seconds, e.g. 0.02 exceeds the 0.01 tolerance. Only the first failing vertex is
                // reported, and as a warning rather than an error.
                double miss = vertex.distance(sciToIdl(idlToSci(vertex)));
                if (miss > INVERSE_TOLERANCE) {
                    problems.add(new SiafProblem(this, SiafProblem.Severity.WARNING,
                            "Idl2Sci does not invert Sci2Idl: ideal vertex " + (i + 1) + " comes back "
                                    + miss + " arcsec away.", null));
                    break;
                }
            }
        }
        return problems;
    }

    private boolean checkCoefficients(String name, double[] coefficients, List<SiafProblem> problems) {
        // Counts the terms of degree 1 to d: (d+1)(d+2)/2 - 1, so 0 for degree 0 and 9 for degree
        // 3. A null array counts as length 0, and longer arrays pass.
        int needed = ((Sci2IdlDegree + 1) * (Sci2IdlDegree + 2)) / 2 - 1;
        int length = coefficients == null ? 0 : coefficients.length;
        if (length < needed) {
            problems.add(error(name + " has " + length + " coefficients; degree " + Sci2IdlDegree + " needs " + needed + "."));
            return false;
        }
        return true;
    }

    private SiafProblem error(String message) {
        return new SiafProblem(this, SiafProblem.Severity.ERROR, message, null);
    }
}
