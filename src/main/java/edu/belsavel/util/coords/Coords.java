package edu.belsavel.util.coords;

import edu.belsavel.util.FormatUtilities;
import edu.belsavel.util.angle.Angle;
import edu.belsavel.util.angle.AngleUnits;

import java.awt.geom.Point2D;

/**
 * Class that holds a pair of longitude and latitude coordinates and provides
 * calculations based on those coordinates.
 */

public class Coords {

	public static final Coords ZERO = new Coords(Angle.ZERO, Angle.ZERO);

	/**
	 * Longitudinal component of a coordinate pair.
	 */
	private final Angle fLon;

	/**
	 * Latitudinal component of a coordinate pair.
	 */
	private final Angle fLat;
	
	/**
	 * Returns a new Coords object corresponding to the combination of an
	 * offset, in arcsecs, and a given position angle.
	 * 
	 * @param distance
	 *            x,y pair of coordinates representing a distance, measured as a
	 *            distance in arcsec from a given origin
	 * @param origin
	 *            ra, dec around which the circumference of a circle is of
	 *            interest
	 * @param positionAngle
	 *            orientation at which the distance is observed
	 * @param aspectAngle
	 *            angle which an aspect makes with the horizontal or vertical
	 *            axis (zero degrees)
	 * @return the Coords described by this method
	 */
	public static Coords xyToRaDec(Point2D.Double distance, Coords origin, Angle positionAngle, Angle aspectAngle) {
		Angle scalar = new Angle(distance.distance(0, 0), AngleUnits.ARCSECS);
		Angle negDistAngle = Angle.atan2(distance.y, distance.x);
		// atan2 measures from the +x axis. 90 minus it turns that into a bearing from +y toward
		// +x, which add() reads as from +latitude toward +longitude, and the two angles then
		// rotate it. Example: (0, 10) with both angles zero gives bearing 0, so the result lies 10
		// arcsec higher in latitude.
		Angle vectorSum = new Angle(90, AngleUnits.DEGREES).minus(negDistAngle).plus(positionAngle).plus(aspectAngle);
		return origin.add(scalar, vectorSum);
	}

	/**
	 * Converts a ra, dec coords to an x,y offset from a given origin, aligned
	 * according to a given position angle.
	 * 
	 * @param coords
	 *            ra, dec coordinates from which the cartesian distance of an
	 *            object is calculated
	 * @param origin
	 *            ra, dec coordinates which are taken to zero out the cartesian
	 *            offset space
	 * @param positionAngle
	 *            angle at which the frame of objects is gauged
	 * @param aspectAngle
	 *            angle which an aspect makes with the horizontal or vertical
	 *            axis
	 * @return the x,y offset of the given coordinate ra, dec from a given origin
	 *         under the given angles, or null if the angle between them cannot be computed
	 */
	public static Point2D.Double raDecToXY(Coords coords, Coords origin, Angle positionAngle, Angle aspectAngle) {
		// angleTo returns null when origin and coords have the same raw lon and lat, so a zero
		// offset is reported as null, not (0, 0).
		Angle angle = origin.angleTo(coords);
		if (null == angle) {
			System.err.println("Unable to compute angle between coordinates: (" + origin + ") and (" + coords + ")");
			return null;
		}
		// Subtracting aspect plus position angle reverses the rotation that xyToRaDec applies, so
		// x follows sin and y follows cos of the rotated bearing.
		angle = angle.minus(aspectAngle.plus(positionAngle));
		Angle distance = origin.distanceTo(coords);
		double x = distance.inArcsecs() * Angle.sin(angle);
		double y = distance.inArcsecs() * Angle.cos(angle);
		return new Point2D.Double(x, y);
	}

	/**
	 * Default constructor for a pair of coordinates.
	 */
	public Coords() {
		fLon = Angle.ZERO;
		fLat = Angle.ZERO;
	}

	/**
	 * Constructor which takes a longitude and latitude angle.
	 * 
	 * @param lon
	 *            Longitudinal component.
	 * @param lat
	 *            Latitudinal component.
	 */
	public Coords(Angle lon, Angle lat) {
		// Longitude is stored as given, with no wrap. Latitude is folded into [-90, 90] in the
		// caller's units.
		fLon = validateLon(lon);
		fLat = validateLat(lat);
	}

