// Stand-in for libGDX's Batch interface (bundled name c3.a_2): what actors and effects draw into.
package c3;

import b3.Color;

import com.badlogic.gdx.math.Matrix4;

public interface a_2 {
    void begin();

    void end();

    void setColor(float r, float g, float b, float a);

    void setColor(Color color);

    Color getColor();

    void draw(h_2 region, float x, float y, float originX, float originY, float width, float height, float scaleX, float scaleY, float rotation);

    void setBlendFunction(int srcFunc, int dstFunc);

    Matrix4 getProjectionMatrix();

    Matrix4 getTransformMatrix();

    void setProjectionMatrix(Matrix4 projection);

    void setTransformMatrix(Matrix4 transform);
}
