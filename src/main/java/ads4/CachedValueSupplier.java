/*
 * Passes each create call to the SourceModule's provideValue and returns its result.
 */
package ads4;

public final class CachedValueSupplier implements ValueSupplier {

    public final SourceModule source;

    public CachedValueSupplier(SourceModule source) {
        this.source = source;
    }

    @Override
    public final Object create() {
        return source.provideValue();
    }
}
