// Stand-in for libGDX's Pixmap (bundled name b3.k_2): an RGBA8888 image in memory.
package b3;

public class k_2 {
    /** Format */
    public enum c_2 {RGBA8888}

    public final int width, height;
    public int[] pixels;
    private int color;

    public k_2(int width, int height, c_2 format) {
        this.width = width;
        this.height = height;
        pixels = new int[width * height];
    }

    /** setColor(Color) */
    public void z(Color c) {
        // Packs without clamping, unlike libGDX's Color.rgba8888, so components above 1 spill into
        // other bytes.
        color = (int) (c.r * 255) << 24 | (int) (c.g * 255) << 16 | (int) (c.b * 255) << 8 | (int) (c.a * 255);
    }

    /** fillRectangle(x, y, width, height) */
    public void t(int x, int y, int w, int h) {
        for (int row = Math.max(y, 0); row < Math.min(y + h, height); row++)
            for (int col = Math.max(x, 0); col < Math.min(x + w, width); col++)
                pixels[row * width + col] = color;
    }

    public void dispose() {
        pixels = null;
    }
}
