/*
 * Builds a shop panel for one farm building or helper type, where levelled items are upgraded with
 * gold and one-off items are bought with diamonds and then chosen or unchosen. The ShopScreen
 * constructor picks the item list from its type string and creates one ShopItem per entry. Each
 * ShopItem draws its card, reads its level, purchase and choice flags from GameState by key, and
 * binds its action button. The button opens a popup over a full-screen backdrop on the stage's ui
 * layer; a confirmed purchase subtracts currency, writes the new state to GameState, refreshes the
 * matching FarmScreen icon and redraws the card. Items that exclude one another find each other by
 * fixed index in the shared items array, so choosing one clears the ticks on the others.
 */
package shop;

import app.RewardAdHelper;

import app.ProgressTracker;

import app.levelcomplete.FarmScreen;

import scene.Palette;

import scene.SceneUtils;

import scene.WidgetFactory;

import analytics.Analytics;

import game.GameState;

import calmeVo.GameStage;

import calmeVo.SoundManager;

import java.util.ArrayList;

import v3.Group;

import x3.Image;

import x3.Table;

import y3.ClickListener;

/**
 * Shop panel for one building type; all game effects go through the GameState singleton, and the
 * matching farm-screen icons are redrawn through FarmScreen.instance, which therefore must already
 * exist when any purchase or upgrade completes.
 */
public class ShopScreen extends Table {
    /**
     * Overwritten by every ShopScreen constructor, so it always refers to the most recently built
     * shop; nothing in this class resets it to null.
     */
    public static ShopScreen instance;
    /**
     * Filled in index order by the constructor. refreshChosenState reaches rival cards by
     * hard-coded index (1, 2 or 3), so the order inside each type case is part of the contract; in
     * the truck screen, for example, 1 is turbotruck, 2 is helicopter and 3 is plane. It stays
     * null for a type string the constructor does not list.
     */
    public ShopItem[] items;

    /**
     * One card in the shop, identified by a key string that every lookup method below switches on.
     * It is an inner (non-static) class so its refresh code can reach the enclosing items array. A
     * key missing from a switch yields 0, an empty description or the bare key as icon name, so a
     * new item has to be added to each switch that applies to it.
     */
    public class ShopItem extends Group {
        public String key, title;
        public Image panel;
        /**
         * Holds the green button and actionLabel; the click listener is bound to the whole group
         * in bindActionButton. It is given Touchable.disabled while a popup is open, and
         * showActions gives it Touchable.enabled again.
         */
        public Group buttonGroup;
        public x3.Label actionLabel;
        public x3.Label amountLabel;
        /**
         * backdrop and popup stay null until showPurchasePopup or showUpgradePopup runs, and both
         * are rebuilt on every open. closePopup, showActions and removePopup dereference them, so
         * they must not run before a popup has been shown.
         */
        public Image backdrop;
        public Group popup;
        public Image popupFrame;
        public Image icon;
        /**
         * Created only in the unique-unlock branch, so it stays null on upgradable cards;
         * refreshChosenState and the rival-card updates inside it dereference it and are reached
         * only for unique keys.
         */
        public Image tickIcon;
        /**
         * Diamond image on unique cards, coin image on upgradable cards; refreshUpgradeState and
         * refreshPurchaseState toggle it together with amountLabel.
         */
        public Image costIcon;
        /**
         * Filled only in the upgradable branch, one entry per level slot from getMaxSlots. It
         * stays empty on unique cards, and layoutStars then does nothing because its loop never
         * runs.
         */
        public ArrayList<Image> stars = new ArrayList<>();

        // isUniqueUnlock: bought once with diamonds, then chosen or unchosen; otherwise upgraded level by level with coins
        public ShopItem(String key, String title, boolean isUniqueUnlock, boolean isVipUnlock) {
           this.key = key;
           this.title = title;

            // The panel is created first because every later part of the card is positioned from
            // the panel's or popupFrame's K and M values; popupFrame sits above panel.M(1) by
            // popupFrame.y() / 2.25f.
            panel = WidgetFactory.createImage("pn_shop_1", this);
            panel.i0(panel.I() / 2f, panel.y() / 2f, 1);
            panel.f0(1);

            popupFrame = WidgetFactory.createImage("popup_shop", this);
            popupFrame.i0(panel.K(1), panel.M(1) + popupFrame.y() / 2.25f, 1);

            // getIconName reads the current level, so a card built for an item already at level 3
            // shows that level's art immediately. Inside the unique branch the two cages use scale
            // 1 and all other unique items use 0.65.
            icon = WidgetFactory.createImage(getIconName(), this);
            if (isUniqueUnlock) {
                if (key.equals("stout_cage") || key.equals("trap_cage"))
                    SceneUtils.placeScaled(icon, 1f);
                else
                    SceneUtils.placeScaled(icon, 0.65f);

                icon.i0(popupFrame.K(1), popupFrame.M(1) + 15f, 1);

                SceneUtils.placeScaled(costIcon = WidgetFactory.createImage("diamond_s", this), 0.85f);
                costIcon.i0(popupFrame.K(8) + 40, popupFrame.M(4) + 35, 1);

                tickIcon = WidgetFactory.createImage("tick", this);
                tickIcon.i0(popupFrame.K(16) - tickIcon.I() / 1.5f, popupFrame.M(4) + tickIcon.y() / 1.5f, 1);

                // Created with empty text; refreshPurchaseState (here) or refreshUpgradeState (in
                // the else branch) fills in the current getCost value right afterwards.
                amountLabel = WidgetFactory.createLabel("", 8, Palette.WHITE, 1f, costIcon.K(16) + 55, costIcon.M(1), 1, 100, icon.y(), this);
                WidgetFactory.createLabel(title, 1, Palette.WHITE, 1f, popupFrame.K(1), popupFrame.M(4) - 40, 1, panel.I(), panel.y(), this);

                // The button group is built the same way in both branches; only the starting label
                // text differs ("Purchase" here, "Upgrade" below).
                buttonGroup = new Group();
                z0(buttonGroup);
                buttonGroup.i0(popupFrame.K(1), popupFrame.M(4) - 145, 1);
                buttonGroup.f0(1);
                Image btn = WidgetFactory.createImage("btn_green_square", buttonGroup);
                btn.i0(0f, 0f, 1);
                actionLabel = WidgetFactory.createLabel("Purchase", 1, Palette.WHITE, 1f, btn.K(1), btn.M(1) + 3, 1, btn.I(), btn.y(), buttonGroup);

                // Order matters: refreshPurchaseState sets Purchase, Choose or Unchoose, then
                // refreshChosenState overwrites the label for owned items and updates the tick.
                // For example, an owned and chosen stout_cage ends with "Unchoose", its tick gets
                // true, and items[1] (trap_cage) has its tick set to false. While trap_cage at
                // index 1 is being built, items[2] is still null, and the null checks skip it.
                refreshPurchaseState();
                refreshChosenState();
            } else {
                // Upgradable cards use scale 0.85 for the plain cage and 0.65 for every other key;
                // resetIcon repeats the same rule after an upgrade so the icon keeps its size.
                if (!key.equals("cage"))
                    SceneUtils.placeScaled(icon, 0.65f);
                else
                    SceneUtils.placeScaled(icon, 0.85f);

                icon.i0(popupFrame.K(1), popupFrame.M(1) + 10f, 1);

                SceneUtils.placeScaled(costIcon = WidgetFactory.createImage("coin", this), 0.35f);
                costIcon.i0(popupFrame.K(8) + 40, popupFrame.M(4) + 35, 1);

                amountLabel = WidgetFactory.createLabel("", 8, Palette.WHITE, 1f, 80 + costIcon.K(16), costIcon.M(1), 1, 150, icon.y(), this);

                // One star per level slot, for example 5 for bakery, 4 for truck and 3 for cage.
                // getMaxSlots is passed this card's own key.
                int count = getMaxSlots(key);
                for (int i = 0; i < count; i++) {
                    Image star = WidgetFactory.createImage("star_slot_small", this);
                    stars.add(star);
                }
                // Called only after all stars exist, because the spacing it picks depends on
                // stars.size().
                layoutStars();

                WidgetFactory.createLabel(title, 1, Palette.WHITE, 1f, popupFrame.K(1), popupFrame.M(4) - 70, 1, panel.I(), panel.y(), this);

                buttonGroup = new Group();
                z0(buttonGroup);
                buttonGroup.i0(popupFrame.K(1), popupFrame.M(4) - 145, 1);
                buttonGroup.f0(1);
                Image btn = WidgetFactory.createImage("btn_green_square", buttonGroup);
                btn.i0(0f, 0f, 1);
                actionLabel = WidgetFactory.createLabel("Upgrade", 1, Palette.WHITE, 1f, btn.K(1), btn.M(1) + 3, 1, btn.I(), btn.y(), buttonGroup);

                refreshUpgradeState();
            }

            // The flags are captured by the listener, so an item's purchase or upgrade path is
            // fixed for the card's lifetime.
            bindActionButton(isUniqueUnlock, isVipUnlock);
        }

        /**
         * Compares the level with getMaxSlots. Below the cap, the cost icon, amount label and
         * button group get r0(true) and the amount text is the current getCost. At the cap, all
         * three get r0(false). Example: truck at level 4 with a maximum of 4 takes the second
         * branch, and bindActionButton's own level check then no longer opens the upgrade popup.
         */
        public final void refreshUpgradeState() {
            int level = getLevel();
            if (level < getMaxSlots(key)) {
                costIcon.r0(true);
                amountLabel.r0(true);
                amountLabel.J0(getCost() + "");
                buttonGroup.r0(true);
            } else {
                costIcon.r0(false);
                amountLabel.r0(false);
                buttonGroup.r0(false);
            }
        }

