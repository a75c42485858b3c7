// Stand-in for libGDX's RotateByAction: turns the actor by an amount, spread over the duration.
package w3;

import q3.Interpolation;

public class RotateByAction extends TemporalAction {
    private final float amount;
    private float lastPercent;

    public RotateByAction(float amount, float duration, Interpolation interpolation) {
        super(duration, interpolation);
        this.amount = amount;
    }

    @Override
    protected void begin() {
        lastPercent = 0;
    }

    @Override
    protected void update(float percent) {
        actor.rotateBy(amount * (percent - lastPercent));
        lastPercent = percent;
    }
}
