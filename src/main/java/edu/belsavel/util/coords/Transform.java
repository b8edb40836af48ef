package edu.belsavel.util.coords;

import Jama.Matrix;

import edu.belsavel.util.angle.Angle;
import edu.belsavel.util.angle.AngleUnits;

import java.awt.geom.Line2D;
import java.awt.geom.Point2D;

/**
 * Transform contains static utility methods to transform coordinate
 * values into other coordinate systems
 *
 */

public class Transform {
    
    /**
     * Each constant's index is the matrix row and column that rotationMatrix keeps fixed for
     * rotations about that axis.
     */
    public enum Axis {
        V1(0), V2(1), V3(2);
        public int index = 0;

        /**
         * private constructor, index identifies the index into a matrix
         * with an ordering of V1,V2,V3
         *
         * @param index the matrix index of this axis
         */
        private Axis(int index) {
            this.index = index;
        }
    }

    /**
     *
     * @param raRef   center of the local tangent system
     * @param pos     xy position in arc seconds to transform from the tangent plane
     * @param refels  reference position in arc seconds
     * @param fpa     position angle
     * @return the sky position of pos
     */
    static public Coords tangentPlaneToAngular(Coords raRef,
            Point2D.Double pos,
            Point2D.Double refels,
            Angle fpa) {

        // The local frame is centred on lon 0, lat 0, so cos(lat) is 1 and sin(lat) is 0 in the
        // declination formula below.
        Coords origin = Coords.ZERO;

        // Both points are rotated by the same angle, so their difference is taken in the rotated
        // frame.
        refels = rotate(refels, fpa);
        pos    = rotate(pos,    fpa);

        Angle v3l = new Angle(pos.x, AngleUnits.ARCSECS);
        Angle v2l = new Angle(pos.y, AngleUnits.ARCSECS);

        Angle v3refelsl = new Angle(refels.x, AngleUnits.ARCSECS);
        Angle v2refelsl = new Angle(refels.y, AngleUnits.ARCSECS);

        // The offsets are position minus reference, as angularToTangentPlane adds the reference
        // position to the projected offset.
        Angle dva = v3l.minus(v3refelsl);
        Angle dvd = v2l.minus(v2refelsl);

        // This is the inverse gnomonic scale 1/sqrt(1 + a^2 + b^2). Zero offsets give 1, so the
        // result lands exactly on the origin.
        double rfactor =
                1. / Math.sqrt(1. +
                dva.inRadians()*dva.inRadians() +
                dvd.inRadians()*dvd.inRadians());

        // Dec of vv
        Angle dvv = Angle.asin(rfactor *
                (dvd.inRadians() * Angle.cos(origin.lat()) +
                Angle.sin(origin.lat())));

         // asin confines this longitude offset to plus or minus 90 degrees about the origin.
         Angle rvv = origin.lon().plus(
                Angle.asin (rfactor * dva.inRadians() / Angle.cos(dvv)));

        // With yaw, pitch and roll all zero, this reduces to R3(ra) * R2(-dec). That carries lon
        // 0, lat 0 onto raRef.
        Matrix M = createChangeMatrix(Angle.ZERO, Angle.ZERO, raRef.lon(), raRef.lat(), Angle.ZERO);

        return skyPositionAtVCoord(rvv, dvv, M);

    }

    /**
     * Projects a sky position onto the tangent plane about a reference point,
     * offset by a reference position and rotated by the roll angle.
     *
     * @param refCoord  center of the local tangent system
     * @param plateref  reference position in arc seconds
     * @param pt        sky position to project
     * @param roll      roll angle
     * @return the tangent plane position in arc seconds
     */
    static public Point2D.Double angularToTangentPlane(Coords refCoord,
            Point2D.Double plateref,
            Coords pt, Angle roll) {
        // plateref is rotated into the same frame as the projected offsets before they are added.
        // The sum is rotated back by -roll on return.
        plateref = rotate(plateref, roll);

        // Enter right ascension and declination of vector

        Angle rv = refCoord.lon();
        Angle dv = refCoord.lat();
        Angle pva = new Angle(plateref.x, AngleUnits.ARCSECS);
        Angle pvd = new Angle(plateref.y, AngleUnits.ARCSECS);
        Angle rvv = pt.lon();
        Angle dvv = pt.lat();


        // This is the cosine of the angular separation between pt and refCoord. It is 0 at 90
        // degrees apart, which makes the divisions below blow up, and negative beyond that.
        double cdv = Angle.cos(rvv.minus(rv)) * Angle.cos(dvv) * Angle.cos(dv) +
                Angle.sin(dvv) * Angle.sin(dv);
        Angle pz = pva.plus(new Angle(Angle.sin(rvv.minus(rv)) * Angle.cos(dvv) / cdv, AngleUnits.RADIANS));
        Angle py = pvd.plus(new Angle((Angle.sin(dvv) / cdv - Angle.sin(dv)) / Angle.cos(dv), AngleUnits.RADIANS));

        // Rotate back by the negative roll
        return rotate(new Point2D.Double(pz.inArcsecs(), py.inArcsecs()), roll.times(-1.0));
    }

