/*
 * Drives one pet on a tile board: the constructor builds a sprite group holding a skeleton
 * animation and a shadow, drops it onto a random land tile and starts a repeating idle routine
 * picked by the pet type text. The cat wakes while the warehouse lists food, wanders a tile and
 * then walks to the nearest food to eat it; the dog walks to cage traps from the enemy spawner
 * that are not ready and barks at them; the special chicken wanders and periodically spawns a food
 * button. Multi-cell walks are a call chain, moveToCell, then tryInteract, then moveToCell again,
 * one cell per link, driven by the shared gridX/gridY fields. updateGridIndex must run before a
 * walk starts, and scheduleBehavior(false) runs on arrival to restart the idle loop that the walk
 * cleared.
 */
package app.booster;

import app.EnemySpawner;
import app.spine.SpineActor;
import scene.Palette;
import scene.SceneUtils;
import scene.StarEffect;
import scene.WidgetFactory;
import game.GameState;
import calmeVo.GameStage;
import calmeVo.SoundManager;

import java.util.ArrayList;
import java.util.Collections;

import model.Caption;
import model.Cell;

import q3.Interpolation;
import q3.MathUtils;
import q3.Vector2;

import v3.Group;
import v3.Touchable;

import w3.Actions;
import w3.DelayAction;
import w3.MoveToAction;
import w3.RunnableAction;

import x3.Image;

public class PetActor {
    public float width = 150;
    public float height = 175;
    /**
     * Seconds before the idle loop starts; set by scheduleBehavior.
     */
    public float delay;
    public Caption petType;
    public float moveDuration = 0.5f;
    /**
     * Last value computed by getSpeedFactor, kept as a field so an unknown pet type returns the
     * previous value, or 0 before any known type.
     */
    public float speedFactor;
    /**
     * Flags that make one-time reactions fire once per episode: sleeping and alerted swap between
     * sleep() and idleCat(), and barked is set by barkAt() and cleared by idleDog() once no cage
     * is waiting.
     */
    public boolean sleeping = false;
    public boolean alerted = false;
    public boolean barked = false;
    /**
     * Used as the skeleton scale and as the magnitude of its horizontal flip, not as a distance.
     */
    public float stepSize;
    public float shadowOffset;
    public float shadowScaleX;
    public float shadowScaleY;

    public Image speedEffect;
    public Image shadow;
    public Group sprite;
    public SpineActor actor;

    /**
     * Board cell the pet is believed to stand on, column then row, as used to index
     * Board.instance.cells; moveToCell changes it one step at a time.
     */
    public int gridX, gridY;
    /**
     * Outputs of chooseRandomDirection, read right after it returns to build the next move.
     */
    public float targetX, targetY, distance;

    public Direction direction;

    public enum Direction {
        UP, DOWN, LEFT, RIGHT
    }

