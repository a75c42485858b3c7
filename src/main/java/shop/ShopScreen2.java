/*
 * Builds the shop panel as a table with three layers (a lucky-spin card, a gold-to-diamond convert
 * card and a grid of twelve purchase cards), each popping in by scaling from zero after a short
 * fixed delay. Purchase cards send taps either to a rewarded video (slots 8 and 11) or to the
 * billing client by product id, and grantPurchase later credits the matching StoreManager amount
 * and refreshes the StoreScreen counters. The spin card opens a full-screen wheel whose final
 * rotor angle picks one of six rewards, while a countdown saved in PrefsStore gates the next free
 * spin. The static instance field points at the latest screen until closeShop clears it.
 */
package shop;

import app.ads3.AdService;

import app.RewardAdHelper;
import app.StoreManager;
import app.levelcomplete.StoreScreen;

import billing.BillingHelper;

import com.badlogic.gdx.utils.Align;

import analytics.Analytics;

import game.GameState;

import calmeVo.GameStage;
import calmeVo.SoundManager;

import scene.Fonts;
import scene.HudText;
import scene.Palette;
import scene.PrefsStore;
import scene.SceneUtils;
import scene.SoundLoader;
import scene.StarEffect;
import scene.WidgetFactory;

import q3.Interpolation;
import q3.MathUtils;

import v3.Action;
import v3.Actor;
import v3.Group;
import v3.InputEvent;
import v3.Touchable;

import w3.Actions;

import x3.Image;
import x3.Label;
import x3.Table;

import y3.ClickListener;

import b3.Color;

/**
 * Root table of the shop; the constructor stores itself in instance and attaches itself to the
 * given ui group before building any child, so instance always refers to the most recently
 * constructed screen until it closes.
 */
public class ShopScreen2 extends Table{
    /**
     * Set by the constructor and reset to null by closeShop, so it is null once the shop has faded
     * out and been removed.
     */
    public static ShopScreen2 instance;
    public ConvertPopup convertPopup;
    public LuckySpinPopup luckySpinPopup;
    /**
     * The slot index picks the product, amount, artwork and ad behaviour through the switches in
     * buildItemPopups and addBuyListener and through the ShopItemPopup predicates, so all of them
     * must agree on the same numbering.
     */
    public ShopItemPopup[] itemPopups = new ShopItemPopup[12];

    /**
     * Added as one row in the order spin, convert, items; each builder method fills one of these
     * layers.
     */
    public Table itemLayer, spinLayer, convertLayer;

    public ShopScreen2(Group ui) {
        instance = this;
        ui.addActor(this);
        // The height is the view height divided by 1.25, so a 1280-high view gives a 1024-high
        // table, and it is centred horizontally and 50 units below the vertical centre.
        setSize(GameStage.viewWidth, GameStage.viewHeight / 1.25F);
        setPosition(GameStage.viewWidth / 2, GameStage.viewHeight / 2 - 50, Align.center);

        // getX(1) and getY(1) use libGDX Align value 1, which is center, so the wrapper takes this
        // table's centre point and full size.
        WidgetFactory.newWrapper(this, getX(1), getY(1), Align.center, getWidth(), getHeight(), ui).i1();
        spinLayer = new Table();
        itemLayer = new Table();
        convertLayer = new Table();
        add(spinLayer, convertLayer, itemLayer);

        // The build order does not set the visual order: each card's pop-in starts after its own
        // fixed delay (0.02 s spin, 0.04 s convert, 0.045 s per index for items).
        buildSpinPopup();
        buildItemPopups();
        buildConvertPopup();
    }

    /**
     * Only reached from the end of the scheduleClose fade, so the table is already invisible when
     * it leaves its parent.
     */
    private void closeShop() {
        remove();
        instance = null;
    }

    public final void buildSpinPopup() {
        luckySpinPopup = new LuckySpinPopup();
        spinLayer.add(luckySpinPopup).f(luckySpinPopup.panel.getWidth(), luckySpinPopup.panel.getHeight()).h(30.0F);
        // Origin 1 is the centre, so the scale-up grows each card from its middle rather than its
        // bottom-left corner.
        luckySpinPopup.setOrigin(1);
        // Starts fully collapsed; the delayed scaleTo brings it to full size over 0.2 s, beginning
        // 0.02 s after construction.
        luckySpinPopup.setScale(0.0F, 0.0F);
        luckySpinPopup.addAction(Actions.delay(0.02F, Actions.scaleTo(1.0F, 1.0F, 0.2F, Interpolation.j)));
    }

    public final void buildItemPopups() {
        // Each index from 0 to 11 has its own case, so these starting values are always
        // overwritten before a card is built.
        String popupName = "";
        String iconName = "coin_s";
        String price = "";
        int count = 0;
        // Slots 0–2 take diamond tiers 0–2, slots 3–5 gold tiers 0–2, slots 6–7 diamond tiers 3–4
        // and slots 9–10 gold tiers 3–4; the shown amount comes from the ...Prices array and the
        // button text from the matching ...ProductIds entry.
        for (int i = 0; i < itemPopups.length; i++) {
            switch (i) {
                case 0:
                    count = StoreManager.instance.diamondPrices[0];
                    price = StoreManager.instance.diamondProductIds[0];
                    popupName = "popup_diamond";
                    iconName = "diamond_s";
                    break;
                case 1:
                    count = StoreManager.instance.diamondPrices[1];
                    price = StoreManager.instance.diamondProductIds[1];
                    popupName = "popup_diamond_1";
                    iconName = "diamond_s";
                    break;
                case 2:
                    count = StoreManager.instance.diamondPrices[2];
                    price = StoreManager.instance.diamondProductIds[2];
                    popupName = "popup_diamond_2";
                    iconName = "diamond_s";
                    break;
                case 3:
                    count = StoreManager.instance.goldPrices[0];
                    price = StoreManager.instance.goldProductIds[0];
                    popupName = "popup_gold";
                    iconName = "coin_s";
                    break;
                case 4:
                    count = StoreManager.instance.goldPrices[1];
                    price = StoreManager.instance.goldProductIds[1];
                    popupName = "popup_gold_1";
                    iconName = "coin_s";
                    break;
                case 5:
                    count = StoreManager.instance.goldPrices[2];
                    price = StoreManager.instance.goldProductIds[2];
                    popupName = "popup_gold_2";
                    iconName = "coin_s";
                    break;
                case 6:
                    count = StoreManager.instance.diamondPrices[3];
                    price = StoreManager.instance.diamondProductIds[3];
                    popupName = "popup_diamond_3";
                    iconName = "diamond_s";
                    break;
                case 7:
                    count = StoreManager.instance.diamondPrices[4];
                    price = StoreManager.instance.diamondProductIds[4];
                    popupName = "popup_diamond_4";
                    iconName = "diamond_s";
                    break;
                case 8:
                    // Fixed amounts for the two video cards: slot 8 gives 150 diamonds and slot 11
                    // gives 1000 gold, and grantReward credits exactly this stored amount.
                    count = 150;
                    price = "0";
                    popupName = "popup_diamond_free";
                    iconName = "diamond_s";
                    break;
                case 9:
                    count = StoreManager.instance.goldPrices[3];
                    price = StoreManager.instance.goldProductIds[3];
                    popupName = "popup_gold_3";
                    iconName = "coin_s";
                    break;
                case 10:
                    count = StoreManager.instance.goldPrices[4];
                    price = StoreManager.instance.goldProductIds[4];
                    popupName = "popup_gold_4";
                    iconName = "coin_s";
                    break;
                case 11:
                    count = 1000;
                    price = "0";
                    popupName = "popup_gold_free";
                    iconName = "coin_s";
                    break;
            }
            // The slot index is passed through so the card can decide its badge, layout and tap
            // behaviour by itself.
            itemPopups[i] = new ShopItemPopup(iconName, popupName, i, count, price);
            itemLayer.add(itemPopups[i]).f(itemPopups[i].panel.getWidth(), itemPopups[i].panel.getHeight()).h(30.0F);
            // Ending the row after the sixth card (i == 5) lays the twelve cards out as two rows
            // of six.
            if(i == 5 ) itemLayer.row();
            itemPopups[i].setOrigin(1);
            itemPopups[i].setScale(0.0F, 0.0F);
            // The delay grows by 0.045 s per slot, so slot 0 pops at once and slot 11 starts at
            // 0.495 s, giving a left-to-right ripple.
            itemPopups[i].addAction(Actions.delay(0.045F * i, Actions.scaleTo(1.0F, 1.0F, 0.2F, Interpolation.j)));
        }
    }

