package dtv.barcode;

/**
 * An enumeration for barcode rotation types.
 */
public enum BarcodeRotationType {

    /** Specifies no rotation */
    NONE(0, 0d),
    /** Specifies 90 degrees rotation (clockwise). */
    CLOCKWISE(90, 1 * Math.PI / 2),
    /** Specifies 180 degrees rotation. */
    FLIP(180, 2 * Math.PI / 2),
    /** Specifies 270 degrees rotation (counter-clockwise). */
    COUNTERCLOCKWISE(270, 3 * Math.PI / 2);

    /**
     * Degrees and radians agree, for example CLOCKWISE has 90 degrees and 90 * PI / 180 = PI / 2,
     * about 1.5708 radians.
     */
    private final int degrees_;
    private final double radians_;

    /**
     * Constructs a barcode rotation type.
     * @param argDegrees the number of degrees of rotation
     * @param argRadians the number of radians of rotation
     */
    BarcodeRotationType(int argDegrees, double argRadians) {
        degrees_ = argDegrees;
        radians_ = argRadians;
    }

    /**
     * Returns the number of clock-wise rotation degrees.
     * @return the degrees of rotation
     */
    public int getDegrees() {
        // Always one of 0, 90, 180 or 270, measured clockwise. COUNTERCLOCKWISE is stored as 270
        // clockwise.
        return degrees_;
    }

    /**
     * Returns the number of clock-wise rotation radians.
     * @return the radians of rotation
     */
    public double getRadians() {
        return radians_;
    }
}
