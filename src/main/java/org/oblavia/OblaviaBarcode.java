package org.oblavia;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.client.j2se.MatrixToImageWriter;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.oned.Code93Writer;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

import javax.imageio.ImageIO;

/**
 * A Code 93 barcode: start, data, the two check characters and stop, with the data printed under
 * the bars unless the text is turned off.
 */
public class OblaviaBarcode {

    /**
     * Sets the text height, which is taken off the bar height.
     */
    private static final Font FONT = new Font("Arial", Font.PLAIN, 11);

    private String code_;

    private boolean showText_ = true;

    public void setCode(String code) {
        code_ = code;
    }

    public void setShowText(boolean showText) {
        showText_ = showText;
    }

    /**
     * Draws the barcode on a white image of exactly the given size, the bars and their quiet zones
     * stretched across the whole width. Data that Code 93 cannot encode throws the encoder's
     * IllegalArgumentException.
     */
    public BufferedImage placeBarcode(int width, int height) {
        // One row of modules, quiet zones included; it is scaled up below.
        BitMatrix modules = new Code93Writer().encode(code_, BarcodeFormat.CODE_93, 0, 1);
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D graphics = image.createGraphics();
        // A new RGB image starts black, so it is painted white first.
        graphics.setColor(Color.WHITE);
        graphics.fillRect(0, 0, width, height);
        int barHeight = height;
        // The text gets a strip one font line high under the bars. Without text the bars use the
        // full height.
        if (showText_) {
            graphics.setFont(FONT);
            FontMetrics metrics = graphics.getFontMetrics();
            barHeight = height - metrics.getHeight();
            graphics.setColor(Color.BLACK);
            // Centred text wider than the image gets a negative x and is clipped at both sides.
            graphics.drawString(code_, (width - metrics.stringWidth(code_)) / 2,
                barHeight + metrics.getLeading() + metrics.getAscent());
        }
        // The one-row matrix is stretched to width x barHeight, so the bars keep the requested
        // size at any module count.
        graphics.drawImage(MatrixToImageWriter.toBufferedImage(modules), 0, 0, width, barHeight, null);
        graphics.dispose();
        return image;
    }

    /**
     * Returns the PNG bytes of the barcode turned by the rotation; a quarter turn gives a picture of
     * height x width.
     */
    public byte[] createPNG(int width, int height, OblaviaBarcodeRotationType rotation)
    throws IOException {

        // The image is turned after drawing, so the text turns with the bars.
        BufferedImage image = OblaviaImageRotater.rotateImage(placeBarcode(width, height), rotation);
        try (ByteArrayOutputStream out = new ByteArrayOutputStream()) {
            ImageIO.write(image, "PNG", out);
            return out.toByteArray();
        }
    }
}
