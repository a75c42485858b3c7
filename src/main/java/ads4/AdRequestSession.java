/*
 * Holds the AdLoader for one request session; the reference is fixed at construction.
 */
package ads4;

public final class AdRequestSession {
    public final AdLoader adLoader;

    public AdRequestSession(AdLoader adLoader) {
        this.adLoader = adLoader;
    }
}
