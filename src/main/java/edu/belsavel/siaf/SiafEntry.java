package edu.belsavel.siaf;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * <p>Java class for SiafEntry complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="SiafEntry">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="InstrName" type="{}InstrumentName"/>
 *         &lt;element name="AperName" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="UseDate" type="{http://www.w3.org/2001/XMLSchema}dateTime"/>
 *         &lt;element name="AperShape" type="{}SiafShape"/>
 *         &lt;element name="DetName" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="XDetSize" type="{http://www.w3.org/2001/XMLSchema}int"/>
 *         &lt;element name="YDetSize" type="{http://www.w3.org/2001/XMLSchema}int"/>
 *         &lt;element name="XDetRef" type="{http://www.w3.org/2001/XMLSchema}double"/>
 *         &lt;element name="YDetRef" type="{http://www.w3.org/2001/XMLSchema}double"/>
 *         &lt;element name="XSciSize" type="{http://www.w3.org/2001/XMLSchema}int"/>
 *         &lt;element name="YSciSize" type="{http://www.w3.org/2001/XMLSchema}int"/>
 *         &lt;element name="XSciRef" type="{http://www.w3.org/2001/XMLSchema}double"/>
 *         &lt;element name="YSciRef" type="{http://www.w3.org/2001/XMLSchema}double"/>
 *         &lt;element name="XSciScale" type="{http://www.w3.org/2001/XMLSchema}double"/>
 *         &lt;element name="YSciScale" type="{http://www.w3.org/2001/XMLSchema}double"/>
 *         &lt;element name="DetSciYAngle" type="{}Angle"/>
 *         &lt;element name="DetSciParity" type="{http://www.w3.org/2001/XMLSchema}int"/>
 *         &lt;element name="V3SciXAngle" type="{}Angle"/>
 *         &lt;element name="V3SciYAngle" type="{}Angle"/>
 *         &lt;element name="V3SciXAng" type="{}Angle"/>
 *         &lt;element name="V3SciYAng" type="{}Angle"/>
 *         &lt;element name="Sci2IdlDegree" type="{http://www.w3.org/2001/XMLSchema}int"/>
 *         &lt;element name="Sci2IdlCoefX" type="{}DoubleArray"/>
 *         &lt;element name="Sci2IdlCoefY" type="{}DoubleArray"/>
 *         &lt;element name="Idl2SciCoefX" type="{}DoubleArray"/>
 *         &lt;element name="Idl2SciCoefY" type="{}DoubleArray"/>
 *         &lt;element name="XIdlVert" type="{}DoubleArray"/>
 *         &lt;element name="YIdlVert" type="{}DoubleArray"/>
 *         &lt;element name="V2Ref" type="{}Angle"/>
 *         &lt;element name="V3Ref" type="{}Angle"/>
 *         &lt;element name="V3IdlYAngle" type="{}Angle"/>
 *         &lt;element name="V3IdlYAng" type="{}Angle"/>
 *         &lt;element name="VIdlParity" type="{http://www.w3.org/2001/XMLSchema}int"/>
 *         &lt;element name="Comment" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SiafEntry", propOrder = {
    "instrName",
    "aperName",
    "useDate",
    "aperShape",
    "detName",
    "xDetSize",
    "yDetSize",
    "xDetRef",
    "yDetRef",
    "xSciSize",
    "ySciSize",
    "xSciRef",
    "ySciRef",
    "xSciScale",
    "ySciScale",
    "detSciYAngle",
    "detSciParity",
    "v3SciXAngle",
    "v3SciYAngle",
    "v3SciXAng",
    "v3SciYAng",
    "sci2IdlDegree",
    "sci2IdlCoefX",
    "sci2IdlCoefY",
    "idl2SciCoefX",
    "idl2SciCoefY",
    "xIdlVert",
    "yIdlVert",
    "v2Ref",
    "v3Ref",
    "v3IdlYAngle",
    "v3IdlYAng",
    "vIdlParity",
    "comment"
})
public class SiafEntry {

