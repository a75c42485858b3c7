package ads4;

/**
 * A provider built by the dependency graph itself.
 */
public interface ValueSupplier extends ProviderSource {
}
