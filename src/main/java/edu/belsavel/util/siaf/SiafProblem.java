/*
 * Holds one finding about an aperture entry: the entry it concerns, a Severity, a short message
 * and optional detail. All four are set by the constructor and afterwards only read, through
 * getters or toString.
 */
package edu.belsavel.util.siaf;

public class SiafProblem {

    public enum Severity {
        DEBUG,
        INFO,
        WARNING,
        ERROR
    }

    private SiafEntry fEntry = null;
    private Severity fSeverity = null;
    private String fMessage = null;
    private String fLongMessage = null;

    public SiafProblem(SiafEntry entry, Severity severity, String message, String longMessage) {
        fEntry = entry;
        fSeverity = severity;
        fMessage = message;
        fLongMessage = longMessage;
    }

    /**
     * Produces, for example, "WARNING:  APER:  bad size" followed by a newline and the long
     * message. The aperture part and each message are left out when null, while a null severity
     * prints as "null".
     */
    public String toString() {
        String display = fSeverity + ":  ";
        if (fEntry != null) {
            display += fEntry.AperName + ":  ";
        }
        if (fMessage != null) {
            display += fMessage;
        }
        if (fLongMessage != null) {
            display += "\n" + fLongMessage;
        }
        return display;
    }

    public SiafEntry getEntry() {
        return fEntry;
    }

    public Severity getSeverity() {
        return fSeverity;
    }

    public String getMessage() {
        return fMessage;
    }

    public String getLongMessage() {
        return fLongMessage;
    }
}
