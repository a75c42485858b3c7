/*
 * Shows one collectible product sprite, with a transparent "bgblack" background that takes taps
 * and a shadow, and collects it into the result panel when tapped. The constructor picks a parent
 * layer and an animation from the tutorial state and registers the button in
 * Warehouse.instance.listeners. A tap on any background calls onClick on each registered button
 * whose background passes the bounds test. onClick turns the item's panel value into a percentage
 * and checks it against the panel's capacity. It then either bumps a shared Warehouse counter and
 * flies the sprite to the panel, or marks the panel pending. startProduction, onFoodDone and
 * removeFromStage take the button out of the listener list.
 */
package app.booster;

import app.LevelManager;
import app.ProgressTracker;
import app.TutorialController;
import app.levelcomplete.LevelStartScreen;

import game.GameState;

import calmeVo.GameStage;
import calmeVo.SoundManager;

import q3.Interpolation;
import q3.MathUtils;

import scene.Palette;
import scene.WidgetFactory;

import v3.Group;
import v3.InputEvent;
import v3.Touchable;

import w3.Actions;

import x3.Image;

import y3.ClickListener;

public class FoodButton {
    /**
     * Read only once in the shown code, when the constructor passes it to background.u0.
     */
    public int amount = 100;
    /**
     * Producer key. getProductName maps it to an item name, getShadowOffset reads it directly, and
     * onClick switches on it to pick a Warehouse counter.
     */
    public String productType;
    public Image background;
    public Image foodActor;
    public Image shadowImage;

    public FoodButton(String productType, float startX, float startY, float yOffset, boolean fastAnim) {
        // The parent layer depends on the current tutorial stage
        Group parent = LevelStartScreen.current;
        // The same tutorial test appears again below for the animation. Tutorial 0, or tutorial 2
        // at step 14, uses the ui layer and animateSimple. Other tutorial-2 steps use
        // LevelStartScreen.current and animateDrop. Any other tutorial value keeps
        // LevelStartScreen.current and also uses animateDrop.
        if (GameState.instance.getTutorial() == 0 || GameState.instance.getTutorial() == 2) {
            if (GameState.instance.getTutorial() == 0) {
                parent = GameStage.getLayer(GameStage.Layer.ui);
            } else if (TutorialController.instance.step == 14) {
                parent = GameStage.getLayer(GameStage.Layer.ui);
            } else {
                parent = LevelStartScreen.current;
            }
        } 
        // Must be set before the next line, because getProductName switches on productType. A null
        // key would make that string switch throw a NullPointerException.
        this.productType = productType;
        this.foodActor = WidgetFactory.newNamedSprite(getProductName());
        Image child = this.foodActor;
        // Both values are multiplied by getScale(). For a "cow" producer the item is "milk", so
        // each value is multiplied by 0.58.
        child.o0(child.I() * getScale(), this.foodActor.y() * getScale());
        this.foodActor.i0(startX, startY, 1);
        this.foodActor.l0(0.0f, 0.0f);
        this.foodActor.f0(1);
        this.foodActor.q0(Touchable.disabled);
        this.background = WidgetFactory.newNamedSprite("bgblack");
        this.background.o0(105.0f, 105.0f);
        this.background.i0(startX, startY, 1);
        this.background.f0(1);
        this.background.b0(Palette.TRANSPARENT);
        this.shadowImage = WidgetFactory.newNamedSprite("shadow");
        // The shadow's y comes from foodActor.M(4) plus a per-producer offset, so the food sprite
        // must be positioned first. A "cow" producer adds 8.
        this.shadowImage.i0(startX, this.foodActor.M(4) + getShadowOffset(), 1);
        this.shadowImage.f0(1);
        this.shadowImage.b0(Palette.TRANSPARENT);
        this.shadowImage.q0(Touchable.disabled);
        parent.z0(this.shadowImage);
        parent.z0(this.foodActor);
        parent.z0(this.background);
        this.background.u0(this.amount);
        addTouchHandler();
        // Registration makes this button reachable by every other button's tap loop until one of
        // the three removal paths unregisters it.
        Warehouse.instance.addListener(this);
        if (GameState.instance.getTutorial() == 0 || GameState.instance.getTutorial() == 2) {
            if (GameState.instance.getTutorial() == 0) {
                animateSimple(fastAnim);
            } else if (TutorialController.instance.step == 14) {
                animateSimple(fastAnim);
            } else {
                animateDrop(fastAnim, yOffset);
            }
        } else {
            animateDrop(fastAnim, yOffset);
        }
        // These checks run for every new button and receive the mapped item name, which is "" for
        // an unknown producer key.
        ProgressTracker.instance.checkDairy(getProductName());
        ProgressTracker.instance.checkBakery(getProductName());
        ProgressTracker.instance.checkMeat(getProductName());
        ProgressTracker.instance.checkMilkCan(getProductName());
        ProgressTracker.instance.checkCreamery(getProductName());
        // Tips are shown at steps 9 and 11. The tap handler resumes the tutorial at steps 10 and
        // 12.
        if (GameState.instance.getTutorial() == 0) {
            int phase = TutorialController.instance.step;
            if (phase == 9) {
                TutorialController.instance.showEggTipOnce();
            } else if (phase == 11) {
                TutorialController.instance.showEggPickupTipOnce();
            }
        }
    }

