/*
 * Tests the shared barcode factory end to end. Each test renders a BarcodeInfo to PNG bytes or to
 * an image, reads it back with ImageIO, and then either decodes it with the ZXing multi-format
 * reader or compares its sizes and pixels. The read, scan and decode helpers chain in that order.
 * The last test swaps the delegate list of a fresh factory to check which delegate renders a type,
 * and that a null list brings back the default delegates.
 */
package dtv.barcode;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.Result;
import com.google.zxing.ResultMetadataType;
import com.google.zxing.client.j2se.BufferedImageLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

import dtv.barcode.oblavia.OblaViaBarcodeFactory;
import dtv.barcode.zxing.ZxingBarcodeFactory;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.List;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.Test;

class BarcodeFactoryTest {

    /**
     * The shared instance from getInstance; the delegate-swapping test uses its own new
     * BarcodeFactory, so this one's delegate list is left as it is.
     */
    private final IBarcodeFactory factory_ = BarcodeFactory.getInstance();

    private static BufferedImage read(byte[] png) throws IOException {
        return ImageIO.read(new ByteArrayInputStream(png));
    }

    private static String decode(BufferedImage image) throws Exception {
        return scan(image).getText();
    }

    /**
     * HybridBinarizer turns the image's luminance into black and white; decode throws when no
     * barcode is found, which fails the calling test.
     */
    private static Result scan(BufferedImage image) throws Exception {
        return new MultiFormatReader().decode(
            new BinaryBitmap(new HybridBinarizer(new BufferedImageLuminanceSource(image))));
    }

    @Test
    void qrCodePngDecodesToItsData() throws Exception {
        byte[] png = factory_.asPng(new BarcodeInfo(BarcodeType.QR_CODE, "hello qr", 200, 200));
        assertEquals("hello qr", decode(read(png)));
    }

    @Test
    void ean128StartsWithFnc1AsGs1Data() throws Exception {
        Result result = scan(read(factory_.asPng(new BarcodeInfo(BarcodeType.EAN128, "0101234567890128"))));
        assertEquals("0101234567890128", result.getText());
        // The symbology identifier "]C1" marks Code 128 that begins with FNC1, that is, GS1 data,
        // so EAN128 must add that leading FNC1.
        assertEquals("]C1", result.getResultMetadata().get(ResultMetadataType.SYMBOLOGY_IDENTIFIER));
    }

    @Test
    void code93PngDecodesToItsDataAndQuarterTurnSwapsSides() throws Exception {
        BarcodeInfo info = new BarcodeInfo(BarcodeType.CODE93, "CODE-93 x", BarcodeTextType.BELOW,
            BarcodeRotationType.NONE, 300, 80);
        assertEquals("CODE-93 x", decode(read(factory_.asPng(info))));

        // The same info object is changed in place; a quarter turn must swap the 300 x 80 sides,
        // giving a picture 80 wide and 300 high.
        info.setRotation(BarcodeRotationType.CLOCKWISE);
        BufferedImage turned = read(factory_.asPng(info));
        assertEquals(80, turned.getWidth());
        assertEquals(300, turned.getHeight());
    }

    @Test
    void rotationMovesEveryPixelToItsTurnedPlace() throws Exception {
        BarcodeInfo info = new BarcodeInfo(BarcodeType.CODE93, "AB1", BarcodeTextType.BELOW,
            BarcodeRotationType.NONE, 120, 40);
        BufferedImage plain = read(factory_.asPng(info));
        for (BarcodeRotationType rotation : BarcodeRotationType.values()) {
            info.setRotation(rotation);
            BufferedImage turned = read(factory_.asPng(info));
            // Worked example for CLOCKWISE: pixel (x, y) of the 120 x 40 picture must land at (39
            // - y, x) in the 40 x 120 one, so the top-left (0, 0) goes to (39, 0), the top-right
            // corner. COUNTERCLOCKWISE sends (0, 0) to (0, 119), the bottom-left corner. FLIP is a
            // half turn. The default branch expects NONE to leave every pixel unchanged.
            for (int x = 0; x < 120; x++) {
                for (int y = 0; y < 40; y++) {
                    int expected = plain.getRGB(x, y);
                    switch (rotation) {
                        case CLOCKWISE:
                            assertEquals(expected, turned.getRGB(39 - y, x), rotation + " " + x + "," + y);
                            break;
                        case COUNTERCLOCKWISE:
                            assertEquals(expected, turned.getRGB(y, 119 - x), rotation + " " + x + "," + y);
                            break;
                        case FLIP:
                            assertEquals(expected, turned.getRGB(119 - x, 39 - y), rotation + " " + x + "," + y);
                            break;
                        default:
                            assertEquals(expected, turned.getRGB(x, y), rotation + " " + x + "," + y);
                    }
                }
            }
        }
    }

