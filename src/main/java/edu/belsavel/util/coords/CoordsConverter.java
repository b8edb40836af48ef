package edu.belsavel.util.coords;

import edu.belsavel.util.angle.Angle;

/**
 * A utility class for converting between celestial coordinate systems.
 */
public class CoordsConverter {

  // Equatorial position of the north galactic pole, galactic longitude of the north
  // celestial pole, and the obliquity of the ecliptic.
  private static final double northGalacticPoleRa = Angle.degrees(192.85948).inRadians();
  private static final double northGalacticPoleDec = Angle.degrees(27.12825).inRadians();
  private static final double northCelestialPoleLongitude = Angle.degrees(122.93192).inRadians();
  private static final double obliquity = Angle.degrees(23.439291).inRadians();

  /**
   * Computes galactic from celestial coordinates.
   * @param coordinates ra/dec
   * @return galactic lon/lat
   */
  public static Coords equatorialToGalactic(Coords coordinates) {
    // Uses ra() and dec(), so the input longitude is wrapped into [0, 360) first.
    double ra = coordinates.ra().inRadians();
    double dec = coordinates.dec().inRadians();

    // Galactic longitude is the pole's longitude minus the position angle about the north galactic
    // pole. Since atan2 spans (-180, 180] degrees, the result can be negative, hence
    // normalizedNonnegative below.
    double lon = northCelestialPoleLongitude -
            Math.atan2(Math.cos(dec) * Math.sin(ra - northGalacticPoleRa),
                    Math.sin(dec) * Math.cos(northGalacticPoleDec) -
                            Math.cos(dec) * Math.sin(northGalacticPoleDec) * Math.cos(ra - northGalacticPoleRa));

    double lat = Math.asin(Math.sin(dec) * Math.sin(northGalacticPoleDec) +
                            Math.cos(dec) * Math.cos(northGalacticPoleDec) * Math.cos(ra - northGalacticPoleRa));

    Angle lonAngle = Angle.radians(lon).normalizedNonnegative();
    Angle latAngle = Angle.radians(lat);

    return new Coords(lonAngle, latAngle);
  }

  /**
   * Computes ecliptic from celestial coordinates.
   * @param coordinates ra/dec
   * @return ecliptic lon/lat
   */
  public static Coords equatorialToEcliptic(Coords coordinates) {
    double ra = coordinates.ra().inRadians();
    double dec = coordinates.dec().inRadians();

    // Rotation about the equinox direction by the obliquity. atan2 keeps the quadrant, and the
    // result may be negative until normalized.
    double lon = Math.atan2(Math.sin(ra) * Math.cos(obliquity) + Math.tan(dec) * Math.sin(obliquity), Math.cos(ra));
    double lat = Math.asin(Math.sin(dec) * Math.cos(obliquity) - Math.cos(dec) * Math.sin(obliquity) * Math.sin(ra));

    Angle lonAngle = Angle.radians(lon).normalizedNonnegative();
    Angle latAngle = Angle.radians(lat);

    return new Coords(lonAngle, latAngle);
  }
}
