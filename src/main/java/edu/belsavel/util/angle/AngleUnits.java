/*
 * Lists the four angle units and links each to a display name through a two-way map, so toString
 * prints that name and stringToValue turns a display name, a plural spelling or a constant name
 * back into a unit.
 */
package edu.belsavel.util.angle;

import edu.belsavel.util.OneToOneMap;

public enum AngleUnits {
    DEGREES, ARCMINS, ARCSECS, RADIANS;

    static OneToOneMap<AngleUnits, String> fFriendlyStrings = new OneToOneMap<AngleUnits, String>();
    static {
        fFriendlyStrings.put(AngleUnits.ARCSECS, "Arcsec");
        fFriendlyStrings.put(AngleUnits.ARCMINS, "Arcmin");
        fFriendlyStrings.put(AngleUnits.DEGREES, "Degrees");
        fFriendlyStrings.put(AngleUnits.RADIANS, "Radians");
    }

    public static AngleUnits stringToValue(String name) {
        // Lookup order: display name first, then the plural spellings "Arcsecs" and "Arcmins",
        // then the constant name such as "DEGREES". Any other string returns null.
        AngleUnits value = fFriendlyStrings.getKeyForValue(name);

        // Also accept the plural spellings.
        if (name.equals("Arcsecs")) {
            value = AngleUnits.ARCSECS;
        } else if (name.equals("Arcmins")) {
            value = AngleUnits.ARCMINS;
        }

        if (null == value) {
            try {
                value = AngleUnits.valueOf(name);
            } catch (IllegalArgumentException e) {
                // Unknown names yield null.
            }
        }

        return value;
    }

    public String toString() {
        String result = fFriendlyStrings.get(this);
        if (null == result) {
            result = super.toString();
        }
        return result;
    }

    public String convertToStringWithValue(String aValue) {
        return aValue + " " + toString();
    }
}
