/*
 * Drives one booster animal on the board: it spawns on a tile, wanders one tile per step, and when
 * its life runs low it walks cell by cell to the nearest "on" cell and eats there. Eating lowers
 * that cell's level and refills the animal's life; when life reaches zero the animal is removed.
 * The constructor builds the spine actor, shadow, hp bar and speedup indicator, then hands control
 * to startMove, which drives startWalk, chooseDirection and feedIfHungry. Life is kept in
 * remainingTime: updateTimer lowers it by 1/24 per tick and addEatProgress raises it by .35,
 * capped at 1. isHungry reads that value and also switches the red bounce tint, and
 * getAnimDuration and the walk speed depend on its result. gridX/gridY are refreshed by scanTiles,
 * which matches the group's coordinates against each cell actor.
 */
package app.booster;

import app.AnimalManager;
import app.levelcomplete.LevelStartScreen;
import app.spine.SpineActor;
import game.GameState;
import calmeVo.GameStage;
import model.Cell;
import model.Label;
import q3.Interpolation;
import q3.MathUtils;
import q3.Vector2;
import scene.Palette;
import scene.SceneUtils;
import scene.StarEffect;
import scene.WidgetFactory;
import v3.Group;
import v3.Touchable;
import w3.Actions;
import x3.Image;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Booster feature its Movable Animal which can reduce the pile count.
 */
public class Animal {

    /**
     * Shared position for base group and eat Animation.
     */
    public Group group;
    /**
     * Contains Animation data and metadata.
     */
    public Label animalData;
    /**
     * The object which indicates time left for an animal before leaving.
     */
    public Image hpBar;
    /**
     * The hpBar Fill score.
     */
    public Image hpFill;
    /**
     * Spine actor playing the animal's eat and walk animations.
     */
    public SpineActor eatAnimation;
    /**
     * Shadow side images of an animal.
     */
    public Image shadow;
    /**
     * Indicator shown while the speedup is active.
     */
    public Image speedupEffect;
    /**
     * Cell based position
     * represent index of the grid where every object got inflated
     * based of columns and rows.
     */
    public int gridX;
    /**
     * Only written by scanTiles(false) and stepped by walkToTile; findNearestTile measures
     * distances from this pair.
     */
    public int gridY;
    /**
     * Based of the grid position target position for move animations.
     */
    public float targetX;
    /**
     * Set by chooseDirection: one tile width or height away from the group's current coordinates.
     */
    public float targetY;
    /**
     * Directions used to calculating animal move direction.
     */
    public Direction direction;
    /**
     * Distance from edge of the board used for setting default move direction.
     */
    public float edgeDistance;
    /**
     * Scale of the animal's spine actor.
     */
    public float stepSize;
    /**
     * Use to tune and fix positions at scene.
     */
    public float shadowGap;
    /**
     * use to set the perfect shadow scale for each animal.
     */
    public float shadowScaleX;
    public float shadowScaleY;
    /**
     * Step duration of the walk and the delay before the walk loop starts.
     */
    public float animDuration;
    /**
     * Holds the first value startMove passes to its action: 0 normally, moveDuration + .15 (= .65
     * by default) with speedup.
     */
    public float hopHeight;
    public float moveDuration = .5f;
    public float frameCount = 24f;
    //defining animal life or time to eat pile or leave in this animation.
    public float remainingTime = 1f;
    /**
     * Computed once at field initialisation from frameCount 24, so about 0.0417; changing
     * frameCount later does not change it.
     */
    public float timeStep = 1f / frameCount;
    /**
     * Amount of life restored by one bite.
     */
    public float stepProgress;

