// Stand-in for spine-libgdx's SkeletonRenderer: the attachments here carry no images, so drawing a skeleton paints nothing.
package skeleton;

import c3.a_2;

import polygon.PolygonBatcher;

public class SkeletonDrawer {
    public boolean premultipliedAlpha;

    public void setPremultipliedAlpha(boolean premultipliedAlpha) {
        this.premultipliedAlpha = premultipliedAlpha;
    }

    public void draw(a_2 batch, SkeletonModel skeleton) {
    }

    /** draw(TwoColorPolygonBatch, Skeleton) */
    public void drawPolygons(PolygonBatcher batch, SkeletonModel skeleton) {
        draw(batch, skeleton);
    }
}
