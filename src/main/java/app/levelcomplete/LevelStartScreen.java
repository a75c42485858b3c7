package app.levelcomplete;

import app.AnimalManager;
import app.GameLauncher;
import app.LevelManager;

import app.booster.BoosterPanel;
import app.booster.ResultsScreen;

import com.badlogic.gdx.utils.JsonValue;

import app.ads3.AdService;

import game.LevelData;

import calmeVo.PopupPanel;

import scene.Palette;
import scene.SoundLoader;
import scene.WidgetFactory;

import v3.Touchable;

import w3.Actions;

import x3.Image;

/**
 * The popup that hosts a running level. The most recently created instance is kept in current, so
 * other screens can hide it.
 */
public class LevelStartScreen extends PopupPanel {

    public int startDelay = 120;
    public Image background;
 
 
    public static LevelStartScreen current;

    public LevelStartScreen() {
        // Set before setupLevel runs, so current already points at this screen during level setup.
        current = this;
        setupLevel();
    }

    @Override
    public void act(float deltaTime) {
        // While the game is paused, the base update is skipped, so level actions and timers stop
        // advancing.
        if (GameLauncher.instance.isPaused) {
            return;
        }

        super.act(deltaTime);
    }

    /**
     * Starts the current level, choosing the start routine by the level's bonus flag.
     */
    public final void startLevel() {
        LevelManager level = LevelManager.instance;

        // When bonusReady is false, the level starts with animals. Otherwise the plain start
        // routine is used.
        if (!level.bonusReady) {
            level.startLevelWithAnimals(this);
        } else {
            level.startLevel(this);
        }
    }

    /**
     * Initializes gameplay services and supporting UI systems for the level.
     * <p>
     * This includes:
     * - HUD creation
     * - booster UI setup
     */
    public final void initServices() {
        new PauseMenu();
        new BoosterPanel();
    }

    /**
     * Initializes level-specific content such as background image and core elements.
     */
    public final void setupLevel() {
        // Restores the music volume that the failed screen set to 0.
        SoundLoader.getMusic("ms_Game").setVolume(.4f);

        // The background is created first, so widgets added later are drawn above it.
        createBackground2();
        startLevel();
        initAudio();
        hookExtra();
        initServices();

        JsonValue data = new JsonValue(JsonValue.ValueType.object);
        LevelData levelData = LevelManager.instance.levels[LevelManager.instance.levelIndex];

        // Level start analytics: a 0-based index plus the level's gold targets, time and money.
        data.addChild("level", new JsonValue(LevelManager.instance.levelIndex));
        data.addChild("goldMoney", new JsonValue(levelData.getGoldReward()));
        data.addChild("goldTime", new JsonValue(levelData.getGoldTime()));
        data.addChild("time", new JsonValue(levelData.getTimeLimit()));
        data.addChild("money", new JsonValue(levelData.getStartMoney()));
        System.out.println("level_start " + data.toString());
        AdService.platform.saveData("level_start",data);
        AdService.platform.setProgress(LevelManager.instance.levelIndex);
    }

    /**
     * Builds the animal shop buttons and the results screen.
     */
    public final void initAudio() {
        AnimalManager.instance.buildShopButtons();
        new ResultsScreen();
    }

    public final void hookExtra() {
    }

    /**
     * Creates and configures the background image based on the current level range.
     * <p>
     * The background is selected depending on the progression level,
     * scaled to match panel size, and animated with a fade-in effect.
     * <p>
     * It is also configured for non-interactive UI rendering.
     */
    public final void createBackground2() {
        int levelIndex = LevelManager.instance.levelIndex;
        String textureName;

        // Each background covers 40 levels: 0 to 39 use bg, 40 to 79 use bg_1, and 80 and above
        // use bg_2. A negative index falls through to an empty texture name.
        if (levelIndex >= 0 && levelIndex < 40) {
            textureName = "bg";
        } else if (levelIndex >= 40 && levelIndex < 80) {
            textureName = "bg_1";
        } else if (levelIndex >= 80) {
            textureName = "bg_2";
        } else {
            textureName = "";
        }

        background = WidgetFactory.createImage(textureName, this);

        background.setSize(panelWidth, panelHeight);

        background.setPosition(panelWidth / 2, panelHeight / 2, 1);

        background.setTouchable(Touchable.disabled);

        background.setOrigin(1);

        background.setZIndex(2);

        // The background starts fully transparent so that the 0.35 s fade-in shows it gradually.
        background.setColor(Palette.TRANSPARENT);

        background.setVisible(true);

        background.addAction(Actions.fadeIn(0.35f));
    }
}
