package dtv.barcode.zxing;

import com.google.zxing.client.j2se.MatrixToImageWriter;
import com.google.zxing.common.BitMatrix;

import dtv.barcode.BarcodeTextType;
import dtv.barcode.IBarcodeInfo;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.image.BufferedImage;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * This class allows converting a {@link BitMatrix} to a bitmap
 * representation.  Also extends this implementation to
 * allow for text to appear below the barcode.
 */
public class XstMatrixToImageWriter {

    private static final Logger LOG =
        LogManager.getLogger(XstMatrixToImageWriter.class);

    private static final Font FONT = new Font("Arial", Font.PLAIN, 11);

    /**
     * Creates a {@link BufferedImage} from a {@link BitMatrix}.  If the
     * {@link IBarcodeInfo} requires a text, it will be added below the
     * barcode accordingly.
     *
     * @param argMatrix
     *            the bit matrix to convert
     * @param argBarcodeInfo
     *            information about the barcode with additional text to be
     *            added to the image.
     * @return a BufferedImage containing a black/white image that represents
     *         this BitMatrix
     */
    public static BufferedImage toBufferedImage(BitMatrix argMatrix,
        IBarcodeInfo argBarcodeInfo) {

        // The matrix is drawn at its own size; the width and height requested for the barcode were
        // already used when encoding.
        BufferedImage barcodeImage =
            MatrixToImageWriter.toBufferedImage(argMatrix);

        return (argBarcodeInfo.getTextLocation() == BarcodeTextType.NONE)
            ? barcodeImage
            : addText(argBarcodeInfo, barcodeImage);
    }

    /**
     * Creates a new BufferedImage based on a passed in BufferedImage.  Extra
     * space is added below the barcode for text.
     *
     * @param argBarcodeInfo
     *            Contains the text to add
     * @param barcodeImage
     *            The barcode as a BufferedImage
     * @return A new BufferedImage that contains the text displayed below the
     *         barcode.
     */
    private static BufferedImage addText(IBarcodeInfo argBarcodeInfo,
        BufferedImage barcodeImage) {

        String barcodeData = argBarcodeInfo.getData();
        Graphics barcodeGraphics = barcodeImage.getGraphics();
        FontMetrics metrics = barcodeGraphics.getFontMetrics(FONT);
        // Disposed as soon as the metrics are read, because the text is drawn on a new, taller
        // image rather than on this one.
        barcodeGraphics.dispose();
        int textWidth = metrics.stringWidth(barcodeData);
        int textHeight = metrics.getHeight();

        // Text wider than the barcode would be clipped, so the plain barcode is returned with a
        // warning instead of failing.
        if (textWidth > barcodeImage.getWidth()) {
            LOG.warn("Provided barcode data of length [{}] produces text "
                + "with a width of [{}] pixels is too large to be contained "
                + "within the resulting barcode image's width of [{}] pixels.  "
                + "Omitting text.  To suppress this warning, increase the size "
                + "of the requested image or use a BarcodeTextType of NONE.",
                barcodeData.length(), textWidth, barcodeImage.getWidth());
            return barcodeImage;
        }

        // The baseline sits one ascent plus leading below the barcode, so the tops of the glyphs
        // start at the barcode's bottom edge.
        int textStartY = metrics.getAscent() + metrics.getLeading()
            + barcodeImage.getHeight();
        // Centres the text, e.g. a 200 px barcode with 120 px of text starts drawing at x = 40.
        int textStartX = (barcodeImage.getWidth() - textWidth) / 2;
        // The image grows by exactly one line of text; its width stays the barcode's width.
        int imageHeight = barcodeImage.getHeight() + textHeight;

        BufferedImage image = new BufferedImage(barcodeImage.getWidth(),
            imageHeight,
            barcodeImage.getType());

        Graphics resultGraphics = image.getGraphics();
        resultGraphics.drawImage(barcodeImage, 0, 0, null);
        // The new strip would otherwise keep the blank image's default fill, so it is painted
        // white behind the black text.
        resultGraphics.setColor(Color.WHITE);
        resultGraphics.fillRect(0,
            barcodeImage.getHeight(),
            image.getWidth(),
            imageHeight - barcodeImage.getHeight());
        resultGraphics.setColor(Color.BLACK);
        resultGraphics.setFont(FONT);
        resultGraphics.drawString(barcodeData, textStartX, textStartY);
        resultGraphics.dispose();
        return image;
    }

    /**
     * Only static methods are used, so instances are never created, not even through reflection.
     */
    private XstMatrixToImageWriter() {
        throw new IllegalAccessError();
    }
}