    /**
     * Builds the display tree in a fixed order: the sprite group must exist before the skeleton
     * that is parented to it, applyConfigByType needs the skeleton for setSkin, and the shadow
     * size depends on the scale factors that call sets. With an unknown type those factors stay 0,
     * so the skeleton scale and shadow size are 0.
     */
    public PetActor(Caption petType, boolean animate, Group parent) {
        this.petType = petType;

        sprite = new Group();
        parent.addActor(sprite);
        sprite.setSize(width, height);

        // Both bounds are inclusive, so any column 0..columns-1 and row 0..rows-1 can be picked;
        // the tile is read as landTiles[column][row].
        int startX = MathUtils.random(0, Board.instance.columns - 1);
        int startY = MathUtils.random(0, Board.instance.rows - 1);

        Vector2 p = new Vector2();
        p.x = Board.instance.landTiles[startX][startY].getX(1);
        p.y = Board.instance.landTiles[startX][startY].getY(2);

        // start above the screen and drop onto the chosen tile
        sprite.setPosition(p.x, GameStage.viewHeight + 200, 1);
        sprite.setOrigin(1);
        sprite.setTouchable(Touchable.disabled);

        // The chicken starts on its eating animation and also gets the speed-up image, which
        // updateEffects shows or hides; the cat starts asleep and every other type sits.
        if (petType.getText().equals("special_chicken")) {
            actor = new SpineActor("chicken", "Eat", width / 2, height / 2, false, sprite);
            speedEffect = WidgetFactory.createImage("speedup", sprite);
            SceneUtils.placeScaled(speedEffect, 0.35f);
            speedEffect.setPosition(width / 2, height / 2 - 50, 1);
            speedEffect.setOrigin(1);
        } else {
            String animationName = petType.getText().equals("cat") ? "Sleep" : "Sit";
            actor = new SpineActor(petType.getText(), animationName, width / 2, height / 2, false, sprite);
        }

        applyConfigByType();
        actor.setScale(stepSize);
        actor.setOrigin(1);

        shadow = WidgetFactory.createImage("shadow", sprite);
        shadow.setOrigin(1);
        shadow.setSize(shadow.getWidth() * shadowScaleX, shadow.getHeight() * shadowScaleY);
        shadow.setPosition(width / 2, height / 2 - shadowOffset, 1);
        // Full-alpha gray from the palette helper, the same color speedEffect pulses back to.
        shadow.setColor(Palette.grayWithAlpha(1, 1));
        shadow.x0();

        // The drop is a timed move, which is why an animated start waits moveDuration plus 0.15
        // seconds before the idle loop.
        walkTo(p.x, p.y);
        scheduleBehavior(animate);
        updateEffects();
    }

    /**
     * Sets per-type scale and shadow geometry; the cat and dog use skin "02" when their VIP value
     * is 1 and "01" otherwise. No case matches other type texts, which leaves all four numbers at
     * 0.
     */
    public final void applyConfigByType() {
        switch (petType.getText()) {
            case "cat":
                stepSize = 1.05f;
                shadowOffset = 32;
                shadowScaleX = 1.5f;
                shadowScaleY = 2.5f;

                if (GameState.instance.getVipCat() == 1) {
                    actor.skeleton.setSkin("02");
                } else {
                    actor.skeleton.setSkin("01");
                }
                break;
            case "dog":
                stepSize = 1.1f;
                shadowOffset = 40;
                shadowScaleX = 1.65f;
                shadowScaleY = 2.5f;

                if (GameState.instance.getVipDog() == 1) {
                    actor.skeleton.setSkin("02");
                } else {
                    actor.skeleton.setSkin("01");
                }
                break;
            case "special_chicken":
                stepSize = 0.8f;
                shadowOffset = 30;
                shadowScaleX = 1.25f;
                shadowScaleY = 2.3f;
                actor.skeleton.setSkin("01");
                break;
        }
    }

    public final void walkTo(float x, float y) {
        sprite.addAction(Actions.moveToAligned(x, y, 1, moveDuration, Interpolation.h));
    }

    /**
     * With animated false the sprite's actions are cleared first, including any walk still running
     * and the old idle loop, and the loop starts with no delay; every arrival callback calls it
     * this way to restart idling. The loop is a parallel of an instant run and a delay of
     * getSpeedFactor() seconds, so the idle routine fires once per speed factor, e.g. every 0.4 s
     * for a non-VIP cat. The factor is read once here, so a later VIP change only takes effect on
     * the next call.
     */
    public final void scheduleBehavior(boolean animated) {
        if (animated) {
            delay = moveDuration + 0.15f;
        } else {
            delay = 0;
            sprite.clearActions();
        }

        RunnableAction action = null;
        DelayAction speedAction = null;

        switch (petType.getText()) {
            case "cat":
                speedAction = Actions.delay(getSpeedFactor());
                action = Actions.run(() -> idleCat());
                break;
            case "dog":
                speedAction = Actions.delay(getSpeedFactor());
                action = Actions.run(() -> idleDog());
                break;
            case "special_chicken":
                speedAction = Actions.delay(getSpeedFactor());
                action = Actions.run(() -> idleChicken());
                break;
        }

        // the idle routine of the pet type repeats forever after the initial delay
        sprite.addAction(Actions.delay(delay, Actions.forever(Actions.parallel(action, speedAction))));
    }