    @Test
    void asImageRendersBothDelegates() throws Exception {
        // The cast assumes asImage returns a BufferedImage for both the Code 93 and the QR
        // delegate.
        BufferedImage code93 = (BufferedImage) factory_.asImage(
            new BarcodeInfo(BarcodeType.CODE93, "IMAGE", 250, 70));
        assertEquals(250, code93.getWidth());
        assertEquals(70, code93.getHeight());
        assertEquals("IMAGE", decode(code93));

        BufferedImage qr = (BufferedImage) factory_.asImage(new BarcodeInfo(BarcodeType.QR_CODE, "IMAGE", 200, 200));
        assertEquals("IMAGE", decode(qr));
    }

    @Test
    void zxingTextBelowGrowsThePictureUnlessTooWide() throws Exception {
        int plain = read(factory_.asPng(new BarcodeInfo(BarcodeType.CODE128, "text", BarcodeTextType.NONE)))
            .getHeight();
        int below = read(factory_.asPng(new BarcodeInfo(BarcodeType.CODE128, "text", BarcodeTextType.BELOW)))
            .getHeight();
        assertTrue(below > plain, below + " > " + plain);

        // A null rotation is passed. With data too wide to print under a 60 x 60 QR code, the
        // picture must stay 60 high, so no text row is added.
        BarcodeInfo wide = new BarcodeInfo(BarcodeType.QR_CODE, "data far too wide for the picture",
            BarcodeTextType.BELOW, null, 60, 60);
        BufferedImage image = read(factory_.asPng(wide));
        assertEquals(60, image.getHeight());
    }

    @Test
    void handlesOnlyTypesADelegateRenders() {
        assertTrue(factory_.handles(new BarcodeInfo(BarcodeType.CODE93, "A")));
        assertTrue(factory_.handles(new BarcodeInfo(BarcodeType.QR_CODE, "A")));
        // MAXICODE must be refused, since no default delegate renders it.
        assertFalse(factory_.handles(new BarcodeInfo(BarcodeType.MAXICODE, "A")));
    }

    @Test
    void unencodableDataFails() {
        // Bad data fails differently by type: non-digits in EAN13 must surface as IOException,
        // while a character outside Code 93's set must raise IllegalArgumentException.
        assertThrows(IOException.class,
            () -> factory_.asPng(new BarcodeInfo(BarcodeType.EAN13, "not digits")));
        assertThrows(IllegalArgumentException.class,
            () -> factory_.asPng(new BarcodeInfo(BarcodeType.CODE93, "caf\u00e9")));
    }

    @Test
    void firstHandlingDelegateWinsAndNullRestoresDefaults() throws Exception {
        assertTrue(factory_ instanceof BarcodeFactory);
        BarcodeFactory chooser = new BarcodeFactory();
        IBarcodeFactory claimsAll = new ZxingBarcodeFactory() {
            @Override
            public boolean handles(IBarcodeInfo info) {
                return true;
            }
        };
        BarcodeInfo code93 = new BarcodeInfo(BarcodeType.CODE93, "FIRST", 200, 60);

        // The list order decides which delegate renders. With the Code 93 delegate first, it
        // renders the picture at the requested 60 height. With the claim-everything Zxing delegate
        // first, that delegate gets CODE93 and asPng throws IOException.
        chooser.setFactories(List.of(new OblaViaBarcodeFactory(), claimsAll));
        assertEquals(60, read(chooser.asPng(code93)).getHeight());

        chooser.setFactories(List.of(claimsAll, new OblaViaBarcodeFactory()));
        assertThrows(IOException.class, () -> chooser.asPng(code93));

        chooser.setFactories(List.of(new ZxingBarcodeFactory()));
        // A plain Zxing delegate alone does not handle CODE93.
        assertFalse(chooser.handles(code93));

        // A null list must bring back the default delegates, so Code 93 renders and decodes again.
        chooser.setFactories(null);
        assertEquals("FIRST", decode(read(chooser.asPng(code93))));
    }
}
