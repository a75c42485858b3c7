/*
 * Starts a game session and reacts to its outcome. The constructor publishes the shared instance,
 * starts the default music, creates the gameplay managers and the level map, shows the daily
 * reward when due, and then creates analytics. onWin and onLose open the result screens, and
 * getTopScreen reports which popup sits on top of the ui layer.
 */
package app;

import analytics.Analytics;
import app.levelcomplete.LevelCompleteScreen;
import app.levelcomplete.LevelFailedScreen;
import app.levelcomplete.LevelMapScreen;
import game.GameState;
import calmeVo.GameStage;
import calmeVo.PopupPanel;
import calmeVo.SoundManager;
import scene.HudText;
import scene.SceneUtils;
import shop.DailyRewardDialog;

public class GameLauncher {
    public static GameLauncher instance;
    public boolean isLoaded, isMuted, isPaused;

    public GameLauncher() {
        instance = this;
        SoundManager.startDefaultMusic();
        new TutorialController();
        new LevelManager();
        new AnimalManager();
        new EnemySpawner();
        new ItemSpawner();
        new LevelMapScreen(false);
        // The daily gift is offered only once the tutorial step is above 2, so a player at step 2
        // never sees it on launch, even when it is due.
        if (HudText.isDailyGiftDue() && GameState.instance.getTutorial() > 2)
            new DailyRewardDialog();

        new Analytics();
    }

    public void onLose() {
        SceneUtils.log("Lose!");
        new LevelFailedScreen();
    }

    public void onWin() {
        // Repeated win calls while a complete screen is still open do nothing, so progress is
        // counted once per win.
        if(LevelCompleteScreen.instance == null) {
            SceneUtils.log("Win!");
            new LevelCompleteScreen();
            // When a bonus is ready, the mill, kiln, barn and tick progress checks are skipped for
            // this win.
            if (!LevelManager.instance.bonusReady) {
                ProgressTracker.instance.checkMill();
                ProgressTracker.instance.checkKiln();
                ProgressTracker.instance.checkBarn();
                ProgressTracker.instance.countTick();
            }
        }
    }

    public static PopupPanel getTopScreen() {
        try {
            // An empty layer gives null. A cast failure or any other exception is caught below and
            // also gives null, so callers only need a null or instanceof test.
            return (PopupPanel) (GameStage.getLayer(GameStage.Layer.ui).J0().size > 0 ? GameStage.getLayer(GameStage.Layer.ui).J0().peek() : null);
        } catch (Exception e) {
            return null;
        }
    }
}
