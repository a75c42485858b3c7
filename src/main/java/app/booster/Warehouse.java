/*
 * Runs the warehouse popup, where stored animals, produce and caught enemies are handed to the
 * shared IngredientSlots through IngredientSlots.addItem, and coins add up the price of what was
 * handed over. show builds, in order, the background, the panel, the two tabs, a table of Slot
 * rows, the side slot area, the vehicle image, the coin counter and the truck button, then calls
 * animateIn. Most builders place their widgets relative to widgets built earlier, so the order of
 * calls in show matters. Each Slot row's transfer and transfer-all buttons take stock from
 * AnimalManager lists, EnemySpawner.enemies or this class's count fields, add coins, lower
 * ResultPanel progress on the item tab, and rebuild the table. Clicking the background closes the
 * popup and calls collectItems; clicking the truck closes it, calls consumeItems, records the
 * coins as money sold and starts the result animation.
 */
package app.booster;

import app.AnimalManager;
import app.EnemySpawner;
import app.GameLauncher;
import app.LevelManager;
import app.TutorialController;

import game.GameState;

import scene.Palette;
import scene.SceneUtils;
import scene.WidgetFactory;

import analytics.Analytics;

import calmeVo.GameStage;
import calmeVo.SoundManager;

import java.util.ArrayList;

import q3.Interpolation;
import q3.Vector2;

import v3.Actor;
import v3.Group;
import v3.Touchable;

import w3.Actions;

import x3.Image;
import x3.Label;
import x3.Table;

import y3.ClickListener;

/**
 * Widget fields are assigned again on every show and builder call. The count fields, resourceNames
 * and coins stay on the object between openings, so stock carries over from one opening to the
 * next.
 */
public class Warehouse {
    /**
     * Root group for all popup widgets except the background. clearContent passes it through W()
     * once the closing animation has run.
     */
    public Group panel;
    /**
     * Truck button group. It is built untouchable and transparent and is switched on by
     * enableTruck after any accepted transfer.
     */
    public Group truckGroup;

    public Group sideGroup;
    public Image animalTab;
    /**
     * Full-view image on the ui layer behind the panel. bindCloseClick attaches the close handler
     * to it, so a click outside the panel closes the warehouse.
     */
    public Image background;
    public Image bigPanel;
    public Label coinLabel;
    /**
     * Table holding one Slot row per entry. Each call to buildScrollList replaces it with a new
     * Table.
     */
    public Table scrollList;
    /**
     * 0 selects the animal tab and any other value selects the item tab, because every check in
     * this class compares only against 0.
     */
    public int tabIndex;
    public Image itemTab;
    public Image popupBig;
    public Image vehicle;

    /**
     * Total price of everything transferred since the popup opened. Both close handlers reset it
     * to 0, and bindCollectClick reads it first as the money sold.
     */
    public int coins;

    /**
     * Per-item stock counts. buildItemSlots reads them as the row counts and the transfer handlers
     * decrement them. A count that reaches 0 also removes the item's name from resourceNames, so
     * its row disappears on the next rebuild.
     */
    public int eggCount;
    public int flourCount;
    public int breadCount;
    public int meatCount;
    public int meatCutCount;
    public int burgerCount;
    public int milkCount;
    public int creamCount;
    public int cheeseCount;
    /**
     * Holds the Vector2 returned by transferAllButton.S. Only the delayed tutorial callbacks in
     * Slot assign it.
     */
    public Vector2 pendingTask;
    /**
     * Set by the constructor to the most recently created Warehouse. Code elsewhere can reach the
     * popup through this field.
     */
    public static Warehouse instance;
    /**
     * Assigned only while the tutorial is at step 6 or 8. Every Slot built then overwrites it, so
     * it ends up holding the buttons of the last row built.
     */
    public Image transferButton;
    public Image transferAllButton;
    /**
     * Only addListener and removeListener touch this list in this class; nothing here reads it.
     */
    public ArrayList<FoodButton> listeners = new ArrayList<>();


    /**
     * There is no lower bound, so a large amount can leave coins negative. The label is refreshed
     * after every change.
     */
    public void removeCoins(int amount) {
        coins -= amount;
        refreshCoinLabel();
    }

    public void addCoins(int amount) {
        coins += amount;
        refreshCoinLabel();
    }

    public void resetCoins() {
        this.coins = 0;
        refreshCoinLabel();
    }


    /**
     * coinLabel is assigned only in buildCoinLabel, so this method and the three coin mutators
     * need show to have run first. The label shows the plain decimal integer, for example 340.
     */
    public void refreshCoinLabel() {
        coinLabel.J0(getCoins() + "");
    }

    /**
     * Names of produce and enemy entries, one per row on the item tab. If it is non-empty when
     * show runs, the popup opens on the item tab. Transfers remove a name once its stock reaches
     * 0.
     */
    public ArrayList<String> resourceNames = new ArrayList<>();

    public void setTabIndex(int index) {
        this.tabIndex = index;
    }

    /**
     * Each new Warehouse replaces the shared instance.
     */
    public Warehouse() {
        instance = this;
    }


    /**
     * Final callback of animateOut. It undoes the backdrop change made in animateIn by passing
     * Touchable.enabled to both ResultPanel backdrops again.
     */
    private void enableControls() {
        background.W();
        ResultPanel.instance.backdrop.q0(Touchable.enabled);
        ResultPanel.instance.vehicleBackdrop.q0(Touchable.enabled);
    }

    /**
     * Builds the whole popup from scratch on each call, reassigning every widget field. Because
     * the widgets are rebuilt each time, a close followed by a reopen starts from fresh widgets
     * while keeping the stock fields.
     */
    public void show() {
        Group uiLayer = GameStage.getLayer(GameStage.Layer.ui);

        // The background covers the whole view and is added straight to the ui layer rather than
        // to panel. It therefore sits outside panel and is handled separately on close.
        background = WidgetFactory.createImage("bgblack", uiLayer);
        background.o0(GameStage.viewWidth, GameStage.viewHeight);
        background.i0(GameStage.viewWidth / 2, GameStage.viewHeight / 2, 1);
        background.f0(1);
        background.b0(Palette.TRANSPARENT);

        // The panel sits 40 units below the view centre. The panel.l0(0, 0) call gives animateIn a
        // starting value for its action with the pair 1.0f, 1.0f.
        panel = new Group();
        uiLayer.z0(panel);
        panel.i0(GameStage.viewWidth / 2, GameStage.viewHeight / 2 - 40, 1);
        panel.f0(1);
        panel.l0(0, 0);

        bigPanel = WidgetFactory.createImage("pn_big", panel);
        bigPanel.i0(0, 15, 1);
        bigPanel.f0(1);
        // The popup opens on the item tab when there is at least one produce or enemy entry, and
        // on the animal tab otherwise. For example, with resourceNames holding "egg" the item list
        // shows first.
        if (resourceNames.size() > 0) {
            setTabIndex(1);
        } else {
            setTabIndex(0);
        }
        // buildTabs places both tabs relative to bigPanel, so it has to run after bigPanel is
        // created.
        buildTabs();


        // popupBig is the anchor that buildScrollList, buildSidePanel and buildVehicle place their
        // widgets against. It must exist before they are called.
        popupBig = WidgetFactory.createImage("popup_big", panel);
        popupBig.i0(bigPanel.K(1) + 55, bigPanel.M(1) + 40, 1);
        popupBig.f0(1);

        Actor titlePanel = WidgetFactory.createImage("pn_title", panel);
        titlePanel.i0(bigPanel.K(1), bigPanel.M(2) - 5, 1);
        // Title label placed over the title image and sized to that image's I() and y() values.
        WidgetFactory.createLabel("Warehouse", 1, Palette.WHITE, 1.25f, titlePanel.K(1), titlePanel.M(1) + 5, 1, titlePanel.I(), titlePanel.y(), panel);


        // buildCoinLabel reads vehicle, so it must follow buildVehicle. buildTruckButton calls
        // disableTruck, so the truck always starts out inactive.
        buildScrollList();
        buildSidePanel();
        buildVehicle();
        buildCoinLabel();

        buildTruckButton();

        // Only the background gets the close handler. Clicks on the panel itself do not close the
        // popup.
        bindCloseClick(background);

        animateIn();
    }

