package edu.belsavel.util.siaf;

/**
 * A SiafEntry read from a PRD SIAF file, whose polynomial coefficients arrive one term at a time
 * as tags such as Sci2IdlX21, the coefficient of x^(i-j) y^j for i = 2, j = 1.
 */
public class PrdSiafEntry extends SiafEntry {

    private static final int MAX_DEGREE = 5;

    public PrdSiafEntry() {
        int size = ((MAX_DEGREE + 1) * (MAX_DEGREE + 2)) / 2 - 1;
        Sci2IdlCoefX = new double[size];
        Sci2IdlCoefY = new double[size];
        Idl2SciCoefX = new double[size];
        Idl2SciCoefY = new double[size];
    }

    public void setSci2IdlX(int i, int j, double value) {
        setCoefficient(Sci2IdlCoefX, i, j, value);
    }

    public void setSci2IdlY(int i, int j, double value) {
        setCoefficient(Sci2IdlCoefY, i, j, value);
    }

    public void setIdl2SciX(int i, int j, double value) {
        setCoefficient(Idl2SciCoefX, i, j, value);
    }

    public void setIdl2SciY(int i, int j, double value) {
        setCoefficient(Idl2SciCoefY, i, j, value);
    }

    /**
     * Places the term x^(i-j) y^j in the order x, y, x^2, xy, y^2, ... The constant term (i = 0)
     * has no place: the ideal origin is the reference point, and PRD files carry 0 there.
     */
    private static void setCoefficient(double[] coefficients, int i, int j, double value) {
        if (i > 0) {
            coefficients[(i * (i + 1)) / 2 - 1 + j] = value;
        }
    }
}
