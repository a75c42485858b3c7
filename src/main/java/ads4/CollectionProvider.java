/*
 * Narrows ProviderSource's create to return a Set through a covariant override.
 */
package ads4;

import java.util.Set;

public interface CollectionProvider extends ProviderSource {
    @Override
    Set create();
}
