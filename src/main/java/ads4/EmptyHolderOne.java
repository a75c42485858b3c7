package ads4;

/**
 * Declares an empty, non-final public class with no members of its own.
 */
public class EmptyHolderOne {
}