    /**
     * Disables touch first so no tap can reach a card during the 0.15 s fade; only after the fade
     * does closeShop detach the table and clear instance.
     */
    public void scheduleClose() {
        setTouchable(Touchable.disabled);
        addAction(Actions.sequence(Actions.fadeOut(0.15F),
                Actions.run(() -> {
                    closeShop();
                })));
    }

    /**
     * Credits a completed store purchase by product id: the diamond suffixes 1–5 map to
     * diamondPrices[0..4] and the gold suffixes 1–5 to goldPrices[0..4]. An id matching no case
     * credits nothing.
     */
    public void grantPurchase(String id) {
        switch(id) {
            case "com.gdv.farmmania.gold1":
                GameState.instance.addGold(StoreManager.instance.goldPrices[0]);
                break;
            case "com.gdv.farmmania.gold2":
                GameState.instance.addGold(StoreManager.instance.goldPrices[1]);
                break;
            case "com.gdv.farmmania.gold3":
                GameState.instance.addGold(StoreManager.instance.goldPrices[2]);
                break;
            case "com.gdv.farmmania.gold4":
                GameState.instance.addGold(StoreManager.instance.goldPrices[3]);
                break;
            case "com.gdv.farmmania.gold5":
                GameState.instance.addGold(StoreManager.instance.goldPrices[4]);
                break;
            case "com.gdv.farmmania.diamond1":
                GameState.instance.addDiamond(StoreManager.instance.diamondPrices[0]);
                break;
            case "com.gdv.farmmania.diamond2":
                GameState.instance.addDiamond(StoreManager.instance.diamondPrices[1]);
                break;
            case "com.gdv.farmmania.diamond3":
                GameState.instance.addDiamond(StoreManager.instance.diamondPrices[2]);
                break;
            case "com.gdv.farmmania.diamond4":
                GameState.instance.addDiamond(StoreManager.instance.diamondPrices[3]);
                break;
            case "com.gdv.farmmania.diamond5":
                GameState.instance.addDiamond(StoreManager.instance.diamondPrices[4]);
                break;
        }
        // Picks which counter to refresh: any diamond id animates the diamond label with the new
        // diamond total, and every other id, including an unknown one, animates startLabel with
        // the gold total.
        if(id.equals("com.gdv.farmmania.diamond1") || id.equals("com.gdv.farmmania.diamond2") || id.equals("com.gdv.farmmania.diamond3") || id.equals("com.gdv.farmmania.diamond4") || id.equals("com.gdv.farmmania.diamond5"))
            RewardAdHelper.instance.fadeInCaption(StoreScreen.instance.diamondLabel, GameState.instance.getDiamond() + "");
        else RewardAdHelper.instance.fadeInCaptionAlt(StoreScreen.instance.startLabel, GameState.instance.getGold() + "");
    }

    /**
     * Builds the convert card the same way as the spin card, with its cell sized from the
     * background image and a 0.04 s pop-in delay.
     */
    public final void buildConvertPopup() {
        convertPopup = new ConvertPopup();
        convertLayer.add(convertPopup).f(convertPopup.background.getWidth(), convertPopup.background.getHeight()).h(30.0F);
        convertPopup.setOrigin(1);
        convertPopup.setScale(0.0F, 0.0F);
        convertPopup.addAction(Actions.delay(0.04F, Actions.scaleTo(1.0F, 1.0F, 0.2F, Interpolation.j)));
    }

