/*
 * An abstract class with no members; subclasses gain only a common supertype.
 */
package ads4;

public abstract class BaseComponent {
}
