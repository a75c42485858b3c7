/*
 * Declares no members, so implementing it adds no methods to a class.
 */
package ads4;

public interface BaseComponentBuilder {
}
