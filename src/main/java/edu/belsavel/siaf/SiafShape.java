package edu.belsavel.siaf;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for SiafShape.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p>
 * <pre>
 * &lt;simpleType name="SiafShape">
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string">
 *     &lt;enumeration value="QUAD"/>
 *     &lt;enumeration value="POLY"/>
 *     &lt;enumeration value="CIRC"/>
 *   &lt;/restriction>
 * &lt;/simpleType>
 * </pre>
 * 
 */
@XmlType(name = "SiafShape")
@XmlEnum
public enum SiafShape {

    QUAD,
    POLY,
    CIRC;

    public String value() {
        return name();
    }

    public static SiafShape fromValue(String v) {
        return valueOf(v);
    }

}
