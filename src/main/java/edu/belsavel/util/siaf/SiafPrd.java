/*
 * Builds a collection of aperture entries from one or more XML documents, each parsed through the
 * inherited readXml. Both constructors pass every (stream, name) pair to readEntries. readEntries
 * finds every SiafEntry element and copies the text of each recognised child element into a new
 * PrdSiafEntry, matching tag names without regard to case. Each value is converted to a string,
 * enum, integer, double, calendar or Angle as its field needs. Vertex coordinates are gathered
 * into per-entry maps and turned into arrays by mapToArray once all children are seen, and each
 * finished entry is appended to the shared fEntries collection that getEntries returns.
 */
package edu.belsavel.util.siaf;

import com.google.common.base.Preconditions;

import edu.belsavel.util.XmlReadSupport;
import edu.belsavel.util.angle.Angle;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import javax.xml.datatype.DatatypeConfigurationException;
import javax.xml.datatype.DatatypeFactory;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * All parsing happens inside the constructors. After construction the object only hands out the
 * filled collection.
 */
public class SiafPrd extends XmlReadSupport {

    /**
     * One collection is shared by every document read, so entries from a later document are added
     * after those of earlier ones rather than replacing them.
     */
    private final SiafEntries fEntries = new SiafEntries();

    /**
     * Each name is resolved relative to relativeClass, in the iteration order of xmlList. A name
     * that is not found yields a null stream, which readEntries rejects with a
     * NullPointerException naming the resource.
     */
    public SiafPrd(Iterable<String> xmlList, Class<?> relativeClass) {
        for (String xmlName : xmlList) {
            InputStream is = relativeClass.getResourceAsStream(xmlName);
            readEntries(is, xmlName);
        }
    }

    /**
     * Each stream key is read with its mapped value as the display name. Documents are processed
     * in the map's key iteration order, which for a HashMap is unspecified. A null name or stream
     * stops construction with a NullPointerException.
     */
    public SiafPrd(Map<InputStream, String> xmlNameMap) {
        for (InputStream is : xmlNameMap.keySet()) {
            readEntries(is, xmlNameMap.get(is));
        }
    }

    public SiafEntries getEntries() {
        return fEntries;
    }

