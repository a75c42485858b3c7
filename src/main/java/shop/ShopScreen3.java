/*
 * Builds a shop panel of 13 cards, one ShopItem per key, whose bought and chosen flags live in
 * GameState.instance and are read back through switches on the key. Tapping a card's buyGroup
 * opens a purchase popup when getOwnedStatus is not 1, and otherwise flips the chosen flag through
 * toggleChoiceItem. The popup is a new blackout image and dialog group created on the GameStage ui
 * layer. It either spends diamonds through addBuyListener or hands its button to RewardAdHelper,
 * and showBlackout closes it after a purchase, a blackout tap or the reward callback. Some items
 * exclude each other: cat and vip_cat, dog and vip_dog, the three vehicles, the two cages and the
 * two pumps. Choosing one clears the others' flags and, through the shared items array, their
 * ticks and captions, but blackout and dialog stay null until showPurchasePopup has run.
 */
package shop;

import app.ProgressTracker;
import app.RewardAdHelper;
import app.levelcomplete.StoreScreen;

import analytics.Analytics;

import game.GameState;

import calmeVo.GameStage;
import calmeVo.SoundManager;

import scene.Palette;
import scene.SceneUtils;
import scene.WidgetFactory;

import v3.Actor;
import v3.Group;
import v3.InputEvent;
import v3.Touchable;

import w3.Actions;

import q3.Interpolation;

import x3.Image;
import x3.Label;
import x3.Table;

import y3.ClickListener;

/**
 * The shop panel itself, holding the cards built in its constructor and reachable from elsewhere
 * through the static instance field.
 */
public class ShopScreen3 extends Table {

    /**
     * Set at the start of the constructor, so it refers to the most recently built shop; building
     * a second one replaces the reference.
     */
    public static ShopScreen3 instance;

    /**
     * Its length drives the build loop, and the position of each key here is what
     * updateSelectionState relies on to find exclusive partners. The switch below covers indexes 0
     * to 12. A longer array would give the extra slots the key and title of slot 12, because
     * itemKey and itemTitle keep their values between iterations.
     */
    public ShopItem[] items = new ShopItem[13];

    /**
     * The static instance is set before any card is built. Cards are then created strictly in
     * index order, which lets each card's constructor see the cards built before it in items.
     */
    public ShopScreen3(Group frameStage) {
        instance = this;

        frameStage.z0(this);

        // Both values come from GameStage: the full view width and the view height divided by
        // 1.35, so a view 1920 tall gives about 1422.
        o0(GameStage.viewWidth, GameStage.viewHeight / 1.35f);
        // Takes the centre of the view and lowers it by 50, e.g. a 1080 by 1920 view gives 540 and
        // 910.
        i0(GameStage.viewWidth / 2, GameStage.viewHeight / 2 - 50, 1);

        WidgetFactory.newWrapper(this, K(1), M(1), 1, I(), y(), frameStage);

        // Declared outside the loop so each iteration overwrites them; the empty strings are only
        // a starting value, replaced by every case from 0 to 12.
        String itemKey = "";
        String itemTitle = "";
        for (int i = 0; i < items.length; i++) {
            // Maps each index to the key used by every switch in ShopItem and to the title shown
            // on the card. Changing this order breaks the fixed partner indexes in
            // updateSelectionState.
            switch (i) {
                case 0:
                    itemKey = "cat";
                    itemTitle = "Cat";
                    break;
                case 1:
                    itemKey = "vip_cat";
                    itemTitle = "Super Cat";
                    break;
                case 2:
                    itemKey = "dog";
                    itemTitle = "Dog";
                    break;
                case 3:
                    itemKey = "vip_dog";
                    itemTitle = "Super Dog";
                    break;
                case 4:
                    itemKey = "special_chicken";
                    itemTitle = "Special Chicken";
                    break;
                case 5:
                    itemKey = "turbotruck";
                    itemTitle = "Turbo Truck";
                    break;
                case 6:
                    itemKey = "helicopter";
                    itemTitle = "Helicopter";
                    break;
                case 7:
                    itemKey = "plane";
                    itemTitle = "Plane";
                    break;
                case 8:
                    itemKey = "vip_collecttable";
                    itemTitle = "Super Ware House";
                    break;
                case 9:
                    itemKey = "trap_cage";
                    itemTitle = "Trapper Cage";
                    break;
                case 10:
                    itemKey = "stout_cage";
                    itemTitle = "Stout Cage";
                    break;
                case 11:
                    itemKey = "auto_waterpump";
                    itemTitle = "Pump";
                    break;
                case 12:
                    itemKey = "vip_waterpump";
                    itemTitle = "Automatic Well";
                    break;
                default:
                    break;
            }
            // items[i] is assigned only after the ShopItem constructor returns. While that
            // constructor runs updateSelectionState, this slot and every later slot are still
            // null, which is why the partner lookups there check for null.
            items[i] = new ShopItem(itemKey, itemTitle);
            V0(items[i]).f(items[i].card.I(), items[i].card.y()).h(5);
            items[i].f0(1);
            items[i].l0(0, 0);
            // The first value given to Actions.g grows by 0.075 with the index: 0 for card 0,
            // 0.075 for card 1 and 0.9 for card 12. Each card's queued action is therefore offset
            // in build order.
            items[i].k(Actions.g(i * 0.075f, Actions.A(1, 1, 0.2f, Interpolation.j)));
        }
    }