    /**
     * Last-but-one callback of the special egg's flight to shipGroup: adds 50 money and reports
     * the item name to the goals, with no button.
     */
    private void openSpecialEgg() {
        GameState.instance.addMoney(50);
        LevelManager.instance.updateGoals(null, getProductName(), 0, false, false);
        ResultsScreen.instance.refreshLabels();
    }

    private void hideAfterAction() {
        removeActors();
    }

    /**
     * Runs mid-flight for normal items, after the move toward collectTable.
     */
    public static void finishRound() {
        ResultPanel.instance.pulseSlots();
    }

    /**
     * Final callback of a normal item's flight. It passes this button with an empty name, unlike
     * openSpecialEgg.
     */
    private void onEggCollected() {
        LevelManager.instance.updateGoals(this, "", 0, false, false);
        ResultsScreen.instance.refreshLabels();
        removeActors();
    }

    private void disableFood() {
        this.foodActor.q0(Touchable.disabled);
    }

    /**
     * Last step of the sequence built by animateDrop, reached only if the item was not collected
     * first. It removes the sprites and unregisters the button.
     */
    private void onFoodDone() {
        removeActors();
        Warehouse.instance.removeListener(this);
        ProgressTracker.instance.paused = true;
    }

    private void removeShadow() {
        this.shadowImage.W();
    }

    /**
     * The listener sits on the background, because the food sprite and shadow are set to
     * Touchable.disabled.
     */
    public final void addTouchHandler() {
        this.background.m(new ClickListener() {
            @Override
            public boolean i(InputEvent event, float x, float y, int pointer, int button) {
                // Collects every button whose center lies within this button's bounds
                for (int index = Warehouse.instance.listeners.size() - 1; index >= 0; index--) {
                    if (Warehouse.instance.listeners.get(index).background.K(1) >= FoodButton.this.background.K(8) && Warehouse.instance.listeners.get(index).background.K(1) <= FoodButton.this.background.K(16)
                            && Warehouse.instance.listeners.get(index).background.M(1) <= FoodButton.this.background.M(2) && Warehouse.instance.listeners.get(index).background.M(1) >= FoodButton.this.background.M(4)) {
                        // The loop runs from the end because onClick can reach startProduction,
                        // which removes entries from this same list. Counting down means a removal
                        // only shifts entries that have already been visited.
                        Warehouse.instance.listeners.get(index).onClick();
                    }
                }
                if (GameState.instance.getTutorial() == 0) {
                    if (TutorialController.instance.step == 10) {
                        TutorialController.instance.resumeAfterEggTip();
                    } else if (TutorialController.instance.step == 12) {
                        TutorialController.instance.resumeAfterEggPickupTip();
                    }
                } else if (GameState.instance.getTutorial() == 1) {
                    // eggCount here already includes any egg counted by the onClick calls above.
                    if (TutorialController.instance.step == 5 && Warehouse.instance.eggCount >= 2) {
                        TutorialController.instance.onEggReadyForTruck();
                    }
                } else if (GameState.instance.getTutorial() == 2) {
                    if (TutorialController.instance.step == 11) {
                        TutorialController.instance.onEggReadyForFactory();
                    } else if (TutorialController.instance.step == 14) {
                        TutorialController.instance.onDoughCollected();
                    }
                }
                // These two lines run on every tap, whether or not anything was collected.
                ProgressTracker.instance.checkFlour(FoodButton.this.getProductName());
                ProgressTracker.instance.blocked = true;
                return true;
            }
        });
    }