    /**
     * Inverse of enableTruck. buildTruckButton calls it so that nothing can be sent before an item
     * has been transferred.
     */
    public void disableTruck() {
        truckGroup.b0(Palette.TRANSPARENT);
        truckGroup.q0(Touchable.disabled);
    }

    /**
     * Called after every accepted transfer, including a transfer-all that ends up moving nothing.
     */
    public void enableTruck() {
        truckGroup.b0(Palette.grayWithAlpha(1.0f, 1.0f));
        truckGroup.q0(Touchable.enabled);
    }

    private void clearContent() {
        panel.W();
    }

    public int getTabIndex() {
        return this.tabIndex;
    }

    public int getCoins() {
        return coins;
    }

    /**
     * Rebuilt after every tab switch and every transfer, so row counts and removed rows always
     * come from the current stock. The previous table, if there is one, is passed through W()
     * before a fresh one takes its place.
     */
    public void buildScrollList() {
        if (scrollList != null) {
            scrollList.W();
        }

        scrollList = new Table();
        panel.z0(scrollList);
        scrollList.i0(popupBig.K(1), popupBig.M(1), 1);
        scrollList.f0(1);


        // Each call adds a new "scroll" image to panel, widened by 6 percent and set untouchable
        // so clicks fall through to the rows. It sits 120 units left of the popupBig anchor.
        Actor scrollImage = WidgetFactory.createImage("scroll", panel);
        scrollImage.o0(scrollImage.I() * 1.06f, scrollImage.y());
        scrollImage.i0(popupBig.K(1) - 120, popupBig.M(1), 1);
        scrollImage.q0(Touchable.disabled);

        // The table is wrapped at the scroll image's position, at 1.025 times its width and 15
        // units less than its height. This keeps the rows inside the scroll artwork.
        WidgetFactory.newWrapper(scrollList, scrollImage.K(1), scrollImage.M(1), 1,
                scrollImage.I() * 1.025f, scrollImage.y() - 15, panel);

        // Rows are filled in last, after the table and its wrapper exist.
        buildItemSlots();
    }

    /**
     * Adds without a duplicate check, so the same button can appear in the list twice.
     */
    public void addListener(FoodButton foodButton) {
        listeners.add(foodButton);
    }


    /**
     * Passes Touchable.disabled to both ResultPanel backdrops while the popup is open, and passes
     * Touchable.enabled to the background and panel. animateOut and enableControls reverse each of
     * these settings.
     */
    public final void animateIn() {
        ResultPanel.instance.backdrop.q0(Touchable.disabled);
        ResultPanel.instance.vehicleBackdrop.q0(Touchable.disabled);
        background.q0(Touchable.enabled);
        panel.q0(Touchable.enabled);

        // Background action built from gray 1.0 at alpha 0.7 over 0.2 seconds.
        background.k(Actions.d(Palette.grayWithAlpha(1.0f, 0.7f), 0.2f));
        // Panel action that waits 0.2 seconds and then runs a 0.25 second step toward 1.0, 1.0.
        panel.k(Actions.g(0.2f, Actions.A(1.0f, 1.0f, 0.25f, Interpolation.j)));
    }

    /**
     * Both widgets are passed Touchable.disabled first, so further clicks are not handled while
     * the closing actions run.
     */
    public final void animateOut() {
        background.q0(Touchable.disabled);
        panel.q0(Touchable.disabled);

        final Warehouse self = this;
        // Clears the launcher's pause flag as soon as closing starts, not when the animation ends.
        GameLauncher.instance.isPaused = false;
        // The panel's action chain ends by calling clearContent, so the panel is passed through
        // W() only after its 0.2 second step.
        panel.k(Actions.C(
                Actions.A(0.0f, 0.0f, 0.2f, Interpolation.i),
                Actions.y(() -> self.clearContent())
        ));

        // The background waits 0.2 seconds, runs a 0.25 second step, and only then calls
        // enableControls. The ResultPanel backdrops are therefore re-enabled after the popup has
        // finished closing.
        background.k(Actions.g(0.2f,
                Actions.C(
                        Actions.j(0.25f),
                        Actions.y(() -> self.enableControls())
                )
        ));
    }

    /**
     * Close handler: it starts animateOut, calls IngredientSlots.collectItems and zeroes the coin
     * tally. Nothing is recorded as sold on this path.
     */
    public final void bindCloseClick(Image button) {
        ClickListener listener = new ClickListener() {

            @Override
            public boolean i(v3.InputEvent event, float x, float y, int pointer, int button) {
                // Only pointer index 0 or below is handled; any other pointer returns false, so
                // the event is not reported as handled.
                if (pointer <= 0) {
                    SoundManager.playClick();
                    Warehouse.hideWarehouse(Warehouse.this);
                    // Runs in the same click as the hide call, before the closing animation has
                    // finished.
                    IngredientSlots.instance.collectItems();
                    // Zeroes the tally so the next opening starts from 0 coins.
                    resetCoins();


                    return true;
                }
                return false;
            }
        };
        button.m(listener);
    }

    /**
     * Send handler on the truck: it closes the popup, gets a duration from spawnCharges, calls
     * consumeItems, stores the sale amount and plays the result animation for that duration.
     */
    public final void bindCollectClick() {
        ClickListener listener = new ClickListener() {

            public boolean i(v3.InputEvent event, float x, float y, int pointer, int button) {
                if (pointer <= 0) {
                    SoundManager.playClick();
                    Warehouse.this.hideWarehouse(Warehouse.this);
                    // The float from spawnCharges is kept and passed to playResultAnimation below.
                    // spawnCharges runs before consumeItems.
                    float totaltime = IngredientSlots.instance.spawnCharges();
                    IngredientSlots.instance.consumeItems();
                    // Must read coins before resetCoins runs; swapping the two lines would always
                    // record 0 as money sold.
                    GameState.instance.setMoneySold(Warehouse.this.getCoins());
                    resetCoins();

                    ResultPanel.instance.playResultAnimation(totaltime);


                    // While the tutorial runs, sending the truck advances it only when it is
                    // waiting at step 10.
                    if (GameState.instance.getTutorial() == 1) {

                        if (TutorialController.instance.step == 10) {
                            TutorialController.instance.onTruckSent();

                        }
                    }


                    return true;
                }
                return false;
            }
        };

        // Attached to the whole truckGroup, so both the square image and the truck icon respond to
        // the click.
        truckGroup.m(listener);
    }

