/*
 * Runs SiafVizPanel.main as a user would, with the document-model directory from the docmodel.dir
 * property. It finds the "SIAF Entries" window and drives its view and panels with events sent on
 * the event thread. Drawing is checked by painting Siaf2DViz into an image and looking for pixels
 * of a colour near given points: SiafEntry.convert carries each point into the view's reference
 * frame, and fXY2Screen carries it onto the screen. Each test gets a fresh temporary user.home, so
 * saved colours start from the defaults; afterwards the property is restored and every frame is
 * disposed.
 */
package edu.belsavel.siaf.view;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import edu.belsavel.util.angle.Angle;
import edu.belsavel.util.coords.Coords;
import edu.belsavel.util.siaf.RefFrame;
import edu.belsavel.util.siaf.SiafEntry;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Graphics2D;
import java.awt.Window;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.MouseEvent;
import java.awt.geom.Point2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.function.IntPredicate;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JSpinner;
import javax.swing.JToggleButton;
import javax.swing.SwingUtilities;
import javax.swing.border.LineBorder;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Starts the program as its users do and drives its window with events (needs a display).
 */
class SiafVizPanelTest {

    /**
     * Defaults to target/docmodel when the property is unset, and is always passed to main as the
     * first argument.
     */
    private static final String DIR = System.getProperty("docmodel.dir", "target/docmodel");
    /**
     * Each name must appear on its own line of stderr, and their count must equal the number of
     * loaded entries. The first name is the expected reference entry.
     */
    private static final String[] JWST_NAMES = {"NRS1_FULL", "NIS_CEN", "NRCA1_FULL", "NRCB5_FULL",
        "MIRIM_FULL", "MIRIM_SUB256", "FGS1_FULL", "FGS2_FULL"};
    /** The painted image is shifted by this much so that every aperture lies inside it. */
    private static final int SHIFT = 1000;

    /**
     * One channel must beat both of the others by more than 100 of 255, so dim or blended pixels
     * do not count. Example: Color.green.darker() is (0, 178, 0), and 178 - 0 passes GREEN.
     */
    private static final IntPredicate RED = rgb -> red(rgb) - Math.max(green(rgb), blue(rgb)) > 100;
    private static final IntPredicate GREEN = rgb -> green(rgb) - Math.max(red(rgb), blue(rgb)) > 100;
    private static final IntPredicate BLUE = rgb -> blue(rgb) - Math.max(red(rgb), green(rgb)) > 100;
    private static final IntPredicate MAGENTA = rgb -> Math.min(red(rgb), blue(rgb)) - green(rgb) > 100;
    /**
     * Color.orange, (255, 200, 0), passes this test but fails RED (255 - 200 = 55) and GREEN, so
     * orange pixels are told apart from the default colours.
     */
    private static final IntPredicate ORANGE = rgb -> red(rgb) > 200 && green(rgb) > 120 && green(rgb) < 220 && blue(rgb) < 80;

    /**
     * A new directory for each test, used as user.home.
     */
    @TempDir
    Path fHome;
    private String fSavedHome;
    private String fOut;
    private String fErr;

    @BeforeEach
    void setHome() {
        fSavedHome = System.getProperty("user.home");
        // The program keeps its colours under user.home. Pointing it here leaves the real home
        // untouched and lets the test read .siafTool/SiafColors.txt.
        System.setProperty("user.home", fHome.toString());
    }

    @AfterEach
    void closeWindows() throws Exception {
        System.setProperty("user.home", fSavedHome);
        // Disposal runs and finishes on the event thread before the next test starts, so window()
        // cannot pick up a frame left over from an earlier test.
        SwingUtilities.invokeAndWait(() -> {
            for (Frame frame : Frame.getFrames()) {
                frame.dispose();
            }
        });
    }

    /**
     * Example: 0xFF8000 gives red 255, green 128 and blue 0.
     */
    private static int red(int rgb) {
        return (rgb >> 16) & 0xff;
    }

    private static int green(int rgb) {
        return (rgb >> 8) & 0xff;
    }

    private static int blue(int rgb) {
        return rgb & 0xff;
    }

