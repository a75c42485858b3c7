// Stand-in for libGDX's scene2d Actor (bundled names v3.b_2 / v3.Actor): a node of the scene graph.
package v3;

import b3.Color;

import c3.a_2;

import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.SnapshotArray;

import q3.Vector2;

import scene2d.Stage;

/**
 * Where a member is called under both its bundled and its readable name, one of them does the work
 * and the other calls it; the bundled name does the work where project subclasses override it.
 */
public class Actor {
    Group parent;
    private Stage stage;
    private String name;
    private float x, y, width, height, originX, originY, scaleX = 1, scaleY = 1, rotation;
    private final Color color = new Color(1, 1, 1, 1);
    private boolean visible = true;
    private Touchable touchable = Touchable.enabled;
    private final Array<Action> actions = new Array<>(0);
    private final SnapshotArray<EventListener> listeners = new SnapshotArray<>(true, 0, EventListener.class);

    /** act(delta): runs the actions, removing those that finish. */
    public void j(float delta) {
        for (int i = 0; i < actions.size; i++) {
            Action action = actions.get(i);
            if (action.act(delta) && i < actions.size) {
                int index = actions.get(i) == action ? i : actions.indexOf(action, true);
                if (index != -1) {
                    actions.removeIndex(index);
                    action.setActor(null);
                    i--;
                }
            }
        }
    }

    public void act(float delta) {
        j(delta);
    }

    /** draw(batch, parentAlpha) */
    public void s(a_2 batch, float parentAlpha) {
    }

    public void draw(a_2 batch, float parentAlpha) {
        s(batch, parentAlpha);
    }

    public void addAction(Action action) {
        action.setActor(this);
        actions.add(action);
    }

    public void k(Action action) {
        addAction(action);
    }

    public void clearActions() {
        for (int i = actions.size - 1; i >= 0; i--)
            actions.get(i).setActor(null);
        actions.clear();
    }

    public void o() {
        clearActions();
    }

    public boolean addListener(EventListener listener) {
        // A null listener is stored here, unlike libGDX, which throws IllegalArgumentException for
        // it.
        if (listeners.contains(listener, true))
            return false;
        listeners.add(listener);
        return true;
    }

    public boolean m(EventListener listener) {
        return addListener(listener);
    }

    /** clearListeners() */
    public void p() {
        listeners.clear();
    }

    /** clear(): actions and listeners (and a group's children). */
    public void n() {
        clearActions();
        p();
    }

    /** Hands the event to this actor's listeners, then to each ancestor's (bubbling). */
    public void fire(InputEvent event) {
        // Only the bubbling pass runs, unlike libGDX, which first hands the event to capture
        // listeners from the root down to the target's parent.
        Array<Actor> chain = new Array<>();
        for (Actor actor = this; actor != null; actor = actor.parent)
            chain.add(actor);
        for (int i = 0; i < chain.size; i++) {
            Actor actor = chain.get(i);
            EventListener[] items = actor.listeners.begin();
            for (int l = 0, n = actor.listeners.size; l < n; l++)
                event.deliver(items[l], actor, this);
            actor.listeners.end();
        }
    }

    /** The deepest actor at the local point, or null. */
    public Actor hit(float x, float y, boolean touchable) {
        if (touchable && this.touchable != Touchable.enabled || !visible)
            return null;
        return x >= 0 && x < width && y >= 0 && y < height ? this : null;
    }

    public boolean isDescendantOf(Actor actor) {
        for (Actor a = this; a != null; a = a.parent)
            if (a == actor)
                return true;
        return false;
    }

    public boolean remove() {
        return parent != null && parent.removeActor(this, true);
    }

    public boolean W() {
        return remove();
    }

    public Group getParent() {
        return parent;
    }

    public Group C() {
        return getParent();
    }

    public Stage getStage() {
        return stage;
    }