    /**
     * rotate takes a pair of x,y coords and rotates them through an angle.
     * @param pt
     * @param angle
     * @return
     */
    static public Point2D.Double rotate(Point2D.Double pt, Angle angle) {
        // When the angle is zero the caller's own instance is returned, not a copy. Mutating the
        // result then mutates the input.
        Point2D.Double ret = pt;
        if ( ! angle.isZero()) {
            double x = pt.x * Angle.cos(angle) - pt.y * Angle.sin(angle);
            double y = pt.x * Angle.sin(angle) + pt.y * Angle.cos(angle);
            ret = new Point2D.Double(x, y);
        }
        return ret;
    }

    /**
     * Form the unit vector given the right ascension and declination
     *
     * @param pt  the longitude and latitude of the vector
     * @return the constructed Matrix
     */

    static public Matrix unit ( Coords pt ){
        return unit( pt.lon(), pt.lat());
    }


    /**
     * Example: ra 90 degrees, dec 0 gives (0, 1, 0).
     */
    static public Matrix unit ( Angle ra, Angle dec ){

        double[][] unit = new double [3][1];
        unit[0][0] = Angle.cos(ra)*Angle.cos(dec);
        unit[1][0] = Angle.sin(ra)*Angle.cos(dec);
        unit[2][0] = Angle.sin(dec);
        return new Matrix (unit);
    }

    /**
     * Convert unit vectors to right ascension and declination
     *
     * @param v matrix: column array ( x, y, z ) of the unit vector
     * @returns a Coords structure
     *
     */

    static public Coords angles(Matrix v) {
        double[][] a = v.getArray();
        Angle l = Angle.atan2(a[1][0], a[0][0]);

        Angle b = Angle.asin(a[2][0]);

        return new Coords(l, b);
    }

    /**
     * Form a rotation matrix that rotates through an angle about
     * the axis.  Rotation is counterclockwise when looking in the
     * direction of the axis toward the origin.
     *
     * @param axis  the axis (V1 == x, V2 == y, V3 == z)
     * @param angle the rotation angle
     * @return the constructed Matrix
     */
    static public Matrix rotationMatrix(Axis axis, Angle angle) {

        Matrix R = new Matrix(3, 3, 0.0);
        // The other two indices are cyclic. For V3 (index 2) they are 0 then 1, which gives the
        // usual [[c, -s], [s, c]] block in rows and columns 0 and 1.
        int i1 = (axis.index + 1) % 3;
        int i2 = (axis.index + 2) % 3;
        R.set(axis.index, axis.index, 1.);
        R.set(i1, i1, Angle.cos(angle));
        R.set(i2, i2, Angle.cos(angle));
        R.set(i1, i2, -Angle.sin(angle));
        R.set(i2, i1, Angle.sin(angle));
        return R;
    }

    /**
     * createTelescopeAttitudeMatrix Creates a matrix that relates the Telescope
     * coordinates to the Sky Coordinates
     *
     * @param yaw Angle
     * @param pitch Angle
     * @param roll Angle
     * @param ra Angle
     * @param dec Angle
     * @return matrix
     */

    static public Matrix createTelescopeAttitudeMatrix(Angle yaw, Angle pitch,
            Angle ra, Angle dec, Angle roll) {

        return createSphericalRotationMatrix(yaw, pitch, ra, dec, roll);
    }

    static public Matrix createTelescopeAttitudeMatrix( Coords telescope, Coords pointing, Angle roll) {
        return createSphericalRotationMatrix(telescope.lon(), telescope.lat(), pointing.ra(), pointing.dec(), roll);
    }
    