    /**
     * Private and reached only as the callback that hideAfterDelay places after its 0.15 step.
     */
    private void hideShop() {
        W();
    }

    /**
     * Touchable.disabled is set before the sequence is queued, so the panel stops taking input for
     * the whole 0.15 step. hideShop is passed as the callback inside Actions.C and runs after that
     * step.
     */
    public void hideAfterDelay() {
        q0(Touchable.disabled);
        k(Actions.C(Actions.j(0.15f), Actions.y(this::hideShop)));
    }

    /**
     * Non-static inner class, so each card reads the items array of the ShopScreen3 that built it
     * to reach its exclusive partners.
     */
    public class ShopItem extends Group {
        /**
         * Base image of the card; its sizes and anchor points position the popup image, the title
         * label and the caption, and the outer loop also passes them to V0.
         */
        public Image card;
        /**
         * Framed area inside the card; the icon, diamond, tick, title and buyGroup are all placed
         * relative to its anchor points.
         */
        public Image popup;
        public Image diamond;
        public Image tick;
        /**
         * Caption of the card's own button. It holds Purchase, Choose or Unchoose, and is written
         * by updateButtons, by updateSelectionState and by the partner cards'
         * updateSelectionState.
         */
        public Label purchaseLabel;
        /**
         * Created empty; updateButtons writes the price into it while the item is not owned.
         */
        public Label countLabel;

        public String key;
        public String title;

        /**
         * The card's tappable button group, holding the green image and purchaseLabel. The
         * constructor attaches addBuyClickListener to it, and it is set to Touchable.disabled
         * while this card's popup is open.
         */
        public Group buyGroup;
        /**
         * Null until showPurchasePopup runs, and replaced by a new image each time the popup
         * opens; addCloseListener and showBlackout use whichever image was created last.
         */
        public Image blackout;
        /**
         * Popup content group, created by showPurchasePopup alongside blackout and handed to
         * removeDialog at the end of the closing sequence.
         */
        public Group dialog;


        /**
         * Widgets are created before updateButtons and updateSelectionState run, because those two
         * write to diamond, countLabel, purchaseLabel and tick and need them to exist.
         */
        public ShopItem(String key, String title) {
            this.key = key;
            this.title = title;
            card = WidgetFactory.createImage("pn_shop_1", this);
            card.i0(card.I() / 2, card.y() / 2, 1);
            card.f0(1);

            popup = WidgetFactory.createImage("popup_shop", this);
            popup.i0(card.K(1), card.M(1) + popup.y() / 2.25f, 1);

            Actor image = WidgetFactory.createImage(getIconName(), this);
            // Cage icons are passed scale 1 and every other icon 0.65; showPurchasePopup repeats
            // the same rule for its own copy of the icon, so both places must change together.
            if (key.equals("stout_cage") || key.equals("trap_cage")) {
                SceneUtils.placeScaled(image, 1f);
            } else {
                SceneUtils.placeScaled(image, 0.65f);
            }

            image.i0(popup.K(1), popup.M(1) + 15, 1);

            diamond = WidgetFactory.createImage("diamond_s", this);
            SceneUtils.placeScaled(diamond, 0.85f);
            // Anchored to popup.K(8) with fixed offsets of 40 and 35; countLabel is then placed 55
            // further along from diamond.K(16), so moving the diamond moves the price with it.
            diamond.i0(popup.K(8) + 40, popup.M(4) + 35, 1);
            tick = WidgetFactory.createImage("tick", this);
            // The offsets are the tick's own width and height divided by 1.5, so a 60 by 60 tick
            // sits 40 in from popup.K(16) and 40 up from popup.M(4).
            tick.i0(popup.K(16) - tick.I() / 1.5f, popup.M(4) + tick.y() / 1.5f, 1);

            // Its height argument is image.y(), so the icon created above must exist before this
            // line.
            countLabel = WidgetFactory.createLabel("", 8, Palette.WHITE, 1f, diamond.K(16) + 55, diamond.M(1), 1, 100, image.y(), this);
            // The title label is not kept in a field and nothing updates it after construction.
            WidgetFactory.createLabel(title, 1, Palette.WHITE, 1f, popup.K(1), popup.M(4) - 40, 1, card.I(), card.y(), this);

            // Placed 145 below popup.M(4) and built around greenBtnRect at 0, 0, so the caption is
            // positioned relative to the green image inside the group.
            buyGroup = new Group();
            z0(buyGroup);
            buyGroup.i0(popup.K(1), popup.M(4) - 145, 1);
            buyGroup.f0(1);

            Actor greenBtnRect = WidgetFactory.createImage("btn_green_square", buyGroup);
            greenBtnRect.i0(0, 0, 1);
            purchaseLabel = WidgetFactory.createLabel("Purchase", 1, Palette.WHITE, 1f, greenBtnRect.K(1), greenBtnRect.M(1) + 3, 1, greenBtnRect.I(), greenBtnRect.y(), buyGroup);

            // updateButtons runs first and sets the price, the diamond and the caption from the
            // bought flag. updateSelectionState then sets the tick and, for owned items, rewrites
            // the caption from the chosen flag.
            updateButtons();
            updateSelectionState();

            // Attached once per card here; the listener decides on every tap between opening the
            // popup and toggling the choice.
            addBuyClickListener();
        }

