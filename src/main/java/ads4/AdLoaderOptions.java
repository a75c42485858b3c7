/*
 * Declares no members; its implementations are passed to AdLoader as its options.
 */
package ads4;

public interface AdLoaderOptions {
}
