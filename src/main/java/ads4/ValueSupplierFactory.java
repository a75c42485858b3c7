/*
 * Hands out one ObjectSupplierFactory, which is created when the class loads and shared by all
 * callers.
 */
package ads4;

public final class ValueSupplierFactory {
    public static final ObjectSupplierFactory INSTANCE = new ObjectSupplierFactory();

    public static ObjectSupplierFactory get() {
        return INSTANCE;
    }
}
