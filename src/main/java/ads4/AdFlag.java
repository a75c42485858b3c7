/*
 * Pairs a flag's key with its default, which is stored as Object, so numbers and booleans arrive
 * boxed.
 */
package ads4;

public final class AdFlag {
    public final String name;
    public final Object defaultValue;

    public AdFlag(String name, Object defaultValue) {
        this.name = name;
        this.defaultValue = defaultValue;
    }
}