    public void setStage(Stage stage) {
        this.stage = stage;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void r0(boolean visible) {
        setVisible(visible);
    }

    public Touchable getTouchable() {
        return touchable;
    }

    public void setTouchable(Touchable touchable) {
        this.touchable = touchable;
    }

    public void q0(Touchable touchable) {
        setTouchable(touchable);
    }

    public float getX() {
        return x;
    }

    public float J() {
        return getX();
    }

    public float getY() {
        return y;
    }

    public float L() {
        return getY();
    }

    public float getX(int alignment) {
        if ((alignment & Align.right) != 0)
            return x + width;
        return (alignment & Align.left) != 0 ? x : x + width / 2;
    }

    public float K(int alignment) {
        return getX(alignment);
    }

    public float getY(int alignment) {
        if ((alignment & Align.top) != 0)
            return y + height;
        return (alignment & Align.bottom) != 0 ? y : y + height / 2;
    }

    public float M(int alignment) {
        return getY(alignment);
    }

    public void setX(float x) {
        this.x = x;
    }

    public void t0(float x) {
        setX(x);
    }

    public void setPosition(float x, float y) {
        this.x = x;
        this.y = y;
    }

    /** Places the given point of the actor (Align bits) at x, y. */
    public void setPosition(float x, float y, int alignment) {
        if ((alignment & Align.right) != 0)
            x -= width;
        else if ((alignment & Align.left) == 0)
            x -= width / 2;
        if ((alignment & Align.top) != 0)
            y -= height;
        else if ((alignment & Align.bottom) == 0)
            y -= height / 2;
        this.x = x;
        this.y = y;
    }

    public void i0(float x, float y, int alignment) {
        setPosition(x, y, alignment);
    }

    public float getWidth() {
        return width;
    }

    public float I() {
        return getWidth();
    }

    public float getHeight() {
        return height;
    }

    public float y() {
        return getHeight();
    }

    public void setSize(float width, float height) {
        if (this.width == width && this.height == height)
            return;
        this.width = width;
        this.height = height;
        sizeChanged();
    }

    public void o0(float width, float height) {
        setSize(width, height);
    }

    protected void sizeChanged() {
    }

    public float getOriginX() {
        return originX;
    }

    public float getOriginY() {
        return originY;
    }

    public void setOrigin(float originX, float originY) {
        this.originX = originX;
        this.originY = originY;
    }

    public void setOrigin(int alignment) {
        originX = (alignment & Align.left) != 0 ? 0 : (alignment & Align.right) != 0 ? width : width / 2;
        originY = (alignment & Align.bottom) != 0 ? 0 : (alignment & Align.top) != 0 ? height : height / 2;
    }

    public void f0(int alignment) {
        setOrigin(alignment);
    }

    public float getScaleX() {
        return scaleX;
    }

    public float getScaleY() {
        return scaleY;
    }

    public void setScale(float scale) {
        scaleX = scale;
        scaleY = scale;
    }

    public void k0(float scale) {
        setScale(scale);
    }

    public void setScale(float scaleX, float scaleY) {
        this.scaleX = scaleX;
        this.scaleY = scaleY;
    }

    public void l0(float scaleX, float scaleY) {
        setScale(scaleX, scaleY);
    }

    /** setScaleX(scaleX) */
    public void m0(float scaleX) {
        this.scaleX = scaleX;
    }

    public void setScaleX(float scaleX) {
        m0(scaleX);
    }

    /** setScaleY(scaleY) */
    public void n0(float scaleY) {
        this.scaleY = scaleY;
    }

    public void setScaleY(float scaleY) {
        n0(scaleY);
    }

    public float getRotation() {
        return rotation;
    }

    public float D() {
        return getRotation();
    }

    public void setRotation(float degrees) {
        rotation = degrees;
    }

    public void j0(float degrees) {
        setRotation(degrees);
    }

    public void rotateBy(float degrees) {
        rotation = (rotation + degrees) % 360;
    }

    /** The live colour: changes to it tint the actor. */
    public Color getColor() {
        return color;
    }

    public void setColor(Color color) {
        this.color.set(color);
    }

    public void b0(Color color) {
        setColor(color);
    }

    public boolean setZIndex(int index) {
        Array<Actor> children = parent == null ? null : parent.getChildren();
        // A negative index is not checked here, unlike libGDX, which throws
        // IllegalArgumentException for it.
        if (children == null || children.size <= 1)
            return false;
        index = Math.min(index, children.size - 1);
        if (children.get(index) == this || !children.removeValue(this, true))
            return false;
        children.insert(index, this);
        return true;
    }

    public void u0(int index) {
        setZIndex(index);
    }

    public void toFront() {
        setZIndex(Integer.MAX_VALUE);
    }

    public void y0() {
        toFront();
    }

    public void toBack() {
        setZIndex(0);
    }

    public void x0() {
        toBack();
    }

    public Vector2 localToStageCoordinates(Vector2 local) {
        for (Actor actor = this; actor != null; actor = actor.parent)
            actor.localToParentCoordinates(local);
        return local;
    }

    public Vector2 S(Vector2 local) {
        return localToStageCoordinates(local);
    }

    public Vector2 stageToLocalCoordinates(Vector2 stageCoords) {
        if (parent != null)
            parent.stageToLocalCoordinates(stageCoords);
        return parentToLocalCoordinates(stageCoords);
    }

    public Vector2 localToParentCoordinates(Vector2 local) {
        if (rotation == 0 && scaleX == 1 && scaleY == 1)
            return local.set(local.x + x, local.y + y);
        double radians = Math.toRadians(-rotation);
        float cos = (float) Math.cos(radians), sin = (float) Math.sin(radians);
        float tox = (local.x - originX) * scaleX, toy = (local.y - originY) * scaleY;
        return local.set(tox * cos + toy * sin + originX + x, tox * -sin + toy * cos + originY + y);
    }

    public Vector2 parentToLocalCoordinates(Vector2 parentCoords) {
        if (rotation == 0 && scaleX == 1 && scaleY == 1)
            return parentCoords.set(parentCoords.x - x, parentCoords.y - y);
        double radians = Math.toRadians(rotation);
        float cos = (float) Math.cos(radians), sin = (float) Math.sin(radians);
        float tox = parentCoords.x - x - originX, toy = parentCoords.y - y - originY;
        return parentCoords.set((tox * cos + toy * sin) / scaleX + originX, (tox * -sin + toy * cos) / scaleY + originY);
    }
}
