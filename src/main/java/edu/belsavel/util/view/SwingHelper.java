package edu.belsavel.util.view;

import java.awt.GridBagConstraints;
import java.awt.Insets;

import javax.swing.JComponent;
import javax.swing.JPanel;

public class SwingHelper {
    
    /**
     * Boxed parameters let null mean "keep the default", so addToGridBag(panel, label, 1, 2, null,
     * null, null, null, null, null, null, null, null) places the label at column 1, row 2, one
     * cell, unstretched and centered.
     */
    public static void addToGridBag(JPanel pParent, JComponent pComponent, 
                                    Integer pX, Integer pY, 
                                    Integer pW, Integer pH,
                                    Double pXWeight, Double pYWeight,
                                    Integer pAnchor,
                                    Integer pFill,
                                    Insets pInsets,
                                    Integer pIPadX, Integer pIPadY) {
        // A null component adds nothing, and pParent is then never touched.
        if (pComponent != null) {
            GridBagConstraints lLabelConstraints = new GridBagConstraints();
            // Null coordinates fall back to cell 0,0 rather than GridBagConstraints.RELATIVE, so
            // several components added without positions all target the same cell.
            lLabelConstraints.gridx = 0;
            lLabelConstraints.gridy = 0;
            lLabelConstraints.gridwidth = 1;
            lLabelConstraints.gridheight = 1;
            // These defaults give a component with no extra space, padding or margin, centered in
            // its cell.
            lLabelConstraints.fill = GridBagConstraints.NONE;
            lLabelConstraints.ipadx = 0;
            lLabelConstraints.ipady = 0;
            lLabelConstraints.insets = new Insets(0, 0, 0, 0);
            lLabelConstraints.anchor = GridBagConstraints.CENTER; 
            lLabelConstraints.weightx = 0;
            lLabelConstraints.weighty = 0;
            
            if (pX != null) {
                lLabelConstraints.gridx = pX.intValue();
            }
            
            if (pY != null) {
                lLabelConstraints.gridy = pY.intValue();
            }
            
            if (pW != null) {
                lLabelConstraints.gridwidth = pW.intValue();
            }
            
            if (pH != null) {
                lLabelConstraints.gridheight = pH.intValue();
            }
            
            
            if (pXWeight != null) {
                lLabelConstraints.weightx = pXWeight.doubleValue();
            }
            
            if (pYWeight != null) {
                lLabelConstraints.weighty = pYWeight.doubleValue();
            }
            
            if (pAnchor != null) {
                lLabelConstraints.anchor = pAnchor.intValue();
            }
            
            if (pFill != null) {
                lLabelConstraints.fill = pFill.intValue();
            }
            
            if (pInsets != null) {
                lLabelConstraints.insets = pInsets;
            }
            
            if (pIPadX != null) {
                lLabelConstraints.ipadx = pIPadX.intValue();
            }
            
            if (pIPadY != null) {
                lLabelConstraints.ipady = pIPadY.intValue();
            }
            
            // The constraints object is passed as the add constraint, so pParent's layout has to
            // accept a GridBagConstraints.
            pParent.add(pComponent, lLabelConstraints);
        }
    }
}
