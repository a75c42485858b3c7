/*
 * Provides one value, typed only as Object, from provideValue.
 */
package ads4;

public interface SourceModule {
    Object provideValue();
}
