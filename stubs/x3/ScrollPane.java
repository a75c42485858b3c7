// Stand-in for libGDX's scene2d ScrollPane (bundled names x3.j_2 / x3.ScrollPane): shows a part of its widget, scrolled by dragging.
package x3;

import c3.a_2;

import q3.MathUtils;

import v3.Actor;
import v3.Group;
import v3.InputEvent;
import v3.InputListener;

/** amountY 0 shows the top of the widget; a widget smaller than the pane fills it when it is a Table. */
public class ScrollPane extends Group {
    private static final float TAP_SQUARE = 14;
    private final Actor widget;
    private float amountX, amountY, maxX, maxY, lastX, lastY;
    private boolean disableX, disableY, flickScroll = true, dragging;

    public ScrollPane(Actor widget) {
        this.widget = widget;
        addActor(widget);
        addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                if (pointer != 0)
                    return false;
                lastX = event.getStageX();
                lastY = event.getStageY();
                dragging = false;
                return true;
            }

            @Override
            public void touchDragged(InputEvent event, float x, float y, int pointer) {
                float dx = event.getStageX() - lastX, dy = event.getStageY() - lastY;
                if (!flickScroll || !dragging && Math.abs(dx) < TAP_SQUARE && Math.abs(dy) < TAP_SQUARE)
                    return;
                if (!dragging) {
                    dragging = true;
                    getStage().cancelTouchFocusExcept(this, ScrollPane.this);
                }
                lastX += dx;
                lastY += dy;
                scroll(disableX ? amountX : amountX - dx, disableY ? amountY : amountY + dy);
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                // Release simply ends the drag with no fling, whereas libGDX ScrollPane keeps
                // scrolling with the drag's velocity after a flick.
                dragging = false;
            }
        });
    }

    /** Sizes a Table widget, clamps the scroll amounts and places the widget. */
    public void layout() {
        float width = widget instanceof Table ? ((Table) widget).getPrefWidth() : widget.getWidth();
        float height = widget instanceof Table ? ((Table) widget).getPrefHeight() : widget.getHeight();
        width = disableX ? getWidth() : Math.max(getWidth(), width);
        height = disableY ? getHeight() : Math.max(getHeight(), height);
        maxX = width - getWidth();
        maxY = height - getHeight();
        if (widget instanceof Table)
            widget.setSize(width, height);
        scroll(amountX, amountY);
    }

    /** layout() */
    public void i1() {
        layout();
    }

    /** layout() */
    public void j1() {
        layout();
    }

    private void scroll(float x, float y) {
        // Amounts are clamped at once and the widget moved straight there, while libGDX ScrollPane
        // by default allows overscroll when flicking and eases its visual position toward the
        // amount.
        amountX = MathUtils.a(x, 0, maxX);
        amountY = MathUtils.a(y, 0, maxY);
        widget.setPosition(-(int) amountX, -(int) (maxY - amountY));
    }

    /** scrollTo(x, y, width, height): scrolls the least that shows the rectangle. */
    public void k1(float x, float y, float width, float height) {
        layout();
        float top = maxY - y;
        scroll(MathUtils.a(amountX, x + width - getWidth(), x), MathUtils.a(amountY, top, top + getHeight() - height));
    }

    public void setScrollingDisabled(boolean x, boolean y) {
        disableX = x;
        disableY = y;
    }

    /** setScrollingDisabled(x, y) */
    public void p1(boolean x, boolean y) {
        setScrollingDisabled(x, y);
    }

    /** setFlickScroll(flickScroll): whether dragging scrolls. */
    public void w1(boolean flickScroll) {
        this.flickScroll = flickScroll;
    }

    /** cancel(): ends the current drag. */
    public void Y0() {
        dragging = false;
    }

    @Override
    public void s(a_2 batch, float parentAlpha) {
        layout();
        // Children are drawn with no clip and no scroll bars, unlike libGDX ScrollPane, which
        // scissors to its area and draws its knobs.
        super.s(batch, parentAlpha);
    }

    /** Only the visible area is hit. */
    @Override
    public Actor hit(float x, float y, boolean touchable) {
        return x < 0 || x >= getWidth() || y < 0 || y >= getHeight() ? null : super.hit(x, y, touchable);
    }
}