    /**
     * Interval for the chicken's food spawn: 7.5 seconds while the animal speed-up is active,
     * otherwise 15; a missing panel counts as inactive.
     */
    public final float getAnimDelay() {
        return BoosterPanel.instance != null && BoosterPanel.instance.animalSpeedupActive ? 7.5f : 15;
    }

    /**
     * Cat 0.4 s, or 0.25 s when the VIP cat value is not 0; dog 0.5 s; chicken 0.75 s. The value
     * doubles as the idle tick length and as the duration of each one-tile move, so a move ends as
     * the next tick arrives.
     */
    public final float getSpeedFactor() {
        switch (petType.getText()) {
            case "cat":
                if (GameState.instance.getVipCat() == 0) {
                    speedFactor = 0.4f;
                } else {
                    speedFactor = 0.25f;
                }
                break;
            case "dog":
                speedFactor = 0.5f;
                break;
            case "special_chicken":
                speedFactor = 0.75f;
                break;
        }
        return speedFactor;
    }

    /**
     * Walk animation speed is inversely tied to move duration so faster pets step faster, e.g. dog
     * 1.2 / 0.5 = 2.4, non-VIP cat 1.2 / 0.4 = 3.0, VIP cat 1.1 / 0.25 = 4.4, chicken 1.1 / 0.75 ≈
     * 1.47. An unknown type gets 0.
     */
    public final float getStepScale() {
        float scale = 0;
        switch (petType.getText()) {
            case "cat":
                if (GameState.instance.getVipCat() == 0) {
                    scale = 1.2f / getSpeedFactor();
                } else {
                    scale = 1.1f / getSpeedFactor();
                }
                break;
            case "dog":
                scale = 1.2f / getSpeedFactor();
                break;
            case "special_chicken":
                scale = 1.1f / getSpeedFactor();
                break;
        }
        return scale;
    }

    /**
     * Only the chicken is affected. Its shadow carries the forever food-spawn loop, and clearing
     * it first keeps repeat calls from stacking loops; the interval is read once, so this must be
     * called again for a speed-up change to alter it.
     */
    public void updateEffects() {
        switch (petType.getText()) {
            case "special_chicken":
                shadow.clearActions();
                shadow.addAction(Actions.forever(
                        Actions.sequence(
                                Actions.delay(getAnimDelay()),
                                Actions.run(() -> showLabel())
                        )
                ));

                if (BoosterPanel.instance != null && BoosterPanel.instance.animalSpeedupActive) {
                    speedEffect.setVisible(true);
                    // Blinks the speed-up image between 0.3 and full alpha, 0.2 seconds each way,
                    // while the speed-up is active.
                    speedEffect.addAction(Actions.forever(
                            Actions.sequence(
                                    Actions.color(Palette.grayWithAlpha(1, 0.3f), 0.2f),
                                    Actions.color(Palette.grayWithAlpha(1, 1), 0.2f)
                            )
                    ));
                } else {
                    speedEffect.clearActions();
                    speedEffect.setVisible(false);
                }
                break;
        }
    }

