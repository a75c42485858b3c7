// Stand-in for the bundled PolygonSpriteBatch: keeps the state of a batch (drawing, colour, matrices, blending) and paints nothing.
package batch;

import b3.Color;

import c3.a_2;
import c3.h_2;

import com.badlogic.gdx.math.Matrix4;

public class SpriteBatch implements a_2 {
    private final Color color = new Color(1, 1, 1, 1);
    /**
     * Both start as identity; libGDX's batch starts with a screen-sized orthographic projection.
     */
    private final Matrix4 projection = new Matrix4(), transform = new Matrix4();
    public int blendSrc = 770, blendDst = 771;
    public boolean drawing;

    public SpriteBatch(int maxVertices) {
        if (maxVertices > 32767)
            throw new IllegalArgumentException("Can't have more than 32767 vertices per batch: " + maxVertices);
    }

    public void begin() {
        if (drawing) throw new IllegalStateException("SpriteBatch.end must be called before begin.");
        drawing = true;
    }

    public void end() {
        if (!drawing) throw new IllegalStateException("SpriteBatch.begin must be called before end.");
        drawing = false;
    }

    public void setColor(float r, float g, float b, float a) {
        color.r = r;
        color.g = g;
        color.b = b;
        color.a = a;
    }

    public void setColor(Color tint) {
        setColor(tint.r, tint.g, tint.b, tint.a);
    }

    /**
     * Edits to the returned colour apply at once here; libGDX keeps a packed copy that only
     * setColor updates.
     */
    public Color getColor() {
        return color;
    }

    public void draw(h_2 region, float x, float y, float originX, float originY, float width, float height, float scaleX, float scaleY, float rotation) {
        if (!drawing) throw new IllegalStateException("SpriteBatch.begin must be called before draw.");
    }

    public void setBlendFunction(int srcFunc, int dstFunc) {
        blendSrc = srcFunc;
        blendDst = dstFunc;
    }

    public Matrix4 getProjectionMatrix() {
        return projection;
    }

    public Matrix4 getTransformMatrix() {
        return transform;
    }

    public void setProjectionMatrix(Matrix4 matrix) {
        projection.set(matrix);
    }

    public void setTransformMatrix(Matrix4 matrix) {
        transform.set(matrix);
    }
}
