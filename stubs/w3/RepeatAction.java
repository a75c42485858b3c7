// Stand-in for libGDX's RepeatAction: runs its action count times, or forever when count is -1.
package w3;

import v3.Action;

public class RepeatAction extends DelegateAction {
    private final int count;
    private int executed;

    public RepeatAction(int count, Action action) {
        super(action);
        this.count = count;
    }

    @Override
    public boolean a(float delta) {
        if (executed == count)
            return true;
        if (action.act(delta)) {
            if (count > 0)
                executed++;
            if (executed == count)
                return true;
            action.restart();
        }
        return false;
    }

    @Override
    public void restart() {
        super.restart();
        executed = 0;
    }
}