    /**
     * Runs every idle tick. With food listed, the first tick after sleeping may meow (alerted
     * gates it), then the cat wanders one tile and, once that move ends, heads for the nearest
     * food, but only while food remains, the result panel's percent is below its maximum and it is
     * not pending. With no food it falls asleep; sleep() ignores repeat calls.
     */
    private void idleCat() {
        if (Warehouse.instance.listeners.size() > 0) {
            if (!alerted) {
                alerted = true;
                maybePlaySound();
            }

            sleeping = false;

            chooseRandomDirection();
            sprite.addAction(Actions.sequence(
                    Actions.moveToAligned(targetX, targetY, 1, getSpeedFactor(), Interpolation.a),
                    Actions.run(() -> {
                        if (Warehouse.instance.listeners.size() > 0 && ResultPanel.instance.percent < ResultPanel.instance.getMaxProgress() && !ResultPanel.instance.pending) {
                            moveToNearest();
                        }
                    })
            ));
        } else {
            sleep();
        }
    }

    /**
     * The first cage whose isReady() is false takes priority and the method returns there, so the
     * dog ignores wandering while any cage waits. barked stays set from barkAt, so the approach
     * starts only once per episode. With no waiting cage the flag is reset and the dog wanders one
     * tile with chance 1 in 5 (random 0..4 equal to 0) or sits otherwise.
     */
    private void idleDog() {
        if (GameState.instance.getVipDog() == 0) {
            for (int i = 0; i < EnemySpawner.instance.activeEnemies.size(); i++) {
                if (!EnemySpawner.instance.activeEnemies.get(i).isReady()) {
                    if (!barked) {
                        startBarkSound();
                        moveToVisitor(EnemySpawner.instance.activeEnemies.get(i));
                    }
                    return;
                }
            }
            barked = false;
            if (MathUtils.random(0, 4) == 0) {
                startBarkSound();
                chooseRandomDirection();
                sprite.addAction(Actions.moveToAligned(targetX, targetY, 1, getSpeedFactor(), Interpolation.a));
            } else {
                startBarkSound();
                sitDown();
            }
        } else {
            // The VIP dog does not walk: it plays the dog sound through silence() and barks toward
            // the spawner's first active enemy, index 0, which may differ from cage i.
            for (int i = 0; i < EnemySpawner.instance.activeEnemies.size(); i++) {
                if (!EnemySpawner.instance.activeEnemies.get(i).isReady()) {
                    silence();
                    if (!barked) {
                        barkAtFirst();
                    }
                    return;
                }
            }
            barked = false;
            if (MathUtils.random(0, 4) == 0) {
                playBarkSound();
                chooseRandomDirection();
                sprite.addAction(Actions.moveToAligned(targetX, targetY, 1, getSpeedFactor(), Interpolation.a));
            } else {
                playBarkSound();
                sitDown();
            }
        }
    }

    /**
     * The chicken only wanders: one tile per tick in a random direction.
     */
    private void idleChicken() {
        chooseRandomDirection();
        sprite.addAction(Actions.moveToAligned(targetX, targetY, 1, getSpeedFactor(), Interpolation.a));
    }

    /**
     * Spawns a food button under the chicken, half a tile height below the sprite's anchor-1 Y.
     */
    private void showLabel() {
        float posX = sprite.getX(1);
        float posY = sprite.getY(1) - Board.instance.getTileY() / 2;

        new FoodButton(petType.getText(), posX, posY, 17, false);
    }

