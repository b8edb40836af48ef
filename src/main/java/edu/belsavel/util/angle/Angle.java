package edu.belsavel.util.angle;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * <p>This class represents an angle and provides several tools to work with it.Angle objects
 * are immutable.</p>
 *  <p>After we instantiate the angle we want, we can get the angle in any units as follows:
 *</p>
 * <pre>
 * a = Angle.degrees(90);
 * System.out.println(a.inDegrees());
 * System.out.println(a.inRadians());
 * System.out.println(a.inArcsecs());
 * </pre>
 * <p>The mathematical operations obey the usual BigDecimal rules for rounding.</p>
 *
 */

public class Angle implements Comparable<Angle> {

    public final static Angle ZERO = Angle.degrees(0);
    public final static Angle ANGLE_180 = Angle.degrees(180);
    public final static Angle ANGLE_360 = Angle.degrees(360);

    /**
     * The value is kept exactly as given, in its own units. Conversions happen only on read.
     */
    private final double fValue;
    /**
     * Computed once in the constructor, so the trig helpers never convert.
     */
    private final double fRadiansValue;
    private final AngleUnits fUnits;

    private static final int ROUNDING_SCALE = 25;

    /**
     * A null argument yields the other one, and two nulls yield null. The comparison is in
     * degrees, and a tie returns a2.
     */
    public static Angle max(Angle a1, Angle a2) {
        if (a1 == null) return a2;
        if (a2 == null) return a1;

        if (a1.inDegrees() > a2.inDegrees()) {
            return a1;
        } else {
            return a2;
        }
    }

    /**
     * Same null rules as max; a tie returns a2.
     */
    public static Angle min(Angle a1, Angle a2) {
        if (a1 == null) return a2;
        if (a2 == null) return a1;

        if(a1.inDegrees() < a2.inDegrees()) {
            return a1;
        } else {
            return a2;
       }
    }

    /**
     * Returns a new <code>Angle</code> instance in degrees.
     *
     * @param aValue - A value in degrees.
     * @return a new <code>Angle</code> instance in degrees.
     */
    public static Angle degrees(double aValue)
    {
        return new Angle(aValue, AngleUnits.DEGREES);
    }

    /**
     * Returns a new <code>Angle</code> instance in arcsecs.
     *
     * @param aValue - a value in arcsecs.
     * @return a new <code>Angle</code> instance in arcsecs.
     */
    public static Angle arcsecs(double aValue)
    {
        return new Angle(aValue, AngleUnits.ARCSECS);
    }

    /**
     * Returns a new <code>Angle</code> instance in arcmins.
     * @param aValue - A value in arcmins.
     * @return a new <code>Angle</code> instance in arcmins.
     */
    public static Angle arcmins(double aValue)
    {
        return new Angle(aValue, AngleUnits.ARCMINS);
    }

    /**
     * Returns a new <code>Angle</code> instance in radians.
     * @param aValue - A value in radians.
     * @return a new <code>Angle</code> instance in radians.
     */
    public static Angle radians(double aValue)
    {
        return new Angle(aValue, AngleUnits.RADIANS);
    }


    /**
     * Creates an <code>Angle</code> instance in the given units with the given value.
     * <p>The preferred way to create an angle explicitly is by using the factory methods</p>
     * <ul>
     *   <li> Angle.degrees
     *   <li> Angle.arcsecs
     *   <li> Angle.arcmins
     *   <li> Angle.radians
     * </ul>
     * @param aValue - Value in units specified by iUnits param.
     * @param iUnits - Units for value used in construction of <code>Angle</code> object.
     */
    public Angle(double aValue, AngleUnits iUnits) {
        // Units are checked before any field is set, because toRadians and every unit switch
        // depend on them.
        if ( null == iUnits ) {
            throw new NullPointerException("null units given for edu.belsavel.util.Angle");
        }
        fValue = aValue;
        fUnits = iUnits;
        fRadiansValue = toRadians(fValue, fUnits);
    }


    /**
     * Return the sine of an <code>Angle</code> object.
     *
     * @param aAngle - An <code>Angle</code> instance.
     * @return the sine of an <code>Angle</code> object.
     */
    public static double sin(Angle aAngle){
        return Math.sin(aAngle.fRadiansValue);
    }

