/*
 * Builds a timer-and-goals display: a header with an elapsed counter and a medal icon, plus one
 * panel per level goal that shows progress as "count/amount". The constructor registers the static
 * instance, builds the header, starts the timer, and then builds the goal panels. The header must
 * come first because the timer and the panels read root, startPanel and timerLabel. Each timer
 * step advances collected, moves the medal from gold to silver to bronze as the level's thresholds
 * pass, and calls LevelManager.checkWin once the time limit is reached. refreshLabels pulls the
 * current goal counts from LevelManager and ticks off each goal once.
 */
package app.booster;

import app.LevelManager;

import game.LevelData;

import calmeVo.GameStage;
import calmeVo.SoundManager;

import java.util.ArrayList;

import app.levelcomplete.LevelStartScreen;

import q3.Interpolation;

import scene.Fonts;
import scene.HudText;
import scene.Palette;
import scene.SceneUtils;
import scene.WidgetFactory;

import v3.Group;
import v3.Touchable;

import w3.Actions;

import x3.Image;
import x3.Label;

public class ResultsScreen {
    /**
     * Points at the most recently constructed screen; each new ResultsScreen replaces it.
     */
    public static ResultsScreen instance;

    /**
     * Header group attached to LevelStartScreen.current; buildItems also takes the starting point
     * for stacking the goal panels from it.
     */
    public Group root;
    /**
     * Reassigned for each goal in buildItems, so after construction it holds only the last goal's
     * panel; itemPanels holds all of them. targetPanel, priceIcon and amountLabel are overwritten
     * the same way.
     */
    public Group itemPanel;
    public Image goldIcon, startPanel, targetPanel, priceIcon;
    public Label timerLabel, medalLabel, amountLabel;
    /**
     * itemPanels and amountLabels are filled in the same loop iteration, so index i in each list
     * belongs to goal i. refreshLabels, showTick and animateItem all rely on that pairing.
     */
    public ArrayList<Group> itemPanels = new ArrayList<>();
    public ArrayList<Label> amountLabels = new ArrayList<>();
    /**
     * collected is the elapsed counter shown in timerLabel and starts at 0; targetCount is the
     * medal threshold currently shown in medalLabel.
     */
    public int collected, targetCount;

    /**
     * Each flag latches once its goal reaches its amount, so the tick and the panel animation run
     * only once per goal.
     */
    public boolean firstDone, secondDone, thirdDone;

    /**
     * The order matters: startCollect attaches its action to timerLabel, and buildItems reads
     * root, both of which only exist after buildHeader.
     */
    public ResultsScreen() {
        ResultsScreen.instance = this;
        buildHeader();
        startCollect();
        buildItems();
    }

    private void hideItem(int index) {
        itemPanels.get(index).W();
    }

    public static void hideActor(Image actor) {
        actor.W();
    }

    // Called once per second: the medal shown depends on the elapsed seconds against the level's thresholds
    private void collectNext(LevelData levelA, int amtA, int amtB, int amtC) {
        // Once collected reaches the time limit it is no longer incremented, so every later call
        // lands in the else branch and calls checkWin again. A limit of 0 sends even the first
        // call there.
        if (collected < levelA.getTimeLimit()) {
            timerLabel.J0(HudText.format(++collected));

            // Example with gold 30 and silver 60: collected 1 to 29 keeps gold, 30 to 59 shows
            // silver, and 60 and up shows bronze. The gold branch leaves medalLabel alone because
            // buildHeader already set it to the gold time.
            if (collected >= 0 && collected < amtA) {
                SceneUtils.placeLabel(goldIcon, "gold");
                SceneUtils.placeScaled(goldIcon, 0.65f);
                goldIcon.i0(startPanel.K(16) - 20, startPanel.M(1), 1);
            } else if (collected >= amtA && collected < amtB) {
                SceneUtils.placeLabel(goldIcon, "silver");
                SceneUtils.placeScaled(goldIcon, 0.65f);
                goldIcon.i0(startPanel.K(16) - 20, startPanel.M(1), 1);
                // targetCount and medalLabel are rewritten on every call in this band, not only on
                // the change, always to the same silver time.
                targetCount = levelA.getSilverTime();
                medalLabel.J0(HudText.format(targetCount));
            } else {
                SceneUtils.placeLabel(goldIcon, "bronze");
                SceneUtils.placeScaled(goldIcon, 0.65f);
                goldIcon.i0(startPanel.K(16) - 20, startPanel.M(1), 1);
                targetCount = levelA.getBronzeTime();
                medalLabel.J0(HudText.format(targetCount));
            }

            // Warn once when five seconds remain, then tick every second after that
            if (amtC - collected == 5 && !BoosterPanel.instance.timeFrozen) {
                BoosterPanel.instance.showRewindPopup();
                SoundManager.playWarning();
            }

            // Because this is a plain less-than test, ticks continue at and past amtC for as long
            // as collected stays under the time limit. With bronze 90 that means ticks from 86
            // onward.
            if (amtC - collected < 5) {
                SoundManager.playTick();
            }
        } else {
            timerLabel.o();
            LevelManager.instance.checkWin();
        }
    }

