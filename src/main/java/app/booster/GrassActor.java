/*
 * Image overlay on a grid cell that shows the picture named grass_ plus the cell's level. It is
 * enlarged to 1.15 times the cell's width and 1.25 times its height and kept on the cell actor's
 * point. It starts hidden, transparent and ignoring touches. show makes it visible and fades it
 * in, animateIn fades it out, swaps in the picture for the current level and fades back in, and
 * animateOut fades it out and then hides it.
 */
package app.booster;

import w3.Actions;

import v3.Group;
import v3.Touchable;

import model.Cell;

import scene.Palette;
import scene.SceneUtils;

import x3.Image;

public class GrassActor extends Image {

    public Cell grassData;

    public GrassActor(Cell cell, Group root) {
        grassData = cell;

        SceneUtils.placeLabelAt(this,
                "grass_" + cell.getLevel(),
                cell.getActor().getX(1),
                cell.getActor().getY(1),
                1,
                (int) cell.getActor().getWidth(),
                (int) cell.getActor().getHeight(),
                root);
        // The factors scale whatever size placeLabelAt just set, so resizing must come after that
        // call.
        setSize(getWidth() * 1.15f, getHeight() * 1.25f);

        // Placing again after resizing keeps the enlarged image on the cell's point rather than
        // growing from the old anchor.
        setPosition(cell.getActor().getX(1), cell.getActor().getY(1), 1);
        f0(1);


        // Starting transparent lets the later fades begin from zero alpha.
        setColor(Palette.TRANSPARENT);
        setTouchable(Touchable.disabled);
        setVisible(false);
    }

    private void resetGrass(String img) {
        // Unlike the constructor, this passes no root group, so the existing actor is updated in
        // place.
        SceneUtils.placeLabelAt(this, img,
                grassData.getActor().getX(1),
                grassData.getActor().getY(1),
                1,
                (int) grassData.getActor().getWidth(),
                (int) grassData.getActor().getHeight(), null);
        setSize(getWidth() * 1.15f, getHeight() * 1.25f);

        setPosition(grassData.getActor().getX(1), grassData.getActor().getY(1), 1);
        setColor(Palette.TRANSPARENT);
        f0(1);
        setTouchable(Touchable.disabled);
    }

    private void hideGrass() {
        setVisible(false);
    }

    public void animateIn() {
        // The level is read when animateIn is called, not when the swap action later runs.
        String img = "grass_" + grassData.getLevel();
        o();
        addAction(
                Actions.sequence(
                        Actions.fadeOut(.2f),
                        Actions.run(() -> resetGrass(img)),
                        Actions.fadeIn(.2f)
                )
        );
    }

    public void animateOut() {
        addAction(
                Actions.sequence(
                        Actions.fadeOut(.15f),
                        Actions.run(() -> hideGrass())
                )
        );
    }

    public void show() {
        setVisible(true);
        addAction(Actions.fadeIn(.15f));
    }
}
