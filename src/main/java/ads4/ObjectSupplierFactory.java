package ads4;

// Hands out a new ValueHolder on every call.
public final class ObjectSupplierFactory implements ValueSupplier {
    @Override
    public final Object create() {
        return new ValueHolder();
    }

    /**
     * Delegates to ValueSupplierFactory instead of building an instance here.
     */
    public static ObjectSupplierFactory get() {
        return ValueSupplierFactory.get();
    }
}
