package edu.belsavel.siaf.view;

import edu.belsavel.util.coords.Coords;
import edu.belsavel.util.siaf.RefFrame;
import edu.belsavel.util.siaf.SiafEntries;
import edu.belsavel.util.siaf.SiafEntry;
import edu.belsavel.util.view.SwingHelper;

import java.awt.Color;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.geom.Point2D;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.Border;
import javax.swing.event.MouseInputListener;

/**
 * Table of the mouse position or mark in every aperture and frame. It listens to mouse events on
 * the 2D view.
 */
class CoordsPanel extends JPanel implements MouseInputListener {
  private static final long serialVersionUID = 1L;

  // GUI items
  SliderGroup fZoom = null;
  SliderGroup fRotation = null;
  private Siaf2DViz f2DPanel = null;
  /**
   * Set by a click so that the first mouse move afterwards switches the rows back to live
   * coordinates.
   */
  private boolean fMarkJustSet = false;

  // Map SiafEntries and CoordFields to an index so they can be accessed in similar fashion
  // to the F2DPolys in Siaf2DViz.
  SiafEntry[] fSiafEntryArray = null;
  /**
   * Parallel to fSiafEntryArray: index i refers to the same aperture in both arrays.
   */
  CoordsFields[] fCoordsFieldsArray = null;
  CoordsFields fV2V3Field = null;

  private Border fSelectedBorder = BorderFactory.createLineBorder(Color.green.darker());
  /**
   * The default border of a fresh text field, used to remove the selection highlight.
   */
  private Border fClearBorder = null;
  int fSelectedIndex = 0;

  public CoordsPanel(Siaf2DViz panel) {
    f2DPanel = panel;
    // setSiafEntries reads the reference entry from f2DPanel, so f2DPanel must be assigned first.
    setSiafEntries(f2DPanel.fSiafEntries);
    f2DPanel.addMouseListener(this);
    f2DPanel.addMouseMotionListener(this);
  }

