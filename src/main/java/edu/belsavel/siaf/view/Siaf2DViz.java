/*
 * Swing panel that draws SIAF aperture outlines, their axes with labels, the V2/V3 axes and an
 * optional cross mark, all mapped from XY coordinates to pixels by one composite affine transform.
 * The transform is rebuilt from its translation, rotation, flip and scale parts whenever zoom,
 * rotation, reference or a mouse drag changes one of them. paintComponent draws the mark in raw
 * pixels, then installs the composite transform and draws every entry and the V2/V3 axes in XY
 * units, keeping stroke widths in pixels by dividing by the effective zoom. Which items appear,
 * their crossbar counts and their colors come from three enum-keyed maps that callers can fetch
 * and change. The observatory chooses the y flip, the label-drawing path and whether detector
 * items are limited by aperture name.
 */
package edu.belsavel.siaf.view;

import edu.belsavel.util.angle.Angle;
import edu.belsavel.util.angle.AngleUnits;
import edu.belsavel.util.coords.Coords;
import edu.belsavel.util.siaf.RefFrame;
import edu.belsavel.util.siaf.Siaf;
import edu.belsavel.util.siaf.SiafEntries;
import edu.belsavel.util.siaf.SiafEntry;
import edu.belsavel.util.view.EnumColorMap;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Point;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.event.MouseEvent;
import java.awt.geom.AffineTransform;
import java.awt.geom.NoninvertibleTransformException;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.EnumMap;

import javax.swing.JPanel;
import javax.swing.event.MouseInputListener;

public class Siaf2DViz extends JPanel implements MouseInputListener {
    static private final long serialVersionUID = 8934988482564915055L;

    /**
     * Iterated in full on every paint, and each entry gets its aperture items drawn.
     */
    public SiafEntries fSiafEntries = null;
    public SiafEntry fRefEntry = null; // Current reference aperture. Might be null
    /**
     * Multipliers used only in the HST label path; with yflip at -1 the y of the text anchor is
     * negated after the flip has been undone.
     */
    double xflip = 1., yflip = -1.;
    /**
     * HST uses a scale of (1, -1), which mirrors y so that XY y points up on screen; JWST uses the
     * identity, so its inverse changes nothing.
     */
    private final AffineTransform fXY2ScreenFlip, fXY2ScreenFlipInverse;

    // The overall transform from XY coordinates to Screen pixels is:
    // fXY2Screen = fXY2ScreenTranslation * fXY2ScreenRotation * fXY2ScreenFlip * fXY2ScreenScale
    public AffineTransform fXY2Screen = null; // The overall transform
    public AffineTransform fScreen2XY = null; // The overall inverse transform
    private AffineTransform fXY2ScreenTranslation = null;
    private double fZoom = 1.; // User-selectable zoom level (nominally 1).
    private double fInternalScale = 0.6; // Internal scale factor, depends on the reference frame.
    /**
     * Effective XY-to-pixel scale; for example, zoom 2 gives 1.2 in the ideal frame and 0.06 in
     * any other frame.
     */
    private double getRealZoom () { return fZoom * fInternalScale; }
    /**
     * The field initializers above run first, so this starts at 1 × 0.6 = 0.6; setZoom later
     * rewrites it in place, and the composite is rebuilt from it.
     */
    private AffineTransform fXY2ScreenScale = AffineTransform.getScaleInstance(getRealZoom(), getRealZoom());
    private Angle fRotation = new Angle(0., AngleUnits.DEGREES);
    /**
     * Kept in step with fRotation by setRotation, which rewrites this transform in place.
     */
    private AffineTransform fXY2ScreenRotation = AffineTransform.getRotateInstance(fRotation.inRadians());

    private  RenderingHints renderHints;

    /**
     * Held in XY coordinates and mapped to pixels by drawMark on each paint.
     */
    private Point2D fMark = null;                     // The Mark symbol
    /**
     * Screen point of the previous press or drag event; mouseDragged measures each move from it.
     */
    private Point fDragStart = null;
    private RefFrame fFrame = null;                        // The current reference frame to display

