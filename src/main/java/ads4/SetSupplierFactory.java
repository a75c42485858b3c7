/*
 * Each create call casts the provider to CollectionProvider and wraps the set it returns in a new
 * SetHolder. A provider of another type fails with a ClassCastException.
 */
package ads4;

import java.util.Set;

public final class SetSupplierFactory implements ValueSupplier {
    public final ProviderSource setProvider;

    public SetSupplierFactory(ProviderSource setProvider) {
        this.setProvider = setProvider;
    }

    @Override
    public final SetHolder create() {
        CollectionProvider provider = (CollectionProvider) setProvider;
        Set set = provider.create();
        return new SetHolder(set);
    }
}
