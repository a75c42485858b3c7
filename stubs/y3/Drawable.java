// Stand-in for libGDX's scene2d Drawable: something an Image draws into its bounds.
package y3;

import c3.a_2;

/**
 * This stub lacks libGDX Drawable's padding, setters and five-argument draw.
 */
public interface Drawable {
    float getMinWidth();

    float getMinHeight();

    void draw(a_2 batch, float x, float y, float originX, float originY, float width, float height, float scaleX, float scaleY, float rotation);
}
