/*
 * A final class with no members, so it has only the default constructor.
 */
package ads4;

public final class ValueHolder {
}
