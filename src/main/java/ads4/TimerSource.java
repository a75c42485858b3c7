/*
 * Declares no members; implementing it adds nothing but the type.
 */
package ads4;

public interface TimerSource {
}
