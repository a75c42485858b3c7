/*
 * Builds the store popup, with a header (play button, gold and diamond counters, title) and a
 * swappable content group. The constructor stores itself in the static instance, then buildLayout
 * builds the header and calls buildStore for the overview: five category panels and two pulsing
 * reward buttons. Tapping a category retitles the header, records tabIndex, fades out and removes
 * the content group, and opens that category's screen with instance. The play button reads
 * tabIndex: on the overview it fades the popup and opens the level map; otherwise it closes the
 * open category screen and rebuilds the overview through returnToStore.
 */
package app.levelcomplete;

import analytics.Analytics;

import app.LevelManager;
import app.RewardAdHelper;
import app.StoreManager;
import app.TutorialController;

import game.GameState;

import scene.Palette;
import scene.SceneUtils;
import scene.WidgetFactory;

import shop.BakeryScreen;
import shop.BoostScreen;
import shop.ShopMenu;
import shop.ShopScreen2;
import shop.ShopScreen3;

import calmeVo.GameStage;
import calmeVo.PopupPanel;

import q3.Interpolation;

import v3.Group;

import w3.Actions;
import w3.RunnableAction;

import x3.Image;
import x3.Label;

import y3.ClickListener;

public class StoreScreen extends PopupPanel
{
    public  Group startPanel;
    public  Group diamondPanel;
    public  Group contentPanel;
    public  Group playPanel;
    public  Image titlePanel;
    public  Image startMoreButton;
    public  Image diamondMoreButton;
    public  Image background;
    public  Label titleLabel;
    public  Label startLabel;
    public  Label diamondLabel;
    public  Group vipPanel;
    public  Group upgradesPanel;
    public  Group productionsPanel;
    public  Group boosterPanel;
    public  Group treasuryPanel;
    public  Group goldRewardPanel;
    public  Group diamondRewardPanel;
    /**
     * Which view is showing, read by the play button: 0 overview, 1 VIP (ShopScreen3), 2 upgrades
     * (ShopMenu), 3 productions (BakeryScreen), 4 booster (BoostScreen), 5 treasury (ShopScreen2).
     */
    public  int tabIndex;

    /**
     * Set by the constructor. The click handlers and the reward builders read this instead of
     * this, and each category screen is given it, so a later StoreScreen replaces it for all of
     * them.
     */
    public static StoreScreen instance;

    public StoreScreen()
    {
        instance = this;

        // Starts fully transparent so the fadeIn brings the whole popup in over 0.2 seconds.
        setColor(Palette.TRANSPARENT);
        addAction(Actions.fadeIn(0.2f));

        buildLayout();

        // Runs after buildLayout because openProductions needs titleLabel and contentPanel. At
        // tutorial stage 2, or at stage 7 on level index 7 with a dough mixer level below 2, the
        // productions tab opens at once instead of the overview.
        if (GameState.instance.getTutorial() == 2)
            openProductions();
        else if (GameState.instance.getTutorial() == 7 && LevelManager.instance.levelIndex == 7 && GameState.instance.getDoughmixerLevel() < 2)
            openProductions();
    }