    public void onClick() {
        // The special egg skips the progress calculation, the capacity check and the warehouse
        // counters.
        if (getProductName().equals("special_egg")) {
            SoundManager.playCollect();
            startProduction();
            ProgressTracker.instance.checkHoney();
            return;
        } 
        float progress = ResultPanel.instance.getItemValue(getProductName());
        if (!LevelManager.instance.bonusReady) {
            // Without the bonus, the value is scaled by the warehouse length before MathUtils.m.
            // For example, a value of 5 with a length of 50 gives 10.
            progress = (float)MathUtils.m(progress * 100.0f / GameState.instance.getWarehouseLength());
        } else {
            // Level groups alternate divisors. Levels 0-1, 7-8 and 14-15 divide by 100, so after
            // multiplying by 100 the value is unchanged. Levels 2-6, 9-13 and 16-20 divide by 500,
            // so 50 becomes 10. Any other index leaves the raw value.
            switch (LevelManager.instance.levelIndex) {
                case 0:
                case 1:
                    progress = (float)MathUtils.m(progress * 100.0f / 100.0f);
                    break;
                case 2:
                case 3:
                case 4:
                case 5:
                case 6:
                    progress = (float)MathUtils.m(progress * 100.0f / 500.0f);
                    break;
                case 7:
                case 8:
                    progress = (float)MathUtils.m(progress * 100.0f / 100.0f);
                    break;
                case 9:
                case 10:
                case 11:
                case 12:
                case 13:
                    progress = (float)MathUtils.m(progress * 100.0f / 500.0f);
                    break;
                case 14:
                case 15:
                    progress = (float)MathUtils.m(progress * 100.0f / 100.0f);
                    break;
                case 16:
                case 17:
                case 18:
                case 19:
                case 20:
                    progress = (float)MathUtils.m(progress * 100.0f / 500.0f);
                    break;
            }
        } 
        // Capacity check. With percent at 95, progress 10 and a maximum of 100, the item is
        // rejected. The button then stays registered and on screen, and the panel is flagged
        // pending and its buttons pulse.
        if (ResultPanel.instance.percent + progress <= ResultPanel.instance.getMaxProgress()) {
            String warehouseName = this.productType;
            // A resource name is appended only when its counter is zero before the increment, so
            // repeated collections of the same type add no duplicate names here. Unknown keys
            // change no counter but still add progress below.
            switch (warehouseName) {
                case "bakery": {
                    if (Warehouse.instance.breadCount == 0) {
                        Warehouse.instance.resourceNames.add("bread");
                    }
                    Warehouse warehouse = Warehouse.instance;
                    warehouse.breadCount = warehouse.breadCount + 1;
                    break;
                }
                case "barbeque": {
                    if (Warehouse.instance.burgerCount == 0) {
                        Warehouse.instance.resourceNames.add("burger");
                    }
                    Warehouse warehouse = Warehouse.instance;
                    warehouse.burgerCount = warehouse.burgerCount + 1;
                    break;
                }
                case "butcher": {
                    if (Warehouse.instance.meatCutCount == 0) {
                        Warehouse.instance.resourceNames.add("meat_cut");
                    }
                    Warehouse warehouse = Warehouse.instance;
                    warehouse.meatCutCount = warehouse.meatCutCount + 1;
                    break;
                }
                case "cheesery": {
                    if (Warehouse.instance.cheeseCount == 0) {
                        Warehouse.instance.resourceNames.add("cheese");
                    }
                    Warehouse warehouse = Warehouse.instance;
                    warehouse.cheeseCount = warehouse.cheeseCount + 1;
                    break;
                }
                case "chicken": {
                    if (Warehouse.instance.eggCount == 0) {
                        Warehouse.instance.resourceNames.add("egg");
                    }
                    Warehouse warehouse = Warehouse.instance;
                    warehouse.eggCount = warehouse.eggCount + 1;
                    // Only egg collection triggers the duck, horse and turkey checks.
                    ProgressTracker.instance.checkDuck();
                    ProgressTracker.instance.checkHorse();
                    ProgressTracker.instance.checkTurkey();
                    break;
                }
                case "cow": {
                    if (Warehouse.instance.milkCount == 0) {
                        Warehouse.instance.resourceNames.add("milk");
                    }
                    Warehouse warehouse = Warehouse.instance;
                    warehouse.milkCount = warehouse.milkCount + 1;
                    break;
                }
                case "creamery": {
                    if (Warehouse.instance.creamCount == 0) {
                        Warehouse.instance.resourceNames.add("cream");
                    }
                    Warehouse warehouse = Warehouse.instance;
                    warehouse.creamCount = warehouse.creamCount + 1;
                    break;
                }
                case "doughmixer": {
                    if (Warehouse.instance.flourCount == 0) {
                        Warehouse.instance.resourceNames.add("flour");
                    }
                    Warehouse warehouse = Warehouse.instance;
                    warehouse.flourCount = warehouse.flourCount + 1;
                    break;
                }
                case "pig": {
                    if (Warehouse.instance.meatCount == 0) {
                        Warehouse.instance.resourceNames.add("meat");
                    }
                    Warehouse warehouse = Warehouse.instance;
                    warehouse.meatCount = warehouse.meatCount + 1;
                    break;
                }
                default:
                    break;
            }
            ResultPanel.instance.increaseProgress(progress, 1);
            SoundManager.playCollect();
            startProduction();
        } else {
            ResultPanel.instance.pending = true;
            ResultPanel.instance.pulseButtons();
        }
    }

