/*
 * A button showing a 20x20 color swatch beside its text; setDisplayColor stores the color, passes
 * it to the swatch icon and repaints so the new color appears.
 */
package edu.belsavel.siaf.view;

import java.awt.Color;

import javax.swing.JButton;

class SelectableColorButton extends JButton {
  private static final long serialVersionUID = 1L;
  Color fDisplayColor = null;
  ColorSwatchIcon fSwatch = new ColorSwatchIcon();

  public SelectableColorButton(String label, Color color) {
    setDisplayColor(color);
    setIcon(fSwatch);
    setText(label);
  }

  public void setDisplayColor(Color color) {
    fDisplayColor = color;
    fSwatch.setColor(fDisplayColor);
    repaint();
  }

  public Color getDisplayColor() {
    return fDisplayColor;
  }
}