    public static void playFireworks(Group group)
    {
        // Both images are added at the view centre with a transparent colour and no touch. The run
        // action moves each one to a random spot before it animates, so the centre placement only
        // holds until the first frame of its sequence.
        Image firework = scene.WidgetFactory.addImageAt("effect_firework", GameStage.viewWidth / 2, GameStage.viewHeight / 2, 1, group);
        firework.setPosition(GameStage.viewWidth / 2, GameStage.viewHeight / 2, 1);
        firework.setColor(Palette.TRANSPARENT);
        firework.setOrigin(1);
        firework.setTouchable(v3.Touchable.disabled);
        RunnableAction action = Actions.run(() -> {
            positionFirework(firework, 150);
        });

        // Each firework lasts 1.2 seconds: it fades in over 0.35 s and grows from scale 0 to 1
        // over 0.75 s, and its fade-out starts at 0.5 s and takes 0.7 s.
        firework.addAction(Actions.delay(0, Actions.sequence(
                action,
                Actions.parallel(Actions.fadeIn(0.35f, Interpolation.d), Actions.scaleTo(1f, 1f, 0.75f, Interpolation.d), Actions.delay(0.5f, Actions.fadeOut(0.7f, Interpolation.d)))
        )));

        Image secondFirework = scene.WidgetFactory.addImageAt("effect_firework", GameStage.viewWidth / 2, GameStage.viewHeight / 2, 1, group);
        secondFirework.setPosition(GameStage.viewWidth / 2, GameStage.viewHeight / 2, 1);
        secondFirework.setColor(Palette.TRANSPARENT);
        secondFirework.setOrigin(1);
        secondFirework.setTouchable(v3.Touchable.disabled);
        action = Actions.run(() -> {
            positionSecondFirework(secondFirework, 150);
        });
        // Same animation as the first firework, but started 0.1 s later so the two bursts do not
        // coincide.
        secondFirework.addAction(Actions.delay(0.1f, Actions.sequence(
                action,
                Actions.parallel(Actions.fadeIn(0.35f, Interpolation.d), Actions.scaleTo(1f, 1f, 0.75f, Interpolation.d), Actions.delay(0.5f, Actions.fadeOut(0.7f, Interpolation.d)))
        )));
    }

    /**
     * Rebuilds the overview from scratch. buildStore creates a new contentPanel and resets
     * tabIndex to 0.
     */
    public static void returnToStore(StoreScreen storeScreen)
    {
        storeScreen.buildStore();
    }

    /**
     * The offset and rotation come from SceneUtils.random with a range of minus distance to
     * distance, and 0 to 270 for rotation. Scale is reset to 0 so the following scaleTo animates
     * the image growing from nothing.
     */
    public static void positionFirework(Image firework,int distance)
    {
        firework.setPosition(GameStage.viewWidth / 2 + SceneUtils.random(-distance,distance),GameStage.viewHeight/2 + SceneUtils.random(-distance,distance),1);
        firework.setScale(0,0);
        firework.setRotation(SceneUtils.random(0, 270));
    }

    /**
     * Does the same as positionFirework. With the distance of 150 passed by playFireworks, each
     * axis is offset between -150 and 150 from the view centre.
     */
    public static void positionSecondFirework(Image firework,int distance)
    {
        firework.setPosition(GameStage.viewWidth / 2 + SceneUtils.random(-distance,distance),GameStage.viewHeight/2 + SceneUtils.random(-distance,distance),1);
        firework.setScale(0,0);
        firework.setRotation(SceneUtils.random(0, 270));
    }

    private void setTitleText(String name)
    {
        titleLabel.setText(name);
    }

    /**
     * Called at the end of the content fade-out. It detaches the group, but the field keeps
     * pointing at it until buildStore assigns a new one.
     */
    private void onContentFaded()
    {
        contentPanel.remove();
    }

    /**
     * Runs after fadeOutThenStart's fade. The popup is hidden and the level map built before the
     * tutorial is advanced. On stage 7, level index 7, onUpgradeStoreClosed is called only when
     * the tutorial is at step 4.
     */
    private void startGame()
    {
        hide();
        new LevelMapScreen(false);

        if (GameState.instance.getTutorial() ==2)
        {
            TutorialController.instance.advanceToSecondHint();
        }
        else if (GameState.instance.getTutorial() == 7 && LevelManager.instance.levelIndex == 7)
        {
            if (TutorialController.instance.step == 4)
            {
                TutorialController.instance.onUpgradeStoreClosed();
            }
        }
    }

