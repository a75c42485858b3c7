// Stand-in for libGDX's scene2d Action (bundled names v3.a_2 / v3.Action): work an actor does over frames.
package v3;

public abstract class Action {
    protected Actor actor;

    /** act(delta): true once the action is finished. */
    public boolean a(float delta) {
        // Finishes at once here, whereas libGDX leaves act abstract.
        return true;
    }

    public boolean act(float delta) {
        return a(delta);
    }

    public void restart() {
    }

    public Actor getActor() {
        return actor;
    }

    public void setActor(Actor actor) {
        this.actor = actor;
    }
}