    /**
     * Order matters here: applyAnimalStats must follow the SpineActor creation because the chicken
     * case touches eatAnimation.skeleton. The shadow needs the stats just applied, and
     * speedupEffect is placed from hpBar, so createHpBar must come first.
     */
    public Animal(Label animalData, boolean isSpeedup, Group parent) {
        this.animalData = animalData;
        parent.z0(this.group = new Group());
        group.f0(1);
        group.q0(Touchable.disabled);

        // Position logic
        int col, row;
        // Tutorial 0 always uses cell (3,3); otherwise a column and row are drawn from 0 to size -
        // 1 of the board.
        if (GameState.instance.getTutorial() == 0) {
            col = 3;
            row = 3;
        } else {
            col = MathUtils.l(0, Board.instance.columns - 1);
            row = MathUtils.l(0, Board.instance.rows - 1);
        }
        Vector2 position = new Vector2();
        position.x = Board.instance.landTiles[col][row].K(1);
        position.y = Board.instance.landTiles[col][row].M(2);
        // The starting y is viewHeight + 200 rather than the tile's y; the moveTo call at the end
        // targets the tile position.
        group.i0(position.x, GameStage.viewHeight + 200, 1);

        //animation logic
        eatAnimation = new SpineActor(animalData.getText(), "Eat", 0, 0, false, group);
        applyAnimalStats();
        eatAnimation.k0(stepSize);
        eatAnimation.f0(1);
        eatAnimation.i0(0, 0, 1);

        //add shadow
        shadow = WidgetFactory.createImage("shadow", group);
        shadow.f0(1);
        shadow.o0(shadow.I() * shadowScaleX, shadow.y() * shadowScaleY);
        shadow.i0(eatAnimation.K(1), eatAnimation.M(4) - shadowGap, 1);
        shadow.x0();

        //hp bar
        createHpBar();

        //speedup effect
        speedupEffect = WidgetFactory.createImage("speedup", group);
        SceneUtils.placeScaled(speedupEffect, 0.35f);
        speedupEffect.i0(hpBar.K(16) + speedupEffect.I() / 1.5f, hpBar.M(1), 1);
        speedupEffect.f0(1);

        // startMove(isSpeedup) decides the initial value, so a spawned speedup animal gets .65 and
        // a normal one 0.
        moveTo(position.x, position.y);
        startMove(isSpeedup);
        update();
    }

    /**
     * Run after each walk step; when hungry it hands control to findNearestTile instead of
     * continuing to wander.
     */
    private void feedIfHungry() {
        if (isHungry()) {
            group.o();
            findNearestTile();
        }
    }

    /**
     * chooseDirection updates targetX/targetY before the move action below reads them.
     */
    private void startWalk() {
        chooseDirection();
        group.k(Actions.C(
                Actions.p(targetX, targetY, 1, getAnimDuration(), Interpolation.a),
                Actions.y(this::feedIfHungry))
        );
    }

    /**
     * A name other than cow, pig or chicken leaves stepSize, shadow scales and shadowGap at 0.
     */
    public final void applyAnimalStats() {
        switch (animalData.getText()) {
            case "cow":
                stepSize = 1.2f;
                shadowScaleX = 2.3f;
                shadowScaleY = 3.4f;
                shadowGap = 45f;
                break;

            case "pig":
                stepSize = 1.0f;
                shadowScaleX = 2f;
                shadowScaleY = 3f;
                shadowGap = 30f;
                break;

            case "chicken":
                stepSize = 0.8f;
                shadowScaleX = 1.25f;
                shadowScaleY = 2.3f;
                shadowGap = 30f;
                eatAnimation.skeleton.l("02");
                break;
        }
    }

    /**
     * Places the FoodButton at the group's x and half a tile height below its y.
     */
    private void showPoof() {
        float x = group.K(1);
        float y = group.M(1) - Board.instance.getTileY() / 2f;
        new FoodButton(animalData.getText(), x, y, 17f, false);
    }

    /**
     * With animalRevive above zero the animal is added back to AnimalManager.animals before its
     * type list entry is dropped. When the type list becomes empty, the type name is also removed
     * from animalTypes.
     */
    private void removeFromRegistry() {
        if (GameState.instance.getAnimalRevive() > 0) {
            AnimalManager.instance.animals.add(this);
        }
        new StarEffect("smoke", group.K(1), group.M(1), 1.35f,
                false, true, LevelStartScreen.current).y0();
        group.W();

        switch (this.animalData.getText()) {
            case "pig":
                // The size check keeps remove from running on an empty list; the second check then
                // runs even when this animal was not in the list.
                if (AnimalManager.instance.pigs.size() > 0)
                    AnimalManager.instance.pigs.remove(this);
                if (AnimalManager.instance.pigs.size() <= 0)
                    AnimalManager.instance.animalTypes.remove(this.animalData.getText());
                break;

            case "chicken":
                if (AnimalManager.instance.chickens.size() > 0)
                    AnimalManager.instance.chickens.remove(this);
                if (AnimalManager.instance.chickens.size() <= 0)
                    AnimalManager.instance.animalTypes.remove(this.animalData.getText());
                break;

            case "cow":
                if (AnimalManager.instance.cows.size() > 0)
                    AnimalManager.instance.cows.remove(this);
                if (AnimalManager.instance.cows.size() <= 0)
                    AnimalManager.instance.animalTypes.remove(this.animalData.getText());
                break;
        }
    }

