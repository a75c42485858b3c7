/*
 * Builds a shop screen of fifteen booster offers in five kinds of three, each a BoosterItem that
 * works out from its index, together with GameState values, whether it is unlocked, what it costs,
 * which currency it takes and how many boosters it grants. Clicking an unlocked item's price
 * button opens a popup on the UI layer over a dim backdrop; the popup shows current stock and
 * either binds a purchase listener or, when funds fall short, hands the button to RewardAdHelper.
 * A purchase subtracts the price in GameState, adds the boosters, refreshes the StoreScreen
 * balance caption and closes the popup. State is shared through the static instance fields of
 * GameState, StoreScreen, RewardAdHelper, ProgressTracker and this class, so those must be set
 * before items are built or clicked.
 */
package shop;

import app.RewardAdHelper;

import scene.Fonts;
import scene.Palette;
import scene.SceneUtils;
import scene.WidgetFactory;

import app.ProgressTracker;

import app.levelcomplete.StoreScreen;

import game.GameState;

import calmeVo.GameStage;
import calmeVo.SoundManager;

import analytics.Analytics;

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
 * Lays out the items in index order; the static instance is overwritten by each new screen, so it
 * refers to the most recently built one.
 */
public class BoostScreen extends Table {
    /**
     * Holds fifteen entries after construction, stored so that boosters[i].index equals i.
     */
    public BoosterItem[] boosters;
    public static BoostScreen instance;

    public BoostScreen(Group parent){
        // The array length drives the loop below, while every switch in BoosterItem covers only
        // indexes 0 to 14; a larger array would give the extra items the switch defaults (price 0,
        // stock 0, unlocked, diamond currency, no boost added).
        boosters = new BoosterItem[15];
        instance = this;
        parent.z0(this);

        // The second size argument is the view height divided by 1.25, that is 80% of it; a view
        // height of 1000 gives 800.
        o0(GameStage.viewWidth, GameStage.viewHeight / 1.25f);
        i0(GameStage.viewWidth / 2, GameStage.viewHeight / 2 - 50, 1);

        WidgetFactory.newWrapper(this,K(1),
            M(1),1,
            I(),y(),parent).i1();

        // Java requires these locals to be assigned before use; every index 0 to 14 hits a case
        // below, so these starting values are always overwritten.
        String name = "Time Freeze", id = "time_freeze";
        int amount = 3;
        // Indexes come in groups of three per booster kind: 0-2 rewinding, 3-5 freeze, 6-8 animal
        // speed-up, 9-11 machine speed-up, 12-14 revive. The amount set here must match what
        // applyBoost adds for the same index; for example, index 7 shows x6 and adds 6.
        for (int i = 0; i < boosters.length; i++) {
            switch (i) {
                case 0:
                    name = "Time Rewinding";
                    id = "time_rewinding";
                    amount = 1;
                    break;

                case 1:
                case 2:
                    name = "Time Rewinding";
                    id = "time_rewinding";
                    amount = 5;
                    break;

                case 3:
                    name = "Time Freeze";
                    id = "time_freeze";
                    amount = 3;
                    break;

                case 4:
                case 5:
                    name = "Time Freeze";
                    id = "time_freeze";
                    amount = 6;
                    break;

                case 6:
                case 8:
                    name = "Animal Speed-up";
                    id = "animal_speedup";
                    amount = 3;
                    break;

                case 7:
                    name = "Animal Speed-up";
                    id = "animal_speedup";
                    amount = 6;
                    break;

                case 9:
                case 11:
                    name = "Machine Speed-up";
                    id = "machine_speedup";
                    amount = 3;
                    break;

                case 10:
                    name = "Machine Speed-up";
                    id = "machine_speedup";
                    amount = 6;
                    break;

                case 12:
                case 14:
                    name = "Animal Revive";
                    id = "animal_revive";
                    amount = 3;
                    break;

                case 13:
                    name = "Animal Revive";
                    id = "animal_revive";
                    amount = 6;
                    break;

            }
            // The id becomes the item's icon image name, and the amount picks the quantity image;
            // amount 6 loads "x6".
            boosters[i] = new BoosterItem( id, name, i, amount);
            V0(boosters[i]).f(boosters[i].panel.I(),boosters[i].panel.y()).h(30);
            if (i == 8) { // break the layout after the ninth item
                j1();
            }

            boosters[i].l0(0f, 0f);
            boosters[i].f0(1);
            // The first argument grows by 0.05 per index, so item 0 gets 0 and item 14 gets 0.7.
            boosters[i].k(    Actions.g(0.05f * i,
                Actions.A(1f, 1f, 0.2f, Interpolation.j)
            ));
        }

    }

