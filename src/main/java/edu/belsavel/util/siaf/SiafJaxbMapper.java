/*
 * Copies SIAF aperture data between the JAXB-bound schema objects and the local
 * SiafEntries/SiafEntry model, in both directions. Reading goes from the collection to each entry
 * to small per-field helpers. These turn schema enums into strings or local enums, XML dates into
 * GregorianCalendar, angles into value-plus-units objects and DoubleArray element lists into
 * primitive arrays. Writing runs each helper in reverse. Every method is static and holds no
 * state, and the enum conversions depend on the local constant names matching the schema's string
 * values.
 */
package edu.belsavel.util.siaf;

import edu.belsavel.siaf.DoubleArray;
import edu.belsavel.siaf.InstrumentName;
import edu.belsavel.siaf.SiafShape;
import edu.belsavel.util.angle.Angle;
import edu.belsavel.util.angle.AngleUnits;

import java.util.GregorianCalendar;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.datatype.DatatypeConfigurationException;
import javax.xml.datatype.DatatypeFactory;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * Converts SIAF data between the JAXB-bound classes in edu.belsavel.siaf and the local
 * SiafEntries/SiafEntry model, field by field, in both directions.
 */
public class SiafJaxbMapper
{

    /**
     * From jaxb to SiafEntries.
     */
    public static SiafEntries jaxb2SiafEntries(edu.belsavel.siaf.SiafEntries siafData) {
        // The result keeps the order of the input list, since each converted entry is appended in
        // turn.
        SiafEntries result = new SiafEntries();
        for (edu.belsavel.siaf.SiafEntry entry : siafData.getSiafEntry()) {
            result.add(jaxb2SiafEntry(entry));
        }
        return result;
    }

    public static SiafEntry jaxb2SiafEntry(edu.belsavel.siaf.SiafEntry entry) {
        SiafEntry result = new SiafEntry();
        // Mandatory fields are converted without null checks, so an absent required element fails
        // here with a NullPointerException from the helper.
        result.InstrName = jaxb2InstrName(entry.getInstrName());
        result.AperName = entry.getAperName();
        result.UseDate = jaxb2GregorianCalendar(entry.getUseDate());
        result.AperShape = jaxb2SiafShape(entry.getAperShape());
        result.DetName = entry.getDetName();
        result.XDetSize = entry.getXDetSize();
        result.YDetSize = entry.getYDetSize();
        result.XDetRef = entry.getXDetRef();
        result.YDetRef = entry.getYDetRef();
        result.XSciSize = entry.getXSciSize();
        result.YSciSize = entry.getYSciSize();
        result.XSciRef = entry.getXSciRef();
        result.YSciRef = entry.getYSciRef();
        result.XSciScale = entry.getXSciScale();
        result.YSciScale = entry.getYSciScale();
        result.DetSciYAng = jaxb2Angle(entry.getDetSciYAngle());
        result.DetSciParity = entry.getDetSciParity();

        // The sci-frame X and Y angles are optional, so each is set only when present; a missing
        // one keeps the field's default from SiafEntry.
        if (entry.getV3SciXAngle() != null) {
            result.V3SciXAng = jaxb2Angle(entry.getV3SciXAngle());
        }
        if (entry.getV3SciYAngle() != null) {
            result.V3SciYAng = jaxb2Angle(entry.getV3SciYAngle());
        }

        // Currently there are 2 versions of this keyword
        if (entry.getV3SciXAng() != null) {
            // This check runs after the longer spelling, so when both spellings are present the
            // shorter one wins. For example, V3SciXAngle 0.5 and V3SciXAng 1.0 leave V3SciXAng at
            // 1.0.
            result.V3SciXAng = jaxb2Angle(entry.getV3SciXAng());
        }
        if (entry.getV3SciYAng() != null) {
            result.V3SciYAng = jaxb2Angle(entry.getV3SciYAng());
        }

        result.Sci2IdlDegree = entry.getSci2IdlDegree();
        result.Sci2IdlCoefX = jaxb2DoubleArray(entry.getSci2IdlCoefX());
        result.Sci2IdlCoefY = jaxb2DoubleArray(entry.getSci2IdlCoefY());
        result.Idl2SciCoefX = jaxb2DoubleArray(entry.getIdl2SciCoefX());
        result.Idl2SciCoefY = jaxb2DoubleArray(entry.getIdl2SciCoefY());
        result.XIdlVert = jaxb2DoubleArray(entry.getXIdlVert());
        result.YIdlVert = jaxb2DoubleArray(entry.getYIdlVert());
        result.V2Ref = jaxb2Angle(entry.getV2Ref());
        result.V3Ref = jaxb2Angle(entry.getV3Ref());

        // V3IdlYAngle is optional in the same way as the sci-frame angles above.
        if (entry.getV3IdlYAngle() != null) {
            result.V3IdlYAng = jaxb2Angle(entry.getV3IdlYAngle());
        }

        // Currently there are 2 versions of this keyword
        if (entry.getV3IdlYAng() != null) {
            // This runs second, so V3IdlYAng overrides V3IdlYAngle when both are given.
            result.V3IdlYAng = jaxb2Angle(entry.getV3IdlYAng());
        }

        result.VIdlParity = entry.getVIdlParity();
        result.Comment = entry.getComment();
        return result;
    }