    /**
     * Arm length of the mark cross in screen pixels, which does not change with zoom.
     */
    private int fMarkRadius = 20;

    /**
     * initShownMap gives every item a key; the drawing code unboxes these values, so a missing key
     * would throw a NullPointerException.
     */
    private  EnumMap<Siaf2DItems, Boolean> fIsShown = new EnumMap <Siaf2DItems, Boolean> (Siaf2DItems .class);
    /**
     * Holds a crossbar count for each item; the three aperture shapes receive it plus 2.
     */
    private  EnumMap<Siaf2DItems, Integer> fCrossbars = new EnumMap <Siaf2DItems, Integer> (Siaf2DItems .class);
    /**
     * initColorMap then puts a color for every item.
     */
    private EnumColorMap<Siaf2DItems> fColorMap = new EnumColorMap<Siaf2DItems>(Siaf2DItems.class, "/.siafTool/Colors.txt");


    public  enum Observatory {HST, JWST};
    final  Observatory fObservatory;

    /**
     * Returns the inverse, or prints the stack trace and returns the argument unchanged when it
     * cannot be inverted.
     */
    private AffineTransform createInverse (AffineTransform t) {
        try {
            t = t.createInverse();
        }
        catch (NoninvertibleTransformException e) {
            e.printStackTrace();
        }
        return t;
    }
    
