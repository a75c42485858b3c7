// Stand-in for libGDX's TextureRegion (bundled name c3.h_2): a rectangle of a texture, in pixels.
package c3;

import b3.m_2;

public class h_2 {
    public m_2 texture;
    public int regionX, regionY, regionWidth, regionHeight;

    public h_2(m_2 texture) {
        this(texture, 0, 0, texture.getWidth(), texture.getHeight());
    }

    /**
     * Stores pixels as given; libGDX's TextureRegion also keeps UVs and reports negative sizes as
     * absolute.
     */
    public h_2(m_2 texture, int x, int y, int width, int height) {
        this.texture = texture;
        regionX = x;
        regionY = y;
        regionWidth = width;
        regionHeight = height;
    }

    /** getTexture() */
    public m_2 f() {
        return texture;
    }

    /** getRegionX() */
    public int d() {
        return regionX;
    }

    /** getRegionY() */
    public int e() {
        return regionY;
    }

    public int getRegionWidth() {
        return regionWidth;
    }

    public int getRegionHeight() {
        return regionHeight;
    }

    public int b() {
        return getRegionHeight();
    }
}