        public final void refreshPurchaseState() {
            // Ownership means a flag of exactly 1; 0 or any other value is treated as not bought
            // and shows the diamond price. For an owned item the label depends on getChosenCount:
            // 1 gives "Unchoose" and anything else gives "Choose".
            if (getOwnedCount() != 1) {
                costIcon.r0(true);
                amountLabel.r0(true);
                amountLabel.J0(getCost() + "");
                actionLabel.J0("Purchase");
            } else {
                costIcon.r0(false);
                amountLabel.r0(false);
                if (getChosenCount() != 1)
                    actionLabel.J0("Choose");
                else
                    actionLabel.J0("Unchoose");
            }
        }

        /**
         * Used only for unique keys. An unowned item just gets its tick set to false. An owned
         * item gets tick and label from its chosen flag. When it is chosen, each rival card at a
         * fixed index has its tick set to false, and its label is reset to "Choose" only if that
         * rival is owned, so an unowned rival keeps "Purchase". Unchoosing leaves the rival cards
         * untouched.
         */
        public final void refreshChosenState() {
            if (getOwnedCount() != 1) {
                tickIcon.r0(false);
            } else {
                switch (key) {
                    // In the cage screen stout_cage is index 2, so its rival trap_cage is
                    // items[1].
                    case "stout_cage": {
                        if (GameState.instance.getStoutCage() != 1) {
                            tickIcon.r0(false);
                            actionLabel.J0("Choose");
                        } else {
                            tickIcon.r0(true);
                            actionLabel.J0("Unchoose");
                            if (items[1] != null) {
                                items[1].tickIcon.r0(false);
                                if (items[1].getOwnedCount() == 1)
                                    items[1].actionLabel.J0("Choose");
                            }
                        }
                    }
                    break;
                    // trap_cage is index 1 and its rival stout_cage is items[2]. That slot is
                    // still null while trap_cage's own constructor runs, which the null check
                    // covers.
                    case "trap_cage": {
                        if (GameState.instance.getTrapCage() != 1) {
                            tickIcon.r0(false);
                            actionLabel.J0("Choose");
                        } else {
                            tickIcon.r0(true);
                            actionLabel.J0("Unchoose");
                            if (items[2] != null) {
                                items[2].tickIcon.r0(false);
                                if (items[2].getOwnedCount() == 1)
                                    items[2].actionLabel.J0("Choose");
                            }
                        }
                    }
                    break;
                    // In the waterpump screen vip_waterpump is index 2, so its rival
                    // auto_waterpump is items[1].
                    case "vip_waterpump": {
                        if (GameState.instance.getVipWaterpump() != 1) {
                            tickIcon.r0(false);
                            actionLabel.J0("Choose");
                        } else {
                            tickIcon.r0(true);
                            actionLabel.J0("Unchoose");
                            if (items[1] != null) {
                                items[1].tickIcon.r0(false);
                                if (items[1].getOwnedCount() == 1)
                                    items[1].actionLabel.J0("Choose");
                            }
                        }
                    }
                    break;
                    // auto_waterpump is index 1 and its rival vip_waterpump is items[2], which is
                    // null during auto_waterpump's construction.
                    case "auto_waterpump": {
                        if (GameState.instance.getAutoWaterpump() != 1) {
                            tickIcon.r0(false);
                            actionLabel.J0("Choose");
                        } else {
                            tickIcon.r0(true);
                            actionLabel.J0("Unchoose");
                            if (items[2] != null) {
                                items[2].tickIcon.r0(false);
                                if (items[2].getOwnedCount() == 1)
                                    items[2].actionLabel.J0("Choose");
                            }
                        }
                    }
                    break;
                    // cat, dog, vip_cat, vip_dog and special_chicken are each the only card on
                    // their screen, so there is no rival card to reset here, even though
                    // applyUnlock and toggleSelection clear the rival flag in GameState.
                    case "cat": {
                        if (GameState.instance.getCat() != 1) {
                            tickIcon.r0(false);
                            actionLabel.J0("Choose");
                        } else {
                            tickIcon.r0(true);
                            actionLabel.J0("Unchoose");
                        }
                    }
                    break;
                    case "dog": {
                        if (GameState.instance.getDog() != 1) {
                            tickIcon.r0(false);
                            actionLabel.J0("Choose");
                        } else {
                            tickIcon.r0(true);
                            actionLabel.J0("Unchoose");
                        }
                    }
                    break;
                    case "vip_cat": {
                        if (GameState.instance.getVipCat() != 1) {
                            tickIcon.r0(false);
                            actionLabel.J0("Choose");
                        } else {
                            tickIcon.r0(true);
                            actionLabel.J0("Unchoose");
                        }
                    }
                    break;
                    case "vip_dog": {
                        if (GameState.instance.getVipDog() != 1) {
                            tickIcon.r0(false);
                            actionLabel.J0("Choose");
                        } else {
                            tickIcon.r0(true);
                            actionLabel.J0("Unchoose");
                        }
                    }
                    break;
                    case "special_chicken": {
                        if (GameState.instance.getSpecialChicken() != 1) {
                            tickIcon.r0(false);
                            actionLabel.J0("Choose");
                        } else {
                            tickIcon.r0(true);
                            actionLabel.J0("Unchoose");
                        }
                    }
                    break;
                    // In the truck screen turbotruck is index 1; choosing it clears helicopter (2)
                    // and plane (3), mirroring the three-way exclusion in applyUnlock and
                    // toggleSelection.
                    case "turbotruck": {
                        if (GameState.instance.getTurboTruck() != 1) {
                            tickIcon.r0(false);
                            actionLabel.J0("Choose");
                        } else {
                            tickIcon.r0(true);
                            actionLabel.J0("Unchoose");
                            if (items[2] != null) {
                                items[2].tickIcon.r0(false);
                                if (items[2].getOwnedCount() == 1)
                                    items[2].actionLabel.J0("Choose");
                            }
                            if (items[3] != null) {
                                items[3].tickIcon.r0(false);
                                if (items[3].getOwnedCount() == 1)
                                    items[3].actionLabel.J0("Choose");
                            }
                        }
                    }
                    break;
                    // helicopter is index 2, so its rivals are turbotruck at 1 and plane at 3.
                    case "helicopter": {
                        if (GameState.instance.getHelicopter() != 1) {
                            tickIcon.r0(false);
                            actionLabel.J0("Choose");
                        } else {
                            tickIcon.r0(true);
                            actionLabel.J0("Unchoose");
                            if (items[1] != null) {
                                items[1].tickIcon.r0(false);
                                if (items[1].getOwnedCount() == 1)
                                    items[1].actionLabel.J0("Choose");
                            }
                            if (items[3] != null) {
                                items[3].tickIcon.r0(false);
                                if (items[3].getOwnedCount() == 1)
                                    items[3].actionLabel.J0("Choose");
                            }
                        }
                    }
                    break;
                    // plane is index 3, so its rivals are turbotruck at 1 and helicopter at 2.
                    case "plane": {
                        if (GameState.instance.getPlane() != 1) {
                            tickIcon.r0(false);
                            actionLabel.J0("Choose");
                        } else {
                            tickIcon.r0(true);
                            actionLabel.J0("Unchoose");
                            if (items[1] != null) {
                                items[1].tickIcon.r0(false);
                                if (items[1].getOwnedCount() == 1)
                                    items[1].actionLabel.J0("Choose");
                            }
                            if (items[2] != null) {
                                items[2].tickIcon.r0(false);
                                if (items[2].getOwnedCount() == 1)
                                    items[2].actionLabel.J0("Choose");
                            }
                        }
                    }
                    break;
                    // The key is vip_collecttable but the flag read is getVipWarehouse; it has no
                    // rival card, and its screen holds the plain collecttable at index 0.
                    case "vip_collecttable": {
                        if (GameState.instance.getVipWarehouse() != 1) {
                            tickIcon.r0(false);
                            actionLabel.J0("Choose");
                        } else {
                            tickIcon.r0(true);
                            actionLabel.J0("Unchoose");
                        }
                    }
                    break;
                }
            }
        }

        /**
         * Called after an upgrade so the card shows the art for the new level; getIconName
         * re-reads the level at call time. The new name is passed to SceneUtils.placeLabel, then
         * the scale and position are reapplied to match the constructor's upgradable branch.
         */
        public final void resetIcon() {
            SceneUtils.placeLabel(icon, getIconName());
            if (!key.equals("cage"))
                SceneUtils.placeScaled(icon, 0.65f);
            else
                SceneUtils.placeScaled(icon, 0.85f);

            icon.i0(popupFrame.K(1), popupFrame.M(1) + 10f, 1);
        }