        /**
         * Writes GameState only: it sets this key's bought flag, marks it chosen with 1 and sets
         * the chosen flag of each exclusive partner to 0. The partners' bought flags are left
         * unchanged. special_chicken and vip_collecttable have no partner, and an unknown key
         * changes nothing. The caller refreshes the UI afterwards.
         */
        public final void applyPurchaseItem() {
            switch (key) {
                case "cat":
                    GameState.instance.setCatBuy();
                    GameState.instance.setCat(1);
                    GameState.instance.setVipCat(0);
                    break;
                case "vip_cat":
                    GameState.instance.setVipCatBuy();
                    GameState.instance.setVipCat(1);
                    GameState.instance.setCat(0);
                    break;
                case "dog":
                    GameState.instance.setDogBuy();
                    GameState.instance.setDog(1);
                    GameState.instance.setVipDog(0);
                    break;
                case "vip_dog":
                    GameState.instance.setVipDogBuy();
                    GameState.instance.setVipDog(1);
                    GameState.instance.setDog(0);
                    break;
                case "special_chicken":
                    GameState.instance.setSpecialChickenBuy();
                    GameState.instance.setSpecialChicken(1);
                    break;
                case "turbotruck":
                    GameState.instance.setTurboTruckBuy();
                    // The three vehicles are mutually exclusive: buying any one of them sets the
                    // chosen flags of the other two to 0.
                    GameState.instance.setTurboTruck(1);
                    GameState.instance.setHelicopter(0);
                    GameState.instance.setPlane(0);
                    break;
                case "helicopter":
                    GameState.instance.setHelicopterBuy();
                    GameState.instance.setHelicopter(1);
                    GameState.instance.setTurboTruck(0);
                    GameState.instance.setPlane(0);
                    break;
                case "plane":
                    GameState.instance.setPlaneBuy();
                    GameState.instance.setPlane(1);
                    GameState.instance.setTurboTruck(0);
                    GameState.instance.setHelicopter(0);
                    break;
                case "vip_collecttable":
                    GameState.instance.setVipWarehouseBuy();
                    GameState.instance.setVipWarehouse(1);
                    break;
                case "trap_cage":
                    GameState.instance.setTrapCageBuy();
                    GameState.instance.setTrapCage(1);
                    GameState.instance.setStoutCage(0);
                    break;
                case "stout_cage":
                    GameState.instance.setStoutCageBuy();
                    GameState.instance.setStoutCage(1);
                    GameState.instance.setTrapCage(0);
                    break;
                case "auto_waterpump":
                    GameState.instance.setAutoWaterpumpBuy();
                    GameState.instance.setAutoWaterpump(1);
                    GameState.instance.setVipWaterpump(0);
                    break;
                case "vip_waterpump":
                    GameState.instance.setVipWaterpumpBuy();
                    GameState.instance.setVipWaterpump(1);
                    GameState.instance.setAutoWaterpump(0);
                    break;
                default:
                    break;
            }
        }

        /**
         * Attached by showPurchasePopup to the popup's green button, and only when the balance
         * covered the price at the moment the popup opened.
         */
        public void addBuyListener(Image purchaseBtn) {
            purchaseBtn.m(new ClickListener() {
                @Override
                public boolean i(InputEvent event, float x, float y, int T, int button) {
                    // Any call with T above zero is refused with false, and nothing changes.
                    if (T > 0) return false;
                    // Affordability is checked again at click time, so a balance that has dropped
                    // below the price since the popup opened stops the purchase. getPrice is read
                    // here and again for the deduction.
                    if (GameState.instance.getDiamond() < getPrice()) return false;

                    SoundManager.playCash();
                    // Starts closing the popup before any state changes. The sequences it queues
                    // finish later, so blackout and dialog must still refer to this popup's
                    // widgets at that point.
                    showBlackout();
                    StoreScreen.playFireworks(GameStage.getLayer(GameStage.Layer.ui));

                    // Example: a balance of 1000 and a price of 800 leave 200, which the caption
                    // update below shows through GameState.formatNumber.
                    GameState.instance.subtractDiamond(getPrice());

                    // GameState flags are updated first, so the two refresh calls below read the
                    // new bought and chosen values.
                    applyPurchaseItem();

                    // updateButtons hides the price and sets Unchoose, since applyPurchaseItem set
                    // the chosen flag to 1. updateSelectionState then shows the tick and resets
                    // the exclusive partners' ticks and captions.
                    updateButtons();
                    updateSelectionState();

                    // The new balance is read after the deduction and sent to
                    // StoreScreen.instance.diamondLabel, so StoreScreen.instance must be non-null
                    // when a purchase goes through.
                    RewardAdHelper.instance.fadeInCaption(StoreScreen.instance.diamondLabel, GameState.formatNumber(GameState.instance.getDiamond()));

                    ProgressTracker.instance.checkChicken();
                    return true;
                }
            });
        }