    public static String jaxb2InstrName(InstrumentName instrName) {
        return instrName.value();
    }

    public static GregorianCalendar jaxb2GregorianCalendar(XMLGregorianCalendar xmlDate) {
        // The conversion is delegated to XMLGregorianCalendar, which carries over its timezone and
        // fields.
        return xmlDate.toGregorianCalendar();
    }

    public static SiafEntry.SiafShape jaxb2SiafShape(edu.belsavel.siaf.SiafShape aperShape) {
        // Enum.valueOf throws IllegalArgumentException if no local constant is named exactly as
        // the schema value.
        return SiafEntry.SiafShape.valueOf(aperShape.value());
    }

    public static Angle jaxb2Angle(edu.belsavel.siaf.Angle angle) {
        double value = angle.getValue();
        // The unit is mapped by name through jaxb2AngleUnits, so the numeric value is copied
        // unchanged and not rescaled.
        AngleUnits units = jaxb2AngleUnits(angle.getUnits());
        return new Angle(value, units);
    }

    public static AngleUnits jaxb2AngleUnits(edu.belsavel.siaf.AngleUnits units) {
        // This is the inverse of angleUnits2Jaxb: the schema string must equal a local AngleUnits
        // constant name.
        return edu.belsavel.util.angle.AngleUnits.valueOf(units.value());
    }

    public static double[] jaxb2DoubleArray(DoubleArray doubleArray) {
        return doubleList2Array(doubleArray.getElt());
    }

    private static double[] doubleList2Array(List<Double> doubleList) {
        // The array is sized from the list and filled in iteration order; an empty list gives a
        // zero-length array. Each Double is unboxed, so a null element throws
        // NullPointerException.
        double[] result = new double[doubleList.size()];
        int i = 0;
        for (double d : doubleList) {
            result[i++] = d;
        }
        return result;
    }

    /**
     * From SiafEntries to jaxb.
     */
    public static edu.belsavel.siaf.SiafEntries siafEntries2Jaxb(SiafEntries siafData) {
        edu.belsavel.siaf.SiafEntries result = new edu.belsavel.siaf.SiafEntries();
        // JAXB-generated list properties have no setter, so entries are added straight into the
        // list the getter returns.
        List<edu.belsavel.siaf.SiafEntry> siafEntry = result.getSiafEntry();
        for (SiafEntry entry : siafData) {
            siafEntry.add(siafEntry2Jaxb(entry));
        }
        return result;
    }

