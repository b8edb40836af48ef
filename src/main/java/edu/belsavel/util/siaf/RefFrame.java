package edu.belsavel.util.siaf;

/**
 * The reference frames of an aperture: ideal (arcsec), science and detector (pixels).
 */
public enum RefFrame {
    IDEAL,
    SCIENCE,
    DETECTOR
}