    /**
     * Touchable.disabled is applied before the action sequence starts, so the screen takes no
     * input while it runs; onFadeOutDone is the final step of that sequence.
     */
    public void fadeOutBoosters() {
        q0(Touchable.disabled);
        k(Actions.C(
            Actions.j(.15f),
            Actions.y(this::onFadeOutDone)
        ));
    }

    /**
     * Called only as the last step of the sequence queued by fadeOutBoosters.
     */
    private void onFadeOutDone(){W();}


    /**
     * A non-static inner class, so each item belongs to a BoostScreen. All per-index rules live in
     * its switches and must be kept in step with the table in the constructor above.
     */
    public class BoosterItem extends Group {
        public String iconName;
        public String title;
        public int index;  // Booster index
        public int amount;  // Amount

        /**
         * priceButton is built in the constructor; popup stays null until showPanel runs and is
         * replaced on each call.
         */
        public Group priceButton, popup;
        /**
         * dimBackground, like popup, is created by showPanel, so fadeOutPanel and the backdrop
         * listener depend on showPanel having run first.
         */
        public Image panel, dimBackground;

        /**
         * Holds the price when the item is unlocked and the getLevelText string when it is locked;
         * currencyIcon stays null for locked items.
         */
        public Label priceLabel;
        public Image currencyIcon;

        public BoosterItem(String img, String name, int i, int amount) {
            iconName = img;
            title = name;
            index = i;
            this.amount = amount;

            panel = WidgetFactory.createImage("pn_shop", this);
            panel.i0(panel.I() / 2, panel.y() / 2, 1);
            panel.f0(1);

            Image shopIcon = WidgetFactory.createImage(img, this);
            shopIcon.i0(panel.K(1), panel.M(1) + 40, 1);

            // Because the amount picks the image name, every amount used needs a matching image
            // such as "x3" or "x6".
            Image quantity = WidgetFactory.createImage("x" + this.amount, this);
            quantity.i0(shopIcon.K(16) - quantity.I() / 1.5f, shopIcon.M(4) + quantity.y() / 1.5f, 1);

            WidgetFactory.newLabel(Fonts.font2, title, 1, Palette.BROWN, .8f, shopIcon.K(1), shopIcon.M(4) - 15, 1, panel.I(), panel.y(), this);

            z0(priceButton = new Group());
            priceButton.i0(panel.K(1), panel.M(4) + 20, 1);
            priceButton.f0(1);
            // The unlock state is read once here, so a locked item keeps its locked look until a
            // new BoosterItem is built, although bindItemClick checks isUnlocked again on each
            // click.
            if (isUnlocked()) {
                // Green Button
                Image greenButton = WidgetFactory.createImage("btn_green_square", priceButton);
                greenButton.i0(0f, 0f, 1);

                if (usesDiamond()) {  // Diamond items
                    // getPrice() + "" turns the int into text; index 0 shows "80" and index 4
                    // shows "150".
                    priceLabel = WidgetFactory.createLabel(getPrice() + "", 1, Palette.WHITE, 1.1f,
                        greenButton.K(1) - 10,
                        greenButton.M(1), 1,
                        greenButton.I() / 1.5f, greenButton.y(), priceButton);
                    // Diamond icon
                    currencyIcon = WidgetFactory.createImage("diamond_s", priceButton);
                    SceneUtils.placeScaled(currencyIcon, 0.75f);
                    currencyIcon.i0(priceLabel.K(16) - 14, priceLabel.M(1), 1);
                } else {  // Gold items
                    priceLabel = WidgetFactory.createLabel(getPrice() + "", 1, Palette.WHITE, 1.0f,
                        greenButton.K(1) - 10,
                        greenButton.M(1), 1,
                        greenButton.I() / 1.5f, greenButton.y(), priceButton);
                    // Coin icon
                    currencyIcon = WidgetFactory.createImage("coin_s", priceButton);
                    SceneUtils.placeScaled(currencyIcon, 0.75f);
                    currencyIcon.i0(priceLabel.K(16) - 3, priceLabel.M(1), 1);
                }
            } else {
                // A locked item gets the same button image, the gray tint below and the
                // getLevelText string. Indexes 0 to 2 have no case in getLevelText, so their label
                // text would be empty.
                Image greenButton = WidgetFactory.createImage("btn_green_square", priceButton);
                greenButton.i0(0f, 0f, 1);
                // Gray overlay
                greenButton.b0(Palette.grayWithAlpha(.6f, 1));
                // Locked text
                priceLabel = WidgetFactory.createLabel(getLevelText(), 1, Palette.WHITE, 1.f,
                    greenButton.K(1),
                    greenButton.M(1), 1,
                    greenButton.I() / 1.5f, greenButton.y(), priceButton);
            }

            // The listener is bound whether or not the item is unlocked, because it rechecks
            // isUnlocked on every click.
            bindItemClick();
        }

