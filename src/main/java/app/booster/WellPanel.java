/*
 * Runs the well booster: a looping Spine actor, a transparent tap area and an optional charge bar.
 * Setup follows the pump flags in GameState, or the current level index when
 * LevelManager.bonusReady is set. The constructor publishes the panel through the static instance,
 * then initPanel picks the animation, charge count and tap behaviour before buildChargeBar adds
 * the bar. In manual mode a paid tap refills the well, and each tickCharge spends one charge and
 * lowers charge by step; in pump mode a repeating action waters a random board tile and taps
 * toggle it. remaining, charge, canCharge and toggled are shared by the listeners, action
 * callbacks and static helpers.
 */
package app.booster;

import app.LevelManager;

import game.GameState;

import scene.SceneUtils;
import scene.WidgetFactory;
import scene.Palette;

import calmeVo.GameStage;
import calmeVo.SoundManager;

import app.spine.SpineActor;

import model.Cell;

import analytics.Analytics;

import q3.Interpolation;
import q3.MathUtils;

import v3.Group;
import v3.Touchable;

import w3.Actions;

import x3.Image;

import y3.ClickListener;

public class WellPanel {

    /**
     * Last constructed panel; each constructor call overwrites it, so only the newest panel is
     * reachable this way.
     */
    public static WellPanel instance;

    /**
     * Built from the data name chosen in initPanel; startDoing loops its "doing" animation,
     * stopDoing turns looping off, and it also carries the refill and pump action sequences.
     */
    public SpineActor doingActor;
    /**
     * chargeBar and chargeFill stay null unless buildChargeBar creates them; waterArrow is
     * non-null only while an arrow exists.
     */
    public Image backdrop, chargeFill, chargeBar, waterArrow;

    /**
     * Anchor shared by the actor, backdrop, bar and arrow, read from the GameStage view size when
     * the panel is constructed.
     */
    public float originX = GameStage.viewWidth / 2 + 60;
    public float originY = GameStage.viewHeight - 110;
    /**
     * Value passed as the first argument of the pump loop action in startPulse.
     */
    public float pulseScale = 0.5f;
    /**
     * Read once at construction, so a later pump upgrade does not change this panel's charge
     * totals or costs; initPanel reads getWaterpumpLevel() again for the animation name.
     */
    public int wellLevel = GameState.instance.getWaterpumpLevel();

    /**
     * remaining is the charges left, zero meaning empty and refillable; rowIndex and colIndex hold
     * the last cell picked by the pump loop.
     */
    public int remaining, rowIndex, colIndex;
    /**
     * Refill time, passed both to animateFillToFull and to the refill sequences ahead of their
     * completion callbacks.
     */
    public float duration = 2f;
    /**
     * Amount charge drops per tick, 1 / getChargeTotal(); for well level 3 that is 1/17, about
     * 0.0588. Only set in modes that count charges.
     */
    public float step;
    /**
     * Fraction of a full well left: 1 after a refill, lowered by step on each successful
     * tickCharge.
     */
    public float charge = 1f;
    /**
     * False while a refill sequence runs, which blocks tickCharge until the completion callback
     * sets it back.
     */
    public boolean canCharge = true;
    /**
     * Pump on/off state flipped by the toggle listener; starts true because initPanel starts the
     * pump loop at once.
     */
    public boolean toggled = true;

    /**
     * Cell chosen by the last pump step; the clear step that follows reuses it, so the two
     * callbacks must run in that order.
     */
    public Cell targetTile;

    public WellPanel(Group root) {
        instance = this;
        initPanel(root);
        buildChargeBar(root);
    }