    /**
     * The action's target is computed from the panel's K(1) reading plus 200 and its M(1) reading.
     * The lambda captures index, so the final hideItem call acts on the same panel that was
     * animated.
     */
    public final void animateItem(int index) {
        itemPanels.get(index).k(Actions.g(1.25f,
                Actions.C(Actions.q(Actions.p(itemPanels.get(index).K(1) + 200, itemPanels.get(index).M(1), 1, 1.25f, Interpolation.i), Actions.j(1.25f)),
                        Actions.y(() -> hideItem(index)))));
    }

    /**
     * Creates a fresh tick image on the ui layer for each call, placed at the goal panel's K(1),
     * M(1) reading. refreshLabels' done flags limit it to one tick per goal.
     */
    public final void showTick(int index) {
        Image tick = WidgetFactory.createImage("tick", GameStage.getLayer(GameStage.Layer.ui));
        SceneUtils.placeScaled(tick, 0.8f);
        tick.i0(itemPanels.get(index).K(1), itemPanels.get(index).M(1), 1);
        tick.l0(0f, 0f);
        tick.f0(1);
        tick.q0(Touchable.disabled);
        // The lambda passes the local tick to hideActor, so no field needs to keep a reference to
        // it.
        tick.k(Actions.E(Actions.A(1f, 1f, 0.2f, Interpolation.j), Actions.f(1f), Actions.j(0.25f),
                Actions.y(() -> hideActor(tick))));
    }