    /**
     * Return the cosine of an <code>Angle</code> object.
     *
     * @param aAngle - An <code>Angle</code> instance.
     * @return the cosine of an <code>Angle</code> object.
     */
    public static double cos(Angle aAngle){
        return Math.cos(aAngle.fRadiansValue);
    }

    /**
     * Returns the tangent of the given angle.
     *
     * @param aAngle - An <code>Angle</code> instance.
     * @return the tangent of the given angle.
     */
    public static double tan(Angle aAngle){
        return Math.tan(aAngle.fRadiansValue);
    }

    /**
     * Return the angle whose sine is the given value.
     *
     * @param aValue - value.
     * @return the angle whose sine is the given value.
     */
    public static Angle asin(double aValue)
    {
        return new Angle(Math.asin(aValue), AngleUnits.RADIANS);
    }

    /**
     * Returns the angle whose cosine is the given value.
     *
     * @param aValue - value.
     * @return the angle whose cosine is the given value.
     */
    public static Angle acos(double aValue)
    {
        return new Angle(Math.acos(aValue), AngleUnits.RADIANS);
    }

    /**
     * Returns an angle measured positive in radians counterclockwise from the x axis
     * pointing to a given value.
     *
     * @return an angle measured positive in radians counterclockwise from the x axis
     * pointing to a given value.
     */
    public static Angle atan2(double aY, double aX)
    {
        return new Angle(Math.atan2(aY, aX), AngleUnits.RADIANS);
    }

    /**
     * Return the angle in degrees.
     *
     * @return the angle in degrees.
     */
    public double inDegrees() {
        switch(fUnits) {
            case DEGREES:
                return fValue;
            case RADIANS:
                return Math.toDegrees(fValue);
            case ARCSECS:
                return fValue / 3600.0;
            case ARCMINS:
                return fValue / 60.0;
            default:
                throw new IllegalArgumentException("fUnits = " + fUnits + " is not valid.");
        }
    }

    /**
     * Return the angle in arcminutes.
     *
     * @return the angle in arcminutes.
     */
    public double inArcmins() {
        switch(fUnits) {
            case DEGREES:
                return fValue * 60.0;
            case RADIANS:
                return Math.toDegrees(fValue)*60.0;
            case ARCSECS:
                return fValue / 60.0;
            case ARCMINS:
                return fValue;

            default:
                throw new IllegalArgumentException("fUnits = " + fUnits + " is not valid.");
        }
    }

    /**
     * Return angle in arcseconds.
     *
     * @return an angle in arcseconds.
     */
    public double inArcsecs() {
        switch(fUnits) {
            case DEGREES:
                return fValue * 3600.0;
            case RADIANS:
                return Math.toDegrees(fValue) * 3600.0;
            case ARCSECS:
                return fValue;
            case ARCMINS:
                return fValue*60.0;

            default:
                throw new IllegalArgumentException("fUnits = " + fUnits + " is not valid.");
        }
    }

    /**
     * Return angle in radians.
     *
     * @return an angle in radians.
     */
    public double inRadians() {
        return fRadiansValue;
    }

    /**
     * Returns the numeric value of this <code>Angle</code> in the given <code>AngleUnits</code>.
     *
     * @param iUnits - The <code>AngleUnits</code> units to convert to.
     * @return the numeric value of this <code>Angle</code> in the given <code>AngleUnits</code>.
     */
    public double inUnits(AngleUnits iUnits) {
        // The same units return the stored value untouched, so no round trip through another unit
        // can alter it.
        if (fUnits == iUnits) return fValue;
        switch (iUnits) {

            case DEGREES:
                return inDegrees();
            case RADIANS:
                return inRadians();
            case ARCSECS:
                return inArcsecs();
            case ARCMINS:
                return inArcmins();

            default:
                throw new IllegalArgumentException("iUnits = " + iUnits + " is not valid.");
        }
    }

    /**
     * Returns true if value is precisely zero.
     *
     * @return true if value is precisely zero.
     */
    public boolean isZero() {
        // This is an exact test on the stored value. -0.0 counts as zero, but a tiny nonzero value
        // left by arithmetic does not.
        return  (fValue == 0.0);
    }


