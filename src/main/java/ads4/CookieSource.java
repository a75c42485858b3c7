/*
 * Declares no members; implementations gain only this type.
 */
package ads4;

public interface CookieSource {
}
