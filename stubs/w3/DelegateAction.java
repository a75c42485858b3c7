// Stand-in for libGDX's DelegateAction: an action wrapping another one.
package w3;

import v3.Action;
import v3.Actor;

public abstract class DelegateAction extends Action {
    /**
     * Final here, whereas libGDX's DelegateAction lets setAction replace it.
     */
    protected final Action action;

    protected DelegateAction(Action action) {
        this.action = action;
    }

    @Override
    public void setActor(Actor actor) {
        if (action != null)
            action.setActor(actor);
        super.setActor(actor);
    }

    @Override
    public void restart() {
        if (action != null)
            action.restart();
    }
}
