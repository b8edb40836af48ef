/*
 * Holds a right ascension and declination offset in degrees and formats it as sign, two-digit
 * whole units, minutes and seconds. Every constructor, translate and rotate passes through set, so
 * each change reduces RA modulo 360 and runs Dec through Coords.validateDec. add and subtract
 * build new offsets and leave both inputs unchanged. raToString first turns degrees into hours,
 * while decToString splits the degrees directly. Both carry rounded seconds into minutes and
 * minutes into the next unit up.
 */
package edu.belsavel.util.coords;

import edu.belsavel.util.FormatUtilities;
import edu.belsavel.util.angle.Angle;

import java.io.Serializable;

public  class CoordinatesOffset implements Serializable {
    public static final int NUM_DECIMAL = 2;

    public CoordinatesOffset() {
        this(0,0);
    }

    public CoordinatesOffset(CoordinatesOffset aOffset) {
        this(aOffset.getRa(), aOffset.getDec());
    }

    public CoordinatesOffset(double aRa,double aDec) {
        set(aRa,aDec);
    }

    /**
     * The fields are always in degrees, so both values are converted from aUnits before they are
     * stored.
     */
    public CoordinatesOffset(double aRa,double aDec, String aUnits) {
        set(Units.convert(aRa,aUnits,Units.DEGREES), Units.convert(aDec,aUnits,Units.DEGREES));
    }

    public double getRa() {
        return fRa;
    }

    public double getDec() {
        return fDec;
    }
    
    public double getRa(String aUnits) {
        return Units.convert(getRa(), Units.DEGREES, aUnits);
    }
    
    public double getDec(String aUnits) {
        return Units.convert(getDec(), Units.DEGREES, aUnits);
    }

    public void set(double aRa, double aDec) {
        fRa = validateRa(aRa);
        fDec = Coords.validateDec(aDec);
    }

    public static final double validateRa(double aRa) {
        // Java's % keeps the dividend's sign, so 370 becomes 10 and -370 becomes -10. Results lie
        // in (-360, 360), not [0, 360).
        return aRa%360.0;
    }

    public void translate(double aDeltaRa,double aDeltaDec) {
        set(fRa+aDeltaRa,fDec+aDeltaDec);
    }

    public CoordinatesOffset add(CoordinatesOffset aRight) {
        return new CoordinatesOffset(fRa+aRight.fRa,fDec+aRight.fDec);
    }

    public CoordinatesOffset subtract(CoordinatesOffset aRight) {
        return new CoordinatesOffset(fRa-aRight.fRa,fDec-aRight.fDec);
    }

    /**
     * aAngle is in radians because Math.sin and Math.cos take radians. RA and Dec are rotated as
     * plane x and y, so (1, 0) turned by pi/2 gives about (0, 1).
     */
    public void rotate(double aAngle) {
        set(fRa*Math.cos(aAngle) - fDec*Math.sin(aAngle), fRa*Math.sin(aAngle) + fDec*Math.cos(aAngle));
    }

    public boolean equals(Object aObject) {
        if (aObject instanceof CoordinatesOffset) {
            CoordinatesOffset offset = (CoordinatesOffset) aObject;
            // Compares the exact stored doubles, so offsets that differ by any rounding error are
            // not equal.
            return fRa == offset.fRa && fDec == offset.fDec;
        }
        return false;

    }

    public int hashCode() {
        // Hashes the same exact doubles that equals compares. Adding 0.0 turns -0.0, which equals
        // 0.0, into 0.0.
        return 31 * Double.hashCode(fRa + 0.0) + Double.hashCode(fDec + 0.0);
    }

    public String toString() {
        return (new Coords(Angle.degrees(fRa), Angle.degrees(fDec))).toString();
    }

    public String getCoordinateString() {
        return raToString(Coords.COLON_SEPARATOR_STYLE) +" "+decToString(Coords.COLON_SEPARATOR_STYLE);
    }

	public String raToString() {
		return raToString(Coords.SPACE_SEPARATOR_STYLE);
	}
	
