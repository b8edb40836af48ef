/*
 * Lists the kinds of items the 2D view can draw; each constant stores a display label, and
 * toString returns that label instead of the constant's name.
 */
package edu.belsavel.siaf.view;

public enum Siaf2DItems {
   IDL_APERTURE("Ideal Aperture"),
   IDL_AXES("Ideal Axes"),
   SCI_APERTURE("Science Aperture"),
   SCI_AXES("Science Axes"),
   DET_APERTURE("Detector Aperture"),
   DET_AXES("Detector Axes"),
   V2V3_AXES("V2/V3 Axes"),
      MARK("Mark");
   private String fString = null;
   Siaf2DItems(String aString) {
      fString = aString;
   }
   public String toString() {
      return fString;
   }
}