    /**
     * Adds the bar only where charges are counted by a manual-style well: outside bonus levels
     * when the VIP pump is off (even with the auto pump on), and on the manual bonus levels.
     */
    public final void buildChargeBar(Group root) {
        if (!LevelManager.instance.bonusReady) {
            if (GameState.instance.getVipWaterpump() == 0) {
                chargeBar = WidgetFactory.createImage("charge_bar", root);
                chargeBar.i0(originX - 90, originY - 20, 1);
                chargeBar.f0(1);
                chargeBar.q0(Touchable.disabled);
                chargeBar.b0(Palette.TRANSPARENT);
                chargeBar.k(Actions.g(0.5f, Actions.h(0.2f)));

                // The fill is placed from values read off chargeBar, so the bar must be created
                // first.
                chargeFill = WidgetFactory.createImage("charge_fill", root);
                chargeFill.i0(chargeBar.K(1), chargeBar.M(1), 1);
                chargeFill.f0(4);
                chargeFill.q0(Touchable.disabled);
                chargeFill.b0(Palette.TRANSPARENT);
                chargeFill.k(Actions.g(0.5f, Actions.d(Palette.GREEN, 0.3f)));
            }
        } else {
            switch (LevelManager.instance.levelIndex) {
                case 0:
                case 1:
                case 2:
                case 7:
                case 8:
                case 9:
                case 14:
                case 15:
                case 16:
                    chargeBar = WidgetFactory.createImage("charge_bar", root);
                    chargeBar.i0(originX - 90, originY - 20, 1);
                    chargeBar.f0(1);
                    chargeBar.q0(Touchable.disabled);
                    chargeBar.b0(Palette.TRANSPARENT);
                    chargeBar.k(Actions.g(0.5f, Actions.h(0.2f)));

                    chargeFill = WidgetFactory.createImage("charge_fill", root);
                    chargeFill.i0(chargeBar.K(1), chargeBar.M(1), 1);
                    chargeFill.f0(4);
                    chargeFill.q0(Touchable.disabled);
                    chargeFill.b0(Palette.TRANSPARENT);
                    chargeFill.k(Actions.g(0.5f, Actions.d(Palette.GREEN, 0.3f)));
                    break;
                // Pump bonus levels, and any index outside both lists, get no bar, leaving both
                // images null.
                case 3:
                case 4:
                case 5:
                case 6:
                case 10:
                case 11:
                case 12:
                case 13:
                case 17:
                case 18:
                case 19:
                case 20:
                    break;
            }
        }
    }

    /**
     * Chooses the Spine data, builds actor and tap area, sets up charges and the listener, and
     * finally starts the pump loop when the mode has one.
     */
    public void initPanel(Group root) {
        // Default name, kept for the VIP-pump case outside bonus levels.
        String data = "well_vip2";
        if (!LevelManager.instance.bonusReady) {
            if (GameState.instance.getAutoWaterpump() == 0 && GameState.instance.getVipWaterpump() == 0) {
                // Upgraded wells use the previous level's number: level 3 loads "well_2", while
                // levels 0 and 1 load "well".
                data = wellLevel <= 1 ? "well" : "well_" + (GameState.instance.getWaterpumpLevel() - 1);
            } else if (GameState.instance.getAutoWaterpump() == 1) {
                // The auto pump decides the look ahead of VIP; any other flag mix keeps
                // "well_vip2".
                data = "well_vip1";
            }
        } else {
            // Bonus levels 0–2, 7–9 and 14–16 behave as the manual well and 3–6, 10–13 and 17–20
            // as the pump; the same grouping is repeated in every method that branches on
            // bonusReady.
            switch (LevelManager.instance.levelIndex) {
                case 0:
                case 1:
                case 2:
                case 7:
                case 8:
                case 9:
                case 14:
                case 15:
                case 16:
                    data = "well";
                    break;
                case 3:
                case 4:
                case 5:
                case 6:
                case 10:
                case 11:
                case 12:
                case 13:
                case 17:
                case 18:
                case 19:
                case 20:
                    data = "well_vip2";
                    break;
                // Level indexes outside both groups get an empty data name.
                default:
                    data = "";
                    break;
            }
        }

        doingActor = new SpineActor(data, "doing", originX, originY, false, root);
        doingActor.l0(0.95f, 0.95f);
        doingActor.f0(1);
        doingActor.q0(Touchable.disabled);

        // Every tap listener is attached to backdrop, so it is the panel's touch area; it is
        // created with Palette.TRANSPARENT.
        backdrop = WidgetFactory.createImage("bgblack", root);
        backdrop.o0(180, 150);
        backdrop.i0(originX, originY, 1);
        backdrop.f0(1);
        backdrop.b0(Palette.TRANSPARENT);

        // Modes with a charge count fill remaining and step from getChargeTotal(); pump-only modes
        // leave remaining at zero, so isReady stays true for them.
        if (!LevelManager.instance.bonusReady) {
            if (GameState.instance.getAutoWaterpump() == 0 && GameState.instance.getVipWaterpump() == 0) {
                remaining = getChargeTotal();
                step = 1f / getChargeTotal();
                bindTapListener();
            } else if (GameState.instance.getAutoWaterpump() == 1) {
                // Auto pump: charges are counted and refilled through startCharge, and the toggle
                // listener is added only if VIP is also on.
                remaining = getChargeTotal();
                step = 1f / getChargeTotal();
                if (GameState.instance.getVipWaterpump() == 1) {
                    bindTapListener();
                }
            } else if (GameState.instance.getVipWaterpump() == 1) {
                // VIP alone: no charge count, only the toggle listener.
                bindTapListener();
            }
        } else {
            switch (LevelManager.instance.levelIndex) {
                case 0:
                case 1:
                case 2:
                case 7:
                case 8:
                case 9:
                case 14:
                case 15:
                case 16:
                    remaining = getChargeTotal();
                    step = 1f / getChargeTotal();
                    bindTapListener();
                    break;
                // getChargeTotal returns 0 for these levels, so step is not computed here.
                case 3:
                case 4:
                case 5:
                case 6:
                case 10:
                case 11:
                case 12:
                case 13:
                case 17:
                case 18:
                case 19:
                case 20:
                    bindTapListener();
                    break;
            }
        }
        // Starts the random-tile loop in pump modes; elsewhere startPulse does nothing.
        startPulse();
    }