        // ----- Unlock state -----
        public final String getLevelText() {
            // Shows one more than the threshold field that isUnlocked compares against for the
            // same group; rowCount 5 gives "Level 6". Indexes 0 to 2, and any index outside 3 to
            // 14, keep the empty text.
            String LEVEL = "";
            switch (index) {
                case 3: case 4: case 5:
                    LEVEL = "Level " + (GameState.instance.rowCount + 1);
                    break;
                case 6: case 7: case 8:
                    LEVEL = "Level " + (GameState.instance.colCount + 1);
                    break;
                case 9: case 10: case 11:
                    LEVEL = "Level " + (GameState.instance.gridSizeX + 1);
                    break;
                case 12: case 13: case 14:
                    LEVEL = "Level " + (GameState.instance.gridSizeY + 1);
                    break;
            }
            return LEVEL;
        }

        public final boolean usesDiamond() {
            // Gold is charged only for the last item of each group of three (2, 5, 8, 11, 14);
            // every other index, including out-of-range ones, pays in diamonds.
            return switch (index) {
                case 2, 5, 8, 11, 14 -> false;
                default -> true;
            };
        }

        public final int getStock() {
            // Reads the player's current count of the group's booster kind from GameState, so all
            // three items of a group show the same stock in showPanel.
            return switch (index) {
                case 0, 1, 2 -> GameState.instance.getTimeRewinding();
                case 3, 4, 5 -> GameState.instance.getTimeFreeze();
                case 6, 7, 8 -> GameState.instance.getAnimalSpeedup();
                case 9, 10, 11 -> GameState.instance.getMachineSpeedup();
                case 12, 13, 14 -> GameState.instance.getAnimalRevive();
                default -> 0;
            };
        }

        public final boolean isUnlocked() {
            // Compares GameState.getLevel() with a per-group threshold field using >=, so an item
            // is unlocked at exactly that level; with colCount 4, the animal speed-up items unlock
            // at level 4. Indexes 0 to 2 compare against spare.
            return switch (index) {
                case 0, 1, 2 -> GameState.instance.getLevel() >= GameState.instance.spare;
                case 3, 4, 5 -> GameState.instance.getLevel() >= GameState.instance.rowCount;
                case 6, 7, 8 -> GameState.instance.getLevel() >= GameState.instance.colCount;
                case 9, 10, 11 -> GameState.instance.getLevel() >= GameState.instance.gridSizeX;
                case 12, 13, 14 -> GameState.instance.getLevel() >= GameState.instance.gridSizeY;
                default -> true;
            };
        }