    /**
     * Switches to the animal tab and rebuilds the rows from AnimalManager.animalTypes. At tutorial
     * step 8 it also reports that the animal tab was opened.
     */
    public final void bindAnimalTab(Image tab) {
        ClickListener listener = new ClickListener() {

            public boolean i(v3.InputEvent event, float x, float y, int pointer, int button) {
                if (pointer <= 0) {
                    SoundManager.playClick();
                    // The button effect is played on the tab image that was clicked.
                    Analytics.instance.playButtonEffect(tab);

                    setTabIndex(0);
                    Warehouse.this.updateTabs();
                    // updateTabs runs before the rebuild so the tab states already match when the
                    // new rows appear.
                    buildScrollList();
                    if (GameState.instance.getTutorial() == 1) {
                        if(TutorialController.instance.step == 8){
                            TutorialController.instance.onAnimalTabOpened();
                        }
                    }
                    return true;
                } else {
                    return false;
                }
            }
        };
        tab.m(listener);
    }

    /**
     * The selected tab gets Touchable.disabled and full gray 1.0, so clicking it again does
     * nothing. The other tab gets Touchable.enabled and gray 0.6. For example, with tabIndex 0,
     * animalTab is bright and inert while itemTab is dim and clickable.
     */
    public void updateTabs() {
        if (getTabIndex() == 0) {
            animalTab.q0(Touchable.disabled);
            itemTab.q0(Touchable.enabled);

            animalTab.b0(Palette.grayWithAlpha(1.0f, 1.0f));
            itemTab.b0(Palette.grayWithAlpha(0.6f, 1.0f));

        } else {
            itemTab.q0(Touchable.disabled);

            animalTab.q0(Touchable.enabled);
            animalTab.b0(Palette.grayWithAlpha(0.6f, 1.0f));
            itemTab.b0(Palette.grayWithAlpha(1.0f, 1.0f));

        }
    }


    /**
     * Static form of animateOut, used by both click handlers.
     */
    public static void hideWarehouse(Warehouse warehouse) {

        warehouse.animateOut();
    }

    /**
     * Same as the animal tab handler but selects tab 1 and has no tutorial step.
     */
    public final void bindItemTab(Image tab) {
        ClickListener listener = new ClickListener() {

            @Override
            public boolean i(v3.InputEvent event, float x, float y, int pointer, int button) {
                if (pointer <= 0) {
                    SoundManager.playClick();
                    Analytics.instance.playButtonEffect(tab);

                    setTabIndex(1);
                    Warehouse.this.updateTabs();
                    buildScrollList();
                    return true;
                }
                return false;
            }
        };

        tab.m(listener);
    }

    /**
     * Both tabs are placed against bigPanel, one above the other, and are given their state before
     * their click handlers are attached.
     */
    public final void buildTabs() {
        animalTab = WidgetFactory.createImage("tab_animal", panel);
        animalTab.i0(bigPanel.K(8) + animalTab.I() / 1.5f, bigPanel.M(2) - animalTab.y(), 1);
        animalTab.f0(1);


        itemTab = WidgetFactory.createImage("tab_item", panel);
        // itemTab is placed below animalTab, offset by its own y() divided by 1.5, on the same
        // anchor column.
        itemTab.i0(animalTab.K(1), animalTab.M(4) - itemTab.y() / 1.5f, 1);
        itemTab.f0(1);

        // updateTabs reads both animalTab and itemTab, so it must run after both are created.
        updateTabs();
        bindAnimalTab(animalTab);
        bindItemTab(itemTab);

    }

    public void removeListener(FoodButton foodButton) {
        listeners.remove(foodButton);
    }

    /**
     * Chooses the vehicle image. Outside a bonus level the choice comes from the GameState vehicle
     * flags; in a bonus level it comes from LevelManager.levelIndex.
     */
    public final void buildVehicle() {
        String filename = "helicopter";
        if (!LevelManager.instance.bonusReady) {
            // With all three flags at 0 the truck image follows the truck level. For example,
            // level 3 gives "truck_2", while level 1 gives "truck". Otherwise the first flag equal
            // to 1 wins, in the order turbotruck then helicopter; anything else falls through to
            // "plane".
            if (GameState.instance.getTurboTruck() == 0 && GameState.instance.getHelicopter() == 0 && GameState.instance.getPlane() == 0) {
                if (GameState.instance.getTruckLevel() > 1) {
                    filename = "truck_" + (GameState.instance.getTruckLevel() - 1);
                } else {
                    filename = "truck";
                }
            } else if (GameState.instance.getTurboTruck() == 1) {
                filename = "turbotruck";

            } else if (GameState.instance.getHelicopter() == 1) {
                filename = "helicopter";
            } else {
                filename = "plane";
            }
            vehicle = WidgetFactory.createImage(filename, panel);
        }
        else {

            // The mapping repeats every 7 levels: 0, 7 and 14 give truck; 1 to 3, 8 to 10 and 15
            // to 17 give turbotruck; 5, 12 and 19 give helicopter; 4, 6, 11, 13, 18 and 20 give
            // plane. The switch covers indices 0 to 20.
            switch (LevelManager.instance.levelIndex) {
                case 0:
                    vehicle = WidgetFactory.createImage("truck", panel);
                    break;
                case 1 :
                case 2 :
                case 3 :
                    vehicle = WidgetFactory.createImage("turbotruck", panel);
                    break;
                case 4 :
                case 6 :
                    vehicle = WidgetFactory.createImage("plane", panel);
                    break;
                case 5 :
                    vehicle = WidgetFactory.createImage("helicopter", panel);
                    break;

                case 7 :
                    vehicle = WidgetFactory.createImage("truck", panel);
                    break;
                case 8 :
                case 9 :
                case 10 :
                    vehicle = WidgetFactory.createImage("turbotruck", panel);
                    break;
                case 11 :

                case 13 :
                    vehicle = WidgetFactory.createImage("plane", panel);
                    break;
                case 12 :
                    vehicle = WidgetFactory.createImage("helicopter", panel);
                    break;

                case 14 :
                    vehicle = WidgetFactory.createImage("truck", panel);
                    break;
                case 15 :
                case 16 :
                case 17 :
                    vehicle = WidgetFactory.createImage("turbotruck", panel);
                    break;
                case 18 :

                case 20 :
                    vehicle = WidgetFactory.createImage("plane", panel);
                    break;
                case 19 :
                    vehicle = WidgetFactory.createImage("helicopter", panel);
                    break;
            }


        }
        // Scaled to 0.55, then placed right of and above the popupBig anchor by 1.35 times its own
        // width and one height.
        SceneUtils.placeScaled(vehicle,0.55f);
        vehicle.i0(popupBig.K(1) + 1.35f * vehicle.I(), popupBig.M(1) + vehicle.y(), 1);
        vehicle.f0(1);
        // The vehicle is tinted Palette.TRANSPARENT while ResultPanel is transitioning and
        // Palette.WHITE otherwise.
        if (ResultPanel.instance.transitioning) {
            vehicle.b0(Palette.TRANSPARENT);
        } else {
            vehicle.b0(Palette.WHITE);
        }
    }