        /**
         * Lays the stars out in a row centred on panel.K(1). The start offset and step are
         * multiples of each star's I() value, chosen by star count so the row is symmetric.
         */
        public final void layoutStars() {
            float xOffset = 0;
            for (int i = 0; i < stars.size(); i++) {
                // The first getLevel() stars get the lit art and the rest get the empty slot.
                // Example: bakery at level 2 of 5 lights stars 0 and 1 and leaves stars 2 to 4
                // empty.
                if (i < getLevel())
                    SceneUtils.placeLabel(stars.get(i), "star_on_small_blue");
                else
                    SceneUtils.placeLabel(stars.get(i), "star_slot_small");

                SceneUtils.placeScaled(stars.get(i), 1.15f);

                // Offsets from panel.K(1) in units of I(): with 3 stars, start -1.5 and step 1.5
                // give -1.5, 0, +1.5. With 4, start -2.25 and step 1.5 give -2.25, -0.75, +0.75,
                // +2.25. With 5, start -4 and step 2 give -4, -2, 0, +2, +4. Each of these rows is
                // symmetric about the panel centre.
                switch (stars.size()) {
                    case 3: {
                        stars.get(i).i0(panel.K(1) - stars.get(i).I() * 1.5f + xOffset, popupFrame.M(4) - 25f, 1);
                        xOffset += stars.get(i).I() * 1.5f;
                    }
                    break;
                    case 4: {
                        stars.get(i).i0(panel.K(1) - stars.get(i).I() * 2.25f + xOffset, popupFrame.M(4) - 25f, 1);
                        xOffset += stars.get(i).I() * 1.5f;
                    }
                    break;
                    case 5: {
                        stars.get(i).i0(panel.K(1) - stars.get(i).I() * 4f + xOffset, popupFrame.M(4) - 25f, 1);
                        xOffset += stars.get(i).I() * 2f;
                    }
                    break;
                    default: {

                    }
                }
            }
        }

        /**
         * Passed as a method reference into the popup's closing sequence in closePopup; it calls
         * W() on the popup group.
         */
        private void removePopup() {
            popup.W();
        }

        /**
         * dismissFromUpgrade and dismissFromPurchase both just call closePopup; they are the
         * callbacks passed to RewardAdHelper from the two popup builders.
         */
        private void dismissFromUpgrade() {
            closePopup();
        }

        private void dismissFromPurchase() {
            closePopup();
        }

        /**
         * Passed as a method reference into the backdrop's closing sequence. It calls W() on the
         * backdrop and gives buttonGroup Touchable.enabled again, undoing the Touchable.disabled
         * set when the popup opened.
         */
        private void showActions() {
            backdrop.W();
            buttonGroup.q0(v3.Touchable.enabled);
        }

        /**
         * Records a diamond purchase: for the key it sets the buy flag, sets the chosen flag to 1,
         * sets each rival's chosen flag to 0, then refreshes the farm-screen icon. The exclusive
         * groups are truck/helicopter/plane, cat/vip_cat, dog/vip_dog, auto/vip water pump and
         * stout/trap cage. A key not listed here changes nothing.
         */
        public final void applyUnlock() {
            switch (key) {
                case "turbotruck": {
                    GameState.instance.setTurboTruckBuy();
                    GameState.instance.setTurboTruck(1);
                    GameState.instance.setHelicopter(0);
                    GameState.instance.setPlane(0);
                    FarmScreen.instance.refreshIcon(FarmScreen.instance.truckIcon, "truck");
                }
                break;
                case "helicopter": {
                    GameState.instance.setHelicopterBuy();
                    GameState.instance.setHelicopter(1);
                    GameState.instance.setTurboTruck(0);
                    GameState.instance.setPlane(0);
                    FarmScreen.instance.refreshIcon(FarmScreen.instance.helicopterIcon, "helicopter");
                }
                break;
                case "plane": {
                    GameState.instance.setPlaneBuy();
                    GameState.instance.setPlane(1);
                    GameState.instance.setTurboTruck(0);
                    GameState.instance.setHelicopter(0);
                    FarmScreen.instance.refreshIcon(FarmScreen.instance.planeIcon, "plane");
                }
                break;
                // vip_collecttable and special_chicken clear no rival flag, because no other key
                // shares their slot.
                case "vip_collecttable": {
                    GameState.instance.setVipWarehouseBuy();
                    GameState.instance.setVipWarehouse(1);
                    FarmScreen.instance.refreshIcon(FarmScreen.instance.collectTableIcon, "collecttable");
                }
                break;
                case "vip_cat": {
                    GameState.instance.setVipCatBuy();
                    GameState.instance.setVipCat(1);
                    GameState.instance.setCat(0);
                    FarmScreen.instance.refreshIcon(FarmScreen.instance.vipCatIcon, "vip_cat");
                }
                break;
                case "vip_dog": {
                    GameState.instance.setVipDogBuy();
                    GameState.instance.setVipDog(1);
                    GameState.instance.setDog(0);
                    FarmScreen.instance.refreshIcon(FarmScreen.instance.vipDogIcon, "vip_dog");
                }
                break;
                // Both water-pump variants redraw the same waterPumpIcon under the name
                // "waterpump", just as both cages redraw cageIcon as "cage".
                case "vip_waterpump": {
                    GameState.instance.setVipWaterpumpBuy();
                    GameState.instance.setVipWaterpump(1);
                    GameState.instance.setAutoWaterpump(0);
                    FarmScreen.instance.refreshIcon(FarmScreen.instance.waterPumpIcon, "waterpump");
                }
                break;
                case "special_chicken": {
                    GameState.instance.setSpecialChickenBuy();
                    GameState.instance.setSpecialChicken(1);
                    FarmScreen.instance.refreshIcon(FarmScreen.instance.specialChickenIcon, "special_chicken");
                }
                break;
                case "cat": {
                    GameState.instance.setCatBuy();
                    GameState.instance.setCat(1);
                    GameState.instance.setVipCat(0);
                    FarmScreen.instance.refreshIcon(FarmScreen.instance.catIcon, "cat");
                }
                break;
                case "dog": {
                    GameState.instance.setDogBuy();
                    GameState.instance.setDog(1);
                    GameState.instance.setVipDog(0);
                    FarmScreen.instance.refreshIcon(FarmScreen.instance.dogIcon, "dog");
                }
                break;
                case "auto_waterpump": {
                    GameState.instance.setAutoWaterpumpBuy();
                    GameState.instance.setAutoWaterpump(1);
                    GameState.instance.setVipWaterpump(0);
                    FarmScreen.instance.refreshIcon(FarmScreen.instance.waterPumpIcon, "waterpump");
                }
                break;
                case "stout_cage": {
                    GameState.instance.setStoutCageBuy();
                    GameState.instance.setStoutCage(1);
                    GameState.instance.setTrapCage(0);
                    FarmScreen.instance.refreshIcon(FarmScreen.instance.cageIcon, "cage");
                }
                break;
                case "trap_cage": {
                    GameState.instance.setTrapCageBuy();
                    GameState.instance.setTrapCage(1);
                    GameState.instance.setStoutCage(0);
                    FarmScreen.instance.refreshIcon(FarmScreen.instance.cageIcon, "cage");
                }
                break;
            }
        }

        /**
         * Opens the diamond purchase dialog on GameStage's ui layer. It builds a full-view
         * backdrop and a centred popup with title, item art, diamond price, description and a
         * green button. Whether the button buys or goes to the reward path is decided once, from
         * the diamond balance at the moment the dialog opens.
         */
        public void showPurchasePopup() {
            Group dialogGroup = GameStage.getLayer(GameStage.Layer.ui);
            // A new backdrop is stored in the field on each open so closePopup, showActions and
            // bindCloseButton act on the current one.
            backdrop = WidgetFactory.createImage("bgblack", dialogGroup);
            backdrop.o0(GameStage.viewWidth, GameStage.viewHeight);
            backdrop.i0(GameStage.viewWidth / 2, GameStage.viewHeight / 2, 1);
            backdrop.b0(Palette.TRANSPARENT);
            backdrop.k(w3.Actions.d(Palette.grayWithAlpha(1, 0.8f), 0.15f));

            popup = new Group();
            dialogGroup.z0(popup);
            popup.l0(0, 0);
            popup.i0(GameStage.viewWidth / 2, GameStage.viewHeight / 2, 1);
            popup.f0(1);
            popup.k(w3.Actions.A(1, 1, 0.15f, q3.Interpolation.j));

            v3.Actor pn = WidgetFactory.createImage("pn_small", popup);
            pn.i0(0, 0, 1);

            v3.Actor dialogFrame = WidgetFactory.createImage("popup_small", popup);
            dialogFrame.i0(pn.K(1), pn.M(1) + 80f, 1);

            v3.Actor pnTitle = WidgetFactory.createImage("pn_title", popup);
            pnTitle.i0(pn.K(1), pn.M(2) + 15f, 1);
            WidgetFactory.createLabel(title, 1, Palette.WHITE, 1.25f, pnTitle.K(1), pnTitle.M(1) + 5, 1, pnTitle.I(), pnTitle.y(), popup);

            // This local icon shadows the card's icon field, so the popup's art and scale never
            // change the card itself.
            v3.Actor icon = WidgetFactory.createImage(getIconName(), popup);
            if (key.equals("stout_cage") || key.equals("trap_cage"))
                SceneUtils.placeScaled(icon, 1f);
            else
                SceneUtils.placeScaled(icon, 0.65f);

            icon.i0(dialogFrame.K(1), dialogFrame.M(1) + 20f, 1);

            // The price comes from getCost at open time; the diamond image is placed just right of
            // the label via costLabel.K(8) + 10.
            x3.Label costLabel = WidgetFactory.createLabel(getCost() + "", 1, Palette.WHITE, 1f, icon.K(1) + 15, dialogFrame.M(4) + 30, 1, 150, 150, popup);

            v3.Actor tokenImage = WidgetFactory.createImage("diamond_s", popup);
            SceneUtils.placeScaled(tokenImage, 0.85f);
            tokenImage.i0(costLabel.K(8) + 10, costLabel.M(1) - 5, 1);

            WidgetFactory.createLabel(getDescription(), 1, Palette.WHITE, 1f, dialogFrame.K(1), dialogFrame.M(4) - 25, 1, dialogFrame.I(), 100, popup);

            Group btnGroup = new Group();
            popup.z0(btnGroup);
            btnGroup.f0(1);

            Image btnGreen = WidgetFactory.createImage("btn_green_square", btnGroup);
            btnGreen.i0(0, 0, 1);
            btnGreen.f0(1);

            x3.Label btnLabel = WidgetFactory.createLabel("Purchase", 1, Palette.WHITE, 0.9f, btnGreen.K(1), btnGreen.M(1) + 2, 1, btnGreen.I(), btnGreen.y(), btnGroup);
            btnLabel.q0(v3.Touchable.disabled);

            btnGroup.i0(pn.K(1), pn.M(4) + btnGreen.y() / 1.5f, 1);

            // An equal balance counts as enough: 300 diamonds against a cost of 300 takes the
            // purchase branch. The click handler checks the balance again before charging.
            if (GameState.instance.getDiamond() >= getCost()) {
                bindDiamondPurchase(btnGreen);
            } else {
                btnLabel.r0(false);

                v3.Actor videoBtn = WidgetFactory.createImage("diamond_reward", btnGroup);
                SceneUtils.placeScaled(videoBtn, 0.4f);
                videoBtn.i0(0, 0, 1);
                videoBtn.f0(1);
                videoBtn.q0(v3.Touchable.disabled);

                // dismissFromPurchase is the only callback handed over here, and it only closes
                // the popup; the item is bought only through bindDiamondPurchase once the popup is
                // reopened with enough diamonds.
                RewardAdHelper.instance.onSecondaryVideoClick(
                        btnGreen,
                        FarmScreen.instance.diamondLabel,
                        FarmScreen.instance.diamondPanel,
                        this::dismissFromPurchase
                );
            }

            // While the dialog is up, the card's buttonGroup gets Touchable.disabled (showActions
            // restores it) and the backdrop gets Touchable.enabled so the close listener bound
            // next can receive taps.
            buttonGroup.q0(v3.Touchable.disabled);
            backdrop.q0(v3.Touchable.enabled);

            bindCloseButton();
        }

