/*
 * One method, which writes signals into a target passed as Object.
 */
package ads4;

public interface SignalWriter {
    void fillSignals(Object target);
}
