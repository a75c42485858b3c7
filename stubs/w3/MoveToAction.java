// Stand-in for libGDX's MoveToAction (bundled names w3.f_2 / w3.MoveToAction): eases the actor's aligned point to a position.
package w3;

import q3.Interpolation;

public class MoveToAction extends TemporalAction {
    private final float endX, endY;
    private final int alignment;
    private float startX, startY;

    public MoveToAction(float x, float y, int alignment, float duration, Interpolation interpolation) {
        super(duration, interpolation);
        endX = x;
        endY = y;
        this.alignment = alignment;
    }

    @Override
    protected void begin() {
        startX = actor.getX(alignment);
        startY = actor.getY(alignment);
    }

    @Override
    protected void update(float percent) {
        actor.setPosition(lerp(startX, endX, percent), lerp(startY, endY, percent), alignment);
    }
}
