/*
 * Builds and opens a Swing window for browsing SIAF aperture entries. main picks HST or JWST from
 * its arguments, loads entries from a document-model jar, and passes them to startVizPanel.
 * startVizPanel builds the panel with the first entry as reference, switches to the system look
 * and feel, and shows it in a frame. The panel holds one Siaf2DViz, which the coordinates,
 * item-properties and view-control panels are all bound to, laid out in a multi-split pane.
 * setSiafEntries must run before setup, because setup reads the stored entries when it creates the
 * 2D view.
 */
package edu.belsavel.siaf.view;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;

import edu.belsavel.util.siaf.RefFrame;
import edu.belsavel.util.siaf.SiafEntries;
import edu.belsavel.util.siaf.SiafEntry;
import edu.belsavel.util.siaf.SiafIo;
import edu.belsavel.util.siaf.SiafPrd;
import edu.belsavel.util.siaf.SiafProblem;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.jar.JarFile;

import javax.swing.Box;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import org.jdesktop.swingx.JXMultiSplitPane;
import org.jdesktop.swingx.MultiSplitLayout;

public class SiafVizPanel extends JPanel {
	private static final long serialVersionUID = 8577698560884473081L;

	/**
	 * Passed to every Siaf2DViz that setup creates; changing them affects only the next setup
	 * call.
	 */
	private SiafEntries fSiafEntries = null;
	private SiafEntry fRefEntry = null;

	private Siaf2DViz f2DPanel = null;
	private JPanel fItemPropertiesPanel = null;
	private JPanel fViewControlPanel = null;
	private JPanel fCoordsPanel = null;

	public SiafVizPanel (SiafEntries siafEntries, SiafEntry refEntry, Siaf2DViz.Observatory observatory) {
		setSiafEntries(siafEntries, refEntry);
		setup(observatory);
	}

	/**
	 * Each call creates a new Siaf2DViz, and the three side panels are constructed against that
	 * instance, so they always share the current view.
	 */
	public void setup (Siaf2DViz.Observatory observatory) {
		// We are totally rebuilding internal components; make this idempotent: throw them all out and start over
		removeAll();

		setLayout(new BorderLayout());
		setFont(new Font("Serif", Font.BOLD, 30));
		setPreferredSize(new Dimension(1280, 870));

	    // The constraint strings passed to msp.add below ("left", "top", "bl") name places in this
	    // model.
	    String layoutDefString = "(ROW (LEAF name=left weight=1) (COLUMN (LEAF name=top weight=1) bl)))";
	    MultiSplitLayout.Node modelRoot = MultiSplitLayout.parseModel(layoutDefString);
	    JXMultiSplitPane msp = new JXMultiSplitPane();
	    msp.getMultiSplitLayout().setModel(modelRoot);
	    add(msp);

		f2DPanel = create2DPanel(observatory);
		msp.add(f2DPanel, "left");

		fCoordsPanel = new CoordsPanel(f2DPanel);
		JScrollPane coordsScrollPanel = new JScrollPane(fCoordsPanel);
		coordsScrollPanel.setPreferredSize(new Dimension(700, 550));
		msp.add(coordsScrollPanel, "top");

		fItemPropertiesPanel = new ItemPropertiesPanel(f2DPanel);

		fViewControlPanel = new ViewControlPanel(f2DPanel);

		Box box = Box.createHorizontalBox();
		box.add(fItemPropertiesPanel);
		box.add(fViewControlPanel);
		msp.add(box, "bl");
	}

	private Siaf2DViz create2DPanel (Siaf2DViz.Observatory observatory) {
		return new Siaf2DViz(fSiafEntries, fRefEntry, RefFrame.IDEAL, observatory);
	}

	public void setSiafEntries (SiafEntries siafEntries, SiafEntry refEntry) {
		fSiafEntries = siafEntries;
		fRefEntry = refEntry;
	}

	/**
	 * Loads every entry, prints it, then keeps only the named apertures. If some are absent, for
	 * example 15 of the 17, it prints a warning and returns the smaller set.
	 */
	static SiafEntries loadHstSiafEntries(InputStream hstFile) {
		SiafIo siafio = new SiafIo();
		SiafEntries entries = siafio.load(hstFile);
		entries.printEntries();
		
		// The returned set contains only apertures whose names match these strings.
		final String[] apertures = {"WFALL (outline)", "PC1 (single chip)", "WF2 (single chip)", "WF3 (single chip)", "WF4 (single chip)", "FGS1 (outline)", "FGS2 (outline)", "FGS3 (outline)", "JHRC", "SBC", "JWFC", "WFC1 (single chip)", "WFC2 (single chip)", "NIC1", "NIC2", "NIC3", "CCD/50CCD"};
		SiafEntries loadedSiafEntries = entries.getByName(apertures);
		if (loadedSiafEntries.size() != apertures.length) {
			System.err.println("Warning:  Only " + loadedSiafEntries.size() + " of " + apertures.length + " requested apertures found.");
		}
		return loadedSiafEntries;
	}

	static SiafEntries loadJwstSiafEntries(InputStream aperturesFile) {
		SiafIo siafio = new SiafIo();

		return siafio.load(aperturesFile);
	}

