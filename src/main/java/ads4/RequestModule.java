/*
 * Declares no members; it exists as a type for others to implement.
 */
package ads4;

public interface RequestModule {
}