        // ----- Pricing -----
        public final int getPrice() {
            // Diamond prices range from 80 to 450, and the gold items cost 10000, 15000, 25000,
            // 35000 and 45000. The currency charged comes from usesDiamond, not from this table.
            return switch (index) {
                case 0 -> 80;       // 1 rewind
                case 1 -> 100;      // 5 rewinds
                case 2 -> 10000;    // gold
                case 3 -> 100;      // 3 freezes
                case 4 -> 150;
                case 5 -> 15000;    // gold
                case 6 -> 200;
                case 7 -> 250;
                case 8 -> 25000;    // gold
                case 9 -> 300;
                case 10 -> 350;
                case 11 -> 35000;   // gold
                case 12 -> 400;
                case 13 -> 450;
                case 14 -> 45000;   // gold
                default -> 0;
            };
        }

        public final void applyBoost() {
            // Adds the same counts the constructor shows in the quantity image; index 2 adds 5
            // time rewindings. An index outside 0 to 14 adds nothing.
            switch (index) {
                case 0 -> GameState.instance.addTimeRewinding(1);
                case 1 -> GameState.instance.addTimeRewinding(5);
                case 2 -> GameState.instance.addTimeRewinding(5);
                case 3 -> GameState.instance.addTimeFreeze(3);
                case 4 -> GameState.instance.addTimeFreeze(6);
                case 5 -> GameState.instance.addTimeFreeze(6);
                case 6 -> GameState.instance.addAnimalSpeedup(3);
                case 7 -> GameState.instance.addAnimalSpeedup(6);
                case 8 -> GameState.instance.addAnimalSpeedup(3);
                case 9 -> GameState.instance.addMachineSpeedup(3);
                case 10 -> GameState.instance.addMachineSpeedup(6);
                case 11 -> GameState.instance.addMachineSpeedup(3);
                case 12 -> GameState.instance.addAnimalRevive(3);
                case 13 -> GameState.instance.addAnimalRevive(6);
                case 14 -> GameState.instance.addAnimalRevive(3);
            }
        }

