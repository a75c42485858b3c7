/*
 * Builds a grid of tappable land tiles for a grass-growing board, with six decorative machine
 * sprites around it, and runs the logic that turns grass on and raises its level when a tile is
 * tapped. The constructor lays out the tiles and their Cell objects first, then places the
 * machines using edge positions read from the finished tiles. Tap listeners spend a charge from
 * WellPanel and, 0.1 seconds later, call flipNeighbors, which activates or levels up the tapped
 * cell and up to three neighbours. Cell levels change at once, while the grass visuals follow 0.2
 * seconds later through raiseCell and lowerCell.
 */
package app.booster;

import app.GameLauncher;
import app.LevelManager;
import app.TutorialController;

import game.GameState;

import scene.Palette;
import scene.SceneUtils;
import scene.WidgetFactory;

import model.Cell;

import calmeVo.GameStage;

import java.util.ArrayList;

import q3.MathUtils;

import v3.Group;
import v3.InputEvent;
import v3.Touchable;

import w3.Actions;

import x3.Image;

import y3.ClickListener;

public class Board {


    /**
     * Set by the constructor, so the most recently built board wins; the edge getters read tile
     * positions through this reference rather than through this.
     */
    public static Board instance;
    public int columns = 6;
    public int rows = 7;
    public int startLevel = 0;
    /**
     * Running counter handed to each new cell. On the first build, cells[c][r] gets c * 7 + r, so
     * cells[1][2] gets 9.
     */
    public int nextIndex = 0;

    public Group[][] landTiles;
    public Cell[][] cells;
    public Image machineSprite;
    public String defaultState = "off";

    /**
     * Field initializers run before the constructor body, so this flag is already fixed when
     * buildGrid and buildMachines read it. Tap listeners are attached only while it is true.
     */
    public boolean showHints=!GameLauncher.instance.isLoaded;

    /**
     * Shows the grass with its entry animation; increaseLevel schedules this.
     */
    public static void raiseCell(Cell cell) {
        cell.getGrass().animateIn();
    }

    /**
     * Shows the grass without the entry animation; activateCell schedules this for a cell that has
     * just turned on.
     */
    public static void lowerCell(Cell cell) {
        cell.getGrass().show();
    }

    /**
     * Order matters: buildMachines positions sprites from landTiles through the edge getters, so
     * the grid must exist first.
     */
    public Board(Group actor) {
        instance = this;
        buildGrid(actor);
        buildMachines(actor);
    }

    /**
     * Initialized before the constructor body runs, so buildMachines can add to it.
     */
    public ArrayList<Image> machines = new ArrayList<>();


    /**
     * Outside bonus mode a listener is added only when getVipWaterpump() returns 0. In bonus mode
     * only the nine listed level indices get one.
     */
    public final void attachListener(Cell cell, Group actor) {
        LevelManager gp = LevelManager.instance;
        if (!gp.bonusReady) {
            if (GameState.instance.getVipWaterpump() == 0) {
                cell.getActor().m(new ClickListener() {

                    private void flipAt(Cell cell) {
                        flipNeighbors(cell);
                    }




                    @Override
                    public boolean i(InputEvent event, float x, float y, int pointer, int button) {
                        // Taps do nothing while no BoosterPanel exists or its timeFrozen flag is
                        // set; the handler then returns false.
                        if (BoosterPanel.instance != null && !BoosterPanel.instance.timeFrozen) {


                            // When tickCharge returns false, no flip happens; the player instead
                            // gets a water arrow on the board group and the handler returns false.
                            if (WellPanel.instance.tickCharge()) {
                                WellPanel.instance.animateFillToCharge();
                                WellPanel.instance.startCharge();

                                // The flip runs 0.1 seconds after the tap, and each cell's grass
                                // then updates 0.2 seconds after that, about 0.3 seconds after the
                                // tap.
                                SceneUtils.runDelayed(0.1f, () -> flipAt(cell));

                                if (GameState.instance.getTutorial() == 0) {
                                    TutorialController.instance.onGrassPlanted();
                                }

                                WaterSpawner.instance.spawnWater(x, y, cell.getActor());


                                return true;
                            } else {
                                WellPanel.instance.spawnWaterArrow(actor);


                            }
                        }

                        return false;
                    }

                });
            }
        } else {

            // only these level indices get a touch listener on the cells
            switch (gp.levelIndex) {

                // This bonus listener matches the normal one except that it skips startCharge and
                // never notifies the tutorial.
                case 0, 1, 2, 7, 8, 9, 14, 15, 16 -> {
                    cell.getActor().m(new ClickListener() {

                        private void flipAt(Cell cell) {
                            flipNeighbors(cell);
                        }

                        @Override
                        public boolean i(InputEvent event, float x, float y, int pointer, int button) {
                            if (BoosterPanel.instance != null && !BoosterPanel.instance.timeFrozen) {


                                if (WellPanel.instance.tickCharge()) {
                                    WellPanel.instance.animateFillToCharge();


                                    SceneUtils.runDelayed(0.1f, () -> flipAt(cell));


                                    WaterSpawner.instance.spawnWater(x, y, cell.getActor());


                                    return true;
                                } else {
                                    WellPanel.instance.spawnWaterArrow(actor);


                                }
                            }

                            return false;
                        }
                    });
                }
                default -> {
                }
            }
        }
    }