    /**
     * Removes the hint arrow once a refill starts, ending in the null-checked removal callback.
     */
    public void fadeOutWaterArrow() {
        if (waterArrow != null) {
            waterArrow.o();
            waterArrow.k(Actions.C(
                    Actions.j(0.2f),
                    Actions.y(this::removeWaterArrowIfPresent)
            ));
        }
    }

    /**
     * Checks for null because the field may already be cleared when this callback runs.
     */
    private void removeWaterArrowIfPresent() {
        if (waterArrow != null) {
            waterArrow.W();
            waterArrow = null;
        }
    }

    /**
     * Shows the hint arrow only on an empty well with no arrow present, so repeated calls do not
     * stack arrows.
     */
    public void spawnWaterArrow(Group root) {
        if (waterArrow != null || remaining > 0) return;

        waterArrow = WidgetFactory.createImage("water_arrow", root);
        SceneUtils.placeScaled(waterArrow, 1.25f);
        waterArrow.i0(originX, originY + 80, 1);
        // The arrow moves between originY + 30 and originY + 80, each leg given 0.3.
        waterArrow.q0(Touchable.disabled);

        // bounce the arrow twice, then remove it
        waterArrow.k(Actions.D(
                Actions.t(2,
                        Actions.C(
                                Actions.o(originX, originY + 30, 1, 0.3f),
                                Actions.o(originX, originY + 80, 1, 0.3f)
                        )
                ),
                Actions.j(0.25f),
                Actions.y(this::removeWaterArrow)
        ));
    }

    /**
     * Clearing the field lets a later spawnWaterArrow create a new arrow.
     */
    private void removeWaterArrow() {
        waterArrow.W();
        waterArrow = null;
    }

    // number of charges one fill of the well provides
    public final int getChargeTotal() {
        // Charges per fill: manual well level 2 gives 9, level 3 gives 17, level 4 gives 22; any
        // pump flag gives 37; manual bonus levels 6 and other bonus levels 0.
        if (!LevelManager.instance.bonusReady) {
            if (GameState.instance.getAutoWaterpump() == 0 && GameState.instance.getVipWaterpump() == 0) {
                if (wellLevel == 2) return 9;
                else if (wellLevel == 3) return 17;
                else if (wellLevel == 4) return 22;
            } else {
                // Reached whenever either pump flag is non-zero.
                return 37;
            }
        } else {
            switch (LevelManager.instance.levelIndex) {
                case 0:
                case 1:
                case 2:
                case 7:
                case 8:
                case 9:
                case 14:
                case 15:
                case 16:
                    return 6;
                case 3:
                case 4:
                case 5:
                case 6:
                case 10:
                case 11:
                case 12:
                case 13:
                case 17:
                case 18:
                case 19:
                case 20:
                default:
                    return 0;
            }
        }
        // Fallback for manual wells at a level other than 2, 3 or 4, for example level 1.
        return 6;
    }

