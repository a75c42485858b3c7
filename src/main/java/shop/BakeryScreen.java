/*
 * Builds a shop screen with one to six shop panels, then handles opening, paying for and closing
 * an upgrade popup for each panel. Each ShopPanel reads its level, cost, art name and hint from
 * GameState through switches on its type string. Tapping a panel's purchase group builds a popup
 * with a dim background on the ui layer. A purchase deducts gold, raises the level and then
 * refreshes the panel, while a background tap or the reward callback runs enableDismiss. The
 * background and popup fields are shared between buildPopup and the close methods, so buildPopup
 * must run first.
 */
package shop;

import app.LevelManager;
import app.ProgressTracker;
import app.RewardAdHelper;
import app.TutorialController;
import app.levelcomplete.StoreScreen;

import analytics.Analytics;

import game.GameState;

import calmeVo.GameStage;
import calmeVo.SoundManager;

import scene.Palette;
import scene.SceneUtils;
import scene.WidgetFactory;

import java.util.ArrayList;

import v3.Group;

import x3.Image;
import x3.Label;
import x3.Table;

import y3.ClickListener;

public class BakeryScreen extends Table {
    /**
     * Overwritten by every constructor call, so it refers to the most recently built screen.
     */
    public static BakeryScreen instance;
    public ShopPanel[] shops;
    public BakeryScreen(Group parent){
        instance = this;

        // during the early tutorial steps only the first shop is offered
        if (GameState.instance.getTutorial() > 2) {

            // Tutorial step 7 keeps a single panel only while the level index is 7 and the Dough
            // Mixer level is below 2: tutorial 7, level 7 and mixer level 1 gives one panel, and
            // mixer level 2 gives all six.
            if (GameState.instance.getTutorial() == 7) {
                if (LevelManager.instance.levelIndex == 7 && GameState.instance.getDoughmixerLevel() < 2) {
                    shops = new ShopPanel[1];
                } else {
                    shops = new ShopPanel[6];
                }
            } else {
                shops = new ShopPanel[6];
            }
        } else {
            // Any tutorial value of 2 or less builds just the Dough Mixer panel.
            shops = new ShopPanel[1];
        }


        parent.z0(this);
        o0(GameStage.viewWidth, GameStage.viewHeight / 1.35f);
        i0( GameStage.viewWidth / 2, (GameStage.viewHeight / 2) - 50, 1);
        WidgetFactory.newWrapper(this, K(1), M(1), 1, I(), y(), parent);

        // The if-chain below assigns both strings for each index 0 through 5, which covers every
        // index the array can hold.
        String type = "", title = "";

        for (int i = 0; i < shops.length; i++) {

            if (i == 0) {
                type = "doughmixer";
                title = "Dough Mixer";
            } else if (i == 1) {
                type = "bakery";
                title = "Bakery";
            } else if (i == 2) {
                type = "butcher";
                title = "Butcher Shop";
            } else if (i == 3) {
                type = "barbeque";
                title = "Barbeque";
            } else if (i == 4) {
                type = "creamery";
                title = "Creamery";
            } else if (i == 5) {
                type = "cheesery";
                title = "Cheesery";
            }

            // ShopPanel takes its level, cost and art from the type string alone, so the type must
            // match a case in its switches or level and cost read as 0.
            shops[i] = new ShopPanel(type, title);




            // V0 takes the panel, and the chained f call reads I() and y() from the inner panel
            // image rather than from the ShopPanel group.
            V0(shops[i]).f(shops[i].panel.I(), shops[i].panel.y()).h(5);
            shops[i].l0(0, 0);
            shops[i].f0(1);
            // The first argument to w3.Actions.g rises by 0.075 per panel, from 0 for the first
            // panel to 0.375 for the sixth.
            shops[i].k(w3.Actions.g(i * 0.075f, w3.Actions.A( 1, 1, 0.2f, q3.Interpolation.j)));
        }

    }

    /**
     * Reached only from the runnable queued by scheduleReset.
     */
    private void resetScreen() {
        W();
    }

    /**
     * The screen gets Touchable.disabled before the w3.Actions sequence whose final runnable calls
     * resetScreen.
     */
    public void scheduleReset() {
        q0(v3.Touchable.disabled);
        k(w3.Actions.C(
        w3.Actions.j(0.15f),
        w3.Actions.y(() -> resetScreen())));
    }

