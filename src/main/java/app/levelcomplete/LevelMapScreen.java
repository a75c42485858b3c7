/*
 * Builds and runs the level map, a scrollable group of three stacked map images that holds one
 * button per level and one per bonus stage, plus a coin and diamond panel, side buttons that open
 * other screens or dialogs, and a settings button that creates music, sound and rate buttons. The
 * constructor builds these pieces in a fixed order, because later pieces take their coordinates
 * from groups built earlier, and then picks a tutorial step from GameState. Level buttons read
 * GameState's current level and LevelManager's stars. Bonus buttons read per-bonus unlock flags,
 * timestamps and countdowns kept through HudText. Before leaving for another screen,
 * refreshUnlockTimers writes each locked countdown and a timestamp to HudText, so
 * startBonusCountdown can subtract the elapsed seconds the next time a map is built.
 */
package app.levelcomplete;

import app.GameLauncher;
import app.LevelManager;
import app.ProgressTracker;
import app.StoreManager;
import app.TutorialController;

import analytics.Analytics;

import game.GameState;

import calmeVo.GameStage;
import calmeVo.PopupPanel;
import calmeVo.SoundManager;

import app.ads3.AdService;

import scene.HudText;
import scene.Palette;
import scene.PrefsStore;
import scene.SceneUtils;
import scene.SoundLoader;
import scene.StarEffect;
import scene.WidgetFactory;

import shop.DailyRewardDialog;
import shop.QuitDialog;

import java.util.ArrayList;

import q3.Vector2;

import t2.i_2;

import v3.Group;
import v3.InputEvent;

import x3.Image;
import x3.Label;
import x3.ScrollPane;

/**
 * The level-map screen: a scrollable map of level buttons and bonus buttons whose bonuses unlock
 * after a countdown, plus buttons for the shop, achievements, rewards, the gallery, the name panel
 * and the settings menu.
 */
public class LevelMapScreen extends PopupPanel {
    /**
     * Reassigned by every constructor call, so it points at the most recently built map. The
     * navigation methods call hide() and pass Touchable.disabled through this field rather than
     * through this, so it must refer to the map that is showing.
     */
    public static LevelMapScreen instance;
    /**
     * True while the achievement, reward and gallery buttons are offered. onNameClick picks
     * showBonusPanel or hideBonusButtons from it. It starts false, so the first press on the name
     * button calls showBonusPanel.
     */
    public boolean bonusPanelOpen;
    /**
     * Set by openMenuButtons and cleared by closeMenuButtons. closeMenuButtons does its work only
     * while this is true, which keeps it away from soundButton, musicButton and rateButton before
     * the first open, while they are still null.
     */
    public boolean menuOpen;
    /**
     * Alternates in toggleHelpOverlay. It is set when a QuitDialog is created and cleared when
     * animateIn is called on the existing one.
     */
    public boolean helpOverlayShown;
    /**
     * Parent of the coin and diamond panels. buildTopPanel creates it before buildCoinPanel and
     * buildDiamondPanel add their groups to it.
     */
    public Group topPanel;
    public Group coinPanel;
    public Group diamondPanel;
    public Image coinPanelBg;
    public Image diamondPanelBg;
    /**
     * Both more buttons are always assigned by buildCoinPanel and buildDiamondPanel. The show and
     * hide methods still test them for null before attaching their actions.
     */
    public Image coinMoreButton;
    public Image diamondMoreButton;
    public Label coinAmountLabel;
    public Label diamondAmountLabel;
    public Group shopButton;
    public Group nameButton;
    public Group achievementButton;
    public Group galleryButton;
    public Group rewardButton;
    public Group settingsButton;
    public Group musicButton;
    public Group soundButton;
    public Group rateButton;
    /**
     * Created unconditionally by buildNameButton. It receives true from r0 when either the
     * achievement condition or the daily gift condition holds.
     */
    public Image nameNoticeIcon;
    /**
     * Stays null unless ProgressTracker reports an active building at the moment
     * buildAchievementButton runs.
     */
    public Image achievementNoticeIcon;
    public Image rewardNoticeIcon;
    public Image settingsBg;
    public Image settingsIcon;
    public Image musicBg;
    public Image musicIcon;
    public Image soundBg;
    public Image soundIcon;
    public Image rateBg;
    public Image rateIcon;
    /**
     * Holds only the last StarEffect made by addStar. The complete set is kept in starList.
     */
    public StarEffect starActor;
    /**
     * Assigned only by buildFireworks, which only showEnding calls. The helpers moveFireworkA,
     * clearFireworkA and animateEndScreen need it to exist already.
     */
    public Image fireworkEffectA;
    public Image fireworkEffectB;
    /**
     * Sized to six panel heights. The map images, level buttons, bonus buttons and the glow are
     * all added to it, and levelScroll wraps it.
     */
    public Group mapGroup;
    public Image mapImage0;
    public Image mapImage1;
    public Image mapImage2;
    public ScrollPane levelScroll;
    /**
     * Indexed from zero by level number. Button lvl carries the label text lvl + 1, so index 0
     * reads "1".
     */
    public Group[] levelButtons;
    /**
     * Filled by initLevelPositions before buildLevelButtons reads it. Slot lvl gives the centre
     * used for button lvl.
     */
    public Vector2[] levelPositions;
    /**
     * One group per bonus stage, sized by bonusCount and indexed the same way as countdowns and
     * bonusTimers.
     */
    public Group[] bonusButtons;
    public Vector2[] bonusPositions;
    /**
     * Both start true because the panels are built in their shown state. The scroll listener calls
     * hideCoinPanel or hideDiamondPanel only while the matching flag is true.
     */
    public boolean coinPanelOpen = true;
    public boolean diamondPanelOpen = true;
    /**
     * Receives one StarEffect per bonus button through addStar. clearStars sets active to false on
     * each entry and then empties the list before the map is left.
     */
    public ArrayList<StarEffect> starList = new ArrayList<>();
    public int levelCount;
    /**
     * Copied from LevelManager.rewardLevelCount. It sizes bonusTimers, bonusButtons and
     * bonusPositions, while countdowns always has 21 entries and every per-bonus switch handles
     * indices 0 to 20.
     */
    public int bonusCount;
    /**
     * An entry is created only in the locked branch of buildBonusButtons, so a bonus that was
     * already unlocked at build time keeps a null label here.
     */
    public Label[] bonusTimers;
    /**
     * Remaining seconds for each bonus, in the same units that startBonusCountdown subtracts and
     * that HudText.formatTime turns into label text. startBonusCountdown and tickCountdown lower
     * these values, and refreshUnlockTimers writes them back to HudText.
     */
    public int[] countdowns;

    /**
     * reduced is passed to buildMap, which hands it to buildLevelButtons and buildLevelGlow. When
     * reduced is true, tutorial steps 1 and 2 show nothing from here.
     */
    public LevelMapScreen(boolean reduced) {
        LevelManager levelManager = LevelManager.instance;
        this.levelCount = levelManager.levelCount;
        // The assignment inside the brackets sets bonusCount first, so bonusTimers receives
        // exactly one slot per reward level.
        this.bonusTimers = new Label[bonusCount = levelManager.rewardLevelCount];
        // Must be filled before buildMap runs, because buildBonusButtons formats countdowns[idx]
        // into the timer labels and startBonusCountdown subtracts from these entries. Each value
        // is the countdown HudText saved on the last refreshUnlockTimers call.
        this.countdowns = new int[]{
                HudText.getCountdown0(), HudText.getCountdown1(), HudText.getCountdown2(), HudText.getCountdown3(),
                HudText.getCountdown4(), HudText.getCountdown5(), HudText.getCountdown6(), HudText.getCountdown7(),
                HudText.getCountdown8(), HudText.getCountdown9(), HudText.getCountdown10(), HudText.getCountdown11(),
                HudText.getCountdown12(), HudText.getCountdown13(), HudText.getCountdown14(), HudText.getCountdown15(),
                HudText.getCountdown16(), HudText.getCountdown17(), HudText.getCountdown18(), HudText.getCountdown19(),
                HudText.getCountdown20()
        };
        // Assigned before the build steps and the tutorial calls, so anything that reads the
        // static field during construction already sees this object.
        instance = this;
        // showEnding sets ms_Game to volume 0, so each new map puts it back to 1.0.
        // restoreGameMusic does the same.
        SoundLoader.getMusic("ms_Game").setVolume(1.0f);
        b0(Palette.TRANSPARENT);
        o();
        k(w3.Actions.h(0.35f));

        // Order matters here. nameButton must exist before the shop and achievement buttons, the
        // achievement button before the reward button, and the reward button before the gallery
        // button, because each reads coordinates from the group built before it. Swapping these
        // calls would dereference a null field.
        buildMap(reduced);
        buildTopPanel();
        buildNameButton();
        buildShopButton();
        buildAchievementButton();
        buildRewardButton();
        buildGalleryButton();
        buildSettingsButton();

        // Tutorial step 0 always shows the intro. Steps 1 and 2 act only when reduced is false,
        // and step 2 also needs TutorialController.step to be 0. Any other tutorial value shows
        // nothing from the constructor.
        if (GameState.instance.getTutorial() == 0) {
            TutorialController.instance.showLevelMapIntro();
        } else if (GameState.instance.getTutorial() == 1 && !reduced) {
            TutorialController.instance.showNextLevelUnlocked();
        } else if (GameState.instance.getTutorial() == 2 && !reduced && TutorialController.instance.step == 0) {
            // A dough mixer level above zero skips the sell hint and advances the tutorial to its
            // second hint instead.
            if (GameState.instance.getDoughmixerLevel() > 0) {
                TutorialController.instance.advanceToSecondHint();
            } else {
                TutorialController.instance.showSellCompleteHint();
            }
        }
    }

    /**
     * Computes a point around the view centre, offset on each axis by SceneUtils.random between
     * -range and range, and gives it to firework B with a random value from 0 to 270. With range
     * 500 and a view 1280 wide, the x term falls between about 140 and 1140. buildFireworks calls
     * this at the start of every cycle of B's chain.
     */
    private void positionFireworkB(final int range) {
        fireworkEffectB.i0(GameStage.viewWidth / 2 + SceneUtils.random(-range, range), GameStage.viewHeight / 2 + SceneUtils.random(-range, range), 1);
        fireworkEffectB.l0(0.0f, 0.0f);
        fireworkEffectB.j0(SceneUtils.random(0, 270));
    }

    /**
     * Deferred target of updateLevelButton for the current level. It gives the button's first
     * element the level_on region.
     */
    private void showLevelOn(final int idx) {
        SceneUtils.placeLabel((Image) levelButtons[idx].I0(0), "level_on");
    }

    /**
     * Runs only from the delayed lambda in buildLevelButtons when reduced is true. It calls W() on
     * the black overlay, loads the current level as a regular level, shows the shared WinPopup and
     * then picks a tutorial hint the same way as bindLevelClick, except that tutorial step 0 gets
     * no hint here.
     */
    public static void openLevelScreen(Image overlay, boolean reduced) {
        overlay.W();
        LevelManager levelManager = LevelManager.instance;
        // false marks a regular level. bindBonusClick sets this flag to true before calling
        // loadSpecialLevel.
        levelManager.bonusReady = false;
        levelManager.loadLevel(GameState.instance.getLevel());
        // WinPopup is created lazily and reused. show() is called on the single instance.
        if (WinPopup.instance == null) {
            new WinPopup();
        }
        WinPopup.instance.show();
        // The hint receives reduced, whereas bindLevelClick always passes false for the same
        // hints.
        if (GameState.instance.getTutorial() == 1) {
            TutorialController.instance.showTruckLevelHint(reduced);
        } else if (GameState.instance.getTutorial() == 2) {
            TutorialController.instance.showSellLevelHint(reduced);
        } else if (GameState.instance.getTutorial() == 7 && LevelManager.instance.levelIndex == 7 && GameState.instance.getDoughmixerLevel() < 2) {
            TutorialController.instance.showFactoryLevelHint(reduced);
        }
    }

    /**
     * These static helpers only forward to the instance method on the screen they are given. The
     * anonymous listeners below reach the screen's state through them.
     */
    public static void hideBonusButtonsOf(LevelMapScreen screen) {
        screen.hideBonusButtons();
    }

    /**
     * Runs at the end of the 0.2 chain started by onAchievementClick. The timers are saved before
     * hide() so that the next map can subtract the time spent away; then AchievementScreen is
     * constructed.
     */
    private void enterModeOne() {
        this.refreshUnlockTimers();
        instance.hide();
        new AchievementScreen();
    }

    public static void closeMenuButtonsOf(LevelMapScreen screen) {
        screen.closeMenuButtons();
    }

    /**
     * Reached from onGalleryClick. It saves the timers, hides the map, constructs FarmScreen and
     * starts the gallery tutorial when GameState reports that tutorial at 0.
     */
    private void enterModeTwo() {
        this.refreshUnlockTimers();
        instance.hide();
        new FarmScreen();
        if (GameState.instance.getGalleryTutorial() == 0) {
            TutorialController.instance.startGalleryTutorial();
        }
    }

    public static boolean isCoinPanelOpen(LevelMapScreen screen) {
        return screen.coinPanelOpen;
    }

    /**
     * Reached from onShopClick. It saves the timers, hides the map and constructs StoreScreen,
     * then advances tutorial step 2 when its step is 2.
     */
    private void enterModeThree() {
        this.refreshUnlockTimers();
        instance.hide();
        new StoreScreen();
        if (GameState.instance.getTutorial() == 2) {
            if (TutorialController.instance.step == 2) {
                TutorialController.instance.onStoreOpened();
            }
        } else if (GameState.instance.getTutorial() == 7 && LevelManager.instance.levelIndex == 7 && GameState.instance.getDoughmixerLevel() < 2 && TutorialController.instance.step == 1) {
            TutorialController.instance.onUpgradeStoreOpened();
        }
    }

    public static void hideCoinPanelOf(LevelMapScreen screen) {
        screen.hideCoinPanel();
    }

    /**
     * Target of onSettingsClick's chain. Unlike the other navigation steps it saves the timers and
     * hides the map without constructing another screen.
     */
    private void refreshAndStart() {
        this.refreshUnlockTimers();
        hide();
    }

    public static boolean isDiamondPanelOpen(LevelMapScreen screen) {
        return screen.diamondPanelOpen;
    }

    /**
     * The last step of the sound button's closing chain in closeMenuButtons. clearMusicAction and
     * clearRateAction do the same for the other two menu groups.
     */
    private void clearSoundAction() {
        soundButton.W();
    }

    public static void hideDiamondPanelOf(LevelMapScreen screen) {
        screen.hideDiamondPanel();
    }

    private void clearMusicAction() {
        musicButton.W();
    }

    public static void showCoinPanelOf(LevelMapScreen screen) {
        screen.showCoinPanel();
    }

    private void clearRateAction() {
        rateButton.W();
    }

    public static void showDiamondPanelOf(LevelMapScreen screen) {
        screen.showDiamondPanel();
    }

