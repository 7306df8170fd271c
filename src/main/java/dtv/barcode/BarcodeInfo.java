package dtv.barcode;

/**
 * Default barcode implementation.
 */
public class BarcodeInfo implements IBarcodeInfo {

    /**
     * Width and height defaults in pixels, used by the constructors without a size, giving 200 x
     * 50.
     */
    private static final int DEFAULT_WIDTH = 200;
    private static final int DEFAULT_HEIGHT = 50;

    private BarcodeType type_;
    private String data_;
    private BarcodeTextType textLocation_ = BarcodeTextType.NONE;
    private BarcodeRotationType rotation_ = BarcodeRotationType.NONE;
    private int width_;
    private int height_;

    /**
     * CODE93|NULL|NONE|NONE|200|50
     */
    public BarcodeInfo() {
        // CODE93 with no data, no text, no rotation, at 200 x 50.
        this(BarcodeType.CODE93, null);
    }

    /**
     * Constructs the most simple barcode.
     * @param argBarcodeType the type
     * @param argData the data (may be {@code null})
     */
    public BarcodeInfo(BarcodeType argBarcodeType, String argData) {
        // Null text location and rotation become NONE through the setters.
        this(argBarcodeType, argData, null, null, DEFAULT_WIDTH, DEFAULT_HEIGHT);
    }

    /**
     * Constructs a barcode object with the specified rotation/width/height of
     * {@link BarcodeRotationType#NONE} and 200 X 50.
     * @param argBarcodeType the barcode type
     * @param argData the barcode data
     * @param argTextLocation the barcode text location
     */
    public BarcodeInfo(BarcodeType argBarcodeType, String argData, BarcodeTextType argTextLocation) {
        this(argBarcodeType, argData, argTextLocation, null, DEFAULT_WIDTH, DEFAULT_HEIGHT);
    }

    /**
     * Constructs a barcode object.
     * @param argBarcodeType the barcode type
     * @param argData the barcode data
     * @param argTextLocation the barcode text location
     * @param argRotation the barcode rotation
     */
    public BarcodeInfo(BarcodeType argBarcodeType, String argData, BarcodeTextType argTextLocation,
            BarcodeRotationType argRotation, int argWidth, int argHeight) {
        type_ = argBarcodeType;
        data_ = argData;
        // Going through the setters maps null to NONE, so the getters never return null for these
        // two fields.
        setTextLocation(argTextLocation);
        setRotation(argRotation);
        // Sizes are stored as given, with no range check.
        width_ = argWidth;
        height_ = argHeight;
    }

    /**
     * Constructs a barcode object with the specified rotation of {@link BarcodeRotationType#NONE}.
     * @param argBarcodeType the barcode type
     * @param argData the barcode data
     * @param argWidth the barcode width in pixels
     * @param argHeight the barcode height in pixels
     */
    public BarcodeInfo(BarcodeType argBarcodeType, String argData, int argWidth, int argHeight) {
        this(argBarcodeType, argData, null, null, argWidth, argHeight);
    }

    /** {@inheritDoc} */
    @Override
    public String getData() {
        return data_;
    }

    /** {@inheritDoc} */
    @Override
    public int getHeight() {
        return height_;
    }

    /** {@inheritDoc} */
    @Override
    public BarcodeRotationType getRotation() {
        return rotation_;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public BarcodeTextType getTextLocation() {
        return textLocation_;
    }

    /** {@inheritDoc} */
    @Override
    public BarcodeType getType() {
        return type_;
    }

    /** {@inheritDoc} */
    @Override
    public int getWidth() {
        return width_;
    }

    /** {@inheritDoc} */
    @Override
    public void setData(String argData) {
        data_ = argData;
    }

    /** {@inheritDoc} */
    @Override
    public void setHeight(int argHeight) {
        height_ = argHeight;
    }

    @Override
    public void setRotation(BarcodeRotationType argRotation) {
        // Null means no rotation, keeping getRotation() non-null.
        rotation_ = (argRotation == null) ? BarcodeRotationType.NONE : argRotation;
    }

    @Override
    public void setTextLocation(BarcodeTextType argTextLocation) {
        // Null means no text, keeping getTextLocation() non-null.
        textLocation_ = (argTextLocation == null) ? BarcodeTextType.NONE : argTextLocation;

    }

    /** {@inheritDoc} */
    @Override
    public void setType(BarcodeType argType) {
        type_ = argType;
    }

    /** {@inheritDoc} */
    @Override
    public void setWidth(int argWidth) {
        width_ = argWidth;
    }

    @Override
    public String toString() {
        return "BarcodeInfo [type=" + type_ + ", data=" + data_ + ", textLocation=" + textLocation_
                + ", rotation=" + rotation_ + ", width=" + width_ + ", height=" + height_ + "]";
    }
}
