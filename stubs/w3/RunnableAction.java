// Stand-in for libGDX's RunnableAction (bundled names w3.m_2 / w3.RunnableAction): runs a Runnable once.
package w3;

import v3.Action;

public class RunnableAction extends Action {
    private final Runnable runnable;
    private boolean ran;

    public RunnableAction(Runnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public boolean a(float delta) {
        if (!ran) {
            ran = true;
            runnable.run();
        }
        return true;
    }

    @Override
    public void restart() {
        ran = false;
    }
}