    /**
     * Places the coin icon below and left of the vehicle, so buildVehicle must have run. The label
     * starts as "0" and shows the real tally only after the next refreshCoinLabel.
     */
    public final void buildCoinLabel() {

        Actor coinImage = WidgetFactory.createImage("coin", panel);
        SceneUtils.placeScaled(coinImage,0.35f);
        coinImage.i0(vehicle.K(1) - 45, vehicle.M(4) - 15, 1);
        coinImage.f0(1);

        // A 150 by 50 label is created first so that its width I() is known for the repositioning
        // below.
        coinLabel = WidgetFactory.createLabel("0", 8, Palette.WHITE, 1.0f, coinImage.K(1), coinImage.M(1), 1,
                150, 50, panel);

        // Moves the label so it starts 5 units right of the coin icon, using half its own width,
        // and lifts it by 2 units.
        coinLabel.i0(coinImage.K(16) + coinLabel.I() / 2 + 5, coinImage.M(1) + 2, 1);


    }

    /**
     * Adds a group right of and below the popupBig anchor and puts the IngredientSlots root into
     * it.
     */
    public final void buildSidePanel() {

        sideGroup = new Group();
        panel.z0(sideGroup);
        sideGroup.i0(popupBig.K(1) + 140, popupBig.M(1) - 20, 1);
        sideGroup.f0(1);

        // IngredientSlots is created only when none exists; on later openings the existing
        // instance's root is moved into the new sideGroup.
        if (IngredientSlots.instance == null) {
            new IngredientSlots();
        }

        // IngredientSlots.instance is read right after the optional construction, so this line
        // depends on that construction having set it.
        sideGroup.z0(IngredientSlots.instance.root);
        IngredientSlots.instance.updateVisibility();

    }

    /**
     * Adds one Slot row per entry of the current tab. Each row gets its icon name, stock count,
     * unit price and either an animal name or an item name; the other name stays "".
     */
    public final void buildItemSlots() {
        // Tab 0 iterates AnimalManager.animalTypes and any other tab iterates resourceNames.
        int itemCount = (getTabIndex() == 0) ? AnimalManager.instance.animalTypes.size() : resourceNames.size();
        for (int i = 0; i < itemCount; i++) {
            String item = (getTabIndex() == 0) ? AnimalManager.instance.animalTypes.get(i) : resourceNames.get(i);
            String name = "";
            int itemPrice = 0;
            int maxYield = 0;
            String animalName = "";
            String itemRealName = "";
            if (getTabIndex() == 0) {

                name = "icon_" + item;
                animalName = item;
                // An animal row's count is the size of that species' list. A name not matched here
                // leaves price and count at 0 and still produces a row.
                switch (item) {
                    case "chicken":
                        itemPrice = GameState.instance.getHalfBaseAmount();
                        maxYield = AnimalManager.instance.chickens.size();
                        break;
                    case "cow":
                        itemPrice = GameState.instance.getHalfPrice10000();
                        maxYield = AnimalManager.instance.cows.size();
                        break;
                    case "pig":
                        itemPrice = GameState.instance.getHalfMaxAmount();
                        maxYield = AnimalManager.instance.pigs.size();
                        break;
                }

            } else {

                name = item;
                itemRealName = item;
                // An item row's count comes from this class's count field and its price from a
                // GameState getter. The icon is the bare item name.
                switch (item) {
                    case "bread":
                        itemPrice = GameState.instance.getBreadPrice();
                        maxYield = breadCount;
                        break;
                    case "egg":
                        itemPrice = GameState.instance.getPrice20();
                        maxYield = eggCount;
                        break;
                    case "meat_cut":
                        itemPrice = GameState.instance.getPrice220();
                        maxYield = meatCutCount;
                        break;
                    case "flour":
                        itemPrice = GameState.instance.getPrice50();
                        maxYield = flourCount;
                        break;
                    case "milk":
                        itemPrice = GameState.instance.getPrice550Alt();
                        maxYield = milkCount;
                        break;
                    case "meat":
                        itemPrice = GameState.instance.getPrice120();
                        maxYield = meatCount;
                        break;
                    case "cream":
                        itemPrice = GameState.instance.getPrice2100();
                        maxYield = creamCount;
                        break;
                    case "cheese":
                        itemPrice = GameState.instance.getPrice4200();
                        maxYield = cheeseCount;
                        break;

                    case "burger":
                        itemPrice = GameState.instance.getPrice420();
                        maxYield = burgerCount;
                        break;

                    // Enemies are the exception on the item tab: their count is the size of
                    // EnemySpawner.enemies and their icon gets the "icon_" prefix.
                    case "enemy":
                        itemPrice = GameState.instance.getPrice100();
                        maxYield = EnemySpawner.instance.enemies.size();
                        name = "icon_" + item;
                        break;
                }
            }
            // animalName is filled only on tab 0 and itemRealName only on tab 1. The transfer
            // handlers later pick whichever name matches the active tab.
            Slot slot = new Slot(name, maxYield, itemPrice, animalName, itemRealName);
            // The table cell is sized to the row's plank image, so every row takes up one plank.
            scrollList.V0(slot).f(slot.plankImage.I(), slot.plankImage.y());
            scrollList.j1();
            scrollList.k1();
        }
    }

    /**
     * The truck button is a yellow square with a truck icon stacked at the same origin. The group
     * is then placed on bigPanel's column, offset by the square's y() divided by 1.5.
     */
    public final void buildTruckButton() {
        truckGroup = new Group();
        panel.z0(truckGroup);
        truckGroup.f0(1);

        Actor panelImage = WidgetFactory.createImage("btn_yellow_square", truckGroup);
        panelImage.i0(0, 0, 1);
        panelImage.f0(1);

        Actor plusImage = WidgetFactory.createImage("icon_truck", truckGroup);
        plusImage.i0(0, 0, 1);
        plusImage.f0(1);

        truckGroup.i0(bigPanel.K(1), bigPanel.M(4) + panelImage.y() / 1.5f, 1);

        // The handler is bound even though the truck starts disabled, so it is in place as soon as
        // enableTruck is called.
        disableTruck();
        bindCollectClick();
    }

    /**
     * One row of the list. The count it was built with is captured by its handlers; this is why
     * every accepted transfer rebuilds the table instead of reusing the row.
     */
    public class Slot extends Group {
        public Label countLabel;
        public Label fullLabel;
        public Image plankImage;
        public Image transferButton;
        public Image transferAllButton;


        /**
         * Static helper; it only forwards to setCountText on the given row.
         */
        public static void updateCount(Slot slot, int count) {
            slot.setCountText(count);
        }

        /**
         * Static helper that shows the "Full Slot!" notice for the given row.
         */
        public static void showFullSlot(Slot slot) {
            slot.buildFullSlotLabel();
        }

        /**
         * Called as the last step of the notice's action chain. Clearing the field lets
         * buildFullSlotLabel create a new notice next time.
         */
        private void hideFullSlot() {
            fullLabel.W();
            fullLabel = null;
        }

