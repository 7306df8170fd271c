/*
 * Renders barcodes with ZXing. getBarcodeFormat maps the barcode type's JPOS code to a ZXing
 * format, and encode turns the data into a BitMatrix of the requested width and height.
 * XstMatrixToImageWriter then converts that matrix to an image and adds text below it unless the
 * text location is NONE. asImage returns that image directly, and asPng serializes it to PNG
 * bytes. handles() reports support by whether the format lookup is non-null, and rotation is never
 * applied, only logged as a warning.
 */
package dtv.barcode.zxing;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;

import dtv.barcode.BarcodeRotationType;
import dtv.barcode.BarcodeType;
import dtv.barcode.IBarcodeFactory;
import dtv.barcode.IBarcodeInfo;

import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class ZxingBarcodeFactory implements IBarcodeFactory {

    private static final Logger LOG =
        LogManager.getLogger(ZxingBarcodeFactory.class);

    /**
     * {@inheritDoc}
     */
    @Override
    public Image asImage(IBarcodeInfo argBarcodeRenderer)
    throws IOException {
        return createImage(argBarcodeRenderer);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public byte[] asPng(IBarcodeInfo argBarcodeRenderer)
    throws IOException {

        // An IOException is rethrown as is, so it is not wrapped twice; any other Throwable,
        // errors included, becomes an IOException with the original as its cause.
        try {
            BufferedImage image = createImage(argBarcodeRenderer);
            // Closing the in-memory stream has no effect on the bytes already collected, so
            // toByteArray inside the block is complete.
            try (ByteArrayOutputStream out = new ByteArrayOutputStream()) {
                ImageIO.write(image, "PNG", out);
                return out.toByteArray();
            }
        } catch (IOException ex) {
            throw ex;
        } catch (Throwable ex) {
            throw new IOException(ex);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean handles(IBarcodeInfo argBarcodeRenderer) {
        return (getBarcodeFormat(argBarcodeRenderer) != null);
    }

    protected BufferedImage createImage(IBarcodeInfo argBarcodeRenderer)
    throws IOException {

        // The matrix is sized to the requested width and height; when text is added, the final
        // image grows taller than the requested height by one line of text.
        BitMatrix matrix = encode(argBarcodeRenderer);
        return XstMatrixToImageWriter.toBufferedImage(matrix,
            argBarcodeRenderer);
    }

    protected BitMatrix encode(IBarcodeInfo argBarcodeRenderer)
    throws IOException {

        // Every failure here is wrapped in IOException, including a null format lookup or an
        // encoder exception.
        try {
            BarcodeFormatAndHints formatAndHints =
                getBarcodeFormat(argBarcodeRenderer);
            MultiFormatWriter writer = new MultiFormatWriter();
            // Any value other than NONE, null included, only logs a warning; the matrix is always
            // produced unrotated.
            if (argBarcodeRenderer.getRotation() != BarcodeRotationType.NONE) {
                LOG.warn("rotation not supported for this type");
            }
            String data = argBarcodeRenderer.getData();
            // EAN-128 (GS1-128) starts with FNC1, which ZXing's Code 128 writer takes as U+00F1;
            // empty data is left to fail as it does for the other types.
            if (argBarcodeRenderer.getType() == BarcodeType.EAN128
                && data != null && !data.isEmpty()) {
                // For seven-character data the encoder receives eight characters, with U+00F1
                // first.
                data = '\u00f1' + data;
            }
            return writer.encode(data,
                formatAndHints.getFormat(),
                argBarcodeRenderer.getWidth(),
                argBarcodeRenderer.getHeight(),
                formatAndHints.getHints());
        } catch (Throwable ex) {
            throw new IOException(ex);
        }
    }

    private BarcodeFormatAndHints getBarcodeFormat(IBarcodeInfo argBarcodeRenderer) {

        BarcodeType type = argBarcodeRenderer.getType();
        // Each matched code returns a fresh holder with an empty hint map, and several codes share
        // CODE_128.
        switch (type.toJposEnum()) {
            case 101:
                return new BarcodeFormatAndHints(BarcodeFormat.UPC_A);
            case 103:
                return new BarcodeFormatAndHints(BarcodeFormat.EAN_8);
            case 104:
                return new BarcodeFormatAndHints(BarcodeFormat.EAN_13);
            case 106:
                return new BarcodeFormatAndHints(BarcodeFormat.ITF);
            case 107:
                return new BarcodeFormatAndHints(BarcodeFormat.CODABAR);
            case 108:
                return new BarcodeFormatAndHints(BarcodeFormat.CODE_39);
            case 120:
                return new BarcodeFormatAndHints(BarcodeFormat.CODE_128);
            case 110:
            case 123:
                return new BarcodeFormatAndHints(BarcodeFormat.CODE_128);
            case 201:
                return new BarcodeFormatAndHints(BarcodeFormat.PDF_417);
            case 203:
                return new BarcodeFormatAndHints(BarcodeFormat.DATA_MATRIX);
            case 204:
                return new BarcodeFormatAndHints(BarcodeFormat.QR_CODE);
            case 206:
                return new BarcodeFormatAndHints(BarcodeFormat.AZTEC);
            default:
                // unsupported type; handles() relies on the null result
        }

        return null;
    }

    /**
     * Pairs a ZXing format with encode hints. The hint map is a private copy, so it is never null
     * even when no hints are given.
     */
    private static class BarcodeFormatAndHints {
        private final BarcodeFormat format_;
        private final Map<EncodeHintType, Object> hints_;

        public BarcodeFormatAndHints(BarcodeFormat format) {
            this(format, null);
        }

        public BarcodeFormatAndHints(BarcodeFormat format,
            Map<EncodeHintType, ?> hints) {
            format_ = format;
            hints_ = new HashMap<>();
            if (hints != null) {
                hints_.putAll(hints);
            }
        }

        public BarcodeFormat getFormat() {
            return this.format_;
        }

        /**
         * Returns the internal map itself, so changes made by a caller would affect later reads.
         */
        public Map<EncodeHintType, ?> getHints() {
            return this.hints_;
        }
    }
}
