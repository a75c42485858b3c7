// Stand-in for libGDX's ParallelAction: runs its actions together until all are finished.
package w3;

import com.badlogic.gdx.utils.Array;

import v3.Action;
import v3.Actor;

public class ParallelAction extends Action {
    protected final Array<Action> actions;
    private boolean complete;

    public ParallelAction(Action... actions) {
        this.actions = new Array<>(actions);
    }

    @Override
    public boolean a(float delta) {
        // libGDX's ParallelAction detaches its pool while the children act and restores it
        // afterwards; this stub has no pool handling.
        if (complete)
            return true;
        complete = true;
        for (int i = 0, n = actions.size; i < n && actor != null; i++) {
            Action action = actions.get(i);
            if (action.getActor() != null && !action.act(delta))
                complete = false;
            if (actor == null)
                return true;
        }
        return complete;
    }

    @Override
    public void restart() {
        complete = false;
        for (int i = 0; i < actions.size; i++)
            actions.get(i).restart();
    }

    @Override
    public void setActor(Actor actor) {
        for (int i = 0; i < actions.size; i++)
            actions.get(i).setActor(actor);
        super.setActor(actor);
    }
}
