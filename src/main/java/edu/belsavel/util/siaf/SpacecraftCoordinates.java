/*
 * Provides one shared ApertureOrientation whose frame is the spacecraft frame itself. It has a
 * zero angle offset and the name "Spacecraft", and it converts between vOrient and idlYPosAng
 * angles by returning the argument unchanged.
 */
package edu.belsavel.util.siaf;

import edu.belsavel.util.angle.Angle;

public class SpacecraftCoordinates implements ApertureOrientation {

    
    /* package */ static final SpacecraftCoordinates sSCInstance = new SpacecraftCoordinates();
    
    
    /**
     * Private so that the eagerly created sSCInstance, handed out by getInstance, stays the only
     * instance.
     */
    private SpacecraftCoordinates() {
        ;
    }
    
    
    public static SpacecraftCoordinates getInstance() {
        return sSCInstance;
    }
    

    @Override
    public Angle getAngleOffset() {
        return Angle.ZERO;
    }

    
    @Override
    public String getApertureName() {
        return "Spacecraft";
    }


    @Override
    public Angle vOrientToIdlYPosAng(Angle aVOrient) {
        return aVOrient;
    }


    @Override
    public Angle idlYPosAngToVOrient(Angle aYPosAng) {
        return aYPosAng;
    }

    
}
