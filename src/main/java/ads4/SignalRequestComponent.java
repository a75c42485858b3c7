/*
 * Declares no members; it serves only as a type.
 */
package ads4;

public interface SignalRequestComponent {
}
