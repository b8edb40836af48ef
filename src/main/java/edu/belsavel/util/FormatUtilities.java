package edu.belsavel.util;

import java.util.Locale;

public class FormatUtilities {

    /**
     * The value with exactly numDecimal decimals and a '.' whatever the default locale, e.g. 12.5
     * with 4 gives "12.5000".
     */
    public static String formatDouble(double value, int numDecimal) {
        return String.format(Locale.ROOT, "%." + numDecimal + "f", value);
    }
}
