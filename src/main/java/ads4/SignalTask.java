/*
 * Runs as a Callable whose result is always null, so whoever calls it must accept a null
 * SignalWriter.
 */
package ads4;

import java.util.concurrent.Callable;

/**
 * A signal source task; it has no signals of its own to add, so it yields no writer.
 */
public final class SignalTask implements Callable<SignalWriter> {
    @Override
    public SignalWriter call() {
        return null;
    }
}