        /**
         * Reached from addBuyClickListener only when the item is owned. Any value other than 1
         * counts as not chosen: it becomes 1 and the exclusive partners are set to 0. A value of 1
         * becomes 0, and partners are left alone.
         */
        public final void toggleChoiceItem() {
            switch (key) {
                case "cat":
                    if (GameState.instance.getCat() != 1) {
                        GameState.instance.setCat(1);
                        GameState.instance.setVipCat(0);
                    } else {
                        GameState.instance.setCat(0);
                    }
                    break;
                case "vip_cat":
                    if (GameState.instance.getVipCat() != 1) {
                        GameState.instance.setVipCat(1);
                        GameState.instance.setCat(0);
                    } else {
                        GameState.instance.setVipCat(0);
                    }
                    break;
                case "dog":
                    if (GameState.instance.getDog() != 1) {
                        GameState.instance.setDog(1);
                        GameState.instance.setVipDog(0);
                    } else {
                        GameState.instance.setDog(0);
                    }
                    break;
                case "vip_dog":
                    if (GameState.instance.getVipDog() != 1) {
                        GameState.instance.setVipDog(1);
                        GameState.instance.setDog(0);
                    } else {
                        GameState.instance.setVipDog(0);
                    }
                    break;
                case "special_chicken":
                    if (GameState.instance.getSpecialChicken() != 1) {
                        GameState.instance.setSpecialChicken(1);
                    } else {
                        GameState.instance.setSpecialChicken(0);
                    }
                    break;
                case "turbotruck":
                    if (GameState.instance.getTurboTruck() != 1) {
                        GameState.instance.setTurboTruck(1);
                        GameState.instance.setHelicopter(0);
                        GameState.instance.setPlane(0);
                    } else {
                        GameState.instance.setTurboTruck(0);
                        // Only unchoosing a vehicle calls unlockSlotsByTruckLevel; choosing one
                        // does not. The same pattern holds for each of the three vehicle cases.
                        GameState.instance.unlockSlotsByTruckLevel();
                    }
                    break;
                case "helicopter":
                    if (GameState.instance.getHelicopter() != 1) {
                        GameState.instance.setHelicopter(1);
                        GameState.instance.setTurboTruck(0);
                        GameState.instance.setPlane(0);
                    } else {
                        GameState.instance.setHelicopter(0);
                        GameState.instance.unlockSlotsByTruckLevel();
                    }
                    break;
                case "plane":
                    if (GameState.instance.getPlane() != 1) {
                        GameState.instance.setPlane(1);
                        GameState.instance.setTurboTruck(0);
                        GameState.instance.setHelicopter(0);
                    } else {
                        GameState.instance.setPlane(0);
                        GameState.instance.unlockSlotsByTruckLevel();
                    }
                    break;
                case "vip_collecttable":
                    if (GameState.instance.getVipWarehouse() != 1) {
                        GameState.instance.setVipWarehouse(1);
                    } else {
                        GameState.instance.setVipWarehouse(0);
                        // Unchoosing the warehouse item is the only path here that calls
                        // upgradeWarehouseLength.
                        GameState.instance.upgradeWarehouseLength();
                    }
                    break;
                case "trap_cage":
                    if (GameState.instance.getTrapCage() != 1) {
                        GameState.instance.setTrapCage(1);
                        GameState.instance.setStoutCage(0);
                    } else {
                        GameState.instance.setTrapCage(0);
                    }
                    break;
                case "stout_cage":
                    if (GameState.instance.getStoutCage() != 1) {
                        GameState.instance.setStoutCage(1);
                        GameState.instance.setTrapCage(0);
                    } else {
                        GameState.instance.setStoutCage(0);
                    }
                    break;
                case "auto_waterpump":
                    if (GameState.instance.getAutoWaterpump() != 1) {
                        GameState.instance.setAutoWaterpump(1);
                        GameState.instance.setVipWaterpump(0);
                    } else {
                        GameState.instance.setAutoWaterpump(0);
                    }
                    break;
                case "vip_waterpump":
                    if (GameState.instance.getVipWaterpump() != 1) {
                        GameState.instance.setVipWaterpump(1);
                        GameState.instance.setAutoWaterpump(0);
                    } else {
                        GameState.instance.setVipWaterpump(0);
                    }
                    break;
                default:
                    break;
            }

            // Refreshes this card's tick and caption. Partner cards change only when this item has
            // just become chosen, because updateSelectionState touches partners only in that
            // branch. updateButtons is not needed, since ownership did not change.
            updateSelectionState();
        }

        /**
         * Called by showPurchasePopup on the blackout it has just created. Each popup gets a new
         * blackout image, so listeners do not pile up on one image.
         */
        public void addCloseListener() {
            blackout.m(new ClickListener() {
                @Override
                public boolean i(InputEvent event, float x, float y, int T, int button) {
                    // Same rule as the other listeners: T above zero returns false and nothing
                    // else happens.
                    if (T > 0) return false;

                    SoundManager.playClick();

                    // A tap on the blackout closes the popup through the same path a purchase
                    // uses, with the click sound played first.
                    showBlackout();

                    return true;
                }

            });
        }

        /**
         * The tap always plays the click sound and the button effect before branching. The branch
         * is taken on the bought flag read at tap time, so a card that has just been bought
         * switches from opening the popup to toggling the choice.
         */
        public final void addBuyClickListener() {
            buyGroup.m(new ClickListener() {
                @Override
                public boolean i(InputEvent event, float x, float y, int T, int button) {
                    if (T > 0) return false;

                    SoundManager.playClick();
                    Analytics.instance.playButtonEffect(buyGroup);

                    if (getOwnedStatus() != 1) {
                        showPurchasePopup();
                    } else {
                        toggleChoiceItem();
                    }

                    return true;
                }
            });
        }