    /**
     * Each bite lowers the cell's level through the board and adds .35 life via addEatProgress. It
     * then plays "Eat" at getEatScale() (1.25), the same slot the walk methods feed with
     * getAnimSpeed().
     */
    private void eatAtTile(Cell cell) {
        Board.instance.reduceLevel(cell);
        addEatProgress();
        eatAnimation.setAnimation(0, "Eat", false);
        eatAnimation.animation.o(getEatScale());
    }

    private void eatAtTileRetry(Cell cell) {
        Board.instance.reduceLevel(cell);
        addEatProgress();
        eatAnimation.setAnimation(0, "Eat", false);
        eatAnimation.animation.o(getEatScale());
    }

    /**
     * Resumes wandering with no speedup value, so the initial value is 0.
     */
    private void idleAfterEat() {
        startMove(false);
    }

    private void eatAtTileSpeedup(Cell cell) {
        Board.instance.reduceLevel(cell);
        addEatProgress();
        eatAnimation.setAnimation(0, "Eat", false);
        eatAnimation.animation.o(getEatScale());
    }

    private void idleAfterSpeedup() {
        startMove(false);
    }

    /**
     * Used as walkToTile's arrival callback from findNearestTile: scanForSelection decides whether
     * to eat, then the selection lists are emptied.
     */
    private void clearSelectionLists(ArrayList distances, ArrayList cells) {
        scanForSelection();
        distances.clear();
        cells.clear();
    }

    /**
     * The speedup flag and getSpeedupDelay are read once per call: 8.5 while the booster is
     * active, otherwise 20.
     */
    public void update() {
        shadow.o();
        //showing poof effect
        shadow.k(Actions.l(Actions.C(
                Actions.f(getSpeedupDelay()),
                Actions.y(this::showPoof)
        )));

        //speedup effect
        if (BoosterPanel.instance != null && BoosterPanel.instance.animalSpeedupActive) {
            // The active branch alternates the indicator's color between grayWithAlpha(1, .3f) and
            // grayWithAlpha(1, 1), .2 each.
            speedupEffect.r0(true);
            speedupEffect.k(Actions.l(Actions.C(
                    Actions.d(Palette.grayWithAlpha(1, .3f), .2f),
                    Actions.d(Palette.grayWithAlpha(1, 1), .2f)
            )));
        } else {
            speedupEffect.o();
            speedupEffect.r0(false);
        }
    }

    /**
     * startWalk is paired with Actions.f(getAnimDuration()), so the spacing between steps follows
     * hunger: .6 hungry, .75 otherwise.
     */
    public void startMove(boolean isSpeedUp) {
        //start moving with pre-movement delay of specific time based on if spedup or not.
        hopHeight = !isSpeedUp ? 0f : moveDuration + .15f;
        if (!isSpeedUp)
            group.o();
        group.k(
                Actions.g(hopHeight, Actions.l(
                        Actions.q(
                                Actions.y(this::startWalk),
                                Actions.f(getAnimDuration())
                        )
                ))
        );
    }

    public final void moveTo(float tx, float ty) {
        //move to the given position.
        group.k(
                Actions.p(
                        tx, ty, 1,
                        moveDuration,
                        Interpolation.h
                )
        );
    }

    /**
     * Called after each single-cell step of walkToTile with the final target. It either runs the
     * action on arrival, takes another step while the target cell is "on", or falls back to
     * wandering.
     */
    private void moveThenRun(int col, int row, Runnable action) {
        //move according to grid indexes and perform and action in the end.
        if (gridX == col && gridY == row) {
            group.o();
            action.run();
        } else {
            if (Board.instance.cells[col][row].getName() == "on") {
                walkToTile(col, row, action);
            } else {
                startMove(false);
            }
        }
    }

    private void eatAnimStart() {
        eatAnimation.b0(Palette.LIGHT_RED);
    }

    private void eatAnimEnd() {
        eatAnimation.b0(Palette.WHITE);
    }

