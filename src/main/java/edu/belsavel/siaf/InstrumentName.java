package edu.belsavel.siaf;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for InstrumentName.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p>
 * <pre>
 * &lt;simpleType name="InstrumentName">
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string">
 *     &lt;enumeration value="FGS"/>
 *     &lt;enumeration value="MIRI"/>
 *     &lt;enumeration value="NIRCAM"/>
 *     &lt;enumeration value="NIRSPEC"/>
 *     &lt;enumeration value="NIRISS"/>
 *     &lt;enumeration value="ACS"/>
 *     &lt;enumeration value="STIS"/>
 *     &lt;enumeration value="NICMOS"/>
 *     &lt;enumeration value="WFPC2"/>
 *     &lt;enumeration value="WFC3"/>
 *     &lt;enumeration value="COS"/>
 *     &lt;enumeration value="FGS1"/>
 *     &lt;enumeration value="FGS2"/>
 *     &lt;enumeration value="FGS3"/>
 *     &lt;enumeration value="S/C"/>
 *   &lt;/restriction>
 * &lt;/simpleType>
 * </pre>
 * 
 */
@XmlType(name = "InstrumentName")
@XmlEnum
public enum InstrumentName {

    FGS("FGS"),
    MIRI("MIRI"),
    NIRCAM("NIRCAM"),
    NIRSPEC("NIRSPEC"),
    NIRISS("NIRISS"),
    ACS("ACS"),
    STIS("STIS"),
    NICMOS("NICMOS"),
    /**
     * The XML text differs from the constant name here, and "S/C" is not a valid Java identifier.
     * These constants therefore carry an explicit XmlEnumValue, which must stay equal to the
     * constructor string.
     */
    @XmlEnumValue("WFPC2")
    WFPC_2("WFPC2"),
    @XmlEnumValue("WFC3")
    WFC_3("WFC3"),
    COS("COS"),
    @XmlEnumValue("FGS1")
    FGS_1("FGS1"),
    @XmlEnumValue("FGS2")
    FGS_2("FGS2"),
    @XmlEnumValue("FGS3")
    FGS_3("FGS3"),
    @XmlEnumValue("S/C")
    S_C("S/C");
    private final String value;

    InstrumentName(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * This does a linear scan over all constants with an exact, case-sensitive match. Unknown
     * text, or null, throws IllegalArgumentException with that input as its message.
     */
    public static InstrumentName fromValue(String v) {
        for (InstrumentName c: InstrumentName.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