    /**
     * Looks up the current level's goal amounts and compares them with the counts that
     * LevelManager holds, one label per goal.
     */
    public void refreshLabels() {
        LevelData levelA = LevelManager.instance.levels[LevelManager.instance.levelIndex];
        // Per goal: below the amount, the label shows progress such as 7/10. On the first call at
        // or above the amount, the flag latches, the label is written once more with the count
        // reached, the tick appears and the panel animates. Later calls change nothing, so the
        // label stays frozen. Goal counts outside 1 to 3 match no case and update nothing.
        switch (levelA.getGoalCount()) {
            case 1:
                if (LevelManager.instance.firstGoalCount < levelA.getFirstGoalAmount()) {
                    amountLabels.get(0).J0(LevelManager.instance.firstGoalCount + "/" + levelA.getFirstGoalAmount());
                } else if (!firstDone) {
                    firstDone = true;
                    amountLabels.get(0).J0(LevelManager.instance.firstGoalCount + "/" + levelA.getFirstGoalAmount());
                    showTick(0);
                    animateItem(0);
                }
                break;
            case 2:
                if (LevelManager.instance.firstGoalCount < levelA.getFirstGoalAmount()) {
                    amountLabels.get(0).J0(LevelManager.instance.firstGoalCount + "/" + levelA.getFirstGoalAmount());
                } else if (!firstDone) {
                    firstDone = true;
                    amountLabels.get(0).J0(LevelManager.instance.firstGoalCount + "/" + levelA.getFirstGoalAmount());
                    showTick(0);
                    animateItem(0);
                }
                if (LevelManager.instance.secondGoalCount < levelA.getSecondGoalAmount()) {
                    amountLabels.get(1).J0(LevelManager.instance.secondGoalCount + "/" + levelA.getSecondGoalAmount());
                } else if (!secondDone) {
                    secondDone = true;
                    amountLabels.get(1).J0(LevelManager.instance.secondGoalCount + "/" + levelA.getSecondGoalAmount());
                    showTick(1);
                    animateItem(1);
                }
                break;
            case 3:
                if (LevelManager.instance.firstGoalCount < levelA.getFirstGoalAmount()) {
                    amountLabels.get(0).J0(LevelManager.instance.firstGoalCount + "/" + levelA.getFirstGoalAmount());
                } else if (!firstDone) {
                    firstDone = true;
                    amountLabels.get(0).J0(LevelManager.instance.firstGoalCount + "/" + levelA.getFirstGoalAmount());
                    showTick(0);
                    animateItem(0);
                }
                if (LevelManager.instance.secondGoalCount < levelA.getSecondGoalAmount()) {
                    amountLabels.get(1).J0(LevelManager.instance.secondGoalCount + "/" + levelA.getSecondGoalAmount());
                } else if (!secondDone) {
                    secondDone = true;
                    amountLabels.get(1).J0(LevelManager.instance.secondGoalCount + "/" + levelA.getSecondGoalAmount());
                    showTick(1);
                    animateItem(1);
                }
                if (LevelManager.instance.thirdGoalCount < levelA.getThirdGoalAmount()) {
                    amountLabels.get(2).J0(LevelManager.instance.thirdGoalCount + "/" + levelA.getThirdGoalAmount());
                } else if (!thirdDone) {
                    thirdDone = true;
                    amountLabels.get(2).J0(LevelManager.instance.thirdGoalCount + "/" + levelA.getThirdGoalAmount());
                    showTick(2);
                    animateItem(2);
                }
                break;
        }
    }