	/**
	 * A single argument is a directory holding JwstDocumentModel.jar. Two arguments, with "-HST"
	 * second, select HstDocumentModel.jar in that directory. Any other arguments print usage. On
	 * any exception the stack trace is printed and no window opens.
	 */
	public static void main(String[] args) {
		if (args.length == 2 && args[1].equals("-HST")) {
			try (JarFile jarFile = new JarFile(args[0] + "/HstDocumentModel.jar")) {
				java.util.jar.JarEntry jarEntry = jarFile.getJarEntry("resources/HstSiaf.xml");

				SiafEntries hstSiafEntries = loadHstSiafEntries(jarFile.getInputStream(jarEntry));

				startVizPanel(hstSiafEntries, true, Siaf2DViz.Observatory.HST);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (args.length == 1) {
			// Closing the jar also closes the entry streams opened from it.
			try (JarFile jarFile = new JarFile(args[0] + "/JwstDocumentModel.jar")) {
				// Load the SIAF files of all the instruments from the jar.
				ImmutableList<String> instruments = ImmutableList.of("resources/prd/siaf/NIRSpec_SIAF.xml", "resources/prd/siaf/NIRISS_SIAF.xml", "resources/prd/siaf/NIRCam_SIAF.xml", "resources/prd/siaf/MIRI_SIAF.xml", "resources/prd/siaf/FGS_SIAF.xml");
				// Each SIAF path in the jar is opened as a stream and passed in along with its
				// path.
				SiafPrd siafPrd = new SiafPrd(pathToSiafLoadingMap(jarFile, instruments));
				SiafEntries siafEntries = siafPrd.getEntries();

				// Validation only reports; the window opens even when errors are found.
				printProblems(siafEntries.validate());

				startVizPanel(siafEntries, true, Siaf2DViz.Observatory.JWST);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			System.out.println("Please specify path to Hst or Jwst document model jar file.");
		}
	}

	/**
	 * Keys each stream opened from the jar to its entry path. The streams stay open until the jar
	 * itself is closed.
	 */
	private static Map<InputStream, String> pathToSiafLoadingMap(JarFile jar, Collection<String> instruments) throws IOException {
		ImmutableMap.Builder<InputStream, String> builder = new ImmutableMap.Builder<>();

		for (String name : instruments) {
			builder.put(jar.getInputStream(jar.getJarEntry(name)), name);
		}

		return builder.build();
	}

	/**
	 * The reference entry is the first element. The frame takes the panel's preferred size, 1280
	 * by 870, as its size.
	 */
	public static JFrame startVizPanel(SiafEntries siafEntries, boolean exitOnClose, Siaf2DViz.Observatory observatory) {
		siafEntries.printEntries();
		SiafEntry refEntry = siafEntries.firstElement();
		SiafVizPanel  panel = new SiafVizPanel(siafEntries, refEntry, observatory);

		try {
			UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
			// The panel was built under the previous look and feel.
			SwingUtilities.updateComponentTreeUI(panel);
		} catch (Exception err) {
			// A look-and-feel failure is only logged; the panel still opens with the default one.
			System.out.println("Error setting native LAF: " + err);
		}

		return openInJFrame(panel, panel.getPreferredSize().width, panel.getPreferredSize().height, "SIAF Entries", exitOnClose);
	}

	// Prints the problems grouped by severity, most severe first.
	private static void printProblems(List<SiafProblem> problems) {
		// An empty list prints a single success line.
		if (problems.size() == 0) {
			System.err.println("SIAF validation succeeded with no problems.");
		} else {
			System.err.println("SIAF validation has problems:");
			for (SiafProblem p : problems) {
				if (p.getSeverity().equals(SiafProblem.Severity.ERROR)) {
					System.err.println("" + p);
				}
			}
			for (SiafProblem p : problems) {
				if (p.getSeverity().equals(SiafProblem.Severity.WARNING)) {
					System.err.println("" + p);
				}
			}
			for (SiafProblem p : problems) {
				if (p.getSeverity().equals(SiafProblem.Severity.INFO)) {
					System.err.println("" + p);
				}
			}
			for (SiafProblem p : problems) {
				if (p.getSeverity().equals(SiafProblem.Severity.DEBUG)) {
					System.err.println("" + p);
				}
			}
		}
	}

	class PanelMouseListener 
	{
		
	}

	/**
	 * Affects only components created after the call; existing ones are not updated here.
	 */
	public static void setNativeLookAndFeel() {
		try {
			UIManager.setLookAndFeel(
					UIManager.getSystemLookAndFeelClassName());
		} catch (Exception err) {
			System.out.println("Error setting native LAF: " + err);
		}
	}

	/**
	 * The container becomes the frame's content pane. With exitOnClose, closing the window exits
	 * the JVM. The frame is made visible before it is returned.
	 */
	public static JFrame openInJFrame (Container c, 
			int width, 
			int height, 
			String title,
			Color bgColor, 
			boolean exitOnClose) {


		JFrame jFrame = new JFrame(title);
		jFrame.setSize(width, height);
		jFrame.setContentPane(c);
		if (exitOnClose) {
			jFrame.addWindowListener(new WindowAdapter() {
				public void windowClosing(WindowEvent e) {
					System.exit(0);
				}
			});
		}
		jFrame.setVisible(true);
		return jFrame;
	}

	public static JFrame openInJFrame (Container c, 
			int width, 
			int height, 
			String title,
			boolean exitOnClose) {
		return openInJFrame(c, width, height, title, Color.white, exitOnClose);
	}

	public static JFrame openInJFrame (Container c, 
			int width, 
			int height) {
		// The title defaults to the container's class name, and closing the window exits.
		return openInJFrame(c,  width, height,  c.getClass().getName(), Color.white, true);
	}

}
