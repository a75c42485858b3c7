// Stand-in for libGDX's Vector2 (bundled names q3.m_2 / q3.Vector2): a 2D point.
package q3;

public class Vector2 {
    public float x, y;

    public Vector2() {
    }

    public Vector2(float x, float y) {
        set(x, y);
    }

    public Vector2 set(float x, float y) {
        this.x = x;
        this.y = y;
        return this;
    }
}
