// Stand-in for libGDX's Table Cell: the place of one actor in a Table, with its size and padding.
package x3;

import v3.Actor;

public class Cell {
    Actor actor;
    float width = -1, height = -1, pad;
    boolean endRow;

    Cell(Actor actor) {
        this.actor = actor;
    }

    public Cell size(float width, float height) {
        this.width = width;
        this.height = height;
        return this;
    }

    public Cell f(float width, float height) {
        return size(width, height);
    }

    /** The same padding on all four sides. */
    public Cell pad(float pad) {
        this.pad = pad;
        return this;
    }

    public Cell h(float pad) {
        return pad(pad);
    }

    float width() {
        // Only a Table gives its preferred width; libGDX uses any Layout actor's, such as Label's.
        return width >= 0 ? width : actor instanceof Table ? ((Table) actor).getPrefWidth() : actor == null ? 0 : actor.getWidth();
    }

    float height() {
        return height >= 0 ? height : actor instanceof Table ? ((Table) actor).getPrefHeight() : actor == null ? 0 : actor.getHeight();
    }
}