    // Entries in propOrder must name these Java fields, not the XML element names, and they fix
    // the element order when marshalling. Renaming a field without updating that list makes JAXB
    // context creation fail. The instrument is written as its XmlEnumValue text, so S_C appears as
    // "S/C".
    @XmlElement(name = "InstrName", required = true)
    @XmlSchemaType(name = "string")
    protected InstrumentName instrName;
    // This is required only in the generated schema. Without validation, a missing element leaves
    // the field null, as with every other required reference field here.
    @XmlElement(name = "AperName", required = true)
    protected String aperName;
    // This is kept as the very calendar object that was set, and XMLGregorianCalendar is mutable,
    // so the entry sees any later change made to it.
    @XmlElement(name = "UseDate", required = true)
    @XmlSchemaType(name = "dateTime")
    protected XMLGregorianCalendar useDate;
    // The shape is written as the bare constant name, since SiafShape has no XmlEnumValue
    // overrides.
    @XmlElement(name = "AperShape", required = true)
    @XmlSchemaType(name = "string")
    protected SiafShape aperShape;
    @XmlElement(name = "DetName", required = true)
    protected String detName;
    // The sizes, reference points and scales are primitives, so a missing element leaves 0 (or
    // 0.0), which cannot be told apart from an explicit zero.
    @XmlElement(name = "XDetSize")
    protected int xDetSize;
    @XmlElement(name = "YDetSize")
    protected int yDetSize;
    @XmlElement(name = "XDetRef")
    protected double xDetRef;
    @XmlElement(name = "YDetRef")
    protected double yDetRef;
    @XmlElement(name = "XSciSize")
    protected int xSciSize;
    @XmlElement(name = "YSciSize")
    protected int ySciSize;
    @XmlElement(name = "XSciRef")
    protected double xSciRef;
    @XmlElement(name = "YSciRef")
    protected double ySciRef;
    @XmlElement(name = "XSciScale")
    protected double xSciScale;
    @XmlElement(name = "YSciScale")
    protected double ySciScale;
    // This one is required, unlike the V3Sci angles below, which stay null after unmarshalling
    // when their elements are absent.
    @XmlElement(name = "DetSciYAngle", required = true)
    protected Angle detSciYAngle;
    // This reads as 0 when absent, and the setter accepts any int without a range check.
    @XmlElement(name = "DetSciParity")
    protected int detSciParity;
    // V3SciXAngle and V3SciXAng are distinct elements with distinct fields. Setting one leaves the
    // other untouched, and either may be null.
    @XmlElement(name = "V3SciXAngle")
    protected Angle v3SciXAngle;
    @XmlElement(name = "V3SciYAngle")
    protected Angle v3SciYAngle;
    @XmlElement(name = "V3SciXAng")
    protected Angle v3SciXAng;
    @XmlElement(name = "V3SciYAng")
    protected Angle v3SciYAng;
    // The degree is stored independently of the coefficient arrays, and setting it neither resizes
    // nor checks them.
    @XmlElement(name = "Sci2IdlDegree")
    protected int sci2IdlDegree;
    // The four coefficient sets are required in the schema but can be null when built in code or
    // read without validation.
    @XmlElement(name = "Sci2IdlCoefX", required = true)
    protected DoubleArray sci2IdlCoefX;
    @XmlElement(name = "Sci2IdlCoefY", required = true)
    protected DoubleArray sci2IdlCoefY;
    @XmlElement(name = "Idl2SciCoefX", required = true)
    protected DoubleArray idl2SciCoefX;
    @XmlElement(name = "Idl2SciCoefY", required = true)
    protected DoubleArray idl2SciCoefY;
    // XIdlVert and YIdlVert are held as separate objects, and nothing in this class keeps them the
    // same length.
    @XmlElement(name = "XIdlVert", required = true)
    protected DoubleArray xIdlVert;
    @XmlElement(name = "YIdlVert", required = true)
    protected DoubleArray yIdlVert;
    // V2Ref and V3Ref are required, while V3IdlYAngle and V3IdlYAng below are optional and may be
    // null.
    @XmlElement(name = "V2Ref", required = true)
    protected Angle v2Ref;
    @XmlElement(name = "V3Ref", required = true)
    protected Angle v3Ref;
    // V3IdlYAngle and V3IdlYAng map to distinct elements, so setting one does not affect the
    // other.
    @XmlElement(name = "V3IdlYAngle")
    protected Angle v3IdlYAngle;
    @XmlElement(name = "V3IdlYAng")
    protected Angle v3IdlYAng;
    // Like DetSciParity, this reads as 0 when the element is absent.
    @XmlElement(name = "VIdlParity")
    protected int vIdlParity;
    // This is required in the schema, and null here means the element was absent or never set.
    @XmlElement(name = "Comment", required = true)
    protected String comment;

    /**
     * Gets the value of the instrName property.
     * 
     * @return
     *     possible object is
     *     {@link InstrumentName }
     *     
     */
    public InstrumentName getInstrName() {
        return instrName;
    }