	/**
	 * Constructor which takes a Coords object.
	 * 
	 * @param coords
	 *            The Coords object to copy.
	 */
	public Coords(Coords coords) {
		this(coords.lon(), coords.lat());
	}

	/**
	 * Great-circle separation d from sin^2(d/2) = sin^2(dLat)cos^2(dLon) +
	 * sin^2(dLon)cos^2(meanLat), where dLat and dLon are already half differences. Example: same
	 * lon with lats 10 and 20 degrees gives sqrt(sin^2 5) = sin 5, so d = 10 degrees.
	 */
	public Angle distanceTo(Coords that) {
		Angle dLat = this.lat().minus(that.lat()).div(2);
		Angle dLon = this.lon().minus(that.lon()).div(2);
		Angle meanLat = this.lat().plus(that.lat()).div(2);

		double sinDeclination = Angle.sin(dLat);
		double cosRA = Angle.cos(dLon);
		double sinRA = Angle.sin(dLon);
		double cosMeanDec = Angle.cos(meanLat);

		double value = Math.sqrt((sinDeclination * sinDeclination * cosRA * cosRA) + (sinRA * sinRA * cosMeanDec * cosMeanDec));
		Angle angle = Angle.asin(value);
		return angle.times(2);
	}

	/**
	 * Moves by magnitude along a bearing measured from +latitude toward +longitude, solving the
	 * spherical triangle through the pole. dectc is the colatitude. The longitude change comes
	 * from asin by the law of sines, over the cosine of the new latitude, so it stays within plus
	 * or minus 90 degrees, and at a pole that cosine is zero in the division.
	 */
	public Coords add(Angle magnitude, Angle angle) {
		Angle dectc = new Angle(90, AngleUnits.DEGREES).minus(this.lat());
		Angle negativeAngle = angle.times(-1);
		double value = (Angle.cos(magnitude) * Angle.cos(dectc) + (Angle.sin(magnitude) * Angle.sin(dectc) * Angle.cos(negativeAngle)));
		Angle lat = new Angle(90, AngleUnits.DEGREES).minus(Angle.acos(value));
		value = Angle.sin(negativeAngle) * Angle.sin(magnitude) / Angle.cos(lat);
		Angle lon = this.lon().minus(Angle.asin(value));
		return new Coords(lon, lat);
	}

	/**
	 * Provides the longitudinal component represented by this Coords instance.
	 * 
	 * @return The longitudinal component.
	 */
	public Angle lon() {
		return fLon;
	}

	/**
	 * Provides the latitudinal component represented by this Coords instance.
	 * 
	 * @return The latitudinal component.
	 */
	public Angle lat() {
		return fLat;
	}

	/**
	 * Provides the longitudinal component as V2.
	 */
	public Angle v2() {
		return fLon;
	}

	/**
	 * Provides the latitudinal component as V3.
	 */
	public Angle v3() {
		return fLat;
	}

	/**
	 * Unlike lon(), this wraps the longitude into [0, 360) degrees on each call.
	 */
	public Angle ra() {
		return validateRa(fLon);
	}

	public Angle dec() {
		return validateDec(fLat);
	}

	private static final Angle validateLon(Angle lon) {
		return lon;
	}

	/**
	 * Folds any latitude into [-90, 90] as if passing over a pole: 100 becomes 80, 300 becomes -60
	 * and -30 stays -30. The % keeps the sign of the dividend, hence the +360 step.
	 */
	private static final Angle validateLat(Angle lat) {
		double degrees = lat.inDegrees() % 360;
		if (degrees < 0.0) {
			degrees += 360;
		}
		if (degrees > 270) {
			degrees -= 360;
		} else if (degrees > 90) {
			degrees = 180 - degrees;
		}
		// Converted back so the result keeps the caller's units.
		degrees = new Angle(degrees, AngleUnits.DEGREES).inUnits(lat.getUnits());
		return new Angle(degrees, lat.getUnits());
	}