    // money needed to refill the well by tapping
    public final int computeChargeCost() {
        // Cost falls as the well improves, 15, 10, then 5; outside bonus levels the pump flags are
        // not consulted.
        if (!LevelManager.instance.bonusReady) {
            if (wellLevel == 2) return 15;
            else if (wellLevel == 3) return 10;
            else if (wellLevel == 4) return 5;
        } else {
            switch (LevelManager.instance.levelIndex) {
                case 0:
                case 1:
                case 2:
                case 7:
                case 8:
                case 9:
                case 14:
                case 15:
                case 16:
                    return 20;
                case 3:
                case 4:
                case 5:
                case 6:
                case 10:
                case 11:
                case 12:
                case 13:
                case 17:
                case 18:
                case 19:
                case 20:
                default:
                    return 0;
            }
        }
        // Level 1 and any level above 4 cost 20.
        return 20;
    }

    /**
     * Refill path for pump owners; unlike the tap refill it takes no money.
     */
    public void startCharge() {
        if (GameState.instance.getAutoWaterpump() == 1 || GameState.instance.getVipWaterpump() == 1) {
            // Refills start only on an empty well, so charges are never topped up part-way.
            if (remaining > 0) return;
            SoundManager.playWaterPump();
            startDoing();
            animateFillToFull();
            // remaining and charge reset now, while canCharge stays false until finishCharge, so
            // nothing is spent during the refill animation.
            remaining = getChargeTotal();
            charge = 1f;
            canCharge = false;
            doingActor.k(Actions.C(
                    Actions.f(duration),
                    Actions.y(this::finishCharge)
            ));
        }
    }

    /**
     * Ends a refill: the animation stops looping and tickCharge may spend charges again.
     */
    private void finishCharge() {
        stopDoing();
        canCharge = true;
    }

    /**
     * Spends one charge and reports whether it did. With 9 charges step is 1/9, and after three
     * ticks remaining is 6 and charge about 0.667.
     */
    public boolean tickCharge() {
        if (remaining <= 0 || !canCharge) return false;
        remaining -= 1;
        charge -= step;
        return true;
    }

    /**
     * Passes the current charge fraction to the fill; the null guard covers modes that have no
     * bar.
     */
    public void animateFillToCharge() {
        if (chargeFill != null) {
            chargeFill.k(Actions.A(1.0f, charge, 0.15f, Interpolation.h));
        }
    }

    /**
     * Uses duration, the same value as the refill sequences.
     */
    public void animateFillToFull() {
        if (chargeFill != null) {
            chargeFill.k(Actions.A(1.0f, 1.0f, duration, Interpolation.f));
        }
    }

