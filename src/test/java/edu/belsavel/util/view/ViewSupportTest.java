/*
 * Tests view helpers: the spacecraft orientation singleton, saving and restoring an EnumColorMap
 * as text, and GridBag placement from nullable arguments. The colour tests write into a JUnit
 * temporary folder, and one briefly points user.home at it so the no-argument save lands there.
 */
package edu.belsavel.util.view;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import edu.belsavel.util.angle.Angle;
import edu.belsavel.util.siaf.ApertureOrientation;
import edu.belsavel.util.siaf.SpacecraftCoordinates;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JPanel;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ViewSupportTest {

    enum Item { FIRST, SECOND, THIRD }

    @Test
    void spacecraftFrameIsTheVFrame() {
        ApertureOrientation orientation = SpacecraftCoordinates.getInstance();
        Angle angle = Angle.degrees(37);
        assertEquals(0.0, orientation.getAngleOffset().inDegrees());
        assertEquals("Spacecraft", orientation.getApertureName());
        // assertSame shows the V frame converts by returning the same Angle object, with no copy.
        assertSame(angle, orientation.vOrientToIdlYPosAng(angle));
        assertSame(angle, orientation.idlYPosAngToVOrient(angle));
    }

    @Test
    void colorMapSavedAndRestored(@TempDir Path home) throws Exception {
        EnumColorMap<Item> colors = new EnumColorMap<Item>(Item.class, "/unused");
        colors.put(Item.FIRST, new Color(12, 34, 56));
        colors.put(Item.THIRD, Color.magenta);
        Path file = home.resolve("colors.txt");
        colors.save(file.toString());
        // Lines follow enum order, and a key never set is written as black.
        assertEquals(List.of("FIRST:rgb(12,34,56)", "SECOND:rgb(0,0,0)", "THIRD:rgb(255,0,255)"), Files.readAllLines(file));

        EnumColorMap<Item> restored = new EnumColorMap<Item>(Item.class, "/unused");
        restored.restore(file.toString());
        assertEquals(new Color(12, 34, 56), restored.get(Item.FIRST));
        assertEquals(Color.black, restored.get(Item.SECOND));
        assertEquals(Color.magenta, restored.get(Item.THIRD));

        // This copy saves under the given path relative to user.home, not to an explicit file.
        EnumColorMap<Item> copy = new EnumColorMap<Item>(restored, "/colors.txt");
        String savedHome = System.getProperty("user.home");
        System.setProperty("user.home", home.toString());
        try {
            copy.put(Item.SECOND, Color.orange);
            copy.save();
            restored.restore(file.toString());
        } finally {
            // Restoring user.home in finally keeps the temporary folder from leaking into other
            // tests.
            System.setProperty("user.home", savedHome);
        }
        assertEquals(Color.orange, restored.get(Item.SECOND));
    }

    @Test
    void badColorLines(@TempDir Path home) throws Exception {
        Path file = home.resolve("colors.txt");
        Files.write(file, List.of("FIRST:rgb(1,2)", "SECOND:rgb(3,4,5)", "no colon here", "THIRD:rgb(6,7,8)"));
        EnumColorMap<Item> colors = new EnumColorMap<Item>(Item.class, "/unused");
        colors.restore(file.toString());
        assertNull(colors.get(Item.FIRST));
        assertEquals(new Color(3, 4, 5), colors.get(Item.SECOND));
        // FIRST has too few numbers and is skipped, yet THIRD stays unset though its line is well
        // formed, so parsing does not reach past the line with no colon.
        assertNull(colors.get(Item.THIRD));

        Files.write(file, List.of("FOURTH:rgb(1,2,3)", "SECOND:rgb(9,9,9)"));
        colors.restore(file.toString());
        // The unknown FOURTH key likewise keeps the later SECOND line from applying.
        assertEquals(new Color(3, 4, 5), colors.get(Item.SECOND));
        // A missing file must not throw.
        colors.restore(home.resolve("missing.txt").toString());
        assertEquals(Item.THIRD, colors.getKeyFromString("THIRD"));
    }

    @Test
    void gridBagConstraintsFromArguments() {
        JPanel panel = new JPanel(new GridBagLayout());
        JLabel label = new JLabel("x");
        Insets insets = new Insets(1, 2, 3, 4);
        SwingHelper.addToGridBag(panel, label, 2, 3, 4, null, 0.5, null, GridBagConstraints.WEST,
                GridBagConstraints.HORIZONTAL, insets, 7, null);
        // A null component adds nothing, as the count of one proves.
        SwingHelper.addToGridBag(panel, null, 0, 0, null, null, null, null, null, null, null, null, null);
        assertEquals(1, panel.getComponentCount());
        // GridBagLayout.getConstraints returns a copy of what was stored for the label.
        GridBagConstraints constraints = ((GridBagLayout) panel.getLayout()).getConstraints(label);
        assertEquals(2, constraints.gridx);
        assertEquals(3, constraints.gridy);
        assertEquals(4, constraints.gridwidth);
        // Null arguments leave GridBagConstraints defaults: height 1, weighty 0, ipady 0.
        assertEquals(1, constraints.gridheight);
        assertEquals(0.5, constraints.weightx);
        assertEquals(0.0, constraints.weighty);
        assertEquals(GridBagConstraints.WEST, constraints.anchor);
        assertEquals(GridBagConstraints.HORIZONTAL, constraints.fill);
        // Insets compare by value, so equality does not require the same instance.
        assertEquals(insets, constraints.insets);
        assertEquals(7, constraints.ipadx);
        assertEquals(0, constraints.ipady);
    }
}
