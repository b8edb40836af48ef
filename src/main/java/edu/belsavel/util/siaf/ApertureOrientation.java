package edu.belsavel.util.siaf;

import edu.belsavel.util.angle.Angle;

/**
 * The orientation of an aperture frame relative to the V frame.
 */
public interface ApertureOrientation {

    Angle getAngleOffset();

    String getApertureName();

    Angle vOrientToIdlYPosAng(Angle aVOrient);

    Angle idlYPosAngToVOrient(Angle aYPosAng);
}
