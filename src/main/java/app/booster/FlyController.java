/*
 * Moves a fly spine around the screen in an endless loop. setup picks a start point at one side
 * edge, within 200 of mid-height. It then creates a group that ignores touches and holds the
 * spine, and starts the loop. Each moveRandomly call picks a random target, flips the sprite
 * toward it, and queues a delay, a move and a call back into moveRandomly. The last step starts
 * the next leg as soon as the move ends.
 */
package app.booster;

import w3.Actions;

import v3.Group;
import v3.Touchable;

import app.spine.SpineActor;

import calmeVo.GameStage;

import q3.MathUtils;
import q3.Vector2;

public class FlyController {

    public SpineActor flySpine;
    public Group stage;
    public float startX;
    public float startY;
    public float targetY;
    public float targetX;
    public boolean facingLeft;

    public FlyController(Group stage) {
        setup(stage);
    }

    public final void moveRandomly() {

        float speed = 0f;
        // A 50/50 draw decides whether the leg starts after a delay of 1 or 0.
        int rnd = MathUtils.random(0, 1);

        float scaleDown = rnd == 0 ? 1f : 0f;
        // X and Y come from two separate randomPoint calls, so they are drawn independently.
        targetX = randomPoint().x;
        targetY = randomPoint().y;

        // facingLeft is set when the target lies to the right of the group's current x, and that
        // gives the spine a negative x scale.
        if (targetX - stage.getX(1) > 0f)
            facingLeft = true;
        else
            facingLeft = false;

        float diffX = Math.abs(targetX - stage.getX(1));
        float diffY = Math.abs(targetY - stage.getY(1));

        // The tiers fail through in order, so the smaller of the two distances picks the value.
        // For example, diffX 30 and diffY 400 give 10, and diffX 120 and diffY 180 give 20. The
        // value is passed as the last argument of moveToAligned.
        if ((diffX >= 0 && diffX < 50f) || (diffY >= 0 && diffY < 50f))
            speed = 10f;
        else if ((diffX >= 50 && diffX < 100f) || (diffY >= 50 && diffY < 100f))
            speed = 15f;
        else if ((diffX >= 100 && diffX < 150f) || (diffY >= 100 && diffY < 150f))
            speed = 20f;
        else
            speed = 25f;

        updateFacing();

        stage.o();
        stage.addAction(
                Actions.sequence(
                        Actions.delay(scaleDown),
                        Actions.moveToAligned(targetX, targetY, 1, speed),
                        Actions.run(() -> moveRandomly())
                )
        );
    }

    public final void setup(Group root) {

        int rnd = MathUtils.random(0, 1);

        if (rnd == 0) {
            this.facingLeft = true;
            startX = 50f;
        } else {
            this.facingLeft = false;
            // The start is 50 units in from the left or right edge, and facingLeft starts in step
            // with that side.
            startX = GameStage.viewWidth - 50;
        }

        rnd = MathUtils.random(0, 1);
        if (rnd == 0) {
            // With viewHeight 800, startY falls between 200 and 600.
            startY = (GameStage.viewHeight / 2) + (MathUtils.random(0, 200));
        } else {
            startY = (GameStage.viewHeight / 2) - (MathUtils.random(0, 200));
        }

        stage = new Group();
        root.addActor(stage);
        stage.setTouchable(Touchable.disabled);
        stage.setPosition(startX, startY, 1);
        stage.y0();

        // The spine sits at 0,0 inside the group and adds itself to it, so moving the group moves
        // the fly.
        this.flySpine = new SpineActor("fly", "doing", 0, 0, true, stage);
        updateFacing();
        moveRandomly();
    }


    /**
     * The range runs 50 past every edge of the view, so a target may lie just off screen.
     */
    public final Vector2 randomPoint() {
        float rndX = MathUtils.random(-50, GameStage.viewWidth + 50);
        float rndY = MathUtils.random(-50, GameStage.viewHeight + 50);
        return new Vector2(rndX, rndY);
    }

    /**
     * Both axes use 0.65, and a negative x mirrors the spine horizontally.
     */
    public final void updateFacing() {
        if (facingLeft)
            flySpine.setScale(-.65f, .65f);
        else
            flySpine.setScale(.65f, .65f);
    }
}