    public static edu.belsavel.siaf.SiafEntry siafEntry2Jaxb(SiafEntry entry) {
        edu.belsavel.siaf.SiafEntry result = new edu.belsavel.siaf.SiafEntry();
        result.setInstrName(instrName2Jaxb(entry.InstrName));
        result.setAperName(entry.AperName);
        try {
            // If no DatatypeFactory can be created, the exception is logged and UseDate is left
            // unset, while the rest of the entry is still filled in.
            result.setUseDate(gregorianCalendar2Jaxb(entry.UseDate));
        } catch (DatatypeConfigurationException ex) {
            Logger.getLogger(SiafJaxbMapper.class.getName())
                    .log(Level.SEVERE, null, ex);
        }
        result.setAperShape(siafShape2Jaxb(entry.AperShape));
        result.setDetName(entry.DetName);
        result.setXDetSize(entry.XDetSize);
        result.setYDetSize(entry.YDetSize);
        result.setXDetRef(entry.XDetRef);
        result.setYDetRef(entry.YDetRef);
        result.setXSciSize(entry.XSciSize);
        result.setYSciSize(entry.YSciSize);
        result.setXSciRef(entry.XSciRef);
        result.setYSciRef(entry.YSciRef);
        result.setXSciScale(entry.XSciScale);
        result.setYSciScale(entry.YSciScale);
        result.setDetSciYAngle(angle2Jaxb(entry.DetSciYAng));
        result.setDetSciParity(entry.DetSciParity);
        // Writing always uses the longer Angle spellings, so a value read from the short
        // V3SciXAng/V3SciYAng form is written back under these names.
        result.setV3SciXAngle(angle2Jaxb(entry.V3SciXAng));
        result.setV3SciYAngle(angle2Jaxb(entry.V3SciYAng));
        result.setSci2IdlDegree(entry.Sci2IdlDegree);
        result.setSci2IdlCoefX(doubleArray2Jaxb(entry.Sci2IdlCoefX));
        result.setSci2IdlCoefY(doubleArray2Jaxb(entry.Sci2IdlCoefY));
        result.setIdl2SciCoefX(doubleArray2Jaxb(entry.Idl2SciCoefX));
        result.setIdl2SciCoefY(doubleArray2Jaxb(entry.Idl2SciCoefY));
        result.setXIdlVert(doubleArray2Jaxb(entry.XIdlVert));
        result.setYIdlVert(doubleArray2Jaxb(entry.YIdlVert));
        result.setV2Ref(angle2Jaxb(entry.V2Ref));
        result.setV3Ref(angle2Jaxb(entry.V3Ref));
        // As above, V3IdlYAng is always emitted as V3IdlYAngle.
        result.setV3IdlYAngle(angle2Jaxb(entry.V3IdlYAng));
        result.setVIdlParity(entry.VIdlParity);
        result.setComment(entry.Comment);
        return result;
    }

    public static edu.belsavel.siaf.InstrumentName instrName2Jaxb(String instrName) {
        return edu.belsavel.siaf.InstrumentName.fromValue(instrName);
    }

    public static XMLGregorianCalendar gregorianCalendar2Jaxb(GregorianCalendar gregorianCalendar)
            throws DatatypeConfigurationException {
        // A new DatatypeFactory is obtained on each call. Its checked configuration exception is
        // passed to the caller, where siafEntry2Jaxb handles it.
        DatatypeFactory df = DatatypeFactory.newInstance();
        return df.newXMLGregorianCalendar(gregorianCalendar);
    }

    public static edu.belsavel.siaf.SiafShape siafShape2Jaxb(SiafEntry.SiafShape siafShape) {
        // The local constant's name() must match a schema value, or fromValue rejects it. This
        // mirrors jaxb2SiafShape.
        return edu.belsavel.siaf.SiafShape.fromValue(siafShape.name());
    }

    public static edu.belsavel.siaf.Angle angle2Jaxb(Angle angle) {
        edu.belsavel.siaf.Angle result = new edu.belsavel.siaf.Angle();
        // The value and unit are copied as they stand, with no unit conversion.
        result.setValue(angle.getValue());
        result.setUnits(angleUnits2Jaxb(angle.getUnits()));
        return result;
    }

    public static edu.belsavel.siaf.AngleUnits angleUnits2Jaxb(AngleUnits units) {
        // This is the reverse of jaxb2AngleUnits and depends on the same name-to-value match.
        return edu.belsavel.siaf.AngleUnits.fromValue(units.name());
    }

    public static edu.belsavel.siaf.DoubleArray doubleArray2Jaxb(double[] array) {
        edu.belsavel.siaf.DoubleArray result = new edu.belsavel.siaf.DoubleArray();
        // The element list returned by getElt is filled in place, in array order; an empty array
        // leaves it empty.
        doubleArray2List(array, result.getElt());
        return result;
    }

    private static void doubleArray2List(double[] array, List<Double> doublesList) {
        for (double value : array) {
            // Each primitive is autoboxed to Double as it is appended.
            doublesList.add(value);
        }
    }
}
