// Stand-in for libGDX's ScaleToAction: eases the actor's scale.
package w3;

import q3.Interpolation;

public class ScaleToAction extends TemporalAction {
    private final float endX, endY;
    private float startX, startY;

    public ScaleToAction(float x, float y, float duration, Interpolation interpolation) {
        super(duration, interpolation);
        endX = x;
        endY = y;
    }

    @Override
    protected void begin() {
        // Always the actor, whereas libGDX reads the action's target, which setTarget can change.
        startX = actor.getScaleX();
        startY = actor.getScaleY();
    }

    @Override
    protected void update(float percent) {
        actor.setScale(lerp(startX, endX, percent), lerp(startY, endY, percent));
    }
}
