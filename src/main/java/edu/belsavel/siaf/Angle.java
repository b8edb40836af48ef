package edu.belsavel.siaf;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for Angle complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="Angle">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="value" type="{http://www.w3.org/2001/XMLSchema}double"/>
 *         &lt;element name="units" type="{}AngleUnits"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Angle", propOrder = {
    "value",
    "units"
})
public class Angle {

    // No annotation is needed here, because field access maps this to the "value" element, listed
    // first in propOrder. Being primitive, it reads as 0.0 when the element is absent. It has
    // meaning only together with units, and no conversion happens in this class.
    protected double value;
    // The units are required only in the schema, so an Angle built in code, or read without
    // validation, can still hold null here.
    @XmlElement(required = true)
    @XmlSchemaType(name = "string")
    protected AngleUnits units;

    /**
     * Gets the value of the value property.
     * 
     */
    public double getValue() {
        return value;
    }

    /**
     * Sets the value of the value property.
     * 
     */
    public void setValue(double value) {
        this.value = value;
    }

    /**
     * Gets the value of the units property.
     * 
     * @return
     *     possible object is
     *     {@link AngleUnits }
     *     
     */
    public AngleUnits getUnits() {
        return units;
    }

    /**
     * Sets the value of the units property.
     * 
     * @param value
     *     allowed object is
     *     {@link AngleUnits }
     *     
     */
    public void setUnits(AngleUnits value) {
        this.units = value;
    }

}
