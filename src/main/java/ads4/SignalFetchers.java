/*
 * Each call to create returns a new SignalFetcher, so no instance is shared.
 */
package ads4;

public final class SignalFetchers {
    public static SignalFetcher create() {
        return new SignalFetcher();
    }
}