  /**
   * Columns: 0 label, 1 V2/V3, 2 ideal, 3 science, 4 detector. Row 0 holds the button and title,
   * row 1 the headers, row 2 the V2/V3-only row, then one row per aperture. removeAll prevents
   * duplicates when the panel is rebuilt.
   */
  private void fillPanel() {
    removeAll();

    int row = 0;
    setLayout(new GridBagLayout());
    setBorder(BorderFactory.createEtchedBorder());

    JButton clearButton = new JButton("Clear Mark");
    clearButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        f2DPanel.setMark(null);
        fV2V3Field.setIdlMark(null);
        for (int i = 0; i < fSiafEntryArray.length; i++) {
          fCoordsFieldsArray[i].setIdlMark(null);
        }
      }
    });
    SwingHelper.addToGridBag(this, clearButton, 0, row, 1, null, null, null, null, null, null,
        null, null);

    SwingHelper.addToGridBag(this, new JLabel("<html><h2>Coordinates</h2></html>"), 1, row++, 3,
        null, null, null, null, null, null, null, 10);

    SwingHelper.addToGridBag(this, new JLabel("<html><h4>Aperture</h4></html>"), 0, row, null, null,
        null, null, null, null, null, null, null);
    SwingHelper.addToGridBag(this, new JLabel("<html><h4>V2/V3</h4></html>"), 1, row, null, null,
        null, null, null, null, null, null, null);
    SwingHelper.addToGridBag(this, new JLabel("<html><h4>Ideal</h4></html>"), 2, row, null, null,
        null, null, null, null, null, null, null);
    SwingHelper.addToGridBag(this, new JLabel("<html><h4>Science</h4></html>"), 3, row, null, null,
        null, null, null, null, null, null, null);
    SwingHelper.addToGridBag(this, new JLabel("<html><h4>Detector</h4></html>"), 4, row, null, null,
        null, null, null, null, null, null, null);
    row++;

    SwingHelper.addToGridBag(this, fV2V3Field.getLabel(), 0, row, null, null, null, null, null,
        null, null, null, null);
    SwingHelper.addToGridBag(this, fV2V3Field.getV2V3Field(), 1, row, null, null, null, null, null,
        null, null, null, null);
    row++;

    // Table of coordinates
    for (int i = 0; i < fSiafEntryArray.length; i++) {
      SwingHelper.addToGridBag(this, fCoordsFieldsArray[i].getLabel(), 0, row, null, null, null,
          null, null, null, null, null, null);
      SwingHelper.addToGridBag(this, fCoordsFieldsArray[i].getV2V3Field(), 1, row, null, null, null,
          null, null, null, null, null, null);
      SwingHelper.addToGridBag(this, fCoordsFieldsArray[i].getIdlField(), 2, row, null, null, null,
          null, null, null, null, null, null);
      SwingHelper.addToGridBag(this, fCoordsFieldsArray[i].getSciField(), 3, row, null, null, null,
          null, null, null, null, null, null);
      SwingHelper.addToGridBag(this, fCoordsFieldsArray[i].getDetField(), 4, row, null, null, null,
          null, null, null, null, null, null);
      row++;
    }
  }

  // Siaf2DViz passes a siafEntries object to CoordsPanel to set up our internal DB.
  public void setSiafEntries(SiafEntries siafEntries) {
    // Rebuilds every row. The old CoordsFields components leave the panel through fillPanel's
    // removeAll.
    fSiafEntryArray = siafEntries.toArray(new SiafEntry[siafEntries.size()]);
    fCoordsFieldsArray = new CoordsFields[fSiafEntryArray.length];

    // Get 2d panel's reference entry so we can call setSelected() on it.
    SiafEntry refEntry = f2DPanel.getRefEntry();


    // Create the CoordFields objects: one V2/V3-only row and one per aperture.
    fV2V3Field = new CoordsFields("V2/V3");
    // Must be captured before the setSelected(..., false) calls below, which apply it.
    fClearBorder = fV2V3Field.getV2V3Field().getBorder();

    for (int i = 0; i < fSiafEntryArray.length; i++) {
      fCoordsFieldsArray[i] = new CoordsFields(fSiafEntryArray[i], i);
      // Clear the selection border on all frames
      setSelected(i, RefFrame.IDEAL, false);
      setSelected(i, RefFrame.SCIENCE, false);
      setSelected(i, RefFrame.DETECTOR, false);

      // Identity comparison. If no entry is the reference entry, no box is highlighted and
      // fSelectedIndex keeps its previous value.
      if (fSiafEntryArray[i] == refEntry) {
        fSelectedIndex = i;
        setSelected(i, f2DPanel.getRefFrame(), true);
      }

      // Add listeners for each field
      fCoordsFieldsArray[i].getIdlField().addMouseListener(new ReferenceListener(i, RefFrame.IDEAL));
      fCoordsFieldsArray[i].getSciField()
          .addMouseListener(new ReferenceListener(i, RefFrame.SCIENCE));
      fCoordsFieldsArray[i].getDetField()
          .addMouseListener(new ReferenceListener(i, RefFrame.DETECTOR));
    }

    // Redraw panel from scratch
    fillPanel();
  }

  // Call with j = [0..n] and state = true or false to show a frame as selected.
  private void setSelected(int j, RefFrame refFrame, boolean state) {
    JComponent comp = null;
    if (refFrame.equals(RefFrame.IDEAL)) {
      comp = fCoordsFieldsArray[j].getIdlField();
    } else if (refFrame.equals(RefFrame.SCIENCE)) {
      comp = fCoordsFieldsArray[j].getSciField();
    } else if (refFrame.equals(RefFrame.DETECTOR)) {
      comp = fCoordsFieldsArray[j].getDetField();
    }

    if (comp != null) {
      if (state) {
        // Save selected aperture id for reference in MouseListener
        fSelectedIndex = j;
        comp.setBorder(fSelectedBorder);
      } else {
        comp.setBorder(fClearBorder);
      }
    }
  }

  /**
   * The reference aperture gets its ideal point directly, which avoids an ideal to V2/V3 to ideal
   * round trip. The mark stays displayed only until the next mouse move.
   */
  public void mouseClicked(MouseEvent e) {
    // The clicked point is converted to the reference aperture's ideal frame and to V2/V3.
    // The V2/V3 row gets the arcsec point; every other aperture gets the point mapped into
    // its own ideal frame.

    Point2D.Double p = getXYFromScreen(e);
    fMarkJustSet = true;
    f2DPanel.setMark(p);

    SiafEntry refEntry = f2DPanel.fRefEntry;
    // The plot point is in the view's current reference frame, so it is first converted to that
    // aperture's ideal frame.
    Point2D.Double idlP = refEntry.anyToIdl(p, f2DPanel.getRefFrame());
    Coords v2v3 = refEntry.idlToVPrecise(idlP);

    // Store point in the V2/V3 box in arcsec
    fV2V3Field.setIdlMark(v2v3.asArcsecPoint());
    fV2V3Field.showMark(true);

    for (int i = 0; i < fSiafEntryArray.length; i++) {
      SiafEntry siafEntry = fSiafEntryArray[i];
      if (siafEntry.equals(refEntry)) {
        // For the reference frame and refFrame, we keep original values
        fCoordsFieldsArray[i].setIdlMark(idlP);
      } else {
        // for the other apertures: map the V2/V3 point into the aperture's ideal frame and store.
        Point2D.Double map = siafEntry.vToIdlPrecise(v2v3);
        fCoordsFieldsArray[i].setIdlMark(map);
      }
      fCoordsFieldsArray[i].showMark(true);
    }
  }

  /**
   * Inside the view the rows follow the pointer; on exit they show the mark again, so it stays
   * readable.
   */
  public void mouseEntered(MouseEvent e) {
    // Turn "show mark" off in all fields
    // Remember there is one CoordFields objects per aperture.
    fV2V3Field.showMark(false);
    for (int i = 0; i < fSiafEntryArray.length; i++) {
      fCoordsFieldsArray[i].showMark(false);
    }
  }

  public void mouseExited(MouseEvent e) {
    // Turn "show mark" on in all fields
    // Remember there is one CoordFields objects per aperture.
    fV2V3Field.showMark(true);
    for (int i = 0; i < fSiafEntryArray.length; i++) {
      fCoordsFieldsArray[i].showMark(true);
    }
  }

  // Unused event listeners
  public void mousePressed(MouseEvent e) {}

  public void mouseReleased(MouseEvent e) {}

  public void mouseDragged(MouseEvent e) {}

  public void mouseMoved(MouseEvent e) {
    if (fMarkJustSet) {
      // First move after a mark was set: switch back to showing live coordinates.
      fMarkJustSet = false;
      fV2V3Field.showMark(false);
      for (int i = 0; i < fSiafEntryArray.length; i++) {
        fCoordsFieldsArray[i].showMark(false);
      }
    }

    Point2D.Double p = getXYFromScreen(e);

    // Find the selected aperture on the 2D panel.
    SiafEntry refEntry = f2DPanel.fRefEntry;
    Point2D.Double idlP = refEntry.anyToIdl(p, f2DPanel.getRefFrame());
    Coords v2v3 = refEntry.idlToVPrecise(idlP);

    // Store point in the V2/V3 box in arcsec
    fV2V3Field.setIdl(v2v3.asArcsecPoint());

    // Loop through all apertures and compute the projection of the mouse position in that aperture.
    // Store point in all the Idl/Sci/Det boxes.
    for (int i = 0; i < fSiafEntryArray.length; i++) {
      SiafEntry siafEntry = fSiafEntryArray[i];
      if (siafEntry.equals(refEntry)) {
        // For the reference frame and refFrame, we keep original values
        fCoordsFieldsArray[i].setIdl(idlP);
      } else {
        // for the other apertures: map the V2/V3 point into the aperture's ideal frame and store.
        Point2D.Double map = siafEntry.vToIdlPrecise(v2v3);
        fCoordsFieldsArray[i].setIdl(map);
      }
    }
  }

  private Point2D.Double getXYFromScreen(MouseEvent e) {
    // The transformed point may not be a Point2D.Double, so it is copied into one.
    Point2D p = f2DPanel.fScreen2XY.transform(e.getPoint(), null);
    return new Point2D.Double(p.getX(), p.getY());
  }

  // MouseListener for double-clicking on a box to set the new reference frame.
  class ReferenceListener implements MouseListener {
    int fIndex = -1;
    RefFrame fFrame = null;

    public ReferenceListener(int index, RefFrame frame) {
      fIndex = index;
      fFrame = frame;
    }

    public void mouseClicked(MouseEvent e) {
      if (e.getClickCount() == 2) {
        // Unselect old box
        setSelected(fSelectedIndex, f2DPanel.getRefFrame(), false);
        setSelected(fIndex, fFrame, true);
        f2DPanel.setRef(fSiafEntryArray[fIndex], fFrame);
      }
    }

    public void mousePressed(MouseEvent e) {}

    public void mouseReleased(MouseEvent e) {}

    public void mouseEntered(MouseEvent e) {}

    public void mouseExited(MouseEvent e) {}
  }
}
