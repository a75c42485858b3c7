/*
 * Each create call takes the set from the provider, cast to CollectionProvider, and wraps it in a
 * new SetHolderTwo.
 */
package ads4;

public final class SetSupplierFactoryTwo implements ValueSupplier {
    public final ProviderSource setProvider;

    public SetSupplierFactoryTwo(ProviderSource setProvider) {
        this.setProvider = setProvider;
    }

    @Override
    public final Object create() {
        return new SetHolderTwo(((CollectionProvider) this.setProvider).create());
    }
}
