/*
 * Declares no members, so any class can implement it as a plain marker.
 */
package ads4;

public interface AdRequestHandle {
}
