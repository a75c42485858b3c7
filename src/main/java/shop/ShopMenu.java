/*
 * Builds a table of four upgrade cards, one each for water pump, warehouse, truck and cage, and
 * registers itself as the static instance. Each ShopItem keys every lookup on its type string,
 * reading level, max level and price from GameState. Tapping a card's Upgrade button runs
 * showPanel, which creates a dimmer and a modal panel on the ui layer. If gold suffices, the
 * purchase listener deducts the cost, applies the upgrade and refreshes the card. Otherwise the
 * button is handed to RewardAdHelper for a reward video whose callback closes the panel. dimmer
 * and upgradePanel exist only after showPanel, so hidePanel and addDimmerListener depend on it
 * having run.
 */
package shop;

import app.RewardAdHelper;

import scene.Palette;
import scene.SceneUtils;
import scene.WidgetFactory;

import app.levelcomplete.StoreScreen;

import calmeVo.GameStage;
import calmeVo.SoundManager;

import game.GameState;

import analytics.Analytics;

import java.util.ArrayList;

import q3.Interpolation;
import v3.Actor;
import v3.Group;
import v3.InputEvent;
import v3.Touchable;
import w3.Actions;
import x3.Image;
import x3.Label;
import x3.Table;
import y3.ClickListener;
import com.badlogic.gdx.utils.Align;

public class ShopMenu extends Table {
    public static ShopMenu instance;

    /**
     * Filled by the constructor in index order: 0 water pump, 1 warehouse, 2 truck, 3 cage.
     */
    public ShopItem[] items = new ShopItem[4];

    public class ShopItem extends Group {
        public String type;
        public String title;

        public Image panel;
        public Image popup;
        public Image icon;
        public Image coin;
        public Label costLabel;

        /**
         * One slot per possible level, sized by getMaxLevel at construction, so 4 for most types
         * and 3 for cage.
         */
        public ArrayList<Image> stars = new ArrayList<Image>();

        public Group upgradeGroup;

        /**
         * Recreated by every showPanel call and detached again by onDimmerClicked.
         */
        public Image dimmer;
        public Group upgradePanel;

        public ShopItem(String type, String title) {
            this.type = type;
            this.title = title;

            panel = WidgetFactory.createImage("pn_shop_1", this);
            panel.setPosition(panel.getWidth()/2, panel.getHeight()/2, Align.center);
            panel.setOrigin(Align.center);

            popup = WidgetFactory.createImage("popup_shop", this);
            popup.setPosition(panel.getX(Align.center), panel.getY(Align.center) + popup.getHeight()/2.25f, Align.center);

            icon = WidgetFactory.createImage(getIconName(), this);

            if(!type.equals("cage")) {
                SceneUtils.placeScaled(icon, 0.65f);
            }
            else {
                SceneUtils.placeScaled(icon, 0.85f);
            }

            icon.setPosition(popup.getX(Align.center), popup.getY(Align.center) + 10, Align.center);

            coin = WidgetFactory.createImage("coin", this);
            SceneUtils.placeScaled(coin, 0.35f);
            coin.setPosition(popup.getX(Align.left) + 40, popup.getY(Align.bottom) + 35, Align.center);

            // Created with empty text; refreshButtons fills in the price, or hides the label once
            // the item is maxed.
            costLabel = WidgetFactory.createLabel("", Align.left, Palette.WHITE, 1.0f, coin.getX(Align.right) + 80, coin.getY(Align.center), Align.center
                    , 150, icon.getHeight(), this);

            int cnt = getMaxLevel(type);

            for(int i=0; i<cnt; i++) {
                Image star = WidgetFactory.createImage("star_slot_small", this);
                stars.add(star);
            }

            layoutStars();

            WidgetFactory.createLabel(title, Align.center, Palette.WHITE, 1.0f, popup.getX(Align.center), popup.getY(Align.bottom) - 70, Align.center, panel.getWidth(), panel.getHeight(), this);

            upgradeGroup = new Group();
            this.addActor(upgradeGroup);
            upgradeGroup.setPosition(popup.getX(Align.center), popup.getY(Align.bottom) - 145, Align.center);
            upgradeGroup.setOrigin(Align.center);
            Actor btn = WidgetFactory.createImage("btn_green_square", upgradeGroup);
            btn.setPosition(0, 0, Align.center);
            WidgetFactory.createLabel("Upgrade", Align.center, Palette.WHITE, 1.0f, btn.getX(Align.center), btn.getY(Align.center) + 3, Align.center, btn.getWidth(), btn.getHeight(), upgradeGroup);

            refreshButtons();

            addUpgradeListener();
        }

