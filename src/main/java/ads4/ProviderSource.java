/*
 * Supplies an Object from create; subtypes such as CollectionProvider narrow the return type.
 */
package ads4;

public interface ProviderSource {
    Object create();
}