    /**
     * One shop tile keyed by its type string. The panel keeps no count of its own: every method
     * rereads GameState when it runs.
     */
    public class ShopPanel extends Group{
        public String type;
        public Image panel, popupImage, itemImage, coinImage;
        public Group upgradeGroup, purchaseGroup;
        public ArrayList<Image> stars = new ArrayList<Image>();
        public Group popup;
        public String title;
        public Label coinLabel;

        public Image background;
        /**
         * Build order matters. The panel comes first, popupImage is placed from the panel, and the
         * item, coin and label are placed from popupImage, so each anchor exists before it is
         * read.
         */
        public ShopPanel(String type, String title) {
            this.type = type;
            this.title = title;
            panel = WidgetFactory.createImage("pn_shop_1", this);
            panel.i0(panel.I() / 2, panel.y() / 2, 1);
            panel.f0(1);

            popupImage = WidgetFactory.createImage("popup_shop", this);
            popupImage.i0(panel.K(1), panel.M(1) + popupImage.y() / 2.25f, 1);

            itemImage = WidgetFactory.createImage(getItemImageName(), this);
            SceneUtils.placeScaled(itemImage, 0.65f);
            itemImage.i0(popupImage.K(1), popupImage.M(1) + 15, 1);

            coinImage = WidgetFactory.createImage("coin", this);
            SceneUtils.placeScaled(coinImage, 0.35f);
            coinImage.i0(popupImage.K(8) + 40, popupImage.M(4) + 35, 1);

            // Starts empty; updateVisibility fills in the cost text.
            coinLabel = WidgetFactory.createLabel("", 8, Palette.WHITE, 1 , coinImage.K(16) + 80, coinImage.M(1), 1, 150, itemImage.y(), this);

            // getMaxStars returns 5, so five slot images are created once here and later only
            // re-skinned by updateStars.
            for (int i = 0; i < getMaxStars(); i++) {
                stars.add(WidgetFactory.createImage("star_slot_small", this));
            }
            updateStars();


            WidgetFactory.createLabel(this.title, 1, Palette.WHITE, 1 , popupImage.K(1), popupImage.M(4) - 70,
            1, panel.I(), panel.y(), this);

            purchaseGroup = new Group();
            this.z0(purchaseGroup);
            purchaseGroup.i0(popupImage.K(1), popupImage.M(4) - 145, 1);
            purchaseGroup.f0(1);

            Image buttonPurchase = WidgetFactory.createImage("btn_green_square", purchaseGroup);
            buttonPurchase.i0(0, 0, 1);
            // The label text is chosen once, "Purchase" at level 0 and "Upgrade" otherwise, and it
            // is not rebuilt after a purchase.
            WidgetFactory.createLabel(getOwnedCount() == 0 ? "Purchase" : "Upgrade", 1, Palette.WHITE, 1 , buttonPurchase.K(1), buttonPurchase.M(1) + 3,
            1, buttonPurchase.I(), buttonPurchase.y(), purchaseGroup);

            // updateVisibility needs coinImage, coinLabel and purchaseGroup, and bindUpgradeTap
            // needs purchaseGroup, so both run only after those exist.
            updateVisibility();
            bindUpgradeTap();
        }

        /**
         * Last step of the background's close sequence. It gives purchaseGroup Touchable.enabled
         * again, reversing the Touchable.disabled set when buildPopup opened the popup.
         */
        private void dismissPopup() {
            background.W();
            purchaseGroup.q0(v3.Touchable.enabled);
        }

        /**
         * Last step of the popup's close sequence queued by enableDismiss.
         */
        private void clearPopup() {
            popup.W();
        }

        /**
         * Callback handed to RewardAdHelper by buildPopup; it closes the popup the same way a
         * background tap does.
         */
        private void resetPopup() {
            enableDismiss();
        }

        /**
         * Rebound at the end of each buildPopup because background is a new image each time. Only
         * button index 0 or below is accepted, and any other button returns false.
         */
        public void bindBackgroundTap() {
            background.m(new ClickListener() {
                @Override
                public boolean i(v3.InputEvent event, float x, float y, int b, int p) {
                    if (b <= 0) {
                        SoundManager.playClick();
                        enableDismiss();
                        return true;
                    }
                    return false;
                }
            });
        }


