/*
 * A marker interface with no methods for implementations to provide.
 */
package ads4;

public interface BufferSource {
}
