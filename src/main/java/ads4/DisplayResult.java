/*
 * A type with no members, which NativeDisplayController stores as its last result.
 */
package ads4;

public interface DisplayResult {
}
