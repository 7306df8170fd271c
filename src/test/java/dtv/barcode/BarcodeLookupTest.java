/*
 * Checks the lookup and identity rules of the barcode constant types: lookups by JPOS value and by
 * name, names that ignore case and surrounding spaces, what unknown input returns, and that
 * serialized constants read back as the same instances.
 */
package dtv.barcode;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import org.junit.jupiter.api.Test;

class BarcodeLookupTest {

    @Test
    void barcodeTypeLookups() {
        assertSame(BarcodeType.CODE93, BarcodeType.forJposEnum(109));
        // An unknown JPOS value gives UNKNOWN rather than null.
        assertSame(BarcodeType.UNKNOWN, BarcodeType.forJposEnum(9999));
        assertSame(BarcodeType.QR_CODE, BarcodeType.forName("qr code"));

        // An unknown name creates a new type with JPOS value -1. Later lookups that differ only in
        // case return that same instance, and values() includes it.
        BarcodeType made = BarcodeType.forName("Lookup Test Type");
        assertEquals(-1, made.toJposEnum());
        assertSame(made, BarcodeType.forName("LOOKUP TEST TYPE"));
        assertTrue(BarcodeType.values().contains(made));
    }

    @Test
    void barcodeTextTypeLookups() {
        assertSame(BarcodeTextType.BELOW, BarcodeTextType.forName(" below "));
        // Unlike BarcodeType, an unknown or null text name, or an unknown JPOS value, gives null.
        assertNull(BarcodeTextType.forName("SIDEWAYS"));
        assertNull(BarcodeTextType.forName(null));
        assertSame(BarcodeTextType.ABOVE, BarcodeTextType.forJposValue(-12));
        assertNull(BarcodeTextType.forJposValue(0));
        assertArrayEquals(new BarcodeTextType[] { BarcodeTextType.ABOVE, BarcodeTextType.BELOW,
            BarcodeTextType.NONE }, BarcodeTextType.getInstances());
    }

    @Test
    void serializedConstantsReadBackAsTheSameInstances() throws Exception {
        // assertSame after a round trip needs deserialization to return the existing constants,
        // not new copies.
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(BarcodeType.EAN13);
            out.writeObject(BarcodeTextType.BELOW);
        }
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray()))) {
            assertSame(BarcodeType.EAN13, in.readObject());
            assertSame(BarcodeTextType.BELOW, in.readObject());
        }
    }
}