	@Override
	public boolean equals(Object obj) {
		if (obj instanceof Coords) {
			Coords that = (Coords) obj;
			boolean lonEqual = this.fLon.equals(that.lon());
			boolean latEqual = this.fLat.equals(that.lat());
			return lonEqual && latEqual;
		}
		return false;
	}

	@Override
	public int hashCode() {
		// Hashes the degree values, then folds the high and low 32 bits together with XOR.
		long bits = Double.doubleToLongBits(this.fLon.inDegrees());
		bits ^= Double.doubleToLongBits(this.fLat.inDegrees()) * 31l;
		return (((int) bits) ^ ((int) (bits >> 32)));
	}

	/**
	 * Returns ra unchanged if it is already in [0, 360) degrees. Otherwise it returns a new Angle
	 * in the same units, e.g. -10 becomes 350 and 370 becomes 10.
	 */
	public static final Angle validateRa(Angle ra) {
		double raDegrees = ra.inDegrees();
		Angle result = ra;

		double validatedRAdegrees = raDegrees % 360;

		if (validatedRAdegrees < 0.0) {
			validatedRAdegrees += 360;
		}

		if (raDegrees != validatedRAdegrees) {
			validatedRAdegrees = new Angle(validatedRAdegrees, AngleUnits.DEGREES).inUnits(ra.getUnits());
			result = new Angle(validatedRAdegrees, ra.getUnits());
		}

		return result;
	}

	public static final Angle validateDec(Angle dec) {
		return validateLat(dec);
	}

	/**
	 * Initial bearing from this point to other, measured from +latitude toward +longitude, in [0,
	 * 360) degrees. Returns null only when both raw differences are zero, so longitudes of 0 and
	 * 360 count as different.
	 */
	public Angle angleTo(Coords other) {
		Angle angle = null;
		Angle deltaALon = other.fLon.minus(this.fLon);
		Angle deltaLat = other.fLat.minus(this.fLat);

		if (!(deltaALon.isZero() && deltaLat.isZero())) {
			double cosOtherLat = (Angle.cos(other.lat()));
			angle = Angle.atan2((cosOtherLat * Angle.sin(deltaALon)), (Angle.sin(other.lat()) * Angle.cos(this.lat()) - cosOtherLat * Angle.sin(this.lat()) * Angle.cos(deltaALon)));

			// atan2 gives (-180, 180]. Adding a full turn moves negative results into [0, 360).
			if (angle.getValue() < 0) {
				angle = angle.plus(Angle.ANGLE_360);
			}
		}
		return angle;
	}

	public Point2D.Double asArcsecPoint() {
		return new Point2D.Double(lon().inArcsecs(), lat().inArcsecs());
	}

	public Point2D.Double asDegreesPoint() {
		return new Point2D.Double(lon().inDegrees(), lat().inDegrees());
	}
	
	/**
	 * Joins an RA string and a Dec string, separated by a space.
	 */
	public static String convertProperRaDecStringsToString(String raString, String decString) {
		return raString + " " + decString;
	}
	
	@Override
	public String toString() {
		return convertProperRaDecStringsToString(fLon.toString(), fLat.toString());
	}

	public String toStringWithNegativeArcseconds() {
		return fLon.normalizedAllowNegativeArcseconds() + ", " + fLat.normalizedAllowNegativeArcseconds();
	}


	/**
	 * Prints 100 points 0.01 to 1 degree away along bearing 2 degrees from a point 0.45 degrees
	 * from the pole, so the later points pass over it.
	 */
	public static void main(String[] args) {
		Coords center = new Coords(new Angle(0, AngleUnits.DEGREES), new Angle(89.55, AngleUnits.DEGREES));
		Angle angle = new Angle(2, AngleUnits.DEGREES);
		for (int i = 1; i <= 100; i++) {
			Coords c = center.add(new Angle(i * 0.01, AngleUnits.DEGREES), angle);
			System.err.println("c = " + c.toString() + "\n");
		}
	}