    /** Runs the program's main, keeping what it prints. */
    private void run(String... args) {
        // Both streams are restored in finally even if main throws, and the captured text is read
        // only after that.
        PrintStream out = System.out;
        PrintStream err = System.err;
        ByteArrayOutputStream outBytes = new ByteArrayOutputStream();
        ByteArrayOutputStream errBytes = new ByteArrayOutputStream();
        System.setOut(new PrintStream(outBytes, true));
        System.setErr(new PrintStream(errBytes, true));
        try {
            SiafVizPanel.main(args);
        } finally {
            System.setOut(out);
            System.setErr(err);
        }
        fOut = outBytes.toString();
        fErr = errBytes.toString();
    }

    /**
     * Returns the last visible JFrame with that title, or null when none is open;
     * otherArgumentsPrintTheUsage relies on that null.
     */
    private static JFrame window() {
        JFrame found = null;
        for (Window window : Window.getWindows()) {
            if (window instanceof JFrame && window.isVisible() && "SIAF Entries".equals(((JFrame) window).getTitle())) {
                found = (JFrame) window;
            }
        }
        return found;
    }

    /** Starts the program with the given arguments and returns the view of its window. */
    private Siaf2DViz start(String... args) throws Exception {
        run(args);
        JFrame window = window();
        // Layout is done on the event thread before the component tree is searched. With no window
        // open, this line fails with an exception.
        SwingUtilities.invokeAndWait(window::validate);
        return find(window, Siaf2DViz.class).get(0);
    }

    /**
     * Searches depth-first, root first, with children in container order. Callers rely on this
     * order when they take get(0).
     */
    private static <T> List<T> find(Component root, Class<T> type) {
        List<T> found = new ArrayList<T>();
        if (type.isInstance(root)) {
            found.add(type.cast(root));
        }
        if (root instanceof Container) {
            for (Component child : ((Container) root).getComponents()) {
                found.addAll(find(child, type));
            }
        }
        return found;
    }

    private static <T extends AbstractButton> T button(Component root, Class<T> type, String text) {
        for (T button : find(root, type)) {
            if (text.equals(button.getText())) {
                return button;
            }
        }
        // The assertion error names the missing text, so the failure shows which button was not
        // found.
        throw new AssertionError("no button " + text);
    }

    private static void onEdt(Runnable action) throws Exception {
        SwingUtilities.invokeAndWait(action);
    }

    private static void mouse(Component component, int id, int x, int y, int clicks) throws Exception {
        // The event goes straight to the component on the event thread, with no modifiers and no
        // popup trigger. clicks is the click count that the listener sees.
        onEdt(() -> component.dispatchEvent(new MouseEvent(component, id, System.currentTimeMillis(), 0, x, y, clicks, false)));
    }

    /** Paints the view, shifted so that the whole field lies in the image. */
    private static BufferedImage paint(Siaf2DViz viz) throws Exception {
        // Builds a 2000 by 2000 image with the origin moved to its centre, so view pixels from
        // -1000 to 999 are kept. A new TYPE_INT_RGB image is black, which matches none of the
        // colour tests. paintComponent is called directly, outside Swing's repaint.
        BufferedImage image = new BufferedImage(2 * SHIFT, 2 * SHIFT, BufferedImage.TYPE_INT_RGB);
        onEdt(() -> {
            Graphics2D g = image.createGraphics();
            g.translate(SHIFT, SHIFT);
            g.setClip(-SHIFT, -SHIFT, 2 * SHIFT, 2 * SHIFT);
            viz.paintComponent(g);
            g.dispose();
        });
        return image;
    }

    private static int count(BufferedImage image, IntPredicate colour) {
        int n = 0;
        for (int y = 0; y < image.getHeight(); y++) {
            for (int x = 0; x < image.getWidth(); x++) {
                n += colour.test(image.getRGB(x, y)) ? 1 : 0;
            }
        }
        return n;
    }

    /** Whether a pixel of the colour lies within 2 pixels of the point, given in the view's frame. */
    private static boolean drawnAt(BufferedImage image, Siaf2DViz viz, Point2D point, IntPredicate colour) {
        // Maps the view point to the screen through fXY2Screen, rounds it and shifts it by SHIFT,
        // then searches a 5 by 5 square of pixels. Pixels off the image are skipped rather than
        // read.
        Point2D screen = viz.fXY2Screen.transform(point, null);
        for (int dy = -2; dy <= 2; dy++) {
            for (int dx = -2; dx <= 2; dx++) {
                int x = (int) Math.round(screen.getX()) + SHIFT + dx;
                int y = (int) Math.round(screen.getY()) + SHIFT + dy;
                if (x >= 0 && y >= 0 && x < image.getWidth() && y < image.getHeight() && colour.test(image.getRGB(x, y))) {
                    return true;
                }
            }
        }
        return false;
    }