        // ----- Popup -----
        public void showPanel() {
            // Every call builds a new backdrop and popup on the UI layer instead of reusing
            // earlier ones. priceButton is given Touchable.disabled at the end, so the same item
            // cannot open a second popup while this one is up.
            Group popupLayer = GameStage.getLayer(GameStage.Layer.ui);
            dimBackground = WidgetFactory.createImage("bgblack", popupLayer);
            dimBackground.o0(GameStage.viewWidth, GameStage.viewHeight);
            dimBackground.i0(GameStage.viewWidth / 2, GameStage.viewHeight / 2, 1);
            dimBackground.b0(Palette.TRANSPARENT);
            dimBackground.k(Actions.d( Palette.grayWithAlpha(1,.8f), 0.15f));

            popup = new Group();
            popupLayer.z0(popup);
            popup.l0(0f, 0f);
            popup.i0(GameStage.viewWidth / 2, GameStage.viewHeight / 2, 1);
            popup.f0(1);
            popup.k(Actions.A(1.f, 1.f, 0.15f, Interpolation.j));

            Image pShop = WidgetFactory.createImage("pn_shop", popup);
            pShop.i0(0, 0, 1);

            Image popupBoostIcon = WidgetFactory.createImage(iconName, popup);
            SceneUtils.placeScaled(popupBoostIcon, 1);
            popupBoostIcon.i0(pShop.K(1), pShop.M(1) + 40, 1);

            Image quantity = WidgetFactory.createImage("x" + amount, popup);
            quantity.i0(popupBoostIcon.K(16) - quantity.I() / 1.5f, popupBoostIcon.M(4) + quantity.y() / 1.5f, 1);

            // Loads "icon_" plus the icon name, for example "icon_time_freeze", so each booster id
            // needs a matching description image.
            Image popupBoosterIconDesc = WidgetFactory.createImage("icon_" + iconName, popup);
            popupBoosterIconDesc.i0(pShop.K(1), pShop.M(1) + 225, 1);
            popupBoosterIconDesc.f0(1);

            Image storeQuantityIcon = WidgetFactory.createImage("booster_quantity", popup);
            storeQuantityIcon.i0(popupBoosterIconDesc.K(16),
                popupBoosterIconDesc.M(4), 1);

            // Stock is read once, when the popup opens; a purchase closes the popup, so the number
            // shown is never stale on screen.
            WidgetFactory.newLabel(Fonts.font2, getStock() + "", 1, Palette.BROWN, .8f,
                storeQuantityIcon.K(1), storeQuantityIcon.M(1) , 1,
                storeQuantityIcon.I(), storeQuantityIcon.y(), popup);

            // ----- BUY BUTTON -----
            Group purchaseBtn = new Group();
            popup.z0(purchaseBtn);
            purchaseBtn.f0(1);

            Image greenButton = WidgetFactory.createImage("btn_green_square", purchaseBtn);
            greenButton.i0(0f, 0f, 1);
            greenButton.f0(1);

            Label purchaseText = WidgetFactory.createLabel("Purchase", 1, Palette.WHITE, 1.1f,
                greenButton.K(1), greenButton.M(1) + 2,
                1,
                greenButton.I() , greenButton.y(), purchaseBtn);

            // Touchable.disabled on the text leaves clicks to greenButton, which carries the
            // listeners.
            purchaseText.q0(Touchable.disabled);

            purchaseBtn.i0(
                pShop.K(1),
                pShop.M(4) + greenButton.y() / 1.5f,
                1
            );

            // This funds check only decides how the button is wired. A large enough balance binds
            // bindBuyListener; otherwise the button goes to RewardAdHelper with the matching
            // StoreScreen label and panel. For example, a 100-diamond item with 90 diamonds takes
            // the diamond_reward route.
            int price = getPrice();
            if (usesDiamond()) {
                if (GameState.instance.getDiamond() >= price) {
                    bindBuyListener(greenButton);
                } else {
                    purchaseText.r0(false);
                    Image reward = WidgetFactory.createImage("diamond_reward", purchaseBtn);
                    SceneUtils.placeScaled(reward, .4f);
                    reward.i0(0f, 0f, 1);
                    reward.f0(1);
                    reward.q0(Touchable.disabled);

                    // Needs StoreScreen.instance to be set. The diamond route uses
                    // onSecondaryVideoClick with diamondLabel and diamondPanel, while the gold
                    // route below uses onPrimaryVideoClick with startLabel and startPanel.
                    RewardAdHelper.instance.onSecondaryVideoClick(
                        greenButton,
                        StoreScreen.instance.diamondLabel,
                        StoreScreen.instance.diamondPanel,
                        this::onDiamondRewardClosed
                    );
                }
            } else {
                if (GameState.instance.getGold() >= price) {
                    bindBuyListener(greenButton);
                } else {
                    purchaseText.r0(false);
                    Image reward = WidgetFactory.createImage("gold_reward", purchaseBtn);
                    SceneUtils.placeScaled(reward, .4f);
                    reward.i0(0f, 0f, 1);
                    reward.f0(1);
                    reward.q0(Touchable.disabled);

                    RewardAdHelper.instance.onPrimaryVideoClick(
                        greenButton,
                        StoreScreen.instance.startLabel,
                        StoreScreen.instance.startPanel,
                        this::onGoldRewardClosed
                    );
                }
            }
            // priceButton is re-enabled only in onDimFadeDone, so the item stays closed to clicks
            // until the backdrop's closing sequence finishes.
            priceButton.q0(Touchable.disabled);
            dimBackground.q0(Touchable.enabled);
            bindBackdropClose();
        }