    /**
     * Attaches one listener to backdrop for the current mode: paid refill for manual wells, on/off
     * toggle for the pump.
     */
    public void bindTapListener() {
        if (!LevelManager.instance.bonusReady) {
            if (GameState.instance.getAutoWaterpump() == 0 && GameState.instance.getVipWaterpump() == 0) {
                // paid refill on tap
                backdrop.m(new ClickListener() {
                    @Override
                    public boolean i(v3.InputEvent event, float x, float y, int pointer, int button) {
                        // Taps count only when the well is empty and a BoosterPanel exists with
                        // time not frozen.
                        boolean allowed = isReady() && (BoosterPanel.instance != null && !BoosterPanel.instance.timeFrozen);
                        // Only the first pointer is handled; returning false leaves the tap
                        // unhandled.
                        if (pointer > 0 || !allowed) return false;
                        // At well level 3, a tap with 10 or more money subtracts 10 and refills to
                        // 17 charges.
                        if (GameState.instance.getMoney() >= computeChargeCost()) {
                            SoundManager.playWaterPump();
                            startDoing();
                            fadeOutWaterArrow();
                            animateFillToFull();
                            GameState.instance.subtractMoney(computeChargeCost());
                            remaining = getChargeTotal();
                            charge = 1f;
                            canCharge = false;
                            doingActor.k(Actions.C(
                                    Actions.f(duration),
                                    Actions.y(this::onChargeDone)
                            ));
                        } else {
                            // With too little money the tap is still consumed and no state
                            // changes.
                            Analytics.instance.showMessage("Not enough Money!");
                        }
                        return true;
                    }

                    // Same role as finishCharge, for refills started by a tap.
                    private void onChargeDone() {
                        stopDoing();
                        canCharge = true;
                    }
                });
            } else if (GameState.instance.getVipWaterpump() == 1) {
                // tap toggles the automatic pump on and off
                backdrop.m(new ClickListener() {
                    @Override
                    public boolean i(v3.InputEvent event, float x, float y, int pointer, int button) {
                        // Toggle taps ignore isReady, since this mode keeps no charge count.
                        boolean allowed = BoosterPanel.instance != null && !BoosterPanel.instance.timeFrozen;
                        if (pointer > 0) return false;
                        if (allowed) {
                            SoundManager.playClick();
                            // Turning off goes through stopCharging; turning on calls startPulse
                            // to rebuild the loop.
                            if (isToggledOf(WellPanel.this)) {
                                setToggledOf(WellPanel.this, false);
                                stopCharging();
                            } else {
                                setToggledOf(WellPanel.this, true);
                                startPulse();
                            }
                        }
                        return true;
                    }
                });
            }
        } else {
            // Same two listeners, chosen by bonus level group instead of pump flags.
            switch (LevelManager.instance.levelIndex) {
                case 0:
                case 1:
                case 2:
                case 7:
                case 8:
                case 9:
                case 14:
                case 15:
                case 16:
                    backdrop.m(new ClickListener() {
                        @Override
                        public boolean i(v3.InputEvent event, float x, float y, int pointer, int button) {
                            boolean allowed = isReady() && (BoosterPanel.instance != null && !BoosterPanel.instance.timeFrozen);
                            if (pointer > 0 || !allowed) return false;
                            if (GameState.instance.getMoney() >= computeChargeCost()) {
                                SoundManager.playWaterPump();
                                startDoing();
                                fadeOutWaterArrow();
                                animateFillToFull();
                                GameState.instance.subtractMoney(computeChargeCost());
                                remaining = getChargeTotal();
                                charge = 1f;
                                canCharge = false;
                                doingActor.k(Actions.C(
                                        Actions.f(duration),
                                        Actions.y(this::onChargeDone)
                                ));
                            } else {
                                Analytics.instance.showMessage("Not enough Money!");
                            }
                            return true;
                        }

                        private void onChargeDone() {
                            stopDoing();
                            canCharge = true;
                        }
                    });
                    break;
                case 3:
                case 4:
                case 5:
                case 6:
                case 10:
                case 11:
                case 12:
                case 13:
                case 17:
                case 18:
                case 19:
                case 20:
                default:
                    // Pump bonus levels and any other index get the toggle.
                    backdrop.m(new ClickListener() {
                        @Override
                        public boolean i(v3.InputEvent event, float x, float y, int pointer, int button) {
                            boolean allowed = BoosterPanel.instance != null && !BoosterPanel.instance.timeFrozen;
                            if (pointer > 0) return false;
                            if (allowed) {
                                SoundManager.playClick();
                                if (isToggledOf(WellPanel.this)) {
                                    setToggledOf(WellPanel.this, false);
                                    stopCharging();
                                } else {
                                    setToggledOf(WellPanel.this, true);
                                    startPulse();
                                }
                            }
                            return true;
                        }
                    });
                    break;
            }
        }
    }

    /**
     * Used when the pump is toggled off; the pump loop is an action on doingActor, and stopDoing
     * turns the animation's looping off.
     */
    public void stopCharging() {
        doingActor.o();
        stopDoing();
    }

