// Stand-in for libGDX's RotateToAction: eases the actor's rotation to an angle.
package w3;

import q3.Interpolation;

public class RotateToAction extends TemporalAction {
    private final float end;
    private float start;

    public RotateToAction(float rotation, float duration, Interpolation interpolation) {
        super(duration, interpolation);
        end = rotation;
    }

    @Override
    protected void begin() {
        start = actor.getRotation();
    }

    @Override
    protected void update(float percent) {
        actor.setRotation(lerp(start, end, percent));
    }
}
