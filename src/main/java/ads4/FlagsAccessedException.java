/*
 * A checked exception that carries only a message, which it passes to Exception.
 */
package ads4;

public final class FlagsAccessedException extends Exception {
    public FlagsAccessedException(String message) {
        super(message);
    }
}
