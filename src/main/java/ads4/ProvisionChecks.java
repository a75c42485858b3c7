/*
 * Passes a value through unchanged, or throws NullPointerException with a fixed message when the
 * value is null.
 */
package ads4;

public final class ProvisionChecks {
    public static <T> T checkNotNull(T value) {
        if (value == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return value;
    }
}