    static public Matrix createChangeMatrix(Angle yaw, Angle pitch,
            Angle ra, Angle dec, Angle roll) {

        return createSphericalRotationMatrix(yaw, pitch, ra, dec, roll);
    }

    /**
     * createChangeMatrix Creates a matrix that relates two spherical coordinate
     * systems. It is used by the coords object to go from ra dec to lat long.
     *
     * @param yaw the rotation around the V3 axis
     * @param pitch the rotation around the V2 axis
     * @param ra the ra rotation
     * @param dec the dec rotation
     * @param roll roll Angle
     * @return Matrix the change matrix
     */

    static private Matrix createSphericalRotationMatrix(Angle yaw, Angle pitch,
            Angle ra, Angle dec, Angle roll) {

        // The product is R3(ra) * R2(-dec) * R1(-roll) * R2(pitch) * R3(-yaw). Matrix products do
        // not commute, so this order and these signs fix the meaning of every angle.
        Matrix v2pitch = rotationMatrix(Axis.V2, pitch);
        Matrix v3yaw  = rotationMatrix(Axis.V3,yaw.times(-1.0));

        Matrix mat = v2pitch.times(v3yaw);

        Matrix v1roll = rotationMatrix(Axis.V1, roll.times(-1.0));
        Matrix v2dec = rotationMatrix(Axis.V2, dec.times(-1.0));
        Matrix v3ra = rotationMatrix(Axis.V3, ra);

        Matrix decRoll = v2dec.times(v1roll);

        mat = v3ra.times(decRoll).times(mat);
        return mat;
    }


    public static Angle rollAtVCoord(Angle ra, Angle dec, Matrix changeMatrix) {
        double MAT[][] = changeMatrix.getArray();

        // Both terms come from rows 0 to 2 of the change matrix evaluated at (ra, dec). atan2
        // keeps the quadrant that a plain atan of num/den would lose.
        double num = (MAT[0][0]*MAT[1][2] - MAT[1][0]*MAT[0][2])*Angle.cos(ra)
                + (MAT[0][1]*MAT[1][2] - MAT[1][1]*MAT[0][2])*Angle.sin(ra);
        
        double den = -(MAT[2][0]*Angle.cos(ra) + MAT[2][1]*Angle.sin(ra))*Angle.sin(dec)
                + (MAT[2][2]*Angle.cos(dec));

        return Angle.atan2(num,den);
    }

    public static Angle rollAtVCoord(Coords sky, Matrix changeMatrix) {
        return rollAtVCoord(sky.lon(), sky.lat(), changeMatrix);
    }


    /**
     * skyPositionAtVCoord Computes the right ascension and declination given
     * the V2 and V3 coordinates and the attitude matrix
     *
     * @param V2 Angle
     * @param V3 Angle
     * @param mat Matrix
     * @return Coords
     */

    public static Coords skyPositionAtVCoord(Angle V2, Angle V3, Matrix mat) {
        return angles(mat.times(unit(V2,V3)));
    }

    public static Coords skyPositionAtVCoord(Coords pt, Matrix mat) {
        return skyPositionAtVCoord( pt.lon(), pt.lat(), mat);
    }

    /**
     * vCoordAtSkyPosition Computes the V2 and V3 coordinates given the ra and
     * dec and the attitude matrix
     *
     * @param ra Angle
     * @param dec Angle
     * @param mat Matrix
     * @return Coords
     */

    public static Coords vCoordAtSkyPosition(Angle ra, Angle dec, Matrix mat) {
        // The inverse of the change matrix maps sky coordinates back to V coordinates.
        return skyPositionAtVCoord(ra, dec, mat.inverse());
    }

    public static Coords vCoordAtSkyPosition( Coords pt, Matrix changeMatrix ) {
        return vCoordAtSkyPosition(pt.ra(), pt.dec(), changeMatrix);
    }


