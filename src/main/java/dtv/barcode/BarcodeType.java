package dtv.barcode;

import java.io.Serializable;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Barcode type.
 *
 * The numbers are the jpos values of the types.
 */
public class BarcodeType implements Serializable {

    /** Constant <code>serialVersionUID=5471425392147766352L</code> */
    private static final long serialVersionUID = 5471425392147766352L;

    /**
     * The two maps below must stay declared before the instance constants, because static fields
     * initialize in text order and each constructor registers itself in them.
     */
    private static final Logger LOG = LogManager.getLogger(BarcodeType.class);

    /** Map of values by jpos number - value. */
    private static final Map<Integer, BarcodeType> VALUES_BY_NUMBER =
        new HashMap<>();

    /** Map of barcode types by name. */
    private static final Map<String, BarcodeType> VALUES_BY_NAME =
        new HashMap<>();

    /** MSI Plessey Code. */
    public static final int SCAN_SDT_MSI_PLESSEY = 502;
    /** Bookland EAN. */
    public static final int SCAN_SDT_BOOKLAND_EAN = 503;
    /** Trioptic Code 39. */
    public static final int SCAN_SDT_TRIOPTIC_CODE39 = 504;
    /** Coupon Code. */
    public static final int SCAN_SDT_COUPON = 505;
    /** POSTNET. */
    public static final int SCAN_SDT_POSTNET = 506;
    /** PLANET. */
    public static final int SCAN_SDT_PLANET = 507;

    /**
     * The int codes above are raw JPOS values, also used by the instance constants below, for
     * example POSTNET.
     */
    public static final int SCAN_MAGLINQ = 508;

    // CHECKSTYLE:OFF Javadoc missing
    public static final BarcodeType UPCA = new BarcodeType("UPC-A", 101);
    public static final BarcodeType UPCA_S =
            new BarcodeType("UPC-A with supplemental barcode", 111);
    public static final BarcodeType UPCE = new BarcodeType("UPC-E", 102);
    public static final BarcodeType UPCE_S =
            new BarcodeType("UPC-E with supplemental barcode", 112);
    public static final BarcodeType UPCD1 = new BarcodeType("UPC-D1", 113);
    public static final BarcodeType UPCD2 = new BarcodeType("UPC-D2", 114);
    public static final BarcodeType UPCD3 = new BarcodeType("UPC-D3", 115);
    public static final BarcodeType UPCD4 = new BarcodeType("UPC-D4", 116);
    public static final BarcodeType UPCD5 = new BarcodeType("UPC-D5", 117);
    public static final BarcodeType EAN8 = new BarcodeType("EAN 8", 103);
    public static final BarcodeType EAN8_S =
            new BarcodeType("EAN 8 with supplemental barcode", 118);
    public static final BarcodeType EAN13 = new BarcodeType("EAN 13", 104);
    public static final BarcodeType EAN13_S =
            new BarcodeType("EAN 13 with supplemental barcode", 119);
    public static final BarcodeType EAN128 = new BarcodeType("EAN-128", 120);
    public static final BarcodeType STANDARD_2_OF_5 =
            new BarcodeType("Standard 2 of 5", 105);
    public static final BarcodeType INTERLEAVED_2_OF_5 =
            new BarcodeType("Interleaved 2 of 5", 106);
    public static final BarcodeType CODABAR = new BarcodeType("Codabar", 107);
    public static final BarcodeType CODE39 = new BarcodeType("Code 39", 108);
    public static final BarcodeType CODE93 = new BarcodeType("Code 93", 109);
    public static final BarcodeType CODE128 = new BarcodeType("Code 128", 110);
    public static final BarcodeType CODE128_PARSED =
            new BarcodeType("Code 128 Parsed", 123);
    public static final BarcodeType OCRA = new BarcodeType("OCR \"A\"", 121);
    public static final BarcodeType OCRB = new BarcodeType("OCR \"B\"", 122);
    public static final BarcodeType PDF417 = new BarcodeType("PDF 417", 201);
    public static final BarcodeType MAXICODE = new BarcodeType("MAXICODE", 202);
    public static final BarcodeType POSTNET =
            new BarcodeType("POSTNET", SCAN_SDT_POSTNET);
    public static final BarcodeType PLANET =
            new BarcodeType("PLANET", SCAN_SDT_PLANET);
    public static final BarcodeType QR_CODE = new BarcodeType("QR CODE", 204);
    public static final BarcodeType AZTEC = new BarcodeType("AZTEC", 206);
    public static final BarcodeType DATAMATRIX =
            new BarcodeType("DATAMATRIX", 203);
    /**
     * Returned by forJposEnum() for any unregistered number.
     */
    public static final BarcodeType UNKNOWN = new BarcodeType("UNKNOWN", 0);
    public static final BarcodeType MSI_PLESSEY =
            new BarcodeType("MSI_PLESSEY", SCAN_SDT_MSI_PLESSEY);
    public static final BarcodeType BOOKLAND_EAN =
            new BarcodeType("BOOKLAND_EAN", SCAN_SDT_BOOKLAND_EAN);
    public static final BarcodeType TRIOPTIC_CODE39 =
            new BarcodeType("TRIOPTIC_CODE39", SCAN_SDT_TRIOPTIC_CODE39);
    public static final BarcodeType COUPON =
            new BarcodeType("COUPON", SCAN_SDT_COUPON);
    public static final BarcodeType SCAN_SDT_GS1DATABAR =
            new BarcodeType("GS1 DataBar", 131);
    public static final BarcodeType SCAN_SDT_GS1DATABAR_E =
            new BarcodeType("GS1 DataBar Expanded", 132);
    public static final BarcodeType OTHER = new BarcodeType("Other", 501);
    public static final BarcodeType MAGLINQ_RFID =
            new BarcodeType("MAGLINQ_RFID", SCAN_MAGLINQ);