    /**
     * Moves one cell per call: while the column differs it changes gridX by one, otherwise gridY.
     * Only one of each pair of ifs can run, since a single step never overshoots. The move goes to
     * the new cell's anchor and is followed by tryInteract, which either calls onArrival or calls
     * this method again. Example: from (1,3) to (3,2) the chain visits (2,3), (3,3), (3,2), three
     * timed moves, then onArrival. When already on the target the duration stays 0, so the move is
     * instant and onArrival runs at once.
     */
    public final void moveToCell(int targetGridX, int targetGridY, CageTrap cage, FoodButton food, Runnable onArrival) {
        float moveSpeedFactor = 0;

        // advance one cell per call, rows first, then columns
        if (gridX != targetGridX || gridY != targetGridY) {
            moveSpeedFactor = getSpeedFactor();

            if (gridX != targetGridX) {
                if (gridX < targetGridX) {
                    gridX++;
                    walkUp();
                }
                if (gridX > targetGridX) {
                    gridX--;
                    walkDown();
                }
            } else {
                if (gridY < targetGridY) {
                    gridY++;
                    walkRight();
                }
                if (gridY > targetGridY) {
                    gridY--;
                    walkLeft();
                }
            }
        }

        Cell targetCell = Board.instance.cells[gridX][gridY];
        MoveToAction moveAction = Actions.moveToAligned(
                targetCell.getActor().getX(1),
                targetCell.getActor().getY(2),
                1,
                moveSpeedFactor
        );
        // Every argument is passed on so that the next link of the chain can repeat this call
        // unchanged.
        RunnableAction checkAction = Actions.run(() -> tryInteract(targetGridX, targetGridY, onArrival, food, cage));

        sprite.addAction(Actions.sequence(moveAction, checkAction));
    }

    /**
     * Computes each listed food's squared distance from the sprite; indexOf returns the first
     * minimum, so ties go to the earlier listener. It then scans cells column by column for the
     * one whose X range at anchors 8 and 16 and Y range at anchors 4 and 2 contain the food's
     * anchor point. Food lying in no cell starts no walk and the idle loop keeps running.
     */
    public final void moveToNearest() {
        ArrayList<FoodButton> foodList = new ArrayList<>();
        ArrayList<Double> distanceSquaredList = new ArrayList<>();

        for (int i = 0; i < Warehouse.instance.listeners.size(); i++) {
            float deltaX = sprite.getX(1) - Warehouse.instance.listeners.get(i).foodActor.getX(1);
            float deltaY = sprite.getY(1) - Warehouse.instance.listeners.get(i).foodActor.getY(1);
            double distanceSquared = Math.pow(deltaX, 2) + Math.pow(deltaY, 2);

            foodList.add(Warehouse.instance.listeners.get(i));
            distanceSquaredList.add(distanceSquared);
        }

        if (distanceSquaredList.size() > 0) {
            int nearestIndex = distanceSquaredList.indexOf(Collections.min(distanceSquaredList));
            boolean found = false;

            for (int col = 0; col < Board.instance.columns; col++) {
                for (int row = 0; row < Board.instance.rows; row++) {
                    Cell cell = Board.instance.cells[col][row];
                    if (foodList.get(nearestIndex).foodActor.getX(1) >= cell.getActor().getX(8) &&
                            foodList.get(nearestIndex).foodActor.getX(1) <= cell.getActor().getX(16) &&
                            foodList.get(nearestIndex).foodActor.getY(1) <= cell.getActor().getY(2) &&
                            foodList.get(nearestIndex).foodActor.getY(1) >= cell.getActor().getY(4)) {

                        found = true;
                        // gridX/gridY must match the current position before moveToCell counts
                        // steps from them, and clearing actions stops the idle loop so wandering
                        // moves don't interleave with the walk.
                        updateGridIndex();
                        sprite.clearActions();

                        // On arrival the cat eats only if food is still listed; the lists are
                        // cleared afterwards, and the idle loop is restarted whether or not
                        // anything was eaten.
                        moveToCell(col, row, null, foodList.get(nearestIndex), () -> {
                            if (Warehouse.instance.listeners.size() > 0 && foodList.get(nearestIndex) != null) {
                                tryConsume(foodList.get(nearestIndex));
                                distanceSquaredList.clear();
                                foodList.clear();
                            }
                            scheduleBehavior(false);
                        });

                        if (found) break;
                    }
                }
                if (found) break;
            }
        }
    }