        /**
         * Coin counterpart of showPurchasePopup with the same layout and close handling. The art
         * shows the image the card will use after this upgrade, and isVipUnlock selects the "_img"
         * naming used by the production buildings.
         */
        public void showUpgradePopup(boolean isVipUnlock) {
            Group dialogGroup = GameStage.getLayer(GameStage.Layer.ui);
            backdrop = WidgetFactory.createImage("bgblack", dialogGroup);
            backdrop.o0(GameStage.viewWidth, GameStage.viewHeight);
            backdrop.i0(GameStage.viewWidth / 2, GameStage.viewHeight / 2, 1);
            backdrop.b0(Palette.TRANSPARENT);
            backdrop.k(w3.Actions.d(Palette.grayWithAlpha(1, 0.8f), 0.15f));

            popup = new Group();
            dialogGroup.z0(popup);
            popup.l0(0, 0);
            popup.i0(GameStage.viewWidth / 2, GameStage.viewHeight / 2, 1);
            popup.f0(1);
            popup.k(w3.Actions.A(1, 1, 0.15f, q3.Interpolation.j));

            v3.Actor pn = WidgetFactory.createImage("pn_small", popup);
            pn.i0(0, 0, 1);

            v3.Actor dialogFrame = WidgetFactory.createImage("popup_small", popup);
            dialogFrame.i0(pn.K(1), pn.M(1) + 80f, 1);

            v3.Actor pnTitle = WidgetFactory.createImage("pn_title", popup);
            pnTitle.i0(pn.K(1), pn.M(2) + 15f, 1);
            WidgetFactory.createLabel(title, 1, Palette.WHITE, 1.25f, pnTitle.K(1), pnTitle.M(1) + 5, 1, pnTitle.I(), pnTitle.y(), popup);

            v3.Actor icon = null;
            // Non-flagged, non-cage items show key_1 to key_3 for levels 1 to 3. Example:
            // waterpump at level 1 shows "waterpump_1", which is what getIconName returns once the
            // level becomes 2.
            if (!isVipUnlock) {
                if (!key.equals("cage")) {
                    switch (getLevel()) {
                        case 1: {
                            icon = WidgetFactory.createImage(key + "_1", popup);
                        }
                        break;
                        case 2: {
                            icon = WidgetFactory.createImage(key + "_2", popup);
                        }
                        break;
                        case 3: {
                            icon = WidgetFactory.createImage(key + "_3", popup);
                        }
                        break;
                        default: {

                        }
                    }
                    SceneUtils.placeScaled(icon, 0.65f);
                } else {
                    // Cage previews step through the same names getIconName uses one level higher:
                    // level 1 shows "cage1_2" (the card's name at level 2) and level 2 shows
                    // "cage2_1" (level 3). With a cap of 3, levels 0 to 2 are the only ones that
                    // open this popup.
                    switch (getLevel()) {
                        case 1: {
                            icon = WidgetFactory.createImage(key + "1_2", popup);
                        }
                        break;
                        case 2: {
                            icon = WidgetFactory.createImage(key + "2_1", popup);
                        }
                        break;
                    }
                    SceneUtils.placeScaled(icon, 0.85f);
                }
            } else {
                // Flagged items show key_img for level 0 and key_img_1 to key_img_4 for levels 1
                // to 4. Example: bakery at level 2 shows "bakery_img_2", which is getIconName's
                // result once the level is 3. With a cap of 5, levels 0 to 4 are the ones that
                // reach here.
                switch (getLevel()) {
                    case 0: {
                        icon = WidgetFactory.createImage(key + "_img", popup);
                    }
                    break;
                    case 1: {
                        icon = WidgetFactory.createImage(key + "_img_1", popup);
                    }
                    break;
                    case 2: {
                        icon = WidgetFactory.createImage(key + "_img_2", popup);
                    }
                    break;
                    case 3: {
                        icon = WidgetFactory.createImage(key + "_img_3", popup);
                    }
                    break;
                    case 4: {
                        icon = WidgetFactory.createImage(key + "_img_4", popup);
                    }
                    break;
                    default: {

                    }
                }
                SceneUtils.placeScaled(icon, 0.65f);
            }

            icon.i0(dialogFrame.K(1), dialogFrame.M(1) + 20f, 1);

            x3.Label costLabel = WidgetFactory.createLabel(getCost() + "", 1, Palette.WHITE, 1f, icon.K(1) + 15, dialogFrame.M(4) + 30, 1, 150, 150, popup);

            v3.Actor tokenImage = WidgetFactory.createImage("coin", popup);
            SceneUtils.placeScaled(tokenImage, 0.375f);
            tokenImage.i0(costLabel.K(8) + 10, costLabel.M(1), 1);

            WidgetFactory.createLabel(getDescription(), 1, Palette.WHITE, 1f, dialogFrame.K(1), dialogFrame.M(4) - 25, 1, dialogFrame.I(), 100, popup);

            Group btnGroup = new Group();
            popup.z0(btnGroup);
            btnGroup.f0(1);

            Image btnGreen = WidgetFactory.createImage("btn_green_square", btnGroup);
            btnGreen.i0(0, 0, 1);
            btnGreen.f0(1);

            x3.Label btnLabel = WidgetFactory.createLabel("Upgrade", 1, Palette.WHITE, 0.9f, btnGreen.K(1), btnGreen.M(1) + 2, 1, btnGreen.I(), btnGreen.y(), btnGroup);
            btnLabel.q0(v3.Touchable.disabled);

            btnGroup.i0(pn.K(1), pn.M(4) + btnGreen.y() / 1.5f, 1);

            // Same rule as the diamond dialog, but with gold: an equal amount is enough, and
            // bindCoinPurchase checks again at click time.
            if (GameState.instance.getGold() >= getCost()) {
                bindCoinPurchase(btnGreen);
            } else {
                btnLabel.r0(false);

                v3.Actor videoBtn = WidgetFactory.createImage("gold_reward", btnGroup);
                SceneUtils.placeScaled(videoBtn, 0.4f);
                videoBtn.i0(0, 0, 1);
                videoBtn.f0(1);
                videoBtn.q0(v3.Touchable.disabled);

                // dismissFromUpgrade, which only closes the popup, is the callback handed over;
                // the upgrade itself happens only through bindCoinPurchase.
                RewardAdHelper.instance.onPrimaryVideoClick(
                        btnGreen,
                        FarmScreen.instance.coinLabel,
                        FarmScreen.instance.coinPanel,
                        this::dismissFromUpgrade
                );
            }

            buttonGroup.q0(v3.Touchable.disabled);
            backdrop.q0(v3.Touchable.enabled);

            bindCloseButton();
        }

        /**
         * Binds the diamond purchase to the dialog's green button. The balance is checked again at
         * click time because it can change while the dialog is open. A tap that fails the check
         * returns false and leaves the dialog open.
         */
        public void bindDiamondPurchase(Image button) {
            button.m(new ClickListener() {
                @Override
                public boolean i(v3.InputEvent event, float x, float y, int pointer, int button) {
                    // The listener's i callback handles only pointer 0 and returns false for any
                    // other pointer.
                    if (pointer > 0) return false;
                    if (GameState.instance.getDiamond() >= getCost()) {
                        SoundManager.playCash();
                        // closePopup starts the closing sequences before the state changes, so the
                        // card below is already being redrawn while the dialog closes.
                        closePopup();

                        // Order matters: the cost is charged before applyUnlock, then
                        // refreshPurchaseState and refreshChosenState read the buy and chosen
                        // flags applyUnlock just wrote. Running the refreshes earlier would leave
                        // the card showing the price and "Purchase".
                        GameState.instance.subtractDiamond(getCost());

                        applyUnlock();

                        refreshPurchaseState();
                        refreshChosenState();

                        // Passes the post-purchase balance, formatted by GameState.formatNumber,
                        // to the farm screen's diamond label.
                        RewardAdHelper.instance.fadeInCaption(
                                FarmScreen.instance.diamondLabel,
                                GameState.formatNumber(GameState.instance.getDiamond())
                        );

                        ProgressTracker.instance.checkChicken();

                        return true;
                    }
                    return false;
                }
            });
        }

