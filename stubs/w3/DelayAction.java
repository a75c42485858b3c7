// Stand-in for libGDX's DelayAction (bundled name w3.DelayAction): waits, then runs its action with the time left over.
package w3;

import v3.Action;

public class DelayAction extends DelegateAction {
    private final float duration;
    private float time;

    public DelayAction(float duration, Action action) {
        super(action);
        this.duration = duration;
    }

    @Override
    public boolean a(float delta) {
        if (time < duration) {
            time += delta;
            if (time < duration)
                return false;
            delta = time - duration;
        }
        return action == null || action.act(delta);
    }

    @Override
    public void restart() {
        super.restart();
        time = 0;
    }
}
