package dtv.barcode;

import java.awt.Image;
import java.io.IOException;

/**
 * Interface for factories that create barcode images.
 */
public interface IBarcodeFactory {

    /**
     * Converts the {@link IBarcodeInfo} into an image.
     * @param argRenderer the renderer of the barcode
     * @return the image for the barcode described by the supplied
     * barcode renderer
     * @throws IOException
     */
    Image asImage(IBarcodeInfo argRenderer)
            throws IOException;

    /**
     * Encodes the image barcode into a PNG and returns the byte array.
     * @param argBarcodeRenderer the renderer of the barcode
     * @return the PNG byte array
     * @throws IOException
     */
    byte[] asPng(IBarcodeInfo argBarcodeRenderer)
            throws IOException;

    /**
     * Returns {@code true} if the supplied {@link IBarcodeInfo} can be
     * handled by this factory. Otherwise, {@code false}.
     * @param argBarcodeRenderer the barcode information object
     * @return {@code true} or {@code false}
     */
    boolean handles(IBarcodeInfo argBarcodeRenderer);

}