    /** Counts a bonus timer down by one second, unlocking the bonus when it reaches zero. */
    private void tickCountdown(final int e) {
        // While the value is still positive, one is taken off, the label receives r0(true) and
        // formatTime of the new value, and the locked look is applied again. For example, 61
        // becomes 60 and the label is reformatted from 60.
        if (countdowns[e] > 0) {
            --countdowns[e];
            bonusTimers[e].r0(true);
            bonusTimers[e].J0(HudText.formatTime(countdowns[e]));
            showBonusLocked(e);
        } else {
            showBonusUnlocked(e);
            bonusTimers[e].o();
            bonusTimers[e].r0(false);
            // Every bonus index has its own HudText accessors. Adding a bonus therefore needs a
            // new case here and in refreshUnlockTimers, updateBonusButton, updateBonusTimer,
            // startBonusCountdown, buildBonusButtons and bindBonusClick, plus an entry in the
            // constructor's countdown array. An index above 20 falls through to default and
            // changes nothing in HudText.
            switch (e) {
                case 0:
                    HudText.setUnlocked0(true);
                    HudText.clearTimestamp0();
                    HudText.clearCountdown0();
                    break;
                case 1:
                    HudText.setUnlocked1(true);
                    HudText.clearTimestamp1();
                    HudText.clearCountdown1();
                    break;
                case 2:
                    HudText.setUnlocked2(true);
                    HudText.clearTimestamp2();
                    HudText.clearCountdown2();
                    break;
                case 3:
                    HudText.setUnlocked3(true);
                    HudText.clearTimestamp3();
                    HudText.clearCountdown3();
                    break;
                case 4:
                    HudText.setUnlocked4(true);
                    HudText.clearTimestamp4();
                    HudText.clearCountdown4();
                    break;
                case 5:
                    HudText.setUnlocked5(true);
                    HudText.clearTimestamp5();
                    HudText.clearCountdown5();
                    break;
                case 6:
                    HudText.setUnlocked6(true);
                    HudText.clearTimestamp6();
                    HudText.clearCountdown6();
                    break;
                case 7:
                    HudText.setUnlocked7(true);
                    HudText.clearTimestamp7();
                    HudText.clearCountdown7();
                    break;
                case 8:
                    HudText.setUnlocked8(true);
                    HudText.clearTimestamp8();
                    HudText.clearCountdown8();
                    break;
                case 9:
                    HudText.setUnlocked9(true);
                    HudText.clearTimestamp9();
                    HudText.clearCountdown9();
                    break;
                case 10:
                    HudText.setUnlocked10(true);
                    HudText.clearTimestamp10();
                    HudText.clearCountdown10();
                    break;
                case 11:
                    HudText.setUnlocked11(true);
                    HudText.clearTimestamp11();
                    HudText.clearCountdown11();
                    break;
                case 12:
                    HudText.setUnlocked12(true);
                    HudText.clearTimestamp12();
                    HudText.clearCountdown12();
                    break;
                case 13:
                    HudText.setUnlocked13(true);
                    HudText.clearTimestamp13();
                    HudText.clearCountdown13();
                    break;
                case 14:
                    HudText.setUnlocked14(true);
                    HudText.clearTimestamp14();
                    HudText.clearCountdown14();
                    break;
                case 15:
                    HudText.setUnlocked15(true);
                    HudText.clearTimestamp15();
                    HudText.clearCountdown15();
                    break;
                case 16:
                    HudText.setUnlocked16(true);
                    HudText.clearTimestamp16();
                    HudText.clearCountdown16();
                    break;
                case 17:
                    HudText.setUnlocked17(true);
                    HudText.clearTimestamp17();
                    HudText.clearCountdown17();
                    break;
                case 18:
                    HudText.setUnlocked18(true);
                    HudText.clearTimestamp18();
                    HudText.clearCountdown18();
                    break;
                case 19:
                    HudText.setUnlocked19(true);
                    HudText.clearTimestamp19();
                    HudText.clearCountdown19();
                    break;
                case 20:
                    HudText.setUnlocked20(true);
                    HudText.clearTimestamp20();
                    HudText.clearCountdown20();
                    break;
                default:
                    break;
            }
        }
    }

    public static void openMenuButtonsOf(LevelMapScreen screen) {
        screen.openMenuButtons();
    }

    private void clearFireworkB() {
        fireworkEffectB.W();
    }

    /**
     * Scheduled through runDelayed(10.0f) by showEnding. It attaches to the overlay, the label and
     * both fireworks a chain that ends in a lambda calling W() on the matching actor, so the
     * ending layers go away one chain at a time.
     */
    private void animateEndScreen(final Image overlay, final Label panelLabel) {
        overlay.o();
        overlay.k(w3.Actions.C(w3.Actions.j(0.4f), w3.Actions.y(() -> removeOverlay(overlay))));
        panelLabel.o();
        panelLabel.k(w3.Actions.C(w3.Actions.j(0.3f), w3.Actions.y(() -> removeOverlayAfterLabel(overlay))));
        fireworkEffectA.o();
        fireworkEffectA.k(w3.Actions.C(w3.Actions.j(0.3f), w3.Actions.y(() -> clearFireworkA())));
        fireworkEffectB.k(w3.Actions.C(w3.Actions.j(0.3f), w3.Actions.y(() -> clearFireworkB())));
    }

    /**
     * Called from the last step of the congratulation label's chain in showEnding, which had set
     * ms_Game to volume 0.
     */
    public static void restoreGameMusic() {
        SoundLoader.getMusic("ms_Game").setVolume(1.0f);
    }

    /**
     * Both this helper and removeOverlayAfterLabel call W() on the overlay they receive.
     * animateEndScreen passes the overlay to both.
     */
    public static void removeOverlay(final Image overlay) {
        overlay.W();
    }

    public static void removeOverlayAfterLabel(final Image overlay) {
        overlay.W();
    }

    private void clearFireworkA() {
        fireworkEffectA.W();
    }

    /**
     * Same computation as positionFireworkB, applied to firework A. buildFireworks calls it with
     * range 500 at the start of each cycle of A's chain.
     */
    private void moveFireworkA(final int range) {
        fireworkEffectA.i0(GameStage.viewWidth / 2 + SceneUtils.random(-range, range), GameStage.viewHeight / 2 + SceneUtils.random(-range, range), 1);
        fireworkEffectA.l0(0.0f, 0.0f);
        fireworkEffectA.j0(SceneUtils.random(0, 270));
    }

