// Stand-in for libGDX's scene2d Group (bundled names v3.e_2 / v3.Group): an actor holding child actors.
package v3;

import c3.a_2;

import com.badlogic.gdx.utils.SnapshotArray;

import q3.Vector2;

import scene2d.Stage;

public class Group extends Actor {
    private final SnapshotArray<Actor> children = new SnapshotArray<>(true, 4, Actor.class);
    private final Vector2 tmp = new Vector2();

    @Override
    public void j(float delta) {
        super.j(delta);
        Actor[] actors = children.begin();
        for (int i = 0, n = children.size; i < n; i++)
            actors[i].act(delta);
        children.end();
    }

    @Override
    public void s(a_2 batch, float parentAlpha) {
        // Children are drawn without the group's position, rotation or scale, unlike libGDX, which
        // applies the group's transform, or offsets the children by its position, before drawing
        // them.
        parentAlpha *= getColor().a;
        Actor[] actors = children.begin();
        for (int i = 0, n = children.size; i < n; i++)
            if (actors[i].isVisible())
                actors[i].draw(batch, parentAlpha);
        children.end();
    }

    /** Children are tried front to back; a disabled group hides its whole subtree. */
    @Override
    public Actor hit(float x, float y, boolean touchable) {
        if (touchable && getTouchable() == Touchable.disabled || !isVisible())
            return null;
        for (int i = children.size - 1; i >= 0; i--) {
            Actor child = children.get(i);
            child.parentToLocalCoordinates(tmp.set(x, y));
            Actor hit = child.hit(tmp.x, tmp.y, touchable);
            if (hit != null)
                return hit;
        }
        return super.hit(x, y, touchable);
    }

    public void addActor(Actor actor) {
        if (actor.parent != null) {
            if (actor.parent == this)
                return;
            actor.parent.removeActor(actor, false);
        }
        children.add(actor);
        actor.parent = this;
        actor.setStage(getStage());
    }

    public void z0(Actor actor) {
        addActor(actor);
    }

    public boolean removeActor(Actor actor) {
        return removeActor(actor, true);
    }

    /** unfocus: the stage's touch focus on the actor's listeners is cancelled. */
    public boolean removeActor(Actor actor, boolean unfocus) {
        if (!children.removeValue(actor, true))
            return false;
        if (unfocus && getStage() != null)
            getStage().cancelTouchFocus(actor);
        actor.parent = null;
        actor.setStage(null);
        return true;
    }

    public boolean L0(Actor actor) {
        return removeActor(actor);
    }

    public void clearChildren() {
        Actor[] actors = children.begin();
        for (int i = 0, n = children.size; i < n; i++) {
            if (getStage() != null)
                getStage().cancelTouchFocus(actors[i]);
            actors[i].parent = null;
            actors[i].setStage(null);
        }
        children.end();
        children.clear();
    }

    @Override
    public void n() {
        super.n();
        clearChildren();
    }

    @Override
    public void setStage(Stage stage) {
        super.setStage(stage);
        for (int i = 0; i < children.size; i++)
            children.get(i).setStage(stage);
    }

    public SnapshotArray<Actor> getChildren() {
        return children;
    }

    public SnapshotArray<Actor> J0() {
        return getChildren();
    }

    /** getChild(index) */
    public Actor I0(int index) {
        return children.get(index);
    }
}