	/**
	 * Returns a zero offset when the strings are equal or when parsing fails for any reason. This
	 * includes an empty string, which valueOf maps to null. A null first string throws. The RA
	 * difference is not wrapped: 359 and 1 degrees give 358.
	 */
	public static CoordinatesOffset coordinatesOffsetBetween(String oneCoordsString, String anotherCoordsString) {
		CoordinatesOffset result = new CoordinatesOffset(0.0, 0.0);

		if (!oneCoordsString.equals(anotherCoordsString)) {
			try {
				Coords oneCoords = Coords.valueOf(oneCoordsString);
				Coords anotherCoords = Coords.valueOf(anotherCoordsString);
				double dRa = oneCoords.ra().inDegrees() - anotherCoords.ra().inDegrees();
				double dDec = oneCoords.dec().inDegrees() - anotherCoords.dec().inDegrees();
				result = new CoordinatesOffset(dRa, dDec);
			} catch (Exception e) {
				System.err.println("Error parsing positions to compute offset: pos1 = " + oneCoordsString + ", pos2 = " + anotherCoordsString + " (in Coords.coordinatesOffsetBetween).");
			}
		}

		return result;
	}

	/**
	 * Offsets are in degrees. The constructor folds the new latitude, but the longitude is not
	 * wrapped.
	 */
	public Coords addOffset(CoordinatesOffset offset) {
		Angle raOffset = new Angle(offset.getRa(), AngleUnits.DEGREES);
		Angle decOffset = new Angle(offset.getDec(), AngleUnits.DEGREES);
		return new Coords(fLon.plus(raOffset), fLat.plus(decOffset));
	}

	/**
	 * Uses the raw stored angles, not ra() and dec(), so longitudes are not wrapped first.
	 */
	public CoordinatesOffset subtract(Coords coords) {
		double dRA = this.fLon.inDegrees() - coords.fLon.inDegrees();
		double dDec = this.fLat.inDegrees() - coords.fLat.inDegrees();
		return new CoordinatesOffset(dRA, dDec);
	}

	public String getCoordinateString() {
		return getCoordinateString(fLon, fLat);
	}

	public String raToString() {
		return raToString(Coords.SPACE_SEPARATOR_STYLE, fLon);
	}

	public String decToString() {
		return decToString(Coords.SPACE_SEPARATOR_STYLE, fLat);
	}


	public String raToString(int numDecimal) {
		return raToString(Coords.SPACE_SEPARATOR_STYLE, fLon, numDecimal);
	}

	public String decToString(int numDecimal) {
		return decToString(Coords.SPACE_SEPARATOR_STYLE, fLat, numDecimal);
	}

	//  e.g. for numDecimal = 2:  59.99
	//       for numDecimal = 3:  59.999
	private static Double getRoundingThreshold(int numDecimal) {
		String thresholdStr = "59.";
		for (int i=1; i<=numDecimal; i++) {
			thresholdStr += "9";
		}
		return Double.parseDouble(thresholdStr);
	}

	public static final char SPACE_SEPARATOR = ' ';
	public static final char COLON_SEPARATOR = ':';
	static final char HOUR_LETTER_SEPARATOR = 'h';
	static final char MINUTE_LETTER_SEPARATOR = 'm';
	static final String SECOND_LETTER_SEPARATOR = "s";
	static final char DEGREE_LETTER_SEPARATOR = 'd';

	public static final int DEC_NUM_DECIMAL = 2;
	public static final int RA_NUM_DECIMAL = 4;

	public enum SeparatorStyle {
		SPACE(SPACE_SEPARATOR, SPACE_SEPARATOR, SPACE_SEPARATOR, ""),
		COLON(COLON_SEPARATOR, COLON_SEPARATOR, COLON_SEPARATOR, ""),
		LETTER(HOUR_LETTER_SEPARATOR, DEGREE_LETTER_SEPARATOR, MINUTE_LETTER_SEPARATOR, SECOND_LETTER_SEPARATOR);

		private SeparatorStyle(char hourSeparator, char degreeSeparator, char minuteSeparator, String secondSeparator) {
			fHourSep = hourSeparator;
			fDegSep = degreeSeparator;
			fMinSep = minuteSeparator;
			fSecSep = secondSeparator;
		}