    public double getValue() {
        return fValue;
    }

    public AngleUnits getUnits() {
        return fUnits;
    }

    public String toString() {
        return "" + fValue + " " + fUnits;
    }

    public Angle times(double aValue) {
        // BigDecimal.valueOf works from the decimal string of each double, so 0.1 times 3 gives
        // 0.3 rather than 0.30000000000000004. A NaN or infinite value makes valueOf throw
        // NumberFormatException; plus, minus, div and the normalizers share this.
        double product = BigDecimal.valueOf(fValue).multiply(BigDecimal.valueOf(aValue)).doubleValue();
        return new Angle(product, fUnits);
    }

    public Angle div(double aValue) {
        // The quotient is rounded half-up to 25 decimal places before becoming a double again.
        // Dividing by zero throws ArithmeticException.
        double quotient = BigDecimal.valueOf(fValue).divide(BigDecimal.valueOf(aValue),ROUNDING_SCALE, RoundingMode.HALF_UP).doubleValue();
        return new Angle(quotient, fUnits);
    }

    /**
     * Returns the angular difference between two <code>Angle</code> objects measured positive in radians.
     *
     * @param aAngle - An <code>Angle</code> instance.
     * @return the angular difference between two <code>Angle</code> objects measured positive in radians.
     */
    public Angle angularDifference(Angle aAngle) {
        // cos a cos b + sin a sin b is cos(a - b), so acos gives the separation folded into [0,
        // pi] radians. For example, 350 and 10 degrees give 20 degrees, not 340.
        double x = Angle.cos(this)*Angle.cos(aAngle);
        double y = Angle.sin(this)*Angle.sin(aAngle);
        double sum = x + y;
        // Rounding to 15 places brings a sum like 1.0000000000000002 back to 1.0, so acos returns
        // 0 instead of NaN.
        if (sum <= 1.0 && sum >= -1.0) {
            return Angle.radians(Math.acos(sum));
        } else {
            // Round off floating point error that pushed the cosine outside [-1, 1].
            return Angle.radians(Math.acos(Math.round(sum * 1.0e15)/1.0e15));
        }
    }

    /**
     * Returns a new <code>Angle</code> instance whose value is the value of the <code>aAngle</code>
     * subtracted from the value of <code>this</code> <code>Angle</code> instance.
     *
     * <p>The <code>Angle</code> instance returned is in the same units as <code>this</code> <code>Angle</code> instance.
     * So for example, if <code>this</code>> <code>Angle</code> instance had a value of 10 degrees, then the return <code>Angle</code>
     * instance will have a value of 10 degrees minus the return value of <code>aAngle.inDegrees()</code>
     * </p>
     *
     * @param aAngle - <code>Angle</code> to subtract from this <code>Angle</code> instance.
     * @return a new <code>Angle</code> instance whose value is the value of the <code>aAngle</code>
     * parameter subtracted from the value of <code>this</code> <code>Angle</code> instance.
     */

    public Angle minus(Angle aAngle) {

        // The other angle is first converted into this angle's units, and the result keeps this
        // angle's units. For example, 1 degree minus 30 arcmins is 0.5 degrees.
        double difference = BigDecimal.valueOf(fValue).subtract(BigDecimal.valueOf(aAngle.inUnits(fUnits))).doubleValue();
        return new Angle(difference, fUnits);
    }

    /**
     * Returns a new <code>Angle</code> instance whose value is the value of the <code>aAngle</code>
     * added to the value of <code>this</code> <code>Angle</code> instance.
     *
     * <p>The <code>Angle</code> instance returned is in the same units as <code>this</code> <code>Angle</code> instance.
     * So for example, if <code>this</code>> <code>Angle</code> instance had a value of 10 degrees, then the return <code>Angle</code>
     * instance will have a value of 10 degrees plus the return value of <code>aAngle.inDegrees()</code>
     * </p>
     *
     * @param aAngle - <code>Angle</code> to add to this <code>Angle</code> instance.
     * @return a new <code>Angle</code> instance whose value is the value of the <code>aAngle</code>
     * parameter added to the value of <code>this</code> <code>Angle</code> instance.
     */
    public Angle plus(Angle aAngle) {
        // The result keeps this angle's units, so 30 arcmins plus 1 degree is 90 arcmins.
        double sum = BigDecimal.valueOf(fValue).add(BigDecimal.valueOf(aAngle.inUnits(fUnits))).doubleValue();
        return new Angle(sum, fUnits);
    }