        /**
         * Returns the GameState bought flag for this key, or 0 for an unknown key. Callers compare
         * it with 1 exactly, so any other value is treated as not owned.
         */
        public final int getOwnedStatus() {
            switch (key) {
                case "cat":
                    return GameState.instance.getCatBuy();
                case "vip_cat":
                    return GameState.instance.getVipCatBuy();
                case "dog":
                    return GameState.instance.getDogBuy();
                case "vip_dog":
                    return GameState.instance.getVipDogBuy();
                case "special_chicken":
                    return GameState.instance.getSpecialChickenBuy();
                case "turbotruck":
                    return GameState.instance.getTurboTruckBuy();
                case "helicopter":
                    return GameState.instance.getHelicopterBuy();
                case "plane":
                    return GameState.instance.getPlaneBuy();
                case "vip_collecttable":
                    return GameState.instance.getVipWarehouseBuy();
                case "trap_cage":
                    return GameState.instance.getTrapCageBuy();
                case "stout_cage":
                    return GameState.instance.getStoutCageBuy();
                case "auto_waterpump":
                    return GameState.instance.getAutoWaterpumpBuy();
                case "vip_waterpump":
                    return GameState.instance.getVipWaterpumpBuy();
                default:
                    return 0;
            }
        }

        /**
         * Returns the GameState chosen flag for this key, or 0 for an unknown key; updateButtons
         * compares it with 1 to pick between Choose and Unchoose.
         */
        public final int getChosenStatus() {
            switch (key) {
                case "cat":
                    return GameState.instance.getCat();
                case "vip_cat":
                    return GameState.instance.getVipCat();
                case "dog":
                    return GameState.instance.getDog();
                case "vip_dog":
                    return GameState.instance.getVipDog();
                case "special_chicken":
                    return GameState.instance.getSpecialChicken();
                case "turbotruck":
                    return GameState.instance.getTurboTruck();
                case "helicopter":
                    return GameState.instance.getHelicopter();
                case "plane":
                    return GameState.instance.getPlane();
                case "vip_collecttable":
                    return GameState.instance.getVipWarehouse();
                case "trap_cage":
                    return GameState.instance.getTrapCage();
                case "stout_cage":
                    return GameState.instance.getStoutCage();
                case "auto_waterpump":
                    return GameState.instance.getAutoWaterpump();
                case "vip_waterpump":
                    return GameState.instance.getVipWaterpump();
                default:
                    return 0;
            }
        }

        /**
         * The vehicles share one text and the two cages share another; an unknown key falls
         * through the switch and returns the empty string.
         */
        public final String getDescription() {
            String desc = "";
            switch (key) {
                case "cat":
                    desc = "Collect items";
                    break;
                case "vip_cat":
                    desc = "Collect items faster";
                    break;
                case "dog":
                    desc = "Scare 1 enemy";
                    break;
                case "vip_dog":
                    desc = "Scare all enemies";
                    break;
                case "special_chicken":
                    desc = "Golden eggs";
                    break;
                case "helicopter":
                case "plane":
                case "turbotruck":
                    desc = "Faster transporting";
                    break;
                case "vip_collecttable":
                    desc = "More slots";
                    break;
                case "vip_waterpump":
                    desc = "Full auto";
                    break;
                case "auto_waterpump":
                    desc = "Auto pump";
                    break;
                case "trap_cage":
                case "stout_cage":
                    desc = "Immediately catch";
                    break;
            }
            return desc;
        }

        /**
         * Starts from the key itself and adds the icon_ prefix only for the first five keys, so
         * cat gives icon_cat while plane stays plane. Every other key, including an unknown one,
         * is returned unchanged as the image name.
         */
        public final String getIconName() {
            String iconName = key;
            switch (key) {
                case "cat":
                    iconName = "icon_" + key;
                    break;
                case "vip_cat":
                    iconName = "icon_" + key;
                    break;
                case "dog":
                    iconName = "icon_" + key;
                    break;
                case "vip_dog":
                    iconName = "icon_" + key;
                    break;
                case "special_chicken":
                    iconName = "icon_" + key;
                    break;
                case "helicopter":
                case "plane":
                case "turbotruck":
                    iconName = key;
                    break;
                case "vip_collecttable":
                    iconName = key;
                    break;
                case "trap_cage":
                case "stout_cage":
                    iconName = key;
                    break;
                case "auto_waterpump":
                case "vip_waterpump":
                    iconName = key;
                    break;
            }
            return iconName;
        }

        /**
         * Reads the price from a GameState getter on every call rather than caching it. An unknown
         * key prices at 0, so the affordability checks would pass for it.
         */
        public final int getPrice() {
            int price = 0;
            switch (key) {
                case "cat":
                    price = GameState.instance.getPrice250Alt();
                    break;
                case "vip_cat":
                    price = GameState.instance.getPrice550();
                    break;
                case "dog":
                    price = GameState.instance.getPrice250();
                    break;
                case "vip_dog":
                    price = GameState.instance.getDiscountPrice550();
                    break;
                case "special_chicken":
                    price = GameState.instance.getPrice450();
                    break;
                case "turbotruck":
                    price = GameState.instance.getPrice800();
                    break;
                case "helicopter":
                    price = GameState.instance.getPrice1200Upgrade();
                    break;
                case "plane":
                    price = GameState.instance.getPrice2000();
                    break;
                case "vip_collecttable":
                    price = GameState.instance.getPrice1200();
                    break;
                case "trap_cage":
                    price = GameState.instance.getPrice300();
                    break;
                case "stout_cage":
                    price = GameState.instance.getPrice600Alt();
                    break;
                case "auto_waterpump":
                    price = GameState.instance.getPrice600();
                    break;
                case "vip_waterpump":
                    price = GameState.instance.getPrice1200Alt();
                    break;
            }
            return price;
        }