    /**
     * One purchase card; its itemIndex alone decides whether it is a paid product or a video
     * reward, which badge it shows and which product id a tap requests.
     */
    public class ShopItemPopup extends Group {
        public Image icon;
        public Group buttonGroup;
        public Image panel;
        /**
         * itemIndex is the slot in itemPopups; amount is the currency shown on the card and, for
         * video cards, the amount credited on success.
         */
        public int itemIndex, amount;
        public String priceText;
        public ShopItemPopup(String spriteName, String name, int index, int amount, String s) {
            this.itemIndex = index;
            this.amount = amount;
            this.priceText = s;

            panel = WidgetFactory.createImage("pn_shop", this);
            // Centring the panel at half its own size puts its bottom-left at the group origin,
            // and every other child is then placed relative to the panel's centre or edges.
            panel.setPosition(panel.getWidth() / 2.0F, panel.getHeight() / 2.0F, Align.center);
            panel.setOrigin(Align.center);

            Actor image = WidgetFactory.createImage(name, this);
            // Video cards shrink the artwork slightly and sit it 15 units above the panel centre;
            // paid cards raise it by the image height divided by 1.1.
            if(isAdItem()) {
                image.setSize(image.getWidth() * 0.985F, image.getHeight() * 0.98F);
                image.setPosition(panel.getX(1), panel.getY(1) + 15.0F, Align.center);
            } else image.setPosition(panel.getX(1), panel.getY(1) + image.getHeight() / 1.1F, Align.center);

            // Slots 2 and 4 count as most popular and slots 7 and 10 as best value; the two sets
            // never overlap, so at most one tag is drawn.
            if(isMostPopular() || isBestValue()) {
                Actor label = WidgetFactory.createImage("icon_tag", this);
                // Align 8 is left and 2 is top, so the tag sits 15 units right of the panel's left
                // edge and 30 below its top.
                label.setPosition(panel.getX(8) + 15.0F, panel.getY(2) - 30.0F, Align.center);
                Label text = WidgetFactory.createLabel((""), Align.center, Palette.WHITE,
                        0.65F, label.getX(1),
                        label.getY(1), Align.center, label.getWidth(),
                        label.getHeight(), this);
                if(isMostPopular()) text.setText("Most\npopular");
                else text.setText("Best\nvalue");
            }
            Actor effect = WidgetFactory.createImage("iap_effect", this);
            effect.setPosition(panel.getX(1) - 60.0F, panel.getY(1), Align.center);
            icon = WidgetFactory.createImage(spriteName, this);
            icon.setPosition(panel.getX(1) - 60.0F, panel.getY(1), Align.center);

            // Align 16 is the right edge, so the amount label starts 120 units past the icon's
            // right side at the icon's vertical centre.
            Actor amt = WidgetFactory.newLabel(Fonts.font2, "" + amount, Align.left, Palette.BROWN, 1.35F, icon.getX(16) + 120.0F, icon.getY(1), Align.center, panel.getWidth() / 1.5F, panel.getHeight(), this);

            buttonGroup = new Group();
            addActor(buttonGroup);
            buttonGroup.setOrigin(Align.center);

            Actor button = WidgetFactory.createImage("btn_green_square", buttonGroup);
            button.setPosition(0.0F, 0.0F, Align.center);
            // Video cards show a Watch label with a gold or diamond reward image, hide the amount
            // and icon, and pulse between 0.9 and full scale every 0.5 s for as long as the card
            // exists; paid cards show the price text instead.
            if(isAdItem()) {
                WidgetFactory.createLabel("Watch", Align.center, Palette.WHITE, 0.85F, button.getX(1) - 25.0F, button.getY(1), Align.center, button.getWidth(), button.getHeight(), buttonGroup);

                Actor reward;
                if(isGoldAd()) reward = WidgetFactory.createImage("gold_reward", buttonGroup);
                else reward = WidgetFactory.createImage("diamond_reward", buttonGroup);
                SceneUtils.placeScaled(reward, 0.4F);
                reward.setPosition(button.getX(1) + 40.0F, button.getY(1), Align.center);
                amt.setVisible(false);
                icon.setVisible(false);

                // Align 4 is bottom, so the button sits 20 units above the panel's lower edge.
                buttonGroup.setPosition(panel.getX(1), panel.getY(4) + 20.0F, Align.center);
                buttonGroup.addAction(Actions.forever(Actions.sequence(Actions.scaleTo(0.9F, 0.9F,
                        0.25F), Actions.scaleTo(1.0F, 1.0F, 0.25F))));
            } else {
                WidgetFactory.createLabel(priceText, Align.center, Palette.WHITE, 1.1F,
                        button.getX(1), button.getY(1), Align.center, button.getWidth(), button.getHeight(), buttonGroup);
                amt.setVisible(true);
                icon.setVisible(true);

                // Paid buttons sit higher, lifted by the button height divided by 1.35 from the
                // panel's lower edge.
                buttonGroup.setPosition(panel.getX(1), panel.getY(4) + button.getHeight() / 1.35F, Align.center);
            }
            // Attached last because the listener is registered on buttonGroup, which only exists
            // after the branches above.
            addBuyListener();
        }
        public final boolean isBestValue() {
            return itemIndex == 7 || itemIndex == 10;
        }

        public final boolean isAdItem() {
            return itemIndex == 8 || itemIndex == 11;
        }

        public final boolean isGoldAd() {
            return itemIndex == 11;
        }
        public final boolean isMostPopular() {
            return itemIndex == 2 || itemIndex == 4;
        }

        /**
         * Registers a callback with AdService.platform that forwards the success flag and the gold
         * choice to grantReward; the credit happens only when that callback runs.
         */
        public final void watchAdThenPurchase(boolean gold) {
            AdService.platform.setStateListener(success -> grantReward(gold, success));
        }

        /**
         * On success it plays the cash sound, adds amount to gold or diamonds, launches the flying
         * reward from the matching StoreScreen panel and refreshes that label; on failure it only
         * shows a message and credits nothing.
         */
        private void grantReward(boolean gold, boolean success) {
            if (success) {
                SoundManager.playCash();
                if(gold) {
                    GameState.instance.addGold(amount);
                    Analytics.instance.showFlyingReward(StoreScreen.instance.startPanel.getX(1), StoreScreen.instance.startPanel.getY(1), StoreScreen.instance, true, amount);
                    RewardAdHelper.instance.fadeInCaptionAlt(StoreScreen.instance.startLabel, GameState.instance.getGold() + "");
                } else {
                    GameState.instance.addDiamond(amount);
                    Analytics.instance.showFlyingReward(StoreScreen.instance.diamondPanel.getX(1), StoreScreen.instance.diamondPanel.getY(1), StoreScreen.instance, true, amount);
                    RewardAdHelper.instance.fadeInCaption(StoreScreen.instance.diamondLabel, GameState.instance.getDiamond() + "");
                }
            } else {
                Analytics.instance.showMessage("You must watch whole video\nto get the reward!");
            }
        }

        /**
         * Static forwarding helpers used from the anonymous listener; each simply calls the
         * instance method on the given card.
         */
        public static boolean checkAdItem(ShopItemPopup shopItemPopup) {
            return shopItemPopup.isAdItem();
        }

        public static boolean checkGoldAd(ShopItemPopup shopItemPopup) {
            return shopItemPopup.isGoldAd();
        }
        public static void purchaseAfterAd(ShopItemPopup shopItemPopup, boolean goldAd) {
            shopItemPopup.watchAdThenPurchase(goldAd);
        }