    /**
     * Applies one rule to up to four cells: the tapped cell, its column neighbour, its row
     * neighbour and the diagonal one, all on the same random side. A cell not named "on" is
     * activated at startLevel; a cell already on gains a level, capped at 3.
     */
    public void flipNeighbors(Cell cell) {
        boolean hasRightNeighbor, hasUpNeighbor, hasDiagonalNeighbor;
        int dir;
        // random direction: +1 or -1
        if (MathUtils.l(0, 1) == 0)
            dir = 1;
        else dir = -1;
        // Example: a tap on col 2, row 3 with dir -1 touches cells[1][3], cells[2][2] and
        // cells[1][2]. At col 0 with dir -1 the column neighbour is -1, which fails the bounds
        // test, so the diagonal is skipped as well.
        int neighborCol = cell.getCol() + dir;
        int neighborRow = cell.getRow() + dir;
        // A neighbour index must lie below columns (and rows on the next line), so with
        // columns = 6 a neighbour column of 5 passes the test. The top bounds of 6 and 7 also keep
        // the cells lookups below in range.
        hasRightNeighbor = neighborCol >= 0 && neighborCol < columns;
        hasUpNeighbor = neighborRow >= 0 && neighborRow < rows;
        hasDiagonalNeighbor = hasRightNeighbor && hasUpNeighbor;


        // The tapped cell is always handled, even when no neighbour lies in bounds.
        if (!cell.getName().equals("on")) {
            activateCell(cell);
        } else {

            increaseLevel(cell);
        }

        if (hasRightNeighbor) {
            Cell neighbor = cells[neighborCol][cell.getRow()];
            if (!neighbor.getName().equals("on")) {
                activateCell(neighbor);
            } else {
                increaseLevel(neighbor);
            }
        }

        if (hasUpNeighbor) {
            Cell neighbor = cells[cell.getCol()][neighborRow];
            if (!neighbor.getName().equals("on")) {
                activateCell(neighbor);
            } else {
                increaseLevel(neighbor);
            }
        }
        if (hasDiagonalNeighbor) {
            Cell neighbor = cells[neighborCol][neighborRow];
            if (!neighbor.getName().equals("on")) {
                activateCell(neighbor);
            } else {
                increaseLevel(neighbor);
            }
        }
    }


    /**
     * Each first index is one horizontal line of seven tiles. The inner loop walks right, then
     * jumps back to the line start and one tile height down, so the six lines stack from top to
     * bottom.
     */
    public void buildGrid(Group actor) {
        float tileWidth = GameStage.viewWidth / 2 / 7;
        float tileHeight = GameStage.viewHeight / 1.85f / 6;

        float cursorX = GameStage.viewWidth / 2 - 15;
        float cursorY = GameStage.viewHeight / 2 - 50;

        // Starts three tile widths left of a point just off the screen centre, so the first line
        // is roughly centred.
        float startX = cursorX - (3 * tileWidth);
        float startY = cursorY + 2.5f * tileHeight;
        landTiles = new Group[columns][rows];
        cells = new Cell[columns][rows];

        float curX = startX, curY = startY;

        for (int col = 0; col < columns; col++) {
            for (int row = 0; row < rows; row++) {
                landTiles[col][row] = WidgetFactory.newActor(curX, curY, 1, tileWidth, tileHeight, actor);
                // After the last tile of a line, curX has moved right six times; subtracting (rows
                // - 1) * tileWidth returns it to startX.
                if (row < rows - 1) {
                    curX += tileWidth;
                } else {
                    curX -= (rows - 1) * tileWidth;
                    curY -= tileHeight;

                }
                cells[col][row] = new Cell();
                cells[col][row].setCol(col);
                cells[col][row].setRow(row);
                cells[col][row].setActor(landTiles[col][row]);
                cells[col][row].setIndex(nextIndex);
                // Every new cell starts with defaultState "off", so its first tap goes through
                // activateCell rather than increaseLevel.
                cells[col][row].setName(defaultState);
                cells[col][row].setGrass(new GrassActor(cells[col][row], actor));

                cells[col][row].getActor().u0(4);
                nextIndex++;

               if (showHints) {
                    attachListener(cells[col][row], actor);
                }

            }
        }
    }