        /**
         * Despite the name, this closes the popup. blackout and dialog are both set to
         * Touchable.disabled first, as buyGroup is while the popup is open, so neither takes
         * clicks during the 0.15 sequences. It needs showPurchasePopup to have set both fields.
         */
        public void showBlackout() {
            blackout.q0(Touchable.disabled);
            // After the 0.15 step, enableAndUnlock runs: it calls W on the blackout and sets
            // buyGroup back to enabled, so the card stays locked until this sequence ends.
            blackout.k(Actions.C(
                    Actions.j(0.15f),
                    Actions.y(() -> enableAndUnlock())
            ));

            dialog.q0(Touchable.disabled);
            // The dialog gets Actions.A with 0, 0, mirroring the 1, 1 it got when opened, with
            // removeDialog queued after it in the same Actions.C sequence.
            dialog.k(Actions.C(
                    Actions.A(0, 0, 0.15f, Interpolation.i),
                    Actions.y(() -> removeDialog())
            ));
        }

        /**
         * For an unowned item, diamond and countLabel get r0(true), the price goes into countLabel
         * and the caption is Purchase. Once the item is owned, both get r0(false) and the caption
         * follows getChosenStatus.
         */
        public final void updateButtons() {
            if (getOwnedStatus() != 1) {
                diamond.r0(true);
                countLabel.r0(true);
                countLabel.J0(getPrice() + "");
                purchaseLabel.J0("Purchase");
            } else {
                diamond.r0(false);
                countLabel.r0(false);
                if (getChosenStatus() != 1) {
                    purchaseLabel.J0("Choose");
                } else {
                    purchaseLabel.J0("Unchoose");
                }
            }
        }