    /**
     * Must run after buildGoldReward, because it takes its x from goldRewardPanel and sits 275
     * below the background instead of 125, which puts it 150 under the gold button.
     */
    public  void buildDiamondReward()
    {
        diamondRewardPanel = new Group();
        contentPanel.addActor(diamondRewardPanel);
        v3.Actor Rtemp = scene.WidgetFactory.createImage("btn_orange", diamondRewardPanel);
        Rtemp.setPosition(0, 0, 1);
        diamondRewardPanel.setPosition(goldRewardPanel.getX(1), background.getY(1) - 275, 1);

        Image rewardIcon = scene.WidgetFactory.createImage("diamond_reward", diamondRewardPanel);
        rewardIcon.setPosition(Rtemp.getX(1), Rtemp.getY(1), 1);
        rewardIcon.setOrigin(1);

        // Clears actions so that only one pulse loop runs on the group.
        diamondRewardPanel.clearActions();

        // Pulses forever between 105% and 95% scale, 0.25 s each way, which makes a 0.5 s cycle.
        diamondRewardPanel.addAction(Actions.forever(Actions.sequence(
                Actions.scaleTo(1.05f, 1.05f, 0.25f),
                Actions.scaleTo(0.95f, 0.95f, 0.25f)
        )));
        // The helper gets the icon plus the diamond counter label and panel, while the gold button
        // passes the gold counter to the primary handler.
        RewardAdHelper.instance.onSecondaryVideoClick(rewardIcon, instance.diamondLabel, instance.diamondPanel, null);

    }

    public  void buildGoldReward()
    {
        goldRewardPanel = new Group();
        contentPanel.addActor(goldRewardPanel);
        v3.Actor Rtemp = scene.WidgetFactory.createImage("btn_orange", goldRewardPanel);
        Rtemp.setPosition(0, 0, 1);
        // Offsets the button by its own width from the background's side position, 125 below the
        // background.
        goldRewardPanel.setPosition(background.getX(8) + Rtemp.getWidth(), background.getY(1) - 125, 1);

        Image rewardIcon = scene.WidgetFactory.createImage("gold_reward", goldRewardPanel);
        rewardIcon.setPosition(Rtemp.getX(1), Rtemp.getY(1), 1);
        rewardIcon.setOrigin(1);

        goldRewardPanel.clearActions();

        goldRewardPanel.addAction(Actions.forever(Actions.sequence(
                Actions.scaleTo(1.05f, 1.05f, 0.25f),
                Actions.scaleTo(0.95f, 0.95f, 0.25f)
        )));
        RewardAdHelper.instance.onPrimaryVideoClick(rewardIcon, instance.startLabel, instance.startPanel, null);

    }

    /**
     * Needs titlePanel, so buildLayout calls it after creating the title. Its x is half the
     * panel's width to the side of the title, so the two never overlap.
     */
    public final void buildStartPanel()
    {
        startPanel = new Group();
        addActor(startPanel);

        v3.Actor imbackground = scene.WidgetFactory.createImage("pn_start", startPanel);
        imbackground.setPosition(0, 0, 1);

        startPanel.setPosition(titlePanel.getX(8) - imbackground.getWidth()/2, titlePanel.getY(1), 1);

        v3.Actor icon = WidgetFactory.createImage("coin", startPanel);
        // Only the coin is scaled to 0.85. The diamond icon in buildDiamondPanel keeps its own
        // size.
        SceneUtils.placeScaled(icon, 0.85f);
        icon.setPosition(imbackground.getX(8), imbackground.getY(1), 1);

        startMoreButton = WidgetFactory.createImage("btn_more", startPanel);
        // The more button sits 8 units in from the panel's edge and 2 units higher than its
        // centre.
        startMoreButton.setPosition(imbackground.getX(16) - startMoreButton.getWidth()/2 - 8, imbackground.getY(1) + 2, 1);
        startMoreButton.setOrigin(1);

        String gold = GameState.formatNumber(GameState.instance.getGold());
        // Shows the gold total as formatted when the store is built. buildGoldReward hands this
        // label to the reward helper.
        startLabel = WidgetFactory.createLabel(gold, 1, Palette.WHITE, 1, imbackground.getX(1) - 3, imbackground.getY(1) + 2, 1, imbackground.getWidth(), imbackground.getHeight(), startPanel);

        StoreManager.instance.addTouchHandler(startMoreButton);
    }

