// Stand-in for libGDX's RemoveActorAction: removes its actor from the parent, once.
package w3;

import v3.Action;

public class RemoveActorAction extends Action {
    private boolean removed;

    @Override
    public boolean a(float delta) {
        if (!removed) {
            removed = true;
            actor.remove();
        }
        return true;
    }

    @Override
    public void restart() {
        removed = false;
    }
}