    /**
     * Unregistering here keeps later tap loops from collecting this item twice. Touch is disabled
     * before the flight starts.
     */
    public void startProduction() {
        this.background.p();
        this.background.q0(Touchable.disabled);
        Warehouse.instance.removeListener(this);
        // The food sprite is moved to the ui layer before its flight.
        GameStage.getLayer(GameStage.Layer.ui).z0(this.foodActor);
        this.foodActor.o();
        this.foodActor.f0(4);
        animateShadow();
        if (getProductName().equals("special_egg")) {
            // The special egg heads for shipGroup, then openSpecialEgg runs, then hideAfterAction.
            this.foodActor.k(Actions.E(Actions.p(ResultPanel.instance.shipGroup.K(1), ResultPanel.instance.shipGroup.M(1), 1, 0.6f, Interpolation.f), Actions.y(() -> openSpecialEgg()), Actions.z(0.0f, 0.0f, 0.15f), Actions.y(() -> hideAfterAction())));
        } else {
            // Other items head for collectTable, then finishRound runs, then onEggCollected.
            this.foodActor.k(Actions.E(Actions.p(ResultPanel.instance.collectTable.K(1), ResultPanel.instance.collectTable.M(1), 1, 0.6f, Interpolation.f), Actions.y(() -> finishRound()), Actions.z(0.0f, 0.0f, 0.15f), Actions.y(() -> onEggCollected())));
        }
    }

