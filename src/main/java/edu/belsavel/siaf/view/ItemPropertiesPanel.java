/*
 * Builds a settings panel with one row per Siaf2DItems value: a color swatch button, a visibility
 * toggle and, where the item's crossbar count is non-negative, a spinner. The panel edits a copy
 * of the 2D view's color map that is installed into the view, and each change is written into that
 * copy or into the visibility and crossbar maps obtained from the view before the view repaints.
 * Color editing goes through one shared modal chooser dialog; the item and button being edited are
 * held in fields only while the dialog is open, and each chooser change is applied and saved at
 * once.
 */
package edu.belsavel.siaf.view;

import edu.belsavel.util.view.EnumColorMap;
import edu.belsavel.util.view.SwingHelper;

import java.awt.Color;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.EnumMap;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.JToggleButton;
import javax.swing.SpinnerNumberModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class ItemPropertiesPanel extends JPanel {
  private static final long serialVersionUID = 1L;
  private Siaf2DViz f2DPanel = null;
  private Font fTextFont = new Font("Arial", Font.PLAIN, 10);
  private EnumMap<Siaf2DItems, Boolean> fIsShown = null;
  private EnumMap<Siaf2DItems, Integer> fCrossbars = null;
  private EnumMap<Siaf2DItems, SelectableColorButton> fButtonMap =
      new EnumMap<Siaf2DItems, SelectableColorButton>(Siaf2DItems.class);
  private EnumColorMap<Siaf2DItems> fColorMap = null;
  private EnumColorMap<Siaf2DItems> fDefaultColorMap = null;
  /**
   * Set only while the chooser dialog is open; when null, chooser changes touch no map entry.
   */
  private Siaf2DItems fCurrentlyEditingItem = null;
  private SelectableColorButton fCurrentlyEditingButton = null;
  /**
   * Color the item had when its dialog opened, used by Cancel to undo the live edits.
   */
  private Color fCurrentlyEditingColor = null;
  JColorChooser fColorChooser = new JColorChooser();
  private ActionListener fOKActionListener;
  private ActionListener fCancelActionListener;
  JDialog fColorDialog;



  public ItemPropertiesPanel(Siaf2DViz panel) {
    fColorChooser.getSelectionModel().addChangeListener(new ColorChooserListener());

    // Colors are applied as the chooser changes, so OK needs no further step.
    fOKActionListener = new ActionListener( ) {
      public void actionPerformed(ActionEvent e) {
      }
    };
    fCancelActionListener = new ActionListener( ) {
      public void actionPerformed(ActionEvent e) {
        // Set to initial color
        if (fCurrentlyEditingColor != null) {
          setEditedColor(fCurrentlyEditingColor);
        }
      }
    };
    fColorDialog = JColorChooser.createDialog(this, "",
        true,  //modal
        fColorChooser,
        fOKActionListener, //OK button handler
        fCancelActionListener //CANCEL button handler
    );


    f2DPanel = panel;
    fDefaultColorMap = f2DPanel.getColorMap();
    resetFromDefault();
    // resetFromDefault must run first so fColorMap exists and is installed in the view before
    // restore() is called on it.
    fColorMap.restore();

    // Both maps need an entry for every item: addButtons unboxes their values, so a missing entry
    // throws NullPointerException.
    fIsShown = f2DPanel.getIsShownMap();
    fCrossbars = f2DPanel.getCrossbarsMap();

    setLayout(new GridBagLayout());
    setBorder(BorderFactory.createEtchedBorder());
    addButtons();
  }

  private void resetFromDefault() {
    // Create a copy of the defaults but set the file name to what we normally use so we can save and restore our own colors
    // without clobbering the default color table.
    fColorMap = new EnumColorMap<Siaf2DItems>(fDefaultColorMap, "/.siafTool/SiafColors.txt");
    f2DPanel.setColorMap(fColorMap);
  }

  private void setButtonColorsFromMap() {
    for (Siaf2DItems item :Siaf2DItems.values()) {
      SelectableColorButton button = fButtonMap.get(item);
      if (button != null) {
        button.setDisplayColor(fColorMap.get(item));
      }
    }
  }

  private void addButtons() {
    int rowNumber = 1;
    for (Siaf2DItems item : Siaf2DItems.values()) {
      JToggleButton showButton = new JToggleButton(item.toString());
      showButton.setSelected(fIsShown.get(item));
      showButton.setFont(fTextFont);
      showButton.addItemListener(new ToggleVisibilityListener(item));

      SelectableColorButton colorButton = new SelectableColorButton("", fColorMap.get(item));
      colorButton.setFont(fTextFont);
      colorButton.addActionListener(new ColorButtonListener(item, colorButton));
      fButtonMap.put(item, colorButton);

      // A negative count means no spinner; SpinnerNumberModel rejects a start value outside 0..50,
      // so a count of 5 starts the spinner at 5 while 60 would throw.
      int n = fCrossbars.get(item);
      if (n >= 0) {
        SpinnerNumberModel model = new  SpinnerNumberModel(n, 0, 50, 1);
        JSpinner nSpinner = new JSpinner(model);
        nSpinner.addChangeListener(new CrossbarListener(item));
        SwingHelper.addToGridBag(this, nSpinner, 2, rowNumber, null, null, null, null, null, null, null, null, null);
      }
      SwingHelper.addToGridBag(this, showButton, 1, rowNumber, null, null, null, null, null, GridBagConstraints.HORIZONTAL, null, null, null);
      // Column 0 holds the color button, 1 the horizontally stretched toggle and 2 the spinner;
      // rowNumber advances only here.
      SwingHelper.addToGridBag(this, colorButton, 0, rowNumber++, null, null, null, null, null, null, null, null, null);
    }

    JButton resetButton = new JButton("Restore Default Colors");
    resetButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        // Replaces the edited map with a fresh copy of the defaults, repaints the buttons from it
        // and saves it, overwriting the stored user colors.
        resetFromDefault();
        setButtonColorsFromMap();
        fColorMap.save();
      }
    });
    SwingHelper.addToGridBag(this, resetButton, 0, rowNumber++, 2, null, null, null, null, null, null, null, null);
  }

  private void setEditedColor(Color color) {
    // Button and map are checked separately; with neither set, as after the dialog closes, a
    // chooser change does nothing.
    if (fCurrentlyEditingButton != null) {
      fCurrentlyEditingButton.setDisplayColor(color);
    }
    if (fCurrentlyEditingItem != null) {
      fColorMap.put(fCurrentlyEditingItem, color);
      f2DPanel.repaint();
      // Each chooser change writes the color file immediately.
      fColorMap.save();
    }
  }


  class ColorChooserListener implements ChangeListener {
    public ColorChooserListener() {
    }

    public void stateChanged(ChangeEvent changeEvent) {
      Color color = fColorChooser.getColor();
      setEditedColor(color);
    }
  }


  class ColorButtonListener implements ActionListener {
    Siaf2DItems fItem = null;
    SelectableColorButton fButton = null;

    public ColorButtonListener(Siaf2DItems item, SelectableColorButton button) {
      fItem = item;
      fButton = button;
    }

    public void actionPerformed(ActionEvent event) {
      fColorDialog.setTitle(fItem.toString() + " Color");
      // The chooser color is set before the item and button are assigned, so the change event this
      // fires finds them null and writes nothing to the map.
      fColorChooser.setColor(fCurrentlyEditingColor = fColorMap.get(fItem));
      fCurrentlyEditingItem = fItem;
      fCurrentlyEditingButton = fButton;
      // The dialog is modal, so this blocks until it closes; clearing the fields afterwards keeps
      // later chooser events from editing this item.
      fColorDialog.setVisible(true);
      fCurrentlyEditingButton = null;
      fCurrentlyEditingItem = null;
    }
  }


  class CrossbarListener implements ChangeListener {
    Siaf2DItems fItem = null;

    public CrossbarListener(Siaf2DItems item) {
      fItem = item;
    }

    public void stateChanged(ChangeEvent changeEvent) {
      JSpinner s = (JSpinner) changeEvent.getSource();
      // The model was built from int arguments, so its value is an Integer.
      Integer i = (Integer) s.getValue();
      fCrossbars.put(fItem, i);
      f2DPanel.repaint();
    }
  }


  class ToggleVisibilityListener implements ItemListener {
    Siaf2DItems fItem = null;

    public ToggleVisibilityListener(Siaf2DItems item) {
      fItem = item;
    }

    public void itemStateChanged(ItemEvent iEvent) {
      int state = iEvent.getStateChange();
      // SELECTED maps to true and DESELECTED to false.
      fIsShown.put(fItem, state == ItemEvent.SELECTED);
      f2DPanel.repaint();
    }
  }

}