    /**
     * Sets the value of the instrName property.
     * 
     * @param value
     *     allowed object is
     *     {@link InstrumentName }
     *     
     */
    public void setInstrName(InstrumentName value) {
        // Null is accepted, since nothing here enforces the required flag.
        this.instrName = value;
    }

    /**
     * Gets the value of the aperName property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getAperName() {
        return aperName;
    }

    /**
     * Sets the value of the aperName property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setAperName(String value) {
        this.aperName = value;
    }

    /**
     * Gets the value of the useDate property.
     * 
     * @return
     *     possible object is
     *     {@link XMLGregorianCalendar }
     *     
     */
    public XMLGregorianCalendar getUseDate() {
        // This returns the stored calendar itself, not a copy, so changing it changes this entry.
        return useDate;
    }

    /**
     * Sets the value of the useDate property.
     * 
     * @param value
     *     allowed object is
     *     {@link XMLGregorianCalendar }
     *     
     */
    public void setUseDate(XMLGregorianCalendar value) {
        // The caller's calendar is kept without copying, so later changes to it show up here.
        this.useDate = value;
    }

    /**
     * Gets the value of the aperShape property.
     * 
     * @return
     *     possible object is
     *     {@link SiafShape }
     *     
     */
    public SiafShape getAperShape() {
        return aperShape;
    }

    /**
     * Sets the value of the aperShape property.
     * 
     * @param value
     *     allowed object is
     *     {@link SiafShape }
     *     
     */
    public void setAperShape(SiafShape value) {
        this.aperShape = value;
    }

    /**
     * Gets the value of the detName property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getDetName() {
        return detName;
    }

    /**
     * Sets the value of the detName property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setDetName(String value) {
        this.detName = value;
    }

    /**
     * Gets the value of the xDetSize property.
     * 
     */
    public int getXDetSize() {
        return xDetSize;
    }

    /**
     * Sets the value of the xDetSize property.
     * 
     */
    public void setXDetSize(int value) {
        // Any int is accepted, including zero and negative values, and it is not compared with the
        // science size.
        this.xDetSize = value;
    }

    /**
     * Gets the value of the yDetSize property.
     * 
     */
    public int getYDetSize() {
        return yDetSize;
    }

    /**
     * Sets the value of the yDetSize property.
     * 
     */
    public void setYDetSize(int value) {
        this.yDetSize = value;
    }

    /**
     * Gets the value of the xDetRef property.
     * 
     */
    public double getXDetRef() {
        return xDetRef;
    }

    /**
     * Sets the value of the xDetRef property.
     * 
     */
    public void setXDetRef(double value) {
        this.xDetRef = value;
    }

    /**
     * Gets the value of the yDetRef property.
     * 
     */
    public double getYDetRef() {
        return yDetRef;
    }

    /**
     * Sets the value of the yDetRef property.
     * 
     */
    public void setYDetRef(double value) {
        this.yDetRef = value;
    }

    /**
     * Gets the value of the xSciSize property.
     * 
     */
    public int getXSciSize() {
        return xSciSize;
    }

    /**
     * Sets the value of the xSciSize property.
     * 
     */
    public void setXSciSize(int value) {
        this.xSciSize = value;
    }

    /**
     * Gets the value of the ySciSize property.
     * 
     */
    public int getYSciSize() {
        return ySciSize;
    }

    /**
     * Sets the value of the ySciSize property.
     * 
     */
    public void setYSciSize(int value) {
        this.ySciSize = value;
    }

    /**
     * Gets the value of the xSciRef property.
     * 
     */
    public double getXSciRef() {
        return xSciRef;
    }

    /**
     * Sets the value of the xSciRef property.
     * 
     */
    public void setXSciRef(double value) {
        this.xSciRef = value;
    }

    /**
     * Gets the value of the ySciRef property.
     * 
     */
    public double getYSciRef() {
        return ySciRef;
    }

    /**
     * Sets the value of the ySciRef property.
     * 
     */
    public void setYSciRef(double value) {
        this.ySciRef = value;
    }

    /**
     * Gets the value of the xSciScale property.
     * 
     */
    public double getXSciScale() {
        return xSciScale;
    }

    /**
     * Sets the value of the xSciScale property.
     * 
     */
    public void setXSciScale(double value) {
        this.xSciScale = value;
    }

    /**
     * Gets the value of the ySciScale property.
     * 
     */
    public double getYSciScale() {
        return ySciScale;
    }