    public final void buildStore()
    {
        // Resets the title and tabIndex first, because returnToStore reuses this method to leave
        // any category tab.
        switchTab("STORE");
        tabIndex = 0;
        // A new group is made on every call. The previous one is removed separately by
        // onContentFaded when a tab opens.
        contentPanel = new Group();
        addActor(contentPanel);
        // panelWidth and panelHeight come from PopupPanel, so the content is centred in the popup.
        contentPanel.setPosition(panelWidth / 2, panelHeight / 2, 1);
        contentPanel.setOrigin(1);
        contentPanel.setColor(Palette.TRANSPARENT);
        contentPanel.addAction(Actions.fadeIn(0.2f));

        background = WidgetFactory.createImage("bgblack", contentPanel);
        background.setSize(panelWidth, panelHeight);
        background.setPosition(0, 0, 1);
        // The black backdrop is invisible and ignores touches. It serves mainly as the anchor that
        // the category panels and reward buttons are placed from.
        background.setColor(Palette.TRANSPARENT);
        background.setTouchable(v3.Touchable.disabled);

        vipPanel = new Group();
        contentPanel.addActor(vipPanel);
        vipPanel.setPosition(background.getX(1), background.getY(1) + 75, 1);
        vipPanel.setOrigin(1);
        v3.Actor vip = WidgetFactory.addImageAt("pn_shop", 0, 0, 1, vipPanel);
        v3.Actor desc = WidgetFactory.addImageAt("popup_vip", 0, 50, 1, vipPanel);
        desc.setPosition(0, 25, 1);
        WidgetFactory.createLabel("VIP", 1, Palette.WHITE, 1, desc.getX(1), desc.getY(4) - 25, 1, vip.getWidth(), vip.getHeight(), vipPanel);
        addVipListener("VIP");

        upgradesPanel = new Group();
        contentPanel.addActor(upgradesPanel);
        contentPanel.setOrigin(1);
        // Panel offsets from the backdrop: VIP +75 up, booster 400 left and treasury 400 right on
        // the same row, upgrades and productions 200 down and 200 to either side.
        upgradesPanel.setPosition(background.getX(1) - 200, background.getY(1) - 200, 1);
        vip = WidgetFactory.addImageAt("pn_shop", 0, 0, 1, upgradesPanel);
        desc = WidgetFactory.addImageAt("popup_upgrade", 0, 50, 1, upgradesPanel);
        desc.setPosition(0, 25, 1);
        WidgetFactory.createLabel("UPGRADES", 1, Palette.WHITE, 1, desc.getX(1), desc.getY(4) - 25, 1, vip.getWidth(), vip.getHeight(), upgradesPanel);
        addUpgradesListener("UPGRADES");

        productionsPanel = new Group();
        contentPanel.addActor(productionsPanel);
        productionsPanel.setOrigin(1);
        productionsPanel.setPosition(background.getX(1) + 200, background.getY(1) - 200, 1);
        vip = WidgetFactory.addImageAt("pn_shop", 0, 0, 1, productionsPanel);
        WidgetFactory.addImageAt("popup_production", 0, 50, 1, productionsPanel).setPosition(0, 25, 1);
        // The label is placed from desc, which this block does not reassign, so it is still the
        // upgrades image from the previous block.
        WidgetFactory.createLabel("PRODUCTIONS", 1, Palette.WHITE, 1, desc.getX(1), desc.getY(4) - 25, 1, vip.getWidth(), vip.getHeight(), productionsPanel);
        addProductionsListener("PRODUCTIONS");

        boosterPanel = new Group();
        contentPanel.addActor(boosterPanel);
        boosterPanel.setOrigin(1);
        boosterPanel.setPosition(background.getX(1) - 400, background.getY(1) + 75, 1);
        vip = WidgetFactory.addImageAt("pn_shop", 0, 0, 1, boosterPanel);
        desc = WidgetFactory.addImageAt("popup_booster", 0, 50, 1, boosterPanel);
        desc.setPosition(0, 25, 1);
        WidgetFactory.createLabel("BOOSTER", 1, Palette.WHITE, 1, desc.getX(1), desc.getY(4) - 25, 1, vip.getWidth(), vip.getHeight(), boosterPanel);
        addBoosterListener("BOOSTER");

        treasuryPanel = new Group();
        contentPanel.addActor(treasuryPanel);
        treasuryPanel.setOrigin(1);
        treasuryPanel.setPosition(background.getX(1) + 400, background.getY(1) + 75, 1);
        vip = WidgetFactory.addImageAt("pn_shop", 0, 0, 1, treasuryPanel);
        desc = WidgetFactory.addImageAt("popup_treasury", 0, 50, 1, treasuryPanel);
        // The treasury picture is shrunk to 92.5% of its width and 77.5% of its height.
        desc.setSize(desc.getWidth() * 0.925f, desc.getHeight() * 0.775f);
        desc.setPosition(0, 25, 1);
        WidgetFactory.createLabel("TREASURY", 1, Palette.WHITE, 1, desc.getX(1), desc.getY(4) - 25, 1, vip.getWidth(), vip.getHeight(), treasuryPanel);
        addTreasuryListener("TREASURY");

        buildGoldReward();
        buildDiamondReward();
    }