    /**
     * Starting from 1, life reaches zero after about 24 ticks. Each tick sends the new
     * remainingTime to hpFill; at zero or below finishEat starts removal.
     */
    private void updateTimer() {
        if (remainingTime > 0f) {
            remainingTime -= timeStep;
            hpFill.k(Actions.z(remainingTime, 1f, .15f));
        } else {
            hpFill.o();
            finishEat();
        }
    }

    private void refreshHpBar() {
        updateHpFill();
    }

    /**
     * Restores WHITE so the LIGHT_RED set by eatAnimStart does not stay once the animal is no
     * longer starving.
     */
    public final void resetEatAnim() {
        eatAnimation.o();
        eatAnimation.b0(Palette.WHITE);
    }

    public final float getSpeedupDelay() {
        if (BoosterPanel.instance != null && BoosterPanel.instance.animalSpeedupActive) {
            return 8.5f;
        } else {
            return 20f;
        }
    }

    /**
     * Also stores the value in animDuration. Because it calls isHungry, every call can restart or
     * reset the bounce tint.
     */
    public final float getAnimDuration() {
        if (isHungry()) {
            animDuration = .6f;
        } else {
            animDuration = .75f;
        }
        return animDuration;
    }

    /**
     * Example: hungry gives 1.1 / .6 ≈ 1.83, not hungry gives 1.1 / .75 ≈ 1.47.
     */
    public final float getAnimSpeed() {
        return 1.1f / getAnimDuration();
    }

    /**
     * True for any remainingTime at or below 0.5. At 0.2 or below it also starts the red bounce;
     * above 0.2 it resets the eat animation tint. Example: 0.15 gives bounce and true, 0.4 gives
     * reset and true, 0.7 gives reset and false.
     */
    public final boolean isHungry() {
        boolean isHungry;
        if (remainingTime <= 0.2f) {
            startBounce();
            isHungry = true;
        } else {
            resetEatAnim();
            isHungry = (remainingTime > 0.2f && remainingTime <= 0.5f);
        }
        return isHungry;
    }

    /**
     * The animation is only set when its current name differs, so consecutive steps in the same
     * direction do not restart the loop.
     */
    public final void walkUp() {
        if (!eatAnimation.animation.i(0).toString().equals("Walk2"))
            eatAnimation.setAnimation(0, "Walk2", true);
        eatAnimation.animation.o(getAnimSpeed());
        eatAnimation.m0(stepSize);
    }

    public final void walkLeft() {
        if (!eatAnimation.animation.i(0).toString().equals("Walk1"))
            eatAnimation.setAnimation(0, "Walk1", true);
        eatAnimation.animation.o(getAnimSpeed());
        // The only walk method passing a negative stepSize to m0; the others pass it unchanged.
        eatAnimation.m0(-stepSize);
    }

    public final void walkRight() {
        if (!eatAnimation.animation.i(0).toString().equals("Walk1"))
            eatAnimation.setAnimation(0, "Walk1", true);
        eatAnimation.animation.o(getAnimSpeed());
        eatAnimation.m0(stepSize);
    }

    public final void walkDown() {
        if (!eatAnimation.animation.i(0).toString().equals("Walk3"))
            eatAnimation.setAnimation(0, "Walk3", true);
        eatAnimation.animation.o(getAnimSpeed());
        eatAnimation.m0(stepSize);
    }

