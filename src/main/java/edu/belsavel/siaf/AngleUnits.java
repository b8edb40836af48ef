/*
 * Lists the units an Angle may use, matching XML text to each constant by its exact name.
 */
package edu.belsavel.siaf;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "AngleUnits")
@XmlEnum
public enum AngleUnits {

    DEGREES,
    ARCMINS,
    ARCSECS,
    RADIANS;

    public String value() {
        return name();
    }

    /**
     * Unknown or differently cased text throws IllegalArgumentException from valueOf; null throws
     * NullPointerException.
     */
    public static AngleUnits fromValue(String v) {
        return valueOf(v);
    }

}