    /**
     * Skips the overview: the STORE title and content are swapped out exactly as a productions tap
     * would do, and the BakeryScreen is opened.
     */
    public  void openProductions()
    {
        switchTab("PRODUCTIONS");
        tabIndex = 3;
        fadeInContent();
        new BakeryScreen(instance);
    }

    /**
     * Build order matters. The title must exist before the counters that are positioned from it,
     * and buildStore comes last because switchTab animates titleLabel.
     */
    public final void buildLayout()
    {
        v3.Actor background1 = scene.WidgetFactory.createImage("bg_shop", this);
        background1.setSize(panelWidth, panelHeight);
        background1.setPosition(panelWidth / 2, panelHeight / 2, 1);

        titlePanel = scene.WidgetFactory.createImage("pn_title_win", this);
        titlePanel.setPosition(background1.getX(1), background1.getY(2) - titlePanel.getHeight() / 1.5f, 1);

        titleLabel = scene.WidgetFactory.createLabel("STORE", 1, Palette.WHITE, 1.15f, titlePanel.getX(1), titlePanel.getY(1) + 5, 1, titlePanel.getWidth(), titlePanel.getHeight(), this);

        playPanel = new Group();
        addActor(playPanel);
        v3.Actor buttonBackground = scene.WidgetFactory.createImage("btn_yellow",playPanel);
        SceneUtils.placeScaled(buttonBackground,0.65f);
        buttonBackground.setPosition(0,0,1);
        v3.Actor buttonIcon = WidgetFactory.createImage("icon_play", playPanel);
        SceneUtils.placeScaled(buttonIcon,0.65f);
        // A negative x scale mirrors the play icon horizontally.
        buttonIcon.setScaleX(-1);
        buttonIcon.setPosition(-3, 0, 1);
        buttonIcon.setOrigin(1);
        // Sits 45 units from the popup's left edge, level with the title.
        playPanel.setPosition(45, titlePanel.getY(1), 1);
        playPanel.setOrigin(1);
        addPlayListener( playPanel);

        buildStartPanel();
        buildDiamondPanel();

        // shrink the header items when they sit too close together
        if (startPanel.getX() - playPanel.getX() < 200)
        {
            // After shrinking, play moves 10 left, gold moves 50 right and diamonds move 50 left.
            // For example, a 180-unit gap between gold and play triggers this.
            playPanel.setScale(0.8f);
            playPanel.setX(playPanel.getX()-10);

            startPanel.setScale(0.8f);
            startPanel.setX(startPanel.getX() + 50);

            diamondPanel.setScale(0.8f);
            diamondPanel.setX(diamondPanel.getX() - 50);
        }

        buildStore();
    }

