package edu.belsavel.siaf.view;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.DefaultBoundedRangeModel;
import javax.swing.JLabel;
import javax.swing.JSlider;
import javax.swing.JTextField;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.EventListenerList;

/**
 * Keeps a label, a slider and a text field in step on one double value. The slider works in
 * integers equal to value times scale.
 */
public class SliderGroup {
	
	private double fValue = 0.0;
	private double fScale = 0.0;
	private double fInitialValue = 0.0;

	public JLabel fLabel = null;
	public JSlider fSlider = null;
	public JTextField fTextField = null;

	protected EventListenerList listenerList = new EventListenerList();
	protected transient ChangeEvent changeEvent = null;

	public SliderGroup (JLabel label, double min, double max, double initialValue, double scale) {
		fLabel = label;
		fInitialValue = initialValue;
		fValue = initialValue;
		fScale = scale;
		fTextField = createTextField();
		// The text field is created before the slider because the slider's listener writes to it.
		// reset() runs last because it needs both.
		fSlider = createSlider(min, max, initialValue, scale);
		reset();
	}


	private JTextField createTextField() {
		final JTextField textField = new JTextField();
		textField.setPreferredSize(new Dimension(60, 30));
		textField.setMinimumSize(new Dimension(60, 30));
		textField.addFocusListener(new TextFocusListener());
		addActionListener(textField);
		return textField;
	}

	public double getValue() {
		return fValue;
	}

	private JSlider createSlider(double min, double max, double initialValue, double scale) {				
		// The casts truncate toward zero. With zoom settings of min 0.05, max 20, initial 1.0 and
		// scale 20, this gives slider bounds 1 to 400, a start of 20, and steps of 0.05.
		final int initValue = (int) (initialValue * scale);
		final int extent = 0;
		final int low = (int) (min * scale);
		final int high = (int) (max * scale);
		final DefaultBoundedRangeModel sliderModel = new DefaultBoundedRangeModel(initValue, extent, low, high);

		JSlider slider = new JSlider(sliderModel);
		slider.setPreferredSize(new Dimension(100, 30));
		slider.setMinimumSize(new Dimension(100, 30));
		slider.addChangeListener(new SliderListener());

		return slider;
	}

	/**
	 * Restores the initial value to the text field and the slider, and notifies the listeners.
	 */
	public void reset() {
		fTextField.setText(Double.toString(fInitialValue));
		// Setting the slider fires SliderListener only if its integer value actually changes, so
		// the value is restored and the listeners notified here as well.
		fSlider.setValue((int) (fInitialValue * fScale));
		fValue = fInitialValue;
		fireStateChanged();
	}


	// Return key press defocuses the text field.
	private void addActionListener(final JTextField textField) {
		ActionListener actionListener = new ActionListener(){
			public void actionPerformed(ActionEvent e){
				JTextField textField = (JTextField) e.getSource();
				textField.transferFocus();
			}
		};
		textField.addActionListener(actionListener);
	}

	public void addChangeListener(ChangeListener listener) {
		listenerList.add(ChangeListener.class, listener);
	}

	/**
	 * Removes a ChangeListener from this slider group.
	 * The change <code>listener</code> will no longer receive
	 * <code>ChangeEvents</code> from this <code>SliderGroup</code>.
	 *
	 * @param listener the <code>ChangeListener</code> to remove
	 * @see #addChangeListener
	 */
	public void removeChangeListener(ChangeListener listener) {
		listenerList.remove(ChangeListener.class, listener);
	}

	/**
	 * Returns an array of all the change listeners
	 * registered on this <code>SliderGroup</code>.
	 *
	 * @return all of this group's <code>ChangeListener</code>s
	 *         or an empty
	 *         array if no change listeners are currently registered
	 *
	 * @see #addChangeListener
	 * @see #removeChangeListener
	 */
	public ChangeListener[] getChangeListeners() {
		return listenerList.getListeners(ChangeListener.class);
	}

	/**
	 * Notifies all listeners that have registered interest for
	 * notification on this event type.  The event instance 
	 * is lazily created with this group as its source. 
	 *
	 * @see EventListenerList
	 */
	protected void fireStateChanged() {
		Object[] listeners = listenerList.getListenerList();
		// EventListenerList stores class and listener in alternating pairs, so the walk goes two
		// at a time from the end. A single event object is created lazily and shared by all
		// listeners.
		for (int i = listeners.length-2; i>=0; i-=2) {
			if (listeners[i]==ChangeListener.class) {
				if (changeEvent == null) {
					changeEvent = new ChangeEvent(this);
				}
				((ChangeListener)listeners[i+1]).stateChanged(changeEvent);
			}
		}
	}

	class SliderListener implements ChangeListener {
		public void stateChanged(ChangeEvent event){
			// The slider's integer is divided back by the scale, so a slider position of 21 at
			// scale 20 gives 1.05.
			fValue = fSlider.getValue() / fScale;
			fTextField.setText(Double.toString(fValue));
			fireStateChanged();
		}
	}

	// Convert the text to value as it loses focus.
	// focusListener.focusLost() is also invoked when the action events are handled
	// so no need to invoke actionListener.actionPerformed().
	class TextFocusListener implements FocusListener{
		public void focusGained(FocusEvent event){
			// Do nothing.
		}
		public void focusLost(FocusEvent event){
			try {
				// A typed value goes through the integer cast. At scale 20, 1.07 becomes 21, and
				// if that moves the slider, its listener rewrites the value and text as 1.05.
				// Values out of range are clamped to the slider's bounds.
				fValue = Math.min(Math.max(Double.parseDouble(fTextField.getText()), fSlider.getMinimum() / fScale), fSlider.getMaximum() / fScale);
				fTextField.setText(Double.toString(fValue));
				fSlider.setValue((int) (fValue * fScale));
			} catch (NumberFormatException e) {
				// On unparsable text the slider goes to 0. If that moves it, SliderListener sets
				// the value to 0 divided by the scale.
				fSlider.setValue(0);
			}
			// This fires even when the slider listener has already fired, so listeners can be
			// notified twice for one edit.
			fireStateChanged();
		}
	}

}