    /**
     * Bound again on every openMenuButtons call, because each call creates a new rateButton.
     */
    public final void bindRateClick() {
        rateButton.m(new y3.ClickListener() {
            @Override
            public boolean i(final InputEvent event, final float x, final float y, final int pointer, final int button) {
                // Only a pointer of 0 or less is handled; any higher pointer index returns false
                // without playing a sound. Every click listener in this screen uses the same rule.
                if (pointer <= 0) {
                    SoundManager.playClick();
                    Analytics.instance.playButtonEffect(LevelMapScreen.this.rateButton);
                    // The rate button's only action after the click feedback is this call to
                    // signOut on AdService.platform.
                    AdService.platform.signOut();
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Bound once, from buildSettingsButton. Each press toggles the menu according to menuOpen.
     */
    public final void bindSettingsClick() {
        settingsButton.m(new y3.ClickListener() {
            @Override
            public boolean i(final InputEvent event, final float x, final float y, final int pointer, final int button) {
                if (pointer <= 0) {
                    SoundManager.playClick();
                    Analytics.instance.playButtonEffect(LevelMapScreen.this.settingsButton);
                    LevelMapScreen screen = LevelMapScreen.this;
                    if (screen.menuOpen) {
                        LevelMapScreen.closeMenuButtonsOf(screen);
                    } else {
                        // Opening the menu also hides the bonus buttons, and onNameClick closes
                        // the menu before it shows them, so the two sets are never offered
                        // together.
                        LevelMapScreen.openMenuButtonsOf(screen);
                        LevelMapScreen.hideBonusButtonsOf(LevelMapScreen.this);
                    }
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Bound on every openMenuButtons call to the newly created soundButton.
     */
    public final void bindSoundClick() {
        soundButton.m(new y3.ClickListener() {
            @Override
            public boolean i(final InputEvent event, final float x, final float y, final int pointer, final int button) {
                boolean handled = false;
                if (pointer <= 0) {
                    SoundManager.playClick();
                    Analytics.instance.playButtonEffect(LevelMapScreen.this.soundButton);
                    // The stored flag under the sound type's name decides the call: false leads to
                    // disableSound and true to enableSound. A key that was never stored reads as
                    // false, so the first press calls disableSound.
                    if (!PrefsStore.getBoolean(SoundManager.SoundType.sound.name(), false)) {
                        SoundManager.disableSound();
                    } else {
                        SoundManager.enableSound();
                    }
                    handled = true;
                }
                return handled;
            }
        });
    }

    /** Stores the start time and remaining countdown of every bonus that is still locked. */
    public void refreshUnlockTimers() {
        // Unlocked bonuses are skipped, so the timestamp and countdown that tickCountdown or
        // startBonusCountdown cleared on unlock are not written again.
        if (!HudText.isUnlocked0()) {
            HudText.saveTimestamp0();
            HudText.saveCountdown0(countdowns[0]);
        }
        if (!HudText.isUnlocked1()) {
            HudText.saveTimestamp1();
            HudText.saveCountdown1(countdowns[1]);
        }
        if (!HudText.isUnlocked2()) {
            HudText.saveTimestamp2();
            HudText.saveCountdown2(countdowns[2]);
        }
        if (!HudText.isUnlocked3()) {
            HudText.saveTimestamp3();
            HudText.saveCountdown3(countdowns[3]);
        }
        if (!HudText.isUnlocked4()) {
            HudText.saveTimestamp4();
            HudText.saveCountdown4(countdowns[4]);
        }
        if (!HudText.isUnlocked5()) {
            HudText.saveTimestamp5();
            HudText.saveCountdown5(countdowns[5]);
        }
        if (!HudText.isUnlocked6()) {
            HudText.saveTimestamp6();
            HudText.saveCountdown6(countdowns[6]);
        }
        if (!HudText.isUnlocked7()) {
            HudText.saveTimestamp7();
            HudText.saveCountdown7(countdowns[7]);
        }
        if (!HudText.isUnlocked8()) {
            HudText.saveTimestamp8();
            HudText.saveCountdown8(countdowns[8]);
        }
        if (!HudText.isUnlocked9()) {
            HudText.saveTimestamp9();
            HudText.saveCountdown9(countdowns[9]);
        }
        if (!HudText.isUnlocked10()) {
            HudText.saveTimestamp10();
            HudText.saveCountdown10(countdowns[10]);
        }
        if (!HudText.isUnlocked11()) {
            HudText.saveTimestamp11();
            HudText.saveCountdown11(countdowns[11]);
        }
        if (!HudText.isUnlocked12()) {
            HudText.saveTimestamp12();
            HudText.saveCountdown12(countdowns[12]);
        }
        if (!HudText.isUnlocked13()) {
            HudText.saveTimestamp13();
            HudText.saveCountdown13(countdowns[13]);
        }
        if (!HudText.isUnlocked14()) {
            HudText.saveTimestamp14();
            HudText.saveCountdown14(countdowns[14]);
        }
        if (!HudText.isUnlocked15()) {
            HudText.saveTimestamp15();
            HudText.saveCountdown15(countdowns[15]);
        }
        if (!HudText.isUnlocked16()) {
            HudText.saveTimestamp16();
            HudText.saveCountdown16(countdowns[16]);
        }
        if (!HudText.isUnlocked17()) {
            HudText.saveTimestamp17();
            HudText.saveCountdown17(countdowns[17]);
        }
        if (!HudText.isUnlocked18()) {
            HudText.saveTimestamp18();
            HudText.saveCountdown18(countdowns[18]);
        }
        if (!HudText.isUnlocked19()) {
            HudText.saveTimestamp19();
            HudText.saveCountdown19(countdowns[19]);
        }
        // The last of 21 fixed indices. countdowns must hold at least 21 entries, which the
        // constructor's array literal provides.
        if (!HudText.isUnlocked20()) {
            HudText.saveTimestamp20();
            HudText.saveCountdown20(countdowns[20]);
        }
    }

    /**
     * Returns at once unless the key check passes and GameLauncher's top screen is a
     * LevelMapScreen, so a different screen on top stops this method from acting.
     */
    public void toggleHelpOverlay() {
        // Escape on desktop, Back elsewhere
        if (!i_2.d.f(SceneUtils.isDesktop() ? 111 : 4)) {
            return;
        }
        if (!(GameLauncher.getTopScreen() instanceof LevelMapScreen)) {
            return;
        }
        // On the first pass a QuitDialog is built only when none exists; if one already exists,
        // helpOverlayShown stays false. On the next pass, with the flag true, the existing dialog
        // gets animateIn. If QuitDialog.instance is null on that pass, nothing happens and the
        // flag stays true.
        if (!this.helpOverlayShown) {
            if (QuitDialog.instance == null) {
                this.helpOverlayShown = true;
                new QuitDialog();
                QuitDialog.instance.buildDialog();
            }
        } else if (QuitDialog.instance != null) {
            this.helpOverlayShown = false;
            QuitDialog.instance.animateIn();
        }
    }

    /**
     * Counterpart of hideDiamondPanel. The flag is set before the actions are attached, so the
     * scroll listener reads the new state at once. The scroll listener's delayed showPanels calls
     * this method.
     */
    public final void showDiamondPanel() {
        diamondPanelOpen = true;
        diamondPanelBg.o();
        diamondAmountLabel.o();
        diamondPanelBg.k(w3.Actions.z(1.0f, 1.0f, 0.2f));
        diamondAmountLabel.k(w3.Actions.h(0.25f));
        if (diamondMoreButton != null) {
            diamondMoreButton.o();
            diamondMoreButton.k(w3.Actions.z(1.0f, 1.0f, 0.25f));
        }
    }

    /**
     * Levels up to GameState's current level get Touchable.enabled and levels beyond it get
     * Touchable.disabled. For example, with current level 3, buttons 0 to 2 show level_passed,
     * button 3 shows level_on and buttons 4 and up show level_off. In buildLevelButtons the first
     * three items created on each button are the level_off image, the number label and the lock
     * image.
     */
    public final void updateLevelButton(final int idx, final boolean showIntro) {
        if (idx <= GameState.instance.getLevel()) {
            levelButtons[idx].q0(v3.Touchable.enabled);
            if (idx == GameState.instance.getLevel()) {
                // The current level receives level_on through showLevelOn, delayed by 2.5 when
                // showIntro is true and by 0 otherwise. buildLevelButtons passes reduced as
                // showIntro, so in reduced mode this runs before openLevelScreen's 3.25 delay
                // ends.
                SceneUtils.runDelayed(showIntro ? 2.5f : 0.0f, () -> showLevelOn(idx));
            } else {
                SceneUtils.placeLabel((Image) levelButtons[idx].I0(0), "level_passed");
            }
            levelButtons[idx].I0(0).i0(0.0f, 0.0f, 1);
            // The reached and unreached branches give indices 1 and 2 opposite r0 values.
            levelButtons[idx].I0(1).r0(true);
            levelButtons[idx].I0(2).r0(false);
        } else {
            levelButtons[idx].q0(v3.Touchable.disabled);
            SceneUtils.placeLabel((Image) levelButtons[idx].I0(0), "level_off");
            levelButtons[idx].I0(0).i0(0.0f, 0.0f, 1);
            levelButtons[idx].I0(1).r0(false);
            levelButtons[idx].I0(2).r0(true);
        }
    }

    public final void showCoinPanel() {
        coinPanelOpen = true;
        coinPanelBg.o();
        coinAmountLabel.o();
        coinPanelBg.k(w3.Actions.z(1.0f, 1.0f, 0.2f));
        coinAmountLabel.k(w3.Actions.h(0.25f));
        if (coinMoreButton != null) {
            coinMoreButton.o();
            coinMoreButton.k(w3.Actions.z(1.0f, 1.0f, 0.25f));
        }
    }

    /**
     * Bonus idx is reachable once GameState's current level is at least the idx-th entry of the
     * threshold list. For example, bonus 1 needs level 13: at level 12 it receives
     * Touchable.disabled and the locked look whatever its HudText flag says. The literal is
     * rebuilt on every call, and an idx above 20 throws ArrayIndexOutOfBoundsException.
     */
    public final void updateBonusButton(final int idx) {
        if (GameState.instance.getLevel()
                >= (new int[]{5, 13, 23, 27, 31, 35, 39, 43, 47, 51, 55, 59, 63, 67, 71, 75, 79, 83, 87, 91, 95})[idx]) {
            bonusButtons[idx].q0(v3.Touchable.enabled);
            // Once the threshold is reached, the HudText unlock flag alone chooses between the
            // locked and unlocked look.
            switch (idx) {
                case 0:
                    if (!HudText.isUnlocked0()) {
                        showBonusLocked(idx);
                        break;
                    }
                    showBonusUnlocked(idx);
                    break;
                case 1:
                    if (!HudText.isUnlocked1()) {
                        showBonusLocked(idx);
                        break;
                    }
                    showBonusUnlocked(idx);
                    break;
                case 2:
                    if (!HudText.isUnlocked2()) {
                        showBonusLocked(idx);
                        break;
                    }
                    showBonusUnlocked(idx);
                    break;
                case 3:
                    if (!HudText.isUnlocked3()) {
                        showBonusLocked(idx);
                        break;
                    }
                    showBonusUnlocked(idx);
                    break;
                case 4:
                    if (!HudText.isUnlocked4()) {
                        showBonusLocked(idx);
                        break;
                    }
                    showBonusUnlocked(idx);
                    break;
                case 5:
                    if (!HudText.isUnlocked5()) {
                        showBonusLocked(idx);
                        break;
                    }
                    showBonusUnlocked(idx);
                    break;
                case 6:
                    if (!HudText.isUnlocked6()) {
                        showBonusLocked(idx);
                        break;
                    }
                    showBonusUnlocked(idx);
                    break;
                case 7:
                    if (!HudText.isUnlocked7()) {
                        showBonusLocked(idx);
                        break;
                    }
                    showBonusUnlocked(idx);
                    break;
                case 8:
                    if (!HudText.isUnlocked8()) {
                        showBonusLocked(idx);
                        break;
                    }
                    showBonusUnlocked(idx);
                    break;
                case 9:
                    if (!HudText.isUnlocked9()) {
                        showBonusLocked(idx);
                        break;
                    }
                    showBonusUnlocked(idx);
                    break;
                case 10:
                    if (!HudText.isUnlocked10()) {
                        showBonusLocked(idx);
                        break;
                    }
                    showBonusUnlocked(idx);
                    break;
                case 11:
                    if (!HudText.isUnlocked11()) {
                        showBonusLocked(idx);
                        break;
                    }
                    showBonusUnlocked(idx);
                    break;
                case 12:
                    if (!HudText.isUnlocked12()) {
                        showBonusLocked(idx);
                        break;
                    }
                    showBonusUnlocked(idx);
                    break;
                case 13:
                    if (!HudText.isUnlocked13()) {
                        showBonusLocked(idx);
                        break;
                    }
                    showBonusUnlocked(idx);
                    break;
                case 14:
                    if (!HudText.isUnlocked14()) {
                        showBonusLocked(idx);
                        break;
                    }
                    showBonusUnlocked(idx);
                    break;
                case 15:
                    if (!HudText.isUnlocked15()) {
                        showBonusLocked(idx);
                        break;
                    }
                    showBonusUnlocked(idx);
                    break;
                case 16:
                    if (!HudText.isUnlocked16()) {
                        showBonusLocked(idx);
                        break;
                    }
                    showBonusUnlocked(idx);
                    break;
                case 17:
                    if (!HudText.isUnlocked17()) {
                        showBonusLocked(idx);
                        break;
                    }
                    showBonusUnlocked(idx);
                    break;
                case 18:
                    if (!HudText.isUnlocked18()) {
                        showBonusLocked(idx);
                        break;
                    }
                    showBonusUnlocked(idx);
                    break;
                case 19:
                    if (!HudText.isUnlocked19()) {
                        showBonusLocked(idx);
                        break;
                    }
                    showBonusUnlocked(idx);
                    break;
                case 20:
                    if (!HudText.isUnlocked20()) {
                        showBonusLocked(idx);
                        break;
                    }
                    showBonusUnlocked(idx);
                    break;
                default:
                    break;
            }
        } else {
            // This branch overrides whatever look buildBonusButtons chose from the unlock flag, so
            // a bonus below its level threshold always starts out looking locked.
            bonusButtons[idx].q0(v3.Touchable.disabled);
            showBonusLocked(idx);
        }
    }

    /**
     * Gives the achievement, reward and gallery buttons Touchable.enabled and attaches chains with
     * first values 0.05, 0.1 and 0.15, in that order. hideBonusButtons uses 0.1, 0.05 and none,
     * which reverses the order.
     */
    public final void showBonusPanel() {
        bonusPanelOpen = true;
        achievementButton.q0(v3.Touchable.enabled);
        rewardButton.q0(v3.Touchable.enabled);
        galleryButton.q0(v3.Touchable.enabled);
        achievementButton.o();
        rewardButton.o();
        galleryButton.o();
        achievementButton.k(w3.Actions.g(0.05f, w3.Actions.h(0.15f)));
        rewardButton.k(w3.Actions.g(0.1f, w3.Actions.h(0.15f)));
        galleryButton.k(w3.Actions.g(0.15f, w3.Actions.h(0.15f)));
    }

    /**
     * Starts a countdown only for a bonus that HudText still reports as locked. That is also the
     * only case in which buildBonusButtons created the label that startBonusCountdown uses.
     */
    public final void updateBonusTimer(final int idx) {
        switch (idx) {
            case 0:
                if (!HudText.isUnlocked0()) {
                    startBonusCountdown(idx);
                }
                break;
            case 1:
                if (!HudText.isUnlocked1()) {
                    startBonusCountdown(idx);
                }
                break;
            case 2:
                if (!HudText.isUnlocked2()) {
                    startBonusCountdown(idx);
                }
                break;
            case 3:
                if (!HudText.isUnlocked3()) {
                    startBonusCountdown(idx);
                }
                break;
            case 4:
                if (!HudText.isUnlocked4()) {
                    startBonusCountdown(idx);
                }
                break;
            case 5:
                if (!HudText.isUnlocked5()) {
                    startBonusCountdown(idx);
                }
                break;
            case 6:
                if (!HudText.isUnlocked6()) {
                    startBonusCountdown(idx);
                }
                break;
            case 7:
                if (!HudText.isUnlocked7()) {
                    startBonusCountdown(idx);
                }
                break;
            case 8:
                if (!HudText.isUnlocked8()) {
                    startBonusCountdown(idx);
                }
                break;
            case 9:
                if (!HudText.isUnlocked9()) {
                    startBonusCountdown(idx);
                }
                break;
            case 10:
                if (!HudText.isUnlocked10()) {
                    startBonusCountdown(idx);
                }
                break;
            case 11:
                if (!HudText.isUnlocked11()) {
                    startBonusCountdown(idx);
                }
                break;
            case 12:
                if (!HudText.isUnlocked12()) {
                    startBonusCountdown(idx);
                }
                break;
            case 13:
                if (!HudText.isUnlocked13()) {
                    startBonusCountdown(idx);
                }
                break;
            case 14:
                if (!HudText.isUnlocked14()) {
                    startBonusCountdown(idx);
                }
                break;
            case 15:
                if (!HudText.isUnlocked15()) {
                    startBonusCountdown(idx);
                }
                break;
            case 16:
                if (!HudText.isUnlocked16()) {
                    startBonusCountdown(idx);
                }
                break;
            case 17:
                if (!HudText.isUnlocked17()) {
                    startBonusCountdown(idx);
                }
                break;
            case 18:
                if (!HudText.isUnlocked18()) {
                    startBonusCountdown(idx);
                }
                break;
            case 19:
                if (!HudText.isUnlocked19()) {
                    startBonusCountdown(idx);
                }
                break;
            case 20:
                if (!HudText.isUnlocked20()) {
                    startBonusCountdown(idx);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Creates new music, sound and rate groups on every call rather than reusing the old ones.
     * Each group holds a btn_blue image scaled by 0.6 and an icon, and its position is an offset
     * from settingsButton in multiples (1.25 and 1.75) of that image's width or height.
     */
    public final void openMenuButtons() {
        menuOpen = true;
        z0(musicButton = new Group());
        musicButton.f0(1);
        musicBg = WidgetFactory.createImage("btn_blue", musicButton);
        SceneUtils.placeScaled(musicBg, 0.6f);
        musicBg.i0(0.0f, 0.0f, 1);
        musicBg.f0(1);
        // The music and sound icons come from SoundManager, so they are chosen when the menu opens
        // and stay the same until it is opened again.
        musicIcon = WidgetFactory.createImage(SoundManager.getMusicIcon(), musicButton);
        musicIcon.i0(musicBg.K(1), musicBg.M(1), 1);
        musicIcon.f0(1);
        musicButton.i0(settingsButton.K(1), settingsButton.M(2) + musicBg.y() * 1.75f, 1);
        musicButton.b0(Palette.TRANSPARENT);
        musicButton.k(w3.Actions.h(0.15f));
        // bindMusicClick reads the musicButton field, so it must follow the assignment above. The
        // same holds for bindSoundClick and bindRateClick below.
        bindMusicClick();
        z0(soundButton = new Group());
        soundButton.f0(1);
        soundBg = WidgetFactory.createImage("btn_blue", soundButton);
        SceneUtils.placeScaled(soundBg, 0.6f);
        soundBg.i0(0.0f, 0.0f, 1);
        soundBg.f0(1);
        soundIcon = WidgetFactory.createImage(SoundManager.getSoundIcon(), soundButton);
        soundIcon.i0(soundBg.K(1), soundBg.M(1), 1);
        soundIcon.f0(1);
        soundButton.i0(settingsButton.K(16) + soundBg.I() * 1.25f, settingsButton.M(1) + soundBg.y() * 1.25f, 1);
        soundButton.b0(Palette.TRANSPARENT);
        soundButton.k(w3.Actions.h(0.15f));
        bindSoundClick();
        z0(rateButton = new Group());
        rateButton.f0(1);
        rateBg = WidgetFactory.createImage("btn_blue", rateButton);
        SceneUtils.placeScaled(rateBg, 0.6f);
        rateBg.i0(0.0f, 0.0f, 1);
        rateBg.f0(1);
        rateIcon = WidgetFactory.createImage("icon_rate", rateButton);
        rateIcon.i0(rateBg.K(1), rateBg.M(1), 1);
        rateIcon.f0(1);
        rateButton.i0(settingsButton.K(16) + rateBg.I() * 1.75f, settingsButton.M(1), 1);
        rateButton.b0(Palette.TRANSPARENT);
        rateButton.k(w3.Actions.h(0.15f));
        bindRateClick();
    }

    /**
     * Bound to bindSettingsClick, which opens or closes the three menu groups. The background and
     * icon are both scaled by 0.95, and the group's x is the background width divided by 1.6, with
     * y fixed at 80.
     */
    public void buildSettingsButton() {
        z0(settingsButton = new Group());
        settingsButton.f0(1);
        settingsBg = WidgetFactory.createImage("btn_orange", settingsButton);
        SceneUtils.placeScaled(settingsBg, 0.95f);
        settingsBg.i0(0.0f, 0.0f, 1);
        settingsBg.f0(1);
        settingsIcon = WidgetFactory.createImage("icon_setting", settingsButton);
        SceneUtils.placeScaled(settingsIcon, 0.95f);
        settingsIcon.i0(0.0f, 0.0f, 1);
        settingsIcon.f0(1);
        settingsButton.i0(settingsBg.I() / 1.6f, 80.0f, 1);
        bindSettingsClick();
    }

    /**
     * Each call builds a StarEffect with the given parent and scale and records it in starList so
     * that clearStars can deactivate it later. starActor is overwritten on each call.
     */
    public void addStar(final float scale, final Group parent) {
        starActor = new StarEffect("star", 0.0f, 0.0f, scale, false, true, parent);
        starList.add(starActor);
    }

    /**
     * The button starts with Touchable.disabled; showBonusPanel enables it and hideBonusButtons
     * disables it again. Its x matches nameButton and its y is nameButton's M(4) value minus 125.
     * The reward and gallery buttons repeat that 125 step from the button built before them.
     */
    public final void buildAchievementButton() {
        z0(achievementButton = new Group());
        achievementButton.i0(nameButton.K(1), nameButton.M(4) - 125.0f, 1);
        achievementButton.k0(0.85f);
        achievementButton.f0(1);
        achievementButton.q0(v3.Touchable.disabled);
        achievementButton.m(new y3.ClickListener() {
            @Override
            public boolean i(final InputEvent event, final float x, final float y, final int pointer, final int button) {
                if (pointer <= 0) {
                    LevelMapScreen.this.onAchievementClick();
                    return true;
                }
                return false;
            }
        });
        final Image btnYellow = WidgetFactory.createImage("btn_yellow", achievementButton);
        btnYellow.i0(0.0f, 0.0f, 1);
        final Image iconAchi = WidgetFactory.createImage("icon_achi", achievementButton);
        iconAchi.i0(btnYellow.K(1), iconAchi.M(1), 1);
        // The notice image exists only when a building is active at build time, which is why
        // achievementNoticeIcon may be null.
        if (ProgressTracker.instance.anyBuildingActive()) {
            achievementNoticeIcon = WidgetFactory.createImage("icon_notice", achievementButton);
            achievementNoticeIcon.i0(iconAchi.K(8), iconAchi.M(2), 1);
        }
        achievementButton.b0(Palette.TRANSPARENT);
    }

    /** Applies the time passed since the timer was saved, then ticks the bonus timer every second. */
    public final void startBonusCountdown(final int idx) {
        // Every case repeats the same steps for one bonus index, and only the HudText accessors
        // differ between them.
        switch (idx) {
            case 0: {
                int elapsed;
                // A timestamp of 0 means nothing was saved, so no time is taken off. The
                // stored value is in milliseconds and is divided to whole seconds.
                if (HudText.getTimestamp0() != 0) {
                    elapsed = ((int) HudText.nowMillis() - HudText.getTimestamp0()) / 1000;
                } else {
                    elapsed = 0;
                }
                // Example: with a timestamp of 1,000,000 and a current time of 1,095,500, elapsed
                // is 95, so a countdown of 90 drops to -5, is set back to 0 and the bonus unlocks
                // here. An elapsed value of zero or less, as happens after less than a second or a
                // clock set backwards, leaves the countdown as it is.
                if (elapsed > 0) {
                    countdowns[idx] -= elapsed;
                    // This unlock does the same work as tickCountdown's zero branch, so a bonus
                    // whose time ran out while the map was closed opens as soon as the map is
                    // built.
                    if (countdowns[idx] <= 0) {
                        countdowns[idx] = 0;
                        bonusTimers[idx].o();
                        bonusTimers[idx].r0(false);
                        HudText.setUnlocked0(true);
                        HudText.clearTimestamp0();
                        HudText.clearCountdown0();
                        showBonusUnlocked(idx);
                    }
                }
                break;
            }
            case 1: {
                int elapsed;
                if (HudText.getTimestamp1() != 0) {
                    elapsed = ((int) HudText.nowMillis() - HudText.getTimestamp1()) / 1000;
                } else {
                    elapsed = 0;
                }
                if (elapsed > 0) {
                    countdowns[idx] -= elapsed;
                    if (countdowns[idx] <= 0) {
                        countdowns[idx] = 0;
                        bonusTimers[idx].o();
                        bonusTimers[idx].r0(false);
                        HudText.setUnlocked1(true);
                        HudText.clearTimestamp1();
                        HudText.clearCountdown1();
                        showBonusUnlocked(idx);
                    }
                }
                break;
            }
            case 2: {
                int elapsed;
                if (HudText.getTimestamp2() != 0) {
                    elapsed = ((int) HudText.nowMillis() - HudText.getTimestamp2()) / 1000;
                } else {
                    elapsed = 0;
                }
                if (elapsed > 0) {
                    countdowns[idx] -= elapsed;
                    if (countdowns[idx] <= 0) {
                        countdowns[idx] = 0;
                        bonusTimers[idx].o();
                        bonusTimers[idx].r0(false);
                        HudText.setUnlocked2(true);
                        HudText.clearTimestamp2();
                        HudText.clearCountdown2();
                        showBonusUnlocked(idx);
                    }
                }
                break;
            }
            case 3: {
                int elapsed;
                if (HudText.getTimestamp3() != 0) {
                    elapsed = ((int) HudText.nowMillis() - HudText.getTimestamp3()) / 1000;
                } else {
                    elapsed = 0;
                }
                if (elapsed > 0) {
                    countdowns[idx] -= elapsed;
                    if (countdowns[idx] <= 0) {
                        countdowns[idx] = 0;
                        bonusTimers[idx].o();
                        bonusTimers[idx].r0(false);
                        HudText.setUnlocked3(true);
                        HudText.clearTimestamp3();
                        HudText.clearCountdown3();
                        showBonusUnlocked(idx);
                    }
                }
                break;
            }
            case 4: {
                int elapsed;
                if (HudText.getTimestamp4() != 0) {
                    elapsed = ((int) HudText.nowMillis() - HudText.getTimestamp4()) / 1000;
                } else {
                    elapsed = 0;
                }
                if (elapsed > 0) {
                    countdowns[idx] -= elapsed;
                    if (countdowns[idx] <= 0) {
                        countdowns[idx] = 0;
                        bonusTimers[idx].o();
                        bonusTimers[idx].r0(false);
                        HudText.setUnlocked4(true);
                        HudText.clearTimestamp4();
                        HudText.clearCountdown4();
                        showBonusUnlocked(idx);
                    }
                }
                break;
            }
            case 5: {
                int elapsed;
                if (HudText.getTimestamp5() != 0) {
                    elapsed = ((int) HudText.nowMillis() - HudText.getTimestamp5()) / 1000;
                } else {
                    elapsed = 0;
                }
                if (elapsed > 0) {
                    countdowns[idx] -= elapsed;
                    if (countdowns[idx] <= 0) {
                        countdowns[idx] = 0;
                        bonusTimers[idx].o();
                        bonusTimers[idx].r0(false);
                        HudText.setUnlocked5(true);
                        HudText.clearTimestamp5();
                        HudText.clearCountdown5();
                        showBonusUnlocked(idx);
                    }
                }
                break;
            }
            case 6: {
                int elapsed;
                if (HudText.getTimestamp6() != 0) {
                    elapsed = ((int) HudText.nowMillis() - HudText.getTimestamp6()) / 1000;
                } else {
                    elapsed = 0;
                }
                if (elapsed > 0) {
                    countdowns[idx] -= elapsed;
                    if (countdowns[idx] <= 0) {
                        countdowns[idx] = 0;
                        bonusTimers[idx].o();
                        bonusTimers[idx].r0(false);
                        HudText.setUnlocked6(true);
                        HudText.clearTimestamp6();
                        HudText.clearCountdown6();
                        showBonusUnlocked(idx);
                    }
                }
                break;
            }
            case 7: {
                int elapsed;
                if (HudText.getTimestamp7() != 0) {
                    elapsed = ((int) HudText.nowMillis() - HudText.getTimestamp7()) / 1000;
                } else {
                    elapsed = 0;
                }
                if (elapsed > 0) {
                    countdowns[idx] -= elapsed;
                    if (countdowns[idx] <= 0) {
                        countdowns[idx] = 0;
                        bonusTimers[idx].o();
                        bonusTimers[idx].r0(false);
                        HudText.setUnlocked7(true);
                        HudText.clearTimestamp7();
                        HudText.clearCountdown7();
                        showBonusUnlocked(idx);
                    }
                }
                break;
            }
            case 8: {
                int elapsed;
                if (HudText.getTimestamp8() != 0) {
                    elapsed = ((int) HudText.nowMillis() - HudText.getTimestamp8()) / 1000;
                } else {
                    elapsed = 0;
                }
                if (elapsed > 0) {
                    countdowns[idx] -= elapsed;
                    if (countdowns[idx] <= 0) {
                        countdowns[idx] = 0;
                        bonusTimers[idx].o();
                        bonusTimers[idx].r0(false);
                        HudText.setUnlocked8(true);
                        HudText.clearTimestamp8();
                        HudText.clearCountdown8();
                        showBonusUnlocked(idx);
                    }
                }
                break;
            }
            case 9: {
                int elapsed;
                if (HudText.getTimestamp9() != 0) {
                    elapsed = ((int) HudText.nowMillis() - HudText.getTimestamp9()) / 1000;
                } else {
                    elapsed = 0;
                }
                if (elapsed > 0) {
                    countdowns[idx] -= elapsed;
                    if (countdowns[idx] <= 0) {
                        countdowns[idx] = 0;
                        bonusTimers[idx].o();
                        bonusTimers[idx].r0(false);
                        HudText.setUnlocked9(true);
                        HudText.clearTimestamp9();
                        HudText.clearCountdown9();
                        showBonusUnlocked(idx);
                    }
                }
                break;
            }
            case 10: {
                int elapsed;
                if (HudText.getTimestamp10() != 0) {
                    elapsed = ((int) HudText.nowMillis() - HudText.getTimestamp10()) / 1000;
                } else {
                    elapsed = 0;
                }
                if (elapsed > 0) {
                    countdowns[idx] -= elapsed;
                    if (countdowns[idx] <= 0) {
                        countdowns[idx] = 0;
                        bonusTimers[idx].o();
                        bonusTimers[idx].r0(false);
                        HudText.setUnlocked10(true);
                        HudText.clearTimestamp10();
                        HudText.clearCountdown10();
                        showBonusUnlocked(idx);
                    }
                }
                break;
            }
            case 11: {
                int elapsed;
                if (HudText.getTimestamp11() != 0) {
                    elapsed = ((int) HudText.nowMillis() - HudText.getTimestamp11()) / 1000;
                } else {
                    elapsed = 0;
                }
                if (elapsed > 0) {
                    countdowns[idx] -= elapsed;
                    if (countdowns[idx] <= 0) {
                        countdowns[idx] = 0;
                        bonusTimers[idx].o();
                        bonusTimers[idx].r0(false);
                        HudText.setUnlocked11(true);
                        HudText.clearTimestamp11();
                        HudText.clearCountdown11();
                        showBonusUnlocked(idx);
                    }
                }
                break;
            }
            case 12: {
                int elapsed;
                if (HudText.getTimestamp12() != 0) {
                    elapsed = ((int) HudText.nowMillis() - HudText.getTimestamp12()) / 1000;
                } else {
                    elapsed = 0;
                }
                if (elapsed > 0) {
                    countdowns[idx] -= elapsed;
                    if (countdowns[idx] <= 0) {
                        countdowns[idx] = 0;
                        bonusTimers[idx].o();
                        bonusTimers[idx].r0(false);
                        HudText.setUnlocked12(true);
                        HudText.clearTimestamp12();
                        HudText.clearCountdown12();
                        showBonusUnlocked(idx);
                    }
                }
                break;
            }
            case 13: {
                int elapsed;
                if (HudText.getTimestamp13() != 0) {
                    elapsed = ((int) HudText.nowMillis() - HudText.getTimestamp13()) / 1000;
                } else {
                    elapsed = 0;
                }
                if (elapsed > 0) {
                    countdowns[idx] -= elapsed;
                    if (countdowns[idx] <= 0) {
                        countdowns[idx] = 0;
                        bonusTimers[idx].o();
                        bonusTimers[idx].r0(false);
                        HudText.setUnlocked13(true);
                        HudText.clearTimestamp13();
                        HudText.clearCountdown13();
                        showBonusUnlocked(idx);
                    }
                }
                break;
            }
            case 14: {
                int elapsed;
                if (HudText.getTimestamp14() != 0) {
                    elapsed = ((int) HudText.nowMillis() - HudText.getTimestamp14()) / 1000;
                } else {
                    elapsed = 0;
                }
                if (elapsed > 0) {
                    countdowns[idx] -= elapsed;
                    if (countdowns[idx] <= 0) {
                        countdowns[idx] = 0;
                        bonusTimers[idx].o();
                        bonusTimers[idx].r0(false);
                        HudText.setUnlocked14(true);
                        HudText.clearTimestamp14();
                        HudText.clearCountdown14();
                        showBonusUnlocked(idx);
                    }
                }
                break;
            }
            case 15: {
                int elapsed;
                if (HudText.getTimestamp15() != 0) {
                    elapsed = ((int) HudText.nowMillis() - HudText.getTimestamp15()) / 1000;
                } else {
                    elapsed = 0;
                }
                if (elapsed > 0) {
                    countdowns[idx] -= elapsed;
                    if (countdowns[idx] <= 0) {
                        countdowns[idx] = 0;
                        bonusTimers[idx].o();
                        bonusTimers[idx].r0(false);
                        HudText.setUnlocked15(true);
                        HudText.clearTimestamp15();
                        HudText.clearCountdown15();
                        showBonusUnlocked(idx);
                    }
                }
                break;
            }
            case 16: {
                int elapsed;
                if (HudText.getTimestamp16() != 0) {
                    elapsed = ((int) HudText.nowMillis() - HudText.getTimestamp16()) / 1000;
                } else {
                    elapsed = 0;
                }
                if (elapsed > 0) {
                    countdowns[idx] -= elapsed;
                    if (countdowns[idx] <= 0) {
                        countdowns[idx] = 0;
                        bonusTimers[idx].o();
                        bonusTimers[idx].r0(false);
                        HudText.setUnlocked16(true);
                        HudText.clearTimestamp16();
                        HudText.clearCountdown16();
                        showBonusUnlocked(idx);
                    }
                }
                break;
            }
            case 17: {
                int elapsed;
                if (HudText.getTimestamp17() != 0) {
                    elapsed = ((int) HudText.nowMillis() - HudText.getTimestamp17()) / 1000;
                } else {
                    elapsed = 0;
                }
                if (elapsed > 0) {
                    countdowns[idx] -= elapsed;
                    if (countdowns[idx] <= 0) {
                        countdowns[idx] = 0;
                        bonusTimers[idx].o();
                        bonusTimers[idx].r0(false);
                        HudText.setUnlocked17(true);
                        HudText.clearTimestamp17();
                        HudText.clearCountdown17();
                        showBonusUnlocked(idx);
                    }
                }
                break;
            }
            case 18: {
                int elapsed;
                if (HudText.getTimestamp18() != 0) {
                    elapsed = ((int) HudText.nowMillis() - HudText.getTimestamp18()) / 1000;
                } else {
                    elapsed = 0;
                }
                if (elapsed > 0) {
                    countdowns[idx] -= elapsed;
                    if (countdowns[idx] <= 0) {
                        countdowns[idx] = 0;
                        bonusTimers[idx].o();
                        bonusTimers[idx].r0(false);
                        HudText.setUnlocked18(true);
                        HudText.clearTimestamp18();
                        HudText.clearCountdown18();
                        showBonusUnlocked(idx);
                    }
                }
                break;
            }
            case 19: {
                int elapsed;
                if (HudText.getTimestamp19() != 0) {
                    elapsed = ((int) HudText.nowMillis() - HudText.getTimestamp19()) / 1000;
                } else {
                    elapsed = 0;
                }
                if (elapsed > 0) {
                    countdowns[idx] -= elapsed;
                    if (countdowns[idx] <= 0) {
                        countdowns[idx] = 0;
                        bonusTimers[idx].o();
                        bonusTimers[idx].r0(false);
                        HudText.setUnlocked19(true);
                        HudText.clearTimestamp19();
                        HudText.clearCountdown19();
                        showBonusUnlocked(idx);
                    }
                }
                break;
            }
            case 20: {
                int elapsed;
                if (HudText.getTimestamp20() != 0) {
                    elapsed = ((int) HudText.nowMillis() - HudText.getTimestamp20()) / 1000;
                } else {
                    elapsed = 0;
                }
                if (elapsed > 0) {
                    countdowns[idx] -= elapsed;
                    if (countdowns[idx] <= 0) {
                        countdowns[idx] = 0;
                        bonusTimers[idx].o();
                        bonusTimers[idx].r0(false);
                        HudText.setUnlocked20(true);
                        HudText.clearTimestamp20();
                        HudText.clearCountdown20();
                        showBonusUnlocked(idx);
                    }
                }
                break;
            }
            default:
                break;
        }
        // Runs for every index, including one just unlocked above; for that one, tickCountdown
        // goes straight to its zero branch. bonusTimers[idx] exists here because updateBonusTimer
        // only calls this method for bonuses that were locked when buildBonusButtons created their
        // labels.
        bonusTimers[idx].o();
        // The lambda at the end of this chain calls tickCountdown(idx), which moves the countdown
        // and the label forward.
        bonusTimers[idx].k(w3.Actions.l(w3.Actions.C(w3.Actions.f(1.0f), w3.Actions.y(() -> tickCountdown(idx)))));
    }

    /**
     * Built disabled like the achievement button and placed 125 below it in the same way. A press
     * opens DailyRewardDialog through onRewardClick.
     */
    public final void buildRewardButton() {
        z0(rewardButton = new Group());
        rewardButton.i0(nameButton.K(1), achievementButton.M(4) - 125.0f, 1);
        rewardButton.k0(0.85f);
        rewardButton.f0(1);
        rewardButton.q0(v3.Touchable.disabled);
        rewardButton.m(new y3.ClickListener() {
            @Override
            public boolean i(final InputEvent event, final float x, final float y, final int pointer, final int button) {
                if (pointer <= 0) {
                    LevelMapScreen.this.onRewardClick();
                    return true;
                }
                return false;
            }
        });
        final Image btnYellow = WidgetFactory.createImage("btn_yellow", rewardButton);
        btnYellow.i0(0.0f, 0.0f, 1);
        final Image rewardIcon = WidgetFactory.createImage("rw_2", rewardButton);
        SceneUtils.placeScaled(rewardIcon, 0.635f);
        rewardIcon.i0(btnYellow.K(1), rewardIcon.M(1), 1);
        rewardNoticeIcon = WidgetFactory.createImage("icon_notice", rewardButton);
        rewardNoticeIcon.i0(rewardIcon.K(8), rewardIcon.M(2), 1);
        // The notice is always created, receives false, and is switched to true only when HudText
        // reports a daily gift due, so rewardNoticeIcon is never null.
        rewardNoticeIcon.r0(false);
        if (HudText.isDailyGiftDue()) {
            rewardNoticeIcon.r0(true);
        }
        rewardButton.b0(Palette.TRANSPARENT);
    }

    /**
     * Added to topPanel at offset zero; the coin panel sits 100 above it in the same group. The
     * more button sits at the right end of the pn_start background, half its own width plus 8 in
     * from that edge.
     */
    public final void buildDiamondPanel(final Group parent) {
        parent.z0(diamondPanel = new Group());
        diamondPanel.i0(0.0f, 0.0f, 1);
        diamondPanelBg = WidgetFactory.createImage("pn_start", diamondPanel);
        diamondPanelBg.i0(0.0f, 0.0f, 1);
        diamondPanelBg.f0(8);
        final Image diamond = WidgetFactory.createImage("diamond", diamondPanel);
        SceneUtils.placeScaled(diamond, 0.9f);
        diamond.i0(diamondPanelBg.K(8), diamondPanelBg.M(1), 1);
        diamond.f0(1);
        diamondMoreButton = WidgetFactory.createImage("btn_more", diamondPanel);
        diamondMoreButton.i0(diamondPanelBg.K(16) - diamondMoreButton.I() / 2.0f - 8.0f, diamondPanelBg.M(1) + 2.0f, 1);
        diamondMoreButton.f0(1);
        // The text is formatted once from GameState's diamond count at build time, and nothing in
        // this class sets it again.
        diamondAmountLabel = WidgetFactory.createLabel(GameState.formatNumber(GameState.instance.getDiamond()), 1, Palette.WHITE, 1.0f, diamondPanelBg.K(1) - 3.0f, diamondPanelBg.M(1) + 2.0f, 1, diamondPanelBg.I(), diamondPanelBg.y(), diamondPanel);
        // Touch handling for the more button is registered with StoreManager rather than with a
        // listener in this class.
        StoreManager.instance.addTouchHandler(diamondMoreButton);
    }

    /**
     * Placed 125 below the reward button and built disabled. A press leads to onGalleryClick and
     * then to enterModeTwo.
     */
    public final void buildGalleryButton() {
        z0(galleryButton = new Group());
        galleryButton.i0(rewardButton.K(1), rewardButton.M(4) - 125.0f, 1);
        galleryButton.k0(0.85f);
        galleryButton.f0(1);
        galleryButton.q0(v3.Touchable.disabled);
        galleryButton.m(new y3.ClickListener() {
            @Override
            public boolean i(final InputEvent event, final float x, final float y, final int pointer, final int button) {
                if (pointer <= 0) {
                    LevelMapScreen.this.onGalleryClick();
                    return true;
                }
                return false;
            }
        });
        final Image btnYellow = WidgetFactory.createImage("btn_yellow", galleryButton);
        btnYellow.i0(0.0f, 0.0f, 1);
        final Image iconGal = WidgetFactory.createImage("icon_gal", galleryButton);
        iconGal.i0(btnYellow.K(1), iconGal.M(1), 1);
        galleryButton.b0(Palette.TRANSPARENT);
    }

    /**
     * Same layout as buildDiamondPanel, but with the coin image scaled by 0.85, a y offset of 100
     * and GameState's gold count as the label text.
     */
    public final void buildCoinPanel(final Group parent) {
        parent.z0(coinPanel = new Group());
        coinPanel.i0(0.0f, 100.0f, 1);
        coinPanelBg = WidgetFactory.createImage("pn_start", coinPanel);
        coinPanelBg.i0(0.0f, 0.0f, 1);
        coinPanelBg.f0(8);
        final Image coin = WidgetFactory.createImage("coin", coinPanel);
        SceneUtils.placeScaled(coin, 0.85f);
        coin.i0(coinPanelBg.K(8), coinPanelBg.M(1), 1);
        coin.f0(1);
        coinMoreButton = WidgetFactory.createImage("btn_more", coinPanel);
        coinMoreButton.i0(coinPanelBg.K(16) - coinMoreButton.I() / 2.0f - 8.0f, coinPanelBg.M(1) + 2.0f, 1);
        coinMoreButton.f0(1);
        coinAmountLabel = WidgetFactory.createLabel(GameState.formatNumber(GameState.instance.getGold()), 1, Palette.WHITE, 1.0f, coinPanelBg.K(1) - 3.0f, coinPanelBg.M(1) + 2.0f, 1, coinPanelBg.I(), coinPanelBg.y(), coinPanel);
        StoreManager.instance.addTouchHandler(coinMoreButton);
    }

    /**
     * Anchored at x 180 and 155 below the panel height. The coin panel must be built before the
     * diamond panel only if code elsewhere expects that child order; nothing here depends on it.
     */
    public final void buildTopPanel() {
        z0(topPanel = new Group());
        topPanel.i0(180.0f, PopupPanel.panelHeight - 155, 1);
        topPanel.f0(1);
        buildCoinPanel(topPanel);
        buildDiamondPanel(topPanel);
    }

    /**
     * Builds one group per level inside mapGroup. levelPositions must already be filled and must
     * hold levelCount entries.
     */
    public final void buildLevelButtons(boolean reduced) {
        levelButtons = new Group[levelCount];
        for (int lvl = 0; lvl < levelCount; ++lvl) {
            int i;
            levelButtons[lvl] = new Group();
            mapGroup.z0(levelButtons[lvl]);
            levelButtons[lvl].i0(levelPositions[lvl].x, levelPositions[lvl].y, 1);
            levelButtons[lvl].f0(1);
            // The click is bound on every button, including locked ones; updateLevelButton below
            // gives the locked ones Touchable.disabled.
            bindLevelClick(lvl, levelButtons[lvl]);
            Image levelOff = WidgetFactory.createImage("level_off", levelButtons[lvl]);
            levelOff.i0(0.0f, 0.0f, 1);
            WidgetFactory.createLabel(lvl + 1 + "", 1, Palette.WHITE, 1.0f, levelOff.K(1), levelOff.M(1) + 15.0f, 1, levelOff.I(), levelOff.y(), levelButtons[lvl]);
            WidgetFactory.createImage("lock", levelButtons[lvl]).i0(levelOff.K(1), levelOff.M(1) + 12.0f, 1);
            // Only level index 5, shown as "6", gets an icon_cat image scaled by 0.3, and only
            // while it is still above GameState's current level. Index 6 gets icon_dog under the
            // same rule. The chain on each icon moves between its y and that y plus 15, and the
            // icon receives Touchable.disabled.
            if (lvl == 5 && lvl > GameState.instance.getLevel()) {
                Image catIcon = WidgetFactory.createImage("icon_cat", levelButtons[lvl]);
                SceneUtils.placeScaled(catIcon, 0.3f);
                catIcon.f0(1);
                catIcon.m0(-1.0f);
                catIcon.i0(levelOff.K(1), levelOff.M(1) + 40.0f, 1);
                catIcon.k(w3.Actions.l(w3.Actions.C(w3.Actions.o(catIcon.K(1), catIcon.M(1) + 15.0f, 1, 0.3f), w3.Actions.o(catIcon.K(1), catIcon.M(1), 1, 0.3f))));
                catIcon.q0(v3.Touchable.disabled);
            }
            if (lvl == 6 && lvl > GameState.instance.getLevel()) {
                Image dogIcon = WidgetFactory.createImage("icon_dog", levelButtons[lvl]);
                SceneUtils.placeScaled(dogIcon, 0.3f);
                dogIcon.f0(1);
                dogIcon.m0(-1.0f);
                dogIcon.i0(levelOff.K(1), levelOff.M(1) + 40.0f, 1);
                dogIcon.k(w3.Actions.l(w3.Actions.C(w3.Actions.o(dogIcon.K(1), dogIcon.M(1) + 15.0f, 1, 0.3f), w3.Actions.o(dogIcon.K(1), dogIcon.M(1), 1, 0.3f))));
                dogIcon.q0(v3.Touchable.disabled);
            }
            // reduced is passed as showIntro, so the current level's level_on region is applied
            // 2.5 later in reduced mode.
            updateLevelButton(lvl, reduced);
            // Star slots and earned stars are built only for levels reached so far. The three
            // slots form an arc whose middle one is higher, and LevelManager's stars.get(lvl)
            // filled stars are laid over them in the same order.
            if (lvl <= GameState.instance.getLevel()) {
                for (i = 0; i < 3; ++i) {
                    final Image starSlotSmall = WidgetFactory.createImage("star_slot_small", levelButtons[lvl]);
                    switch (i) {
                        case 0:
                            starSlotSmall.i0(levelOff.K(1) - starSlotSmall.I() * 1.3f, levelOff.M(2) + starSlotSmall.y() / 2.5f, 1);
                            break;
                        case 1:
                            starSlotSmall.i0(levelOff.K(1), levelOff.M(2) + starSlotSmall.y() / 1.25f, 1);
                            break;
                        case 2:
                            starSlotSmall.i0(levelOff.K(1) + starSlotSmall.I() * 1.3f, levelOff.M(2) + starSlotSmall.y() / 2.5f, 1);
                            break;
                    }
                }
                int j = 0;
                int starCount = LevelManager.instance.stars.get(lvl);
                while (j < starCount) {
                    final Image starOnSmall = WidgetFactory.createImage("star_on_small", levelButtons[lvl]);
                    switch (j) {
                        case 0:
                            starOnSmall.i0(levelOff.K(1) - starOnSmall.I() * 1.3f, levelOff.M(2) + starOnSmall.y() / 2.0f, 1);
                            break;
                        case 1:
                            starOnSmall.i0(levelOff.K(1), levelOff.M(2) + starOnSmall.y(), 1);
                            break;
                        case 2:
                            starOnSmall.i0(levelOff.K(1) + starOnSmall.I() * 1.3f, levelOff.M(2) + starOnSmall.y() / 2.0f, 1);
                            break;
                    }
                    // In reduced mode, stars on the level just below the current one get l0(0, 0)
                    // and a chain whose waits are 1.0 and then j * 0.2 before the 2.25 and 1.0
                    // steps. The third star (j = 2) therefore starts 0.4 after the first one.
                    if (reduced && lvl == GameState.instance.getLevel() - 1) {
                        starOnSmall.l0(0.0f, 0.0f);
                        starOnSmall.f0(1);
                        starOnSmall.k(w3.Actions.E(w3.Actions.f(1.0f), w3.Actions.f(j * 0.2f), w3.Actions.z(2.25f, 2.25f, 0.35f), w3.Actions.z(1.0f, 1.0f, 0.15f)));
                    }
                    ++j;
                }
            }
        }
        // In reduced mode, a bgblack overlay covering the panel is added to the ui layer, and 3.25
        // later openLevelScreen opens the current level and calls W() on that overlay.
        if (reduced) {
            final Image overlay = WidgetFactory.createImage("bgblack", GameStage.getLayer(GameStage.Layer.ui));
            overlay.o0(PopupPanel.panelWidth, PopupPanel.panelHeight);
            overlay.i0(PopupPanel.panelWidth / 2, PopupPanel.panelHeight / 2, 1);
            overlay.b0(Palette.TRANSPARENT);
            SceneUtils.runDelayed(3.25f, () -> openLevelScreen(overlay, reduced));
        }
    }

    /**
     * Creates, per bonus, in this order: a star through addStar, the level_off image, the lock,
     * the bonus icon and, while the bonus is locked, the timer label. showBonusLocked and
     * showBonusUnlocked address the first four by index 0 to 3 and cast index 1 to Image.
     */
    public final void buildBonusButtons() {
        bonusButtons = new Group[bonusCount];
        for (int idx = 0; idx < bonusCount; ++idx) {
            bonusButtons[idx] = new Group();
            mapGroup.z0(bonusButtons[idx]);
            bonusButtons[idx].i0(bonusPositions[idx].x, bonusPositions[idx].y, 1);
            bonusButtons[idx].f0(1);
            bindBonusClick(idx, bonusButtons[idx]);
            addStar(0.35f, bonusButtons[idx]);
            Image levelOff = WidgetFactory.createImage("level_off", bonusButtons[idx]);
            levelOff.i0(0.0f, 0.0f, 1);
            WidgetFactory.createImage("lock", bonusButtons[idx]).i0(levelOff.K(1), levelOff.M(1) + 12.0f, 1);
            String iconRegion;
            float iconScale;
            // Icons repeat in a seven-step cycle: 0, 7 and 14 use icon_special_chicken; 1, 8 and
            // 15 use turbotruck; 3, 10 and 17 use vip_waterpump; 4, 11 and 18 use plane; 5, 12 and
            // 19 use stout_cage. Indices 2, 9 and 16 plus 6, 13 and 20 all share vip_collecttable.
            // Only stout_cage uses scale 0.4; the others use 0.275.
            switch (idx) {
                case 0:
                case 7:
                case 14:
                    iconRegion = "icon_special_chicken";
                    iconScale = 0.275f;
                    break;
                case 1:
                case 8:
                case 15:
                    iconRegion = "turbotruck";
                    iconScale = 0.275f;
                    break;
                case 2:
                case 6:
                case 9:
                case 13:
                case 16:
                case 20:
                    iconRegion = "vip_collecttable";
                    iconScale = 0.275f;
                    break;
                case 3:
                case 10:
                case 17:
                    iconRegion = "vip_waterpump";
                    iconScale = 0.275f;
                    break;
                case 4:
                case 11:
                case 18:
                    iconRegion = "plane";
                    iconScale = 0.275f;
                    break;
                case 5:
                case 12:
                case 19:
                    iconRegion = "stout_cage";
                    iconScale = 0.4f;
                    break;
                default:
                    iconScale = 0.0f;
                    iconRegion = "";
                    break;
            }
            Image bonusIcon = WidgetFactory.createImage(iconRegion, bonusButtons[idx]);
            SceneUtils.placeScaled(bonusIcon, iconScale);
            bonusIcon.i0(levelOff.K(1), levelOff.M(1) + 35.0f, 1);
            // Same kind of chain as the cat and dog icons, with a 10 step in y instead of 15.
            // Touchable.disabled is passed next.
            bonusIcon.k(w3.Actions.l(w3.Actions.C(w3.Actions.o(bonusIcon.K(1), bonusIcon.M(1) + 10.0f, 1, 0.3f), w3.Actions.o(bonusIcon.K(1), bonusIcon.M(1), 1, 0.3f))));
            bonusIcon.q0(v3.Touchable.disabled);
            // A locked bonus receives a 140 by 50 label holding formatTime of its countdown, 10
            // below the level_off image's M(4) value. An unlocked bonus gets no label, so its
            // bonusTimers entry stays null.
            switch (idx) {
                case 0:
                    if (!HudText.isUnlocked0()) {
                        bonusTimers[idx] = WidgetFactory.createLabel(HudText.formatTime(countdowns[idx]), 1, Palette.WHITE, 1.0f, levelOff.K(1), levelOff.M(4) - 10.0f, 1, 140.0f, 50.0f, bonusButtons[idx]);
                        showBonusLocked(idx);
                        break;
                    } else {
                        showBonusUnlocked(idx);
                        break;
                    }
                case 1:
                    if (!HudText.isUnlocked1()) {
                        bonusTimers[idx] = WidgetFactory.createLabel(HudText.formatTime(countdowns[idx]), 1, Palette.WHITE, 1.0f, levelOff.K(1), levelOff.M(4) - 10.0f, 1, 140.0f, 50.0f, bonusButtons[idx]);
                        showBonusLocked(idx);
                        break;
                    } else {
                        showBonusUnlocked(idx);
                        break;
                    }
                case 2:
                    if (!HudText.isUnlocked2()) {
                        bonusTimers[idx] = WidgetFactory.createLabel(HudText.formatTime(countdowns[idx]), 1, Palette.WHITE, 1.0f, levelOff.K(1), levelOff.M(4) - 10.0f, 1, 140.0f, 50.0f, bonusButtons[idx]);
                        showBonusLocked(idx);
                        break;
                    } else {
                        showBonusUnlocked(idx);
                        break;
                    }
                case 3:
                    if (!HudText.isUnlocked3()) {
                        bonusTimers[idx] = WidgetFactory.createLabel(HudText.formatTime(countdowns[idx]), 1, Palette.WHITE, 1.0f, levelOff.K(1), levelOff.M(4) - 10.0f, 1, 140.0f, 50.0f, bonusButtons[idx]);
                        showBonusLocked(idx);
                        break;
                    } else {
                        showBonusUnlocked(idx);
                        break;
                    }
                case 4:
                    if (!HudText.isUnlocked4()) {
                        bonusTimers[idx] = WidgetFactory.createLabel(HudText.formatTime(countdowns[idx]), 1, Palette.WHITE, 1.0f, levelOff.K(1), levelOff.M(4) - 10.0f, 1, 140.0f, 50.0f, bonusButtons[idx]);
                        showBonusLocked(idx);
                        break;
                    } else {
                        showBonusUnlocked(idx);
                        break;
                    }
                case 5:
                    if (!HudText.isUnlocked5()) {
                        bonusTimers[idx] = WidgetFactory.createLabel(HudText.formatTime(countdowns[idx]), 1, Palette.WHITE, 1.0f, levelOff.K(1), levelOff.M(4) - 10.0f, 1, 140.0f, 50.0f, bonusButtons[idx]);
                        showBonusLocked(idx);
                        break;
                    } else {
                        showBonusUnlocked(idx);
                        break;
                    }
                case 6:
                    if (!HudText.isUnlocked6()) {
                        bonusTimers[idx] = WidgetFactory.createLabel(HudText.formatTime(countdowns[idx]), 1, Palette.WHITE, 1.0f, levelOff.K(1), levelOff.M(4) - 10.0f, 1, 140.0f, 50.0f, bonusButtons[idx]);
                        showBonusLocked(idx);
                        break;
                    } else {
                        showBonusUnlocked(idx);
                        break;
                    }
                case 7:
                    if (!HudText.isUnlocked7()) {
                        bonusTimers[idx] = WidgetFactory.createLabel(HudText.formatTime(countdowns[idx]), 1, Palette.WHITE, 1.0f, levelOff.K(1), levelOff.M(4) - 10.0f, 1, 140.0f, 50.0f, bonusButtons[idx]);
                        showBonusLocked(idx);
                        break;
                    } else {
                        showBonusUnlocked(idx);
                        break;
                    }
                case 8:
                    if (!HudText.isUnlocked8()) {
                        bonusTimers[idx] = WidgetFactory.createLabel(HudText.formatTime(countdowns[idx]), 1, Palette.WHITE, 1.0f, levelOff.K(1), levelOff.M(4) - 10.0f, 1, 140.0f, 50.0f, bonusButtons[idx]);
                        showBonusLocked(idx);
                        break;
                    } else {
                        showBonusUnlocked(idx);
                        break;
                    }
                case 9:
                    if (!HudText.isUnlocked9()) {
                        bonusTimers[idx] = WidgetFactory.createLabel(HudText.formatTime(countdowns[idx]), 1, Palette.WHITE, 1.0f, levelOff.K(1), levelOff.M(4) - 10.0f, 1, 140.0f, 50.0f, bonusButtons[idx]);
                        showBonusLocked(idx);
                        break;
                    } else {
                        showBonusUnlocked(idx);
                        break;
                    }
                case 10:
                    if (!HudText.isUnlocked10()) {
                        bonusTimers[idx] = WidgetFactory.createLabel(HudText.formatTime(countdowns[idx]), 1, Palette.WHITE, 1.0f, levelOff.K(1), levelOff.M(4) - 10.0f, 1, 140.0f, 50.0f, bonusButtons[idx]);
                        showBonusLocked(idx);
                        break;
                    } else {
                        showBonusUnlocked(idx);
                        break;
                    }
                case 11:
                    if (!HudText.isUnlocked11()) {
                        bonusTimers[idx] = WidgetFactory.createLabel(HudText.formatTime(countdowns[idx]), 1, Palette.WHITE, 1.0f, levelOff.K(1), levelOff.M(4) - 10.0f, 1, 140.0f, 50.0f, bonusButtons[idx]);
                        showBonusLocked(idx);
                        break;
                    } else {
                        showBonusUnlocked(idx);
                        break;
                    }
                case 12:
                    if (!HudText.isUnlocked12()) {
                        bonusTimers[idx] = WidgetFactory.createLabel(HudText.formatTime(countdowns[idx]), 1, Palette.WHITE, 1.0f, levelOff.K(1), levelOff.M(4) - 10.0f, 1, 140.0f, 50.0f, bonusButtons[idx]);
                        showBonusLocked(idx);
                        break;
                    } else {
                        showBonusUnlocked(idx);
                        break;
                    }
                case 13:
                    if (!HudText.isUnlocked13()) {
                        bonusTimers[idx] = WidgetFactory.createLabel(HudText.formatTime(countdowns[idx]), 1, Palette.WHITE, 1.0f, levelOff.K(1), levelOff.M(4) - 10.0f, 1, 140.0f, 50.0f, bonusButtons[idx]);
                        showBonusLocked(idx);
                        break;
                    } else {
                        showBonusUnlocked(idx);
                        break;
                    }
                case 14:
                    if (!HudText.isUnlocked14()) {
                        bonusTimers[idx] = WidgetFactory.createLabel(HudText.formatTime(countdowns[idx]), 1, Palette.WHITE, 1.0f, levelOff.K(1), levelOff.M(4) - 10.0f, 1, 140.0f, 50.0f, bonusButtons[idx]);
                        showBonusLocked(idx);
                        break;
                    } else {
                        showBonusUnlocked(idx);
                        break;
                    }
                case 15:
                    if (!HudText.isUnlocked15()) {
                        bonusTimers[idx] = WidgetFactory.createLabel(HudText.formatTime(countdowns[idx]), 1, Palette.WHITE, 1.0f, levelOff.K(1), levelOff.M(4) - 10.0f, 1, 140.0f, 50.0f, bonusButtons[idx]);
                        showBonusLocked(idx);
                        break;
                    } else {
                        showBonusUnlocked(idx);
                        break;
                    }
                case 16:
                    if (!HudText.isUnlocked16()) {
                        bonusTimers[idx] = WidgetFactory.createLabel(HudText.formatTime(countdowns[idx]), 1, Palette.WHITE, 1.0f, levelOff.K(1), levelOff.M(4) - 10.0f, 1, 140.0f, 50.0f, bonusButtons[idx]);
                        showBonusLocked(idx);
                        break;
                    } else {
                        showBonusUnlocked(idx);
                        break;
                    }
                case 17:
                    if (!HudText.isUnlocked17()) {
                        bonusTimers[idx] = WidgetFactory.createLabel(HudText.formatTime(countdowns[idx]), 1, Palette.WHITE, 1.0f, levelOff.K(1), levelOff.M(4) - 10.0f, 1, 140.0f, 50.0f, bonusButtons[idx]);
                        showBonusLocked(idx);
                        break;
                    } else {
                        showBonusUnlocked(idx);
                        break;
                    }
                case 18:
                    if (!HudText.isUnlocked18()) {
                        bonusTimers[idx] = WidgetFactory.createLabel(HudText.formatTime(countdowns[idx]), 1, Palette.WHITE, 1.0f, levelOff.K(1), levelOff.M(4) - 10.0f, 1, 140.0f, 50.0f, bonusButtons[idx]);
                        showBonusLocked(idx);
                        break;
                    } else {
                        showBonusUnlocked(idx);
                        break;
                    }
                case 19:
                    if (!HudText.isUnlocked19()) {
                        bonusTimers[idx] = WidgetFactory.createLabel(HudText.formatTime(countdowns[idx]), 1, Palette.WHITE, 1.0f, levelOff.K(1), levelOff.M(4) - 10.0f, 1, 140.0f, 50.0f, bonusButtons[idx]);
                        showBonusLocked(idx);
                        break;
                    } else {
                        showBonusUnlocked(idx);
                        break;
                    }
                case 20:
                    if (!HudText.isUnlocked20()) {
                        bonusTimers[idx] = WidgetFactory.createLabel(HudText.formatTime(countdowns[idx]), 1, Palette.WHITE, 1.0f, levelOff.K(1), levelOff.M(4) - 10.0f, 1, 140.0f, 50.0f, bonusButtons[idx]);
                        showBonusLocked(idx);
                        break;
                    } else {
                        showBonusUnlocked(idx);
                        break;
                    }
                default:
                    break;
            }
            // updateBonusButton then applies the level threshold, and updateBonusTimer starts the
            // countdown for every locked bonus. The countdown runs even when the threshold is not
            // reached, because the threshold only governs touch and look.
            updateBonusButton(idx);
            updateBonusTimer(idx);
        }
    }

    /**
     * Anchored 65 in from the panel's right edge and 80 below its top. Shop, achievement, reward
     * and gallery take their x from this group, so it must be built before them.
     */
    public final void buildNameButton() {
        z0(nameButton = new Group());
        nameButton.i0(PopupPanel.panelWidth - 65, PopupPanel.panelHeight - 80, 1);
        nameButton.k0(0.85f);
        nameButton.f0(1);
        nameButton.m(new y3.ClickListener() {
            @Override
            public boolean i(final InputEvent event, final float x, final float y, final int pointer, final int button) {
                if (pointer <= 0) {
                    LevelMapScreen.this.onNameClick();
                    return true;
                }
                return false;
            }
        });
        final Image btnYellow = WidgetFactory.createImage("btn_yellow", nameButton);
        btnYellow.i0(0.0f, 0.0f, 1);
        final Image iconName = WidgetFactory.createImage("icon_name", nameButton);
        iconName.i0(btnYellow.K(1), iconName.M(1), 1);
        nameNoticeIcon = WidgetFactory.createImage("icon_notice", nameButton);
        nameNoticeIcon.i0(iconName.K(8), iconName.M(2), 1);
        nameNoticeIcon.r0(false);
        // The notice receives true when either the achievement notice condition or the daily gift
        // condition holds, so it covers both of the buttons that this button reveals.
        if (ProgressTracker.instance.anyBuildingActive() || HudText.isDailyGiftDue()) {
            nameNoticeIcon.r0(true);
        }
    }

    /**
     * Shares nameButton's x shifted by 5, at y 80, and is scaled by 0.95 rather than the 0.85 used
     * for the side buttons.
     */
    public final void buildShopButton() {
        z0(shopButton = new Group());
        shopButton.i0(nameButton.K(1) - 5.0f, 80.0f, 1);
        shopButton.k0(0.95f);
        shopButton.f0(1);
        shopButton.m(new y3.ClickListener() {
            @Override
            public boolean i(final InputEvent event, final float x, final float y, final int pointer, final int button) {
                if (pointer <= 0) {
                    LevelMapScreen.this.onShopClick();
                    return true;
                }
                return false;
            }
        });
        final Image btnYellow = WidgetFactory.createImage("btn_yellow", shopButton);
        btnYellow.i0(0.0f, 0.0f, 1);
        final Image iconShop = WidgetFactory.createImage("icon_shop", shopButton);
        iconShop.i0(btnYellow.K(1), iconShop.M(1), 1);
    }

    /**
     * Every position is mapImage0's K(16) value times an x fraction and its M(2) value times a y
     * fraction. The path repeats every 40 levels, with the y fraction raised by 1.0 for each
     * repeat: level 0 sits at (0.275, 0.031) and level 40 at (0.275, 1.031). From level 80 on,
     * some values differ slightly, for example 2.068 rather than 2.07 for level 82.
     */
    public final void initLevelPositions() {
        (levelPositions = new Vector2[levelCount])[0] = new Vector2(mapImage0.K(16) * 0.275f, mapImage0.M(2) * 0.031f);
        levelPositions[1] = new Vector2(mapImage0.K(16) * 0.38f, mapImage0.M(2) * 0.065f);
        levelPositions[2] = new Vector2(mapImage0.K(16) * 0.5f, mapImage0.M(2) * 0.07f);
        levelPositions[3] = new Vector2(mapImage0.K(16) * 0.625f, mapImage0.M(2) * 0.0795f);
        levelPositions[4] = new Vector2(mapImage0.K(16) * 0.725f, mapImage0.M(2) * 0.1125f);
        levelPositions[5] = new Vector2(mapImage0.K(16) * 0.8075f, mapImage0.M(2) * 0.165f);
        levelPositions[6] = new Vector2(mapImage0.K(16) * 0.855f, mapImage0.M(2) * 0.2275f);
        levelPositions[7] = new Vector2(mapImage0.K(16) * 0.8575f, mapImage0.M(2) * 0.305f);
        levelPositions[8] = new Vector2(mapImage0.K(16) * 0.805f, mapImage0.M(2) * 0.365f);
        levelPositions[9] = new Vector2(mapImage0.K(16) * 0.71f, mapImage0.M(2) * 0.372f);
        levelPositions[10] = new Vector2(mapImage0.K(16) * 0.61f, mapImage0.M(2) * 0.355f);
        levelPositions[11] = new Vector2(mapImage0.K(16) * 0.53f, mapImage0.M(2) * 0.3125f);
        levelPositions[12] = new Vector2(mapImage0.K(16) * 0.45f, mapImage0.M(2) * 0.26f);
        levelPositions[13] = new Vector2(mapImage0.K(16) * 0.36f, mapImage0.M(2) * 0.215f);
        levelPositions[14] = new Vector2(mapImage0.K(16) * 0.25f, mapImage0.M(2) * 0.2f);
        levelPositions[15] = new Vector2(mapImage0.K(16) * 0.16f, mapImage0.M(2) * 0.245f);
        levelPositions[16] = new Vector2(mapImage0.K(16) * 0.115f, mapImage0.M(2) * 0.325f);
        levelPositions[17] = new Vector2(mapImage0.K(16) * 0.14f, mapImage0.M(2) * 0.42f);
        levelPositions[18] = new Vector2(mapImage0.K(16) * 0.25f, mapImage0.M(2) * 0.445f);
        levelPositions[19] = new Vector2(mapImage0.K(16) * 0.36f, mapImage0.M(2) * 0.43f);
        levelPositions[20] = new Vector2(mapImage0.K(16) * 0.465f, mapImage0.M(2) * 0.46f);
        levelPositions[21] = new Vector2(mapImage0.K(16) * 0.39f, mapImage0.M(2) * 0.535f);
        levelPositions[22] = new Vector2(mapImage0.K(16) * 0.375f, mapImage0.M(2) * 0.625f);
        levelPositions[23] = new Vector2(mapImage0.K(16) * 0.46f, mapImage0.M(2) * 0.695f);
        levelPositions[24] = new Vector2(mapImage0.K(16) * 0.575f, mapImage0.M(2) * 0.66f);
        levelPositions[25] = new Vector2(mapImage0.K(16) * 0.6775f, mapImage0.M(2) * 0.615f);
        levelPositions[26] = new Vector2(mapImage0.K(16) * 0.775f, mapImage0.M(2) * 0.6f);
        levelPositions[27] = new Vector2(mapImage0.K(16) * 0.8575f, mapImage0.M(2) * 0.63f);
        levelPositions[28] = new Vector2(mapImage0.K(16) * 0.885f, mapImage0.M(2) * 0.715f);
        levelPositions[29] = new Vector2(mapImage0.K(16) * 0.88f, mapImage0.M(2) * 0.795f);
        levelPositions[30] = new Vector2(mapImage0.K(16) * 0.825f, mapImage0.M(2) * 0.875f);
        levelPositions[31] = new Vector2(mapImage0.K(16) * 0.725f, mapImage0.M(2) * 0.9f);
        levelPositions[32] = new Vector2(mapImage0.K(16) * 0.615f, mapImage0.M(2) * 0.89f);
        levelPositions[33] = new Vector2(mapImage0.K(16) * 0.515f, mapImage0.M(2) * 0.8635f);
        levelPositions[34] = new Vector2(mapImage0.K(16) * 0.42f, mapImage0.M(2) * 0.81f);
        levelPositions[35] = new Vector2(mapImage0.K(16) * 0.33f, mapImage0.M(2) * 0.755f);
        levelPositions[36] = new Vector2(mapImage0.K(16) * 0.225f, mapImage0.M(2) * 0.717f);
        levelPositions[37] = new Vector2(mapImage0.K(16) * 0.17f, mapImage0.M(2) * 0.8f);
        levelPositions[38] = new Vector2(mapImage0.K(16) * 0.162f, mapImage0.M(2) * 0.885f);
        levelPositions[39] = new Vector2(mapImage0.K(16) * 0.207f, mapImage0.M(2) * 0.96f);
        levelPositions[40] = new Vector2(mapImage0.K(16) * 0.275f, mapImage0.M(2) * 1.031f);
        levelPositions[41] = new Vector2(mapImage0.K(16) * 0.38f, mapImage0.M(2) * 1.065f);
        levelPositions[42] = new Vector2(mapImage0.K(16) * 0.5f, mapImage0.M(2) * 1.07f);
        levelPositions[43] = new Vector2(mapImage0.K(16) * 0.625f, mapImage0.M(2) * 1.0795f);
        levelPositions[44] = new Vector2(mapImage0.K(16) * 0.725f, mapImage0.M(2) * 1.1125f);
        levelPositions[45] = new Vector2(mapImage0.K(16) * 0.8075f, mapImage0.M(2) * 1.165f);
        levelPositions[46] = new Vector2(mapImage0.K(16) * 0.855f, mapImage0.M(2) * 1.2275f);
        levelPositions[47] = new Vector2(mapImage0.K(16) * 0.8575f, mapImage0.M(2) * 1.305f);
        levelPositions[48] = new Vector2(mapImage0.K(16) * 0.805f, mapImage0.M(2) * 1.365f);
        levelPositions[49] = new Vector2(mapImage0.K(16) * 0.71f, mapImage0.M(2) * 1.372f);
        levelPositions[50] = new Vector2(mapImage0.K(16) * 0.61f, mapImage0.M(2) * 1.355f);
        levelPositions[51] = new Vector2(mapImage0.K(16) * 0.53f, mapImage0.M(2) * 1.3125f);
        levelPositions[52] = new Vector2(mapImage0.K(16) * 0.45f, mapImage0.M(2) * 1.26f);
        levelPositions[53] = new Vector2(mapImage0.K(16) * 0.36f, mapImage0.M(2) * 1.215f);
        levelPositions[54] = new Vector2(mapImage0.K(16) * 0.25f, mapImage0.M(2) * 1.2f);
        levelPositions[55] = new Vector2(mapImage0.K(16) * 0.16f, mapImage0.M(2) * 1.245f);
        levelPositions[56] = new Vector2(mapImage0.K(16) * 0.115f, mapImage0.M(2) * 1.325f);
        levelPositions[57] = new Vector2(mapImage0.K(16) * 0.14f, mapImage0.M(2) * 1.42f);
        levelPositions[58] = new Vector2(mapImage0.K(16) * 0.25f, mapImage0.M(2) * 1.445f);
        levelPositions[59] = new Vector2(mapImage0.K(16) * 0.36f, mapImage0.M(2) * 1.43f);
        levelPositions[60] = new Vector2(mapImage0.K(16) * 0.465f, mapImage0.M(2) * 1.46f);
        levelPositions[61] = new Vector2(mapImage0.K(16) * 0.39f, mapImage0.M(2) * 1.535f);
        levelPositions[62] = new Vector2(mapImage0.K(16) * 0.375f, mapImage0.M(2) * 1.625f);
        levelPositions[63] = new Vector2(mapImage0.K(16) * 0.46f, mapImage0.M(2) * 1.695f);
        levelPositions[64] = new Vector2(mapImage0.K(16) * 0.575f, mapImage0.M(2) * 1.66f);
        levelPositions[65] = new Vector2(mapImage0.K(16) * 0.6775f, mapImage0.M(2) * 1.615f);
        levelPositions[66] = new Vector2(mapImage0.K(16) * 0.775f, mapImage0.M(2) * 1.6f);
        levelPositions[67] = new Vector2(mapImage0.K(16) * 0.8575f, mapImage0.M(2) * 1.63f);
        levelPositions[68] = new Vector2(mapImage0.K(16) * 0.885f, mapImage0.M(2) * 1.715f);
        levelPositions[69] = new Vector2(mapImage0.K(16) * 0.88f, mapImage0.M(2) * 1.795f);
        levelPositions[70] = new Vector2(mapImage0.K(16) * 0.825f, mapImage0.M(2) * 1.875f);
        levelPositions[71] = new Vector2(mapImage0.K(16) * 0.725f, mapImage0.M(2) * 1.9f);
        levelPositions[72] = new Vector2(mapImage0.K(16) * 0.615f, mapImage0.M(2) * 1.89f);
        levelPositions[73] = new Vector2(mapImage0.K(16) * 0.515f, mapImage0.M(2) * 1.8635f);
        levelPositions[74] = new Vector2(mapImage0.K(16) * 0.42f, mapImage0.M(2) * 1.81f);
        levelPositions[75] = new Vector2(mapImage0.K(16) * 0.33f, mapImage0.M(2) * 1.755f);
        levelPositions[76] = new Vector2(mapImage0.K(16) * 0.225f, mapImage0.M(2) * 1.717f);
        levelPositions[77] = new Vector2(mapImage0.K(16) * 0.17f, mapImage0.M(2) * 1.8f);
        levelPositions[78] = new Vector2(mapImage0.K(16) * 0.162f, mapImage0.M(2) * 1.885f);
        levelPositions[79] = new Vector2(mapImage0.K(16) * 0.207f, mapImage0.M(2) * 1.96f);
        levelPositions[80] = new Vector2(mapImage0.K(16) * 0.275f, mapImage0.M(2) * 2.031f);
        levelPositions[81] = new Vector2(mapImage0.K(16) * 0.38f, mapImage0.M(2) * 2.065f);
        levelPositions[82] = new Vector2(mapImage0.K(16) * 0.5f, mapImage0.M(2) * 2.068f);
        levelPositions[83] = new Vector2(mapImage0.K(16) * 0.625f, mapImage0.M(2) * 2.0765f);
        levelPositions[84] = new Vector2(mapImage0.K(16) * 0.725f, mapImage0.M(2) * 2.1f);
        levelPositions[85] = new Vector2(mapImage0.K(16) * 0.8075f, mapImage0.M(2) * 2.1535f);
        levelPositions[86] = new Vector2(mapImage0.K(16) * 0.855f, mapImage0.M(2) * 2.2265f);
        levelPositions[87] = new Vector2(mapImage0.K(16) * 0.8575f, mapImage0.M(2) * 2.305f);
        levelPositions[88] = new Vector2(mapImage0.K(16) * 0.805f, mapImage0.M(2) * 2.361f);
        levelPositions[89] = new Vector2(mapImage0.K(16) * 0.71f, mapImage0.M(2) * 2.37f);
        levelPositions[90] = new Vector2(mapImage0.K(16) * 0.61f, mapImage0.M(2) * 2.348f);
        levelPositions[91] = new Vector2(mapImage0.K(16) * 0.53f, mapImage0.M(2) * 2.308f);
        levelPositions[92] = new Vector2(mapImage0.K(16) * 0.45f, mapImage0.M(2) * 2.253f);
        levelPositions[93] = new Vector2(mapImage0.K(16) * 0.36f, mapImage0.M(2) * 2.205f);
        levelPositions[94] = new Vector2(mapImage0.K(16) * 0.25f, mapImage0.M(2) * 2.19f);
        levelPositions[95] = new Vector2(mapImage0.K(16) * 0.158f, mapImage0.M(2) * 2.235f);
        levelPositions[96] = new Vector2(mapImage0.K(16) * 0.115f, mapImage0.M(2) * 2.325f);
        levelPositions[97] = new Vector2(mapImage0.K(16) * 0.14f, mapImage0.M(2) * 2.42f);
        levelPositions[98] = new Vector2(mapImage0.K(16) * 0.25f, mapImage0.M(2) * 2.445f);
        levelPositions[99] = new Vector2(mapImage0.K(16) * 0.36f, mapImage0.M(2) * 2.43f);
        levelPositions[100] = new Vector2(mapImage0.K(16) * 0.465f, mapImage0.M(2) * 2.46f);
        levelPositions[101] = new Vector2(mapImage0.K(16) * 0.39f, mapImage0.M(2) * 2.535f);
        levelPositions[102] = new Vector2(mapImage0.K(16) * 0.375f, mapImage0.M(2) * 2.625f);
        levelPositions[103] = new Vector2(mapImage0.K(16) * 0.46f, mapImage0.M(2) * 2.68f);
        levelPositions[104] = new Vector2(mapImage0.K(16) * 0.575f, mapImage0.M(2) * 2.66f);
        levelPositions[105] = new Vector2(mapImage0.K(16) * 0.6775f, mapImage0.M(2) * 2.615f);
        levelPositions[106] = new Vector2(mapImage0.K(16) * 0.775f, mapImage0.M(2) * 2.585f);
        levelPositions[107] = new Vector2(mapImage0.K(16) * 0.8575f, mapImage0.M(2) * 2.63f);
        levelPositions[108] = new Vector2(mapImage0.K(16) * 0.885f, mapImage0.M(2) * 2.715f);
        levelPositions[109] = new Vector2(mapImage0.K(16) * 0.88f, mapImage0.M(2) * 2.795f);
        levelPositions[110] = new Vector2(mapImage0.K(16) * 0.825f, mapImage0.M(2) * 2.875f);
        levelPositions[111] = new Vector2(mapImage0.K(16) * 0.725f, mapImage0.M(2) * 2.89f);
        levelPositions[112] = new Vector2(mapImage0.K(16) * 0.615f, mapImage0.M(2) * 2.88f);
        levelPositions[113] = new Vector2(mapImage0.K(16) * 0.515f, mapImage0.M(2) * 2.85f);
        levelPositions[114] = new Vector2(mapImage0.K(16) * 0.42f, mapImage0.M(2) * 2.8f);
        levelPositions[115] = new Vector2(mapImage0.K(16) * 0.33f, mapImage0.M(2) * 2.745f);
        levelPositions[116] = new Vector2(mapImage0.K(16) * 0.225f, mapImage0.M(2) * 2.707f);
        levelPositions[117] = new Vector2(mapImage0.K(16) * 0.168f, mapImage0.M(2) * 2.8f);
        levelPositions[118] = new Vector2(mapImage0.K(16) * 0.162f, mapImage0.M(2) * 2.875f);
        levelPositions[119] = new Vector2(mapImage0.K(16) * 0.207f, mapImage0.M(2) * 2.95f);
    }

    /**
     * Uses the same K(16) and M(2) multipliers as initLevelPositions. Indices 0 through 20 are
     * written, so bonusCount must be at least 21.
     */
    public final void initBonusPositions() {
        (bonusPositions = new Vector2[bonusCount])[0] = new Vector2(mapImage0.K(16) * 0.7f, mapImage0.M(2) * 0.233f);
        bonusPositions[1] = new Vector2(mapImage0.K(16) * 0.215f, mapImage0.M(2) * 0.33f);
        bonusPositions[2] = new Vector2(mapImage0.K(16) * 0.3f, mapImage0.M(2) * 0.6625f);
        bonusPositions[3] = new Vector2(mapImage0.K(16) * 0.9275f, mapImage0.M(2) * 0.6f);
        bonusPositions[4] = new Vector2(mapImage0.K(16) * 0.5f, mapImage0.M(2) * 0.965f);
        bonusPositions[5] = new Vector2(mapImage0.K(16) * 0.3265f, mapImage0.M(2) * 0.85f);
        bonusPositions[6] = new Vector2(mapImage0.K(16) * 0.185f, mapImage0.M(2) * 1.05f);
        bonusPositions[7] = new Vector2(mapImage0.K(16) * 0.5f, mapImage0.M(2) * 1.155f);
        bonusPositions[8] = new Vector2(mapImage0.K(16) * 0.935f, mapImage0.M(2) * 1.2275f);
        bonusPositions[9] = new Vector2(mapImage0.K(16) * 0.695f, mapImage0.M(2) * 1.455f);
        bonusPositions[10] = new Vector2(mapImage0.K(16) * 0.335f, mapImage0.M(2) * 1.335f);
        bonusPositions[11] = new Vector2(mapImage0.K(16) * 0.155f, mapImage0.M(2) * 1.51f);
        bonusPositions[12] = new Vector2(mapImage0.K(16) * 0.291f, mapImage0.M(2) * 1.67f);
        bonusPositions[13] = new Vector2(mapImage0.K(16) * 0.93f, mapImage0.M(2) * 1.6f);
        bonusPositions[14] = new Vector2(mapImage0.K(16) * 0.6775f, mapImage0.M(2) * 2.0f);
        bonusPositions[15] = new Vector2(mapImage0.K(16) * 0.18f, mapImage0.M(2) * 2.05f);
        bonusPositions[16] = new Vector2(mapImage0.K(16) * 0.68f, mapImage0.M(2) * 2.2265f);
        bonusPositions[17] = new Vector2(mapImage0.K(16) * 0.265f, mapImage0.M(2) * 2.325f);
        bonusPositions[18] = new Vector2(mapImage0.K(16) * 0.75f, mapImage0.M(2) * 2.52f);
        bonusPositions[19] = new Vector2(mapImage0.K(16) * 0.642f, mapImage0.M(2) * 2.8175f);
        bonusPositions[20] = new Vector2(mapImage0.K(16) * 0.345f, mapImage0.M(2) * 2.84f);
    }

    /**
     * mapGroup is six panel heights tall, and each of the three map images takes a third of that.
     * Each image after the first starts at the M(2) value of the one before it, so the images
     * stack in creation order.
     */
    public final void buildMap(final boolean reduced) {
        mapGroup = new Group();
        mapGroup.o0(PopupPanel.panelWidth, PopupPanel.panelHeight * 6);
        mapGroup.i0(PopupPanel.panelWidth / 2, PopupPanel.panelHeight / 2, 1);
        mapImage0 = WidgetFactory.createImage("map", mapGroup);
        mapImage0.o0(mapGroup.I(), mapGroup.y() / 3.0f);
        mapImage0.i0(0.0f, 0.0f, 12);
        mapImage0.f0(1);
        mapImage1 = WidgetFactory.createImage("map_1", mapGroup);
        mapImage1.o0(mapGroup.I(), mapGroup.y() / 3.0f);
        mapImage1.i0(0.0f, mapImage0.M(2), 12);
        mapImage1.f0(1);
        mapImage2 = WidgetFactory.createImage("map_2", mapGroup);
        mapImage2.o0(mapGroup.I(), mapGroup.y() / 3.0f);
        mapImage2.i0(0.0f, mapImage1.M(2), 12);
        mapImage2.f0(1);
        // Positions must be filled before their buttons are built, and buildLevelGlow must come
        // after buildLevelButtons because it reads levelButtons at GameState's current level.
        initLevelPositions();
        buildLevelButtons(reduced);
        initBonusPositions();
        buildBonusButtons();
        buildLevelGlow(reduced);
        // The wrapper is centred on the panel with the panel's size, and mapGroup is its content.
        levelScroll = WidgetFactory.newWrapper(mapGroup, PopupPanel.panelWidth / 2, PopupPanel.panelHeight / 2, 1, PopupPanel.panelWidth, PopupPanel.panelHeight, this);
        levelScroll.j1();
        levelScroll.p1(false, false);
        levelScroll.w1(true);
        levelScroll.Y0();
        // The rectangle starts at the current level button's M(1) value minus half a panel height
        // and is one panel in size. levelButtons must hold an entry for GameState's current level,
        // or this line fails.
        levelScroll.k1(PopupPanel.panelWidth / 2, levelButtons[GameState.instance.getLevel()].M(1) - PopupPanel.panelHeight / 2, PopupPanel.panelWidth, PopupPanel.panelHeight);
        // Any press on the map hides the side buttons, closes the menu and hides whichever panels
        // are open. A chain on levelScroll then calls showPanels after 2.0 to show both panels
        // again.
        levelScroll.m(new y3.ClickListener() {
            // Shows both panels whatever their flags say. The hide calls in the listener are
            // guarded by the flags, but this helper is not.
            private void showPanels() {
                LevelMapScreen.showCoinPanelOf(LevelMapScreen.this);
                LevelMapScreen.showDiamondPanelOf(LevelMapScreen.this);
            }

            @Override
            public boolean i(final InputEvent event, final float x, final float y, final int pointer, final int button) {
                if (pointer <= 0) {
                    LevelMapScreen.hideBonusButtonsOf(LevelMapScreen.this);
                    LevelMapScreen.closeMenuButtonsOf(LevelMapScreen.this);
                    if (LevelMapScreen.isCoinPanelOpen(LevelMapScreen.this)) {
                        LevelMapScreen.hideCoinPanelOf(LevelMapScreen.this);
                    }
                    if (LevelMapScreen.isDiamondPanelOpen(LevelMapScreen.this)) {
                        LevelMapScreen.hideDiamondPanelOf(LevelMapScreen.this);
                    }
                    LevelMapScreen.this.levelScroll.o();
                    LevelMapScreen.this.levelScroll.k(w3.Actions.C(w3.Actions.f(2.0f), w3.Actions.y(() -> showPanels())));
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Index 1 receives the level_off region; indices 0 and 3 receive false and index 2 true.
     * showBonusUnlocked uses the exact opposite values with level_on. With the creation order in
     * buildBonusButtons, that is the star, the level_off image, the lock and the icon.
     */
    public final void showBonusLocked(final int idx) {
        SceneUtils.placeLabel((Image) bonusButtons[idx].I0(1), "level_off");
        bonusButtons[idx].I0(1).i0(0.0f, 0.0f, 1);
        bonusButtons[idx].I0(0).r0(false);
        bonusButtons[idx].I0(2).r0(true);
        bonusButtons[idx].I0(3).r0(false);
    }

    /**
     * tickCountdown calls this on every tick that finds the countdown at zero, and
     * updateBonusButton calls it for reached bonuses that are already unlocked.
     */
    public final void showBonusUnlocked(final int idx) {
        SceneUtils.placeLabel((Image) bonusButtons[idx].I0(1), "level_on");
        bonusButtons[idx].I0(1).i0(0.0f, 0.0f, 1);
        bonusButtons[idx].I0(0).r0(true);
        bonusButtons[idx].I0(2).r0(false);
        bonusButtons[idx].I0(3).r0(true);
    }

    /**
     * Clears the side buttons and the stars, passes Touchable.disabled to instance and attaches a
     * 0.2 chain whose lambda calls enterModeOne. onGalleryClick and onShopClick follow the same
     * pattern with their own targets.
     */
    public void onAchievementClick() {
        SoundManager.playClick();
        Analytics.instance.scaleEffect(0.75f, 0.85f, achievementButton);
        this.hideBonusButtons();
        this.clearStars();
        instance.q0(v3.Touchable.disabled);
        instance.k(w3.Actions.C(w3.Actions.j(0.2f), w3.Actions.y(() -> this.enterModeOne())));
    }

    /**
     * A dialog is created only while DailyRewardDialog.instance is null, so repeated presses do
     * not stack dialogs. Unlike the other side buttons, this one leaves the map and its side
     * buttons in place.
     */
    public void onRewardClick() {
        SoundManager.playClick();
        Analytics.instance.scaleEffect(0.75f, 0.85f, rewardButton);
        if (DailyRewardDialog.instance == null) {
            new DailyRewardDialog();
        }
    }

    public void onGalleryClick() {
        SoundManager.playClick();
        Analytics.instance.scaleEffect(0.75f, 0.85f, galleryButton);
        this.hideBonusButtons();
        this.clearStars();
        instance.q0(v3.Touchable.disabled);
        instance.k(w3.Actions.C(w3.Actions.j(0.2f), w3.Actions.y(() -> this.enterModeTwo())));
    }

    /**
     * level is the loop index captured for this button. A press loads that level with bonusReady
     * set to false, shows the shared WinPopup and then picks a tutorial hint. Tutorial 7 shows its
     * factory hint only for LevelManager.levelIndex 7 while the dough mixer level is below 2.
     */
    public final void bindLevelClick(final int level, final Group button) {
        button.m(new y3.ClickListener() {
            @Override
            public boolean i(final InputEvent event, final float x, final float y, final int pointer, final int mouseButton) {
                if (pointer <= 0) {
                    SoundManager.playClick();
                    Analytics.instance.playButtonEffect(button);
                    LevelMapScreen.closeMenuButtonsOf(LevelMapScreen.this);
                    LevelMapScreen.hideBonusButtonsOf(LevelMapScreen.this);
                    LevelManager levelManager = LevelManager.instance;
                    levelManager.bonusReady = false;
                    levelManager.loadLevel(level);
                    // WinPopup is created once and reused, so every level press shows the same
                    // popup object.
                    if (WinPopup.instance == null) {
                        new WinPopup();
                    }
                    WinPopup.instance.show();
                    if (GameState.instance.getTutorial() == 0) {
                        TutorialController.instance.showFirstObjectiveHint();
                    } else if (GameState.instance.getTutorial() == 1) {
                        TutorialController.instance.showTruckLevelHint(false);
                    } else if (GameState.instance.getTutorial() == 2) {
                        TutorialController.instance.showSellLevelHint(false);
                    } else if (GameState.instance.getTutorial() == 7 && LevelManager.instance.levelIndex == 7 && GameState.instance.getDoughmixerLevel() < 2) {
                        TutorialController.instance.showFactoryLevelHint(false);
                    }
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Looks up this bonus's unlock flag at press time, not at build time, so a bonus that
     * tickCountdown unlocked while the map was open responds without a rebuild.
     */
    public final void bindBonusClick(final int bonus, final Group button) {
        button.m(new y3.ClickListener() {
            @Override
            public boolean i(final InputEvent event, final float x, final float y, final int pointer, final int mouseButton) {
                boolean unlocked = false;
                if (pointer <= 0) {
                    switch (bonus) {
                        case 0:
                            unlocked = HudText.isUnlocked0();
                            break;
                        case 1:
                            unlocked = HudText.isUnlocked1();
                            break;
                        case 2:
                            unlocked = HudText.isUnlocked2();
                            break;
                        case 3:
                            unlocked = HudText.isUnlocked3();
                            break;
                        case 4:
                            unlocked = HudText.isUnlocked4();
                            break;
                        case 5:
                            unlocked = HudText.isUnlocked5();
                            break;
                        case 6:
                            unlocked = HudText.isUnlocked6();
                            break;
                        case 7:
                            unlocked = HudText.isUnlocked7();
                            break;
                        case 8:
                            unlocked = HudText.isUnlocked8();
                            break;
                        case 9:
                            unlocked = HudText.isUnlocked9();
                            break;
                        case 10:
                            unlocked = HudText.isUnlocked10();
                            break;
                        case 11:
                            unlocked = HudText.isUnlocked11();
                            break;
                        case 12:
                            unlocked = HudText.isUnlocked12();
                            break;
                        case 13:
                            unlocked = HudText.isUnlocked13();
                            break;
                        case 14:
                            unlocked = HudText.isUnlocked14();
                            break;
                        case 15:
                            unlocked = HudText.isUnlocked15();
                            break;
                        case 16:
                            unlocked = HudText.isUnlocked16();
                            break;
                        case 17:
                            unlocked = HudText.isUnlocked17();
                            break;
                        case 18:
                            unlocked = HudText.isUnlocked18();
                            break;
                        case 19:
                            unlocked = HudText.isUnlocked19();
                            break;
                        case 20:
                            unlocked = HudText.isUnlocked20();
                            break;
                        default:
                            break;
                    }
                    // A locked bonus still returns true for a handled pointer but does nothing
                    // else. An unlocked one sets bonusReady to true and loads the special level
                    // with the bonus index.
                    if (unlocked) {
                        SoundManager.playClick();
                        Analytics.instance.playButtonEffect(button);
                        LevelMapScreen.closeMenuButtonsOf(LevelMapScreen.this);
                        LevelMapScreen.hideBonusButtonsOf(LevelMapScreen.this);
                        LevelManager levelManager = LevelManager.instance;
                        levelManager.bonusReady = true;
                        levelManager.loadSpecialLevel(bonus);
                        if (WinPopup.instance == null) {
                            new WinPopup();
                        }
                        WinPopup.instance.show();
                    }
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Closes the settings menu first, then toggles the side buttons on bonusPanelOpen, so the menu
     * and the side buttons are not open together.
     */
    public void onNameClick() {
        SoundManager.playClick();
        Analytics.instance.scaleEffect(0.75f, 0.85f, nameButton);
        this.closeMenuButtons();
        if (!bonusPanelOpen) {
            showBonusPanel();
        } else {
            hideBonusButtons();
        }
    }

    /**
     * Same fade and Touchable.disabled pattern as onAchievementClick; enterModeThree runs at the
     * end of the 0.2 chain.
     */
    public void onShopClick() {
        SoundManager.playClick();
        Analytics.instance.playButtonEffect(shopButton);
        this.hideBonusButtons();
        this.clearStars();
        instance.q0(v3.Touchable.disabled);
        instance.k(w3.Actions.C(w3.Actions.j(0.2f), w3.Actions.y(() -> this.enterModeThree())));
    }

    /**
     * Sets diamondPanelOpen to false before the actions are attached, so a second press on the map
     * does not hide the panel again. The background gets a chain with 0.0 and 1.0 values, and the
     * more button one with 0.0 and 0.0.
     */
    public final void hideDiamondPanel() {
        diamondPanelOpen = false;
        diamondPanelBg.o();
        diamondAmountLabel.o();
        diamondPanelBg.k(w3.Actions.z(0.0f, 1.0f, 0.2f));
        diamondAmountLabel.k(w3.Actions.j(0.15f));
        if (diamondMoreButton != null) {
            diamondMoreButton.o();
            diamondMoreButton.k(w3.Actions.z(0.0f, 0.0f, 0.15f));
        }
    }

    /**
     * Same steps as hideDiamondPanel, applied to the coin panel fields and coinPanelOpen.
     */
    public final void hideCoinPanel() {
        coinPanelOpen = false;
        coinPanelBg.o();
        coinAmountLabel.o();
        coinPanelBg.k(w3.Actions.z(0.0f, 1.0f, 0.2f));
        coinAmountLabel.k(w3.Actions.j(0.15f));
        if (coinMoreButton != null) {
            coinMoreButton.o();
            coinMoreButton.k(w3.Actions.z(0.0f, 0.0f, 0.15f));
        }
    }

    /**
     * Has no check on bonusPanelOpen, so a call while the buttons are already hidden passes
     * Touchable.disabled and reattaches the chains again. Navigation methods and the map listener
     * call it without checking the flag.
     */
    public final void hideBonusButtons() {
        bonusPanelOpen = false;
        achievementButton.q0(v3.Touchable.disabled);
        rewardButton.q0(v3.Touchable.disabled);
        galleryButton.q0(v3.Touchable.disabled);
        achievementButton.o();
        rewardButton.o();
        galleryButton.o();
        achievementButton.k(w3.Actions.g(0.1f, w3.Actions.j(0.15f)));
        rewardButton.k(w3.Actions.g(0.05f, w3.Actions.j(0.15f)));
        galleryButton.k(w3.Actions.j(0.15f));
    }

    /**
     * Uses the same fade as the other side buttons, but its chain ends in refreshAndStart, which
     * only saves the timers and hides the map.
     */
    public void onSettingsClick() {
        hideBonusButtons();
        this.clearStars();
        instance.q0(v3.Touchable.disabled);
        instance.k(w3.Actions.C(w3.Actions.j(0.2f), w3.Actions.y(() -> this.refreshAndStart())));
    }

    /**
     * Touch is disabled on all three groups before their chains start, so a press during the 0.15
     * chain is not handled. Each chain ends in a clear helper that calls W() on its group.
     */
    public final void closeMenuButtons() {
        if (menuOpen) {
            menuOpen = false;
            soundButton.q0(v3.Touchable.disabled);
            musicButton.q0(v3.Touchable.disabled);
            rateButton.q0(v3.Touchable.disabled);
            soundButton.o();
            soundButton.k(w3.Actions.C(w3.Actions.j(0.15f), w3.Actions.y(() -> this.clearSoundAction())));
            musicButton.o();
            musicButton.k(w3.Actions.C(w3.Actions.j(0.15f), w3.Actions.y(() -> this.clearMusicAction())));
            rateButton.o();
            rateButton.k(w3.Actions.C(w3.Actions.j(0.15f), w3.Actions.y(() -> this.clearRateAction())));
        }
    }

    /**
     * Every star gets active set to false before the list is emptied. Because the list is emptied,
     * stars from a later addStar do not mix with ones already deactivated.
     */
    public void clearStars() {
        for (int i = 0; i < starList.size(); ++i) {
            starList.get(i).active = false;
        }
        starList.clear();
    }

    /**
     * The glow is centred on the current level's button. Its u0 value is 1 below level 40, 2 below
     * level 80 and 3 from there on, matching the 40-level repeat in initLevelPositions; level 45,
     * for example, gets 2.
     */
    public final void buildLevelGlow(final boolean reduced) {
        final Image glow = WidgetFactory.createImage("level_glow", mapGroup);
        SceneUtils.placeScaled(glow, 1.0f);
        glow.i0(levelButtons[GameState.instance.getLevel()].K(1), levelButtons[GameState.instance.getLevel()].M(1), 1);
        glow.f0(1);
        if (GameState.instance.getLevel() < 40) {
            glow.u0(1);
        } else if (GameState.instance.getLevel() < 80) {
            glow.u0(2);
        } else {
            glow.u0(3);
        }
        glow.q0(v3.Touchable.disabled);
        // In reduced mode the glow starts with Palette.TRANSPARENT and a 2.25 wait before its
        // chain, so it follows the star chains built in buildLevelButtons. Otherwise the chain
        // starts at once.
        if (reduced) {
            glow.b0(Palette.TRANSPARENT);
            glow.k(w3.Actions.C(w3.Actions.f(2.25f), w3.Actions.q(w3.Actions.h(0.5f), w3.Actions.l(w3.Actions.u(360.0f, 3.0f)))));
        } else {
            glow.k(w3.Actions.l(w3.Actions.u(360.0f, 3.0f)));
        }
    }

    /**
     * Sets ms_Game to volume 0 and plays the win sound. It then lays a bgblack overlay and a
     * two-scale congratulation label on the ui layer, builds the two fireworks, and calls
     * animateEndScreen through runDelayed(10.0f).
     */
    public void showEnding() {
        SoundLoader.getMusic("ms_Game").setVolume(0.0f);
        SoundManager.playWin();
        final Image overlay = WidgetFactory.createImage("bgblack", GameStage.getLayer(GameStage.Layer.ui));
        overlay.o0(PopupPanel.panelWidth, PopupPanel.panelHeight);
        overlay.i0(PopupPanel.panelWidth / 2, PopupPanel.panelHeight / 2, 1);
        overlay.b0(Palette.TRANSPARENT);
        overlay.k(w3.Actions.d(Palette.grayWithAlpha(1.0f, 0.8f), 0.35f));
        final Label panelLabel = WidgetFactory.createLabel("Congratulations!\nYou have completed the game!\nMore levels will coming soon!",
                1, Palette.WHITE, 2.0f, PopupPanel.panelWidth / 2, PopupPanel.panelHeight / 2 + 20, 1, PopupPanel.panelWidth, PopupPanel.panelHeight, GameStage.getLayer(GameStage.Layer.ui));
        panelLabel.b0(Palette.TRANSPARENT);
        // The last step of this chain calls restoreGameMusic, which sets the volume back to 1.0
        // after the 0.5, 0.35 and 2.0 steps.
        panelLabel.k(w3.Actions.E(w3.Actions.f(0.5f), w3.Actions.i(0.35f, q3.Interpolation.h), w3.Actions.f(2.0f), w3.Actions.y(() -> LevelMapScreen.restoreGameMusic())));
        buildFireworks(GameStage.getLayer(GameStage.Layer.ui));
        SceneUtils.runDelayed(10.0f, () -> animateEndScreen(overlay, panelLabel));
    }

    /**
     * Both fireworks use effect_firework at the view centre with Touchable.disabled. A's chain
     * begins with 0.4 and calls moveFireworkA(500) at the start of each cycle, while B's begins
     * with 0.5 and calls positionFireworkB(500), so the two are offset from each other.
     */
    public final void buildFireworks(final Group parent) {
        fireworkEffectA = WidgetFactory.addImageAt("effect_firework", GameStage.viewWidth / 2, GameStage.viewHeight / 2, 1, parent);
        fireworkEffectA.i0(GameStage.viewWidth / 2, GameStage.viewHeight / 2, 1);
        fireworkEffectA.b0(Palette.TRANSPARENT);
        fireworkEffectA.f0(1);
        fireworkEffectA.q0(v3.Touchable.disabled);
        fireworkEffectA.k(w3.Actions.g(0.4f, w3.Actions.l(w3.Actions.C(w3.Actions.y(() -> moveFireworkA(500)), w3.Actions.g(0.3f, w3.Actions.r(w3.Actions.i(0.35f, q3.Interpolation.d), w3.Actions.A(1.0f, 1.0f, 0.85f, q3.Interpolation.d), w3.Actions.g(0.5f, w3.Actions.k(0.7f, q3.Interpolation.d))))))));
        fireworkEffectB = WidgetFactory.addImageAt("effect_firework", GameStage.viewWidth / 2, GameStage.viewHeight / 2, 1, parent);
        fireworkEffectB.i0(GameStage.viewWidth / 2, GameStage.viewHeight / 2, 1);
        fireworkEffectB.b0(Palette.TRANSPARENT);
        fireworkEffectB.f0(1);
        fireworkEffectB.q0(v3.Touchable.disabled);
        fireworkEffectB.k(w3.Actions.g(0.5f, w3.Actions.l(w3.Actions.C(w3.Actions.y(() -> positionFireworkB(500)), w3.Actions.g(0.1f, w3.Actions.r(w3.Actions.i(0.35f, q3.Interpolation.d), w3.Actions.A(1.0f, 1.0f, 0.85f, q3.Interpolation.d), w3.Actions.g(0.5f, w3.Actions.k(0.7f, q3.Interpolation.d))))))));
    }

    /**
     * Bound on every openMenuButtons call to the newly created musicButton.
     */
    public final void bindMusicClick() {
        musicButton.m(new y3.ClickListener() {
            @Override
            public boolean i(final InputEvent event, final float x, final float y, final int pointer, final int button) {
                boolean handled = false;
                if (pointer <= 0) {
                    SoundManager.playClick();
                    Analytics.instance.playButtonEffect(LevelMapScreen.this.musicButton);
                    // Same rule as the sound button, using the music type's name: a stored false
                    // or a missing key calls disableMusic, and true calls enableMusic.
                    if (!PrefsStore.getBoolean(SoundManager.SoundType.music.name(), false)) {
                        SoundManager.disableMusic();
                    } else {
                        SoundManager.enableMusic();
                    }
                    handled = true;
                }
                return handled;
            }
        });
    }
}
