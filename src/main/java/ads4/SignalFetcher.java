/*
 * A concrete class with no members; SignalFetchers creates fresh instances of it.
 */
package ads4;

public class SignalFetcher {
}
