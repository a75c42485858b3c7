/*
 * Shared Color constants plus a factory for greys. grayWithAlpha returns a new Color on each call,
 * so callers may change it.
 */
package scene;

import b3.Color;

/**
 * The colours the screens tint actors and labels with. The constants are shared, so they are only
 * ever copied (setColor, color actions), never changed.
 */
public class Palette {
    public static final Color WHITE = new Color(1, 1, 1, 1);
    /** White at alpha 0: a fade-in from it changes only the alpha. */
    public static final Color TRANSPARENT = new Color(1, 1, 1, 0);
    /** Text on the light popups. */
    public static final Color BROWN = new Color(0.545f, 0.271f, 0.075f, 1);
    public static final Color GREEN = new Color(0, 1, 0, 1);
    /**
     * Red stays at 1 while green and blue drop to 0.6, which gives a pale red.
     */
    public static final Color LIGHT_RED = new Color(1, 0.6f, 0.6f, 1);

    /** A new grey of the given brightness and alpha: 1 is white, 0.6 dims an actor it tints. */
    public static Color grayWithAlpha(float gray, float alpha) {
        return new Color(gray, gray, gray, alpha);
    }
}