        /**
         * Builds the row left to right: the plank at 1.1 times its width, the icon, the "x" count,
         * a coin with the unit price, then the transfer and transfer-all buttons. Each widget is
         * placed from the right-hand K(16) side of the one before it.
         */
        public Slot(String icon, int count, int price, String animalName, String iconName) {
            plankImage = WidgetFactory.createImage("plank", this);
            plankImage.o0(plankImage.I() * 1.1f, plankImage.y());
            plankImage.i0(0, 0, 12);
            plankImage.f0(1);

            Actor icon_ = WidgetFactory.createImage(icon, this);

            // Animal and enemy icons use scale 0.55 and produce icons use scale 0.4.
            if(icon.equals("icon_chicken") || icon.equals("icon_pig") ||  icon.equals("icon_cow") || icon.equals("icon_enemy")){
                SceneUtils.placeScaled(icon_,0.55f);
            }
            else{
                SceneUtils.placeScaled(icon_,0.4f);
            }
            icon_.i0(plankImage.K(8) + 30, plankImage.M(1), 1);


            countLabel = WidgetFactory.createLabel("x" + count, 1, Palette.WHITE, 0.95f, icon_.K(16) + 30, plankImage.M(1), 1,
                    100, 100, this);

            setCountText(count);

            Actor coin = WidgetFactory.createImage("coin", this);
            SceneUtils.placeScaled(coin,0.4f);
            coin.i0(countLabel.K(16), plankImage.M(1), 1);
            coin.f0(1);

            Label priceLabel = WidgetFactory.createLabel("" + price, 8, Palette.WHITE, 0.95f, coin.K(16) + 30, plankImage.M(1), 1,
                    100, 100, this);

            priceLabel.i0(coin.K(16) + priceLabel.I() / 2 + 2, coin.M(1) + 2, 1);

            // While ResultPanel is transitioning, both buttons get the "_1" variant labels, and
            // their click handlers ignore clicks during that time.
            transferButton = WidgetFactory.createImage("btn_transfer", this);
            if (ResultPanel.instance.transitioning == false) {
                SceneUtils.placeLabel(transferButton, "btn_transfer");
            } else {
                SceneUtils.placeLabel(transferButton, "btn_transfer_1");
            }
            transferButton.i0(plankImage.K(16) - 1.75f * transferButton.I(), plankImage.M(1), 1);
            transferButton.f0(1);

            transferAllButton = WidgetFactory.createImage("btn_transferall", this);
            if (ResultPanel.instance.transitioning == false) {
                SceneUtils.placeLabel(transferAllButton, "btn_transferall");
            } else {
                SceneUtils.placeLabel(transferAllButton, "btn_transferall_1");
            }
            transferAllButton.i0(transferButton.K(16) + transferAllButton.I() / 1.7f, plankImage.M(1), 1);
            transferAllButton.f0(1);

            // count is passed by value, so transfer-all uses the stock as it was when this row was
            // built.
            bindTransferClick(transferButton, price, animalName, iconName);
            bindTransferAllClick(transferAllButton, price, count, animalName, iconName);
            // During the tutorial the warehouse keeps this slot's buttons and records where transfer-all sits
            if (GameState.instance.getTutorial() == 1) {

                // At step 6 two delayed callbacks record the transfer-all position, after 0.5 and
                // after 0.15 seconds. Both overwrite pendingTask, so the 0.5 second one is the
                // value that remains.
                if (TutorialController.instance.step == 6) {
                    Warehouse.this.transferButton = this.transferButton;
                    Warehouse.this.transferAllButton = this.transferAllButton;
                    SceneUtils.runDelayed(0.5f, () -> scheduleTransfer());
                    Warehouse.this.transferButton = this.transferButton;
                    Warehouse.this.transferAllButton = this.transferAllButton;
                    SceneUtils.runDelayed(0.15f, () -> scheduleTransferRetry());
                } else if (TutorialController.instance.step == 8) {
                    Warehouse.this.transferButton = this.transferButton;
                    Warehouse.this.transferAllButton = this.transferAllButton;
                    SceneUtils.runDelayed(0.15f, () -> scheduleTransferRetry());
                }
            }
        }

        /**
         * The Vector2 from S is read when the delay ends, after the row has been placed in the
         * table. scheduleTransferRetry below does the same thing.
         */
        private void scheduleTransfer() {
            pendingTask = this.transferAllButton.S(new Vector2());
        }

        private void scheduleTransferRetry() {
            pendingTask = this.transferAllButton.S(new Vector2());
        }

        /**
         * At most one notice exists at a time: while fullLabel is set, further calls do nothing.
         * The label goes on the ui layer at view centre, 50 units low, spans the full view width,
         * and is untouchable.
         */
        public final void buildFullSlotLabel() {
            if (fullLabel == null) {
                fullLabel = WidgetFactory.createLabel("Full Slot!", 1, Palette.WHITE, 1.15f, GameStage.viewWidth / 2, GameStage.viewHeight / 2 - 50, 1,
                        GameStage.viewWidth, GameStage.viewHeight / 2, GameStage.getLayer(GameStage.Layer.ui));
                fullLabel.q0(Touchable.disabled);

                // The chain has four steps: a move to 50 units above view centre over 0.15
                // seconds, a 0.35 second step, a 0.15 second step, and finally hideFullSlot.
                fullLabel.k(
                        Actions.E(
                                Actions.o(fullLabel.K(1), GameStage.viewHeight / 2 + 50, 1, 0.15f),
                                Actions.f(0.35f),
                                Actions.j(0.15f),
                                Actions.y(() -> hideFullSlot())
                        )
                );
            }
        }

        /**
         * Rows show stock as "x" followed by the number, for example "x4".
         */
        public final void setCountText(int value) {
            countLabel.J0("x" + value);
        }