    /**
     * Creates one panel per goal on the ui layer, each holding a target background, a "0/amount"
     * label, an item icon and a collect-or-sold status icon.
     */
    public void buildItems() {
        LevelData levelA = LevelManager.instance.levels[LevelManager.instance.levelIndex];
        // Panels stack downward from this starting point, 75 right and 85 down from root's
        // readings.
        float startX = root.K(1) + 75;
        float startY = root.M(4) - 85;
        Group uiLayer = GameStage.getLayer(GameStage.Layer.ui);
        for (int goalIndex = 0; goalIndex < levelA.getGoalCount(); goalIndex++) {
            String itemIcon;
            String statusIcon;
            uiLayer.z0(itemPanel = new Group());
            itemPanel.b0(Palette.TRANSPARENT);
            targetPanel = WidgetFactory.createImage("pn_target", itemPanel);
            SceneUtils.placeScaled(targetPanel, 1f);
            targetPanel.i0(0f, 0f, 1);
            // The switch picks the getters by goal count and goal index. With one goal the label's
            // x has no +20 offset; with two or three goals it does.
            switch (levelA.getGoalCount()) {
                case 1:
                    amountLabel = WidgetFactory.createLabel("0/" + levelA.getFirstGoalAmount(), 1, Palette.WHITE, 0.925f, targetPanel.K(1), targetPanel.M(1) + 4f, 8,
                            targetPanel.I(), targetPanel.y(), itemPanel);
                    // chicken, cow and pig map to "icon_" plus the name, money maps to coin, and
                    // any other item name is used directly as the image name. The same mapping
                    // repeats for every goal below.
                    switch (levelA.getFirstGoalItem()) {
                        case "chicken":
                        case "cow":
                        case "pig":
                            itemIcon = "icon_" + levelA.getFirstGoalItem();
                            break;
                        case "money":
                            itemIcon = "coin";
                            break;
                        default:
                            itemIcon = levelA.getFirstGoalItem();
                            break;
                    }
                    // Collect goals get icon_collect; all others get icon_sold.
                    if (levelA.isFirstGoalCollect()) {
                        statusIcon = "icon_collect";
                    } else {
                        statusIcon = "icon_sold";
                    }
                    break;
                case 2:
                    switch (goalIndex) {
                        case 0:
                            amountLabel = WidgetFactory.createLabel("0/" + levelA.getFirstGoalAmount(), 1, Palette.WHITE, 0.925f, targetPanel.K(1) + 20f,
                                    targetPanel.M(1) + 4f, 8, targetPanel.I(), targetPanel.y(), itemPanel);
                            switch (levelA.getFirstGoalItem()) {
                                case "chicken":
                                case "cow":
                                case "pig":
                                    itemIcon = "icon_" + levelA.getFirstGoalItem();
                                    break;
                                case "money":
                                    itemIcon = "coin";
                                    break;
                                default:
                                    itemIcon = levelA.getFirstGoalItem();
                                    break;
                            }
                            if (levelA.isFirstGoalCollect()) {
                                statusIcon = "icon_collect";
                            } else {
                                statusIcon = "icon_sold";
                            }
                            break;
                        case 1:
                            amountLabel = WidgetFactory.createLabel("0/" + levelA.getSecondGoalAmount(), 1, Palette.WHITE, 0.925f, targetPanel.K(1) + 20f,
                                    targetPanel.M(1) + 4f, 8, targetPanel.I(), targetPanel.y(), itemPanel);
                            switch (levelA.getSecondGoalItem()) {
                                case "chicken":
                                case "cow":
                                case "pig":
                                    itemIcon = "icon_" + levelA.getSecondGoalItem();
                                    break;
                                case "money":
                                    itemIcon = "coin";
                                    break;
                                default:
                                    itemIcon = levelA.getSecondGoalItem();
                                    break;
                            }
                            if (levelA.isSecondGoalCollect()) {
                                statusIcon = "icon_collect";
                            } else {
                                statusIcon = "icon_sold";
                            }
                            break;
                        default:
                            itemIcon = statusIcon = "";
                            break;
                    }
                    break;
                case 3:
                    switch (goalIndex) {
                        case 0:
                            amountLabel = WidgetFactory.createLabel("0/" + levelA.getFirstGoalAmount(), 1, Palette.WHITE, 0.925f, targetPanel.K(1) + 20f,
                                    targetPanel.M(1) + 4f, 8, targetPanel.I(), targetPanel.y(), itemPanel);
                            switch (levelA.getFirstGoalItem()) {
                                case "chicken":
                                case "cow":
                                case "pig":
                                    itemIcon = "icon_" + levelA.getFirstGoalItem();
                                    break;
                                case "money":
                                    itemIcon = "coin";
                                    break;
                                default:
                                    itemIcon = levelA.getFirstGoalItem();
                                    break;
                            }
                            if (levelA.isFirstGoalCollect()) {
                                statusIcon = "icon_collect";
                            } else {
                                statusIcon = "icon_sold";
                            }
                            break;
                        case 1:
                            amountLabel = WidgetFactory.createLabel("0/" + levelA.getSecondGoalAmount(), 1, Palette.WHITE, 0.925f, targetPanel.K(1) + 20f,
                                    targetPanel.M(1) + 4f, 8, targetPanel.I(), targetPanel.y(), itemPanel);
                            switch (levelA.getSecondGoalItem()) {
                                case "chicken":
                                case "cow":
                                case "pig":
                                    itemIcon = "icon_" + levelA.getSecondGoalItem();
                                    break;
                                case "money":
                                    itemIcon = "coin";
                                    break;
                                default:
                                    itemIcon = levelA.getSecondGoalItem();
                                    break;
                            }
                            if (levelA.isSecondGoalCollect()) {
                                statusIcon = "icon_collect";
                            } else {
                                statusIcon = "icon_sold";
                            }
                            break;
                        case 2:
                            amountLabel = WidgetFactory.createLabel("0/" + levelA.getThirdGoalAmount(), 1, Palette.WHITE, 0.925f, targetPanel.K(1) + 20f,
                                    targetPanel.M(1) + 4f, 8, targetPanel.I(), targetPanel.y(), itemPanel);
                            // The third goal takes its item name from getThirdType and applies the
                            // same mapping.
                            switch (levelA.getThirdType()) {
                                case "chicken":
                                case "cow":
                                case "pig":
                                    itemIcon = "icon_" + levelA.getThirdType();
                                    break;
                                case "money":
                                    itemIcon = "coin";
                                    break;
                                default:
                                    itemIcon = levelA.getThirdType();
                                    break;
                            }
                            if (levelA.isThirdGoalCollect()) {
                                statusIcon = "icon_collect";
                            } else {
                                statusIcon = "icon_sold";
                            }
                            break;
                        default:
                            itemIcon = statusIcon = "";
                            break;
                    }
                    break;
                default:
                    itemIcon = statusIcon = "";
                    break;
            }
            amountLabels.add(amountLabel);
            priceIcon = WidgetFactory.createImage(itemIcon, itemPanel);
            switch (itemIcon) {
                case "coin":
                    SceneUtils.placeScaled(priceIcon, 0.45f);
                    break;
                default:
                    SceneUtils.placeScaled(priceIcon, 0.45f);
                    break;
            }
            priceIcon.i0(targetPanel.K(1) + 15, amountLabel.M(1), 1);
            amountLabel.i0(targetPanel.K(1), targetPanel.M(4) - 10, 1);
            // The status icon is placed from the target panel's K(8) and M(2) readings, 20 right
            // and 20 down.
            WidgetFactory.createImage(statusIcon, itemPanel).i0(targetPanel.K(8) + 20, targetPanel.M(2) - 20f, 1);
            itemPanel.i0(startX, startY, 1);
            // After each goal, startY drops by targetPanel.y() plus 40, so with a y() of 100 the
            // second panel sits 140 below the first.
            startY -= targetPanel.y() + 40f;
            itemPanel.k(Actions.h(0.25f));
            itemPanels.add(itemPanel);
        }
    }

