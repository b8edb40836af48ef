package edu.belsavel.siaf.view;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.Icon;

/**
 * Fixed 20x20 icon filled with the current color, which is white until setColor is called.
 */
class ColorSwatchIcon implements Icon {
  Color fColor = Color.white;

  public ColorSwatchIcon() {
  }

  public void setColor(Color color) {
    fColor = color;
  }

  public void paintIcon(Component component, Graphics graphics, int x, int y) {
    Graphics2D g = (Graphics2D) graphics;
    g.setPaint(fColor);
    // drawRect covers one pixel more in width and height than fillRect, so it is drawn one pixel
    // smaller to keep the swatch within its 20x20 bounds.
    g.drawRect(x, y, getIconWidth() - 1, getIconHeight() - 1);
    g.fillRect(x, y, getIconWidth(), getIconHeight());
  }

  public int getIconWidth() {
    return 20;
  }

  public int getIconHeight() {
    return 20;
  }
}
