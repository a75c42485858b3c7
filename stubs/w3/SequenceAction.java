// Stand-in for libGDX's SequenceAction: runs its actions one after another, the next one from the following frame.
package w3;

import v3.Action;

public class SequenceAction extends ParallelAction {
    private int index;

    public SequenceAction(Action... actions) {
        super(actions);
    }

    @Override
    public boolean a(float delta) {
        if (index >= actions.size)
            return true;
        if (actions.get(index).act(delta)) {
            if (actor == null)
                return true;
            index++;
            return index >= actions.size;
        }
        return false;
    }

    @Override
    public void restart() {
        super.restart();
        index = 0;
    }
}