    /**
     * Sets the value of the ySciScale property.
     * 
     */
    public void setYSciScale(double value) {
        this.ySciScale = value;
    }

    /**
     * Gets the value of the detSciYAngle property.
     * 
     * @return
     *     possible object is
     *     {@link Angle }
     *     
     */
    public Angle getDetSciYAngle() {
        // This returns the stored Angle, so calling setValue or setUnits on it edits this entry
        // directly.
        return detSciYAngle;
    }

    /**
     * Sets the value of the detSciYAngle property.
     * 
     * @param value
     *     allowed object is
     *     {@link Angle }
     *     
     */
    public void setDetSciYAngle(Angle value) {
        // The Angle is shared, not copied, so one Angle set on two fields or two entries changes
        // in all of them at once.
        this.detSciYAngle = value;
    }

    /**
     * Gets the value of the detSciParity property.
     * 
     */
    public int getDetSciParity() {
        return detSciParity;
    }

    /**
     * Sets the value of the detSciParity property.
     * 
     */
    public void setDetSciParity(int value) {
        this.detSciParity = value;
    }

    /**
     * Gets the value of the v3SciXAngle property.
     * 
     * @return
     *     possible object is
     *     {@link Angle }
     *     
     */
    public Angle getV3SciXAngle() {
        return v3SciXAngle;
    }

    /**
     * Sets the value of the v3SciXAngle property.
     * 
     * @param value
     *     allowed object is
     *     {@link Angle }
     *     
     */
    public void setV3SciXAngle(Angle value) {
        this.v3SciXAngle = value;
    }

    /**
     * Gets the value of the v3SciYAngle property.
     * 
     * @return
     *     possible object is
     *     {@link Angle }
     *     
     */
    public Angle getV3SciYAngle() {
        return v3SciYAngle;
    }

    /**
     * Sets the value of the v3SciYAngle property.
     * 
     * @param value
     *     allowed object is
     *     {@link Angle }
     *     
     */
    public void setV3SciYAngle(Angle value) {
        this.v3SciYAngle = value;
    }

    /**
     * Gets the value of the v3SciXAng property.
     * 
     * @return
     *     possible object is
     *     {@link Angle }
     *     
     */
    public Angle getV3SciXAng() {
        return v3SciXAng;
    }

    /**
     * Sets the value of the v3SciXAng property.
     * 
     * @param value
     *     allowed object is
     *     {@link Angle }
     *     
     */
    public void setV3SciXAng(Angle value) {
        this.v3SciXAng = value;
    }

    /**
     * Gets the value of the v3SciYAng property.
     * 
     * @return
     *     possible object is
     *     {@link Angle }
     *     
     */
    public Angle getV3SciYAng() {
        return v3SciYAng;
    }

    /**
     * Sets the value of the v3SciYAng property.
     * 
     * @param value
     *     allowed object is
     *     {@link Angle }
     *     
     */
    public void setV3SciYAng(Angle value) {
        this.v3SciYAng = value;
    }

    /**
     * Gets the value of the sci2IdlDegree property.
     * 
     */
    public int getSci2IdlDegree() {
        return sci2IdlDegree;
    }

    /**
     * Sets the value of the sci2IdlDegree property.
     * 
     */
    public void setSci2IdlDegree(int value) {
        this.sci2IdlDegree = value;
    }

    /**
     * Gets the value of the sci2IdlCoefX property.
     * 
     * @return
     *     possible object is
     *     {@link DoubleArray }
     *     
     */
    public DoubleArray getSci2IdlCoefX() {
        // This returns the stored object rather than a copy, so edits made through it alter this
        // entry.
        return sci2IdlCoefX;
    }

    /**
     * Sets the value of the sci2IdlCoefX property.
     * 
     * @param value
     *     allowed object is
     *     {@link DoubleArray }
     *     
     */
    public void setSci2IdlCoefX(DoubleArray value) {
        // The reference is kept as given, and null is allowed even though the element is required.
        this.sci2IdlCoefX = value;
    }

    /**
     * Gets the value of the sci2IdlCoefY property.
     * 
     * @return
     *     possible object is
     *     {@link DoubleArray }
     *     
     */
    public DoubleArray getSci2IdlCoefY() {
        return sci2IdlCoefY;
    }

    /**
     * Sets the value of the sci2IdlCoefY property.
     * 
     * @param value
     *     allowed object is
     *     {@link DoubleArray }
     *     
     */
    public void setSci2IdlCoefY(DoubleArray value) {
        this.sci2IdlCoefY = value;
    }

