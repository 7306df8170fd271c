package dtv.barcode;

/**
 * Interface for storing information about a barcode.
 */
public interface IBarcodeInfo {

    /** Barcode data. */
    String getData();

    /** Barcode height. */
    int getHeight();

    /** Barcode rotation. */
    BarcodeRotationType getRotation();

    /** Barcode text location. */
    BarcodeTextType getTextLocation();

    /** Barcode type. */
    BarcodeType getType();

    /** Barcode width. */
    int getWidth();

    /** Barcode data.
     * @param argData - barcode data
     */
    void setData(String argData);

    /** Barcode height.
     * @param argHeight - barcode height
     */
    void setHeight(int argHeight);

    /** Barcode rotation.
     * @param argRotation - barcode rotation type
     */
    void setRotation(BarcodeRotationType argRotation);

    /**
     * Barcode text location.
     * @param argTextLocation - barcode text location
     */
    void setTextLocation(BarcodeTextType argTextLocation);

    /** Barcode type.
     * @param argType - barcode type
     */
    void setType(BarcodeType argType);

    /** Barcode width.
     * @param argWidth - barcode width
     */
    void setWidth(int argWidth);
}