        /**
         * Binds the coin upgrade to the dialog's green button, with the same click-time balance
         * check and pointer rule as the diamond version.
         */
        public void bindCoinPurchase(Image button) {
            button.m(new ClickListener() {
                @Override
                public boolean i(v3.InputEvent event, float x, float y, int pointer, int button) {
                    if (pointer > 0) return false;
                    if (GameState.instance.getGold() >= getCost()) {
                        SoundManager.playCash();
                        closePopup();

                        GameState.instance.subtractGold(getCost());

                        // applyUpgrade must run first: resetIcon, refreshUpgradeState and
                        // layoutStars all read getLevel, so they pick up the new level's art, cost
                        // or cap, and lit stars. Example: bakery going from 4 to 5 lights all five
                        // stars and moves refreshUpgradeState into its r0(false) branch.
                        applyUpgrade();

                        resetIcon();

                        refreshUpgradeState();

                        layoutStars();

                        RewardAdHelper.instance.fadeInCaptionAlt(
                                FarmScreen.instance.coinLabel,
                                GameState.formatNumber(GameState.instance.getGold())
                        );

                        ProgressTracker.instance.checkChicken();

                        return true;
                    }
                    return false;
                }
            });
        }

        /**
         * Registers a tap handler on the current backdrop; a pointer-0 tap plays the click sound
         * and runs closePopup. It is bound again for every new backdrop.
         */
        public void bindCloseButton() {
            backdrop.m(new ClickListener() {
                @Override
                public boolean i(v3.InputEvent event, float x, float y, int pointer, int button) {
                    if (pointer > 0) return false;
                    SoundManager.playClick();
                    closePopup();
                    return true;
                }
            });
        }

        /**
         * On pointer 0 it plays the click sound and button effect, then routes the tap. A unique
         * item opens the purchase dialog while not owned, and toggles its selection once owned. An
         * upgradable item opens the upgrade dialog only while its level is below the cap; at the
         * cap the tap is still consumed (true) but does nothing more.
         */
        public final void bindActionButton(boolean isUniqueUnlock, boolean isVipUnlock) {
            buttonGroup.m(new ClickListener() {
                @Override
                public boolean i(v3.InputEvent event, float x, float y, int pointer, int button) {
                    if (pointer > 0) return false;
                    SoundManager.playClick();
                    Analytics.instance.playButtonEffect(buttonGroup);
                    if (isUniqueUnlock) {
                        if (getOwnedCount() != 1) {
                            showPurchasePopup();
                        } else {
                            toggleSelection();
                        }
                        return true;
                    } else if (getLevel() < getMaxSlots(key)) {
                        SoundManager.playClick();
                        Analytics.instance.playButtonEffect(buttonGroup);
                        showUpgradePopup(isVipUnlock);
                        return true;
                    }
                    return true;
                }
            });
        }

        /**
         * Returns the GameState buy flag for a unique key and 0 for upgradable or unknown keys.
         * Callers treat exactly 1 as owned.
         */
        public final int getOwnedCount() {
            int count = 0;

            switch (key) {
                case "turbotruck":
                    count = GameState.instance.getTurboTruckBuy();
                    break;
                case "helicopter":
                    count = GameState.instance.getHelicopterBuy();
                    break;
                case "plane":
                    count = GameState.instance.getPlaneBuy();
                    break;
                case "vip_collecttable":
                    count = GameState.instance.getVipWarehouseBuy();
                    break;
                case "vip_cat":
                    count = GameState.instance.getVipCatBuy();
                    break;
                case "vip_dog":
                    count = GameState.instance.getVipDogBuy();
                    break;
                case "vip_waterpump":
                    count = GameState.instance.getVipWaterpumpBuy();
                    break;
                case "special_chicken":
                    count = GameState.instance.getSpecialChickenBuy();
                    break;
                case "cat":
                    count = GameState.instance.getCatBuy();
                    break;
                case "dog":
                    count = GameState.instance.getDogBuy();
                    break;
                case "auto_waterpump":
                    count = GameState.instance.getAutoWaterpumpBuy();
                    break;
                case "stout_cage":
                    count = GameState.instance.getStoutCageBuy();
                    break;
                case "trap_cage":
                    count = GameState.instance.getTrapCageBuy();
                    break;
            }

            return count;
        }

        /**
         * Returns the GameState chosen flag for a unique key, and 0 otherwise;
         * refreshPurchaseState compares it with 1 to choose between "Choose" and "Unchoose".
         */
        public final int getChosenCount() {
            int count = 0;

            switch (key) {
                case "turbotruck":
                    count = GameState.instance.getTurboTruck();
                    break;
                case "helicopter":
                    count = GameState.instance.getHelicopter();
                    break;
                case "plane":
                    count = GameState.instance.getPlane();
                    break;
                case "vip_collecttable":
                    count = GameState.instance.getVipWarehouse();
                    break;
                case "vip_cat":
                    count = GameState.instance.getVipCat();
                    break;
                case "vip_dog":
                    count = GameState.instance.getVipDog();
                    break;
                case "vip_waterpump":
                    count = GameState.instance.getVipWaterpump();
                    break;
                case "special_chicken":
                    count = GameState.instance.getSpecialChicken();
                    break;
                case "cat":
                    count = GameState.instance.getCat();
                    break;
                case "dog":
                    count = GameState.instance.getDog();
                    break;
                case "auto_waterpump":
                    count = GameState.instance.getAutoWaterpump();
                    break;
                case "stout_cage":
                    count = GameState.instance.getStoutCage();
                    break;
                case "trap_cage":
                    count = GameState.instance.getTrapCage();
                    break;
            }

            return count;
        }

        /**
         * Current upgrade level for upgradable keys, read from GameState on every call so it
         * reflects upgrades immediately; unique keys get 0. The plain cage uses getCage rather
         * than a level getter.
         */
        public final int getLevel() {
            int count = 0;

            switch (key) {
                case "barbeque":
                    count = GameState.instance.getBarbequeLevel();
                    break;
                case "bakery":
                    count = GameState.instance.getBakeryLevel();
                    break;
                case "truck":
                    count = GameState.instance.getTruckLevel();
                    break;
                case "collecttable":
                    count = GameState.instance.getWarehouseLevel();
                    break;
                case "waterpump":
                    count = GameState.instance.getWaterpumpLevel();
                    break;
                case "cage":
                    count = GameState.instance.getCage();
                    break;
                case "butcher":
                    count = GameState.instance.getButcherLevel();
                    break;
                case "doughmixer":
                    count = GameState.instance.getDoughmixerLevel();
                    break;
                case "cheesery":
                    count = GameState.instance.getCheeseryLevel();
                    break;
                case "creamery":
                    count = GameState.instance.getCreameryLevel();
                    break;
            }

            return count;
        }

        /**
         * The local key starts as the field value, so any key without a case returns unchanged.
         * Production buildings give key_img at level 0 or 1 and key_img_(level-1) above, e.g.
         * bakery at 3 gives "bakery_img_2". Pump, truck and warehouse give the bare key up to
         * level 1 and key_(level-1) above, e.g. waterpump at 2 gives "waterpump_1". The cage maps
         * 1, 2 and 3 to "cage_3", "cage1_2" and "cage2_1", and 0 to "cage". Helper animals get the
         * "icon_" prefix.
         */
        public final String getIconName() {
            String key = this.key;

            switch (this.key) {
                case "barbeque":
                case "bakery":
                case "butcher":
                case "doughmixer":
                case "cheesery":
                case "creamery":
                    if (getLevel() > 1)
                        key = this.key + "_img_" + (getLevel() - 1);
                    else
                        key = this.key + "_img";
                    break;
                case "waterpump":
                case "truck":
                case "collecttable":
                    if (getLevel() > 1)
                        key = this.key + "_" + (getLevel() - 1);
                    else
                        key = this.key;
                    break;
                case "cage": {
                    switch (getLevel()) {
                        case 1: {
                            key = this.key + "_3";
                        }
                        break;
                        case 2: {
                            key = this.key + "1_2";
                        }
                        break;
                        case 3: {
                            key = this.key + "2_1";
                        }
                        break;
                    }
                }
                break;
                case "auto_waterpump":
                case "stout_cage":
                case "trap_cage":
                case "turbotruck":
                case "helicopter":
                case "plane":
                case "vip_collecttable":
                case "vip_waterpump":
                    key = this.key;
                    break;
                case "cat":
                case "dog":
                case "vip_cat":
                case "vip_dog":
                case "special_chicken":
                    key = "icon_" + this.key;
                    break;
            }

            return key;
        }

