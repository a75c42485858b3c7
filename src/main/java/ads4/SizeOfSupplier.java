/*
 * Static helper that returns the size a SizedSource reports through getSize.
 */
package ads4;

public final class SizeOfSupplier {

    public static int sizeOf(SizedSource source) {
        return source.getSize();
    }
}
