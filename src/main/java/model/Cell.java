/*
 * Mutable record for a grid cell: a name, column, row, level, a GrassActor and a Group, each read
 * and written through a getter and setter.
 */
package model;

import app.booster.GrassActor;

import v3.Group;

public class Cell {
    public int width;
    public int height;
    public String name;
    public GrassActor style;
    public Group source;
    public int count;

    public GrassActor getGrass() {
        return style;
    }

    /**
     * The accessor names differ from the fields. Col reads and writes width, row uses height,
     * level uses count, actor uses source and grass uses style.
     */
    public int getCol() {
        return width;
    }

    public int getRow() {
        return height;
    }

    public Group getActor() {
        return source;
    }

    public int getLevel() {
        return count;
    }

    public String getName() {
        return name;
    }

    public void setGrass(GrassActor style) {
        this.style = style;
    }

    public void setCol(int width) {
        this.width = width;
    }

    public void setIndex(int priority) {
    }

    public void setRow(int height) {
        this.height = height;
    }

    public void setActor(Group source) {
        this.source = source;
    }

    public void setLevel(int count) {
        this.count = count;
    }

    public void setName(String name) {
        this.name = name;
    }
}
