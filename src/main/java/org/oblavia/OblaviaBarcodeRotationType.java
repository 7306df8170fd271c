/*
 * Quarter-turn rotations, each holding its angle in radians; OblaviaImageRotater rotates by that
 * angle and skips NONE.
 */
package org.oblavia;

public enum OblaviaBarcodeRotationType {
    NONE(0.0),
    CLOCKWISE(Math.PI / 2),
    FLIP(Math.PI),
    COUNTERCLOCKWISE((3 * Math.PI) / 2);

    private final double radians_;

    private OblaviaBarcodeRotationType(double radians) {
        radians_ = radians;
    }

    public double getRadians() {
        return radians_;
    }
}