    /**
     * Same cell search as moveToNearest but for the cage's anchor; the first containing cell wins
     * and the method returns. On arrival the dog reacts only if the cage is still not ready, then
     * resumes idling.
     */
    public final void moveToVisitor(CageTrap cage) {
        for (int col = 0; col < Board.instance.columns; col++) {
            for (int row = 0; row < Board.instance.rows; row++) {
                Cell cell = Board.instance.cells[col][row];
                if (cage.group.getX(1) >= cell.getActor().getX(8) &&
                        cage.group.getX(1) <= cell.getActor().getX(16) &&
                        cage.group.getY(1) <= cell.getActor().getY(2) &&
                        cage.group.getY(1) >= cell.getActor().getY(4)) {

                    updateGridIndex();
                    sprite.clearActions();

                    moveToCell(col, row, cage, null, () -> {
                        if (cage != null && !cage.isReady()) {
                            reactToVisitor(cage);
                        }
                        scheduleBehavior(false);
                    });
                    return;
                }
            }
        }
    }

    /**
     * random(0, 4) yields 0..4, so values 0 and 1 play the meow: a 2 in 5 chance.
     */
    public final void maybePlaySound() {
        if (MathUtils.random(0, 4) < 2) {
            SoundManager.playCat();
        }
    }

    /**
     * Non-VIP dog only: the shadow carries a forever loop that plays the dog sound every 1.65
     * seconds; startBarkSound ends it by clearing the shadow's actions.
     */
    public final void pulseShadow() {
        if (petType.getText().equals("dog") && GameState.instance.getVipDog() == 0) {
            shadow.addAction(
                    Actions.forever(
                            Actions.sequence(
                                    Actions.run(() -> SoundManager.playDog()),
                                    Actions.delay(1.65f)
                            )
                    )
            );
        }
    }

    public final void silence() {
        SoundManager.playDog();
    }

    /**
     * The sit animation's time scale is the inverse of the speed factor, e.g. 1 / 0.5 = 2 for the
     * dog; the positive scale unflips a sprite left facing after walking left.
     */
    public final void sitDown() {
        actor.setAnimation(0, "Sit", true);
        actor.animation.setTimeScale(1.0f / getSpeedFactor());
        actor.setScaleX(stepSize);
    }

    /**
     * Starts the repeating dog sound, marks the cage caught, then turns the dog toward it; barkAt
     * may skip its part if barked is already set.
     */
    public final void reactToVisitor(CageTrap cage) {
        pulseShadow();
        cage.markCaught();
        barkAt(cage);
    }

    /**
     * Only the first call per episode animates: it sets barked, loops "Bark" at 1.25 speed and
     * mirrors the skeleton when the cage lies left of the sprite.
     */
    public final void barkAt(CageTrap cage) {
        if (!barked) {
            barked = true;
            actor.setAnimation(0, "Bark", true);
            actor.animation.setTimeScale(1.25f);
            // face the cage
            if (cage.group.getX(1) >= sprite.getX(1)) {
                actor.setScaleX(stepSize);
            } else {
                actor.setScaleX(-stepSize);
            }
        }
    }

    /**
     * Clearing alerted here lets the cat meow again the next time food appears.
     */
    public final void sleep() {
        if (!sleeping) {
            sleeping = true;
            alerted = false;
            actor.setAnimation(0, "Sleep", true);
            actor.animation.setTimeScale(1.0f / getSpeedFactor());
            actor.setScaleX(stepSize);
        }
    }

    /**
     * For a non-VIP dog, clears the shadow's actions, ending the pulseShadow sound loop, and stops
     * "sfx_dog"; other pets are unaffected.
     */
    public final void startBarkSound() {
        if (petType.getText().equals("dog") && GameState.instance.getVipDog() == 0) {
            shadow.clearActions();
            SoundManager.stopSound("sfx_dog");
        }
    }

    public final void playBarkSound() {
        SoundManager.stopSound("sfx_dog");
    }

    public final void barkAtFirst() {
        barkAt(EnemySpawner.instance.activeEnemies.get(0));
    }