        /**
         * Sets the tick and button caption from GameState for an owned item, and clears the tick
         * of the item it cannot be chosen with, whose caption turns to Choose if it is owned.
         * Partners are found by their index in the items array, so the build order in the
         * ShopScreen3 constructor must not change: cat 0 and vip_cat 1, dog 2 and vip_dog 3,
         * vehicles 5 to 7, cages 9 and 10, pumps 11 and 12.
         */
        public final void updateSelectionState() {
            // For an unowned item only the tick gets r0(false); its caption is left as
            // updateButtons set it, normally Purchase.
            if (getOwnedStatus() == 1) {
                switch (key) {
                    case "cat":
                        if (GameState.instance.getCat() == 1) {
                            tick.r0(true);
                            purchaseLabel.J0("Unchoose");
                            // Example: with cat chosen, building card 0 finds items[1] still null
                            // and skips it. When card 1 is built and vip_cat is not chosen, it
                            // sets its own tick off and its caption to Choose.
                            if (items[1] != null) {
                                items[1].tick.r0(false);
                                // A partner that is not owned keeps its Purchase caption; only an
                                // owned partner is switched to Choose.
                                if (items[1].getOwnedStatus() == 1)
                                    items[1].purchaseLabel.J0("Choose");
                            }
                        } else {
                            tick.r0(false);
                            purchaseLabel.J0("Choose");
                        }
                        break;
                    case "vip_cat":
                        if (GameState.instance.getVipCat() == 1) {
                            tick.r0(true);
                            purchaseLabel.J0("Unchoose");
                            if (items[0] != null) {
                                items[0].tick.r0(false);
                                if (items[0].getOwnedStatus() == 1)
                                    items[0].purchaseLabel.J0("Choose");
                            }
                        } else {
                            tick.r0(false);
                            purchaseLabel.J0("Choose");
                        }
                        break;
                    case "dog":
                        if (GameState.instance.getDog() == 1) {
                            tick.r0(true);
                            purchaseLabel.J0("Unchoose");
                            if (items[3] != null) {
                                items[3].tick.r0(false);
                                if (items[3].getOwnedStatus() == 1)
                                    items[3].purchaseLabel.J0("Choose");
                            }
                        } else {
                            tick.r0(false);
                            purchaseLabel.J0("Choose");
                        }
                        break;
                    case "vip_dog":
                        if (GameState.instance.getVipDog() == 1) {
                            tick.r0(true);
                            purchaseLabel.J0("Unchoose");
                            if (items[2] != null) {
                                items[2].tick.r0(false);
                                if (items[2].getOwnedStatus() == 1)
                                    items[2].purchaseLabel.J0("Choose");
                            }
                        } else {
                            tick.r0(false);
                            purchaseLabel.J0("Choose");
                        }
                        break;
                    // special_chicken has no exclusive partner, so only its own tick and caption
                    // change.
                    case "special_chicken":
                        if (GameState.instance.getSpecialChicken() == 1) {
                            tick.r0(true);
                            purchaseLabel.J0("Unchoose");
                        } else {
                            tick.r0(false);
                            purchaseLabel.J0("Choose");
                        }
                        break;
                    case "turbotruck":
                        if (GameState.instance.getTurboTruck() == 1) {
                            tick.r0(true);
                            purchaseLabel.J0("Unchoose");
                            // Helicopter and Plane truck can't work with turbo truck
                            if (items[6] != null) {
                                items[6].tick.r0(false);
                                if (items[6].getOwnedStatus() == 1)
                                    items[6].purchaseLabel.J0("Choose");
                            }
                            if (items[7] != null) {
                                items[7].tick.r0(false);
                                if (items[7].getOwnedStatus() == 1)
                                    items[7].purchaseLabel.J0("Choose");
                            }

                        } else {
                            tick.r0(false);
                            purchaseLabel.J0("Choose");
                        }
                        break;
                    case "helicopter":
                        if (GameState.instance.getHelicopter() == 1) {
                            tick.r0(true);
                            purchaseLabel.J0("Unchoose");
                            // Helicopter clears the vehicles at indexes 5 and 7, matching the two
                            // flags that toggleChoiceItem and applyPurchaseItem set to 0 for it.
                            if (items[5] != null) {
                                items[5].tick.r0(false);
                                if (items[5].getOwnedStatus() == 1)
                                    items[5].purchaseLabel.J0("Choose");
                            }
                            if (items[7] != null) {
                                items[7].tick.r0(false);
                                if (items[7].getOwnedStatus() == 1)
                                    items[7].purchaseLabel.J0("Choose");
                            }
                        } else {
                            tick.r0(false);
                            purchaseLabel.J0("Choose");
                        }
                        break;
                    case "plane":
                        if (GameState.instance.getPlane() == 1) {
                            tick.r0(true);
                            purchaseLabel.J0("Unchoose");
                            // Plane clears indexes 5 and 6, the turbo truck and the helicopter.
                            if (items[5] != null) {
                                items[5].tick.r0(false);
                                if (items[5].getOwnedStatus() == 1)
                                    items[5].purchaseLabel.J0("Choose");
                            }
                            if (items[6] != null) {
                                items[6].tick.r0(false);
                                if (items[6].getOwnedStatus() == 1)
                                    items[6].purchaseLabel.J0("Choose");
                            }
                        } else {
                            tick.r0(false);
                            purchaseLabel.J0("Choose");
                        }
                        break;
                    // The warehouse item has no partner, so only its own tick and caption change.
                    case "vip_collecttable":
                        if (GameState.instance.getVipWarehouse() == 1) {
                            tick.r0(true);
                            purchaseLabel.J0("Unchoose");
                        } else {
                            tick.r0(false);
                            purchaseLabel.J0("Choose");
                        }
                        break;
                    case "trap_cage":
                        if (GameState.instance.getTrapCage() == 1) {
                            tick.r0(true);
                            purchaseLabel.J0("Unchoose");
                            // Each cage points at the other: index 9 clears 10 and index 10 clears
                            // 9.
                            if (items[10] != null) {
                                items[10].tick.r0(false);
                                if (items[10].getOwnedStatus() == 1)
                                    items[10].purchaseLabel.J0("Choose");
                            }
                        } else {
                            tick.r0(false);
                            purchaseLabel.J0("Choose");
                        }
                        break;
                    case "stout_cage":
                        if (GameState.instance.getStoutCage() == 1) {
                            tick.r0(true);
                            purchaseLabel.J0("Unchoose");
                            if (items[9] != null) {
                                items[9].tick.r0(false);
                                if (items[9].getOwnedStatus() == 1)
                                    items[9].purchaseLabel.J0("Choose");
                            }
                        } else {
                            tick.r0(false);
                            purchaseLabel.J0("Choose");
                        }
                        break;
                    case "auto_waterpump":
                        if (GameState.instance.getAutoWaterpump() == 1) {
                            tick.r0(true);
                            purchaseLabel.J0("Unchoose");
                            // Each pump points at the other: index 11 clears 12 and index 12
                            // clears 11.
                            if (items[12] != null) {
                                items[12].tick.r0(false);
                                if (items[12].getOwnedStatus() == 1)
                                    items[12].purchaseLabel.J0("Choose");
                            }
                        } else {
                            tick.r0(false);
                            purchaseLabel.J0("Choose");
                        }
                        break;
                    case "vip_waterpump":
                        if (GameState.instance.getVipWaterpump() == 1) {
                            tick.r0(true);
                            purchaseLabel.J0("Unchoose");
                            if (items[11] != null) {
                                items[11].tick.r0(false);
                                if (items[11].getOwnedStatus() == 1)
                                    items[11].purchaseLabel.J0("Choose");
                            }
                        } else {
                            tick.r0(false);
                            purchaseLabel.J0("Choose");
                        }
                        break;
                    default:
                        break;
                }
            } else {
                tick.r0(false);
            }
        }

