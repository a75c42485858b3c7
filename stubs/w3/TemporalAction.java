// Stand-in for libGDX's TemporalAction: an action that eases a value from its start to its end over a duration.
package w3;

import q3.Interpolation;

import v3.Action;

public abstract class TemporalAction extends Action {
    private final float duration;
    private final Interpolation interpolation;
    private float time;
    private boolean began, complete;

    protected TemporalAction(float duration, Interpolation interpolation) {
        this.duration = duration;
        this.interpolation = interpolation;
    }

    @Override
    public boolean a(float delta) {
        if (complete)
            return true;
        if (!began) {
            begin();
            began = true;
        }
        time += delta;
        complete = time >= duration;
        float percent = complete ? 1 : time / duration;
        // Unlike libGDX's TemporalAction, there is no reverse flag and no end() call once
        // complete.
        update(interpolation != null ? interpolation.apply(percent) : percent);
        return complete;
    }

    /** Reads the start values from the actor, on the first frame. */
    protected abstract void begin();

    protected abstract void update(float percent);

    @Override
    public void restart() {
        time = 0;
        began = false;
        complete = false;
    }

    static float lerp(float start, float end, float percent) {
        return percent == 1 ? end : start + (end - start) * percent;
    }
}
