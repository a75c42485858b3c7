// Stand-in for libGDX's scene2d Table (bundled names x3.o_2 / x3.Table): lays its actors out in rows and columns of cells.
package x3;

import c3.a_2;

import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;

import v3.Actor;
import v3.Group;

/** Cells are centred in their column and row; the block of cells sits at the table's alignment. */
public class Table extends Group {
    private final Array<Cell> cells = new Array<>();
    private int align = Align.center;
    private float prefWidth, prefHeight;
    private boolean needsLayout;

    public Cell add(Actor actor) {
        Cell cell = new Cell(actor);
        cells.add(cell);
        addActor(actor);
        needsLayout = true;
        return cell;
    }

    public Table add(Actor... actors) {
        for (Actor actor : actors)
            add(actor);
        return this;
    }

    public Cell V0(Actor actor) {
        return add(actor);
    }

    /** Ends the current row. */
    public void row() {
        if (cells.size > 0)
            cells.peek().endRow = true;
        needsLayout = true;
    }

    public void j1() {
        row();
    }

    /** top() */
    public void k1() {
        align = align & ~Align.bottom | Align.top;
        needsLayout = true;
    }

    /** The actor's cell stays, empty. */
    @Override
    public boolean removeActor(Actor actor, boolean unfocus) {
        if (!super.removeActor(actor, unfocus))
            return false;
        for (int i = 0; i < cells.size; i++)
            if (cells.get(i).actor == actor)
                cells.get(i).actor = null;
        needsLayout = true;
        return true;
    }

    @Override
    protected void sizeChanged() {
        needsLayout = true;
    }

    public float getPrefWidth() {
        validate();
        return prefWidth;
    }

    public float getPrefHeight() {
        validate();
        return prefHeight;
    }

    @Override
    public void s(a_2 batch, float parentAlpha) {
        validate();
        super.s(batch, parentAlpha);
    }

    /**
     * Columns and rows just take their widest and tallest cell, with no expand, fill, colspan or
     * spacing, which libGDX Table supports.
     */
    public void validate() {
        if (!needsLayout)
            return;
        needsLayout = false;
        float[] columnX = new float[cells.size + 1], rowY = new float[cells.size + 1];
        int column = 0, row = 0;
        for (int i = 0; i < cells.size; i++) {
            Cell cell = cells.get(i);
            columnX[column + 1] = Math.max(columnX[column + 1], cell.width() + 2 * cell.pad);
            rowY[row + 1] = Math.max(rowY[row + 1], cell.height() + 2 * cell.pad);
            if (cell.endRow) {
                column = 0;
                row++;
            } else
                column++;
        }
        for (int i = 1; i <= cells.size; i++) {
            columnX[i] += columnX[i - 1];
            rowY[i] += rowY[i - 1];
        }
        prefWidth = columnX[cells.size];
        prefHeight = rowY[cells.size];
        float left = (align & Align.left) != 0 ? 0 : (align & Align.right) != 0 ? getWidth() - prefWidth : (getWidth() - prefWidth) / 2;
        float top = (align & Align.top) != 0 ? getHeight() : (align & Align.bottom) != 0 ? prefHeight : (getHeight() + prefHeight) / 2;
        column = 0;
        row = 0;
        for (int i = 0; i < cells.size; i++) {
            Cell cell = cells.get(i);
            if (cell.actor != null) {
                cell.actor.setSize(cell.width(), cell.height());
                float x = left + (columnX[column] + columnX[column + 1] - cell.width()) / 2;
                float y = top - (rowY[row] + rowY[row + 1] + cell.height()) / 2;
                // Positions are not rounded here, while libGDX Table rounds cell bounds to whole
                // pixels by default.
                cell.actor.setPosition(x, y);
            }
            if (cell.endRow) {
                column = 0;
                row++;
            } else
                column++;
        }
    }
}