        /**
         * Bound once, in the constructor. The popup opens only below level 5, which keeps
         * buildPopup's image switch within its cases 0 to 4. At the cap, a qualifying tap still
         * returns true but does nothing.
         */
        public final void bindUpgradeTap() {
            purchaseGroup.m(new ClickListener() {
                @Override
                public boolean i(v3.InputEvent event, float x, float y, int b, int p) {
                    if (b <= 0) {
                        if (getOwnedCount() < getMaxStars()) {
                            SoundManager.playClick();
                            Analytics.instance.playButtonEffect(purchaseGroup);
                            buildPopup();
                            // Tutorial 2 reports any opening. Tutorial 7 reports only under the
                            // level-7, mixer-below-2 condition that limits the constructor to one
                            // panel.
                            if (GameState.instance.getTutorial() == 2) {
                                TutorialController.instance.onStoreItemOpened();
                            } else if (GameState.instance.getTutorial() == 7) {
                                if (LevelManager.instance.levelIndex == 7 && GameState.instance.getDoughmixerLevel() < 2) {
                                    TutorialController.instance.onUpgradeItemOpened();
                                }
                            }

                        }
                        return true;
                    }
                    return false;
                }
            });
        }

        /**
         * Raises the GameState level that matches type by one; an unknown type matches no case and
         * changes nothing.
         */
        public final void applyProduction() {
            switch (type) {
                case "doughmixer": GameState.instance.incrementDoughmixerLevel(); break;
                case "bakery": GameState.instance.incrementBakeryLevel(); break;
                case "butcher": GameState.instance.incrementButcherLevel(); break;
                case "barbeque": GameState.instance.incrementBarbequeLevel(); break;
                case "creamery": GameState.instance.incrementCreameryLevel(); break;
                case "cheesery": GameState.instance.incrementCheeseryLevel(); break;
            }
        }

        /**
         * Bound only when buildPopup found enough gold, yet the gold check runs again at tap time
         * against the current cost.
         */
        public void bindPurchase(Image buttonPurchase) {
            buttonPurchase.m(new ClickListener() {
                @Override
                public boolean i(v3.InputEvent event, float x, float y, int b, int p) {
                    if (b <= 0 && GameState.instance.getGold() >= getCostCount()) {
                        SoundManager.playCash();
                        enableDismiss();
                        StoreScreen.playFireworks(GameStage.getLayer(GameStage.Layer.ui));
                        // The cost is read here, before applyProduction raises the level, so the
                        // price charged is the one for the level shown.
                        GameState.instance.subtractGold(getCostCount());

                        applyProduction();
                        // These three refreshes read getOwnedCount, so they must follow
                        // applyProduction or they would show the old level.
                        refreshItemImage();
                        updateVisibility();
                        updateStars();
                        StoreScreen store = StoreScreen.instance;
                        // Needs StoreScreen.instance to be set; its startLabel receives the new
                        // gold total formatted by GameState.formatNumber.
                        RewardAdHelper.instance.fadeInCaptionAlt(store.startLabel, GameState.formatNumber(GameState.instance.getGold()));
                        ProgressTracker.instance.checkChicken();


                        if (GameState.instance.getTutorial() == 2) {
                            TutorialController.instance.onFactoryPurchased();
                        } else if (GameState.instance.getTutorial() == 7) {
                            if (LevelManager.instance.levelIndex == 7) {
                                // In tutorial 7 on level index 7, the upgrade is reported only
                                // while the tutorial controller is at step 3.
                                if (TutorialController.instance.step == 3) {
                                    TutorialController.instance.onFactoryUpgraded();
                                }
                            }
                        }


                        return true;
                    }
                    return false;
                }
            });
        }

        /**
         * Re-skins the existing itemImage with the name for the current level, then repeats the
         * constructor's 0.65 scale and offset.
         */
        public final void refreshItemImage() {
            SceneUtils.placeLabel(itemImage, getItemImageName()); SceneUtils.placeScaled(itemImage, 0.65f);
            itemImage.i0(popupImage.K(1), popupImage.M(1) + 15, 1);
        }

        /**
         * Stars whose index is below the owned level get the blue "on" art, and the rest get the
         * empty slot. With 5 stars the case 5 branch runs, putting star s at panel.K(1) - 4w +
         * 2w*s for star width w. With w = 20 that gives offsets -80, -40, 0, 40 and 80.
         */
        public final void updateStars() {
            float starX = 0;
            for (int s = 0; s < stars.size(); s++) {
                if (s < getOwnedCount()) {
                    SceneUtils.placeLabel(stars.get(s), "star_on_small_blue");
                } else {
                    SceneUtils.placeLabel(stars.get(s), "star_slot_small");
                }
                SceneUtils.placeScaled(stars.get(s), 1.15f);

                switch (stars.size()) {
                    case 3:
                        stars.get(s).i0(panel.K(1) - (stars.get(s).I() * 1.5f) + starX,
                        popupImage.M(4) - 25, 1);
                        starX += stars.get(s).I() * 1.5f;
                        break;
                    case 4:
                        stars.get(s).i0(panel.K(1) - (stars.get(s).I() * 2.25f) + starX,
                        popupImage.M(4) - 25, 1);
                        starX += stars.get(s).I() * 1.5f;
                        break;
                    case 5:
                        stars.get(s).i0(panel.K(1) - (stars.get(s).I() * 4f) + starX,
                        popupImage.M(4) - 25, 1);
                        starX += stars.get(s).I() * 2f;
                        break;
                }
            }
        }

