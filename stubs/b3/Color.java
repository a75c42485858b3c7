// Stand-in for libGDX's Color (bundled names b3.b_2 / b3.Color): an RGBA colour with float components.
package b3;

public class Color {
    /** WHITE */
    public static final Color e = new Color(1, 1, 1, 1);

    public float r, g, b, a;

    public Color() {
    }

    public Color(float r, float g, float b, float a) {
        set(r, g, b, a);
    }

    public Color(Color color) {
        set(color);
    }

    /**
     * Stores components unclamped; libGDX's Color.set clamps each to 0..1.
     */
    public Color set(float r, float g, float b, float a) {
        this.r = r;
        this.g = g;
        this.b = b;
        this.a = a;
        return this;
    }

    public Color set(Color color) {
        return set(color.r, color.g, color.b, color.a);
    }
}
