// Stand-in for spine-libgdx's TwoColorPolygonBatch: a batch with the premultiplied-alpha switch.
package polygon;

import batch.SpriteBatch;

public class PolygonBatcher extends SpriteBatch {
    public boolean premultipliedAlpha;

    public PolygonBatcher() {
        super(2000);
    }

    public void setPremultipliedAlpha(boolean premultipliedAlpha) {
        this.premultipliedAlpha = premultipliedAlpha;
    }
}
