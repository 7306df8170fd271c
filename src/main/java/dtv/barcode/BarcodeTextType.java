package dtv.barcode;

import java.io.Serializable;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Enumeration of types used in receipt barcodes.
 */
public class BarcodeTextType implements Comparable<BarcodeTextType>, Serializable {

    private static final long serialVersionUID = 5486182268371319104L;

    /* JPOS printer barcode text position values */
    private static final int PTR_BC_TEXT_NONE  = -11;
    /**
     * Values -11, -12 and -13 are the JPOS text positions. Each must be distinct, because
     * valuesByJpos_ keys on them.
     */
    private static final int PTR_BC_TEXT_ABOVE = -12;
    private static final int PTR_BC_TEXT_BELOW = -13;


    private static final Logger logger_ =
        LogManager.getLogger(BarcodeTextType.class);

    /**
     * Instance representing no text.
     */
    public static final BarcodeTextType NONE = new BarcodeTextType("NONE",
        PTR_BC_TEXT_NONE);

    /**
     * Instance representing text above the barcode.
     */
    public static final BarcodeTextType ABOVE = new BarcodeTextType("ABOVE",
        PTR_BC_TEXT_ABOVE);

    /**
     * Instance representing text below the barcode.
     */
    public static final BarcodeTextType BELOW = new BarcodeTextType("BELOW",
        PTR_BC_TEXT_BELOW);

    /**
     * Map of values by name.
     */
    private static Map<String, BarcodeTextType> values_;

    /**
     * Map of values by JPOS value.
     */
    private static Map<Integer, BarcodeTextType> valuesByJpos_;

    /**
     * Static array of the instances sorted by name - cached to prevent unnecessary recurrent array creation.
     */
    private static BarcodeTextType[] sortedInstances_;

    /**
     * Stored trimmed and upper-cased, matching the keys forName() looks up.
     */
    private final String name_;

    private final int jposValue_;

    /**
     *  Get the instance for a given JPOS value, or null if no instance exists.
     *
     * @param argJposValue  the jpos value
     *
     * @return  The instance for a given JPOS value, or null if no instance exists.
     */
    public static BarcodeTextType forJposValue(int argJposValue) {
        // Returns null for any value other than the three JPOS constants.
        return valuesByJpos_.get(argJposValue);
    }

    /**
     * Finds the Barcode Text Type instance matching the passed name.
     * @param argName name of the instance to look up
     * @return barcode text type instance; {@code null} if instance not found
     */
    public static BarcodeTextType forName(String argName) {
        if (argName == null) {
            return null;
        }
        // Lookup ignores surrounding spaces and case, so " below " finds BELOW.
        final String name = argName.trim().toUpperCase();
        BarcodeTextType found = values_.get(name);

        if (found == null) {
            // An unknown name logs a warning with a stack trace and returns null rather than
            // throwing.
            logger_.warn("There is no instance of ["
                    + BarcodeTextType.class.getName() + "] named [" + argName
                    + "].", new Throwable("STACK TRACE"));
        }
        return found;
    }

    /**
     *  Get an array of all of the instances, sorted by name.
     *
     * @return  all of the instances, sorted by name.
     */
    public static BarcodeTextType[] getInstances() {
        // Built once on first call and shared afterwards, so callers must not modify the returned
        // array.
        if (sortedInstances_ == null) {
            BarcodeTextType[] instances = values_.values().toArray(new BarcodeTextType[0]);
            Arrays.sort(instances);
            sortedInstances_ = instances;
        }
        return sortedInstances_;
    }

    /**
     * Constructor - to prevent external construction.
     * @throws IllegalAccessError
     */
    protected BarcodeTextType() throws IllegalAccessError {
        // Present so subclasses cannot create extra instances, since every constructor path
        // throws.
        throw new IllegalAccessError();
    }

    /**
     * Constructor.
     *
     * @param argName name
     * @param argJposValue jpos value
     */
    private BarcodeTextType(String argName, int argJposValue) {
        name_ = argName.trim().toUpperCase();
        jposValue_ = argJposValue;

        // The maps are created here because the constants above are constructed before these
        // fields are reached in static order. Giving the map fields initializers would replace the
        // maps filled by the constants.
        if (values_ == null) {
            values_ = new HashMap<>();
            valuesByJpos_ = new HashMap<>();
        }

        values_.put(name_, this);
        valuesByJpos_.put(argJposValue, this);
    }

    /**
     * @param other
     * @return [<0 - lesser], [0 - equal], [>0 - greater]
     *         the name comparison...
     */
    @Override
    public int compareTo(BarcodeTextType other) {
        // Orders by name only, so getInstances() yields ABOVE, BELOW, NONE.
        return name_.compareTo(other.name_);
    }

    /**
     *
     *
     * @param argObj object
     *
     * @return  Are they equal.
     */
    @Override
    public boolean equals(Object argObj) {
        if (this == argObj) {
            return true;
        }
        if (!(argObj instanceof BarcodeTextType)) {
            return false;
        }
        // Compares both name and JPOS value. hashCode uses the name alone, which stays consistent
        // with this.
        return ((jposValue_ == ((BarcodeTextType) argObj).jposValue_) && (name_.equals(((BarcodeTextType) argObj).name_)));
    }

    /**
     * Get the name.
     *
     * @return  The name.
     */
    public String getName() {
        return name_;
    }

    /**
     *
     *
     * @return  What is the hashcode.
     */
    @Override
    public int hashCode() {
        return name_.hashCode();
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
        return getName();
    }

    /**
     *
     *
     * @return  what do we resolve to.
     */
    Object readResolve() {
        // Deserialization returns the shared constant for the stored JPOS value, so identity
        // comparison with NONE, ABOVE and BELOW keeps working.
        return forJposValue(jposValue_);
    }

}