    /**
     * Only the VIP pump outside bonus levels and the pump bonus levels get the loop; the auto pump
     * alone and manual wells get none.
     */
    public void startPulse() {
        if (!LevelManager.instance.bonusReady) {
            if (GameState.instance.getVipWaterpump() == 1) {
                // Keeps the well animation looping while the pump works.
                startDoing();
                // water a random tile over and over
                doingActor.k(Actions.g(pulseScale,
                        Actions.l(
                                Actions.E(
                                        Actions.f(1.35f),
                                        Actions.y(this::pulseRandomTile),
                                        Actions.f(0.1f),
                                        Actions.y(this::clearTileHighlight)
                                )
                        )
                ));
            }
        } else {
            switch (LevelManager.instance.levelIndex) {
                case 0:
                case 1:
                case 2:
                case 7:
                case 8:
                case 9:
                case 14:
                case 15:
                case 16:
                    // Manual bonus levels have no automatic watering.
                    break;
                case 3:
                case 4:
                case 5:
                case 6:
                case 10:
                case 11:
                case 12:
                case 13:
                case 17:
                case 18:
                case 19:
                case 20:
                    // Same loop, through the Alt callbacks, which do the same work.
                    startDoing();
                    doingActor.k(Actions.g(pulseScale,
                            Actions.l(
                                    Actions.E(
                                            Actions.f(1.35f),
                                            Actions.y(this::pulseRandomTileAlt),
                                            Actions.f(0.1f),
                                            Actions.y(this::clearTileHighlightAlt)
                                    )
                            )
                    ));
                    break;
            }
        }
    }

    /**
     * Picks a cell and sends water to it through WaterSpawner, passing half of the tile actor's
     * I() and y() values and the actor itself.
     */
    private void pulseRandomTile() {
        // The first cells index is bounded by columns - 1 and the second by rows - 1, matching how
        // cells is read below.
        rowIndex = MathUtils.l(0, Board.instance.columns - 1);
        colIndex = MathUtils.l(0, Board.instance.rows - 1);
        targetTile = Board.instance.cells[rowIndex][colIndex];
        WaterSpawner.instance.spawnWater(
                targetTile.getActor().I() / 2f,
                targetTile.getActor().y() / 2f,
                targetTile.getActor()
        );
    }

    /**
     * Runs after pulseRandomTile in the loop and acts on the cell it stored in targetTile.
     */
    private void clearTileHighlight() {
        Board.instance.flipNeighbors(targetTile);
    }

    /**
     * Same work as pulseRandomTile; used by the pump bonus levels.
     */
    private void pulseRandomTileAlt() {
        rowIndex = MathUtils.l(0, Board.instance.columns - 1);
        colIndex = MathUtils.l(0, Board.instance.rows - 1);
        targetTile = Board.instance.cells[rowIndex][colIndex];
        WaterSpawner.instance.spawnWater(
                targetTile.getActor().I() / 2f,
                targetTile.getActor().y() / 2f,
                targetTile.getActor()
        );
    }

    /**
     * Same work as clearTileHighlight, for the bonus loop.
     */
    private void clearTileHighlightAlt() {
        Board.instance.flipNeighbors(targetTile);
    }

    /**
     * Sets "doing" on track 0 with loop false.
     */
    public final void stopDoing() {
        doingActor.setAnimation(0, "doing", false);
        doingActor.animation.o(2f);
    }

    /**
     * Same animation with loop true; stopDoing reverses it.
     */
    public final void startDoing() {
        doingActor.setAnimation(0, "doing", true);
        doingActor.animation.o(2f);
    }

    /**
     * Static helpers let other code read or change a given panel; each setter returns the value it
     * stores, so it can be used inside an expression.
     */
    public static boolean checkReady(WellPanel panel) {
        return panel.isReady();
    }

    /**
     * Empty means ready: paid refills, startCharge and the hint arrow all require it.
     */
    public final boolean isReady() {
        return remaining <= 0;
    }

    public static int getChargeCostOf(WellPanel panel) {
        return panel.computeChargeCost();
    }

    public static void startDoingOf(WellPanel panel) {
        panel.startDoing();
    }

    public static int getChargeTotalOf(WellPanel panel) {
        return panel.getChargeTotal();
    }

    public static float setChargeOf(WellPanel panel, float value) {
        panel.charge = value;
        return value;
    }

    public static boolean setCanChargeOf(WellPanel panel, boolean value) {
        panel.canCharge = value;
        return value;
    }

    public static void stopDoingOf(WellPanel panel) {
        panel.stopDoing();
    }

    public static boolean isToggledOf(WellPanel panel) {
        return panel.toggled;
    }

    public static boolean setToggledOf(WellPanel panel, boolean value) {
        panel.toggled = value;
        return value;
    }
}
