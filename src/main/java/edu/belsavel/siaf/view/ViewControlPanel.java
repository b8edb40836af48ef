/*
 * Provides zoom and rotation controls for a shared Siaf2DViz. Each control is a SliderGroup placed
 * on one grid row as label, slider and text field. Its change listener pushes the new value into
 * the 2D view. A Reset button on the third row returns both groups to their initial values.
 */
package edu.belsavel.siaf.view;

import edu.belsavel.util.angle.Angle;
import edu.belsavel.util.angle.AngleUnits;
import edu.belsavel.util.view.SwingHelper;

import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/*
 * View 
 *  zoom  slider
 *  rotation slider
 */

public class ViewControlPanel extends JPanel
{
	private static final long serialVersionUID = 1L;

	// Stuff we need to inform
	private Siaf2DViz f2DPanel = null;

	/**
	 * Package-visible so both sliders can be reached from outside, not only through the reset
	 * button.
	 */
	SliderGroup fZoom = null;
	SliderGroup fRotation = null;

	public ViewControlPanel (Siaf2DViz panel) {
		f2DPanel = panel;
		setLayout(new GridBagLayout());
		setBorder(BorderFactory.createEtchedBorder());

		int i = 0;
		// Image Zoom
		double zoom_max = 20.0;
		double zoom_min = 0.05;
		double zoom_initialValue = 1.0;
		// With scale 20 the slider runs in integers from 1 (0.05 × 20) to 400 (20 × 20) and starts
		// at 20, so zoom moves in steps of 0.05.
		double zoom_scale = 20;
		// The constructor fires its reset before any listener exists, so the 2D view is not sent
		// the initial zoom here.
		fZoom = new SliderGroup(new JLabel("Zoom"), zoom_min, zoom_max, zoom_initialValue, zoom_scale);
		SwingHelper.addToGridBag(this, fZoom.fLabel, 0, i, null, null, null, null, null, null, null, null, null);
		SwingHelper.addToGridBag(this, fZoom.fSlider, 1, i, null, null, null, null, null, null, null, null, null);
		// The post-increment moves the next group to the next grid row.
		SwingHelper.addToGridBag(this, fZoom.fTextField, 2, i++, null, null, null, null, null, null, null, null, null);
		fZoom.addChangeListener(new ChangeListener(){
			public void stateChanged(ChangeEvent event) {
				SliderGroup slider = (SliderGroup) event.getSource();
				f2DPanel.setZoom(slider.getValue());
			}
		});

		// Image rotation
		double rot_max = 360;
		double rot_min = 0.0;
		double rot_initialValue = 0.0; // degrees
		// Scale 1 gives whole-degree steps from 0 to 360.
		double rot_scale = 1;
		fRotation = new SliderGroup(new JLabel("Rotation"), rot_min, rot_max, rot_initialValue, rot_scale);
		SwingHelper.addToGridBag(this, fRotation.fLabel, 0, i, null, null, null, null, null, null, null, null, null);
		SwingHelper.addToGridBag(this, fRotation.fSlider, 1, i, null, null, null, null, null, null, null, null, null);
		SwingHelper.addToGridBag(this, fRotation.fTextField, 2, i++, null, null, null, null, null, null, null, null, null);
		fRotation.addChangeListener(new ChangeListener(){
			public void stateChanged(ChangeEvent event) {
				SliderGroup slider = (SliderGroup) event.getSource();
				double degrees = slider.getValue();
				// The slider value is in degrees, so it is wrapped with the degree unit before
				// being passed to the 2D view.
				Angle angle = new Angle(degrees, AngleUnits.DEGREES);
				f2DPanel.setRotation(angle);
			}
		});

		JButton reset = new JButton("Reset");
		reset.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e){
				// Resetting the sliders reaches the 2D view through their change listeners.
				fZoom.reset();
				fRotation.reset();
			};
		});
		SwingHelper.addToGridBag(this, reset, 0, i++, 3, null, null, null, null, null, null, null, null);
	}
}