        /**
         * Needs showPanel to have run, since dimBackground and popup are set there. Both get
         * Touchable.disabled before their 0.15-second sequences, so a second click cannot start
         * another close; each sequence ends in its own callback.
         */
        public void fadeOutPanel() {
            dimBackground.q0(Touchable.disabled);
            dimBackground.k(Actions.C(
                Actions.j(.15f),
                Actions.y(this::onDimFadeDone)
            ));
            popup.q0(Touchable.disabled);
            popup.k(Actions.C(
                Actions.A(0f, 0f, 0.15f, Interpolation.i),
                Actions.y(this::onPanelFadeDone)
            ));
        }

        /**
         * Restoring priceButton here means the item can be opened again only after the backdrop's
         * sequence ends.
         */
        private void onDimFadeDone(){dimBackground.W(); priceButton. q0(Touchable.enabled);}
        private void onPanelFadeDone(){popup.W();}

        public void bindBackdropClose() {
            dimBackground.m(new ClickListener() {
                @Override
                public boolean i(InputEvent event, float x, float y, int pointer, int button) {
                    // Only pointer 0 is handled; other pointers return false and leave the popup
                    // open.
                    if (pointer > 0) return false;
                    SoundManager.playClick();
                    fadeOutPanel();
                    return true;
                }
            });
        }

        // ----- Purchase if funds are sufficient -----
        public void bindBuyListener(Image greenButton) {
            greenButton.m(new ClickListener() {
                @Override
                public boolean i(InputEvent event, float x, float y, int pointer, int button) {
                    // Funds are checked again here because showPanel checked them only once, when
                    // wiring the button. If the balance has dropped since then, the click returns
                    // false and nothing is charged.
                    if (pointer > 0) return false;
                    if (usesDiamond()) {
                        if (GameState.instance.getDiamond() >= getPrice()) {
                            SoundManager.playCash();
                            fadeOutPanel();
                            StoreScreen.playFireworks(GameStage.getLayer(GameStage.Layer.ui));

                            // The popup starts closing before the balance changes. The charge, the
                            // boost and the caption update then run in that order, so the caption
                            // shows the balance after subtraction; 500 diamonds minus a 150 price
                            // shows 350.
                            GameState.instance.subtractDiamond(getPrice());
                            applyBoost();
                            RewardAdHelper.instance.fadeInCaption(StoreScreen.instance.diamondLabel, GameState.formatNumber(GameState.instance.getDiamond()));
                            // Runs after every successful purchase in either currency, once the
                            // boost has been added.
                            ProgressTracker.instance.checkChicken();
                            return true;
                        }
                    } else {
                        if (GameState.instance.getGold() >= getPrice()) {
                            SoundManager.playCash();
                            fadeOutPanel();
                            StoreScreen.playFireworks(GameStage.getLayer(GameStage.Layer.ui));

                            GameState.instance.subtractGold(getPrice());
                            applyBoost();
                            // Mirrors the diamond path but updates startLabel through
                            // fadeInCaptionAlt with the gold balance.
                            RewardAdHelper.instance.fadeInCaptionAlt(StoreScreen.instance.startLabel, GameState.formatNumber(GameState.instance.getGold()));
                            ProgressTracker.instance.checkChicken();
                            return true;
                        }
                    }
                    return false;
                }
            });
        }

        public final void bindItemClick() {
            priceButton.m(new ClickListener() {
                @Override
                public boolean i(InputEvent event, float x, float y, int pointer, int button) {
                    if (pointer > 0) return false;
                    // Because isUnlocked is checked on each click, a locked item ignores clicks
                    // without a sound and becomes usable as soon as its level threshold is
                    // reached.
                    if (!isUnlocked()) return false;
                    SoundManager.playClick();
                    Analytics.instance.playButtonEffect(priceButton);
                    showPanel();
                    return true;
                }
            });
        }

        /**
         * Passed to RewardAdHelper from showPanel. Like onGoldRewardClosed, it only calls
         * fadeOutPanel, so the popup built by showPanel must still exist when it runs.
         */
        private void onDiamondRewardClosed() {
            fadeOutPanel();
        }

        private void onGoldRewardClosed() {
            fadeOutPanel();
        }
    }
}