        /**
         * Moves as many items of this row as IngredientSlots accepts. It checks matched again
         * before each item, so loading stops adding once the slots report a match. On the item tab
         * it also lowers ResultPanel progress by the number moved.
         */
        public final void bindTransferAllClick(Image button, int price, int count, String animalName, String iconName) {
            ClickListener listener = new ClickListener() {
                public void l(v3.InputEvent event, float x, float y) {
                    // Clicks are ignored while ResultPanel is transitioning or when event.q() is
                    // above 0.
                    if (event.q() <= 0 && !ResultPanel.instance.transitioning) {
                        // checkItem is called with the animal name or item name for the active
                        // tab, and the result is read from IngredientSlots.matched. When it is
                        // true the click ends in the lock sound and the "Full Slot!" notice.
                        if(getTabIndex() == 0){
                            IngredientSlots.instance.checkItem(animalName);
                        }
                        else{
                            IngredientSlots.instance.checkItem(iconName);
                        }
                        if (!IngredientSlots.instance.matched) {
                            int currentCount = 0;
                            // x_ is the number still to move and currentCount the number actually
                            // moved. The coin total uses currentCount.
                            int x_ = count;

                            if (getTabIndex() == 0) {

                                switch (animalName) {
                                    case "chicken":
                                        // Walks the list from the end. Each move removes one
                                        // animal and lowers x_ by one, so size minus x_ stays
                                        // fixed. For example, with 3 chickens and count 3, i runs
                                        // 2, 1, 0 against a bound of 0 and all three are moved.
                                        for (int i = AnimalManager.instance.chickens.size()-1; i>=AnimalManager.instance.chickens.size()-x_; i--) {
                                            IngredientSlots.instance.checkItem(animalName);
                                            if (!IngredientSlots.instance.matched) {
                                                // The last chicken by index is handed over together
                                                // with its Animal object, then removed from the
                                                // manager's list.
                                                Animal a = AnimalManager.instance.chickens.get(i);
                                                IngredientSlots.instance.addItem(animalName, a, null);
                                                if (AnimalManager.instance.chickens.size() > 0) {
                                                    AnimalManager.instance.chickens.remove(a);
                                                    x_--;
                                                    currentCount++;
                                                    updateCount(Slot.this, AnimalManager.instance.chickens.size());
                                                }
                                            }
                                        }

                                        // Once the species list is empty, its name leaves
                                        // animalTypes and the row is passed to scrollList.L0, so
                                        // it is gone after the rebuild.
                                        if (AnimalManager.instance.chickens.size() <= 0) {
                                            AnimalManager.instance.animalTypes.remove(animalName);
                                            scrollList.L0(Slot.this);

                                        }
                                        break;
                                    case "pig":
                                        for (int i = AnimalManager.instance.pigs.size()-1; i>=AnimalManager.instance.pigs.size()-x_; i--) {
                                            IngredientSlots.instance.checkItem(animalName);

                                            if (!IngredientSlots.instance.matched) {
                                                Animal a = AnimalManager.instance.pigs.get(i);
                                                IngredientSlots.instance.addItem(animalName, a, null);
                                                if (AnimalManager.instance.pigs.size() > 0) {
                                                    AnimalManager.instance.pigs.remove(a);
                                                    x_--;
                                                    currentCount++;
                                                    updateCount(Slot.this, AnimalManager.instance.pigs.size());
                                                }
                                            }
                                        }
                                        if (AnimalManager.instance.pigs.size() <= 0) {
                                            AnimalManager.instance.animalTypes.remove(animalName);
                                            scrollList.L0(Slot.this);

                                        }
                                        break;
                                    case "cow":
                                        for (int i = AnimalManager.instance.cows.size()-1; i>=AnimalManager.instance.cows.size()-x_; i--) {
                                            IngredientSlots.instance.checkItem(animalName);

                                            if (!IngredientSlots.instance.matched){
                                                Animal a = AnimalManager.instance.cows.get(i);
                                                IngredientSlots.instance.addItem(animalName, a, null);
                                                if (AnimalManager.instance.cows.size() > 0) {
                                                    AnimalManager.instance.cows.remove(a);
                                                    x_--;
                                                    currentCount++;
                                                    updateCount(Slot.this, AnimalManager.instance.cows.size());
                                                }
                                            }
                                        }
                                        if (AnimalManager.instance.cows.size() <= 0){
                                            AnimalManager.instance.animalTypes.remove(animalName);
                                            scrollList.L0(Slot.this);

                                        }

                                        break;
                                }
                            }

                            else{

                                // Produce loops run exactly x_ times with a fixed bound, because
                                // x_ is not decremented here.
                                switch (iconName){
                                    case "bread" :
                                        for(int i = 0; i< x_; i++){
                                            IngredientSlots.instance.checkItem(iconName);

                                            if(!IngredientSlots.instance.matched){
                                                // addItem runs before the stock check. The counter,
                                                // currentCount and the row text change only while
                                                // the stock is above 0.
                                                IngredientSlots.instance.addItem(iconName, null, null);
                                                if (breadCount > 0) {
                                                    breadCount--;
                                                    currentCount++;
                                                    updateCount(Slot.this, breadCount);
                                                }
                                            }
                                        }
                                        // When the stock reaches 0, the name leaves resourceNames
                                        // and the row leaves the table. The same pattern repeats
                                        // for every item below.
                                        if (breadCount <= 0){
                                            resourceNames.remove(iconName);
                                            scrollList.L0(Slot.this);

                                        }
                                        break;
                                    case "egg" :
                                        for(int i = 0; i< x_; i++){
                                            IngredientSlots.instance.checkItem(iconName);

                                            if(!IngredientSlots.instance.matched){
                                                IngredientSlots.instance.addItem(iconName, null, null);
                                                if (eggCount > 0) {
                                                    eggCount--;
                                                    currentCount++;
                                                    updateCount(Slot.this, eggCount);
                                                }
                                            }
                                        }
                                        if (eggCount <= 0){
                                            resourceNames.remove(iconName);
                                            scrollList.L0(Slot.this);

                                        }
                                        break;
                                    case "meat_cut":
                                        for(int i = 0; i< x_; i++){
                                            IngredientSlots.instance.checkItem(iconName);

                                            if(!IngredientSlots.instance.matched){
                                                IngredientSlots.instance.addItem(iconName, null, null);
                                                if (meatCutCount > 0) {
                                                    meatCutCount--;
                                                    currentCount++;
                                                    updateCount(Slot.this, meatCutCount);
                                                }
                                            }
                                        }
                                        if (meatCutCount <= 0) {
                                            resourceNames.remove(iconName);
                                            scrollList.L0(Slot.this);

                                        }

                                        break;
                                    case "flour" :
                                        for(int i = 0; i< x_; i++){
                                            IngredientSlots.instance.checkItem(iconName);

                                            if(!IngredientSlots.instance.matched){
                                                IngredientSlots.instance.addItem(iconName, null, null);
                                                if (flourCount > 0) {
                                                    flourCount--;
                                                    currentCount++;
                                                    updateCount(Slot.this, flourCount);
                                                }
                                            }
                                        }
                                        if (flourCount <= 0){
                                            resourceNames.remove(iconName);
                                            scrollList.L0(Slot.this);

                                        }
                                        break;
                                    case "milk" :
                                        for(int i = 0; i< x_; i++){
                                            IngredientSlots.instance.checkItem(iconName);

                                            if(!IngredientSlots.instance.matched) {
                                                IngredientSlots.instance.addItem(iconName, null, null);
                                                if (milkCount > 0) {
                                                    milkCount--;
                                                    currentCount++;
                                                    updateCount(Slot.this, milkCount);
                                                }
                                            }
                                        }
                                        if (milkCount <= 0){
                                            resourceNames.remove(iconName);
                                            scrollList.L0(Slot.this);

                                        }
                                        break;
                                    case "meat" :
                                        for(int i = 0; i< x_; i++){
                                            IngredientSlots.instance.checkItem(iconName);

                                            if(!IngredientSlots.instance.matched) {
                                                IngredientSlots.instance.addItem(iconName, null, null);
                                                if (meatCount > 0) {
                                                    meatCount--;
                                                    currentCount++;
                                                    updateCount(Slot.this, meatCount);
                                                }
                                            }
                                        }
                                        if (meatCount <= 0){
                                            resourceNames.remove(iconName);
                                            scrollList.L0(Slot.this);

                                        }
                                        break;
                                    case "cream" :
                                        for(int i = 0; i< x_; i++){
                                            IngredientSlots.instance.checkItem(iconName);

                                            if(!IngredientSlots.instance.matched) {
                                                IngredientSlots.instance.addItem(iconName, null, null);
                                                if (creamCount > 0) {
                                                    creamCount--;
                                                    currentCount++;
                                                    updateCount(Slot.this, creamCount);
                                                }
                                            }
                                        }
                                        if (creamCount <= 0) {
                                            resourceNames.remove(iconName);
                                            scrollList.L0(Slot.this);

                                        }
                                        break;
                                    case "cheese" :
                                        for(int i = 0; i< x_; i++){
                                            IngredientSlots.instance.checkItem(iconName);

                                            if(!IngredientSlots.instance.matched) {
                                                IngredientSlots.instance.addItem(iconName, null, null);
                                                if (cheeseCount > 0) {
                                                    cheeseCount--;
                                                    currentCount++;
                                                    updateCount(Slot.this, cheeseCount);
                                                }
                                            }
                                        }
                                        if (cheeseCount <= 0){
                                            resourceNames.remove(iconName);
                                            scrollList.L0(Slot.this);

                                        }
                                        break;

                                    case "burger" :
                                        for(int i = 0; i< x_; i++){
                                            IngredientSlots.instance.checkItem(iconName);

                                            if(!IngredientSlots.instance.matched) {
                                                IngredientSlots.instance.addItem(iconName, null, null);
                                                if (burgerCount > 0) {
                                                    burgerCount--;
                                                    currentCount++;
                                                    updateCount(Slot.this, burgerCount);
                                                }
                                            }
                                        }
                                        if (burgerCount <= 0) {
                                            resourceNames.remove(iconName);
                                            scrollList.L0(Slot.this);

                                        }
                                        break;
                                    // Enemies are walked from the end like animals, and each
                                    // removal lowers both x_ and the list size. Each CageTrap goes
                                    // to addItem in the third argument, with null for the animal.
                                    case "enemy" :
                                        for(int i = EnemySpawner.instance.enemies.size()-1; i>=EnemySpawner.instance.enemies.size()-x_; i--){
                                            IngredientSlots.instance.checkItem(iconName);
                                            if(!IngredientSlots.instance.matched) {
                                                CageTrap e = EnemySpawner.instance.enemies.get(i);
                                                IngredientSlots.instance.addItem(iconName, null, e);
                                                if (EnemySpawner.instance.enemies.size() > 0) {
                                                    EnemySpawner.instance.enemies.remove(e);
                                                    x_--;
                                                    currentCount++;
                                                    updateCount(Slot.this, EnemySpawner.instance.enemies.size());
                                                }
                                            }
                                        }
                                        if (EnemySpawner.instance.enemies.size() <= 0){
                                            resourceNames.remove(iconName);
                                            scrollList.L0(Slot.this);
                                        }
                                        break;

                                }
                                // Progress is lowered only on the item tab. The base value comes
                                // from ResultPanel.getItemValue for this item name.
                                float totalvalue = ResultPanel.instance.getItemValue(iconName);
                                if(!LevelManager.instance.bonusReady) {
                                    // Outside a bonus level the value is scaled against the
                                    // warehouse length. For example, a value of 5 with length 50
                                    // gives 5 times 100 divided by 50, which is 10, before
                                    // MathUtils.m.
                                    totalvalue = (float) q3.MathUtils.m(((totalvalue * 100.0f)/ GameState.instance.getWarehouseLength()));
                                }
                                else{

                                    // In bonus levels the divisor alternates by level band: 100
                                    // for levels 0 to 1, 7 to 8 and 14 to 15, and 500 for levels 2
                                    // to 6, 9 to 13 and 16 to 20. Any other index leaves the value
                                    // as getItemValue returned it.
                                    switch (LevelManager.instance.levelIndex){
                                        case 0:
                                        case 1 :
                                            // Multiplying by 100 and dividing by 100 leaves the
                                            // value as it is before it is passed to MathUtils.m.
                                            totalvalue = (float) q3.MathUtils.m(((totalvalue * 100.0f)/ 100.0f));
                                            break;
                                        case 2:
                                        case 3 :
                                        case 4:
                                        case 5:
                                        case 6 :
                                            // A divisor of 500 gives a fifth of the value. For
                                            // example, 5 times 100 divided by 500 is 1.0 before
                                            // MathUtils.m.
                                            totalvalue = (float) q3.MathUtils.m(((totalvalue * 100.0f)/ 500.0f));
                                            break;
                                        case 7:
                                        case 8 :
                                            totalvalue = (float) q3.MathUtils.m(((totalvalue * 100.0f)/ 100.0f));
                                            break;
                                        case 9:
                                        case 10 :
                                        case 11:
                                        case 12:
                                        case 13 :
                                            totalvalue = (float) q3.MathUtils.m(((totalvalue * 100.0f)/ 500.0f));
                                            break;
                                        case 14:
                                        case 15 :
                                            totalvalue = (float) q3.MathUtils.m(((totalvalue * 100.0f)/ 100.0f));
                                            break;
                                        case 16:
                                        case 17 :
                                        case 18:
                                        case 19:
                                        case 20 :
                                            totalvalue = (float) q3.MathUtils.m(((totalvalue * 100.0f)/ 500.0f));

                                            break;
                                    }

                                }
                                float decrease = totalvalue;
                                // The per-item value goes together with the number actually moved,
                                // so a transfer-all that moves nothing passes a count of 0.
                                ResultPanel.instance.decreaseProgress(decrease,currentCount);

                            }
                            // Coins are added only for items actually moved. For example, a price
                            // of 20 with 3 eggs moved adds 60.
                            int amount = price * currentCount;
                            addCoins(amount);


                            SoundManager.playClick();
                            Analytics.instance.playButtonEffect(button);
                            // The truck is enabled and the table rebuilt even when currentCount is
                            // 0, because this branch only requires the first checkItem to pass.
                            enableTruck();
                            buildScrollList();


                        } else {
                            SoundManager.playLock();
                            Analytics.instance.playButtonEffect(button);
                            showFullSlot(Slot.this);
                        }
                        // Runs for both accepted and full clicks. At step 7 it reports eggs loaded
                        // and at step 9 it reports chicken loaded.
                        if (GameState.instance.getTutorial() == 1) {

                            if ( TutorialController.instance.step == 7 ) {
                                TutorialController.instance.onEggsLoaded();

                            }
                            else if ( TutorialController.instance.step == 9 ) {
                                TutorialController.instance.onChickenLoaded();

                            }
                        }
                    }
                }
            };

            button.m(listener);
        }