    /**
     * Returns the value of this <code>Angle</code> instance in degrees normalized to be in the interval
     * [-180deg, 180deg].
     *
     * @return the value of this <code>Angle</code> instance in degrees normalized to be in the interval [-180deg, 180deg].
     */

    public double normalizedAllowNegativeDegrees() {
        double value = inDegrees();
        double normalizedValue;
        // 180 is kept as the upper end of the range. Otherwise the BigDecimal remainder keeps the
        // dividend's sign and lies in (-360, 360), and one shift of 360 brings it into [-180,
        // 180]. So 190 gives -170, -190 gives 170, 540 gives 180 and -540 gives -180.
        if (value == 180.0) {
            normalizedValue = 180.0;
        } else {
            normalizedValue = remainderUsingBigDecimal(inDegrees(), 360.0);
            if (normalizedValue >  180.0) normalizedValue -= 360.0;
            else if (normalizedValue < -180.0) normalizedValue += 360.0;
        }
        return normalizedValue;
    }

    /**
     * Returns the value of this <code>Angle</code> instance in arcsecs normalized to be in the interval
     * [-648000arcsec, 648000arcsec].
     *
     * @return the value of this <code>Angle</code> instance in arcsecs normalized to be in the interval
     * [-648000arcsec, 648000arcsec].
     */
    public double normalizedAllowNegativeArcseconds() {
        double value = inArcsecs();
        double normalizedValue;
        // Same scheme as the degree version, with 648000 arcsec for 180 degrees and 1296000 for a
        // full turn.
        if (value == 648000.0) {
            normalizedValue = 648000.0;
        } else {
            normalizedValue = remainderUsingBigDecimal(inArcsecs(), 1296000.0);
            if (normalizedValue > 648000.0) normalizedValue -= 1296000.0;
            else if (normalizedValue < -648000.0) normalizedValue += 1296000.0;
        }
        return normalizedValue;
    }

    // This method returns an equivalent angle in the interval [0, 360]
    public Angle normalizedNonnegative() {
        // Exactly 360 stays 360, so the upper end of [0, 360] is reachable. 720 gives 0 and -90
        // gives 270.
        double degrees = inDegrees();
        if (degrees == 360.0) degrees = 360.0;
        else degrees = remainderUsingBigDecimal(degrees, 360.0);
        if (degrees < 0.0) degrees += 360.0;

        // Returning this when nothing changes keeps the original units and value exactly.
        if (inDegrees() == degrees) return this; // No change is needed.

        // The degree result is converted back into this angle's units, so -3600 arcsec comes back
        // as 1292400 arcsec.
        return new Angle(new Angle(degrees, AngleUnits.DEGREES).inUnits(getUnits()), getUnits());
    }

    // This method returns an equivalent angle in the interval [-180, 180]
    public Angle normalizedToPlusMinus180() {
        // Shifting by 180 before and after reuses the [0, 360] normalization. 190 becomes 370,
        // then 10, then -170. 180 becomes 360, which is kept, so the result is 180, and -180 stays
        // -180. The result keeps this angle's units.
        return this.plus(ANGLE_180).normalizedNonnegative().minus(ANGLE_180);
    }

    private static double remainderUsingBigDecimal(double aDividend, double aDivisor) {
        // BigDecimal.valueOf works from the decimal string of each double, so 370.1 by 360 gives
        // 10.1 as written. The sign follows the dividend, so -370 by 360 gives -10.
        BigDecimal dividend = BigDecimal.valueOf(aDividend);
        BigDecimal divisor = BigDecimal.valueOf(aDivisor);
        BigDecimal remainder = dividend.remainder(divisor);
        return remainder.doubleValue();
    }