		public char getHourSeparator() {
			return fHourSep;
		}

		public char getMinutesSeparator() {
			return fMinSep;
		}

		public char getDegreeSeparator() {
			return fDegSep;
		}

		public String getSecondSeparator() {
			return fSecSep;
		}

		public boolean canParseRa(String ra) {
			try {
				return raFromString(this, ra) != null;
			} catch (Exception e) {
				return false;
			}
		}

		public boolean canParseDec(String dec) {
			try {
				return decFromString(this, dec) != null;
			} catch (Exception e) {
				return false;
			}
		}

		private final char fHourSep;
		private final char fDegSep;
		private final char fMinSep;
		private final String fSecSep;
	};

	public static final Coords.SeparatorStyle SPACE_SEPARATOR_STYLE = Coords.SeparatorStyle.SPACE;
	public static final Coords.SeparatorStyle COLON_SEPARATOR_STYLE = Coords.SeparatorStyle.COLON;
	public static final Coords.SeparatorStyle LETTER_SEPARATOR_STYLE = Coords.SeparatorStyle.LETTER;

	public static String getCoordinateString(Angle ra, Angle dec) {
		return raToString(Coords.COLON_SEPARATOR_STYLE, ra) + " " + decToString(Coords.COLON_SEPARATOR_STYLE, dec);
	}

	public static String raToString(Coords.SeparatorStyle separatorStyle, Angle ra) {
		return raToString(separatorStyle, ra, RA_NUM_DECIMAL);
	}
	public static String raToString(Coords.SeparatorStyle separatorStyle, Angle ra, int numDecimal) {
		double degrees = ra.inDegrees();
		// Hours are degrees / 15: 187.5 degrees is 12.5 h, which gives 12 hours, 30 minutes and 0
		// seconds.
		double remainHrs = degrees / 15;
		int hours = (int) remainHrs;
		double remainMins = (remainHrs - hours) * 60;
		int minutes = (int) remainMins;
		double seconds = (remainMins - minutes) * 60;

		// Seconds above the threshold would print as 60, so they carry into the minute. With 4
		// decimals, 59.99995 becomes the next minute.
		if (seconds > getRoundingThreshold(numDecimal)) {
			minutes++;
			seconds = 0;
		}

		// values too small to show become zero, others are raised to the smallest shown value
		if (seconds < 5.0 * Math.pow(0.1, numDecimal + 1)) {
			// With 4 decimals, values below 0.00005 become 0 and values below 0.0001 become
			// 0.0001.
			seconds = 0.0;
		} else if (seconds < Math.pow(0.1, numDecimal)) {
			seconds = Math.pow(0.1, numDecimal);
		}
		String secondStr = FormatUtilities.formatDouble(seconds, numDecimal);

		// A carried minute may roll into the hour, and 24 h wraps to 0.
		if (minutes > 59) {
			minutes = 0;
			hours++;
		}
		if (hours > 23) {
			hours -= 24;
		}

		String hourStr = "";
		if (hours >= 10) {
			hourStr = hourStr + hours;
		} else if (hours >= 0) {
			hourStr = "0" + hours;
		} else {
			hourStr = "-0" + Math.abs(hours);
		}

		String minStr = "";
		if (minutes >= 10) {
			minStr = minStr + minutes;
		} else if (minutes >= 0) {
			minStr = "0" + minutes;
		} else {
			minStr = "-0" + Math.abs(minutes);
		}

		return hourStr + separatorStyle.getHourSeparator() + minStr + separatorStyle.getMinutesSeparator() + secondStr
				+ separatorStyle.getSecondSeparator();
	}

