// Stand-in for libGDX's TextureRegionDrawable (bundled names y3.k_2 / TextureRegionDrawable): a Drawable showing one texture region.
package y3;

import c3.a_2;
import c3.h_2;

public class TextureRegionDrawable implements Drawable {
    /**
     * This stub's region is final and its minimum size always follows it, while libGDX stores a
     * settable minimum size and offers setRegion.
     */
    private final h_2 region;

    public TextureRegionDrawable(h_2 region) {
        this.region = region;
    }

    /** getRegion() */
    public h_2 q() {
        return region;
    }

    @Override
    public float getMinWidth() {
        return region.getRegionWidth();
    }

    @Override
    public float getMinHeight() {
        return region.getRegionHeight();
    }

    @Override
    public void draw(a_2 batch, float x, float y, float originX, float originY, float width, float height, float scaleX, float scaleY, float rotation) {
        batch.draw(region, x, y, originX, originY, width, height, scaleX, scaleY, rotation);
    }
}
