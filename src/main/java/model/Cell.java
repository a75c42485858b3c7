package model;

import app.booster.GrassActor;

import v3.Group;

/**
 * Plain mutable holder with public fields. Numbers default to 0 and references to null until set.
 */
public class Cell {
    public int width;
    public int height;
    public String name;
    public GrassActor style;
    public Group source;
    public int count;

    public GrassActor getStyle() {
        return style;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public Group getSource() {
        return source;
    }

    public int getCount() {
        return count;
    }

    public String getName() {
        return name;
    }

    public void setStyle(GrassActor style) {
        this.style = style;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    /**
     * The priority value is accepted but never stored.
     */
    public void setPriority(int priority) {
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setSource(Group source) {
        this.source = source;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setName(String name) {
        this.name = name;
    }
}