    public final void addPlayListener(Group panel)
    {
        panel.addListener(new ClickListener() {

            @Override
            public boolean touchDown(v3.InputEvent event, float x, float y, int pointer, int button)
            {
                // Only pointer 0 (or lower) is handled. Other touches return false and are left
                // for other listeners.
                if (pointer <= 0)
                {
                    calmeVo.SoundManager.playClick();
                    Analytics.instance.playButtonEffect(panel);
                    // on the store overview the button starts the game, on a tab it goes back to the overview
                    switch (tabIndex)
                    {
                        case 0:
                            fadeOutThenStart();
                            break;
                        case 1:
                            ShopScreen3 shopScreen3 = ShopScreen3.instance;
                            // Each category screen is closed only if its static instance is set,
                            // but the overview is rebuilt either way. An unmatched tabIndex does
                            // nothing and still consumes the touch.
                            if (shopScreen3 != null)
                            {
                                shopScreen3.hideAfterDelay();
                            }
                            returnToStore(StoreScreen.this);
                            break;
                        case 2:
                            ShopMenu shopMenu = ShopMenu.instance;
                            if (shopMenu != null)
                            {
                                shopMenu.close();
                            }
                            returnToStore(StoreScreen.this);
                            break;
                        case 3:
                            BakeryScreen bakeryScreen = BakeryScreen.instance;
                            if (bakeryScreen != null)
                            {
                                bakeryScreen.scheduleReset();
                            }
                            returnToStore(StoreScreen.this);
                            break;
                        case 4:
                            BoostScreen boostScreen = BoostScreen.instance;
                            if (boostScreen != null)
                            {
                                boostScreen.fadeOutBoosters();
                            }
                            returnToStore(StoreScreen.this);
                            break;
                        case 5:
                            ShopScreen2 shopScreen2 = ShopScreen2.instance;
                            if (shopScreen2 != null)
                            {
                                shopScreen2.scheduleClose();
                            }
                            returnToStore(StoreScreen.this);
                            break;
                    }
                      return true;
                }
                return false;
            }
        });
    }

    public final void  addBoosterListener(final String name)
    {
        // Every category handler follows the same order: title swap, tabIndex, fadeInContent, then
        // the screen. Booster, productions, upgrades and VIP create a new screen on every accepted
        // tap.
        boosterPanel.addListener(new ClickListener()
        {
            @Override
            public boolean touchDown(v3.InputEvent event, float x, float y, int pointer, int button)
            {
                if (pointer <= 0)
                {
                    calmeVo.SoundManager.playClick();
                    Analytics.instance.playButtonEffect(boosterPanel);
                    switchTab(name);
                    tabIndex = 4;
                    fadeInContent();
                    new BoostScreen(instance);
                    return true;
                }
                return false;
            }
        });
    }

    public final void  addTreasuryListener(final String name)
    {
        treasuryPanel.addListener(new ClickListener() {
            @Override
            public boolean touchDown(v3.InputEvent event, float x, float y, int pointer, int button)
            {
                if (pointer <= 0)
                {
                    calmeVo.SoundManager.playClick();
                    Analytics.instance.playButtonEffect(treasuryPanel);
                    switchTab(name);
                    tabIndex = 5;
                    fadeInContent();
                    // Unlike the other tabs, the treasury screen is created only when
                    // ShopScreen2.instance is null, so an existing one is not duplicated.
                    if (ShopScreen2.instance == null)
                    {
                        new ShopScreen2(instance);
                    }
                    return true;
                }
                return false;
            }
        });
    }