    /**
     * Places six machines: even i on the left, odd i on the right. From top to bottom the pairs
     * sit at the top edge, the middle and the bottom edge.
     */
    public void buildMachines(Group actor) {
        int levelIdx = LevelManager.instance.levelIndex;
        for (int i = 0; i < 6; i++) {
            boolean left = i % 2 == 0;


            // Level indices 0 to 39 use "machine_land", and any index from 40 up uses
            // "machine_land_1". The two upper branches load the same image.
            if (levelIdx >=0 && levelIdx < 40) {
                machineSprite = WidgetFactory.createImage("machine_land", actor);
            }
            if (levelIdx >= 40 && levelIdx < 80) {
                machineSprite = WidgetFactory.createImage("machine_land_1", actor);

            }
            if (levelIdx >= 80) {
                machineSprite = WidgetFactory.createImage("machine_land_1", actor);


            }




            // The hand-tuned pixel offsets are added to the left or right board edge, and the edge
            // getters read tiles, so changing the grid layout moves every machine.
            if (left) {
                switch (i) {
                    case 0 -> {
                        SceneUtils.placeScaled(machineSprite, 0.65f);
                        machineSprite.i0(getLeftEdge() - 120 + 50, getTopEdge() - 10, 1);
                        machineSprite.j0(-2);
                    }
                    case 2 -> {
                        SceneUtils.placeScaled(machineSprite, 0.65f);
                        machineSprite.i0(getLeftEdge() - 120 +20, getTopEdgeMiddle() + 10, 1);

                    }
                    case 4 -> {
                        SceneUtils.placeScaled(machineSprite, 0.675f);
                        machineSprite.i0(getLeftEdge() - 120 +30, getBottomEdge() + 25, 1);
                        machineSprite.j0(0);

                    }
                    default -> {
                    }
                }
            } else {
                switch (i) {
                    case 1 -> {
                        SceneUtils.placeScaled(machineSprite, 0.65f);
                        machineSprite.i0(getRightEdge() + 120 - 60, getTopEdge() - 20, 1);
                        machineSprite.j0(2);
                    }
                    case 3 -> {
                        SceneUtils.placeScaled(machineSprite, 0.675f);
                        machineSprite.i0(getRightEdge() + 120 - 30, getTopEdgeMiddle() + 10, 1);
                    }
                    case 5 -> {
                        SceneUtils.placeScaled(machineSprite, 0.675f);
                        machineSprite.i0(getRightEdge() + 120 - 30, getBottomEdge() + 25, 1);
                        machineSprite.j0(-2);
                    }
                    default -> {
                    }
                }
            }


            // right-hand machines are mirrored
            if (left) {
                machineSprite.m0(1);
            } else {
                machineSprite.m0(-1);
            }

            machineSprite.f0(1);
            machineSprite.u0(3);
            machineSprite.q0(Touchable.disabled);
            if (showHints) {
                machineSprite.r0(false);
            }

            // The sprite reference is reused on each pass of the loop, so this list is the only
            // place all six are kept.
            machines.add(machineSprite);


        }
    }



    /**
     * Lowers a cell by one level with the entry animation. At level 0 it removes the grass and
     * sets the name back to "off", so the next flip reactivates it.
     */
    public void reduceLevel(Cell cell) {

        if (cell.getLevel() > 0) {
            int newLevel = cell.getLevel() - 1;
            cell.setLevel(newLevel);
            cell.getGrass().animateIn();

        } else {
            cell.getGrass().animateOut();
            cell.setName("off");
        }
    }

    /**
     * Tints every cell's grass grey at once; brightenAll reverses this with a 0.25 second action.
     */
    public void dimAll() {
        for (int col = 0; col < columns; col++) {
            for (int row = 0; row < rows; row++) {
                cells[col][row].getGrass().setColor(Palette.grayWithAlpha(0.60f, 1));
            }
        }
    }

    public void brightenAll() {
        for (int col = 0; col < columns; col++) {
            for (int row = 0; row < rows; row++) {
                cells[col][row].getGrass().addAction(Actions.d(Palette.grayWithAlpha(1, 1), 0.25f));
            }
        }
    }


    public float getTileY() {
        return landTiles[0][0].y();
    }

    public float getTileX() {
        return landTiles[0][0].I();
    }

    /**
     * Reads the last tile of the top line, the top-right corner in the buildGrid layout;
     * getLeftEdge reads the first.
     */
    public float getRightEdge() {
        return instance.landTiles[0][6].K(1);

    }

    public float getLeftEdge() {
        return instance.landTiles[0][0].K(1);

    }

    public float getTopEdge() {
        return instance.landTiles[0][0].M(1);

    }

    public float getTopEdgeMiddle() {
        return instance.landTiles[2][0].M(4);

    }

    public float getBottomEdge() {
        return instance.landTiles[5][0].M(1);
    }


    /**
     * Cells already at level 3 are left unchanged and get no animation. The level is stored at
     * once, but the visual raise runs 0.2 seconds later.
     */
    public void increaseLevel(final Cell cell) {
        if (cell.getLevel() < 3) {
            int increasedLevel = cell.getLevel() + 1;


            cell.setLevel(increasedLevel);
            SceneUtils.runDelayed(0.2f, () -> raiseCell(cell));

        }
    }


    /**
     * The name "on" is what flipNeighbors tests, so a second flip on this cell will call
     * increaseLevel.
     */
    public void activateCell(final Cell cell) {
        cell.setName( "on");
        cell.setLevel(startLevel);

        SceneUtils.runDelayed(0.2f, () -> lowerCell(cell));
    }


}