    /**
     * Parses one document and appends one entry for each SiafEntry element found anywhere in it,
     * at any depth.
     */
    private void readEntries(InputStream xmlStream, String xmlName) {

        Preconditions.checkNotNull(xmlName, "Xml name should be given");
        // The name is checked first because this failure message includes it.
        Preconditions.checkNotNull(xmlStream, "Input stream should exist for " + xmlName);

        // TODO: Assuming the picked parent tag is the correct one. We can go hierarchical if tags would not repeat.
        NodeList entriesList = readXml(xmlStream, xmlName).getElementsByTagName("SiafEntry");

        // Elements are visited in document order, which is also the order in which their entries
        // are added to fEntries.
        for (int i = 0; i < entriesList.getLength(); i++) {
            Node entry = entriesList.item(i);
            // This is only checked when assertions are enabled. Otherwise an empty SiafEntry
            // element produces an entry with nothing copied from the XML, apart from the empty
            // vertex arrays and the zero DetSciYAng set after the loop.
            assert entry.hasChildNodes();
            // getChildNodes returns direct children only, so parameter elements nested one level
            // deeper are never read.
            NodeList parameters = entry.getChildNodes();

            // A fresh entry is created for each element. Fields whose tags are absent keep
            // whatever value PrdSiafEntry starts with.
            PrdSiafEntry siafEntry = new PrdSiafEntry();

            // vertex coordinates stored in flat structure,
            // keyed by vertex number: 1-4
            Map<Integer, Double> xIdlVert = new HashMap<Integer, Double>();
            // These maps fill as vertex tags appear and are converted to arrays only after all
            // children are read, so the order of tags within an entry does not matter.
            Map<Integer, Double> yIdlVert = new HashMap<Integer, Double>();

            for (int j = 0; j < parameters.getLength(); j++) {
                Node paramNode = parameters.item(j);

                // Whitespace text nodes between elements have no children and are skipped here. So
                // is an empty element, such as an empty Comment, which leaves its field untouched.
                if (!paramNode.hasChildNodes())
                    continue;

                String tag = paramNode.getNodeName();
                // Only the first child is read. For an element holding plain text this is its text
                // node; if the text is split, for example by an XML comment, only the leading
                // piece is used.
                String textContent = paramNode.getFirstChild().getNodeValue();

                // When the first child is itself an element, DOM getNodeValue returns null, so
                // such a parameter is ignored.
                if (textContent != null) {
                    // Tags are matched ignoring case, and a tag matching no branch is silently
                    // ignored. If a tag repeats within one entry, the last occurrence wins because
                    // each branch overwrites its field.
                    if ("InstrName".equalsIgnoreCase(tag)) {
                        siafEntry.InstrName = textContent;
                    } else if ("InstrName".equalsIgnoreCase(tag)) {
                        siafEntry.InstrName = textContent;
                    } else if ("AperName".equalsIgnoreCase(tag)) {
                        siafEntry.AperName = textContent;
                    } else if ("UseAfterDate".equalsIgnoreCase(tag)) {
                        try {
                            // Parses the XML Schema lexical form of a date or dateTime. A string
                            // it cannot parse raises IllegalArgumentException, which this catch
                            // does not handle.
                            siafEntry.UseDate = DatatypeFactory.newInstance().
                                    newXMLGregorianCalendar(textContent).toGregorianCalendar();
                        } catch (DatatypeConfigurationException e) {
                            // DatatypeConfigurationException comes from
                            // DatatypeFactory.newInstance when no factory implementation can be
                            // obtained. It is rethrown unchecked, with the text attached.
                            throw new UnsupportedOperationException("UseAfterDate is not properly formatted: " + textContent, e);
                        }
                    } else if ("AperType".equalsIgnoreCase(tag)) {
                        // Enum valueOf matches constant names exactly and is case-sensitive,
                        // unlike the tag match. Any other text throws IllegalArgumentException and
                        // aborts the whole construction.
                        siafEntry.AperType = SiafEntry.SiafType.valueOf(textContent);
                    } else if ("AperShape".equalsIgnoreCase(tag)) {
                        siafEntry.AperShape = SiafEntry.SiafShape.valueOf(textContent);
                    } else if ("XDetSize".equalsIgnoreCase(tag)) {
                        // Integer.valueOf does not trim, so surrounding whitespace or a decimal
                        // such as 1024.0 throws NumberFormatException. Double.valueOf, used below,
                        // does ignore leading and trailing whitespace.
                        siafEntry.XDetSize = Integer.valueOf(textContent);
                    } else if ("YDetSize".equalsIgnoreCase(tag)) {
                        siafEntry.YDetSize = Integer.valueOf(textContent);
                    } else if ("XDetRef".equalsIgnoreCase(tag)) {
                        siafEntry.XDetRef = Double.valueOf(textContent);
                    } else if ("YDetRef".equalsIgnoreCase(tag)) {
                        siafEntry.YDetRef = Double.valueOf(textContent);
                    } else if ("XSciSize".equalsIgnoreCase(tag)) {
                        siafEntry.XSciSize = Integer.valueOf(textContent);
                    } else if ("YSciSize".equalsIgnoreCase(tag)) {
                        siafEntry.YSciSize = Integer.valueOf(textContent);
                    } else if ("XSciRef".equalsIgnoreCase(tag)) {
                        siafEntry.XSciRef = Double.valueOf(textContent);
                    } else if ("YSciRef".equalsIgnoreCase(tag)) {
                        siafEntry.YSciRef = Double.valueOf(textContent);
                    } else if ("XSciScale".equalsIgnoreCase(tag)) {
                        siafEntry.XSciScale = Double.valueOf(textContent);
                    } else if ("YSciScale".equalsIgnoreCase(tag)) {
                        siafEntry.YSciScale = Double.valueOf(textContent);
                    } else if ("DetSciYAngle".equalsIgnoreCase(tag)) {
                        // The value goes through Angle.degrees, as do the other angle fields below
                        // except V2Ref and V3Ref.
                        siafEntry.DetSciYAng = Angle.degrees(Double.valueOf(textContent));
                    } else if ("DetSciParity".equalsIgnoreCase(tag)) {
                        siafEntry.DetSciParity = Integer.valueOf(textContent);
                    } else if ("V3SciXAngle".equalsIgnoreCase(tag)) {
                        siafEntry.V3SciXAng = Angle.degrees(Double.valueOf(textContent));
                    } else if ("V3SciYAngle".equalsIgnoreCase(tag)) {
                        siafEntry.V3SciYAng = Angle.degrees(Double.valueOf(textContent));
                    } else if ("V3SciXAng".equalsIgnoreCase(tag)) {
                        siafEntry.V3SciXAng = Angle.degrees(Double.valueOf(textContent));
                    } else if ("V3SciYAng".equalsIgnoreCase(tag)) {
                        siafEntry.V3SciYAng = Angle.degrees(Double.valueOf(textContent));
                    } else if ("Sci2IdlDeg".equalsIgnoreCase(tag)) {
                        // Coefficient tags below are stored whatever this degree says. The range
                        // check on the next line runs only with assertions enabled.
                        siafEntry.Sci2IdlDegree = Integer.valueOf(textContent);
                        assert siafEntry.Sci2IdlDegree >= 2 && siafEntry.Sci2IdlDegree <= 5;
                    } else if ("Sci2IdlX00".equalsIgnoreCase(tag)) {
                        // Each coefficient tag ends in two digits, i then j with j no greater than
                        // i, so Sci2IdlX31 goes to (3, 1). Up to degree 5 that is 21 coefficients
                        // per axis, from 00 through 55.
                        siafEntry.setSci2IdlX(0, 0, Double.valueOf(textContent));
                    } else if ("Sci2IdlX10".equalsIgnoreCase(tag)) {
                        siafEntry.setSci2IdlX(1, 0, Double.valueOf(textContent));
                    } else if ("Sci2IdlX11".equalsIgnoreCase(tag)) {
                        siafEntry.setSci2IdlX(1, 1, Double.valueOf(textContent));
                    } else if ("Sci2IdlX20".equalsIgnoreCase(tag)) {
                        siafEntry.setSci2IdlX(2, 0, Double.valueOf(textContent));
                    } else if ("Sci2IdlX21".equalsIgnoreCase(tag)) {
                        siafEntry.setSci2IdlX(2, 1, Double.valueOf(textContent));
                    } else if ("Sci2IdlX22".equalsIgnoreCase(tag)) {
                        siafEntry.setSci2IdlX(2, 2, Double.valueOf(textContent));
                    } else if ("Sci2IdlX30".equalsIgnoreCase(tag)) {
                        siafEntry.setSci2IdlX(3, 0, Double.valueOf(textContent));
                    } else if ("Sci2IdlX31".equalsIgnoreCase(tag)) {
                        siafEntry.setSci2IdlX(3, 1, Double.valueOf(textContent));
                    } else if ("Sci2IdlX32".equalsIgnoreCase(tag)) {
                        siafEntry.setSci2IdlX(3, 2, Double.valueOf(textContent));
                    } else if ("Sci2IdlX33".equalsIgnoreCase(tag)) {
                        siafEntry.setSci2IdlX(3, 3, Double.valueOf(textContent));
                    } else if ("Sci2IdlX40".equalsIgnoreCase(tag)) {
                        siafEntry.setSci2IdlX(4, 0, Double.valueOf(textContent));
                    } else if ("Sci2IdlX41".equalsIgnoreCase(tag)) {
                        siafEntry.setSci2IdlX(4, 1, Double.valueOf(textContent));
                    } else if ("Sci2IdlX42".equalsIgnoreCase(tag)) {
                        siafEntry.setSci2IdlX(4, 2, Double.valueOf(textContent));
                    } else if ("Sci2IdlX43".equalsIgnoreCase(tag)) {
                        siafEntry.setSci2IdlX(4, 3, Double.valueOf(textContent));
                    } else if ("Sci2IdlX44".equalsIgnoreCase(tag)) {
                        siafEntry.setSci2IdlX(4, 4, Double.valueOf(textContent));
                    } else if ("Sci2IdlX50".equalsIgnoreCase(tag)) {
                        siafEntry.setSci2IdlX(5, 0, Double.valueOf(textContent));
                    } else if ("Sci2IdlX51".equalsIgnoreCase(tag)) {
                        siafEntry.setSci2IdlX(5, 1, Double.valueOf(textContent));
                    } else if ("Sci2IdlX52".equalsIgnoreCase(tag)) {
                        siafEntry.setSci2IdlX(5, 2, Double.valueOf(textContent));
                    } else if ("Sci2IdlX53".equalsIgnoreCase(tag)) {
                        siafEntry.setSci2IdlX(5, 3, Double.valueOf(textContent));
                    } else if ("Sci2IdlX54".equalsIgnoreCase(tag)) {
                        siafEntry.setSci2IdlX(5, 4, Double.valueOf(textContent));
                    } else if ("Sci2IdlX55".equalsIgnoreCase(tag)) {
                        siafEntry.setSci2IdlX(5, 5, Double.valueOf(textContent));
                    } else if ("Sci2IdlY00".equalsIgnoreCase(tag)) {
                        // The Y coefficients use the same digit-to-index layout as the X ones.
                        siafEntry.setSci2IdlY(0, 0, Double.valueOf(textContent));
                    } else if ("Sci2IdlY10".equalsIgnoreCase(tag)) {
                        siafEntry.setSci2IdlY(1, 0, Double.valueOf(textContent));
                    } else if ("Sci2IdlY11".equalsIgnoreCase(tag)) {
                        siafEntry.setSci2IdlY(1, 1, Double.valueOf(textContent));
                    } else if ("Sci2IdlY20".equalsIgnoreCase(tag)) {
                        siafEntry.setSci2IdlY(2, 0, Double.valueOf(textContent));
                    } else if ("Sci2IdlY21".equalsIgnoreCase(tag)) {
                        siafEntry.setSci2IdlY(2, 1, Double.valueOf(textContent));
                    } else if ("Sci2IdlY22".equalsIgnoreCase(tag)) {
                        siafEntry.setSci2IdlY(2, 2, Double.valueOf(textContent));
                    } else if ("Sci2IdlY30".equalsIgnoreCase(tag)) {
                        siafEntry.setSci2IdlY(3, 0, Double.valueOf(textContent));
                    } else if ("Sci2IdlY31".equalsIgnoreCase(tag)) {
                        siafEntry.setSci2IdlY(3, 1, Double.valueOf(textContent));
                    } else if ("Sci2IdlY32".equalsIgnoreCase(tag)) {
                        siafEntry.setSci2IdlY(3, 2, Double.valueOf(textContent));
                    } else if ("Sci2IdlY33".equalsIgnoreCase(tag)) {
                        siafEntry.setSci2IdlY(3, 3, Double.valueOf(textContent));
                    } else if ("Sci2IdlY40".equalsIgnoreCase(tag)) {
                        siafEntry.setSci2IdlY(4, 0, Double.valueOf(textContent));
                    } else if ("Sci2IdlY41".equalsIgnoreCase(tag)) {
                        siafEntry.setSci2IdlY(4, 1, Double.valueOf(textContent));
                    } else if ("Sci2IdlY42".equalsIgnoreCase(tag)) {
                        siafEntry.setSci2IdlY(4, 2, Double.valueOf(textContent));
                    } else if ("Sci2IdlY43".equalsIgnoreCase(tag)) {
                        siafEntry.setSci2IdlY(4, 3, Double.valueOf(textContent));
                    } else if ("Sci2IdlY44".equalsIgnoreCase(tag)) {
                        siafEntry.setSci2IdlY(4, 4, Double.valueOf(textContent));
                    } else if ("Sci2IdlY50".equalsIgnoreCase(tag)) {
                        siafEntry.setSci2IdlY(5, 0, Double.valueOf(textContent));
                    } else if ("Sci2IdlY51".equalsIgnoreCase(tag)) {
                        siafEntry.setSci2IdlY(5, 1, Double.valueOf(textContent));
                    } else if ("Sci2IdlY52".equalsIgnoreCase(tag)) {
                        siafEntry.setSci2IdlY(5, 2, Double.valueOf(textContent));
                    } else if ("Sci2IdlY53".equalsIgnoreCase(tag)) {
                        siafEntry.setSci2IdlY(5, 3, Double.valueOf(textContent));
                    } else if ("Sci2IdlY54".equalsIgnoreCase(tag)) {
                        siafEntry.setSci2IdlY(5, 4, Double.valueOf(textContent));
                    } else if ("Sci2IdlY55".equalsIgnoreCase(tag)) {
                        siafEntry.setSci2IdlY(5, 5, Double.valueOf(textContent));
                    } else if ("Idl2SciX00".equalsIgnoreCase(tag)) {
                        // The same two-digit index layout applies here, with values stored through
                        // setIdl2SciX and setIdl2SciY.
                        siafEntry.setIdl2SciX(0, 0, Double.valueOf(textContent));
                    } else if ("Idl2SciX10".equalsIgnoreCase(tag)) {
                        siafEntry.setIdl2SciX(1, 0, Double.valueOf(textContent));
                    } else if ("Idl2SciX11".equalsIgnoreCase(tag)) {
                        siafEntry.setIdl2SciX(1, 1, Double.valueOf(textContent));
                    } else if ("Idl2SciX20".equalsIgnoreCase(tag)) {
                        siafEntry.setIdl2SciX(2, 0, Double.valueOf(textContent));
                    } else if ("Idl2SciX21".equalsIgnoreCase(tag)) {
                        siafEntry.setIdl2SciX(2, 1, Double.valueOf(textContent));
                    } else if ("Idl2SciX22".equalsIgnoreCase(tag)) {
                        siafEntry.setIdl2SciX(2, 2, Double.valueOf(textContent));
                    } else if ("Idl2SciX30".equalsIgnoreCase(tag)) {
                        siafEntry.setIdl2SciX(3, 0, Double.valueOf(textContent));
                    } else if ("Idl2SciX31".equalsIgnoreCase(tag)) {
                        siafEntry.setIdl2SciX(3, 1, Double.valueOf(textContent));
                    } else if ("Idl2SciX32".equalsIgnoreCase(tag)) {
                        siafEntry.setIdl2SciX(3, 2, Double.valueOf(textContent));
                    } else if ("Idl2SciX33".equalsIgnoreCase(tag)) {
                        siafEntry.setIdl2SciX(3, 3, Double.valueOf(textContent));
                    } else if ("Idl2SciX40".equalsIgnoreCase(tag)) {
                        siafEntry.setIdl2SciX(4, 0, Double.valueOf(textContent));
                    } else if ("Idl2SciX41".equalsIgnoreCase(tag)) {
                        siafEntry.setIdl2SciX(4, 1, Double.valueOf(textContent));
                    } else if ("Idl2SciX42".equalsIgnoreCase(tag)) {
                        siafEntry.setIdl2SciX(4, 2, Double.valueOf(textContent));
                    } else if ("Idl2SciX43".equalsIgnoreCase(tag)) {
                        siafEntry.setIdl2SciX(4, 3, Double.valueOf(textContent));
                    } else if ("Idl2SciX44".equalsIgnoreCase(tag)) {
                        siafEntry.setIdl2SciX(4, 4, Double.valueOf(textContent));
                    } else if ("Idl2SciX50".equalsIgnoreCase(tag)) {
                        siafEntry.setIdl2SciX(5, 0, Double.valueOf(textContent));
                    } else if ("Idl2SciX51".equalsIgnoreCase(tag)) {
                        siafEntry.setIdl2SciX(5, 1, Double.valueOf(textContent));
                    } else if ("Idl2SciX52".equalsIgnoreCase(tag)) {
                        siafEntry.setIdl2SciX(5, 2, Double.valueOf(textContent));
                    } else if ("Idl2SciX53".equalsIgnoreCase(tag)) {
                        siafEntry.setIdl2SciX(5, 3, Double.valueOf(textContent));
                    } else if ("Idl2SciX54".equalsIgnoreCase(tag)) {
                        siafEntry.setIdl2SciX(5, 4, Double.valueOf(textContent));
                    } else if ("Idl2SciX55".equalsIgnoreCase(tag)) {
                        siafEntry.setIdl2SciX(5, 5, Double.valueOf(textContent));
                    } else if ("Idl2SciY00".equalsIgnoreCase(tag)) {
                        siafEntry.setIdl2SciY(0, 0, Double.valueOf(textContent));
                    } else if ("Idl2SciY10".equalsIgnoreCase(tag)) {
                        siafEntry.setIdl2SciY(1, 0, Double.valueOf(textContent));
                    } else if ("Idl2SciY11".equalsIgnoreCase(tag)) {
                        siafEntry.setIdl2SciY(1, 1, Double.valueOf(textContent));
                    } else if ("Idl2SciY20".equalsIgnoreCase(tag)) {
                        siafEntry.setIdl2SciY(2, 0, Double.valueOf(textContent));
                    } else if ("Idl2SciY21".equalsIgnoreCase(tag)) {
                        siafEntry.setIdl2SciY(2, 1, Double.valueOf(textContent));
                    } else if ("Idl2SciY22".equalsIgnoreCase(tag)) {
                        siafEntry.setIdl2SciY(2, 2, Double.valueOf(textContent));
                    } else if ("Idl2SciY30".equalsIgnoreCase(tag)) {
                        siafEntry.setIdl2SciY(3, 0, Double.valueOf(textContent));
                    } else if ("Idl2SciY31".equalsIgnoreCase(tag)) {
                        siafEntry.setIdl2SciY(3, 1, Double.valueOf(textContent));
                    } else if ("Idl2SciY32".equalsIgnoreCase(tag)) {
                        siafEntry.setIdl2SciY(3, 2, Double.valueOf(textContent));
                    } else if ("Idl2SciY33".equalsIgnoreCase(tag)) {
                        siafEntry.setIdl2SciY(3, 3, Double.valueOf(textContent));
                    } else if ("Idl2SciY40".equalsIgnoreCase(tag)) {
                        siafEntry.setIdl2SciY(4, 0, Double.valueOf(textContent));
                    } else if ("Idl2SciY41".equalsIgnoreCase(tag)) {
                        siafEntry.setIdl2SciY(4, 1, Double.valueOf(textContent));
                    } else if ("Idl2SciY42".equalsIgnoreCase(tag)) {
                        siafEntry.setIdl2SciY(4, 2, Double.valueOf(textContent));
                    } else if ("Idl2SciY43".equalsIgnoreCase(tag)) {
                        siafEntry.setIdl2SciY(4, 3, Double.valueOf(textContent));
                    } else if ("Idl2SciY44".equalsIgnoreCase(tag)) {
                        siafEntry.setIdl2SciY(4, 4, Double.valueOf(textContent));
                    } else if ("Idl2SciY50".equalsIgnoreCase(tag)) {
                        siafEntry.setIdl2SciY(5, 0, Double.valueOf(textContent));
                    } else if ("Idl2SciY51".equalsIgnoreCase(tag)) {
                        siafEntry.setIdl2SciY(5, 1, Double.valueOf(textContent));
                    } else if ("Idl2SciY52".equalsIgnoreCase(tag)) {
                        siafEntry.setIdl2SciY(5, 2, Double.valueOf(textContent));
                    } else if ("Idl2SciY53".equalsIgnoreCase(tag)) {
                        siafEntry.setIdl2SciY(5, 3, Double.valueOf(textContent));
                    } else if ("Idl2SciY54".equalsIgnoreCase(tag)) {
                        siafEntry.setIdl2SciY(5, 4, Double.valueOf(textContent));
                    } else if ("Idl2SciY55".equalsIgnoreCase(tag)) {
                        siafEntry.setIdl2SciY(5, 5, Double.valueOf(textContent));
                    } else if ("XIdlVert1".equalsIgnoreCase(tag)) {
                        xIdlVert.put(1, Double.valueOf(textContent));
                    } else if ("XIdlVert2".equalsIgnoreCase(tag)) {
                        xIdlVert.put(2, Double.valueOf(textContent));
                    } else if ("XIdlVert3".equalsIgnoreCase(tag)) {
                        xIdlVert.put(3, Double.valueOf(textContent));
                    } else if ("XIdlVert4".equalsIgnoreCase(tag)) {
                        xIdlVert.put(4, Double.valueOf(textContent));
                    } else if ("YIdlVert1".equalsIgnoreCase(tag)) {
                        yIdlVert.put(1, Double.valueOf(textContent));
                    } else if ("YIdlVert2".equalsIgnoreCase(tag)) {
                        yIdlVert.put(2, Double.valueOf(textContent));
                    } else if ("YIdlVert3".equalsIgnoreCase(tag)) {
                        yIdlVert.put(3, Double.valueOf(textContent));
                    } else if ("YIdlVert4".equalsIgnoreCase(tag)) {
                        yIdlVert.put(4, Double.valueOf(textContent));
                    } else if ("V2Ref".equalsIgnoreCase(tag)) {
                        // V2Ref and V3Ref are converted with Angle.arcsecs instead of
                        // Angle.degrees.
                        siafEntry.V2Ref = Angle.arcsecs(Double.valueOf(textContent));
                    } else if ("V3Ref".equalsIgnoreCase(tag)) {
                        siafEntry.V3Ref = Angle.arcsecs(Double.valueOf(textContent));
                    } else if ("V3IdlYAngle".equalsIgnoreCase(tag)) {
                        siafEntry.V3IdlYAng = Angle.degrees(Double.valueOf(textContent));
                    } else if ("V3IdlYAng".equalsIgnoreCase(tag)) {
                        siafEntry.V3IdlYAng = Angle.degrees(Double.valueOf(textContent));
                    } else if ("VIdlParity".equalsIgnoreCase(tag)) {
                        siafEntry.VIdlParity = Integer.valueOf(textContent);
                    } else if ("Comment".equalsIgnoreCase(tag)) {
                        siafEntry.Comment = textContent;
                    }
                }
            }

            // An entry that lists no vertices gets empty arrays. If only vertices 1, 2 and 4 are
            // given, mapToArray asks for key 3 and throws NullPointerException while unboxing.
            siafEntry.XIdlVert = mapToArray(xIdlVert);
            siafEntry.YIdlVert = mapToArray(yIdlVert);
            // default when the angle is absent from the entry
            if (siafEntry.DetSciYAng == null)
                siafEntry.DetSciYAng = Angle.ZERO;

            // An entry is added only after its vertex arrays and default angle are set. If
            // conversion throws partway, nothing for that element is added.
            fEntries.add(siafEntry);
        }
    }

    /**
     * Turns a map keyed 1 to n into an array of length n, with key k at index k - 1. For example,
     * {1: 0.5, 2: -1.0, 3: 2.0, 4: 3.5} gives [0.5, -1.0, 2.0, 3.5], and an empty map gives an
     * empty array. Because the length comes from the map size, the keys must be exactly 1 to size.
     */
    public double[] mapToArray(Map<Integer, Double> polynomial) {
        double[] array = new double[polynomial.size()];
        for (int i = 0; i < polynomial.size(); i++)
            array[i] = polynomial.get(i + 1);
        return array;
    }
}