        /**
         * An unknown type returns the empty string.
         */
        public final String getProductionHint() {
            String infoText = "";
            switch (type) {
                case "doughmixer": infoText = "Make more Flours"; break;
                case "bakery": infoText = "Make more Breads"; break;
                case "butcher": infoText = "Make more Meats"; break;
                case "barbeque": infoText = "Make more Hamburgers"; break;
                case "creamery": infoText = "Make more Creams"; break;
                case "cheesery": infoText = "Make more Cheeses"; break;
            }
            return infoText;
        }

        /**
         * Levels 0 and 1 both map to type + "_img". From level 2 on, the suffix is the level minus
         * 1, so a bakery at level 3 gives "bakery_img_2".
         */
        public final String getItemImageName() {
            return getOwnedCount() > 1 ? type + "_img_" + (getOwnedCount() - 1) : type + "_img";
        }

        /**
         * An unknown type reads as level 0.
         */
        public final int getOwnedCount() {
            switch (type) {
                case "doughmixer": return GameState.instance.getDoughmixerLevel();
                case "bakery": return GameState.instance.getBakeryLevel();
                case "butcher": return GameState.instance.getButcherLevel();
                case "barbeque": return GameState.instance.getBarbequeLevel();
                case "creamery": return GameState.instance.getCreameryLevel();
                case "cheesery": return GameState.instance.getCheeseryLevel();
                default: return 0;
            }
        }

        /**
         * Fixed cap shared by the star count, the upgrade guard and updateVisibility.
         */
        public int getMaxStars(){
            return 5;
        }

        /**
         * An unknown type costs 0.
         */
        public final int getCostCount() {
            switch (type) {
                case "doughmixer": return GameState.instance.getDoughmixerCost();
                case "bakery": return GameState.instance.getBakeryCost();
                case "butcher": return GameState.instance.getButcherCost();
                case "barbeque": return GameState.instance.getBarbequeCost();
                case "creamery": return GameState.instance.getCreameryCost();
                case "cheesery": return GameState.instance.getCheeseryCost();
                default: return 0;
            }
        }


        /**
         * Needs the background and popup fields set by buildPopup. Both get Touchable.disabled at
         * once, then each runs its own w3.Actions sequence, ending in dismissPopup or clearPopup.
         */
        public void enableDismiss() {
            ShopPanel shopPanel = this;
            background.q0(v3.Touchable.disabled);
            background.k(w3.Actions.C(w3.Actions.j(0.15f), w3.Actions.y(() -> shopPanel.dismissPopup())));
            popup.q0(v3.Touchable.disabled);
            popup.k(w3.Actions.C( w3.Actions.A(0, 0, 0.15f, q3.Interpolation.i), w3.Actions.y(() -> shopPanel.clearPopup())));
        }

        /**
         * Below the cap, the coin, cost label and purchase group get r0(true) and the label shows
         * the current cost. At the cap, all three get r0(false).
         */
        public final void updateVisibility() {
            if (getOwnedCount() < getMaxStars()) {
                coinImage.r0(true); coinLabel.r0(true); coinLabel.J0(getCostCount() + "");
                purchaseGroup.r0(true);
            } else {
                coinImage.r0(false); coinLabel.r0(false); purchaseGroup.r0(false);
            }
        }