	public static String decToString(Coords.SeparatorStyle separatorStyle, Angle dec) {
		return decToString(separatorStyle, dec, DEC_NUM_DECIMAL);
	}
	public static String decToString(Coords.SeparatorStyle separatorStyle, Angle dec, int numDecimal) {
		// The sign is removed first so every part is non-negative: -12.5 gives '-', 12 degrees and
		// 30 minutes.
		double degrees = dec.inDegrees();
		char sign;
		if (degrees < 0) {
			sign = '-';
			degrees = -degrees;
		} else {
			sign = '+';
		}
		int intDegrees = (int) degrees;
		double remainMins = (degrees - intDegrees) * 60;
		int minutes = (int) remainMins;
		double seconds = (remainMins - minutes) * 60;

		if (seconds > getRoundingThreshold(numDecimal)) {
			minutes++;
			seconds = 0;
		}

		// values too small to show become zero, others are raised to the smallest shown value
		if (seconds < 5.0 * Math.pow(0.1, numDecimal + 1)) {
			seconds = 0.0;
		} else if (seconds < Math.pow(0.1, numDecimal)) {
			seconds = Math.pow(0.1, numDecimal);
		}
		String secondStr = FormatUtilities.formatDouble(seconds, numDecimal);

		// A carry adds to the degrees with no upper wrap, unlike hours in raToString.
		if (minutes > 59) {
			minutes = 0;
			intDegrees++;
		}

		String degStr = "";
		if (intDegrees >= 10) {
			degStr = degStr + intDegrees;
		} else {
			degStr = "0" + intDegrees;
		}

		String minStr = "";
		if (minutes >= 10) {
			minStr = minStr + minutes;
		} else {
			minStr = "0" + minutes;
		}

		return sign + degStr + separatorStyle.getDegreeSeparator() + minStr + separatorStyle.getMinutesSeparator()
				+ secondStr + separatorStyle.getSecondSeparator();
	}

	/**
	 * Splits on runs of spaces and colons and needs exactly six tokens, else it throws
	 * NumberFormatException. Null or empty input returns null. The tokens are rejoined with
	 * colons, so RA is read as hours: "12 30 00 +45 00 00" gives 187.5 and 45 degrees.
	 */
	public static Coords valueOf(String coordinateString) {
		Coords result = null;

		if (coordinateString != null && !coordinateString.isEmpty()) {

			String[] tokens = coordinateString.split("[ :]+");

			if (tokens.length == 6) {
				String raString = tokens[0] + ":" + tokens[1] + ":" + tokens[2];
				String decString = tokens[3] + ":" + tokens[4] + ":" + tokens[5];
				result = Coords.valueOf(SeparatorStyle.COLON, raString, decString);
			} else {
				throw new NumberFormatException();
			}
		}
		return result;
	}

	/**
	 * Parses RA and Dec strings written in the specified style.
	 */

	public static Coords valueOf(Coords.SeparatorStyle separatorStyle, String raString, String decString) throws NumberFormatException, IllegalArgumentException {

		Angle ra = raFromString(separatorStyle, raString);
		Angle dec = decFromString(separatorStyle, decString);
		return new Coords(ra, dec);
	}

	public static Angle decFromString(SeparatorStyle separatorStyle, String decString) {
		if ((decString == null) || (decString.isEmpty())) {
			throw new NumberFormatException();
		} else {
			double dec = validateDec(degreesFromString(decString, separatorStyle.getDegreeSeparator(), separatorStyle.getMinutesSeparator()));
			if ((dec < -90.0) || (dec > 90.0)) {
				throw new IllegalArgumentException("Declination must be between -90.0 and 90.0 degrees.");
			} else {
				return new Angle(dec, AngleUnits.DEGREES);
			}
		}
	}

	public static Angle raFromString(SeparatorStyle separatorStyle, String raString) {
		if ((raString == null) || (raString.isEmpty())) {
			throw new NumberFormatException();
		} else {
			char separator = separatorStyle.getHourSeparator();
			// Only a string containing the hour separator is read as hours and multiplied by 15. A
			// bare number is read as degrees: "12:30:00" gives 187.5, and "187.5" stays 187.5.
			boolean hourSeparated = raString.indexOf(separator) >= 0;
			double ra = degreesFromString(raString, separator, separatorStyle.getMinutesSeparator());
			if (hourSeparated) {
				ra *= 15.0;
			}
			ra = validateRa(ra);
			if ((ra < 0) || (ra >= 360)) {
				throw new IllegalArgumentException("Right-ascension must be between 0 and 360 degrees.");
			} else {
				return new Angle(ra, AngleUnits.DEGREES);
			}
		}
	}