    /**
     * A true fastAnim gives 0.5 and false gives 0.15. The shadow receives the same fallTime.
     */
    public final void animateDrop(boolean fastAnim, float yOffset) {
        float fallTime;
        if (fastAnim) {
            fallTime = 0.5f;
        } else {
            fallTime = 0.15f;
        }
        // yOffset feeds the first step of the inner sequence. That sequence ends with disableFood
        // and then onFoodDone, so an untapped dropped item removes itself.
        this.foodActor.k(Actions.D(Actions.f(fallTime), Actions.z(1.0f, 1.0f, 0.2f), Actions.q(Actions.l(Actions.C(Actions.z(0.9f, 0.9f, 0.3f), Actions.z(1.0f, 1.0f, 0.3f))), Actions.E(Actions.f(yOffset), Actions.y(() -> disableFood()), Actions.j(0.2f), Actions.y(() -> onFoodDone())))));
        this.shadowImage.k(Actions.g(fallTime, Actions.h(0.15f)));
    }

    public final void animateSimple(boolean fastAnim) {
        float fallTime;
        if (fastAnim) {
            fallTime = 0.5f;
        } else {
            fallTime = 0.15f;
        }
        // Same opening as animateDrop but without the branch ending in onFoodDone. The item stays
        // until it is tapped or removeFromStage is called.
        this.foodActor.k(Actions.D(Actions.f(fallTime), Actions.z(1.0f, 1.0f, 0.2f), Actions.l(Actions.C(Actions.z(0.9f, 0.9f, 0.3f), Actions.z(1.0f, 1.0f, 0.3f)))));
        this.shadowImage.k(Actions.g(fallTime, Actions.h(0.15f)));
    }

    /**
     * Leaves listener registration alone. Callers such as onFoodDone unregister separately, and
     * the flight paths have already unregistered in startProduction.
     */
    public void removeActors() {
        animateShadow();
        if (this.foodActor != null) {
            this.foodActor.W();
        }
        if (this.background != null) {
            this.background.W();
        }
    }

    /**
     * Same removal as removeActors, plus unregistering, for teardown from outside the class.
     */
    public void removeFromStage() {
        animateShadow();
        if (this.foodActor != null) {
            this.foodActor.W();
        }
        if (this.background != null) {
            this.background.W();
        }
        Warehouse.instance.removeListener(this);
    }

    /**
     * Moves the shadow to the ui layer and schedules removeShadow after the j(0.1f) action.
     */
    public final void animateShadow() {
        GameStage.getLayer(GameStage.Layer.ui).z0(this.shadowImage);
        this.shadowImage.o();
        this.shadowImage.k(Actions.C(Actions.j(0.1f), Actions.y(() -> removeShadow())));
    }

    /**
     * Unknown keys return "". That name then matches nothing in onClick's special-egg test or in
     * getScale, so the item gets the default scale.
     */
    public String getProductName() {
        switch (this.productType) {
            case "bakery":
                return "bread";
            case "barbeque":
                return "burger";
            case "butcher":
                return "meat_cut";
            case "cheesery":
                return "cheese";
            case "chicken":
                return "egg";
            case "cow":
                return "milk";
            case "creamery":
                return "cream";
            case "doughmixer":
                return "flour";
            case "pig":
                return "meat";
            case "special_chicken":
                return "special_egg";
            default:
                return "";
        }
    }

    /**
     * Defaults to 0.5 for every item not listed, including "" and "special_egg".
     */
    public final float getScale() {
        switch (getProductName()) {
            case "meat":
            case "milk":
                return 0.58f;
            case "meat_cut":
                return 0.6f;
        }
        return 0.5f;
    }

    /**
     * The default of 9 covers "chicken", "doughmixer", "special_chicken" and any unknown key.
     */
    public final float getShadowOffset() {
        switch (this.productType) {
            case "barbeque":
                return 10.0f;
            case "bakery":
            case "pig":
                return 17.0f;
            case "cow":
            case "creamery":
                return 8.0f;
            case "butcher":
                return 12.0f;
            case "cheesery":
                return 16.0f;
            default:
                return 9.0f;
        }
    }
}
