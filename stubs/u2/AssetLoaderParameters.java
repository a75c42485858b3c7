// Stand-in for libGDX's AssetLoaderParameters: the base of the parameters a load call may carry.
package u2;

/**
 * Carries no loaded callback, unlike libGDX, whose parameters can name one to call when the asset
 * is loaded.
 */
public class AssetLoaderParameters<T> {
}