    public final void chooseDirection() {
        int randomChoice;
        if (direction != null) {
            // mostly keep the current direction once one is set
            randomChoice = MathUtils.l(0, 15);
        } else {
            // Values outside 0–3 fall through the first switch and leave direction unchanged.
            randomChoice = MathUtils.l(0, 3);
        }
        switch (randomChoice) {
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

        // Each case measures the room to its edge. If less than one tile remains, it flips
        // direction and targets one tile the other way; otherwise it targets one tile on. The
        // other coordinate keeps the group's current value.
        switch (direction) {
            case UP:
                edgeDistance = Board.instance.getTopEdge() - group.M(1);
                if (edgeDistance < Board.instance.getTileY()) {
                    direction = Direction.DOWN;
                    walkUp();
                    targetY = group.M(1) - Board.instance.getTileY();
                } else {
                    walkDown();
                    targetY = group.M(1) + Board.instance.getTileY();
                }
                targetX = group.K(1);
                break;

            case DOWN:
                edgeDistance = group.M(1) - Board.instance.getBottomEdge();
                if (edgeDistance < Board.instance.getTileY()) {
                    direction = Direction.UP;
                    walkDown();
                    targetY = group.M(1) + Board.instance.getTileY();
                } else {
                    walkUp();
                    targetY = group.M(1) - Board.instance.getTileY();
                }
                targetX = group.K(1);
                break;

            case LEFT:
                edgeDistance = group.K(1) - Board.instance.getLeftEdge();
                if (edgeDistance < Board.instance.getTileX()) {
                    direction = Direction.RIGHT;
                    walkRight();
                    targetX = group.K(1) + Board.instance.getTileX();
                } else {
                    walkLeft();
                    targetX = group.K(1) - Board.instance.getTileX();
                }
                targetY = group.M(1);
                break;

            case RIGHT:
                edgeDistance = Board.instance.getRightEdge() - group.K(1);
                if (edgeDistance < Board.instance.getTileX()) {
                    direction = Direction.LEFT;
                    walkLeft();
                    targetX = group.K(1) - Board.instance.getTileX();
                } else {
                    walkRight();
                    targetX = group.K(1) + Board.instance.getTileX();
                }
                targetY = group.M(1);
                break;
        }
    }

    /**
     * Positions are compared by exact float equality between the group's K(1)/M(1) and each cell
     * actor's K(1)/M(2). In selection mode a matching "on" cell with a nonzero level calls
     * eatOnTile(true), level 0 calls eatOnTile(false), and any other name resumes wandering.
     * Otherwise only gridX/gridY are set.
     */
    public final void scanTiles(boolean isScanForSelection) {
        float x, y;
        x = group.K(1);
        y = group.M(1);
        for (int i = 0; i < Board.instance.columns; i++) {
            for (int j = 0; j < Board.instance.rows; j++) {
                Cell cell = Board.instance.cells[i][j];
                if (x == cell.getActor().K(1) && y == cell.getActor().M(2)) {
                    if (isScanForSelection) {
                        if (cell.getName().equals("on")) {
                            if (cell.getLevel() != 0) {
                                eatOnTile(true, cell);
                            } else {
                                eatOnTile(false, cell);
                            }
                        } else {
                            startMove(false);
                        }
                    } else {
                        gridX = i;
                        gridY = j;
                    }
                    // a match ends the scan of this column
                    break;
                }
            }
        }
    }

    /**
     * Clears initialized on the spine actor before removal; removeFromRegistry is scheduled after
     * a .2 value.
     */
    public final void finishEat() {
        eatAnimation.initialized = false;
        eatAnimation.o();
        group.o();
        group.k(Actions.C(
                Actions.j(.2f),
                Actions.y(this::removeFromRegistry)
        ));
    }

    public final void scanForSelection() {
        scanTiles(true);
    }

    /**
     * A true flag gives two bites with 1.0125 between them before resuming wandering; false gives
     * one bite.
     */
    public final void eatOnTile(boolean isSpeedup, Cell cell) {
        if (isSpeedup) {
            group.k(Actions.F(
                    Actions.y(() -> eatAtTile(cell)),
                    Actions.f(1.0125f),
                    Actions.y(() -> eatAtTileRetry(cell)),
                    Actions.f(1.0125f),
                    Actions.y(this::idleAfterEat)
            ));
        } else {
            group.k(Actions.D(
                    // 1st eat animation
                    Actions.y(() -> eatAtTileSpeedup(cell)),
                    // wait for basically eat animation done
                    Actions.f(1.0125f),
                    // sending animal to do idle animation
                    Actions.y(this::idleAfterSpeedup)
            ));
        }
    }

    /**
     * Ranks every "on" cell by squared grid distance from gridX/gridY. Example: from (2,2), cells
     * (0,0) and (3,2) score 8 and 1, so (3,2) wins. On a tie, indexOf returns the first in
     * column-then-row order. With no "on" cell the animal just resumes wandering.
     */
    public final void findNearestTile() {
        double minDistance;
        int position;
        ArrayList<Cell> cellList = new ArrayList<>();
        ArrayList<Double> distanceList = new ArrayList<>();
        for (int i = 0; i < Board.instance.columns; i++) {
            for (int j = 0; j < Board.instance.rows; j++) {
                Cell cell = Board.instance.cells[i][j];
                if (cell.getName().equals("on")) {
                    scanTiles(false);
                    double distance = Math.pow((gridX - i), 2) + Math.pow((gridY - j), 2);
                    cellList.add(cell);
                    distanceList.add(distance);
                }
            }
        }
        if (distanceList.size() > 0) {
            minDistance = Collections.min(distanceList);
            position = distanceList.indexOf(minDistance);
            // applying position
            for (int i = 0; i < Board.instance.columns; i++) {
                for (int j = 0; j < Board.instance.rows; j++) {
                    Cell cell = Board.instance.cells[i][j];
                    if (cellList.get(position).equals(cell)) {
                        if (cellList.get(position).getName().equals("on")) {
                            scanTiles(false);
                            walkToTile(i, j, () -> clearSelectionLists(distanceList, cellList));
                        } else {
                            distanceList.clear();
                            cellList.clear();
                            startMove(false);
                        }
                        return;
                    }
                }
            }
        } else {
            startMove(false);
        }
    }

    /**
     * Moves one cell per call, along gridX first and then gridY, updating the indices before the
     * move. moveThenRun calls back here until both match. Example: (1,1) to (3,0) steps to (2,1),
     * (3,1), then (3,0). Already on the target, the move uses duration 0.
     */
    public final void walkToTile(int col, int row, Runnable runnable) {
        float walkDuration;
        if (gridX == col && gridY == row) {
            walkDuration = 0f;
        } else {
            walkDuration = getAnimDuration();
            if (gridX != col) {
                // At most one of these two branches runs, since after gridX++ it cannot exceed
                // col.
                if (gridX < col) {
                    gridX++;
                    walkUp();
                }
                if (gridX > col) {
                    gridX--;
                    walkDown();
                }
            } else {
                if (gridY < row) {
                    gridY++;
                    walkRight();
                }
                if (gridY > row) {
                    gridY--;
                    walkLeft();
                }
            }
        }

        // applying actions
        Cell cell = Board.instance.cells[gridX][gridY];
        w3.MoveToAction moveAction = Actions.o(
                cell.getActor().K(1),
                cell.getActor().M(2),
                1,
                walkDuration
        );
        w3.RunnableAction run = Actions.y(() -> moveThenRun(col, row, runnable));
        group.k(Actions.C(moveAction, run));
    }

    /**
     * Alternates eatAnimStart and eatAnimEnd with .15 between each, switching between LIGHT_RED
     * and WHITE.
     */
    public final void startBounce() {
        eatAnimation.o();
        eatAnimation.k(Actions.l(Actions.E(
                Actions.y(this::eatAnimStart),
                Actions.f(.15f),
                Actions.y(this::eatAnimEnd),
                Actions.f(.15f)

        )));
    }

    /**
     * hpFill is placed at hpBar's position, so the bar must exist first; the final updateHpFill
     * starts the life countdown.
     */
    public final void createHpBar() {
        hpBar = WidgetFactory.createImage("hp_bar", group);
        hpBar.f0(1);
        SceneUtils.placeScaled(hpBar, 1f);
        hpBar.i0(0, -50f, 1);
        hpBar.q0(v3.Touchable.disabled);

        hpFill = WidgetFactory.createImage("hp_fill", group);
        hpFill.f0(8);
        SceneUtils.placeScaled(hpFill, 1f);
        hpFill.i0(hpBar.K(1), hpBar.M(1), 1);
        hpFill.q0(v3.Touchable.disabled);

        updateHpFill();
    }

    /**
     * updateTimer is run through the action built here, with moveDuration and 1f passed as its
     * timing values.
     */
    public final void updateHpFill() {
        hpFill.o();
        hpFill.k(
                Actions.g(moveDuration,
                        Actions.l(Actions.g(1f, Actions.y(this::updateTimer)))
                )
        );
    }

    /**
     * Example: 0.3 becomes 0.65, while 0.8 would reach 1.15 and is capped to 1. The refreshHpBar
     * at the end restarts the countdown through updateHpFill.
     */
    public final void addEatProgress() {
        stepProgress = .35f;
        remainingTime += stepProgress;
        if (remainingTime > 1f) remainingTime = 1f;
        hpFill.o();
        hpFill.k(Actions.D(
                Actions.A(remainingTime, 1f, .7f, Interpolation.h),
                Actions.f(.3f),
                Actions.y(this::refreshHpBar)
        ));
    }

    public final float getEatScale() {
        return 1.25f;
    }


    /**
     * chooseDirection sets one of these and may flip it to the opposite value near a board edge.
     */
    public enum Direction {
        UP, DOWN, LEFT, RIGHT
    }
}
