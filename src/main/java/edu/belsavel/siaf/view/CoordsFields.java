/*
 * Holds one row of read-only coordinate fields and keeps them showing either the latest pointer
 * position or a stored mark. A row is either V2/V3-only, with a label and one field, or an
 * aperture row whose ideal point is converted through its SiafEntry into V2/V3, science and
 * detector text. setIdl, setIdlMark and showMark each store their input and then refresh every
 * field through updateForIdl, so they can be called in any order.
 */
package edu.belsavel.siaf.view;

import edu.belsavel.util.coords.Coords;
import edu.belsavel.util.siaf.SiafEntry;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.geom.Point2D;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTextField;

public class CoordsFields {
  private SiafEntry fSiafEntry = null;

  private Font fTextFont = new Font("Arial", Font.PLAIN, 10);
  private JLabel fLabel = null;
  private JTextField fIdlField = null;
  private JTextField fV2V3Field = null;
  private JTextField fSciField = null;
  private JTextField fDetField = null;

  // Most recent mouse position and the mark
  private Point2D.Double fIdl = null;
  private Point2D.Double fMark = null;
  private boolean fShowMark = false;

  /**
   * When true, fSiafEntry and the ideal, science and detector fields stay null, and their getters
   * return null.
   */
  private boolean fV2V3Only = false; // Row that shows only a V2/V3 value
  private int fIndex = -1;

  public CoordsFields(String label) {
    fV2V3Only = true;
    fLabel = new JLabel(label);
    fLabel.setFont(fTextFont);

    fV2V3Field = createTextField();
  }

  public CoordsFields(SiafEntry siafEntry, int index) {
    // Constructor is called once per aperture. Creates all text fields and the label.
    fSiafEntry = siafEntry;
    fIndex = index;
    fLabel = new JLabel(fSiafEntry.AperName);
    fLabel.setFont(fTextFont);
    fIdlField = createTextField();
    fV2V3Field = createTextField();
    fSciField = createTextField();
    fDetField = createTextField();
  }

  private JTextField createTextField() {
    JTextField tf = new JTextField();
    tf.setEditable(false);
    tf.setFont(fTextFont);

    // Setting both sizes keeps an empty field at 130x30 instead of shrinking to fit no text.
    tf.setPreferredSize(new Dimension(130, 30));
    tf.setMinimumSize(new Dimension(130, 30));
    return tf;
  }

  private String formatPoint(Point2D p) {
    String text = "";
    // A null point gives an empty string; otherwise each axis takes 10 characters with 3 decimals,
    // e.g. (1.5, -2) gives "     1.500,     -2.000".
    if (p != null) {
      text = String.format("%10.3f, %10.3f", p.getX(), p.getY());
    }
    return text;
  }

  private void updateForIdl() {
    Point2D.Double point = fIdl;
    // While the mark is shown it replaces the live point even when null, which blanks the fields.
    if (fShowMark) {
      point = fMark;
    }

    if (!fV2V3Only) {
      if (point == null) {
        fIdlField.setText("");
        fV2V3Field.setText("");
        fSciField.setText("");
        fDetField.setText("");
      } else {
        fIdlField.setText(formatPoint(point));
        // The point is an ideal-frame position of this aperture; V2/V3 is shown in arcseconds.
        Coords coord = fSiafEntry.idlToV(point);
        fV2V3Field.setText(formatPoint(coord.asArcsecPoint()));
        Point2D.Double sci = fSiafEntry.idlToSci(point);
        fSciField.setText(formatPoint(sci));
        Point2D.Double det = fSiafEntry.idlToDet(point);
        fDetField.setText(formatPoint(det));
      }
    } else {
      if (point == null) {
        fV2V3Field.setText("");
      } else {
        fV2V3Field.setText(formatPoint(point));
      }
    }
  }

  public JComponent getLabel() {
    return fLabel;
  }

  public JComponent getIdlField() {
    return fIdlField;
  }

  public JComponent getV2V3Field() {
    return fV2V3Field;
  }

  public JComponent getSciField() {
    return fSciField;
  }

  public JComponent getDetField() {
    return fDetField;
  }


  public void setIdl(Point2D.Double idl) {
    fIdl = idl;
    updateForIdl();
  }

  public void showMark(boolean state) {
    // Sets foreground color in all coord fields magenta (given state==true) or black (state==false)
    // then updates all fields on basis of this new state.
    fShowMark = state;

    Color fg = Color.black;
    if (fShowMark) {
      fg = Color.magenta;
    }
    fV2V3Field.setForeground(fg);
    // Only the V2/V3 field exists in V2/V3-only mode.
    if (!fV2V3Only) {
      fIdlField.setForeground(fg);
      fSciField.setForeground(fg);
      fDetField.setForeground(fg);
    }
    updateForIdl();
  }

  public void setIdlMark(Point2D.Double idl) {
    fMark = idl;
    updateForIdl();
  }

}