	/**
	 * Parses either a plain number or up to three parts split by the two separators, combined as d
	 * + m/60 + s/3600. A leading sign applies to the whole sum, so "-00:30:00" gives -0.5. A
	 * missing second part leaves seconds at 0. A trailing 's' or 'S' on the seconds is dropped, so
	 * letter-style input like 12h30m15s parses. Empty or blank input throws NumberFormatException.
	 */
	public static final double degreesFromString(String degreeString, char firstSeparator, char secondSeparator) throws NumberFormatException {
		degreeString = degreeString.trim();

		String tempstr = "";
		double hrsOrDegs = 0.0;
		double minutes = 0.0;
		double seconds = 0.0;
		double sign = 0.0;
		double result = 0.0;

		if (degreeString.isEmpty()) {
			throw new NumberFormatException("Empty string is given.");
		}
		sign = 1.0;

		if (degreeString.charAt(0) == '-') {
			// the first character is a -
			sign = -1.0;
			degreeString = degreeString.substring(1);
		} else if (degreeString.charAt(0) == '+') {
			// the first character is a +
			degreeString = degreeString.substring(1);
		}

		// Without the first separator, the whole remainder is parsed as one number in the input's
		// own unit.
		if (degreeString.indexOf(firstSeparator) == -1) {
			if (degreeString.indexOf('.') >= 0) {
				result = sign * Double.valueOf(degreeString);

			} else {
				// no separator or period, just a number string given
				result = sign * Double.valueOf(degreeString);
			}
		} else {
			// String has separators, split it into three portions
			int firstIndex = degreeString.indexOf(firstSeparator);
			if (firstIndex == -1) {
				// only one part given, separator missing.
				tempstr = degreeString;
				degreeString = "";
			} else {
				tempstr = degreeString.substring(0, firstIndex);

				degreeString = degreeString.substring(firstIndex + 1);

				degreeString = degreeString.trim();
			}

			hrsOrDegs = ((Double.valueOf(tempstr)).doubleValue());

			firstIndex = degreeString.indexOf(secondSeparator);

			if (degreeString.indexOf(secondSeparator) == -1) {
				// only one part given, separator missing.
				tempstr = degreeString;
				degreeString = "";
			} else {
				tempstr = degreeString.substring(0, firstIndex);

				degreeString = degreeString.substring(firstIndex + 1);

				degreeString = degreeString.trim();
			}

			if (!tempstr.equals("")) {
				minutes = (Double.valueOf(tempstr)).doubleValue();
			} else {
				minutes = 0.0;
			}

			if (!degreeString.equals("")) {
				char endChar = degreeString.charAt(degreeString.length() - 1);
				if (endChar == 's' || endChar == 'S') {
					degreeString = degreeString.substring(0, degreeString.length() - 1);
				}
				seconds = (Double.valueOf(degreeString)).doubleValue();
			} else {
				seconds = 0.0;
			}

			result = (sign * (hrsOrDegs + minutes / 60.0 + seconds / 3600.0));
		}
		return result;
	}

	/**
	 * If necessary, normalize the given RA.
	 */
	public static final double validateRa(double rawRaDegrees) {
		// % keeps the dividend's sign, so -10 stays -10 and is then shifted to 350.
		final double raDegrees = rawRaDegrees % 360;
		if (raDegrees < 0.0) {
			return raDegrees + 360;
		} else {
			return raDegrees;
		}
	}

	/**
	 * If necessary, normalize the given DEC.
	 */
	public static final double validateDec(double rawDecDegrees) {
		// Same folding as validateLat: 100 becomes 80 and 300 becomes -60.
		double decDegrees = rawDecDegrees % 360;
		if (decDegrees < 0.0) {
			decDegrees += 360;
		}
		if (decDegrees > 270) {
			decDegrees -= 360;
		} else if (decDegrees > 90) {
			decDegrees = 180 - decDegrees;
		}
		return decDegrees;
	}

}