    public static double applyDistortionPolynomial(double x, double y,
    		int degree, double[] Coef, String errorText) {
    	double val = 0;
        String s = "";
        String c = "";
        // There is no constant term, so terms run from degree 1 up to degree. Degree 2 uses 5
        // coefficients in this order: x, y, x^2, xy, y^2.
        int maxN = ((degree + 1) * (degree + 2))/2 - 1;
        int i = 0;
        // A longer array is accepted, and its extra entries are ignored.
        if (maxN <= Coef.length) {
	        for (int p = 1 ; p <= degree ; p += 1) {
	        	for (int q = 0 ; q <= p ; q += 1) {
		        	String z = String.format("C[%d](x^%d)(y^%d) + ", i, p-q, q);
		        	if (degree == 5) {
		        		System.err.println(z);
		        	}
		        	c += String.format("C[%d](x^%d)(y^%d)%s", i, p-q, q,
		        			((p == degree) && (q == p))? "\n" : " + ");
		        	s += String.format("%f(x^%d)(y^%d)%s", Coef[i], p-q, q,
		        			((p == degree) && (q == p))? "\n" : " + ");
		        	// Coefficient i pairs with x^(p-q) * y^q in the order produced by the two
		        	// loops, so the array layout must follow that same order.
		        	val += Coef[i++] * Math.pow(x, p-q) * Math.pow(y, q);
	        	}
	        }
	        
	        if (degree == 5) {
	        	System.err.print("\n\n\n\n");
	        }
        }
        else {
        	throw new IllegalArgumentException("Coefficient array size " + 
        			Coef.length + " not large enough for degree = " + degree);
        }
        
        return val;
    }


    // Even-odd test: counts the polygon edges crossed by a ray from (x, y) toward positive x
    public static boolean polygonContains(double x, double y, Point2D.Double[] vertices) {
        // At least one vertex is required, because the last vertex is read before the loop starts.
        int crossings = 0;
        int numVertices = vertices.length;

        // this last vertex is used for the initial comparison
        double vtx0x = vertices[numVertices - 1].getX();
        double vtx0y = vertices[numVertices - 1].getY();

        for (int ii = 0; ii < numVertices; ii++) {
            double vtx1x = vertices[ii].getX();
            double vtx1y = vertices[ii].getY();

            edge: {
                // horizontal edges never cross the ray
                if (vtx1y != vtx0y) {
                    double minX;
                    if (vtx1x < vtx0x) {
                        // The ray runs toward +x, so a point at or right of the edge's larger x
                        // can never meet that edge.
                        if (x >= vtx0x) {
                            break edge;
                        }
                        minX = vtx1x;
                    } else {
                        if (x >= vtx1x) {
                            break edge;
                        }
                        minX = vtx0x;
                    }

                    double dx;
                    double dy;
                    if (vtx1y < vtx0y) {
                        // The y test is half-open, so a vertex lying exactly on the ray is counted
                        // for only one of its two edges.
                        if (y < vtx1y || y >= vtx0y) {
                            break edge;
                        }
                        // When the point is left of both endpoints, the ray must cross this edge
                        // and no intersection is computed.
                        if (x < minX) {
                            crossings++;
                            break edge;
                        }
                        dx = x - vtx1x;
                        dy = y - vtx1y;
                    } else {
                        if (y < vtx0y || y >= vtx1y) {
                            break edge;
                        }
                        if (x < minX) {
                            crossings++;
                            break edge;
                        }
                        dx = x - vtx0x;
                        dy = y - vtx0y;
                    }

                    // The right side is the edge's x offset at height y, measured from its lower
                    // vertex. A smaller dx means the point lies left of the edge.
                    if (dx < dy / (vtx0y - vtx1y) * (vtx0x - vtx1x)) {
                        crossings++;
                    }
                }
            }

            vtx0x = vtx1x;
            vtx0y = vtx1y;
        }


        // An odd crossing count means the point is inside.
        return ((crossings & 1) != 0);
    }


    

    public static double distanceToEdge(double x, double y, Point2D.Double[] vertices)
    {
        // A null or empty array leaves this at Double.MAX_VALUE.
        double distance = Double.MAX_VALUE;

        if (vertices != null) {
            for (int ii = 0; ii < vertices.length; ii++) {
                // The last vertex pairs with vertex 0, which closes the polygon.
                Point2D.Double next = vertices[0];
                if (ii < vertices.length-1) {
                    next = vertices[ii+1];
                }
                distance = Math.min(distance, Line2D.Double.ptSegDist(vertices[ii].getX(),
                                                                      vertices[ii].getY(),
                                                                      next.getX(),
                                                                      next.getY(),
                                                                      x, y));
            }
        }

        return distance;
    }




	public static void main(String[] args) {
		double x = 0.0;
		double y = 0.0;
		double[] C = new double[100];
		Transform.applyDistortionPolynomial(x, y, 5, C, "test");
		
	}

}
