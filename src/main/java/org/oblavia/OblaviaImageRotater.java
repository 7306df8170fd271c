/*
 * Rotates a BufferedImage by a quarter, half or three-quarter turn into a new image of matching
 * size, and returns the input itself for NONE. rotateImage makes a blank destination, swapping
 * width and height unless the turn is FLIP. It then rotates about the origin, shifts the result
 * back into positive coordinates, and copies pixels with a nearest-neighbour filter.
 */
package org.oblavia;

import java.awt.geom.AffineTransform;
import java.awt.image.AffineTransformOp;
import java.awt.image.BufferedImage;

/**
 * Package-private helper that rotates barcode images.
 */
class OblaviaImageRotater {

   static BufferedImage rotateImage(BufferedImage image, OblaviaBarcodeRotationType angle) {

        if (angle == OblaviaBarcodeRotationType.NONE) {
            return image;
        }

        int width = image.getWidth();
        int height = image.getHeight();
        int imageType = image.getType();

        BufferedImage imageRotated =
            makeImageRotatedBlank(angle, width, height, imageType);
        AffineTransform rotateTransform =
            AffineTransform.getRotateInstance(angle.getRadians(), 0, 0);
        AffineTransform translateTransform =
            makeTranslateTransform(angle, width, height);
        // concatenate makes the rotation apply first and the shift second. For a 200x50 image
        // turned CLOCKWISE, pixel (0,0) rotates to (0,0) and shifts to (50,0), inside the 50x200
        // destination.
        translateTransform.concatenate(rotateTransform);
        AffineTransformOp rotateOp =
            new AffineTransformOp(translateTransform, AffineTransformOp.TYPE_NEAREST_NEIGHBOR);

        rotateOp.filter(image, imageRotated);

        return imageRotated;
    }

    private static BufferedImage makeImageRotatedBlank(OblaviaBarcodeRotationType angle,
        int width,
        int height,
        int imageType) {

        return (angle == OblaviaBarcodeRotationType.FLIP)
            ? new BufferedImage(width, height, imageType)
            : new BufferedImage(height, width, imageType);
    }

    private static AffineTransform makeTranslateTransform(OblaviaBarcodeRotationType angle,
        int width,
        int height) {

        switch (angle) {
            case CLOCKWISE:
                return AffineTransform.getTranslateInstance(height, 0);
            case COUNTERCLOCKWISE:
                return AffineTransform.getTranslateInstance(0, width);
            // Only FLIP reaches here, since NONE returns early; a half turn sends (x,y) to
            // (-x,-y), so both axes shift.
            default:
                return AffineTransform.getTranslateInstance(width, height);
        }
    }

}