    public void buildHeader() {
        // root is attached to LevelStartScreen.current, so that screen must already be set when
        // this runs. startPanel sits at root's origin, and the other header parts are placed from
        // its readings.
        LevelStartScreen.current.z0(root = new Group());
        startPanel = WidgetFactory.createImage("pn_start", root);
        startPanel.i0(0f, 0f, 1);
        WidgetFactory.createImage("timer", root).i0(startPanel.K(8) + 15, 0f, 1);
        // root is positioned from the view size, less startPanel's I() divided by 1.75 and its y()
        // divided by 1.25.
        root.i0(GameStage.viewWidth - startPanel.I() / 1.75f, GameStage.viewHeight - startPanel.y() / 1.25f, 1);
        // collected is still 0 here because startCollect runs after buildHeader.
        timerLabel = WidgetFactory.createLabel(HudText.format(collected), 1, Palette.WHITE, 1.15f, startPanel.K(1), startPanel.M(1) + 5, 1, startPanel.I(), startPanel.y(), root);
        timerLabel.i0(startPanel.K(1), startPanel.M(1) + 3, 1);
        goldIcon = WidgetFactory.createImage("gold", root);
        SceneUtils.placeScaled(goldIcon, 0.65f);
        goldIcon.i0(startPanel.K(16) - 20, startPanel.M(1), 1);
        // Starts at the gold time; collectNext later swaps the icon and this value as the counter
        // passes the gold and silver thresholds.
        targetCount = LevelManager.instance.levels[LevelManager.instance.levelIndex].getGoldTime();
        medalLabel = WidgetFactory.newLabel(Fonts.font2, HudText.format(targetCount), 1, Palette.BROWN, 0.6f, goldIcon.K(1), goldIcon.M(1), 1, goldIcon.I() * 1.5f, goldIcon.y(), root);
    }

    /**
     * Reads the level and its gold, silver and bronze times once. The lambda captures these
     * locals, so a later change to LevelManager.levelIndex does not change what this timer
     * compares against.
     */
    public void startCollect() {
        LevelData levelA = LevelManager.instance.levels[LevelManager.instance.levelIndex];
        int amtA = levelA.getGoldTime();
        int amtB = levelA.getSilverTime();
        int amtC = levelA.getBronzeTime();
        timerLabel.k(Actions.l(Actions.C(Actions.f(1f), Actions.y(() -> collectNext(levelA, amtA, amtB, amtC)))));
    }
}
