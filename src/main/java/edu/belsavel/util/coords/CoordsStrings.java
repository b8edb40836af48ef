/*
 * Turns right ascension and declination angles into sexagesimal text: RA as hours, minutes and
 * seconds to four decimals, and Dec as signed degrees, minutes and seconds to two decimals. Both
 * formatters split the angle by truncating to whole units. Seconds that would print as 60 carry
 * into the minutes, and 60 minutes carry into the hour or degree. The fields are then zero-padded
 * and joined with the separators picked by an int style code.
 */
package edu.belsavel.util.coords;

import edu.belsavel.util.FormatUtilities;
import edu.belsavel.util.angle.Angle;

public class CoordsStrings {
  
  public static final char SPACE_SEPARATOR = ' ';
  public static final char COLON_SEPARATOR = ':';
  public static final char HOUR_LETTER_SEPARATOR = 'h';
  public static final char MINUTE_LETTER_SEPARATOR = 'm';
  public static final char SECOND_LETTER_SEPARATOR = 's';
  public static final char DEGREE_LETTER_SEPARATOR = 'd';

  public static final int DEC_NUM_DECIMAL = 2;
  public static final int RA_NUM_DECIMAL = 4;

  /**
   * Style codes read by the switches in the formatters; any other value falls through to the
   * space-separated default.
   */
  public static final int SPACE_SEPARATOR_STYLE = 0;
  public static final int COLON_SEPARATOR_STYLE = 1;
  public static final int LETTER_SEPARATOR_STYLE = 2;
  
  public static String getCoordinateString(final Angle ra, final Angle dec) {
    return raToString(CoordsStrings.COLON_SEPARATOR_STYLE, ra) + ' ' + decToString(CoordsStrings.COLON_SEPARATOR_STYLE, dec);
  }
  public static String raToString(final int separatorStyle, final Angle ra) {
    final double degrees = ra.inDegrees();
    // An hour of RA is 15 degrees, so 187.5 degrees gives 12.5 hours, which prints as 12 30
    // 00.0000.
    final double remainHrs = degrees/15;
    int hours = (int)remainHrs;
    final double remainMins = (remainHrs - hours)*60;
    int minutes = (int)remainMins;
    double seconds = (remainMins - minutes)*60;
    String secondStr = FormatUtilities.formatDouble(seconds,RA_NUM_DECIMAL);

    // Carries when the seconds are past 59.999999 or their formatted text already reads 60, so the
    // output never shows a seconds field of 60.
    if ((seconds > 59.999999) || (secondStr.startsWith("60.") == true)) {
      minutes++;
      seconds = 0;
      secondStr = "0.0000";
    }
    
    // Seconds under half the last shown digit print as zero. Seconds between that and one unit of
    // the last digit are raised to 0.0001, so a small nonzero offset never shows as zero.
    if (seconds < 0.00005) {
      seconds = 0.0;
      secondStr = "0.0000";
    } else if (seconds < 0.0001) {
      seconds = 0.0001;
      secondStr = "0.0001";
    }
        
        
    if (minutes > 59) {
      minutes = 0;
      hours++;
    }
    // After the minute carry, 24 hours wraps back to 0.
    if (hours > 23) hours = hours - 24;


    String hourStr = "";
    if (hours >= 10) {
      hourStr = hourStr + hours;
    } else {
      hourStr = "0" + hours;
    }

    String minStr = "";
    if (minutes >= 10) {
      minStr = minStr + minutes;
    } else {
      minStr = "0" + minutes;
    }

    switch(separatorStyle) {
      case(SPACE_SEPARATOR_STYLE): return (hourStr + " " + minStr + " " + secondStr);
      case(COLON_SEPARATOR_STYLE): return (hourStr + ":" + minStr + ":" + secondStr);
      case(LETTER_SEPARATOR_STYLE): return (hourStr + HOUR_LETTER_SEPARATOR + minStr +
                  MINUTE_LETTER_SEPARATOR + secondStr + SECOND_LETTER_SEPARATOR);
      default: return(hourStr + " " + minStr + " " + secondStr);
    }
  }
  
  public static String decToString(final int separatorStyle, final Angle dec) {
    double degrees = dec.inDegrees();
    char sign;
    // The sign is taken before truncation and the magnitude is formatted instead. Otherwise -0.5
    // degrees would truncate to 0 and lose its sign; this way it prints -00:30:00.00 in colon
    // style.
    if (degrees < 0) {
      sign = '-';
      degrees = -degrees;
    } else {
      sign = '+';
    }
    int intDegrees = (int)degrees;
    final double remainMins = (degrees - intDegrees)*60;
    int minutes = (int)remainMins;
    double seconds = (remainMins - minutes)*60;
    String secondStr = FormatUtilities.formatDouble(seconds,DEC_NUM_DECIMAL);

    if ((seconds > 59.999999) || (secondStr.startsWith("60.") == true)) {
      minutes++;
      seconds = 0;
      secondStr = "0.00";
    }
    
    // Same display rule as RA at two decimals: below 0.005 prints 0.00, and below 0.01 is raised
    // to 0.01.
    if (seconds < 0.005) {
      seconds = 0.0;
      secondStr = "0.00";
    } else if (seconds < 0.01) {
      seconds = 0.01;
      secondStr = "0.01";
    }
        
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

    switch(separatorStyle) {
      case(SPACE_SEPARATOR_STYLE): return (sign + degStr + " " + minStr + " " + secondStr);
      case(COLON_SEPARATOR_STYLE): return (sign + degStr + ":" + minStr + ":" + secondStr);
      case(LETTER_SEPARATOR_STYLE): return (sign + degStr + DEGREE_LETTER_SEPARATOR + minStr +
                 MINUTE_LETTER_SEPARATOR + secondStr + SECOND_LETTER_SEPARATOR);
      default: return (sign + degStr + " " + minStr + " " + secondStr);
    }
  }

}