    public Siaf2DViz(SiafEntries fSiafEntries, SiafEntry refEntry, RefFrame frame, Observatory observatory) {
        this.fSiafEntries = fSiafEntries;
        fRefEntry = refEntry;
        fFrame = frame;
        fObservatory = observatory;
        
        initColorMap();
        
        initShownMap();
        initCrossbarsMap();
        renderHints = new RenderingHints( RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON );
        renderHints.put( RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
        renderHints.put( RenderingHints.KEY_STROKE_CONTROL, RenderingHints.VALUE_STROKE_PURE );

        setBackground(Color.white);
        setFont(new Font("Serif", Font.BOLD, 30));
        setPreferredSize(new Dimension(300, 300));
        setMinimumSize(new Dimension(300, 300));

        // Places the XY origin at pixel (400, 300) until a drag moves it.
        fXY2ScreenTranslation = AffineTransform.getTranslateInstance(400, 300);

        double xFlip, yFlip;
        if (observatory == Observatory.HST) {
            xFlip = 1.;
            yFlip = -1.;
        }
        else {
            xFlip = 1.;
            yFlip = 1.;
        }
        fXY2ScreenFlip = AffineTransform.getScaleInstance(xFlip, yFlip);
        fXY2ScreenFlipInverse = createInverse(fXY2ScreenFlip);

        // Must come after the flip and translation are built, because setZoom rebuilds the
        // composite transform from them; it also sets fXY2Screen, which paintComponent needs
        // before the first paint.
        setZoom(fZoom);
        addMouseMotionListener(this);
        addMouseListener(this);
    }

    /**
     * Rescales in place and rebuilds the composite transform; a zoom of 0 makes the transform
     * singular, so fScreen2XY becomes null.
     */
    public void setZoom(double zoom) {
        fZoom = zoom;
        fXY2ScreenScale.setToScale(getRealZoom(), getRealZoom());
        update();
    }
    
    /**
     * Clears every item first so each key exists, then turns on the ideal aperture, the ideal
     * axes, the V2/V3 axes and the mark.
     */
    private void initShownMap() {
        for (Siaf2DItems item : Siaf2DItems.values()) {
            fIsShown.put(item, false);
        }
        
        fIsShown.put(Siaf2DItems.IDL_APERTURE, true);
        fIsShown.put(Siaf2DItems.IDL_AXES, true);
        fIsShown.put(Siaf2DItems.V2V3_AXES, true);
        fIsShown.put(Siaf2DItems.MARK, true);
    }
    
    /**
     * Items not set below keep -1, and only the three aperture entries are read during drawing.
     */
    private void initCrossbarsMap() {
        for (Siaf2DItems item : Siaf2DItems.values()) {
            fCrossbars.put(item, -1);
        }
        
        fCrossbars.put(Siaf2DItems.IDL_APERTURE, 0);
        fCrossbars.put(Siaf2DItems.DET_APERTURE, 4);
        fCrossbars.put(Siaf2DItems.SCI_APERTURE, 2);
    }
    
    private void initColorMap() {
        fColorMap.put(Siaf2DItems.DET_APERTURE, Color.red);
        fColorMap.put(Siaf2DItems.DET_AXES, Color.red);
        fColorMap.put(Siaf2DItems.IDL_APERTURE, Color.green.darker());
        fColorMap.put(Siaf2DItems.IDL_AXES, Color.green.darker());
        fColorMap.put(Siaf2DItems.SCI_APERTURE, Color.blue);
        fColorMap.put(Siaf2DItems.SCI_AXES, Color.blue);
        fColorMap.put(Siaf2DItems.V2V3_AXES, Color.green);
        fColorMap.put(Siaf2DItems.MARK, Color.magenta);
    }
    
    /**
     * Returns the live map, so a change shows at the next repaint, which this does not trigger.
     */
    public EnumMap<Siaf2DItems, Boolean> getIsShownMap() {
        return fIsShown;
    }
    
    public EnumMap<Siaf2DItems, Integer> getCrossbarsMap() {
        return fCrossbars;
    }
    
    public EnumColorMap<Siaf2DItems> getColorMap() {
        return fColorMap;
    }
    
    public void setColorMap(EnumColorMap<Siaf2DItems> colorMap) {
        fColorMap = colorMap;
        repaint();
    }
    
    /**
     * Rebuilds the composite after any of its parts has changed, then schedules a paint.
     */
    private void update() {
        updateXY2ScreenTransform();
        repaint();
    }

    /**
     * Updates the rotation part in place; the angle is also read later to keep labels upright.
     */
    public void setRotation(Angle q) {
        fRotation = q;
        fXY2ScreenRotation.setToRotation(fRotation.inRadians());
        update();
    }

    //////////////////////////////////////////////////////////////////////////////
    //
    //                                Drawing Methods
    //
    //////////////////////////////////////////////////////////////////////////////
    @Override
    public void paintComponent (Graphics g) {
        super.paintComponent (g);
        Graphics2D g2 = (Graphics2D) g;
        
        g2.setRenderingHints (renderHints);

        // Drawn before the XY transform is installed, because drawMark maps fMark to pixels
        // itself.
        drawMark (g2);

        // Appends to the component's own transform instead of replacing it, so any existing offset
        // of the Graphics is kept.
        AffineTransform transform = g2.getTransform();
        transform.concatenate(fXY2Screen);
        g2.setTransform(transform);
        // A width of one pixel expressed in XY units; at an effective zoom of 0.6 the width is
        // about 1.67 units, which becomes 1 pixel after scaling.
        g2.setStroke(new BasicStroke((float) (1./getRealZoom())));
        
        // Both the reference entry and the frame are passed to every Siaf call, so all shapes come
        // out in the reference's coordinates.
        final SiafEntry aa = fRefEntry;          // create alias
        final RefFrame ff = getRefFrame();

        for (SiafEntry siaf : fSiafEntries) {
            drawApertureItems(g2, aa, ff, siaf);
        }
        // Draw V2/V3 axes
        drawVAxes(g2, 200, aa, ff);
    }

    /**
     * Draws the enabled items of one entry in the reference coordinates; each axis item swaps in a
     * thicker stroke and restores the saved one before its labels are drawn.
     */
    private void drawApertureItems(Graphics2D g2, SiafEntry aa, RefFrame ff, SiafEntry siaf) {
        Stroke savedStroke = g2.getStroke();
        // Twice the base stroke, so axes stay 2 pixels wide whatever the zoom is.
        Stroke axisStroke = new BasicStroke ((float) (2./getRealZoom()));   // 2 pixels wide regardless of zoom
        // Drawn with the 1-pixel stroke from paintComponent; the crossbar value 0 becomes 2 here.
        if ( fIsShown.get(Siaf2DItems.IDL_APERTURE)) {
            // Draw Ideal aperture
             Shape cApertureIdl = Siaf.getCurvedSiafShape(siaf, RefFrame.IDEAL, aa, ff,
                    100, fCrossbars.get(Siaf2DItems.IDL_APERTURE) + 2);
            g2.setPaint(fColorMap.get(Siaf2DItems.IDL_APERTURE));
            g2.draw (cApertureIdl);
        }
        
        if ( fIsShown.get(Siaf2DItems.IDL_AXES)) {
            // Draw ideal axes
             Shape aperture = Siaf.getSiafShape (siaf, RefFrame.IDEAL, siaf, RefFrame.IDEAL);
            // Only the axis lines use the thick stroke; it is restored before the next shape is
            // drawn.
            g2.setStroke(axisStroke);
            g2.setColor(fColorMap.get(Siaf2DItems.IDL_AXES));
            g2.draw(Siaf.getAxes(siaf, RefFrame.IDEAL, aperture, aa, ff));
            g2.setStroke( savedStroke);
            // The entry's own outline, in its own frame, only sizes the labels.
            drawAxisLabels(g2, siaf, RefFrame.IDEAL, aperture, aa, ff);
        }

        if ( fIsShown.get(Siaf2DItems.SCI_APERTURE)) {
            // Draw Science aperture
             Shape cApertureSci = Siaf.getCurvedSiafShape (siaf, RefFrame.SCIENCE, aa, ff,
                    100, fCrossbars.get(Siaf2DItems.SCI_APERTURE) + 2);

            g2.setPaint(fColorMap.get(Siaf2DItems.SCI_APERTURE));
            g2.draw(cApertureSci);
        }

        // Detector-based items are drawn for JWST, otherwise only for apertures with these name prefixes.
        if (fObservatory != Observatory.JWST && !(siaf.AperName.startsWith("NIRC") || siaf.AperName.startsWith("FGS A")
                || siaf.AperName.startsWith("FGS B") || siaf.AperName.startsWith("MIRI" ) ||
                siaf.AperName.startsWith("x")) ) {
           // This also skips the science axes, so for non-JWST entries without one of these
           // prefixes only the ideal items and the science aperture are drawn.
           return;
        }
        

        // With the default count of 4, the curved shape receives 6.
        if ( fIsShown.get(Siaf2DItems.DET_APERTURE)) {
            // Draw Detector Aperture            
             Shape cApertureDet = Siaf.getCurvedSiafShape(siaf, RefFrame.DETECTOR, aa, ff, 
                    100, fCrossbars.get(Siaf2DItems.DET_APERTURE)+2);
            g2.setPaint(fColorMap.get(Siaf2DItems.DET_APERTURE));
            g2.draw(cApertureDet);
        }

        if ( fIsShown.get(Siaf2DItems.DET_AXES)) {
            // Draw detector axes
             Shape aperture = Siaf.getSiafShape (siaf, RefFrame.DETECTOR, siaf, RefFrame.DETECTOR);
            g2.setStroke(axisStroke);
            g2.setColor(fColorMap.get(Siaf2DItems.DET_AXES));
            g2.draw(Siaf.getAxes(siaf, RefFrame.DETECTOR, aperture, aa, ff));
            g2.setStroke( savedStroke);
            drawAxisLabels(g2, siaf, RefFrame.DETECTOR, aperture, aa, ff);
        }

        // Science axes sit after the name filter, unlike the science aperture above.
        if ( fIsShown.get(Siaf2DItems.SCI_AXES)) {
            // Draw science axes
             Shape aperture = Siaf.getSiafShape (siaf, RefFrame.SCIENCE, siaf, RefFrame.SCIENCE);
            g2.setStroke(axisStroke);
            g2.setColor(fColorMap.get(Siaf2DItems.SCI_AXES));
            g2.draw (Siaf.getAxes(siaf, RefFrame.SCIENCE, aperture, aa, ff));
            g2.setStroke( savedStroke);
            drawAxisLabels(g2, siaf, RefFrame.SCIENCE, aperture, aa, ff);
        }

    }

    /**
     * axisLength is in arcseconds; paintComponent passes 200, and the axes are drawn with the
     * 1-pixel stroke.
     */
    private void drawVAxes(Graphics2D g2, int axisLength, SiafEntry aa, RefFrame ff) {
        if (fIsShown.get(Siaf2DItems.V2V3_AXES)) {
            Shape pV = Siaf.getVAxes(axisLength, aa, ff);        
             
            g2.setColor(fColorMap.get(Siaf2DItems.V2V3_AXES));
            g2.draw(pV);
    
            // Label axes
            drawVAxisLabels(g2, axisLength, aa, ff);
        }
    }

    private void drawVAxisLabels(Graphics2D g2, int axisLength, SiafEntry aa, RefFrame ff) {
        int len = axisLength;
        g2.setFont(new Font("Arial", Font.PLAIN, 16));

        // Each label sits 16 arcseconds past the tip of its axis (216 for length 200), converted
        // into the reference frame.
        Coords left = new Coords(new Angle(len+16, AngleUnits.ARCSECS), new Angle(0, AngleUnits.ARCSECS));
        drawUprightString(g2, "V2",  aa.vToSiaf(ff, left));

        Coords bottom = new Coords(new Angle(0, AngleUnits.ARCSECS), new Angle(len+16, AngleUnits.ARCSECS));
        drawUprightString(g2, "V3", aa.vToSiaf(ff, bottom));
    }

    private void drawAxisLabels(Graphics2D g2, SiafEntry siaf, RefFrame frame, Shape aperture
            , SiafEntry aa, RefFrame ff) {
        Rectangle2D bounds = aperture.getBounds2D();
        // For example, 100 × 40 bounds give len = 12 and step = 1 (integer division), so the
        // labels sit at 14 along each axis.
        final int len = (int) ( 0.3 * Math.min(bounds.getHeight(), bounds.getWidth()) );          // small axes
        final int step = len / 8;
        g2.setFont(new Font("Arial", Font.PLAIN, 8));
        // The point is built in the entry's own frame and converted into the reference entry and
        // frame.
        drawUprightString(g2, "X", SiafEntry.convert(new Point2D.Double(len + 2*step, 0), frame, siaf, ff, aa));
        drawUprightString(g2, "Y", SiafEntry.convert(new Point2D.Double(0, len + 2*step), frame, siaf, ff, aa));
    }

    /**
     * Draws text anchored at an XY point while the XY transform is active; the font size is in XY
     * units, so text scales with zoom (a size of 16 at effective zoom 0.6 is about 9.6 pixels).
     */
    private void drawUprightString (Graphics2D g2, String string, Point2D p) {
        Rectangle2D r = g2.getFontMetrics().getStringBounds(string, g2);
        double dy = (r.getHeight()/ 3.);      // do not know calculation to center string
        double dx = (r.getWidth()/ 2.);
        if (fObservatory == Observatory.HST) {
            // Do math to bypass Java transform stack for text
            double x22 = p.getX() + dy * Angle.sin(fRotation) - dx * Angle.cos(fRotation);
            // Moves the anchor by half the text width and a third of its height, turned through
            // fRotation, so the string sits roughly centered on p.
            double y22 = p.getY() - dx * Angle.sin(fRotation) - dy * Angle.cos(fRotation);
            Point2D.Float cur = new Point2D.Float ((float) x22, (float) y22);
            // Undoing the flip keeps the glyphs from being mirrored.
            g2.transform (fXY2ScreenFlipInverse);
            // Negating y by yflip puts the anchor back on the screen spot where p lands under the
            // flip.
            g2.drawString(string, (int)xflip * cur.x, (int)yflip * cur.y);
            g2.transform (fXY2ScreenFlip);
        }
        else {
            // In order to get things to draw at all angles, we must transform to a flipped axis
            final double x = p.getX();
            final double y = p.getY();
            final Point2D.Float cur = new Point2D.Float ((float) x, (float) y);
            // Rotating by minus the view angle around the anchor cancels the view rotation, so the
            // text stays level on screen.
            g2.rotate(-fRotation.inRadians(), cur.x, cur.y);
            g2.transform (fXY2ScreenFlipInverse);
            g2.drawString(string, (int) cur.x, (int) cur.y);
            // The flip and the rotation are undone in reverse order so that later drawing gets the
            // original transform back.
            g2.transform (fXY2ScreenFlip);
            g2.rotate(fRotation.inRadians(), cur.x, cur.y);
        }
    }

    private void drawMark (Graphics2D g2) {
        // Nothing is drawn until setMark has supplied a point.
        if (fMark == null || !fIsShown.get(Siaf2DItems.MARK) ) return;

        Paint savedPaint = g2.getPaint();
        g2.setPaint(fColorMap.get(Siaf2DItems.MARK));
        // fXY2Screen is not part of g2's transform yet, so this gives pixel coordinates and the
        // cross keeps a fixed size.
        final Point2D p =  fXY2Screen.transform(fMark, null);
        g2.drawLine((int) p.getX(), (int) p.getY() - fMarkRadius
                , (int) p.getX(),  (int) p.getY() + fMarkRadius);
        g2.drawLine((int) p.getX() - fMarkRadius, (int) p.getY()
                , (int) p.getX() + fMarkRadius, (int) p.getY());
        g2.setPaint(savedPaint);
    }

    //////////////////////////////////////////////////////////////////////////////
    //
    //                             Coordinate Transformations
    //
    //////////////////////////////////////////////////////////////////////////////
    private void updateXY2ScreenTransform() {
        // The overall transform from XY coordinates to Screen pixels is: (shown here left to right)
        // fXY2Screen = fXY2ScreenTranslation * fXY2ScreenRotation * fXY2ScreenFlip * fXY2ScreenScale
        fXY2Screen = new AffineTransform(fXY2ScreenTranslation);
        // Scale acts on a point first, then flip, rotation and translation; in HST, XY (0, 10) at
        // effective zoom 0.6 with no rotation goes (0, 6) → (0, -6) → (400, 294).
        fXY2Screen.concatenate(fXY2ScreenRotation);
        fXY2Screen.concatenate(fXY2ScreenFlip);
        fXY2Screen.concatenate(fXY2ScreenScale);
        try {
            fScreen2XY = fXY2Screen.createInverse();
        } catch (NoninvertibleTransformException e) {
            // Left null when the transform is singular, for example at zoom 0.
            fScreen2XY = null;
            System.err.println("Exception: " + e);
        }
    }

    /**
     * Expects XY coordinates; repaint is enough because the transform does not change.
     */
    public void setMark(Point2D m) {
        fMark = m;
        repaint();
    }

    /**
     * The ideal frame uses an internal scale of 0.6 and every other frame uses 0.03.
     */
    public void setRef(SiafEntry siaf, RefFrame frame) {
        fRefEntry = siaf;
        fFrame = frame;
        if (fFrame.equals(RefFrame.IDEAL)) {
            fInternalScale = 0.6;
        }
        else {
            fInternalScale = 0.03;
        }
        // Reapplies the user zoom so the new internal scale reaches fXY2ScreenScale.
        setZoom(fZoom);
        repaint();
    }

    public RefFrame getRefFrame() {
        return fFrame;
    }
    
    public SiafEntry getRefEntry() {
        return fRefEntry;
    }

    @Override
    public void mouseDragged(MouseEvent e) {
        // Depends on mousePressed having set fDragStart; pressing at (100, 100) and dragging to
        // (110, 95) shifts the view by (10, -5) pixels.
        final Point p  = e.getPoint();
        final Point d = new Point(p.x - fDragStart.x, p.y - fDragStart.y);
        fXY2ScreenTranslation.translate(d.x, d.y);
        // Resetting the start makes each event apply only the movement since the previous one.
        fDragStart = p;
        updateXY2ScreenTransform();
        repaint();
    }

    @Override
    public void mouseMoved(MouseEvent e) {

    }

    @Override
    public void mouseClicked(MouseEvent e) {

    }

    @Override
    public void mouseEntered(MouseEvent e) {

    }

    @Override
    public void mouseExited(MouseEvent e) {

    }

    @Override
    public void mousePressed(MouseEvent e) {
        // Records the starting point of a drag that mouseDragged measures from.
        fDragStart = e.getPoint();
    }

    @Override
    public void mouseReleased(MouseEvent e) {

    }
}