        /**
         * Handles taps on the card button; only the first pointer is handled, and touches from
         * other pointers return false so the listener ignores them.
         */
        public void addBuyListener() {
            buttonGroup.addListener(new ClickListener() {
                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    if (pointer > 0) return false;
                    Analytics.instance.playButtonEffect(buttonGroup);

                    // Video cards need AdService.platform.isSignedIn(); otherwise the player only
                    // sees a message and no callback is registered.
                    if (checkAdItem(ShopItemPopup.this)) {
                        if (AdService.platform.isSignedIn()) {
                            if (checkGoldAd(ShopItemPopup.this)) purchaseAfterAd(ShopItemPopup.this, true);
                            else purchaseAfterAd(ShopItemPopup.this, false);
                        } else {
                            Analytics.instance.showMessage("No videos currently!");
                        }
                    } else {
                        // Paid cards request billing only on Android; the slot-to-id mapping must
                        // mirror buildItemPopups (0–2 diamond1–3, 3–5 gold1–3, 6–7 diamond4–5,
                        // 9–10 gold4–5), and crediting happens later in grantPurchase with the
                        // same id.
                        if(SceneUtils.isAndroid()) {
                            switch (itemIndex) {
                                case 0:
                                    BillingHelper.instance.getClient().purchase("com.gdv.farmmania.diamond1");
                                    break;
                                case 1:
                                    BillingHelper.instance.getClient().purchase("com.gdv.farmmania.diamond2");
                                    break;
                                case 2:
                                    BillingHelper.instance.getClient().purchase("com.gdv.farmmania.diamond3");
                                    break;

                                case 3:
                                    BillingHelper.instance.getClient().purchase("com.gdv.farmmania.gold1");
                                    break;
                                case 4:
                                    BillingHelper.instance.getClient().purchase("com.gdv.farmmania.gold2");
                                    break;
                                case 5:
                                    BillingHelper.instance.getClient().purchase("com.gdv.farmmania.gold3");
                                    break;

                                case 6:
                                    BillingHelper.instance.getClient().purchase("com.gdv.farmmania.diamond4");
                                    break;
                                case 7:
                                    BillingHelper.instance.getClient().purchase("com.gdv.farmmania.diamond5");
                                    break;
                                case 9:
                                    BillingHelper.instance.getClient().purchase("com.gdv.farmmania.gold4");
                                    break;
                                case 10:
                                    BillingHelper.instance.getClient().purchase("com.gdv.farmmania.gold5");
                                    break;
                                // Slots 8 and 11 land here, but they are video cards and take the
                                // earlier branch, so the default never starts a purchase.
                                default:
                                    break;
                            }
                        } else Analytics.instance.showMessage("Can not purchase in Desktop!");
                    }
                    // The first pointer's touch is always handled, whatever the outcome.
                    return true;
                }
            });
        }

    }

    /**
     * Card that trades a fixed amount of gold for diamonds when the pulsing Transfer button is
     * tapped.
     */
    public class ConvertPopup extends Group {
        public Image background;
        public int diamondAmount;
        public Group transferButton;
        public int requiredGold;
        public ConvertPopup() {
            // The fixed rate is 100000 gold for 500 diamonds, which is 200 gold per diamond.
            requiredGold = 100000;
            diamondAmount = 500;

            background = WidgetFactory.createImage("pn_shop_1", this);
            background.setPosition(background.getWidth() / 2.0F, background.getHeight() / 2.0F, Align.center);
            background.setOrigin(Align.center);
            Actor panel = WidgetFactory.createImage("popup_convert", this);
            panel.setPosition(background.getX(1), background.getY(1) + panel.getHeight() / 2.25F, Align.center);

            // The cost label sits 100 units left of the panel centre, the equals sign at the
            // centre and the reward label 65 units right, all 40 units below the panel's bottom
            // edge.
            Actor amount = WidgetFactory.newLabel(Fonts.font2, GameState.formatNumber(requiredGold) + "", Align.center,
                    Palette.BROWN, 1.1F, panel.getX(Align.center) - 100.0F, panel.getY(Align.bottom) - 40.0F, Align.center, 110.0F, 150.0F, this);
            WidgetFactory.newLabel(Fonts.font2, "=", Align.center,
                    Palette.BROWN, 1.1F, panel.getX(Align.center), panel.getY(Align.bottom) - 40.0F, Align.center, 60.0F, 150.0F, this);
            Actor get = WidgetFactory.newLabel(Fonts.font2, GameState.formatNumber(diamondAmount) + "",
                    Align.center, Palette.BROWN, 1.1F,
                    panel.getX(Align.center) + 65.0F, panel.getY(Align.bottom) - 40.0F, Align.center, 110.0F,
                    150.0F, this);
            Actor gd1 = WidgetFactory.createImage("coin_s", this);
            SceneUtils.placeScaled(gd1, 0.6F);
            // Each currency icon is scaled to 0.6 and placed 5 units past the right edge of its
            // label, 3 units below its centre.
            gd1.setPosition(amount.getX(Align.right) + 5.0F, amount.getY(Align.center) - 3.0F, Align.center);
            Actor dt1 = WidgetFactory.createImage("diamond_s", this);
            SceneUtils.placeScaled(dt1, 0.6F);
            dt1.setPosition(get.getX(Align.right) + 5.0F, get.getY(Align.center) - 3.0F, Align.center);

            transferButton = new Group();
            addActor(transferButton);
            transferButton.setOrigin(Align.center);
            Actor image = WidgetFactory.createImage("btn_green_square", transferButton);
            image.setPosition(0.0F, 0.0F, Align.center);
            WidgetFactory.createLabel("Transfer", Align.center, Palette.WHITE, 1.2F,
                    image.getX(1), image.getY(1), Align.center, image.getWidth() / 1.5F, image.getHeight(), transferButton);
            // The button centre is lifted one button height above the background's bottom edge.
            transferButton.setPosition(background.getX(1), background.getY(4) + image.getHeight(), Align.center);
            // Pulses between full size and 1.1 every 0.5 s for as long as the card exists.
            transferButton.addAction(Actions.forever(Actions.sequence(Actions.scaleTo(1.0F, 1.0F,
                    0.25F), Actions.scaleTo(1.1F, 1.1F, 0.25F))));
            addTransferListener();
        }

        /**
         * Precondition: gold must be at least requiredGold; the transfer listener checks this
         * before calling. Both counters are refreshed with formatNumber text.
         */
        public void convert() {
            GameState.instance.subtractGold(requiredGold);
            GameState.instance.addDiamond(diamondAmount);
            RewardAdHelper.instance.fadeInCaption(StoreScreen.instance.diamondLabel, GameState.formatNumber(GameState.instance.getDiamond()));
            RewardAdHelper.instance.fadeInCaptionAlt(StoreScreen.instance.startLabel, GameState.formatNumber(GameState.instance.getGold()));
        }

        public final void addTransferListener() {
            transferButton.addListener(new ClickListener() {
                @Override
                public boolean touchDown(InputEvent event, float x,
                                  float y, int pointer,
                                  int button) {
                    if (pointer > 0) return false;
                    // With 99999 gold the check fails, so only the click sound and message play
                    // and no balance changes.
                    if (GameState.instance.getGold() >= requiredGold) {
                        convert();

                        SoundManager.playCash();
                    } else {
                        SoundManager.playClick();
                        Analytics.instance.showMessage("Not enough Gold!");
                    }
                    return true;
                }
            });
        }
    }

    /**
     * Spin card plus the full-screen wheel it opens; the wheel state (overlay, groups, labels,
     * reward index and amount) lives in these fields and is rebuilt on every Free tap.
     */
    public class LuckySpinPopup extends Group {
        public Image panel;
        public Image spinBorder, spinWheel, diamondReward;
        public Image needle;
        public Image overlay;
        public Group freeButton;
        public Group spinButtonGroup;
        public Group wheelGroup;
        public Group wheelRotor;
        public Label statusLabel, spinLabel;
        public int rewardIndex, rewardAmount;
        /**
         * Seconds until the next free spin, read once from the "totalSeconds" preference; the
         * countdown action and updateRemainingTime decrease it, and saveRemainingTime writes it
         * back under the same key.
         */
        public float remainingSeconds = PrefsStore.getFloat("totalSeconds", 0.0F);

        public LuckySpinPopup() {
            panel = WidgetFactory.createImage("pn_shop_1", this);
            panel.setPosition(panel.getWidth() / 2.0F, panel.getHeight() / 2.0F, Align.center);
            panel.setOrigin(Align.center);
            Actor image = WidgetFactory.createImage("popup_luckyspin", this);
            image.setPosition(panel.getX(1), panel.getY(1) + image.getHeight() / 2.25F, Align.center);
            WidgetFactory.newLabel(Fonts.font2, "Lucky Spin", Align.center, Palette.BROWN,
                    1.15F, image.getX(Align.center), image.getY(Align.bottom) - 30.0F, Align.center, panel.getWidth(), panel.getHeight(), this);

            freeButton = new Group();
            addActor(freeButton);
            freeButton.setOrigin(Align.center);
            Actor button = WidgetFactory.createImage("btn_green_square", freeButton);
            button.setPosition(0.0F, 0.0F, Align.center);
            WidgetFactory.createLabel("Free", Align.center, Palette.WHITE, 1.2F, button.getX(1),
                    button.getY(1), Align.center, button.getWidth() / 1.5F, button.getHeight(), freeButton);
            // The Free button centre is lifted one button height above the panel's bottom edge.
            freeButton.setPosition(panel.getX(1), panel.getY(4) + button.getHeight(), Align.center);
            freeButton.addAction(Actions.forever(Actions.sequence(Actions.scaleTo(1.0F, 1.0F, 0.25F),
                    Actions.scaleTo(1.1F, 1.1F, 0.25F))));
            addFreeListener();
        }
        /**
         * Closes the wheel: both the overlay and the wheel stop taking touches at once, the
         * overlay fades for 0.15 s before being removed and the Free button re-enabled, and the
         * wheel shrinks to zero in the same 0.15 s before removal.
         */
        public void closePopup() {
            overlay.setTouchable(Touchable.disabled);
            overlay.addAction(Actions.sequence(Actions.fadeOut(0.15F),
                    Actions.run(() ->
                        restoreFreeButton()
                    )
            ));
            wheelGroup.setTouchable(Touchable.disabled);
            wheelGroup.addAction(Actions.sequence(Actions.scaleTo(0.0F, 0.0F, 0.15F, Interpolation.i),
                    Actions.run(() -> removeWheelGroup())
            ));
        }

        private void restoreFreeButton() {
            overlay.remove();
            freeButton.setTouchable(Touchable.enabled);
        }

        private void removeWheelGroup() {
            wheelGroup.remove();
        }

        /**
         * Each tap builds a fresh wheel; buildSpinWheel then disables the Free button, so another
         * wheel cannot open until closePopup restores it.
         */
        public final void addFreeListener() {
            freeButton.addListener(new ClickListener() {
                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    if(pointer > 0) return false;
                    SoundManager.playClick();
                    Analytics.instance.playButtonEffect(freeButton);
                    buildSpinWheel();
                    return true;
                }
            });
        }

        /**
         * Tapping the dimmed backdrop closes the wheel; only the first pointer is handled.
         */
        public void addOverlayClose() {
            overlay.addListener(new ClickListener() {
                @Override
                public boolean touchDown(InputEvent event, float x,
                                  float y, int pointer,
                                  int button) {
                    if(pointer > 0) return false;
                    SoundManager.playClick();
                    closePopup();
                    return true;
                }
            });
        }

        /**
         * When a free spin is due, the tap mutes the game music, plays the spin sound and disables
         * the spin button before spinning; otherwise it asks for a video spin if
         * AdService.platform is signed in.
         */
        public void addSpinListener() {
            spinButtonGroup.addListener(new ClickListener() {
                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    if(pointer > 0) return false;

                    if(HudText.isSpinDue()) {
                        SoundLoader.getMusic("ms_Game").setVolume(0.0F);
                        SoundManager.playSpin();
                        Analytics.instance.playButtonEffect(spinButtonGroup);
                        wheelGroup.o();
                        spinButtonGroup.setTouchable(Touchable.disabled);
                        overlay.p();
                        // A free spin starts the wheel directly through startSpin; the video path
                        // only starts it from onVideoResult after a successful watch.
                        spinFromAd(LuckySpinPopup.this);
                    } else {
                        if(AdService.platform.isSignedIn()) {
                            requestVideoSpin(LuckySpinPopup.this);
                        } else {
                            Analytics.instance.showMessage("No videos currently!");
                        }
                    }
                    return true;
                }
            });
        }

        /**
         * Builds the wheel on the ui layer: a black overlay fading to 0.8 alpha over 0.15 s, a
         * wheel group scaling in from zero, a rotor 70 units above centre carrying six reward
         * segments, the needle, the spin image, the spin button and a status label.
         */
        public void buildSpinWheel() {
            Group ui = GameStage.getLayer(GameStage.Layer.ui);
            overlay = WidgetFactory.createImage("bgblack", ui);
            overlay.setSize(GameStage.viewWidth, GameStage.viewHeight);
            overlay.setPosition(GameStage.viewWidth / 2, GameStage.viewHeight / 2, Align.center);
            overlay.setColor(Palette.TRANSPARENT);
            overlay.addAction(Actions.color(Palette.grayWithAlpha(1.0F, 0.8F),
                    0.15F));
            addOverlayClose();
            wheelGroup = new Group();
            ui.addActor(wheelGroup);
            wheelGroup.setScale(0.0F, 0.0F);
            wheelGroup.setPosition(GameStage.viewWidth / 2, GameStage.viewHeight / 2, Align.center);
            wheelGroup.setOrigin(Align.center);
            wheelGroup.addAction(Actions.scaleTo(1.0F, 1.0F, 0.15F, Interpolation.j));
            wheelRotor = new Group();
            wheelGroup.addActor(wheelRotor);
            wheelRotor.setOrigin(Align.center);
            wheelRotor.setPosition(0.0F, 70.0F, Align.center);
            spinBorder = WidgetFactory.createImage("spin_border", wheelRotor);
            SceneUtils.placeScaled(spinBorder, 0.9F);
            spinBorder.setPosition(0.0F, 0.0F, Align.center);
            spinBorder.setOrigin(Align.center);
            // Segments go clockwise from the top: 0 top (x5 diamonds), 1 upper right (x25 coins),
            // 2 lower right (x1 time rewinding), 3 bottom (x20 coins), 4 lower left (x15
            // diamonds), 5 upper left (x10 coins); rollReward and showReward use the same
            // index-to-reward mapping.
            for (int i = 0; i < 6; i++) {
                Group item = new Group();
                wheelRotor.addActor(item);
                item.setOrigin(Align.center);
                Label countText = WidgetFactory.newLabelDefault("x5", Color.e,
                        0.85F, 0.0F, 0.0F, Align.center, 100.0F, 100.0F, item);
                Image sprite = WidgetFactory.addImageAt("diamond_s", 0.0F, 75.0F, Align.center, item);

                switch (i) {
                    case 0:
                        item.setPosition(spinBorder.getX(1), spinBorder.getY(1) + spinBorder.getHeight() / 6.0F, Align.center);
                        countText.setText("x5");
                        countText.setPosition(0.0F, 30.0F, Align.center);
                        SceneUtils.placeLabel(sprite, "diamond_s");
                        sprite.setPosition(0.0F, 75.0F, Align.center);
                        break;
                    case 1:
                        item.setPosition(spinBorder.getX(1) + spinBorder.getWidth() / 4.0F, spinBorder.getY(1) + spinBorder.getHeight() / 8.0F, Align.center);
                        countText.setText("x25");
                        countText.setPosition(0.0F, -25.0F, Align.center);
                        SceneUtils.placeLabel(sprite, "coin_s");
                        sprite.setPosition(0.0F, 25.0F, Align.center);
                        break;
                    case 2:
                        item.setPosition(spinBorder.getX(1) + spinBorder.getWidth() / 4.0F, spinBorder.getY(1) - spinBorder.getHeight() / 8.0F, Align.center);
                        countText.setText("x1");
                        countText.setPosition(0.0F, -40.0F, Align.center);
                        SceneUtils.placeLabel(sprite, "icon_time_rewinding");
                        SceneUtils.placeScaled(sprite, 0.65F);
                        sprite.setPosition(0.0F, 10.0F, Align.center);
                        break;
                    case 3:
                        item.setPosition(spinBorder.getX(1), spinBorder.getY(1) - spinBorder.getHeight() / 6.0F, Align.center);
                        countText.setText("x20");
                        countText.setPosition(0.0F, -75.0F, Align.center);
                        SceneUtils.placeLabel(sprite, "coin_s");
                        sprite.setPosition(0.0F, -30.0F, Align.center);
                        break;
                    case 4:
                        item.setPosition(spinBorder.getX(1) - spinBorder.getWidth() / 4.0F, spinBorder.getY(1) - spinBorder.getHeight() / 8.0F, Align.center);
                        countText.setText("x15");
                        countText.setPosition(0.0F, -40.0F, Align.center);
                        SceneUtils.placeLabel(sprite, "diamond_s");
                        sprite.setPosition(0.0F, 10.0F, Align.center);
                        break;
                    case 5:
                        item.setPosition(spinBorder.getX(1) - spinBorder.getWidth() / 4.0F, spinBorder.getY(1) + spinBorder.getHeight() / 8.0F, Align.center);
                        countText.setText("x10");
                        countText.setPosition(0.0F, -25.0F, Align.center);
                        SceneUtils.placeLabel(sprite, "coin_s");
                        sprite.setPosition(0.0F, 25.0F, Align.center);
                        break;
                }
            }
            // Bottom origin makes the needle swing about its base, and it is centred above the
            // rotor centre by its height divided by 1.25.
            needle = WidgetFactory.createImage("needle", wheelGroup);
            SceneUtils.placeScaled(needle, 0.9F);
            needle.setOrigin(Align.bottom);
            needle.setPosition(wheelRotor.getX(1), wheelRotor.getY(1) + needle.getHeight() / 1.25F, Align.center);
            // Added to wheelGroup after the rotor, so it draws on top of the spinning segments.
            spinWheel = WidgetFactory.createImage("spin", wheelGroup);
            SceneUtils.placeScaled(spinWheel, 0.9F);
            spinWheel.setPosition(wheelRotor.getX(1), wheelRotor.getY(1), Align.center);
            spinButtonGroup = new Group();
            wheelGroup.addActor(spinButtonGroup);
            spinButtonGroup.setOrigin(Align.center);
            Actor btn = WidgetFactory.createImage("btn_green_square", spinButtonGroup);
            btn.setPosition(0.0F, 0.0F, Align.center);
            btn.setOrigin(Align.center);
            spinLabel = WidgetFactory.createLabel("Spin", Align.center, Palette.WHITE, 1.1F, btn.getX(Align.center), btn.getY(Align.center) + 2.0F, Align.center, btn.getWidth(), btn.getHeight(), spinButtonGroup);
            spinLabel.setTouchable(Touchable.disabled);
            // Shown in place of the Spin label when no free spin is due; refreshButtons switches
            // the two.
            diamondReward = WidgetFactory.createImage("diamond_reward", spinButtonGroup);
            SceneUtils.placeScaled(diamondReward, 0.45F);
            diamondReward.setPosition(btn.getX(Align.center), btn.getY(Align.center), Align.center);
            diamondReward.setOrigin(Align.center);
            diamondReward.setTouchable(Touchable.disabled);
            // Moves the button down by 2.8 button heights from its current centre, below the
            // wheel.
            spinButtonGroup.setPosition(0.0F, spinButtonGroup.getY(1) - btn.getHeight() * 2.8F, Align.center);
            addSpinListener();
            statusLabel = WidgetFactory.newLabelDefault("", Palette.WHITE, 0.9F,
                    0.0F, spinButtonGroup.getY(Align.bottom) - 80.0F, Align.center, 500.0F, 300.0F, wheelGroup);
            // Called last because it may start the countdown, which writes to statusLabel and runs
            // on wheelGroup, so both must already exist.
            refreshButtons();
            // The Free button stays disabled while the wheel is open, and the overlay becomes
            // tappable so it can close the wheel.
            freeButton.setTouchable(Touchable.disabled);
            overlay.setTouchable(Touchable.enabled);
        }

        public static void spinFromAd(LuckySpinPopup luckySpinPopup) {
            luckySpinPopup.startSpin();
        }

        private void onSpinFast() {
            decelerateWheel();
        }

        /**
         * The needle wobbles six times at 0.3 s each (1.8 s) while the rotor makes one full turn
         * in 1 s, then decelerateWheel runs the long spin.
         */
        public final void startSpin() {
            needle.o();
            needle.addAction(Actions.repeat(6, Actions.sequence
                    (Actions.rotateTo(10.0F, 0.15F,
                            Interpolation.b), Actions.rotateTo(0.0F, 0.15F, Interpolation.b))));
            wheelRotor.o();
            wheelRotor.addAction(Actions.sequence(Actions.rotateBy(360.0F, 1.0F, Interpolation.f),
                    Actions.run(() -> onSpinFast())
            ));
        }

        /**
         * Runs 2 s after the result popup appears: it restores the music volume, re-arms the close
         * listener and spin button, fades the popup backdrop, icon and label for 0.2 s each before
         * removing them, then credits the reward.
         */
        private void showReward(Image background, Image sprite, Label text) {
            SoundLoader.getMusic("ms_Game").setVolume(1.0F);
            addOverlayClose();
            spinButtonGroup.setTouchable(Touchable.enabled);

            background.addAction(Actions.sequence(Actions.fadeOut(0.2F, Interpolation.b),
                    Actions.run(()->{
                        removeBackground(background);
                    })
            ));
            sprite.addAction(Actions.sequence(Actions.fadeOut(0.2F, Interpolation.b),
                    Actions.run(()->{
                        removeIcon(sprite);
                    })
            ));
            text.addAction(Actions.sequence(Actions.fadeOut(0.2F, Interpolation.b),
                    Actions.run(()-> {
                        removeText(text);
                    })
            ));

            // Indices 0 and 4 credit diamonds, 1, 3 and 5 credit gold and 2 credits time
            // rewinding, matching the segment layout in buildSpinWheel.
            switch (rewardIndex) {
                case 0:
                case 4:
                    GameState.instance.addDiamond(rewardAmount);
                    Analytics.instance.showFlyingReward(StoreScreen.instance.diamondPanel.getX(1), StoreScreen.instance.diamondPanel.getY(1), StoreScreen.instance, true, rewardAmount);
                    RewardAdHelper.instance.fadeInCaption(StoreScreen.instance.diamondLabel, GameState.instance.getDiamond() + "");
                    break;
                case 1:
                case 3:
                case 5:
                    GameState.instance.addGold(rewardAmount);
                    Analytics.instance.showFlyingReward(StoreScreen.instance.startPanel.getX(1), StoreScreen.instance.startPanel.getY(1), StoreScreen.instance, true, rewardAmount);
                    RewardAdHelper.instance.fadeInCaptionAlt(StoreScreen.instance.startLabel, GameState.instance.getGold() + "");
                    break;
                case 2:
                    GameState.instance.addTimeRewinding(rewardAmount);
                    break;
            }
            // The spin is consumed after the reward is granted; if the free spin was just used and
            // no free spin remains, a one-day wait is started and persisted. The spin cleared the
            // countdown, so it starts again either way.
            boolean freeSpin = HudText.isSpinDue();
            HudText.markSpinToday();
            if (HudText.isSpinDue()) {
                statusLabel.setText("TAP TO SPIN");
            } else {
                if (freeSpin) {
                    // next free spin after one day
                    remainingSeconds = 86400.0F;
                    saveRemainingTime();
                }
                startCountdown();
            }
        }

        /**
         * Example: 3600 s left and a stored time 1000 s ago gives elapsed 1000, so 2600 remain and
         * the countdown restarts; 4000 s ago makes 3600 − 4000 ≤ 0, so it clamps to 0 and no
         * countdown starts.
         */
        public final void updateRemainingTime() {
            // Elapsed seconds come from the wall clock stored by HudText.storeMs, so time spent
            // with the game closed still counts down the wait.
            long elapsed = (HudText.nowMillis() - HudText.getStoredMs()) / 1000L;
            if (remainingSeconds - elapsed <= 0.0F) remainingSeconds = 0.0F;
            else {
                remainingSeconds -= elapsed;
                startCountdown();
            }
        }

        /**
         * A due spin shows TAP TO SPIN with the Spin label; otherwise the remaining wait is
         * recalculated from the wall clock and the reward image replaces the Spin label.
         */
        public final void refreshButtons() {
            if (HudText.isSpinDue()) {
                statusLabel.setText("TAP TO SPIN");
                diamondReward.setVisible(false);
                spinLabel.setVisible(true);
            } else {
                updateRemainingTime();
                diamondReward.setVisible(true);
                spinLabel.setVisible(false);
            }
        }

        /**
         * Runs every frame of the countdown: it updates the label, then saves the remaining
         * seconds and the current time together, so a later updateRemainingTime subtracts only the
         * time since this pair was written.
         */
        public final void showNextSpinInfo(int remaining) {
            statusLabel.setText("NEXT SPIN\n" + HudText.formatTime(remaining));
            saveRemainingTime();
            HudText.storeMs();
        }

        /**
         * Adds a per-frame action to wheelGroup that subtracts each frame's delta; when the value
         * reaches zero or below the action returns true and ends, leaving the last shown label in
         * place.
         */
        public final void startCountdown() {
            wheelGroup.addAction(new Action() {
                @Override
                public boolean act(float delta) {
                    decreaseRemaining(LuckySpinPopup.this, delta);
                    if (getRemainingSeconds(LuckySpinPopup.this) <= 0.0F) {
                        return true;
                    } else {
                        updateCountdownLabel(LuckySpinPopup.this, (int) getRemainingSeconds(LuckySpinPopup.this));
                        return false;
                    }
                }
            });
        }

        /**
         * Static forwarding helpers used by the anonymous countdown action to read and change this
         * popup's remaining seconds and label.
         */
        public static void updateCountdownLabel(LuckySpinPopup luckySpinPopup, int i) {
            luckySpinPopup.showNextSpinInfo(i);
        }

        public static float decreaseRemaining(LuckySpinPopup luckySpinPopup, float delta) {
            return luckySpinPopup.remainingSeconds -= delta;
        }
        /**
         * Static helpers used by the fade callbacks in showReward to detach each result actor
         * after its fade ends.
         */
        public static void removeBackground(Image background) {
            background.remove();
        }
        public static void removeIcon(Image sprite) {
            sprite.remove();
        }
        public static void removeText(Label text) {
            text.remove();
        }

        public static float getRemainingSeconds(LuckySpinPopup luckySpinPopup) {
            return luckySpinPopup.remainingSeconds;
        }

        /**
         * Stores remainingSeconds under the same "totalSeconds" key that the field initialiser
         * reads.
         */
        public final void saveRemainingTime() {
            PrefsStore.setFloat("totalSeconds", remainingSeconds);
        }

        /**
         * Turns the rotor's final angle into a reward: for example a total rotation of 4420
         * degrees leaves 100 within the last turn, and 100 / 60 ≈ 1.67 is passed to MathUtils.m to
         * get the index.
         */
        public final void rollReward(float rotation) {
            // each reward segment of the wheel spans 60 degrees
            rewardIndex = MathUtils.m(rotation % 360 / 60.0F);
            // The rotor is never reset between spins, so only the angle within the last turn
            // counts; index 6 is the top segment again.
            if (rewardIndex > 5) rewardIndex = 0;
            // The amounts match the xN labels drawn on the segments in buildSpinWheel.
            switch (rewardIndex) {
                case 0:
                    rewardAmount = 5;
                    break;
                case 1:
                    rewardAmount = 25;
                    break;
                case 2:
                    rewardAmount = 1;
                    break;
                case 3:
                    rewardAmount = 20;
                    break;
                case 4:
                    rewardAmount = 15;
                    break;
                case 5:
                    rewardAmount = 10;
                    break;
            }
        }

        /**
         * The needle chatter runs 3.0 s + 0.75 s + 1.05 s + 1.0 s = 5.8 s, while the rotor turns
         * spinAngle over 4 s and one more full turn over 1 s, then calls onSpinStopped.
         */
        public final void decelerateWheel() {
            // ten to eleven full turns, so the wheel stops at a random angle
            int spinAngle = SceneUtils.random(3600, 3960);

            needle.addAction(Actions.sequence(
                    Actions.repeat(30, Actions.sequence(Actions.rotateTo(8.0F, 0.05F, Interpolation.b), Actions.rotateTo(0.0F, 0.05F, Interpolation.b))),
                    Actions.repeat(5, Actions.sequence(Actions.rotateTo(10.0F, 0.075F, Interpolation.b), Actions.rotateTo(0.0F, 0.075F, Interpolation.b))),
                    Actions.repeat(3, Actions.sequence(Actions.rotateTo(10.0F, 0.175F, Interpolation.b), Actions.rotateTo(0.0F, 0.175F, Interpolation.b))),
                    Actions.repeat(2, Actions.sequence(Actions.rotateTo(10.0F, 0.25F, Interpolation.b), Actions.rotateTo(0.0F, 0.25F, Interpolation.b)))
            ));

            wheelRotor.addAction(Actions.sequence(
                    Actions.rotateBy(spinAngle,
                            4.0F, Interpolation.a),
                    Actions.rotateBy(360.0F, 1.0F, Interpolation.h),
                    Actions.run(() -> onSpinStopped())
            ));
        }
        /**
         * Reads the rotor angle only after both rotate actions finish, so the reward matches where
         * the wheel stopped.
         */
        private void onSpinStopped() {
            SoundManager.playReward();
            needle.o();
            needle.addAction(Actions.scaleTo(1.0F, 1.0F, 0.1F, Interpolation.b));
            rollReward(wheelRotor.getRotation());
            showResultPopup();
        }

        /**
         * Shows the result over a second dim backdrop with a star effect; the icon scales in and
         * the xN label fades in after 0.35 s, and showReward receives these three actors 2 s later
         * to fade and remove them.
         */
        public final void showResultPopup() {
            Group ui = GameStage.getLayer(GameStage.Layer.ui);
            Image bg = WidgetFactory.createImage("bgblack", ui);
            bg.setSize(GameStage.viewWidth, GameStage.viewHeight);
            bg.setPosition(GameStage.viewWidth / 2, GameStage.viewHeight / 2, Align.center);
            bg.setColor(Palette.TRANSPARENT);
            bg.addAction(Actions.color(new Color(1.0F, 1.0F, 1.0F, 0.8F), 0.2F, Interpolation.b));
            new StarEffect("reward", GameStage.viewWidth / 2, GameStage.viewHeight / 2 + 70, 1.5F, false, true, ui);
            String iconName = "";
            // Uses the same index groups as showReward, so the icon shown matches the currency
            // credited.
            switch (rewardIndex) {
                case 0:
                case 4:
                    iconName = "diamond";
                    break;
                case 1:
                case 5:
                case 3:
                    iconName = "coin";
                    break;
                case 2:
                    iconName = "icon_time_rewinding";
                    break;
            }
            Image sprite = WidgetFactory.createImage(iconName, ui);
            sprite.setPosition(GameStage.viewWidth / 2, GameStage.viewHeight / 2 + 70, Align.center);
            sprite.setScale(0.0F, 0.0F);
            sprite.setOrigin(Align.center);
            sprite.setTouchable(Touchable.disabled);
            sprite.addAction(Actions.delay(0.35F, Actions.scaleTo(1.0F, 1.0F, 0.3F, Interpolation.j)));
            Label text = WidgetFactory.createLabel("x" + rewardAmount, Align.center, Palette.WHITE,
                    1.75F, sprite.getX(1) - 5.0F, sprite.getY(Align.bottom) - 30.0F, Align.center, sprite.getWidth(), sprite.getHeight(), ui);
            text.setColor(Palette.TRANSPARENT);
            text.addAction(Actions.delay(0.35F, Actions.fadeIn(0.3F)));
            SceneUtils.runDelayed(2.0F, () -> showReward(bg, sprite, text));
        }

        /**
         * Registers a video-result callback with AdService.platform; the spin itself only starts
         * if onVideoResult later receives success.
         */
        public final void requestSpin() {
            AdService.platform.setStateListener(success -> onVideoResult(success));
        }

        /**
         * On success it performs the same steps as the free-spin branch of the spin listener
         * before startSpin; on failure it shows a message and the wheel stays still.
         */
        private void onVideoResult(boolean success) {
            if (success) {
                SoundLoader.getMusic("ms_Game").setVolume(0.0F);
                SoundManager.playSpin();
                Analytics.instance.playButtonEffect(spinButtonGroup);
                wheelGroup.o();
                spinButtonGroup.setTouchable(Touchable.disabled);
                overlay.p();
                startSpin();
            } else {
                Analytics.instance.showMessage("You must watch whole video\nto get a spin!");
            }
        }

        /**
         * Static forwarding helper used from the spin listener to request a video-gated spin.
         */
        public static void requestVideoSpin(LuckySpinPopup luckySpinPopup) {
            luckySpinPopup.requestSpin();
        }
    }
}