    /**
     * Matches the sprite's anchor against every cell anchor by exact float equality, so it only
     * updates gridX/gridY when the sprite rests exactly on a cell anchor; otherwise the previous
     * values stay.
     */
    public final void updateGridIndex() {
        float worldX = sprite.getX(1);
        float worldY = sprite.getY(1);

        for (int col = 0; col < Board.instance.columns; col++) {
            for (int row = 0; row < Board.instance.rows; row++) {
                Cell cell = Board.instance.cells[col][row];
                if (worldX == cell.getActor().getX(1) && worldY == cell.getActor().getY(2)) {
                    gridX = col;
                    gridY = row;
                    break;
                }
            }
        }
    }

    /**
     * Picks one of four directions uniformly. If the room toward that edge is under one tile it
     * flips to the opposite direction, so the target stays one tile away from the current position
     * along one axis. Example: tile height 100, top edge 520, sprite Y 450 gives distance 70 <
     * 100, so UP becomes DOWN and targetY is 350. Positions are read now, not at the end of any
     * move still running.
     */
    public final void chooseRandomDirection() {
        int randomDirIndex = MathUtils.random(0, 3);
        switch (randomDirIndex) {
            case 0:
                direction = Direction.UP;
                break;
            case 1:
                direction = Direction.DOWN;
                break;
            case 2:
                direction = Direction.LEFT;
                break;
            case 3:
                direction = Direction.RIGHT;
                break;
        }

        // turn around when there is less than one tile of room in the chosen direction
        switch (direction) {
            case UP:
                distance = Board.instance.getTopEdge() - sprite.getY(1);
                if (distance < Board.instance.getTileY()) {
                    direction = Direction.DOWN;
                    walkUp();
                    targetY = sprite.getY(1) - Board.instance.getTileY();
                } else {
                    walkDown();
                    targetY = sprite.getY(1) + Board.instance.getTileY();
                }
                targetX = sprite.getX(1);
                break;
            case DOWN:
                distance = sprite.getY(1) - Board.instance.getBottomEdge();
                if (distance < Board.instance.getTileY()) {
                    direction = Direction.UP;
                    walkDown();
                    targetY = sprite.getY(1) + Board.instance.getTileY();
                } else {
                    walkUp();
                    targetY = sprite.getY(1) - Board.instance.getTileY();
                }
                targetX = sprite.getX(1);
                break;
            case LEFT:
                distance = sprite.getX(1) - Board.instance.getLeftEdge();
                if (distance < Board.instance.getTileX()) {
                    direction = Direction.RIGHT;
                    walkRight();
                    targetX = sprite.getX(1) + Board.instance.getTileX();
                } else {
                    walkLeft();
                    targetX = sprite.getX(1) - Board.instance.getTileX();
                }
                targetY = sprite.getY(1);
                break;
            case RIGHT:
                distance = Board.instance.getRightEdge() - sprite.getX(1);
                if (distance < Board.instance.getTileX()) {
                    direction = Direction.LEFT;
                    walkLeft();
                    targetX = sprite.getX(1) - Board.instance.getTileX();
                } else {
                    walkRight();
                    targetX = sprite.getX(1) + Board.instance.getTileX();
                }
                targetY = sprite.getY(1);
                break;
        }
    }

    /**
     * Each walk helper switches the looping animation only when the current track entry's text
     * differs, so repeated calls don't restart the cycle; it always refreshes the time scale and
     * facing.
     */
    public final void walkUp() {
        if (!actor.animation.getCurrent(0).toString().equals("Walk2")) actor.setAnimation(0, "Walk2", true);
        actor.animation.setTimeScale(getStepScale());
        actor.setScaleX(stepSize);
    }

    public final void walkLeft() {
        if (!actor.animation.getCurrent(0).toString().equals("Walk1")) actor.setAnimation(0, "Walk1", true);
        actor.animation.setTimeScale(getStepScale());
        // A negative X scale mirrors the skeleton to face left.
        actor.setScaleX(-stepSize);
    }

