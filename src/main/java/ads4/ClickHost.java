/*
 * An implementation receives a single boolean through handleClick.
 */
package ads4;

public interface ClickHost {
    void handleClick(boolean clicked);
}
