/*
 * A single callback that takes its source as an untyped Object.
 */
package ads4;

public interface ParamsApplier {
    void applyParams(Object source);
}