    public final void walkRight() {
        if (!actor.animation.getCurrent(0).toString().equals("Walk1")) actor.setAnimation(0, "Walk1", true);
        actor.animation.setTimeScale(getStepScale());
        actor.setScaleX(stepSize);
    }

    public final void walkDown() {
        if (!actor.animation.getCurrent(0).toString().equals("Walk3")) actor.setAnimation(0, "Walk3", true);
        actor.animation.setTimeScale(getStepScale());
        actor.setScaleX(stepSize);
    }

    /**
     * If the pet has reached the target cell the arrival callback runs. Otherwise a non-VIP dog
     * keeps walking while its cage is still not ready and the cat keeps walking while food is
     * listed and food is not null; failing those, the idle loop restarts. No branch covers other
     * types or a VIP dog, so for them nothing further is queued.
     */
    private void tryInteract(int x, int y, Runnable onArrival, FoodButton food, CageTrap cage) {
        if (gridX == x && gridY == y) {
            onArrival.run();
        } else {
            switch (petType.getText()) {
                case "dog":
                    if (GameState.instance.getVipDog() == 0) {
                        if (cage != null && !cage.isReady()) {
                            moveToCell(x, y, cage, null, onArrival);
                        } else {
                            scheduleBehavior(false);
                        }
                    }
                    break;

                case "cat":
                    if (Warehouse.instance.listeners.size() > 0 && food != null) {
                        moveToCell(x, y, null, food, onArrival);
                    } else {
                        scheduleBehavior(false);
                    }
                    break;
            }
        }
    }

    /**
     * The food counts as reached when its anchor falls inside the sprite's bounds and the
     * warehouse still lists it. A VIP cat then clicks every listed food whose background anchor
     * lies inside the reached food's background; a non-VIP cat clicks only the reached one.
     */
    public final void tryConsume(FoodButton food) {
        if (GameState.instance.getVipCat() == 1) {
            // the VIP cat eats every food piece that overlaps the reached one
            if (Warehouse.instance.listeners.contains(food) &&
                    food.foodActor.getX(1) >= sprite.getX(8) &&
                    food.foodActor.getX(1) <= sprite.getX(16) &&
                    food.foodActor.getY(1) <= sprite.getY(2) &&
                    food.foodActor.getY(1) >= sprite.getY(4)) {

                // Walking backwards keeps the remaining indices valid if onClick removes the
                // clicked entry from the list. Each match spawns smoke at the reached food's
                // position.
                for (int i = Warehouse.instance.listeners.size() - 1; i >= 0; i--) {
                    if (Warehouse.instance.listeners.get(i).background.getX(1) >= food.background.getX(8) &&
                            Warehouse.instance.listeners.get(i).background.getX(1) <= food.background.getX(16) &&
                            Warehouse.instance.listeners.get(i).background.getY(1) <= food.background.getY(2) &&
                            Warehouse.instance.listeners.get(i).background.getY(1) >= food.background.getY(4)) {

                        Warehouse.instance.listeners.get(i).onClick();
                        spawnSmoke(food);
                    }
                }
            }
        } else {
            if (food.foodActor.getX(1) >= sprite.getX(8) &&
                    food.foodActor.getX(1) <= sprite.getX(16) &&
                    food.foodActor.getY(1) <= sprite.getY(2) &&
                    food.foodActor.getY(1) >= sprite.getY(4) &&
                    Warehouse.instance.listeners.contains(food)) {

                food.onClick();
                spawnSmoke(food);
            }
        }
    }

    /**
     * The effect is placed on the UI layer at the food's anchor, not under the pet.
     */
    public final void spawnSmoke(FoodButton food) {
        new StarEffect("smoke", food.foodActor.getX(1), food.foodActor.getY(1), 0.7f, false, true, GameStage.getLayer(GameStage.Layer.ui));
    }
}