        /**
         * Each call creates a new blackout and dialog on the ui layer and stores them in the
         * fields, replacing any earlier references. The button's behaviour is fixed by comparing
         * the balance with the price once, at open time.
         */
        public void showPurchasePopup() {
            Group uiLayer = GameStage.getLayer(GameStage.Layer.ui);

            blackout = WidgetFactory.createImage("bgblack", uiLayer);
            blackout.o0(GameStage.viewWidth, GameStage.viewHeight);
            blackout.i0(GameStage.viewWidth / 2, GameStage.viewHeight / 2, 1);
            // The blackout starts from Palette.TRANSPARENT and then gets Actions.d with
            // grayWithAlpha(1, 0.8f) over 0.15, the same length as the closing step in
            // showBlackout.
            blackout.b0(Palette.TRANSPARENT);
            blackout.k(Actions.d(Palette.grayWithAlpha(1, 0.8f), 0.15f));

            dialog = new Group();
            uiLayer.z0(dialog);
            // The dialog gets l0(0, 0) before Actions.A(1, 1, ...), the reverse of the
            // Actions.A(0, 0, ...) that showBlackout queues when closing.
            dialog.l0(0, 0);
            dialog.i0(GameStage.viewWidth / 2, GameStage.viewHeight / 2, 1);
            dialog.f0(1);
            dialog.k(Actions.A(1, 1, 0.15f, Interpolation.j));

            Actor bgPopup = WidgetFactory.createImage("pn_small", dialog);
            bgPopup.i0(0, 0, 1);

            Actor infoPopup = WidgetFactory.createImage("popup_small", dialog);
            infoPopup.i0(bgPopup.K(1), bgPopup.M(1) + 80, 1);

            Actor titleBg = WidgetFactory.createImage("pn_title", dialog);
            titleBg.i0(bgPopup.K(1), bgPopup.M(2) + 15, 1);
            WidgetFactory.createLabel(title, 1, Palette.WHITE, 1.25f, titleBg.K(1), titleBg.M(1) + 5, 1, titleBg.I(), titleBg.y(), dialog);

            Actor image = WidgetFactory.createImage(getIconName(), dialog);
            if (key.equals("stout_cage") || key.equals("trap_cage")) {
                SceneUtils.placeScaled(image, 1f);
            } else {
                SceneUtils.placeScaled(image, 0.65f);
            }
            image.i0(infoPopup.K(1), infoPopup.M(1) + 20, 1);

            // The price text is fixed when the popup opens and is not refreshed while it stays
            // open.
            Actor costLabel = WidgetFactory.createLabel(getPrice() + "", 1, Palette.WHITE, 1f, image.K(1) + 15, infoPopup.M(4) + 30, 1, 150, 150, dialog);

            // This local diamond shadows the card's diamond field, so the card's own diamond image
            // is not affected by anything done here.
            Actor diamond = WidgetFactory.createImage("diamond_s", dialog);
            SceneUtils.placeScaled(diamond, 0.85f);
            diamond.i0(costLabel.K(8) + 10, costLabel.M(1) - 5, 1);

            WidgetFactory.createLabel(getDescription(), 1, Palette.WHITE, 1f, infoPopup.K(1), infoPopup.M(4) - 25, 1, infoPopup.I(), 100, dialog);

            Group popupBuyGroup = new Group();
            dialog.z0(popupBuyGroup);
            popupBuyGroup.f0(1);

            Image greenBtn = WidgetFactory.createImage("btn_green_square", popupBuyGroup);
            greenBtn.i0(0, 0, 1);
            greenBtn.f0(1);

            // This local purchaseLabel shadows the card's field of the same name, so hiding it
            // below leaves the card's button caption untouched.
            Actor purchaseLabel = WidgetFactory.createLabel("Purchase", 1, Palette.WHITE, 0.9f, greenBtn.K(1), greenBtn.M(1) + 2, 1, greenBtn.I(), greenBtn.y(), popupBuyGroup);
            // The label, and the video image later, are set Touchable.disabled, leaving greenBtn
            // as the only widget in popupBuyGroup with a listener.
            purchaseLabel.q0(Touchable.disabled);

            // Placed only after its children exist, because the vertical offset uses greenBtn.y()
            // divided by 1.5: a button 120 tall sits 80 above bgPopup.M(4).
            popupBuyGroup.i0(bgPopup.K(1), bgPopup.M(4) + greenBtn.y() / 1.5f, 1);

            // When the balance equals the price exactly, the direct purchase path is used.
            if (GameState.instance.getDiamond() >= getPrice()) {
                addBuyListener(greenBtn);
            } else {
                // Without enough diamonds, the Purchase caption gets r0(false) and the
                // diamond_reward image is placed at 0, 0 on the button instead.
                purchaseLabel.r0(false);

                Actor video = WidgetFactory.createImage("diamond_reward", popupBuyGroup);
                SceneUtils.placeScaled(video, 0.4f);
                video.i0(0, 0, 1);
                video.f0(1);
                video.q0(Touchable.disabled);

                // The green button is handed to RewardAdHelper together with the store's diamond
                // label and panel. closeItemPopup is passed as the callback that closes this popup
                // when the helper invokes it.
                RewardAdHelper.instance.onSecondaryVideoClick(greenBtn, StoreScreen.instance.diamondLabel, StoreScreen.instance.diamondPanel, () -> closeItemPopup());
            }

            // the item's own button stays locked until the popup is closed
            buyGroup.q0(Touchable.disabled);
            // Set to enabled after the fade setup, so taps on the blackout reach the close
            // listener attached next.
            blackout.q0(Touchable.enabled);

            // Must come after blackout is assigned above, because addCloseListener reads the
            // field.
            addCloseListener();
        }

        /**
         * End of the blackout's closing sequence; until this runs, buyGroup stays disabled and the
         * card cannot open a second popup.
         */
        private void enableAndUnlock() {
            blackout.W();
            buyGroup.q0(Touchable.enabled);
        }

        /**
         * End of the dialog's closing sequence. The dialog field still refers to this group until
         * the next showPurchasePopup replaces it.
         */
        private void removeDialog() {
            dialog.W();
        }

        /**
         * A parameterless wrapper used as the reward callback. It closes the popup the same way a
         * blackout tap does, but without the click sound.
         */
        private void closeItemPopup() {
            showBlackout();
        }
    }
}
