/*
 * Declares no members; it serves only as a type to implement or pass.
 */
package ads4;

public interface AdSizeModule {
}