	public String raToString(Coords.SeparatorStyle separatorStyle) {
		double ra = getRa();
		int hours;
		int minutes;
		double seconds;
		String secondsAsString = "";
		char firstChar;

		/* convert degrees to hours and keep the sign separately */
		ra /= 15.0;
		// Dividing by 15 turns degrees into hours, so 37.5 deg becomes 2.5 h. Only the size is
		// split from here on, and the sign is written back as the first character.
		if (ra < 0.) {
			firstChar = '-';
			ra = -ra;
		} else {
			firstChar = '+';
		}

		hours = (int) ra;

		// The fractional hour times 60 gives minutes. For 2.5 h this gives 2 h, 30 min and 0 s.
		ra = (ra - hours) * 60.0;
		minutes = (int) ra;

		// Give the seconds to 4 decimal places unless the seconds are about to
		// round to "60." in which case we want them to be zero and carry a minute.
		seconds = (ra - minutes) * 60.0;
		secondsAsString = FormatUtilities.formatDouble(seconds, 4);
		// Seconds that would print as 60.0000, such as 59.99996, become zero and add one minute.
		if (seconds > 59.999999 || secondsAsString.startsWith("60.")) {
			seconds = 0.;
			secondsAsString = "0.0000";
			minutes++;
		} else if (seconds < .00005) {
			seconds = 0.;
			secondsAsString = "0.0000";
		} else if (seconds < .0001) {
			seconds = .0001;
			secondsAsString = "0.0001";
		}

		if (minutes > 59) {
			minutes = 0;
			hours++;
		}

		// 24 h is the same as 0 h, so an hour count raised by the carries wraps back. For example,
		// 23h 59m 59.99999s prints as 00h 00m.
		if (hours > 23) {
			hours -= 24;
		}

		String hms = "";

		// Pads the hours to two digits.
		if (hours >= 10)
			hms += hours;
		else
			hms = hms + "0" + hours;

		String mins = "";
		if (minutes >= 10)
			mins += minutes;	
		else
			mins = mins + "0" + minutes;
		hms = firstChar + hms + separatorStyle.getHourSeparator() + mins + separatorStyle.getMinutesSeparator() + secondsAsString + separatorStyle.getSecondSeparator();
		return hms;
	}

	public String decToString() {
		return decToString(Coords.SPACE_SEPARATOR_STYLE);
	}

	public String decToString(Coords.SeparatorStyle separatorStyle) {
		double dec = getDec();
		int degrees;
		int minutes;
		double seconds;
		String secondsAsString = "";
		char firstChar;

		if (dec < 0.) {
			firstChar = '-';
			dec = -dec;
		} else {
			firstChar = '+';
		}

		// Declination has no wrap step, so the degrees only grow through the minute carry. Its
		// seconds use NUM_DECIMAL digits, so the rounding limits below are 0.005 and 0.01.
		degrees = (int) dec;
		dec = (dec - degrees) * 60.0;
		minutes = (int) dec;

		// Give the seconds to 2 decimal places unless the seconds are about to
		// round to "60." in which case we want them to be zero and carry a minute.
		seconds = (dec - minutes) * 60.0;
		secondsAsString = FormatUtilities.formatDouble(seconds, NUM_DECIMAL);
		if (seconds > 59.999999 || secondsAsString.startsWith("60.")) {
			seconds = 0.;
			secondsAsString = "0.00";
			minutes++;
		} else if (seconds < .005) {
			seconds = 0.;
			secondsAsString = "0.00";
		} else if (seconds < .01) {
			seconds = .01;
			secondsAsString = "0.01";
		}

		if (minutes > 59) {
			minutes = 0;
			degrees++;
		}

		String dms = "";

		if (degrees >= 10)
			dms += degrees ;
		else
			dms =dms +"0" +degrees ;

		String mins = "";
		if (minutes >= 10)
			mins += minutes;
			else 
			mins = mins + "0" + minutes;
		// The sign is always written, with '+' for zero and positive values.
		dms = firstChar + dms +separatorStyle.getDegreeSeparator() + mins + separatorStyle.getMinutesSeparator() + secondsAsString+separatorStyle.getSecondSeparator();
		return dms;
	}

    private double fRa;
    private double fDec;
    private static final long serialVersionUID = 1L;
}
