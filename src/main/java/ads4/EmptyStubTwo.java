package ads4;

/**
 * Declares an empty final public class with no fields or methods.
 */
public final class EmptyStubTwo {
}