    /**
     * Converts a value in the given units to radians.
     *
     * @param aValue - Value
     * @param aUnits - Units of the value.
     * @return converts a value in the given units to radians.
     */
    private static double toRadians(double aValue, AngleUnits aUnits)
    {
        // RADIANS is the only unit not listed, so it passes through unchanged. For example, 5400
        // arcmins gives 90 degrees, then about 1.5708 radians.
        double valueInRadians = aValue;
        if (aUnits == AngleUnits.DEGREES)
        {
            valueInRadians = Math.toRadians(aValue);
        }
        else if (aUnits == AngleUnits.ARCMINS)
        {
            valueInRadians = Math.toRadians(aValue/60.0);
        }
        else if (aUnits == AngleUnits.ARCSECS)
        {
            valueInRadians = Math.toRadians(aValue/3600.0);
        }
        return valueInRadians;
    }

    /**
     * Compares the numerical value of the <code>aOtherAngle</code> in units equal to the units of
     * <code>this</code> angle.
     *
     * @param aOtherAngle - the <code>Angle</code> object to be compared.
     * @return the value 0 if the argument is an <code>Angle</code> numerically equal to the
     * numerical value of <code>this</code> <code>Angle</code>; a value less than 0 if the numerical value of
     * <code>this</code> is numerically less than the numerical value of the argument; and
     * and a value greater than 0 if the numerical value of <code>this</code> is numerically
     * greater than the numerical value of the argument.
     */
    public int compareTo(Angle aOtherAngle) {
        // The other angle is converted into this angle's units before comparing, so 1 degree and
        // 60 arcmins compare equal when the conversion is exact. A null argument throws
        // NullPointerException.
        double thisValue = fValue;
        double thatValue = aOtherAngle.inUnits(fUnits);
        int compareValue;

        if (thisValue < thatValue) {

            compareValue = -1;

        } else if (thisValue > thatValue) {

            compareValue = 1;

        } else {

            compareValue = 0;

        }
        return compareValue;
    }

    public boolean equals(Object aObject) {
        boolean equals = false;
        if (aObject != null && aObject instanceof Angle) {
            // Equality follows compareTo, so angles held in different units can be equal.
            equals = 0 == compareTo((Angle) aObject);
        }
        return equals;
    }

    public int hashCode() {
        // The cast truncates toward zero: 1.239 degrees hashes to 123 and -1.239 to -123.
        return (int) (100.0*inDegrees());   // Hash code with an accuracy of 1/100 degree.
    }

    /**
    * If their normalized values are equal, i.e., they give the same rotation starting
    * from the x-axis.
    */
    public boolean valueEquals(Angle aOther) {
        if (aOther == null) return false;
        // Both values are mapped into [0, 360), so 0 and 360, or -90 and 270, count as equal. The
        // test is an exact double comparison.
        double thisNormalizedValue = remainderUsingBigDecimal(inDegrees(), 360.0);
        if (thisNormalizedValue < 0.0) thisNormalizedValue += 360.0;
        double otherNormalizedValue = remainderUsingBigDecimal(aOther.inDegrees(), 360.0);
        if (otherNormalizedValue < 0.0) otherNormalizedValue += 360.0;

        return thisNormalizedValue == otherNormalizedValue;
    }

    public boolean isLessThan(Angle aThatAngle) {
        return compareTo(aThatAngle) < 0;
    }
    public boolean isLessThanOrEqual(Angle aThatAngle) {
        return compareTo(aThatAngle) <= 0;
    }
    public boolean isGreaterThan(Angle aThatAngle) {
        return compareTo(aThatAngle) > 0;
    }
    public boolean isGreaterThanOrEqual(Angle aThatAngle) {
        return compareTo(aThatAngle) >= 0;
    }

    public boolean isBetween(Angle aAngle1, Angle aAngle2) {
        // When the first bound is not above the second, the range is the closed [a1, a2].
        // Otherwise it wraps past the end: with bounds 350 and 10 degrees, both 355 and 5 are
        // inside. Values are compared raw, without normalizing.
        if (aAngle1.isLessThanOrEqual(aAngle2)) {
            return isGreaterThanOrEqual(aAngle1) && isLessThanOrEqual(aAngle2);
        } else {
            return isGreaterThanOrEqual(aAngle1) || isLessThanOrEqual(aAngle2);
        }
    }
}