        /**
         * Short caption shown under the art in both dialogs; a key without a case returns the
         * empty string.
         */
        public final String getDescription() {
            String key = "";

            switch (this.key) {
                case "barbeque":
                    key = "Make more Hamburgers";
                    break;
                case "bakery":
                    key = "Make more Breads";
                    break;
                case "truck":
                    key = "Faster transporting";
                    break;
                case "collecttable":
                    key = "More slots";
                    break;
                case "waterpump":
                    key = "More water";
                    break;
                case "cage":
                    key = "Faster catch";
                    break;
                case "stout_cage":
                case "trap_cage":
                    key = "Immediately catch";
                    break;
                case "butcher":
                    key = "Make more Meats";
                    break;
                case "doughmixer":
                    key = "Make more Flours";
                    break;
                case "cheesery":
                    key = "Make more Cheeses";
                    break;
                case "creamery":
                    key = "Make more Creams";
                    break;
                case "cat":
                    key = "Collect items";
                    break;
                case "dog":
                    key = "Scare 1 enemy";
                    break;
                case "auto_waterpump":
                    key = "Auto pump";
                    break;
                case "special_chicken":
                    key = "Golden eggs";
                    break;
                case "vip_cat":
                    key = "Collect items faster";
                    break;
                case "vip_dog":
                    key = "Scare all enemies";
                    break;
                case "turbotruck":
                case "helicopter":
                case "plane":
                    key = "Faster transporting";
                    break;
                case "vip_collecttable":
                    key = "More slots";
                    break;
                case "vip_waterpump":
                    key = "Full auto";
                    break;
            }

            return key;
        }

        /**
         * The price is read from GameState on every call, so the card text, the dialog label and
         * the click-time check each use whatever GameState returns at that moment. After an
         * upgrade, refreshUpgradeState puts the new value on the card. Unknown keys cost 0.
         */
        public final int getCost() {
            int count = 0;

            switch (key) {
                case "barbeque":
                    count = GameState.instance.getBarbequeCost();
                    break;
                case "bakery":
                    count = GameState.instance.getBakeryCost();
                    break;
                case "truck":
                    count = GameState.instance.getTruckPrice();
                    break;
                case "collecttable":
                    count = GameState.instance.getWarehousePrice();
                    break;
                case "waterpump":
                    count = GameState.instance.getWaterpumpPrice();
                    break;
                case "cage":
                    count = GameState.instance.getCageCost();
                    break;
                case "stout_cage":
                    count = GameState.instance.getPrice600Alt();
                    break;
                case "butcher":
                    count = GameState.instance.getButcherCost();
                    break;
                case "doughmixer":
                    count = GameState.instance.getDoughmixerCost();
                    break;
                case "cheesery":
                    count = GameState.instance.getCheeseryCost();
                    break;
                case "creamery":
                    count = GameState.instance.getCreameryCost();
                    break;
                case "cat":
                    count = GameState.instance.getPrice250Alt();
                    break;
                case "dog":
                    count = GameState.instance.getPrice250();
                    break;
                case "auto_waterpump":
                    count = GameState.instance.getPrice600();
                    break;
                case "special_chicken":
                    count = GameState.instance.getPrice450();
                    break;
                case "vip_cat":
                    count = GameState.instance.getPrice550();
                    break;
                case "vip_dog":
                    count = GameState.instance.getDiscountPrice550();
                    break;
                case "trap_cage":
                    count = GameState.instance.getPrice300();
                    break;
                case "turbotruck":
                    count = GameState.instance.getPrice800();
                    break;
                case "helicopter":
                    count = GameState.instance.getPrice1200Upgrade();
                    break;
                case "plane":
                    count = GameState.instance.getPrice2000();
                    break;
                case "vip_collecttable":
                    count = GameState.instance.getPrice1200();
                    break;
                case "vip_waterpump":
                    count = GameState.instance.getPrice1200Alt();
                    break;
            }

            return count;
        }

        /**
         * Level cap per upgradable key: 5 for the six production buildings, 4 for water pump,
         * truck and warehouse, 3 for the cage, and 0 for every other key, which also gives unique
         * cards no stars.
         */
        public int getMaxSlots(String key) {
            int count = 0;

            switch (key) {
                case "barbeque":
                case "bakery":
                case "butcher":
                case "doughmixer":
                case "cheesery":
                case "creamery":
                    count = 5;
                    break;
                case "waterpump":
                case "truck":
                case "collecttable":
                    count = 4;
                    break;
                case "cage":
                    count = 3;
                    break;
            }

            return count;
        }

        /**
         * Raises the item's level in GameState and redraws its farm-screen icon; the production
         * buildings pass null as the icon. Some keys do extra work: truck calls
         * unlockSlotsByTruckLevel, warehouse calls upgradeWarehouseLength, and the water pump
         * calls ProgressTracker.checkFishery. A key without a case changes nothing.
         */
        public final void applyUpgrade() {
            switch (key) {
                case "barbeque": {
                    GameState.instance.incrementBarbequeLevel();
                    FarmScreen.instance.refreshIcon(null, "barbeque");
                }
                break;
                case "bakery": {
                    GameState.instance.incrementBakeryLevel();
                    FarmScreen.instance.refreshIcon(null, "bakery");
                }
                break;
                case "truck": {
                    GameState.instance.incrementTruckLevel();
                    GameState.instance.unlockSlotsByTruckLevel();
                    FarmScreen.instance.refreshIcon(FarmScreen.instance.truckIcon, "truck");
                }
                break;
                case "collecttable": {
                    GameState.instance.incrementWarehouseLevel();
                    GameState.instance.upgradeWarehouseLength();
                    FarmScreen.instance.refreshIcon(FarmScreen.instance.collectTableIcon, "collecttable");
                }
                break;
                case "waterpump": {
                    GameState.instance.incrementWaterpumpLevel();
                    FarmScreen.instance.refreshIcon(FarmScreen.instance.waterPumpIcon, "waterpump");
                    ProgressTracker.instance.checkFishery();
                }
                break;
                case "cage": {
                    GameState.instance.incrementCage();
                    FarmScreen.instance.refreshIcon(FarmScreen.instance.cageIcon, "cage");
                }
                break;
                case "butcher": {
                    GameState.instance.incrementButcherLevel();
                    FarmScreen.instance.refreshIcon(null, "butcher");
                }
                break;
                case "doughmixer": {
                    GameState.instance.incrementDoughmixerLevel();
                    FarmScreen.instance.refreshIcon(null, "doughmixer");
                }
                break;
                case "cheesery": {
                    GameState.instance.incrementCheeseryLevel();
                    FarmScreen.instance.refreshIcon(null, "cheesery");
                }
                break;
                case "creamery": {
                    GameState.instance.incrementCreameryLevel();
                    FarmScreen.instance.refreshIcon(null, "creamery");
                }
                break;
            }
        }

        /**
         * Flips the chosen flag of an owned unique item. Choosing sets it to 1 and clears every
         * rival flag, as applyUnlock does. Unchoosing sets only this flag to 0, and for the
         * vehicles it calls unlockSlotsByTruckLevel and for the super warehouse
         * upgradeWarehouseLength, the same calls that levelling the plain truck and warehouse
         * make. refreshChosenState then redraws this card and its rivals.
         */
        public final void toggleSelection() {
            switch (key) {
                case "stout_cage": {
                    if (GameState.instance.getStoutCage() != 1) {
                        GameState.instance.setStoutCage(1);
                        GameState.instance.setTrapCage(0);
                    } else {
                        GameState.instance.setStoutCage(0);
                    }
                }
                break;
                case "trap_cage": {
                    if (GameState.instance.getTrapCage() != 1) {
                        GameState.instance.setTrapCage(1);
                        GameState.instance.setStoutCage(0);
                    } else {
                        GameState.instance.setTrapCage(0);
                    }
                }
                break;
                case "vip_waterpump": {
                    if (GameState.instance.getVipWaterpump() != 1) {
                        GameState.instance.setVipWaterpump(1);
                        GameState.instance.setAutoWaterpump(0);
                    } else {
                        GameState.instance.setVipWaterpump(0);
                    }
                }
                break;
                case "auto_waterpump": {
                    if (GameState.instance.getAutoWaterpump() != 1) {
                        GameState.instance.setAutoWaterpump(1);
                        GameState.instance.setVipWaterpump(0);
                    } else {
                        GameState.instance.setAutoWaterpump(0);
                    }
                }
                break;
                case "cat": {
                    if (GameState.instance.getCat() != 1) {
                        GameState.instance.setCat(1);
                        GameState.instance.setVipCat(0);
                    } else {
                        GameState.instance.setCat(0);
                    }
                }
                break;
                case "dog": {
                    if (GameState.instance.getDog() != 1) {
                        GameState.instance.setDog(1);
                        GameState.instance.setVipDog(0);
                    } else {
                        GameState.instance.setDog(0);
                    }
                }
                break;
                case "vip_cat": {
                    if (GameState.instance.getVipCat() != 1) {
                        GameState.instance.setVipCat(1);
                        GameState.instance.setCat(0);
                    } else {
                        GameState.instance.setVipCat(0);
                    }
                }
                break;
                case "vip_dog": {
                    if (GameState.instance.getVipDog() != 1) {
                        GameState.instance.setVipDog(1);
                        GameState.instance.setDog(0);
                    } else {
                        GameState.instance.setVipDog(0);
                    }
                }
                break;
                // special_chicken has no rival, so only its own flag is flipped.
                case "special_chicken": {
                    if (GameState.instance.getSpecialChicken() != 1) {
                        GameState.instance.setSpecialChicken(1);
                    } else {
                        GameState.instance.setSpecialChicken(0);
                    }
                }
                break;
                case "turbotruck": {
                    if (GameState.instance.getTurboTruck() != 1) {
                        GameState.instance.setTurboTruck(1);
                        GameState.instance.setHelicopter(0);
                        GameState.instance.setPlane(0);
                    } else {
                        GameState.instance.setTurboTruck(0);
                        GameState.instance.unlockSlotsByTruckLevel();
                    }
                }
                break;
                case "helicopter": {
                    if (GameState.instance.getHelicopter() != 1) {
                        GameState.instance.setHelicopter(1);
                        GameState.instance.setTurboTruck(0);
                        GameState.instance.setPlane(0);
                    } else {
                        GameState.instance.setHelicopter(0);
                        GameState.instance.unlockSlotsByTruckLevel();
                    }
                }
                break;
                case "plane": {
                    if (GameState.instance.getPlane() != 1) {
                        GameState.instance.setPlane(1);
                        GameState.instance.setTurboTruck(0);
                        GameState.instance.setHelicopter(0);
                    } else {
                        GameState.instance.setPlane(0);
                        GameState.instance.unlockSlotsByTruckLevel();
                    }
                }
                break;
                case "vip_collecttable": {
                    if (GameState.instance.getVipWarehouse() != 1) {
                        GameState.instance.setVipWarehouse(1);
                    } else {
                        GameState.instance.setVipWarehouse(0);
                        GameState.instance.upgradeWarehouseLength();
                    }
                }
                break;
            }

            refreshChosenState();
        }

