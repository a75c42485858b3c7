/*
 * Declares no members; it names a type and nothing more.
 */
package ads4;

public interface FrameFormat {
}