        /**
         * Besides removing the dimmer, re-enables the card's Upgrade button, which showPanel
         * disabled so a second panel could not open.
         */
        private void onDimmerClicked() {
            dimmer.remove();
            upgradeGroup.setTouchable(Touchable.enabled);
        }

        private void hideUpgradePanel() {
            upgradePanel.remove();
        }

        private void closeMenu() {
            hidePanel();
        }

        /**
         * Tapping anywhere on the dimmer outside the panel closes the upgrade panel; only the
         * primary pointer counts.
         */
        public void addDimmerListener() {
            dimmer.addListener(new ClickListener() {
                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    if (pointer > 0) {
                        return false;
                    }
                    SoundManager.playClick();
                    hidePanel();
                    return true;
                }
            });
        }

        /**
         * Opens the panel only while below max level. The touch is still claimed at max level,
         * though refreshButtons has hidden the button by then.
         */
        public final void addUpgradeListener() {
            upgradeGroup.addListener(new ClickListener() {
                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    if (pointer > 0) {
                        return false;
                    }
                    if(getLevel() < getMaxLevel(type)) {
                        SoundManager.playClick();
                        Analytics.instance.playButtonEffect(upgradeGroup);
                        showPanel();
                    }
                    return true;
                }
            });
        }

        /**
         * Advances the GameState level for this card's type and runs that type's follow-up, such
         * as extending the warehouse or unlocking truck slots. Unknown types do nothing.
         */
        public final void applyUpgrade() {
            switch (type) {
                case "waterpump": {
                    GameState.instance.incrementWaterpumpLevel();
                    app.ProgressTracker.instance.checkFishery();
                } break;
                case "cage": {
                    GameState.instance.incrementCage();
                } break;
                case "collecttable": {
                    GameState.instance.incrementWarehouseLevel();
                    GameState.instance.upgradeWarehouseLength();
                } break;
                case "truck": {
                    GameState.instance.incrementTruckLevel();
                    GameState.instance.unlockSlotsByTruckLevel();
                } break;
            }
        }

        /**
         * Gold is checked again at tap time. If it is short, false is returned and nothing is
         * spent. On success the cost is read both for the check and the deduction before
         * applyUpgrade runs, and the icon, buttons and stars are refreshed afterwards so they show
         * the new level.
         */
        public void addPurchaseListener(final Image btn) {
            btn.addListener(new ClickListener() {
                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    if (pointer > 0) {
                        return false;
                    }
                    if(GameState.instance.getGold() >= getUpgradeCost()) {
                        SoundManager.playCash();
                        hidePanel();
                        StoreScreen.playFireworks(GameStage.getLayer(GameStage.Layer.ui));
                        GameState.instance.subtractGold(getUpgradeCost());
                        applyUpgrade();
                        refreshIcon();
                        refreshButtons();
                        layoutStars();
                        RewardAdHelper.instance.fadeInCaptionAlt(StoreScreen.instance.startLabel, GameState.formatNumber(GameState.instance.getGold()));
                        app.ProgressTracker.instance.checkChicken();
                        return true;
                    }
                    return false;
                }
            });
        }

        /**
         * Same sizing and placement as the constructor, re-run because the image changes with the
         * level.
         */
        public final void refreshIcon() {
            SceneUtils.placeLabel(icon, getIconName());

            if(!type.equals("cage")) {
                SceneUtils.placeScaled(icon, 0.65f);
            }
            else {
                SceneUtils.placeScaled(icon, 0.85f);
            }

            icon.setPosition(popup.getX(Align.center), popup.getY(Align.center) + 10, Align.center);
        }

        /**
         * Lit stars equal the current level. For example, at level 2 of 4, stars 0 and 1 are on
         * and stars 2 and 3 are empty slots.
         */
        public final void layoutStars() {
            float offset = 0;
            for(int i=0; i<stars.size(); i++) {
                if(i < getLevel()) {
                    SceneUtils.placeLabel(stars.get(i), "star_on_small_blue");
                }
                else {
                    SceneUtils.placeLabel(stars.get(i), "star_slot_small");
                }

                SceneUtils.placeScaled(stars.get(i), 1.15f);

                // Each layout centres the row on the panel. With 4 stars of width w, the first
                // sits at centre minus 2.25w and each next one 1.5w further, giving -2.25w,
                // -0.75w, 0.75w and 2.25w. With 3 stars the positions are -1.5w, 0 and 1.5w.
                // Counts not listed here leave positions unchanged.
                switch (stars.size()) {
                    case 3: {
                        stars.get(i).setPosition(panel.getX(Align.center) - stars.get(i).getWidth() * 1.5f + offset, popup.getY(Align.bottom) - 25, Align.center);
                        offset += stars.get(i).getWidth() * 1.5f;
                    }
                    break;
                    case 4: {
                        stars.get(i).setPosition(panel.getX(Align.center) - stars.get(i).getWidth() * 2.25f + offset, popup.getY(Align.bottom) - 25, Align.center);
                        offset += stars.get(i).getWidth() * 1.5f;
                    }
                    break;
                    case 5: {
                        stars.get(i).setPosition(panel.getX(Align.center) - stars.get(i).getWidth() * 4 + offset, popup.getY(Align.bottom) - 25, Align.center);
                        offset += stars.get(i).getWidth() * 2;
                    }
                    break;
                }
            }
        }

        /**
         * Non-cage types use the bare type at level 1 or below, and "_" plus level minus one above
         * that; a truck at level 3 gives "truck_2". Cage uses a fixed name for levels 1 to 3 and
         * an empty string for any other level.
         */
        public final String getIconName() {
            String result = "";

            if(!type.equals("cage")) {
                result = type;

                if (getLevel() > 1) {
                    result += "_" + (getLevel() - 1);
                }
            }
            else {
                switch (getLevel()) {
                    case 1: {
                        result = type + "_3";
                    } break;
                    case 2: {
                        result = type + "1_2";
                    } break;
                    case 3: {
                        result = type + "2_1";
                    } break;
                }
            }

            return result;
        }

        public final String getEffectText() {
            String result = "";
            switch (type) {
                case "truck": {
                    result = "Faster transporting";
                } break;
                case "collecttable": {
                    result = "More slots";
                } break;
                case "cage": {
                    result = "Faster catch";
                } break;
                case "waterpump": {
                    result = "More water";
                } break;
            }

            return result;
        }

        public final int getLevel() {
            int result = 0;
            switch (type) {
                case "truck": {
                    result = GameState.instance.getTruckLevel();
                } break;
                case "collecttable": {
                    result = GameState.instance.getWarehouseLevel();
                } break;
                case "cage": {
                    result = GameState.instance.getCage();
                } break;
                case "waterpump": {
                    result = GameState.instance.getWaterpumpLevel();
                } break;
            }

            return result;
        }

        /**
         * Returns 4 for truck, warehouse and water pump, 3 for cage, and 0 for any other type.
         */
        public int getMaxLevel(String type) {
            int result = 0;

            switch (type) {
                case "truck":
                case "collecttable":
                case "waterpump": {
                    result = 4;
                } break;
                case "cage": {
                    result = 3;
                }
            }

            return result;
        }

        public final int getUpgradeCost() {
            int result = 0;
            switch (type) {
                case "truck": {
                    result = GameState.instance.getTruckPrice();
                } break;
                case "collecttable": {
                    result = GameState.instance.getWarehousePrice();
                } break;
                case "cage": {
                    result = GameState.instance.getCageCost();
                } break;
                case "waterpump": {
                    result = GameState.instance.getWaterpumpPrice();
                } break;
            }
            return result;
        }

        /**
         * Both dimmer and panel stop taking touches at once. The panel scales out over 0.15 s and
         * is then removed, and the dimmer is removed after the same 0.15 s through
         * onDimmerClicked, which also re-enables the card's Upgrade button.
         */
        public void hidePanel() {
            dimmer.setTouchable(Touchable.disabled);
            dimmer.addAction(Actions.sequence(Actions.delay(0.15f), Actions.run(() -> onDimmerClicked())));
            upgradePanel.setTouchable(Touchable.disabled);
            upgradePanel.addAction(Actions.sequence(Actions.scaleTo(0f, 0f, 0.15f, Interpolation.swingIn), Actions.run(() -> hideUpgradePanel())));
        }

        /**
         * At max level the price and coin are hidden along with the Upgrade button, so a maxed
         * card shows only its icon, stars and title.
         */
        public final void refreshButtons() {
            if(getLevel() < getMaxLevel(type)) {
                coin.setVisible(true);
                costLabel.setVisible(true);
                costLabel.setText(getUpgradeCost() + "");
                upgradeGroup.setVisible(true);
            }
            else {
                coin.setVisible(false);
                costLabel.setVisible(false);
                upgradeGroup.setVisible(false);
            }
        }

        public void showPanel() {
            Group root = GameStage.getLayer(GameStage.Layer.ui);

            dimmer = WidgetFactory.createImage("bgblack", root);
            dimmer.setSize(GameStage.viewWidth, GameStage.viewHeight);
            dimmer.setPosition(GameStage.viewWidth / 2, GameStage.viewHeight / 2, Align.center);
            dimmer.setColor(Palette.TRANSPARENT);
            dimmer.addAction(Actions.color(Palette.grayWithAlpha(1, 0.8f), 0.15f));


            root.addActor(upgradePanel = new Group());
            upgradePanel.setScale(0, 0);
            upgradePanel.setPosition(GameStage.viewWidth / 2, GameStage.viewHeight / 2, Align.center);
            upgradePanel.setOrigin(Align.center);
            upgradePanel.addAction(Actions.scaleTo(1, 1, 0.15f, Interpolation.swingOut));

            Actor smallPanel = WidgetFactory.createImage("pn_small", upgradePanel);
            smallPanel.setPosition(0, 0, Align.center);

            Actor smallPopup = WidgetFactory.createImage("popup_small", upgradePanel);
            smallPopup.setPosition(smallPanel.getX(Align.center), smallPanel.getY(Align.center) + 80, Align.center);

            Actor titlePanel = WidgetFactory.createImage("pn_title", upgradePanel);
            titlePanel.setPosition(smallPanel.getX(Align.center), smallPanel.getY(Align.top) + 15, Align.center);
            WidgetFactory.createLabel(title, Align.center, Palette.WHITE, 1.25f, titlePanel.getX(Align.center), titlePanel.getY(Align.center) + 5, Align.center, titlePanel.getWidth(), titlePanel.getHeight(), upgradePanel);

            Image product = null;

            // The product image previews the next level. A truck at level 2 shows "truck_2", the
            // name getIconName gives at level 3, and a cage at level 1 shows the name it uses at
            // level 2.
            if(!type.equals("cage")) {
                switch (getLevel()) {
                    case 1: {
                        product = WidgetFactory.createImage(type + "_1", upgradePanel);
                    }
                    break;
                    case 2: {
                        product = WidgetFactory.createImage(type + "_2", upgradePanel);
                    }
                    break;
                    case 3: {
                        product = WidgetFactory.createImage(type + "_3", upgradePanel);
                    }
                    break;
                }

                SceneUtils.placeScaled(product, 0.65f);
            }
            else {
                switch (getLevel()) {
                    case 1: {
                        product = WidgetFactory.createImage(type + "1_2", upgradePanel);
                    } break;
                    case 2: {
                        product = WidgetFactory.createImage(type + "2_1", upgradePanel);
                    } break;
                }
                SceneUtils.placeScaled(product, 0.85f);
            }
            // Assumes one of the level cases above assigned product; other levels leave it null.
            product.setPosition(smallPopup.getX(Align.center), smallPopup.getY(Align.center) + 20, Align.center);

            Label levelLabel = WidgetFactory.createLabel(getUpgradeCost() + "", Align.center, Palette.WHITE, 1.0f, product.getX(Align.center) + 15, smallPopup.getY(Align.bottom) + 30, Align.center, 150, 150, upgradePanel);

            Actor coin = WidgetFactory.createImage("coin", upgradePanel);
            SceneUtils.placeScaled(coin, 0.75f * 0.5f);
            coin.setPosition(levelLabel.getX(Align.left) + 10, levelLabel.getY(Align.center), Align.center);


           WidgetFactory.createLabel(getEffectText(), Align.center, Palette.WHITE, 1.0f, smallPopup.getX(Align.center), smallPopup.getY(Align.bottom)-25, Align.center, smallPopup.getWidth(), 100, upgradePanel);


            Group button1 = new Group();
            upgradePanel.addActor(button1);
            button1.setOrigin(Align.center);
            Image btn = WidgetFactory.createImage("btn_green_square", button1);
            btn.setPosition(0, 0, Align.center);
            btn.setOrigin(Align.center);
            Label label = WidgetFactory.createLabel("Upgrade", Align.center, Palette.WHITE,0.9f, btn.getX(Align.center), btn.getY(Align.center) + 2, Align.center, btn.getWidth(), btn.getHeight(), button1);
            // The label and, in the else branch, the reward image sit on top of btn inside
            // button1. Disabling their touch lets taps fall through to btn, where the listener is
            // attached.
            label.setTouchable(Touchable.disabled);
            button1.setPosition(smallPanel.getX(Align.center), smallPanel.getY(Align.bottom) + btn.getHeight() / 1.5f, Align.center);

            // Gold is checked once, when the panel opens: with enough gold the button buys
            // directly, otherwise it becomes a reward-video button whose completion callback
            // closes this panel.
            if(GameState.instance.getGold() >= getUpgradeCost()) {
                addPurchaseListener(btn);
            }
            else {
                label.setVisible(false);
                Actor goldReward = WidgetFactory.createImage("gold_reward", button1);
                SceneUtils.placeScaled(goldReward, 0.4f);
                goldReward.setPosition(0, 0, Align.center);
                goldReward.setOrigin(Align.center);
                goldReward.setTouchable(Touchable.disabled);
                RewardAdHelper.instance.onPrimaryVideoClick(btn, StoreScreen.instance.startLabel, StoreScreen.instance.startPanel, () -> closeMenu());
            }

            // Blocks the card's own Upgrade button while this panel is open, and enables the
            // dimmer so a tap outside closes it.
            upgradeGroup.setTouchable(Touchable.disabled);
            dimmer.setTouchable(Touchable.enabled);
            addDimmerListener();
        }
    }

    public ShopMenu(Group root) {
        instance = this;

        root.addActor(this);
        // The table takes the full view width and the view height divided by 1.35, and is centred
        // 50 units below the screen middle.
        this.setSize(GameStage.viewWidth, GameStage.viewHeight/1.35f);
        this.setPosition(GameStage.viewWidth/2, GameStage.viewHeight/2-50, Align.center);
        WidgetFactory.newWrapper(this, this.getX(Align.center), this.getY(Align.center), Align.center, this.getWidth(), this.getHeight(), root);

        for(int i=0; i<items.length; i++) {
            String type = "";
            String title = "";
            switch (i) {
                case 0: {
                    type = "waterpump";
                    title = "Water Pump";
                } break;
                case 1: {
                    type = "collecttable";
                    title = "Ware House";
                } break;
                case 2: {
                    type = "truck";
                    title = "Truck";
                } break;
                case 3: {
                    type = "cage";
                    title = "Cage";
                } break;
            }

            items[i] = new ShopItem(type, title);

            // Each cell is sized to its card's panel image with 5 units of padding, since a Group
            // alone reports no size from its children.
            this.add(items[i]).size(items[i].panel.getWidth(), items[i].panel.getHeight ()).pad(5);
            items[i].setOrigin(Align.center);
            items[i].setScale(0, 0);
            // Pop-ins are staggered by 0.075 s per index, so the cage card at index 3 starts at
            // 0.225 s and finishes at 0.425 s.
            items[i].addAction(Actions.delay(i * 0.075f, Actions.scaleTo(1f, 1f, 0.2f, Interpolation.swingOut)));
        }
    }

    private void removeSelf() {
        this.remove();
    }

    /**
     * Touch is cut immediately, then the table is detached after 0.15 s.
     */
    public void close() {
        this.setTouchable(Touchable.disabled);
        addAction(Actions.sequence(Actions.delay(0.15f), Actions.run(() -> removeSelf())));
    }
}