        /**
         * The backdrop and popup both receive Touchable.disabled before their closing sequences
         * are queued. The backdrop's sequence carries showActions and the popup's carries
         * removePopup, each after a 0.15f-duration step, so the card's button is re-enabled from
         * showActions rather than here.
         */
        public void closePopup() {
            backdrop.q0(v3.Touchable.disabled);
            backdrop.k(w3.Actions.C(
                    w3.Actions.j(0.15f),
                    w3.Actions.y(this::showActions)
            ));

            popup.q0(v3.Touchable.disabled);
            popup.k(w3.Actions.C(
                    w3.Actions.A(0, 0, 0.15f, q3.Interpolation.i),
                    w3.Actions.y(this::removePopup)
            ));
        }
    }

    /**
     * Sets instance first, so ShopScreen.instance already points to this shop while the items
     * below are built. The screen's size comes from viewWidth and viewHeight / 1.575f, and it is
     * placed at the view centre, raised by 20.
     */
    public ShopScreen(String type, Group farmTable) {
        instance = this;

        farmTable.z0(this);
        o0(GameStage.viewWidth, GameStage.viewHeight / 1.575f);
        i0(GameStage.viewWidth / 2, GameStage.viewHeight / 2 + 20, 1);

        // Each case fixes how many cards exist and in which order. A type with no case leaves
        // items null and adds no cards.
        switch (type) {
            case "bakery": {
                items = new ShopItem[1];
                String key = "";
                String title = "";
                boolean isUniqueUnlock = false;
                boolean isVipUnlock = true;
                // The defaults declared above are overwritten by the inner switch on every pass,
                // so only the case values decide each card's key, title and flags.
                for (int i = 0; i < items.length; i++) {
                    switch (i) {
                        case 0: {
                            key = "bakery";
                            title = "Bakery";
                            isUniqueUnlock = false;
                            isVipUnlock = true;
                        }
                        break;
                    }
                    // The card is built before being stored, so during its own construction
                    // items[i] and every later slot are still null; that is why refreshChosenState
                    // checks rival slots for null.
                    items[i] = new ShopItem(key, title, isUniqueUnlock, isVipUnlock);

                    V0(items[i]).f(items[i].panel.I(), items[i].panel.y()).h(5);
                    items[i].f0(1);
                    items[i].l0(0, 0);
                    // The first argument, i * 0.075f, grows with the index: 0, 0.075, 0.15 and
                    // 0.225 for the four truck cards.
                    items[i].k(w3.Actions.g(i * 0.075f, w3.Actions.A(1, 1, 0.2f, q3.Interpolation.j)));
                }
            }
            break;
            case "barbeque": {
                items = new ShopItem[1];
                String key = "";
                String title = "";
                boolean isUniqueUnlock = false;
                boolean isVipUnlock = true;
                for (int i = 0; i < items.length; i++) {
                    switch (i) {
                        case 0: {
                            key = "barbeque";
                            title = "Barbeque";
                            isUniqueUnlock = false;
                            isVipUnlock = true;
                        }
                        break;
                    }
                    items[i] = new ShopItem(key, title, isUniqueUnlock, isVipUnlock);

                    V0(items[i]).f(items[i].panel.I(), items[i].panel.y()).h(5);
                    items[i].f0(1);
                    items[i].l0(0, 0);
                    items[i].k(w3.Actions.g(i * 0.075f, w3.Actions.A(1, 1, 0.2f, q3.Interpolation.j)));
                }
            }
            break;
            // Cage screen order: 0 is the levelled cage, 1 is trap_cage and 2 is stout_cage.
            // refreshChosenState relies on this order.
            case "cage": {
                this.items = new ShopItem[3];
                String key = "";
                String title = "";
                boolean isUniqueUnlock = false;
                boolean isVipUnlock = false;
                for (int i = 0; i < items.length; i++) {
                    switch (i) {
                        case 0: {
                            key = "cage";
                            title = "Cage";
                            isUniqueUnlock = false;
                            isVipUnlock = false;
                        }
                        break;
                        case 1: {
                            key = "trap_cage";
                            title = "Trapper Cage";
                            isUniqueUnlock = true;
                            isVipUnlock = false;
                        }
                        break;
                        case 2: {
                            key = "stout_cage";
                            title = "Stout Cage";
                            isUniqueUnlock = true;
                            isVipUnlock = false;
                        }
                        break;
                    }
                    items[i] = new ShopItem(key, title, isUniqueUnlock, isVipUnlock);
                    V0(items[i]).f(items[i].panel.I(), items[i].panel.y()).h(5);
                    items[i].f0(1);
                    items[i].l0(0, 0);
                    items[i].k(w3.Actions.g(i * 0.075f, w3.Actions.A(1, 1, 0.2f, q3.Interpolation.j)));
                }
            }
            break;
            // Water-pump screen order: 0 is the levelled pump, 1 is auto_waterpump and 2 is
            // vip_waterpump. The two unique pumps reach each other at indices 1 and 2.
            case "waterpump": {
                this.items = new ShopItem[3];
                String key = "";
                String title = "";
                boolean isUniqueUnlock = false;
                boolean isVipUnlock = false;
                for (int i = 0; i < items.length; i++) {
                    switch (i) {
                        case 0: {
                            key = "waterpump";
                            title = "Water Pump";
                            isUniqueUnlock = false;
                            isVipUnlock = false;
                        }
                        break;
                        case 1: {
                            key = "auto_waterpump";
                            title = "Pump";
                            isUniqueUnlock = true;
                            isVipUnlock = false;
                        }
                        break;
                        case 2: {
                            key = "vip_waterpump";
                            title = "Automatic Well";
                            isUniqueUnlock = true;
                            isVipUnlock = false;
                        }
                        break;
                    }
                    items[i] = new ShopItem(key, title, isUniqueUnlock, isVipUnlock);
                    V0(items[i]).f(items[i].panel.I(), items[i].panel.y()).h(5);
                    items[i].f0(1);
                    items[i].l0(0, 0);
                    items[i].k(w3.Actions.g(i * 0.075f, w3.Actions.A(1, 1, 0.2f, q3.Interpolation.j)));
                }
            }
            break;
            // Truck screen order: 0 is the levelled truck, then turbotruck, helicopter and plane
            // at 1, 2 and 3, which are the indices refreshChosenState uses for the three-way
            // exclusion.
            case "truck": {
                this.items = new ShopItem[4];
                String key = "";
                String title = "";
                boolean isUniqueUnlock = false;
                boolean isVipUnlock = false;
                for (int i = 0; i < items.length; i++) {
                    switch (i) {
                        case 0: {
                            key = "truck";
                            title = "Truck";
                            isUniqueUnlock = false;
                            isVipUnlock = false;
                        }
                        break;
                        case 1: {
                            key = "turbotruck";
                            title = "Turbo Truck";
                            isUniqueUnlock = true;
                            isVipUnlock = false;
                        }
                        break;
                        case 2: {
                            key = "helicopter";
                            title = "Helicopter";
                            isUniqueUnlock = true;
                            isVipUnlock = false;
                        }
                        break;
                        case 3: {
                            key = "plane";
                            title = "Plane";
                            isUniqueUnlock = true;
                            isVipUnlock = false;
                        }
                        break;
                    }
                    items[i] = new ShopItem(key, title, isUniqueUnlock, isVipUnlock);
                    // Only the truck screen sizes its cells to panel size / 1.2 and passes 0.85f
                    // in place of 1, since it holds four cards rather than at most three.
                    V0(items[i]).f(items[i].panel.I() / 1.2f, items[i].panel.y() / 1.2f).h(5);
                    items[i].f0(1);
                    items[i].l0(0, 0);
                    items[i].k(w3.Actions.g(i * 0.075f, w3.Actions.A(0.85f, 0.85f, 0.2f, q3.Interpolation.j)));
                }
            }
            break;
            // Warehouse screen: the levelled warehouse at 0 and vip_collecttable at 1; they have
            // no choice link between them.
            case "collecttable": {
                this.items = new ShopItem[2];
                String key = "";
                String title = "";
                boolean isUniqueUnlock = false;
                boolean isVipUnlock = false;
                for (int i = 0; i < items.length; i++) {
                    switch (i) {
                        case 0: {
                            key = "collecttable";
                            title = "Ware House";
                            isUniqueUnlock = false;
                            isVipUnlock = false;
                        }
                        break;
                        case 1: {
                            key = "vip_collecttable";
                            title = "Super Ware House";
                            isUniqueUnlock = true;
                            isVipUnlock = false;
                        }
                        break;
                    }
                    items[i] = new ShopItem(key, title, isUniqueUnlock, isVipUnlock);
                    V0(items[i]).f(items[i].panel.I(), items[i].panel.y()).h(5);
                    items[i].f0(1);
                    items[i].l0(0, 0);
                    items[i].k(w3.Actions.g(i * 0.075f, w3.Actions.A(1, 1, 0.2f, q3.Interpolation.j)));
                }
            }
            break;
            // The isVipUnlock default of true is replaced in case 0, so the dog card is built as a
            // unique item with both flags taken from the case.
            case "dog": {
                items = new ShopItem[1];
                String key = "";
                String title = "";
                boolean isUniqueUnlock = false;
                boolean isVipUnlock = true;
                for (int i = 0; i < items.length; i++) {
                    switch (i) {
                        case 0: {
                            key = "dog";
                            title = "Dog";
                            isUniqueUnlock = true;
                            isVipUnlock = false;
                        }
                        break;
                    }
                    items[i] = new ShopItem(key, title, isUniqueUnlock, isVipUnlock);
                    V0(items[i]).f(items[i].panel.I(), items[i].panel.y()).h(5);
                    items[i].f0(1);
                    items[i].l0(0, 0);
                    items[i].k(w3.Actions.g(i * 0.075f, w3.Actions.A(1, 1, 0.2f, q3.Interpolation.j)));
                }
            }
            break;
            // Same pattern as the dog screen: one unique cat card, with the flag defaults
            // overwritten in case 0.
            case "cat": {
                items = new ShopItem[1];
                String key = "";
                String title = "";
                boolean isUniqueUnlock = false;
                boolean isVipUnlock = true;
                for (int i = 0; i < items.length; i++) {
                    switch (i) {
                        case 0: {
                            key = "cat";
                            title = "Cat";
                            isUniqueUnlock = true;
                            isVipUnlock = false;
                        }
                        break;
                    }
                    items[i] = new ShopItem(key, title, isUniqueUnlock, isVipUnlock);
                    V0(items[i]).f(items[i].panel.I(), items[i].panel.y()).h(5);
                    items[i].f0(1);
                    items[i].l0(0, 0);
                    items[i].k(w3.Actions.g(i * 0.075f, w3.Actions.A(1, 1, 0.2f, q3.Interpolation.j)));
                }
            }
            break;
            // Butcher follows the production-building pattern: one upgradable card with
            // isVipUnlock true, so its art uses the "_img" names.
            case "butcher": {
                items = new ShopItem[1];
                String key = "";
                String title = "";
                boolean isUniqueUnlock = false;
                boolean isVipUnlock = true;
                for (int i = 0; i < items.length; i++) {
                    switch (i) {
                        case 0: {
                            key = "butcher";
                            title = "Butcher Shop";
                            isUniqueUnlock = false;
                            isVipUnlock = true;
                        }
                        break;
                    }
                    items[i] = new ShopItem(key, title, isUniqueUnlock, isVipUnlock);
                    V0(items[i]).f(items[i].panel.I(), items[i].panel.y()).h(5);
                    items[i].f0(1);
                    items[i].l0(0, 0);
                    items[i].k(w3.Actions.g(i * 0.075f, w3.Actions.A(1, 1, 0.2f, q3.Interpolation.j)));
                }
            }
            break;
            // One unique card for vip_cat; its exclusion with the plain cat exists only in
            // GameState, because the two never share a screen.
            case "vip_cat": {
                items = new ShopItem[1];
                String key = "";
                String title = "";
                boolean isUniqueUnlock = false;
                boolean isVipUnlock = true;
                for (int i = 0; i < items.length; i++) {
                    switch (i) {
                        case 0: {
                            key = "vip_cat";
                            title = "Super Cat";
                            isUniqueUnlock = true;
                            isVipUnlock = false;
                        }
                        break;
                    }
                    items[i] = new ShopItem(key, title, isUniqueUnlock, isVipUnlock);
                    V0(items[i]).f(items[i].panel.I(), items[i].panel.y()).h(5);
                    items[i].f0(1);
                    items[i].l0(0, 0);
                    items[i].k(w3.Actions.g(i * 0.075f, w3.Actions.A(1, 1, 0.2f, q3.Interpolation.j)));
                }
            }
            break;
            // One unique card for vip_dog; like vip_cat, its rival is cleared only in GameState.
            case "vip_dog": {
                items = new ShopItem[1];
                String key = "";
                String title = "";
                boolean isUniqueUnlock = false;
                boolean isVipUnlock = true;
                for (int i = 0; i < items.length; i++) {
                    switch (i) {
                        case 0: {
                            key = "vip_dog";
                            title = "Super Dog";
                            isUniqueUnlock = true;
                            isVipUnlock = false;
                        }
                        break;
                    }
                    items[i] = new ShopItem(key, title, isUniqueUnlock, isVipUnlock);
                    V0(items[i]).f(items[i].panel.I(), items[i].panel.y()).h(5);
                    items[i].f0(1);
                    items[i].l0(0, 0);
                    items[i].k(w3.Actions.g(i * 0.075f, w3.Actions.A(1, 1, 0.2f, q3.Interpolation.j)));
                }
            }
            break;
            // One unique card with no rival; choosing or unchoosing flips only its own flag.
            case "special_chicken": {
                items = new ShopItem[1];
                String key = "";
                String title = "";
                boolean isUniqueUnlock = false;
                boolean isVipUnlock = true;
                for (int i = 0; i < items.length; i++) {
                    switch (i) {
                        case 0: {
                            key = "special_chicken";
                            title = "Special Chicken";
                            isUniqueUnlock = true;
                            isVipUnlock = false;
                        }
                        break;
                    }
                    items[i] = new ShopItem(key, title, isUniqueUnlock, isVipUnlock);
                    V0(items[i]).f(items[i].panel.I(), items[i].panel.y()).h(5);
                    items[i].f0(1);
                    items[i].l0(0, 0);
                    items[i].k(w3.Actions.g(i * 0.075f, w3.Actions.A(1, 1, 0.2f, q3.Interpolation.j)));
                }
            }
            break;
            // Dough mixer, cheesery and creamery repeat the butcher pattern, each giving one
            // upgradable card with the "_img" naming.
            case "doughmixer": {
                items = new ShopItem[1];
                String key = "";
                String title = "";
                boolean isUniqueUnlock = false;
                boolean isVipUnlock = true;
                for (int i = 0; i < items.length; i++) {
                    switch (i) {
                        case 0: {
                            key = "doughmixer";
                            title = "Dough Mixer";
                            isUniqueUnlock = false;
                            isVipUnlock = true;
                        }
                        break;
                    }
                    items[i] = new ShopItem(key, title, isUniqueUnlock, isVipUnlock);
                    V0(items[i]).f(items[i].panel.I(), items[i].panel.y()).h(5);
                    items[i].f0(1);
                    items[i].l0(0, 0);
                    items[i].k(w3.Actions.g(i * 0.075f, w3.Actions.A(1, 1, 0.2f, q3.Interpolation.j)));
                }
            }
            break;
            case "cheesery": {
                items = new ShopItem[1];
                String key = "";
                String title = "";
                boolean isUniqueUnlock = false;
                boolean isVipUnlock = true;
                for (int i = 0; i < items.length; i++) {
                    switch (i) {
                        case 0: {
                            key = "cheesery";
                            title = "Cheesery";
                            isUniqueUnlock = false;
                            isVipUnlock = true;
                        }
                        break;
                    }
                    items[i] = new ShopItem(key, title, isUniqueUnlock, isVipUnlock);
                    V0(items[i]).f(items[i].panel.I(), items[i].panel.y()).h(5);
                    items[i].f0(1);
                    items[i].l0(0, 0);
                    items[i].k(w3.Actions.g(i * 0.075f, w3.Actions.A(1, 1, 0.2f, q3.Interpolation.j)));
                }
            }
            break;
            case "creamery": {
                items = new ShopItem[1];
                String key = "";
                String title = "";
                boolean isUniqueUnlock = false;
                boolean isVipUnlock = true;
                for (int i = 0; i < items.length; i++) {
                    switch (i) {
                        case 0: {
                            key = "creamery";
                            title = "Creamery";
                            isUniqueUnlock = false;
                            isVipUnlock = true;
                        }
                        break;
                    }
                    items[i] = new ShopItem(key, title, isUniqueUnlock, isVipUnlock);
                    V0(items[i]).f(items[i].panel.I(), items[i].panel.y()).h(5);
                    items[i].f0(1);
                    items[i].l0(0, 0);
                    items[i].k(w3.Actions.g(i * 0.075f, w3.Actions.A(1, 1, 0.2f, q3.Interpolation.j)));
                }
            }
            break;
        }
    }

    /**
     * Passed as a method reference at the end of closeAfterDelay's sequence; it calls W() on the
     * shop table.
     */
    private void refresh() {
        W();
    }

    /**
     * Gives the shop Touchable.disabled first, then queues a sequence with a 0.2f-duration step
     * that ends with refresh.
     */
    public void closeAfterDelay() {
        q0(v3.Touchable.disabled);
        k(w3.Actions.C(
                w3.Actions.j(0.2f),
                w3.Actions.y(this::refresh)
        ));
    }
}
