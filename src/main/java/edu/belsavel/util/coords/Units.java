/*
 * Converts numbers between angular units (arcseconds, arcminutes, degrees, radians) and time units
 * (seconds, minutes), with degrees as the common step: convert checks sameUnits, then chains
 * toDegrees and fromDegrees. The is* predicates recognize each unit either by a long-name prefix
 * or by an exact one-character abbreviation, and getAngleUnits maps the abbreviations to
 * AngleUnits constants.
 */
package edu.belsavel.util.coords;

import edu.belsavel.util.angle.AngleUnits;

public class Units
{

    /**
     * These abbreviations are matched by exact equality, not by prefix.
     */
    public final static String RPS2_DEGREES = "D"   ;
    public final static String RPS2_ARCMINS = "'"   ;
    public final static String RPS2_ARCSECS = "\""  ;

    public final static String RPS2_ORBITS = "ORBITS";
    public final static String RPS2_DAYS = "D"   ;
    public final static String RPS2_HOURS = "H"   ;
    public final static String RPS2_MINUTES = "M"   ;
    public final static String RPS2_SECONDS = "S"   ;
    public final static String RPS2_PERCENT = "%"   ;

    /**
     * Long names are matched by prefix, so plural forms such as ARCSECS or DEGREES also match.
     */
    public final static String ARCSECS = "ARCSEC";
    public final static String ARCMINS = "ARCMIN";
    public final static String SECS = "SEC";
    public final static String MINS = "MIN";
    public final static String DEGREES = "DEGREE";
    public final static String RADIANS = "RADIAN";

    public static double convert(String valstr, String fromUnitStr, String toUnitStr){

        // Throws NumberFormatException if valstr is not a parsable number.
        double val = Double.parseDouble(valstr);
        return convert(val,fromUnitStr,toUnitStr);
    }

    public static double convert(double val, String fromUnitStr, String toUnitStr){

        double ret = val;
        // Upper-casing lets lower-case long names match the upper-case prefixes, because the
        // predicates themselves are case-sensitive.
        fromUnitStr = fromUnitStr.toUpperCase();
        toUnitStr = toUnitStr.toUpperCase();

        // Values already in matching units come back unchanged, which skips a round trip through
        // degrees and its floating-point error. Two unrecognized units fall through and yield NaN.
        if(!sameUnits(fromUnitStr,toUnitStr)){
            double tmp = toDegrees(val,fromUnitStr);
            ret = fromDegrees(tmp,toUnitStr);
        }

        return ret;
    }

    public static double toDegrees(double val, String unit){

        double result;

        if(isArcSecs(unit)){
            result = val / 3600.0;
        }
        else if(isArcMins(unit)) {
            result = val / 60.0 ;
        }
        else if(isDegrees(unit)) {
            result = val;
        }
        else if(isSecs(unit)) {
            // SEC and MIN are time units: 24 hours span 360 degrees, so one degree is 240 seconds
            // or 4 minutes. For example, 3600 SEC gives 15 degrees.
            result =  val / 240.0 ;
        }
        else if(isMins(unit)) {
            result =  val / 4.0 ;
        }
        else if(isRadians(unit)) {
            result =  val / Math.PI * 180.0 ;
        }
        else{
            // Unrecognized units, including percent, yield NaN rather than throwing, after the
            // stack is printed to stderr.
            result = Double.NaN;
            System.err.println("Error converting "+val+" to degrees from "+unit);
            Thread.dumpStack();
        }
        return result;
    }

    public static double fromDegrees(double val, String unit){

        double result;
        if(isArcSecs(unit)){
            result = val * 3600.0;
        }
        else if(isArcMins(unit)) {
            result = val * 60.0 ;
        }
        else if(isDegrees(unit)) {
            result =  val;
        }
        else if(isSecs(unit)) {
            result = val * 240.0 ;
        }
        else if(isMins(unit)) {
            result =  val * 4.0 ;
        }
        else if(isRadians(unit)) {
            result =  val / 180.0 * Math.PI ;
        }
        else{
            result =  Double.NaN;
            System.err.println("Error converting "+val+" to degrees from "+unit);
            Thread.dumpStack();
        }
        return result;
    }

    public static boolean isArcSecs(String unitStr){

        return unitStr.startsWith(ARCSECS) || unitStr.equals(RPS2_ARCSECS);
    }

    public static boolean isArcMins(String unitStr){

        return unitStr.startsWith(ARCMINS) || unitStr.equals(RPS2_ARCMINS);
    }

    public static boolean isSecs(String unitStr){

        return unitStr.startsWith(SECS) || unitStr.equals(RPS2_SECONDS);
    }

    public static boolean isMins(String unitStr){

        return unitStr.startsWith(MINS) || unitStr.equals(RPS2_MINUTES);
    }

    public static boolean isDegrees(String unitStr){

        return unitStr.startsWith(DEGREES) || unitStr.equals(RPS2_DEGREES);
    }

    public static boolean isRadians(String unitStr){

        return unitStr.startsWith(RADIANS);
    }

    public static boolean isPercent(String unitStr){

        return unitStr.equals(RPS2_PERCENT);
    }

    protected static boolean sameUnits(String unit1, String unit2){

        // Two strings count as the same unit when both fall in one category, so "ARCSEC" and "\""
        // match.
        return (isArcSecs(unit1) && isArcSecs(unit2)) ||
            (isArcMins(unit1) && isArcMins(unit2)) ||
            (isSecs(unit1) && isSecs(unit2)) ||
            (isMins(unit1) && isMins(unit2)) ||
            (isDegrees(unit1) && isDegrees(unit2)) ||
            (isRadians(unit1) && isRadians(unit2));
    }

    public static AngleUnits getAngleUnits(String unit){
        // Unlike convert, this matches only the three abbreviations, not long names, and returns
        // null for anything else. Only "D" ignores case.
        AngleUnits ret = null;
        if("\"".equals(unit)) {
            ret = AngleUnits.ARCSECS;
        }
        else if("'".equals(unit)) {
            ret = AngleUnits.ARCMINS;
        }
        else if("D".compareToIgnoreCase(unit)==0) {
            ret = AngleUnits.DEGREES;
        }
        return ret;
    }
}
