/*
 * Adapts IBarcodeInfo requests to the oblavia library and draws CODE93 barcodes as an AWT image or
 * as PNG bytes. handles() accepts only CODE93. Both render methods build a fresh OblaviaBarcode
 * through makeBarcode and size it from the info's width and height. Only asPng passes a rotation,
 * which toOblaviaRotation translates from BarcodeRotationType.
 */
package dtv.barcode.oblavia;

import dtv.barcode.BarcodeRotationType;
import dtv.barcode.BarcodeTextType;
import dtv.barcode.BarcodeType;
import dtv.barcode.IBarcodeFactory;
import dtv.barcode.IBarcodeInfo;

import java.awt.Image;
import java.io.IOException;

import org.oblavia.OblaviaBarcode;
import org.oblavia.OblaviaBarcodeRotationType;

/**
 * Renders only CODE93 barcodes through the oblavia library; every other type is reported as
 * unhandled by handles().
 */
public class OblaViaBarcodeFactory implements IBarcodeFactory {

    @Override
    public Image asImage(IBarcodeInfo argBarcodeRenderer)
    throws IOException {

        // Each call builds its own barcode object, so no state is shared between renders.
        OblaviaBarcode bc = makeBarcode(argBarcodeRenderer);
        int width = argBarcodeRenderer.getWidth();
        int height = argBarcodeRenderer.getHeight();
        return bc.placeBarcode(width, height);
    }

    @Override
    public byte[] asPng(IBarcodeInfo argBarcodeRenderer)
    throws IOException {

        OblaviaBarcode bc = makeBarcode(argBarcodeRenderer);
        return bc.createPNG(argBarcodeRenderer.getWidth(),
            argBarcodeRenderer.getHeight(),
            toOblaviaRotation(argBarcodeRenderer.getRotation()));
    }

    @Override
    public boolean handles(IBarcodeInfo argBarcodeRenderer) {
        return (argBarcodeRenderer.getType() == BarcodeType.CODE93);
    }

    private OblaviaBarcode makeBarcode(IBarcodeInfo argBarcodeRenderer) {
        OblaviaBarcode barcode = new OblaviaBarcode();
        // Text is switched off only for NONE; any other location leaves the library's default
        // setting untouched.
        if (argBarcodeRenderer.getTextLocation() == BarcodeTextType.NONE) {
            barcode.setShowText(false);
        }
        barcode.setCode(argBarcodeRenderer.getData());
        return barcode;
    }

    private OblaviaBarcodeRotationType toOblaviaRotation(BarcodeRotationType argRotation) {
        if (argRotation != null) {
            switch (argRotation) {
                case CLOCKWISE:
                    return OblaviaBarcodeRotationType.CLOCKWISE;
                case COUNTERCLOCKWISE:
                    return OblaviaBarcodeRotationType.COUNTERCLOCKWISE;
                case FLIP:
                    return OblaviaBarcodeRotationType.FLIP;
            }
        }
        // A null rotation, or any constant not listed above, falls through to no rotation.
        return OblaviaBarcodeRotationType.NONE;
    }

}
