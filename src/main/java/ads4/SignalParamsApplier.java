/*
 * Casts its argument to ParamsSource and reads the ParamsValue it holds.
 */
package ads4;

public final class SignalParamsApplier implements ParamsApplier {
    @Override
    public final void applyParams(Object source) {
        ParamsSource wrapper = (ParamsSource) source;
        ParamsValue value = wrapper.value;
    }
}
