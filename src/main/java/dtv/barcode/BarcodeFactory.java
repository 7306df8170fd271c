package dtv.barcode;

import dtv.barcode.oblavia.OblaViaBarcodeFactory;
import dtv.barcode.zxing.ZxingBarcodeFactory;

import java.awt.Image;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Factory for {@link IBarcodeInfo} barcodes
 */
public class BarcodeFactory implements IBarcodeFactory {
    /**
     * Logging only; delegate selection and the empty match are reported through it.
     */
    private static final Logger LOG = LogManager.getLogger(BarcodeFactory.class);

    /** Set this system property to allow for custom overrides.  */
    public static final String SYSTEM_PROPERTY = BarcodeFactory.class.getName();

    /**
     * Chosen once when the class loads and never reassigned, so a custom factory must be named by
     * the system property before this class is first used.
     */
    private static IBarcodeFactory INSTANCE;
    static {
        // When the property is unset this is null, Class.forName throws, and the catch below falls
        // back to the default factory.
        String className = System.getProperty(SYSTEM_PROPERTY);
        IBarcodeFactory instance;
        try {
            // The named class needs a public no-argument constructor and must implement
            // IBarcodeFactory. Any failure, including a ClassCastException, falls back to the
            // default.
            instance = (IBarcodeFactory) Class.forName(className).getConstructor().newInstance();
        } catch (Throwable ex) {
            instance = new BarcodeFactory();
        }
        INSTANCE = instance;
    }

    /**
     * Returns the default barcode factory instance.
     * @return the non-null, default barcode factory instance
     */
    public static IBarcodeFactory getInstance() {
        return INSTANCE;
    }

    /** {@inheritDoc} */
    @Override
    public Image asImage(IBarcodeInfo argBarcodeRenderer)
            throws IOException {
        // Precondition: some delegate handles this info. handles() reports whether one does.
        IBarcodeFactory delegate = getDelegate(argBarcodeRenderer);
        return delegate.asImage(argBarcodeRenderer);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public byte[] asPng(IBarcodeInfo argBarcodeRenderer)
            throws IOException {
        IBarcodeFactory delegate = getDelegate(argBarcodeRenderer);
        return delegate.asPng(argBarcodeRenderer);
    }

    /** {@inheritDoc} */
    @Override
    public boolean handles(IBarcodeInfo argBarcodeRenderer) {
        // False when no delegate matches, including when the delegate list is empty.
        return getDelegate(argBarcodeRenderer) != null;
    }

    /**
     * Null until set or first used. Null means the defaults from makeDefaultDelegates(). Order
     * matters because the first match wins.
     */
    private List<IBarcodeFactory> factories_;

    /**
     * All factories are evaluated against an {@link IBarcodeInfo}. The first factory found that
     * returns {@code true} for the supplied {@link IBarcodeInfo} type will be selected.
     * @param argFactories the factories to evaluate
     */
    public synchronized void setFactories(List<IBarcodeFactory> argFactories) {
        // Replaces the list without copying. Passing null restores the defaults on next use.
        factories_ = argFactories;
    }

    /**
     * Creates the list of delegates. Subclasses may override this
     * method to specify a preferred set of delegates.
     * @return the list of delegates responsible for making barcode images
     */
    protected List<IBarcodeFactory> makeDefaultDelegates() {
        LOG.info("using default delegates");
        // OblaVia is listed first, so it wins for any type both delegates handle.
        return Arrays.asList(new OblaViaBarcodeFactory(), new ZxingBarcodeFactory());
    }

    /**
     * Returns the delegate that can support the supplied type, may
     * return {@code null}.
     * @return the delegate
     */
    private synchronized IBarcodeFactory getDelegate(IBarcodeInfo argBarcodeRenderer) {
        // Created lazily under the lock, so subclass overrides of makeDefaultDelegates() run after
        // construction.
        if (factories_ == null) {
            factories_ = makeDefaultDelegates();
        }
        for (IBarcodeFactory fact : factories_) {
            LOG.debug("evaluating {}", fact);
            if (fact.handles(argBarcodeRenderer)) {
                LOG.debug("returning {}", fact);
                return fact;
            }
        }
        // Needs a non-null argument, since getType() is called on it here.
        LOG.warn("no barcode factory delegate for {}", argBarcodeRenderer.getType());
        return null;
    }
}