        /**
         * Moves a single item. Coins are added as soon as the first checkItem passes, and on the
         * item tab progress is lowered by one item's value.
         */
        public final void bindTransferClick(Image button, int price, String animalName,String iconName) {
            ClickListener listener = new ClickListener() {
                public void l(v3.InputEvent event, float x, float y) {
                    if (event.q() <= 0 && !ResultPanel.instance.transitioning) {
                        if(getTabIndex() == 0){
                            IngredientSlots.instance.checkItem(animalName);
                        }
                        else{
                            IngredientSlots.instance.checkItem(iconName);
                        }
                        if (!IngredientSlots.instance.matched) {
                            // The price is added before the item is taken, on both tabs.
                            addCoins(price);

                            if (getTabIndex() == 0) {

                                switch (animalName) {
                                    case "chicken":
                                        // Takes the last animal by index. get(size - 1) runs
                                        // before the size check below, so this path needs at least
                                        // one chicken in the list. The same holds for pigs, cows
                                        // and enemies.
                                        Animal a = AnimalManager.instance.chickens.get(AnimalManager.instance.chickens.size() - 1);
                                        IngredientSlots.instance.addItem(animalName, a, null);

                                        if (AnimalManager.instance.chickens.size() > 0) {
                                            AnimalManager.instance.chickens.remove(a);
                                            updateCount(Slot.this, AnimalManager.instance.chickens.size());
                                        }
                                        // The row leaves the list when the species runs out, the
                                        // same way as in transfer-all.
                                        if (AnimalManager.instance.chickens.size() <= 0) {
                                            AnimalManager.instance.animalTypes.remove(animalName);
                                            scrollList.L0(Slot.this);

                                        }
                                        break;
                                    case "pig":
                                        Animal b = AnimalManager.instance.pigs.get(AnimalManager.instance.pigs.size() - 1);
                                        IngredientSlots.instance.addItem(animalName, b, null);
                                        if (AnimalManager.instance.pigs.size() > 0) {
                                            AnimalManager.instance.pigs.remove(b);
                                            updateCount(Slot.this, AnimalManager.instance.pigs.size());
                                        }
                                        if (AnimalManager.instance.pigs.size() <= 0) {
                                            AnimalManager.instance.animalTypes.remove(animalName);
                                            scrollList.L0(Slot.this);

                                        }
                                        break;
                                    case "cow":
                                        Animal c = AnimalManager.instance.cows.get(AnimalManager.instance.cows.size() - 1);
                                        IngredientSlots.instance.addItem(animalName, c, null);
                                        if (AnimalManager.instance.cows.size() > 0) {
                                            AnimalManager.instance.cows.remove(c);
                                            updateCount(Slot.this, AnimalManager.instance.cows.size());
                                        }

                                        if (AnimalManager.instance.cows.size() <= 0) {
                                            AnimalManager.instance.animalTypes.remove(animalName);
                                            scrollList.L0(Slot.this);

                                        }
                                        break;
                                }
                            }
                            else{
                                // Each produce case hands over one item with no Animal or
                                // CageTrap. The count drops only while it is above 0, and the row
                                // goes when the count reaches 0.
                                switch (iconName){
                                    case "bread" :
                                        IngredientSlots.instance.addItem(iconName, null, null);
                                        if (breadCount > 0) {
                                            breadCount--;
                                            updateCount(Slot.this, breadCount);
                                        }
                                        if (breadCount <= 0){
                                            resourceNames.remove(iconName);
                                            scrollList.L0(Slot.this);

                                        }
                                        break;
                                    case "egg" :
                                        IngredientSlots.instance.addItem(iconName, null, null);
                                        if (eggCount > 0) {
                                            eggCount--;
                                            updateCount(Slot.this, eggCount);
                                        }
                                        if (eggCount <= 0){
                                            resourceNames.remove(iconName);
                                            scrollList.L0(Slot.this);

                                        }
                                        break;
                                    case "meat_cut":
                                        IngredientSlots.instance.addItem(iconName, null, null);
                                        if (meatCutCount > 0) {
                                            meatCutCount--;
                                            updateCount(Slot.this, meatCutCount);
                                        }
                                        if (meatCutCount <= 0) {
                                            resourceNames.remove(iconName);
                                            scrollList.L0(Slot.this);

                                        }

                                        break;
                                    case "flour" :
                                        IngredientSlots.instance.addItem(iconName, null, null);
                                        if (flourCount > 0) {
                                            flourCount--;
                                            updateCount(Slot.this, flourCount);
                                        }
                                        if (flourCount <= 0){
                                            resourceNames.remove(iconName);
                                            scrollList.L0(Slot.this);

                                        }
                                        break;
                                    case "milk" :
                                        IngredientSlots.instance.addItem(iconName, null, null);

                                        if (milkCount > 0) {
                                            milkCount--;
                                            updateCount(Slot.this, milkCount);
                                        }
                                        if (milkCount <= 0){
                                            resourceNames.remove(iconName);
                                            scrollList.L0(Slot.this);

                                        }
                                        break;
                                    case "meat" :
                                        IngredientSlots.instance.addItem(iconName, null, null);

                                        if (meatCount > 0) {
                                            meatCount--;
                                            updateCount(Slot.this, meatCount);
                                        }
                                        if (meatCount <= 0){
                                            resourceNames.remove(iconName);
                                            scrollList.L0(Slot.this);

                                        }
                                        break;
                                    case "cream" :
                                        IngredientSlots.instance.addItem(iconName, null, null);

                                        if (creamCount > 0) {
                                            creamCount--;
                                            updateCount(Slot.this, creamCount);
                                        }
                                        if (creamCount <= 0) {
                                            resourceNames.remove(iconName);
                                            scrollList.L0(Slot.this);

                                        }
                                        break;
                                    case "cheese" :
                                        IngredientSlots.instance.addItem(iconName, null, null);
                                        if (cheeseCount > 0) {
                                            cheeseCount--;
                                            updateCount(Slot.this, cheeseCount);
                                        }
                                        if (cheeseCount <= 0){
                                            resourceNames.remove(iconName);
                                            scrollList.L0(Slot.this);

                                        }
                                        break;

                                    case "burger" :
                                        IngredientSlots.instance.addItem(iconName, null, null);
                                        if (burgerCount > 0) {
                                            burgerCount--;
                                            updateCount(Slot.this, burgerCount);
                                        }
                                        if (burgerCount <= 0) {
                                            resourceNames.remove(iconName);
                                            scrollList.L0(Slot.this);

                                        }
                                        break;
                                    case "enemy" :
                                        // The last enemy by index is handed over as the CageTrap
                                        // argument and then removed from EnemySpawner.enemies.
                                        CageTrap e = EnemySpawner.instance.enemies.get(EnemySpawner.instance.enemies.size()-1);
                                        IngredientSlots.instance.addItem(iconName, null, e);
                                        if (EnemySpawner.instance.enemies.size() > 0) {
                                            EnemySpawner.instance.enemies.remove(e);
                                            updateCount(Slot.this, EnemySpawner.instance.enemies.size());
                                        }
                                        if (EnemySpawner.instance.enemies.size() <= 0){
                                            resourceNames.remove(iconName);
                                            scrollList.L0(Slot.this);
                                        }
                                        break;
                                }


                                // Progress is scaled the same way as in transfer-all, but always
                                // for one item.
                                float totalvalue = ResultPanel.instance.getItemValue(iconName);
                                if(!LevelManager.instance.bonusReady) {
                                    totalvalue = (float) q3.MathUtils.m(((totalvalue * 100.0f)/ GameState.instance.getWarehouseLength()));
                                }
                                else{

                                    switch (LevelManager.instance.levelIndex){
                                        case 0:
                                        case 1 :
                                            totalvalue = (float) q3.MathUtils.m(((totalvalue * 100.0f)/ 100.0f));
                                            break;
                                        case 2:
                                        case 3 :
                                        case 4:
                                        case 5:
                                        case 6 :
                                            totalvalue = (float) q3.MathUtils.m(((totalvalue * 100.0f)/ 500.0f));
                                            break;
                                        case 7:
                                        case 8 :
                                            totalvalue = (float) q3.MathUtils.m(((totalvalue * 100.0f)/ 100.0f));
                                            break;
                                        case 9:
                                        case 10 :
                                        case 11:
                                        case 12:
                                        case 13 :
                                            totalvalue = (float) q3.MathUtils.m(((totalvalue * 100.0f)/ 500.0f));
                                            break;
                                        case 14:
                                        case 15 :
                                            totalvalue = (float) q3.MathUtils.m(((totalvalue * 100.0f)/ 100.0f));
                                            break;
                                        case 16:
                                        case 17 :
                                        case 18:
                                        case 19:
                                        case 20 :
                                            totalvalue = (float) q3.MathUtils.m(((totalvalue * 100.0f)/ 500.0f));

                                            break;
                                    }

                                }
                                float decrease = totalvalue;
                                ResultPanel.instance.decreaseProgress(decrease,1);
                            }


                            SoundManager.playClick();
                            Analytics.instance.playButtonEffect(button);
                            enableTruck();
                            // The rebuild gives every row a fresh captured count and hides rows
                            // whose stock ran out.
                            buildScrollList();


                        } else {
                            SoundManager.playLock();
                            Analytics.instance.playButtonEffect(button);
                            showFullSlot(Slot.this);
                        }
                    }
                }
            };

            button.m(listener);
        }

    }

}
