/*
 * Declares no members; implementations carry only this type.
 */
package ads4;

public interface HeaderSource {
}
