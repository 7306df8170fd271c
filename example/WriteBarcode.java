/*
 * Command-line tool that builds a 300 x 100 barcode description from its arguments (type name,
 * data, output path, then optional text location and rotation). It asks the shared factory whether
 * it can render that description, and then either writes the PNG bytes to the output path or
 * prints that the type is not handled. The first three arguments must be present.
 */
import dtv.barcode.BarcodeFactory;
import dtv.barcode.BarcodeInfo;
import dtv.barcode.BarcodeRotationType;
import dtv.barcode.BarcodeTextType;
import dtv.barcode.BarcodeType;
import dtv.barcode.IBarcodeFactory;

import java.nio.file.Files;
import java.nio.file.Path;

/**
 * Writes a barcode as a PNG file.
 * Arguments: type name, data, output file, [text location], [rotation].
 */
public class WriteBarcode {

    public static void main(String[] args) throws Exception {
        BarcodeInfo info = new BarcodeInfo(BarcodeType.forName(args[0]), args[1], 300, 100);
        if (args.length > 3) {
            info.setTextLocation(BarcodeTextType.forName(args[3]));
        }
        if (args.length > 4) {
            // The rotation name is upper-cased before the enum lookup, so "clockwise" matches
            // CLOCKWISE; an unknown name throws IllegalArgumentException.
            info.setRotation(BarcodeRotationType.valueOf(args[4].toUpperCase()));
        }
        IBarcodeFactory factory = BarcodeFactory.getInstance();
        if (!factory.handles(info)) {
            System.out.println("Type " + info.getType() + " is not handled");
            return;
        }
        Files.write(Path.of(args[2]), factory.asPng(info));
        System.out.println("Wrote " + info + " to " + args[2]);
    }
}