    // CHECKSTYLE:ON

    private final String name_;

    /**
     * Keys VALUES_BY_NUMBER, so a later instance with the same value replaces the earlier one in
     * that map.
     */
    private final int jposValue_;

    /**
     * Get the instance corresponding to a jpos enum value. If there is no
     * corresponding instance, return UNKNOWN.
     * @param argJposValue the jpos value
     * @return the instance corresponding to a jpos enum value, or UNKNOWN if no
     * instance corresponds
     */
    public static BarcodeType forJposEnum(int argJposValue) {
        // Never returns null, because unknown numbers log a warning and yield UNKNOWN.
        BarcodeType found = VALUES_BY_NUMBER.get(argJposValue);
        if (found == null) {
            LOG.warn("no type for jpos value {};returning UNKNOWN",
                    argJposValue);
            found = UNKNOWN;
        }
        return found;
    }

    /**
     * Convenience Method - get the instance by name.
     * @param argName name of the type
     * @return the instance with the given name, or a newly created one if none exists
     */
    public static BarcodeType forName(final String argName) {
        // argName must be non-null, since it is upper-cased before lookup. Matching ignores case,
        // so "code 39" finds CODE39.
        // CHECKSTYLE:OFF Indentation
        BarcodeType found = VALUES_BY_NAME.get(argName.toUpperCase());

        if (found == null) {
            // An unknown name makes a new type with JPOS value -1. The constructor registers it,
            // so values() grows and later lookups of that name return it.
            found = new BarcodeType(argName, -1);
        }
        // CHECKSTYLE:ON

        return found;
    }

    /**
     * Returns all registered barcode types.
     * @return the registered barcode types
     */
    public static Collection<BarcodeType> values() {
        // This is a live view of the registry, including any types made by forName().
        return VALUES_BY_NAME.values();
    }

    /**
     *
     * Private Constructor
     * @param argName name of the type
     * @param argJposValue jpos constant int value
     */
    private BarcodeType(String argName, int argJposValue) {
        name_ = argName;
        jposValue_ = argJposValue;

        // Registers under both keys during construction. This is why every constant is reachable
        // from the two lookup methods.
        VALUES_BY_NUMBER.put(argJposValue, this);

        // The name key is upper-cased, while name_ keeps the original case for display.
        VALUES_BY_NAME.put(argName.toUpperCase(), this);

    }

    /**
     *
     *
     * @return  the name.
     */
    public String getName() {
        return name_;
    }

    /**
     * @return the jpos constant value
     */
    public int toJposEnum() {
        return jposValue_;
    }

    /**
     *
     *
     * @return  What is the string rep.
     */
    @Override
    public String toString() {
        return name_;
    }

    /**
     *
     *
     * @return  what do we resolve to.
     */
    Object readResolve() {
        // Maps a deserialized copy back to the registered instance with the same name, as the types
        // made by forName() all share JPOS value -1. A name not registered in this JVM keeps the
        // copy itself.
        Object found = VALUES_BY_NAME.get(name_.toUpperCase());

        if (found == null) {
            return this;
        }

        return found;
    }
}