    private static Point2D.Double inView(Siaf2DViz viz, SiafEntry entry, RefFrame frame, double x, double y) {
        // Takes a point given in a frame of entry and expresses it in the view's reference frame
        // and entry, which is the space fXY2Screen maps.
        return SiafEntry.convert(new Point2D.Double(x, y), frame, entry, viz.getRefFrame(), viz.getRefEntry());
    }

    private static double[] numbers(JComponent field) {
        // Expects text like "x, y"; fewer than two parts makes the test fail with an exception.
        String[] parts = ((javax.swing.JTextField) field).getText().split(",");
        return new double[] {Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim())};
    }

    @Test
    void jwstViewReadsValidatesAndOpens() throws Exception {
        Siaf2DViz viz = start(DIR);
        for (String name : JWST_NAMES) {
            assertTrue(fErr.contains(name + "\n"), name);
        }
        assertTrue(fErr.contains("SIAF validation succeeded with no problems."), fErr);
        assertEquals(JWST_NAMES.length, viz.fSiafEntries.size());
        assertEquals("NRS1_FULL", viz.getRefEntry().AperName);
        assertSame(RefFrame.IDEAL, viz.getRefFrame());
        assertSame(Siaf2DViz.Observatory.JWST, viz.fObservatory);
    }

    @Test
    void hstViewKeepsTheNamedApertures() throws Exception {
        // -HST keeps 17 entries. The UVIS1 apertures are named on stderr, but none of them is
        // among the kept entries, and no warning is printed.
        Siaf2DViz viz = start(DIR, "-HST");
        assertEquals(17, viz.fSiafEntries.size());
        assertTrue(fErr.contains("UVIS1 (single chip)"));
        assertFalse(fErr.contains("Warning"), fErr);
        assertTrue(viz.fSiafEntries.stream().noneMatch(entry -> entry.AperName.startsWith("UVIS1")));
        assertEquals("WFALL (outline)", viz.getRefEntry().AperName);
        assertSame(Siaf2DViz.Observatory.HST, viz.fObservatory);
        // The HST flip turns the view's y axis upward.
        assertTrue(viz.fXY2Screen.transform(new Point2D.Double(0, 10), null).getY() < viz.fXY2Screen.transform(new Point2D.Double(0, 0), null).getY());
    }

    @Test
    void otherArgumentsPrintTheUsage() {
        // No arguments, a second argument other than -HST, or three arguments all print the usage
        // and open no window.
        for (String[] args : new String[][] {{}, {DIR, "-JWST"}, {DIR, "-HST", "more"}}) {
            run(args);
            assertEquals("Please specify path to Hst or Jwst document model jar file.", fOut.trim());
        }
        assertEquals(null, window());
    }

    @Test
    void viewDrawsEveryApertureAndPans() throws Exception {
        Siaf2DViz viz = start(DIR);
        // The mark is set in view coordinates before the first paint, and each later image adds
        // one more kind of outline.
        viz.setMark(new Point2D.Double(-30, 20));
        BufferedImage ideal = paint(viz);
        viz.getIsShownMap().put(Siaf2DItems.SCI_APERTURE, true);
        BufferedImage science = paint(viz);
        viz.getIsShownMap().put(Siaf2DItems.DET_APERTURE, true);
        BufferedImage detector = paint(viz);
        for (SiafEntry entry : viz.fSiafEntries) {
            // For each entry, its second ideal vertex must be green in the first image. The
            // science corner (0, YSciSize) must be blue once science outlines are shown, and the
            // detector corner (XDetSize, 0) red once detector outlines are.
            assertTrue(drawnAt(ideal, viz, inView(viz, entry, RefFrame.IDEAL, entry.XIdlVert[1], entry.YIdlVert[1]), GREEN), entry.AperName);
            assertTrue(drawnAt(science, viz, inView(viz, entry, RefFrame.SCIENCE, 0, entry.YSciSize), BLUE), entry.AperName);
            assertTrue(drawnAt(detector, viz, inView(viz, entry, RefFrame.DETECTOR, entry.XDetSize, 0), RED), entry.AperName);
        }
        BufferedImage image = ideal;
        // The V2/V3 origin, taken into the reference entry's ideal frame, must be drawn green.
        Point2D vOrigin = viz.getRefEntry().vToSiaf(RefFrame.IDEAL, new Coords(Angle.arcsecs(0), Angle.arcsecs(0)));
        assertTrue(drawnAt(image, viz, vOrigin, GREEN));
        // 20 / 0.6 view units make 20 screen pixels at scale 0.6, the scale that Reset restores,
        // so magenta must lie 20 pixels right of the mark at (-30, 20).
        assertTrue(drawnAt(image, viz, new Point2D.Double(-30 + 20 / 0.6, 20), MAGENTA));

        // Pressing at (100, 100) and dragging in two steps to (130, 90) must move the view origin
        // by the total movement: 30 right and 10 up.
        Point2D before = viz.fXY2Screen.transform(new Point2D.Double(0, 0), null);
        mouse(viz, MouseEvent.MOUSE_PRESSED, 100, 100, 1);
        mouse(viz, MouseEvent.MOUSE_DRAGGED, 120, 95, 0);
        mouse(viz, MouseEvent.MOUSE_DRAGGED, 130, 90, 0);
        Point2D after = viz.fXY2Screen.transform(new Point2D.Double(0, 0), null);
        assertEquals(before.getX() + 30, after.getX(), 1e-9);
        assertEquals(before.getY() - 10, after.getY(), 1e-9);
    }

    @Test
    void coordinatesFollowTheMouseAndTheMark() throws Exception {
        Siaf2DViz viz = start(DIR);
        CoordsPanel coords = find(window(), CoordsPanel.class).get(0);
        CoordsFields[] rows = coords.fCoordsFieldsArray;

        // Row 0's ideal field must show the view coordinates under the cursor, and each row's
        // V2/V3 field must agree with the shared V2/V3 field within 0.01.
        mouse(viz, MouseEvent.MOUSE_MOVED, 430, 280, 0);
        Point2D live = viz.fScreen2XY.transform(new Point2D.Double(430, 280), null);
        assertEquals(live.getX(), numbers(rows[0].getIdlField())[0], 1e-3);
        assertEquals(live.getY(), numbers(rows[0].getIdlField())[1], 1e-3);
        double[] v = numbers(coords.fV2V3Field.getV2V3Field());
        for (int i = 0; i < rows.length; i++) {
            assertEquals(v[0], numbers(rows[i].getV2V3Field())[0], 0.01, coords.fSiafEntryArray[i].AperName);
            assertEquals(v[1], numbers(rows[i].getV2V3Field())[1], 0.01, coords.fSiafEntryArray[i].AperName);
        }
        // Inside each aperture its ideal, science and detector fields name the same point.
        for (int i = 0; i < rows.length; i++) {
            SiafEntry entry = coords.fSiafEntryArray[i];
            // The cursor lands on the whole pixel nearest each entry's ideal origin, so the ideal
            // field is only within 2 of (0, 0). The science and detector fields, converted back to
            // ideal, must agree with it within 0.01.
            Point2D centre = viz.fXY2Screen.transform(inView(viz, entry, RefFrame.IDEAL, 0, 0), null);
            mouse(viz, MouseEvent.MOUSE_MOVED, (int) Math.round(centre.getX()), (int) Math.round(centre.getY()), 0);
            double[] idl = numbers(rows[i].getIdlField());
            double[] sci = numbers(rows[i].getSciField());
            double[] det = numbers(rows[i].getDetField());
            assertTrue(Math.hypot(idl[0], idl[1]) < 2, entry.AperName);
            Point2D fromSci = entry.anyToIdl(new Point2D.Double(sci[0], sci[1]), RefFrame.SCIENCE);
            Point2D fromDet = entry.anyToIdl(new Point2D.Double(det[0], det[1]), RefFrame.DETECTOR);
            assertEquals(0.0, fromSci.distance(idl[0], idl[1]), 0.01, entry.AperName);
            assertEquals(0.0, fromDet.distance(idl[0], idl[1]), 0.01, entry.AperName);
        }

        // A single click sets the mark: row 3's science field turns magenta, and magenta is drawn
        // 10 pixels right of the click.
        mouse(viz, MouseEvent.MOUSE_CLICKED, 300, 350, 1);
        String markText = ((javax.swing.JTextField) rows[3].getSciField()).getText();
        assertEquals(Color.magenta, rows[3].getSciField().getForeground());
        assertTrue(drawnAt(paint(viz), viz, viz.fScreen2XY.transform(new Point2D.Double(310, 350), null), MAGENTA));

        // Moving the mouse shows live values in black; leaving the view brings back the mark's
        // text and colour.
        mouse(viz, MouseEvent.MOUSE_MOVED, 200, 200, 0);
        assertEquals(Color.black, rows[3].getSciField().getForeground());
        assertNotEquals(markText, ((javax.swing.JTextField) rows[3].getSciField()).getText());

        mouse(viz, MouseEvent.MOUSE_EXITED, 0, 0, 0);
        assertEquals(Color.magenta, rows[3].getSciField().getForeground());
        assertEquals(markText, ((javax.swing.JTextField) rows[3].getSciField()).getText());

        // Clear Mark empties every field and removes all magenta from the view.
        onEdt(button(coords, JButton.class, "Clear Mark")::doClick);
        for (CoordsFields row : rows) {
            assertEquals("", ((javax.swing.JTextField) row.getIdlField()).getText());
        }
        assertEquals("", ((javax.swing.JTextField) coords.fV2V3Field.getV2V3Field()).getText());
        assertEquals(0, count(paint(viz), MAGENTA));
    }

    @Test
    void doubleClickMakesAFieldTheReference() throws Exception {
        Siaf2DViz viz = start(DIR);
        CoordsPanel coords = find(window(), CoordsPanel.class).get(0);
        CoordsFields[] rows = coords.fCoordsFieldsArray;
        JComponent science = rows[2].getSciField();

        // A double click (count 2) on row 2's science field makes that entry and the science frame
        // the reference, and the green border moves to that field.
        mouse(science, MouseEvent.MOUSE_CLICKED, 5, 5, 2);
        SiafEntry entry = coords.fSiafEntryArray[2];
        assertSame(entry, viz.getRefEntry());
        assertSame(RefFrame.SCIENCE, viz.getRefFrame());
        assertEquals(Color.green.darker(), ((LineBorder) science.getBorder()).getLineColor());
        assertFalse(rows[0].getIdlField().getBorder() instanceof LineBorder);

        // View coordinates are now science pixels, so the first and third ideal vertices are
        // placed with idlToSci.
        BufferedImage image = paint(viz);
        assertTrue(drawnAt(image, viz, entry.idlToSci(new Point2D.Double(entry.XIdlVert[0], entry.YIdlVert[0])), GREEN));
        assertTrue(drawnAt(image, viz, entry.idlToSci(new Point2D.Double(entry.XIdlVert[2], entry.YIdlVert[2])), GREEN));

        // The reference row's science field now follows the cursor.
        mouse(viz, MouseEvent.MOUSE_MOVED, 420, 310, 0);
        Point2D live = viz.fScreen2XY.transform(new Point2D.Double(420, 310), null);
        assertEquals(live.getX(), numbers(rows[2].getSciField())[0], 1e-3);
        assertEquals(live.getY(), numbers(rows[2].getSciField())[1], 1e-3);
    }

    @Test
    void itemPropertiesShowHideCountAndColour() throws Exception {
        Siaf2DViz viz = start(DIR);
        ItemPropertiesPanel properties = find(window(), ItemPropertiesPanel.class).get(0);
        SiafEntry reference = viz.getRefEntry();
        // The reference entry's science corner (0, YSciSize), in view coordinates, shows whether
        // science outlines are drawn.
        Point2D scienceCorner = inView(viz, reference, RefFrame.SCIENCE, 0, reference.YSciSize);

        JToggleButton science = button(properties, JToggleButton.class, "Science Aperture");
        // Each click on the toggle flips whether science outlines are drawn.
        onEdt(science::doClick);
        assertTrue(drawnAt(paint(viz), viz, scienceCorner, BLUE));
        onEdt(science::doClick);
        assertFalse(drawnAt(paint(viz), viz, scienceCorner, BLUE));

        int plain = count(paint(viz), GREEN);
        // The first spinner sets the crossbars for ideal outlines. Six of them must raise the
        // green pixel count by more than half.
        JSpinner idealCrossbars = find(properties, JSpinner.class).get(0);
        onEdt(() -> idealCrossbars.setValue(6));
        assertEquals(6, viz.getCrossbarsMap().get(Siaf2DItems.IDL_APERTURE));
        assertTrue(count(paint(viz), GREEN) > plain * 1.5);

        SelectableColorButton idealColour = find(properties, SelectableColorButton.class).get(0);
        // invokeLater is used rather than invokeAndWait, so the test thread is not held while the
        // dialog is up. The test then polls for up to 100 × 50 ms = 5 s for the dialog to show.
        SwingUtilities.invokeLater(idealColour::doClick);
        for (int i = 0; i < 100 && !properties.fColorDialog.isVisible(); i++) {
            Thread.sleep(50);
        }
        onEdt(() -> properties.fColorChooser.setColor(Color.orange));
        onEdt(button(properties.fColorDialog, JButton.class, "OK")::doClick);
        assertEquals(Color.orange, viz.getColorMap().get(Siaf2DItems.IDL_APERTURE));
        assertEquals(Color.orange, idealColour.getDisplayColor());
        assertTrue(count(paint(viz), ORANGE) > 0);
        // The choice is saved at once to the temporary home, and a restarted program reads it
        // back.
        Path saved = fHome.resolve(".siafTool/SiafColors.txt");
        assertTrue(Files.readAllLines(saved).contains("IDL_APERTURE:rgb(255,200,0)"));

        onEdt(() -> window().dispose());
        Siaf2DViz restarted = start(DIR);
        assertEquals(Color.orange, restarted.getColorMap().get(Siaf2DItems.IDL_APERTURE));

        // Restore Default Colors goes back to Color.green.darker(): 255 × 0.7 gives 178, hence
        // rgb(0,178,0) in the file.
        onEdt(button(window(), JButton.class, "Restore Default Colors")::doClick);
        assertEquals(Color.green.darker(), restarted.getColorMap().get(Siaf2DItems.IDL_APERTURE));
        assertTrue(Files.readAllLines(saved).contains("IDL_APERTURE:rgb(0,178,0)"));
        assertEquals(0, count(paint(restarted), ORANGE));
    }

    @Test
    void zoomRotationAndReset() throws Exception {
        Siaf2DViz viz = start(DIR);
        ViewControlPanel controls = find(window(), ViewControlPanel.class).get(0);
        Point2D.Double unitX = new Point2D.Double(1, 0);

        // Slider value 40 reads 2.0 and gives scale 1.2, twice the 0.6 that Reset restores. Typing
        // 0.5 gives 0.3, so the text is a factor on 0.6.
        onEdt(() -> controls.fZoom.fSlider.setValue(40));
        assertEquals(1.2, viz.fXY2Screen.deltaTransform(unitX, null).distance(0, 0), 1e-9);
        assertEquals("2.0", controls.fZoom.fTextField.getText());

        onEdt(() -> {
            controls.fZoom.fTextField.setText("0.5");
            // The text takes effect on focus loss. The handler is called directly with a synthetic
            // event instead of moving real focus.
            for (FocusListener listener : controls.fZoom.fTextField.getFocusListeners()) {
                if (listener instanceof SliderGroup.TextFocusListener) {
                    listener.focusLost(new FocusEvent(controls.fZoom.fTextField, FocusEvent.FOCUS_LOST));
                }
            }
        });
        assertEquals(0.3, viz.fXY2Screen.deltaTransform(unitX, null).distance(0, 0), 1e-9);

        // At 90 the x unit maps to (0, 0.3): it is turned onto the screen's y axis, and the zoom
        // is kept.
        onEdt(() -> controls.fRotation.fSlider.setValue(90));
        Point2D turned = viz.fXY2Screen.deltaTransform(unitX, null);
        assertEquals(0.0, turned.getX(), 1e-9);
        assertEquals(0.3, turned.getY(), 1e-9);

        // Reset restores scale 0.6, no rotation and the rotation text 0.0.
        onEdt(button(controls, JButton.class, "Reset")::doClick);
        Point2D reset = viz.fXY2Screen.deltaTransform(unitX, null);
        assertEquals(0.6, reset.getX(), 1e-9);
        assertEquals(0.0, reset.getY(), 1e-9);
        assertEquals("0.0", controls.fRotation.fTextField.getText());
    }
}