        /**
         * Creates a fresh background, popup and upgradeGroup on the ui layer on each call,
         * overwriting the fields. Enough gold wires the button to bindPurchase. Otherwise the
         * label gets r0(false), a gold_reward image is added, and the button goes to
         * RewardAdHelper with resetPopup as its callback.
         */
        public void buildPopup() {

            ShopPanel shopPanel = this;

            Group dialogParent = GameStage.getLayer(GameStage.Layer.ui);
            background = WidgetFactory.createImage("bgblack", dialogParent);
            background.o0( GameStage.viewWidth,  GameStage.viewHeight);
            background.i0( GameStage.viewWidth / 2, GameStage.viewHeight / 2, 1);
            background.b0(Palette.TRANSPARENT);
            background.k(w3.Actions.d(Palette.grayWithAlpha(1.0f, 0.8f), 0.15f));

            popup = new Group();
            dialogParent.z0(popup);
            popup.l0(0, 0);
            popup.i0(GameStage.viewWidth / 2, GameStage.viewHeight / 2, 1);
            popup.f0(1);
            popup.k(w3.Actions.A( 1, 1, 0.15f, q3.Interpolation.j));

            v3.Actor smallPanel = WidgetFactory.createImage("pn_small", popup);
            smallPanel.i0( 0, 0, 1);

            v3.Actor smallPopup = WidgetFactory.createImage("popup_small", popup);
            smallPopup.i0(smallPanel.K(1), smallPanel.M(1) + 80, 1);

            v3.Actor titlePanel = WidgetFactory.createImage("pn_title", popup);
            titlePanel.i0(smallPanel.K(1), smallPanel.M(2) + 15, 1);
            WidgetFactory.createLabel(this.title, 1, Palette.WHITE, 1.25f, titlePanel.K(1), titlePanel.M(1) + 5, 1, titlePanel.I(), titlePanel.y(), popup);

            v3.Actor itemImage = null;
            // Only levels 0 to 4 have cases, and bindUpgradeTap opens the popup only below level
            // 5. For example, a bakery at level 2 picks "bakery_img_2".
            switch (getOwnedCount()) {
                case 0: itemImage = WidgetFactory.createImage(type + "_img", popup); break;
                case 1: itemImage = WidgetFactory.createImage(type + "_img_1", popup); break;
                case 2: itemImage = WidgetFactory.createImage(type + "_img_2", popup); break;
                case 3: itemImage = WidgetFactory.createImage(type + "_img_3", popup); break;
                case 4: itemImage = WidgetFactory.createImage(type + "_img_4", popup); break;
            }
            SceneUtils.placeScaled(itemImage, 0.65f);
            itemImage.i0(smallPopup.K(1), smallPopup.M(1) + 20, 1);

            v3.Actor priceLabel = WidgetFactory.createLabel(getCostCount() + "", 1, Palette.WHITE, 1 , itemImage.K(1) + 15,
            smallPopup.M(4) + 30, 1, 150, 150, popup);

            v3.Actor coin = WidgetFactory.createImage("coin", popup);
            SceneUtils.placeScaled(coin, 0.375f);
            coin.i0(priceLabel.K(8) + 5, priceLabel.M(1), 1);

            WidgetFactory.createLabel(getProductionHint(), 1, Palette.WHITE, 1, smallPopup.K(1), smallPopup.M(4) - 25,
            1, smallPopup.I(), 100, popup);

            upgradeGroup = new Group();
            popup.z0(upgradeGroup);
            upgradeGroup.f0(1);

            Image buttonUpgrade = WidgetFactory.createImage("btn_green_square", upgradeGroup);
            buttonUpgrade.i0(0, 0, 1);
            buttonUpgrade.f0(1);

            v3.Actor buttonLabel = WidgetFactory.createLabel(getOwnedCount() == 0 ? "Purchase" : "Upgrade", 1, Palette.WHITE, 0.9f,
            buttonUpgrade.K(1), buttonUpgrade.M(1) + 2, 1, buttonUpgrade.I(), buttonUpgrade.y(), upgradeGroup);


            buttonLabel.q0(v3.Touchable.disabled);


            upgradeGroup.i0(smallPanel.K(1), smallPanel.M(4) + buttonUpgrade.y() / 1.5f, 1);


            // The test is >=, so gold 150 against cost 150 wires the purchase, while gold 100
            // builds the reward branch.
            if (GameState.instance.getGold() >= getCostCount()) {
                bindPurchase(buttonUpgrade);
            } else {
                buttonLabel.r0(false);


                v3.Actor adImage = WidgetFactory.createImage("gold_reward", upgradeGroup);
                SceneUtils.placeScaled(adImage, 0.4f);
                adImage.i0(0, 0, 1);
                adImage.f0(1);
                adImage.q0(v3.Touchable.disabled);


                ShopPanel shopPanel2 = shopPanel;
                StoreScreen store = StoreScreen.instance;
                RewardAdHelper.instance.onPrimaryVideoClick(buttonUpgrade, store.startLabel, store.startPanel, () -> {
                    shopPanel2.resetPopup();
                });
            }




            // purchaseGroup stays at Touchable.disabled while the popup is open; dismissPopup is
            // where it is set back to enabled.
            purchaseGroup.q0(v3.Touchable.disabled);


            background.q0(v3.Touchable.enabled);
            bindBackgroundTap();
        }

    }
}