    /**
     * Gets the value of the idl2SciCoefX property.
     * 
     * @return
     *     possible object is
     *     {@link DoubleArray }
     *     
     */
    public DoubleArray getIdl2SciCoefX() {
        return idl2SciCoefX;
    }

    /**
     * Sets the value of the idl2SciCoefX property.
     * 
     * @param value
     *     allowed object is
     *     {@link DoubleArray }
     *     
     */
    public void setIdl2SciCoefX(DoubleArray value) {
        this.idl2SciCoefX = value;
    }

    /**
     * Gets the value of the idl2SciCoefY property.
     * 
     * @return
     *     possible object is
     *     {@link DoubleArray }
     *     
     */
    public DoubleArray getIdl2SciCoefY() {
        return idl2SciCoefY;
    }

    /**
     * Sets the value of the idl2SciCoefY property.
     * 
     * @param value
     *     allowed object is
     *     {@link DoubleArray }
     *     
     */
    public void setIdl2SciCoefY(DoubleArray value) {
        this.idl2SciCoefY = value;
    }

    /**
     * Gets the value of the xIdlVert property.
     * 
     * @return
     *     possible object is
     *     {@link DoubleArray }
     *     
     */
    public DoubleArray getXIdlVert() {
        // This returns the stored vertex object, so changes through it affect this entry.
        return xIdlVert;
    }

    /**
     * Sets the value of the xIdlVert property.
     * 
     * @param value
     *     allowed object is
     *     {@link DoubleArray }
     *     
     */
    public void setXIdlVert(DoubleArray value) {
        this.xIdlVert = value;
    }

    /**
     * Gets the value of the yIdlVert property.
     * 
     * @return
     *     possible object is
     *     {@link DoubleArray }
     *     
     */
    public DoubleArray getYIdlVert() {
        return yIdlVert;
    }

    /**
     * Sets the value of the yIdlVert property.
     * 
     * @param value
     *     allowed object is
     *     {@link DoubleArray }
     *     
     */
    public void setYIdlVert(DoubleArray value) {
        this.yIdlVert = value;
    }

    /**
     * Gets the value of the v2Ref property.
     * 
     * @return
     *     possible object is
     *     {@link Angle }
     *     
     */
    public Angle getV2Ref() {
        // This returns the stored Angle, and it can be null only if the required element was
        // missing or never set.
        return v2Ref;
    }

    /**
     * Sets the value of the v2Ref property.
     * 
     * @param value
     *     allowed object is
     *     {@link Angle }
     *     
     */
    public void setV2Ref(Angle value) {
        this.v2Ref = value;
    }

    /**
     * Gets the value of the v3Ref property.
     * 
     * @return
     *     possible object is
     *     {@link Angle }
     *     
     */
    public Angle getV3Ref() {
        return v3Ref;
    }

    /**
     * Sets the value of the v3Ref property.
     * 
     * @param value
     *     allowed object is
     *     {@link Angle }
     *     
     */
    public void setV3Ref(Angle value) {
        this.v3Ref = value;
    }

    /**
     * Gets the value of the v3IdlYAngle property.
     * 
     * @return
     *     possible object is
     *     {@link Angle }
     *     
     */
    public Angle getV3IdlYAngle() {
        return v3IdlYAngle;
    }

    /**
     * Sets the value of the v3IdlYAngle property.
     * 
     * @param value
     *     allowed object is
     *     {@link Angle }
     *     
     */
    public void setV3IdlYAngle(Angle value) {
        this.v3IdlYAngle = value;
    }

    /**
     * Gets the value of the v3IdlYAng property.
     * 
     * @return
     *     possible object is
     *     {@link Angle }
     *     
     */
    public Angle getV3IdlYAng() {
        return v3IdlYAng;
    }

    /**
     * Sets the value of the v3IdlYAng property.
     * 
     * @param value
     *     allowed object is
     *     {@link Angle }
     *     
     */
    public void setV3IdlYAng(Angle value) {
        this.v3IdlYAng = value;
    }

    /**
     * Gets the value of the vIdlParity property.
     * 
     */
    public int getVIdlParity() {
        return vIdlParity;
    }

    /**
     * Sets the value of the vIdlParity property.
     * 
     */
    public void setVIdlParity(int value) {
        this.vIdlParity = value;
    }

    /**
     * Gets the value of the comment property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getComment() {
        return comment;
    }

    /**
     * Sets the value of the comment property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setComment(String value) {
        this.comment = value;
    }

}
