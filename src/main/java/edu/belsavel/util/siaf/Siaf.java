/*
 * Builds Java2D outlines of SIAF apertures, and arrow-style axes, for drawing in one reference
 * frame from an entry defined in another. The methods are static and keep no state. Each public
 * method picks source points from a SiafEntry according to the source frame, maps them point by
 * point through SiafEntry.convert (or vToSiaf for the axes), and joins the results into
 * GeneralPath or Ellipse2D shapes. The curved variant first clips interior grid lines to the
 * outline in the source frame. It then samples the edges and those lines at evenly spaced points
 * before converting, so a nonlinear mapping shows as bent lines rather than straight chords.
 */
package edu.belsavel.util.siaf;

import edu.belsavel.util.angle.Angle;
import edu.belsavel.util.angle.AngleUnits;
import edu.belsavel.util.coords.Coords;

import java.awt.Shape;
import java.awt.geom.Ellipse2D;
import java.awt.geom.GeneralPath;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

/**
    This class is used to create graphical depictions of siaf entries in various reference frames.
*/
public class Siaf
	{
	/**
	 * Draws the aperture in its own ideal frame with no conversion. A QUAD becomes a closed
	 * polygon through the ideal vertices in array order, and a CIRC becomes an ellipse sized by
	 * the science sizes. Any other shape yields null.
	 */
	public static Shape getIdlShape(SiafEntry siafEntry)
		{
		Shape shape = null;

		if (siafEntry.AperShape.equals(SiafEntry.SiafShape.QUAD))
            {
    		GeneralPath path = new GeneralPath();
    		path.moveTo((float)siafEntry.XIdlVert[0], (float)siafEntry.YIdlVert[0]);
            for (int i = 1; i < siafEntry.XIdlVert.length; i++)
                {
                path.lineTo((float)siafEntry.XIdlVert[i], (float)siafEntry.YIdlVert[i]);
                }
    		path.closePath();
    		shape = path;
            }
		else if (siafEntry.AperShape.equals(SiafEntry.SiafShape.CIRC))
			{
			// The corner sits at half the science size, so the ellipse is centred on (XSciSize,
			// YSciSize); XSciSize 10 gives corner x 5, width 10 and centre x 10.
			shape = new Ellipse2D.Double(siafEntry.XSciSize - siafEntry.XSciSize/2.0, siafEntry.YSciSize - siafEntry.YSciSize/2.0, siafEntry.XSciSize, siafEntry.YSciSize);
			}

		return shape;
		}

	/**
	 Returns a shape that can be used to emulate the shape defined by the SIAF entry.
	*/
	public static Shape getSiafShape(SiafEntry fromSiafEntry, RefFrame fromFrame, SiafEntry toSiafEntry, RefFrame toFrame)
		{
		Shape shape = null;
        Point2D.Double topLeft = null;
        Point2D.Double bottomRight = null;
		// Only the vertices are converted, and they are joined by straight segments in the target
		// frame, so any curvature of the mapping between corners is not shown; getCurvedSiafShape
		// samples along the edges instead.
		if (fromSiafEntry.AperShape.equals(SiafEntry.SiafShape.QUAD) || fromSiafEntry.AperShape.equals(SiafEntry.SiafShape.POLY))
			{
            double[] xPoints = null, yPoints = null;
            if (fromFrame.equals(RefFrame.IDEAL))
                {
                xPoints = fromSiafEntry.XIdlVert;
                yPoints = fromSiafEntry.YIdlVert;
                }
            else if (fromFrame.equals(RefFrame.SCIENCE))
                {
                // The SCIENCE and DETECTOR outlines are the full rectangle from the origin to the
                // size, in the order (0,0), (0,Y), (X,Y), (X,0); XSciSize 100 and YSciSize 50 give
                // (0,0), (0,50), (100,50), (100,0).
                xPoints = new double[] {0, 0, fromSiafEntry.XSciSize, fromSiafEntry.XSciSize};
                yPoints = new double[] {0, fromSiafEntry.YSciSize, fromSiafEntry.YSciSize, 0};
                }
            else if (fromFrame.equals(RefFrame.DETECTOR))
                {
                xPoints = new double[] {0, 0, fromSiafEntry.XDetSize, fromSiafEntry.XDetSize};
                yPoints = new double[] {0, fromSiafEntry.YDetSize, fromSiafEntry.YDetSize, 0};
                }
    		GeneralPath path = new GeneralPath();
            Point2D.Double convertedPoint = SiafEntry.convert(new Point2D.Double(xPoints[0], yPoints[0]), fromFrame, fromSiafEntry, toFrame, toSiafEntry);
    		path.moveTo((float)convertedPoint.x, (float)convertedPoint.y);
            for (int i = 1; i < xPoints.length; i++)
                {
                convertedPoint = SiafEntry.convert(new Point2D.Double(xPoints[i], yPoints[i]), fromFrame, fromSiafEntry, toFrame, toSiafEntry);
                path.lineTo((float)convertedPoint.x, (float)convertedPoint.y);
                }
    		path.closePath();
    		shape = path;
			}
		else if (fromSiafEntry.AperShape.equals(SiafEntry.SiafShape.CIRC))
			{
            // The centre comes from the science sizes and is treated as an IDEAL-frame point
            // whatever fromFrame is. Only the centre is converted, so the ellipse keeps its
            // unconverted width and height, and its corner is the converted centre minus half of
            // each size.
            Point2D.Double convertedCircleCenter =
                SiafEntry.convert(new Point2D.Double(fromSiafEntry.XSciSize, fromSiafEntry.YSciSize), RefFrame.IDEAL, fromSiafEntry, toFrame, toSiafEntry);
			shape = new Ellipse2D.Double((float)convertedCircleCenter.x - fromSiafEntry.XSciSize/2.0, (float)convertedCircleCenter.y - fromSiafEntry.YSciSize/2.0, fromSiafEntry.XSciSize, fromSiafEntry.YSciSize);
			}

		return shape;
		}

	/**
	 * Works like getSiafShape, but a QUAD is drawn as its outline plus clipped interior grid
	 * lines, each sampled at curveDefinition points. POLY falls back to the straight-edged
	 * getSiafShape, and any other shape, CIRC included, yields null.
	 */
	public static Shape getCurvedSiafShape(SiafEntry fromSiafEntry, RefFrame fromFrame, SiafEntry toSiafEntry, RefFrame toFrame, int curveDefinition, int gridDefinition)
        {
        Shape shape = null;

    	if (fromSiafEntry.AperShape.equals(SiafEntry.SiafShape.QUAD))
            {
            double[] xPoints = null;
            double[] yPoints = null;
            if (fromFrame.equals(RefFrame.IDEAL))
                {
                xPoints = fromSiafEntry.XIdlVert;
                yPoints = fromSiafEntry.YIdlVert;
                }
            else if (fromFrame.equals(RefFrame.SCIENCE))
                {
                xPoints = new double[] {0, 0, fromSiafEntry.XSciSize, fromSiafEntry.XSciSize};
                yPoints = new double[] {0, fromSiafEntry.YSciSize, fromSiafEntry.YSciSize, 0};
                }
            else if (fromFrame.equals(RefFrame.DETECTOR))
                {
                xPoints = new double[] {0, 0, fromSiafEntry.XDetSize, fromSiafEntry.XDetSize};
                yPoints = new double[] {0, fromSiafEntry.YDetSize, fromSiafEntry.YDetSize, 0};
                }

            shape = generateClippedGrid(
                fromSiafEntry, fromFrame, toSiafEntry, toFrame,
                curveDefinition, gridDefinition, xPoints, yPoints);

            }

        else if (fromSiafEntry.AperShape.equals(SiafEntry.SiafShape.POLY))
            {
            shape = getSiafShape(fromSiafEntry, fromFrame, toSiafEntry, toFrame);
            }

        return shape;
        }

    /**
     * Lays grid lines at one square spacing across the polygon's bounding box and clips them to
     * the polygon edges. It then samples and converts the edges and the surviving lines into a
     * single GeneralPath.
     */
    private static Shape generateClippedGrid(
        SiafEntry fromSiafEntry, RefFrame fromFrame, SiafEntry toSiafEntry, RefFrame toFrame,
        int curveDefinition, int gridDefinition, double[] xPoints, double[] yPoints)
        {
        int numVertices = xPoints.length;
        // There is one edge per vertex: the loop links each vertex to the next, and the last
        // assignment closes the polygon back to vertex 0.
        Line2D.Double[] boundingLines = new Line2D.Double[numVertices];
        for (int i = 0; i < numVertices - 1; i++)
            {
            boundingLines[i] = new Line2D.Double(xPoints[i], yPoints[i], xPoints[i + 1], yPoints[i + 1]);
            }
        boundingLines[numVertices - 1] = new Line2D.Double(xPoints[numVertices - 1], yPoints[numVertices - 1], xPoints[0], yPoints[0]);

        double lowx = Double.POSITIVE_INFINITY;
        double highx = Double.NEGATIVE_INFINITY;
        double lowy = Double.POSITIVE_INFINITY;
        double highy = Double.NEGATIVE_INFINITY;
        for (int i = 0; i < numVertices; i++)
            {
            lowx = Math.min(lowx, xPoints[i]);
            highx = Math.max(highx, xPoints[i]);
            lowy = Math.min(lowy, yPoints[i]);
            highy = Math.max(highy, yPoints[i]);
            }

        double dx = highx - lowx;
        double dy = highy - lowy;
        // The spacing splits the shorter box side into gridDefinition - 1 steps, which needs
        // gridDefinition of at least 2. With dx 100, dy 50 and gridDefinition 6, the interval is
        // 10, giving 9 vertical lines at x offsets 10 to 90 and 4 horizontal lines at y offsets 10
        // to 40. Lines on the box sides are excluded, and because the interval is at most the
        // shorter side, neither count is negative.
        double interval = Math.min(dx, dy)/(gridDefinition - 1);
        int numVertDivisions = (int)((dx/interval) - 1);
        int numHorizDivisions = (int)((dy/interval) - 1);

        Line2D.Double[] vertDivisions = new Line2D.Double[numVertDivisions];
        Line2D.Double[] horizDivisions = new Line2D.Double[numHorizDivisions];
        for (int i = 0; i < numVertDivisions; i++)
            {
            double newx = lowx + interval*(i + 1);
            // Each line spans the full box height here; trimInteriorLines below cuts it back to
            // the polygon.
            vertDivisions[i] = new Line2D.Double(newx, lowy, newx, highy);
            }
        for (int i = 0; i < numHorizDivisions; i++)
            {
            double newy = lowy + interval*(i + 1);
            horizDivisions[i] = new Line2D.Double(lowx, newy, highx, newy);
            }

        // Trimming rewrites the division arrays in place. Lines that do not cross the outline
        // exactly twice become null, and getSplinePointsForLines skips them.
        trimInteriorLines(boundingLines, vertDivisions);
        trimInteriorLines(boundingLines, horizDivisions);

        // The three calls build one path. The first call creates the outline path, and the later
        // calls append into that same object and return it, so horizDivisionsPath holds the
        // outline and both sets of grid lines.
        GeneralPath boundingLinesPath = getSplinePointsForLines(fromSiafEntry, fromFrame, toSiafEntry, toFrame, curveDefinition, boundingLines, null);
        GeneralPath vertDivisionsPath = getSplinePointsForLines(fromSiafEntry, fromFrame, toSiafEntry, toFrame, curveDefinition, vertDivisions, boundingLinesPath);
        GeneralPath horizDivisionsPath = getSplinePointsForLines(fromSiafEntry, fromFrame, toSiafEntry, toFrame, curveDefinition, horizDivisions, vertDivisionsPath);

        return horizDivisionsPath;
        }

    /**
        Clips each interior line to the two points where it crosses the bounding lines;
        interior lines that do not cross exactly twice are replaced by null.
    */
    private static void trimInteriorLines(Line2D.Double[] boundingLines, Line2D.Double[] interiorLines)
        {
        // One Point2D receives every intersection result, so its values are copied into ix and iy
        // before the next test overwrites them.
        Point2D.Double intersection = new Point2D.Double();
        for (int i = 0; i < interiorLines.length; i++)
            {
            int intersectionCount = 0;
            double[] ix = new double[2];
            double[] iy = new double[2];
            for (Line2D.Double boundingLine : boundingLines)
                {
                if (getLineSegmentIntersection(interiorLines[i], boundingLine, intersection))
                    {
                    ix[intersectionCount] = intersection.x;
                    iy[intersectionCount] = intersection.y;
                    intersectionCount++;
                    }
                // Stopping at the second hit keeps the index inside the two-slot arrays. A line
                // through a vertex meets both edges that share that vertex, so the vertex counts
                // twice.
                if (intersectionCount > 1)
                    {
                    break;
                    }
                }

            if (intersectionCount == 2)
                {
                // The existing Line2D is reset rather than replaced, so the caller's array now
                // holds the clipped endpoints.
                interiorLines[i].setLine(ix[0], iy[0], ix[1], iy[1]);
                }
            else
                {
                interiorLines[i] = null;
                }
            }
        }

    /**
     * Turns each non-null line into a sampled, converted polyline and appends it to outlinePath as
     * a separate subpath. If outlinePath is null, the first line's path becomes the result. If no
     * line is non-null, the incoming outlinePath is returned as is, even when it is null.
     */
    private static GeneralPath getSplinePointsForLines(
        SiafEntry fromSiafEntry, RefFrame fromFrame, SiafEntry toSiafEntry, RefFrame toFrame, int curveDefinition, Line2D.Double[] boundingLines, GeneralPath outlinePath)
        {
        for (Line2D.Double boundingLine : boundingLines)
            {
            if (boundingLine != null)
                {
                Point2D.Double fromPoint1 = (Point2D.Double)boundingLine.getP1();
                Point2D.Double fromPoint2 = (Point2D.Double)boundingLine.getP2();
                Point2D.Double[] splinePoints =
                    getSplinePoints(
                        fromPoint1, fromPoint2, curveDefinition,
                        fromSiafEntry, fromFrame, toSiafEntry, toFrame);
                GeneralPath boundingLinePath = pathFromPoints(splinePoints);

                if (outlinePath == null)
                    {
                    outlinePath = boundingLinePath;
                    }
                else
                    {
                    outlinePath.append(boundingLinePath, false);
                    }
                }
            }

        return outlinePath;
        }

	/**
	 * Uses only the first four vertices. One family of gridDefinition crossbars runs between edge
	 * v0–v3 and edge v1–v2, and the other runs between edge v0–v1 and edge v3–v2. The two families
	 * are then merged into one path.
	 */
	private static Shape generateGrid(SiafEntry fromSiafEntry, RefFrame fromFrame, SiafEntry toSiafEntry, RefFrame toFrame, int curveDefinition, int gridDefinition, double[] xPoints, double[] yPoints)
		{
        GeneralPath path = null;

        //
		// horizontal grid lines (actually linked to the left right edges)
		//
		Point2D.Double p1 = new Point2D.Double(xPoints[0], yPoints[0]);
		// In the SCIENCE rectangle order, v0 is (0,0) and v3 is (XSciSize,0), so this family joins
		// points on y = 0 to points on y = YSciSize.
		Point2D.Double p2 = new Point2D.Double(xPoints[3], yPoints[3]);
		Point2D.Double p3 = new Point2D.Double(xPoints[1], yPoints[1]);
		Point2D.Double p4 = new Point2D.Double(xPoints[2], yPoints[2]);
		path = getCrossbarsPath(fromSiafEntry, fromFrame, toSiafEntry, toFrame, curveDefinition, gridDefinition, p1, p2, p3, p4);

		//
		// vertical grid lines (actually linked to the top bottom edges)
		//
		p1 = new Point2D.Double(xPoints[0], yPoints[0]);
		p2 = new Point2D.Double(xPoints[1], yPoints[1]);
		p3 = new Point2D.Double(xPoints[3], yPoints[3]);
		p4 = new Point2D.Double(xPoints[2], yPoints[2]);
		GeneralPath verticalPath = getCrossbarsPath(fromSiafEntry, fromFrame, toSiafEntry, toFrame, curveDefinition, gridDefinition, p1, p2, p3, p4);

		//
		// combine paths
		//
        path.append(verticalPath, false);

        return path;
        }

	/**
	 * Interpolates gridDefinition matching points along p1–p2 and p3–p4 and joins each pair with a
	 * sampled, converted crossbar. lineIx runs from 0 to gridDefinition - 1, so the first bar is
	 * p1–p3 and the last is p2–p4. With gridDefinition 3 the bars sit at fractions 0, 0.5 and 1.
	 */
	private static GeneralPath getCrossbarsPath(
		SiafEntry fromSiafEntry, RefFrame fromFrame, SiafEntry toSiafEntry, RefFrame toFrame, int curveDefinition, int gridDefinition,
		Point2D.Double p1, Point2D.Double p2, Point2D.Double p3, Point2D.Double p4)
		{
        GeneralPath path = null;
		double dx12 = (p2.x - p1.x)/(gridDefinition - 1);
		double dy12 = (p2.y - p1.y)/(gridDefinition - 1);
		double dx34 = (p4.x - p3.x)/(gridDefinition - 1);
		double dy34 = (p4.y - p3.y)/(gridDefinition - 1);
		for (int lineIx = 0; lineIx < gridDefinition; lineIx++)
			{
			Point2D.Double fromPoint1 = new Point2D.Double(p1.x + lineIx*dx12, p1.y + lineIx*dy12);
			Point2D.Double fromPoint2 = new Point2D.Double(p3.x + lineIx*dx34, p3.y + lineIx*dy34);
        	Point2D.Double[] splinePoints =
        		getSplinePoints(
                    fromPoint1, fromPoint2, curveDefinition,
                    fromSiafEntry, fromFrame, toSiafEntry, toFrame);
        	GeneralPath linePath = pathFromPoints(splinePoints);

            if (path == null)
                {
                path = linePath;
                }
            else
                {
                path.append(linePath, false);
                }
			}

        return path;
		}

	/**
	 * Samples curveDefinition evenly spaced points on the straight source segment and converts
	 * each one, so the result traces the segment's possibly curved image in the target frame. With
	 * curveDefinition 5, the samples fall at fractions 0, 0.25, 0.5, 0.75 and 1.
	 */
	private static Point2D.Double[] getSplinePoints(
		Point2D.Double fromPoint1, Point2D.Double fromPoint2, int curveDefinition,
        SiafEntry fromSiafEntry, RefFrame fromFrame, SiafEntry toSiafEntry, RefFrame toFrame)
		{
		Point2D.Double[] splinePoints = new Point2D.Double[curveDefinition];
		double dx = (fromPoint2.x - fromPoint1.x)/(curveDefinition - 1);
		double dy = (fromPoint2.y - fromPoint1.y)/(curveDefinition - 1);
        // Both endpoints are converted from the given points themselves, so they are not shifted
        // by rounding in the accumulated step.
        splinePoints[0] = SiafEntry.convert(fromPoint1, fromFrame, fromSiafEntry, toFrame, toSiafEntry);
        splinePoints[curveDefinition - 1] = SiafEntry.convert(fromPoint2, fromFrame, fromSiafEntry, toFrame, toSiafEntry);
		for (int splineIx = 1; splineIx < curveDefinition - 1; splineIx++)
			{
			Point2D.Double tmpPoint2 = new Point2D.Double(fromPoint1.x + splineIx*dx, fromPoint1.y + splineIx*dy);
			splinePoints[splineIx] = SiafEntry.convert(tmpPoint2, fromFrame, fromSiafEntry, toFrame, toSiafEntry);
			}

		return splinePoints;
		}

	/**
	 * Joins the points in order into an open polyline narrowed to float. The array needs at least
	 * one point.
	 */
	private static GeneralPath pathFromPoints(Point2D.Double[] points)
		{
		GeneralPath path = new GeneralPath();
		path.moveTo((float)points[0].x, (float)points[0].y);
		for (int i = 1; i < points.length; i++)
			{
			path.lineTo((float)points[i].x, (float)points[i].y);
			}
		return path;
		}

    /**
        Returns a Shape for the standard axes ("v" and "w").
    */
    public static Shape getVAxes(int size, SiafEntry siafEntry, RefFrame refFrame)
        {
        // Integer division sets the arrowhead proportions. Size 100 gives arrowLength 12 and
        // arrowWidth 8, so the v barbs sit at (88, 8) and (88, -8) arcseconds behind the tip at
        // (100, 0). Below size 8 both values are 0.
        int arrowLength = size/8;
        int arrowWidth = size/12;

        Coords originCoords = new Coords(new Angle(0.0, AngleUnits.ARCSECS), new Angle(0.0, AngleUnits.ARCSECS));
        Coords vCoords = new Coords(new Angle(size, AngleUnits.ARCSECS), new Angle(0.0, AngleUnits.ARCSECS));
        Coords vUpperCoords = new Coords(new Angle(size - arrowLength, AngleUnits.ARCSECS), new Angle(arrowWidth, AngleUnits.ARCSECS));
        Coords vLowerCoords = new Coords(new Angle(size - arrowLength, AngleUnits.ARCSECS), new Angle(-arrowWidth, AngleUnits.ARCSECS));

        // Every point is built in arcseconds and mapped into refFrame before the segments are
        // drawn, so each straight segment joins two converted points.
        Point2D.Double originPoint = siafEntry.vToSiaf(refFrame, originCoords);
        Point2D.Double vPoint = siafEntry.vToSiaf(refFrame, vCoords);
        Point2D.Double vUpperPoint = siafEntry.vToSiaf(refFrame, vUpperCoords);
        Point2D.Double vLowerPoint = siafEntry.vToSiaf(refFrame, vLowerCoords);

        Coords wCoords = new Coords(new Angle(0.0, AngleUnits.ARCSECS), new Angle(size, AngleUnits.ARCSECS));
        Coords wUpperCoords = new Coords(new Angle(arrowWidth, AngleUnits.ARCSECS), new Angle(size - arrowLength, AngleUnits.ARCSECS));
        Coords wLowerCoords = new Coords(new Angle(-arrowWidth, AngleUnits.ARCSECS), new Angle(size - arrowLength, AngleUnits.ARCSECS));

        Point2D.Double wPoint = siafEntry.vToSiaf(refFrame, wCoords);
        Point2D.Double wUpperPoint = siafEntry.vToSiaf(refFrame, wUpperCoords);
        Point2D.Double wLowerPoint = siafEntry.vToSiaf(refFrame, wLowerCoords);

        return getAxes(originPoint, vPoint, vUpperPoint, vLowerPoint, wPoint, wUpperPoint, wLowerPoint);
        }

    /**
     * Draws v and w arrows from the origin of fromRefFrame, converted into toRefFrame. The arrow
     * size is 30% of the smaller side of iriShape's bounding box, truncated to int. A 200 by 150
     * box gives size 45, arrowLength 5 and arrowWidth 3.
     */
    public static Shape getAxes(SiafEntry fromSiafEntry, RefFrame fromRefFrame, Shape iriShape, SiafEntry toSiafEntry, RefFrame toRefFrame)
        {
        Rectangle2D boundingRect = iriShape.getBounds2D();
        int size = (int)(Math.min(boundingRect.getHeight(), boundingRect.getWidth())*0.3);

        int arrowLength = size/8;
        int arrowWidth = size/12;

        Point2D.Double originPoint = new Point2D.Double(0.0, 0.0);
        Point2D.Double vPoint = new Point2D.Double(size, 0.0);
        Point2D.Double vUpperPoint = new Point2D.Double(size - arrowLength, arrowWidth);
        Point2D.Double vLowerPoint = new Point2D.Double(size - arrowLength, -arrowWidth);

        Point2D.Double iriOriginPoint = SiafEntry.convert(originPoint, fromRefFrame, fromSiafEntry, toRefFrame, toSiafEntry);
        Point2D.Double iriVPoint = SiafEntry.convert(vPoint, fromRefFrame, fromSiafEntry, toRefFrame, toSiafEntry);
        Point2D.Double iriVUpperPoint = SiafEntry.convert(vUpperPoint, fromRefFrame, fromSiafEntry, toRefFrame, toSiafEntry);
        Point2D.Double iriVLowerPoint = SiafEntry.convert(vLowerPoint, fromRefFrame, fromSiafEntry, toRefFrame, toSiafEntry);

        Point2D.Double wPoint = new Point2D.Double(0.0, size);
        Point2D.Double wUpperPoint = new Point2D.Double(arrowWidth, size - arrowLength);
        Point2D.Double wLowerPoint = new Point2D.Double(-arrowWidth, size - arrowLength);

        Point2D.Double iriWPoint = SiafEntry.convert(wPoint, fromRefFrame, fromSiafEntry, toRefFrame, toSiafEntry);
        Point2D.Double iriWUpperPoint = SiafEntry.convert(wUpperPoint, fromRefFrame, fromSiafEntry, toRefFrame, toSiafEntry);
        Point2D.Double iriWLowerPoint = SiafEntry.convert(wLowerPoint, fromRefFrame, fromSiafEntry, toRefFrame, toSiafEntry);

        return getAxes(iriOriginPoint, iriVPoint, iriVUpperPoint, iriVLowerPoint, iriWPoint, iriWUpperPoint, iriWLowerPoint);
        }

    /**
     * The w arrow is appended unconnected, so its tail does not link to the v arrow's last barb.
     */
    private static Shape getAxes(
        Point2D.Double originPoint,
        Point2D.Double vPoint,
        Point2D.Double vUpperPoint,
        Point2D.Double vLowerPoint,
        Point2D.Double wPoint,
        Point2D.Double wUpperPoint,
        Point2D.Double wLowerPoint)
        {
        Shape vAxis = getArrow(originPoint, vPoint, vUpperPoint, vLowerPoint);
        Shape wAxis = getArrow(originPoint, wPoint, wUpperPoint, wLowerPoint);

        GeneralPath returnShape = new GeneralPath(vAxis);
        returnShape.append(wAxis, false);

        return returnShape;
        }

    /**
        Returns a shape with no fill with two line segments used to represent an arrow.
    */
    public static Shape getArrow(Point2D.Double tailPoint, Point2D.Double headPoint, Point2D.Double upperPoint, Point2D.Double lowerPoint)
        {
        GeneralPath path = new GeneralPath();

        // Tail, head and upper barb form one connected stroke. Moving back to the head starts a
        // second stroke for the lower barb.
        path.moveTo((float)tailPoint.x, (float)tailPoint.y);
        path.lineTo((float)headPoint.x, (float)headPoint.y);
        path.lineTo((float)upperPoint.x, (float)upperPoint.y);

        path.moveTo((float)headPoint.x, (float)headPoint.y);
        path.lineTo((float)lowerPoint.x, (float)lowerPoint.y);

        return path;

        }

    /**
     * Reports whether two segments meet, endpoints included, as tested by Line2D.intersectsLine.
     * On true it writes the meeting point into iPoint; on false iPoint is left untouched. The
     * point comes from the determinant formula for the crossing of the two infinite lines.
     */
    static boolean getLineSegmentIntersection(final Line2D.Double line1, final Line2D.Double line2, Point2D.Double iPoint)
        {
        if (line1.intersectsLine(line2))
            {
            double x1, y1, x2, y2, x3, y3, x4, y4;
            x1 = line1.getX1();
            y1 = line1.getY1();
            x2 = line1.getX2();
            y2 = line1.getY2();
            x3 = line2.getX1();
            y3 = line2.getY1();
            x4 = line2.getX2();
            y4 = line2.getY2();

            // For example, (0,0)-(2,2) and (0,2)-(2,0) give inner determinants 0 and -4, a
            // denominator of -8 and an x numerator of -8, so x is 1. The same steps give y 1.
            iPoint.x =
                det(det(x1, y1, x2, y2), x1 - x2, det(x3, y3, x4, y4), x3 - x4)/
                det(x1 - x2, y1 - y2, x3 - x4, y3 - y4);

            iPoint.y =
                det(det(x1, y1, x2, y2), y1 - y2, det(x3, y3, x4, y4), y3 - y4)/
                det(x1 - x2, y1 - y2, x3 - x4, y3 - y4);

            return true;
            }
        return false;
        }

    /**
     * Determinant of the 2x2 matrix with rows (a, b) and (c, d).
     */
    static double det(double a, double b, double c, double d)
        {
        return a*d - b*c;
        }

	}
