// Stand-in for libGDX's MathUtils (bundled names q3.g_2 / q3.MathUtils).
package q3;

import java.util.Random;

public class MathUtils {
    /**
     * This is java.util.Random, where libGDX uses RandomXS128, so seeded sequences differ.
     */
    public static final Random random = new Random();

    /** Random int from start to end, both included. */
    public static int random(int start, int end) {
        return start + random.nextInt(end - start + 1);
    }

    public static int l(int start, int end) {
        return random(start, end);
    }

    /** round(value) */
    public static int m(float value) {
        return Math.round(value);
    }

    /** clamp(value, min, max) */
    public static float a(float value, float min, float max) {
        return value < min ? min : value > max ? max : value;
    }
}