    public final void  addProductionsListener(final String name)
    {
        productionsPanel.addListener(new ClickListener() {
            @Override
            public boolean touchDown(v3.InputEvent event, float x, float y, int pointer, int button)
            {
                if (pointer <= 0)
                {
                    calmeVo.SoundManager.playClick();
                    Analytics.instance.playButtonEffect(productionsPanel);
                    switchTab(name);
                    tabIndex = 3;
                    fadeInContent();
                    new BakeryScreen(instance);
                    return true;
                }
                return false;
            }
        });
    }

    public final void  addUpgradesListener(final String name)
    {
        upgradesPanel.addListener(new ClickListener() {
            @Override
            public boolean touchDown(v3.InputEvent event, float x, float y, int pointer, int button)
            {
                if (pointer <= 0)
                {
                    calmeVo.SoundManager.playClick();
                    Analytics.instance.playButtonEffect(upgradesPanel);
                    switchTab(name);
                    tabIndex = 2;
                    fadeInContent();
                    new ShopMenu(instance);
                    return true;
                }
                return false;
            }
        });
    }

    public final void addVipListener(final String name)
    {
        vipPanel.addListener(new ClickListener() {
            @Override
            public boolean touchDown(v3.InputEvent event, float x, float y, int pointer, int button)
            {
                if (pointer <= 0)
                {
                    calmeVo.SoundManager.playClick();
                    Analytics.instance.playButtonEffect(vipPanel);
                    switchTab(name);
                    tabIndex = 1;
                    fadeInContent();
                    new ShopScreen3(instance);
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Clearing first stops rapid tab changes from queueing title animations. The text changes 0.2
     * s in, while the label is hidden, and the whole swap takes 0.35 s.
     */
    public  void switchTab(String name)
    {
        titleLabel.clearActions();
        titleLabel.addAction(Actions.sequence(Actions.fadeOut(0.1f), Actions.delay(0.1f), Actions.run(() -> setTitleText(name)), Actions.fadeIn(0.15f)));
    }

    public  void fadeInContent()
    {
        // Touch is disabled first so taps during the 0.15 s fade cannot open a second category
        // before the group is removed.
        contentPanel.setTouchable(v3.Touchable.disabled);
        contentPanel.addAction(Actions.sequence(
                Actions.fadeOut(0.15f),
                Actions.run(() -> onContentFaded())
        ));
    }

    public  void fadeOutThenStart()
    {
        // Disables touch on the whole popup, not just the content, so nothing can be tapped while
        // it fades out before startGame.
        setTouchable(v3.Touchable.disabled);

        addAction(Actions.sequence(
                Actions.fadeOut(0.15f),
                Actions.run(() -> startGame())
        ));
    }

    public final void buildDiamondPanel()
    {
        diamondPanel = new Group();
        addActor(diamondPanel);

        v3.Actor imbackground = scene.WidgetFactory.createImage("pn_start", diamondPanel);
        imbackground.setPosition(0, 0, 1);

        // Mirrors the gold panel on the other side of the title, with an extra 40-unit gap.
        diamondPanel.setPosition(titlePanel.getX(16) + imbackground.getWidth()/2 + 40, titlePanel.getY(1), 1);

        v3.Actor icon = WidgetFactory.createImage("diamond", diamondPanel);
        icon.setPosition(imbackground.getX(8), imbackground.getY(1), 1);

        diamondMoreButton = WidgetFactory.createImage("btn_more", diamondPanel);
        diamondMoreButton.setPosition(imbackground.getX(16) - diamondMoreButton.getWidth()/2 - 8, imbackground.getY(1) + 2, 1);
        diamondMoreButton.setOrigin(1);

        String diamonds = GameState.formatNumber(GameState.instance.getDiamond());
        diamondLabel = WidgetFactory.createLabel(diamonds, 1, Palette.WHITE, 1, imbackground.getX(1) - 3, imbackground.getY(1) + 2, 1, imbackground.getWidth(), imbackground.getHeight(), diamondPanel);

        // Both more buttons go through StoreManager's touch handler. The popup adds no listener to
        // them itself.
        StoreManager.instance.addTouchHandler(diamondMoreButton);

    }
}
