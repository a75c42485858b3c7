/*
 * Reports a size as an int through its single method.
 */
package ads4;

public interface SizedSource {
    int getSize();
}
