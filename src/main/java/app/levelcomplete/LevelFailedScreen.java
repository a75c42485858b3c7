/*
 * Shows the game-over popup for a failed level and sends the player either back into the same
 * level or out to the level map. Building an instance mutes the game music, plays the lose sound,
 * lays out the popup on the shared UI layer and reports the failed level index to the ad platform.
 * Each button's press handler clears the UI layer, hides LevelStartScreen.current and, after a 0.4
 * second delay, calls one of two static routines. Both routines unpause the game, create the next
 * screen, and rewind or reset the TutorialController step according to the active tutorial.
 */
package app.levelcomplete;

import app.ads3.AdService;

import analytics.Analytics;

import app.GameLauncher;
import app.LevelManager;
import app.TutorialController;

import game.GameState;
import game.LevelData;

import calmeVo.GameStage;
import calmeVo.PopupPanel;
import calmeVo.SoundManager;

import scene.Fonts;
import scene.Palette;
import scene.SceneUtils;
import scene.SoundLoader;
import scene.WidgetFactory;

import com.badlogic.gdx.utils.JsonValue;

import q3.Interpolation;

import v3.Actor;
import v3.Group;
import v3.InputEvent;
import v3.Touchable;

import w3.Actions;

import y3.ClickListener;

public class LevelFailedScreen extends PopupPanel {

    /**
     * Construction alone does all the work, so each new instance immediately shows its popup and
     * sends its analytics event.
     */
    public LevelFailedScreen() {
        setup();
    }

    // Retry listener
    public final void bindRetryButton(Group button) {
        button.addListener(new ClickListener() {
            // Responds on press rather than release, so the sound and navigation start as soon as
            // the finger touches down.
            @Override
            public boolean touchDown(InputEvent e, float x, float y, int pointer, int mouseButton) {
                // Only pointer 0 is handled; a second finger in a multi-touch gets false and
                // triggers nothing.
                if (pointer > 0) return false;
                SoundManager.playClick();
                Analytics.instance.playButtonEffect(button);
                // Registers a callback that ignores its result before leaving the popup.
                AdService.platform.setSaveCallback(shouldRewardPlayer -> {
                });
                retry(button);
                return true;
            }
        });
    }

    // Menu listener
    public final void bindMenuButton(Group button) {
        button.addListener(new ClickListener() {
            @Override
            public boolean touchDown(InputEvent e, float x, float y, int pointer, int mouseButton) {
                if (pointer > 0) return false;
                SoundManager.playClick();
                Analytics.instance.playButtonEffect(button);
                // Same callback registration as the retry button.
                AdService.platform.setSaveCallback(shouldRewardPlayer -> {
                });
                goToMenu();
                return true;
            }
        });
    }

    public final void buildPopup(Group ui) {
        // Main panel setup
        Group mainPanel = new Group();
        ui.addActor(mainPanel);
        mainPanel.setPosition(GameStage.viewWidth / 2, GameStage.viewHeight / 2 - 20, 1);
        mainPanel.setScale(0, 0);
        mainPanel.setOrigin(1);
        // The panel starts at scale 0 and stays invisible for 0.75 seconds, then grows to full
        // size over 0.45 seconds with an elastic overshoot, so it settles at about 1.2 seconds.
        mainPanel.addAction(Actions.delay(0.75f, Actions.scaleTo(1, 1, 0.45f, Interpolation.elasticOut)));

        // Background and popup window
        Actor background = WidgetFactory.createImage("pn_medium", mainPanel);
        background.setPosition(0, 0, 1);

        Actor popupWindow = WidgetFactory.createImage("popup_medium", mainPanel);
        popupWindow.setPosition(background.getX(1), 75, 1);

        // Level label
        Actor levelPanel = WidgetFactory.createImage("pn_title", mainPanel);
        levelPanel.setPosition(background.getX(1), background.getY(2) - 10, 1);

        // levelIndex is zero-based, so index 0 is shown as "Level 1".
        WidgetFactory.createLabel(
            "Level " + (LevelManager.instance.levelIndex + 1),
            1, Palette.WHITE, 1.15f,
            levelPanel.getX(1), 5 + levelPanel.getY(1),
            1, levelPanel.getWidth(), levelPanel.getHeight(), mainPanel
        );

        // "GAME OVER!" label
        WidgetFactory.newLabel(
            Fonts.font2,
            "GAME OVER!",
            1, Palette.BROWN, 1.5f,
            popupWindow.getX(1), popupWindow.getY(1) + 30,
            1, popupWindow.getWidth(), popupWindow.getHeight(), mainPanel
        );

        // Replay button
        Group replayButton = new Group();
        mainPanel.addActor(replayButton);
        replayButton.setOrigin(1);

        Actor replayBg = WidgetFactory.createImage("btn_yellow_square", replayButton);
        replayBg.setPosition(0, 0, 1);
        replayBg.setOrigin(1);

        Actor replayIcon = WidgetFactory.createImage("icon_restart", replayButton);
        replayIcon.setPosition(replayBg.getX(1), replayBg.getY(1), 1);
        replayIcon.setOrigin(1);

        // The replay button sits 120 units to the right of the background's anchor and the menu
        // button 120 to the left; the vertical offset is the button height divided by 1.25, e.g. a
        // height of 100 gives 80.
        replayButton.setPosition(
            background.getX(1) + 120,
            background.getY(4) + replayBg.getHeight() / 1.25f,
            1
        );

        // "Try Again!" label
        WidgetFactory.newLabel(
            Fonts.font2,
            "Try Again!",
            1, Palette.BROWN, 1.2f,
            popupWindow.getX(1), popupWindow.getY(1) - 30,
            1, popupWindow.getWidth(), popupWindow.getHeight(), mainPanel
        );

        bindRetryButton(replayButton);

        // Menu button
        Group menuButton = new Group();
        mainPanel.addActor(menuButton);
        menuButton.setOrigin(1);

        Actor menuBg = WidgetFactory.createImage("btn_yellow_square", menuButton);
        menuBg.setPosition(0, 0, 1);
        menuBg.setOrigin(1);

        Actor menuIcon = WidgetFactory.createImage("icon_play", menuButton);
        // Mirroring the play icon makes it point the other way; the 3 unit shift follows the
        // mirrored shape.
        menuIcon.setScaleX(-1.0f);
        menuIcon.setPosition(menuBg.getX(1) - 3, menuBg.getY(1), 1);
        menuIcon.setOrigin(1);

        menuButton.setPosition(
            background.getX(1) - 120,
            background.getY(4) + menuBg.getHeight() / 1.25f,
            1
        );

        bindMenuButton(menuButton);
    }

    /**
     * Clears the UI layer, hides the running level and this popup, then opens the level map.
     */
    public final void goToMenu() {
        // Clearing the UI layer also removes this popup's own panel, because setup built it into
        // this same layer.
        GameStage.getLayer(GameStage.Layer.ui).clearChildren();
        // current may still be null if no level screen was ever created, so it is hidden only when
        // set.
        PopupPanel levelStart = LevelStartScreen.current;
        if (levelStart != null) {
            levelStart.hide();
        }
        hide();
        // The map opens 0.4 seconds later instead of in the same frame as the clear and hide
        // calls.
        SceneUtils.runDelayed(0.4f, () -> openMenu());
    }

    public final void retry(Group mainButton) {
        // The tapped button stops taking touches before the layer that holds it is cleared.
        mainButton.setTouchable(Touchable.disabled);
        GameStage.getLayer(GameStage.Layer.ui).clearChildren();

        LevelStartScreen.current.hide();
        // resumeLevel builds a new LevelStartScreen, which replaces current and starts the level
        // again.
        SceneUtils.runDelayed(0.4f, () -> resumeLevel());
    }

    /**
     * Tutorials 1 and 2 are reset only once their step has reached 5 or 8; tutorials 3 to 6 only
     * when the current level index equals the tutorial number; tutorial 8 only on level index 43.
     * Any other tutorial value leaves the controller untouched. Example: tutorial 2 at step 9 is
     * reset and moved to its second hint, while tutorial 2 at step 6 is left as is.
     */
    public static void openMenu() {
        // LevelStartScreen.act returns early while isPaused is set, so the flag must be cleared
        // before any level or map screen is expected to update.
        GameLauncher.instance.isPaused = false;
        new LevelMapScreen(false);

        if (GameState.instance.getTutorial() == 1) {
            if (TutorialController.instance.step >= 5)
             {
                TutorialController.instance.resetStep();
            }
        } else if (GameState.instance.getTutorial() == 2) {
            if (TutorialController.instance.step >= 8) {
                TutorialController.instance.resetStep();
                TutorialController.instance.advanceToSecondHint();
            }
        } else if (GameState.instance.getTutorial() == 3) {
            if (LevelManager.instance.levelIndex == 3) {
                TutorialController.instance.resetStep();
            }
        } else if (GameState.instance.getTutorial() == 4) {
            if (LevelManager.instance.levelIndex == 4) {
                TutorialController.instance.resetStep();
            }
        } else if (GameState.instance.getTutorial() == 5) {
            if (LevelManager.instance.levelIndex == 5) {
                TutorialController.instance.resetStep();
            }
        } else if (GameState.instance.getTutorial() == 6) {
            if (LevelManager.instance.levelIndex == 6) {
                TutorialController.instance.resetStep();
            }
        } else if (GameState.instance.getTutorial() == 8) {
            if (LevelManager.instance.levelIndex == 43) {
                TutorialController.instance.resetStep();
            }
        }
    }

    /**
     * Mirrors openMenu, but instead of only resetting it rewinds the tutorial to the point before
     * the failed part so the same hints replay in the new attempt. Example: tutorial 1 at step 6
     * is set back to step 3 and shows the truck hint again; tutorial 2 at step 8 or later goes
     * back to step 7 and the factory build hint.
     */
    public static void resumeLevel() {
        GameLauncher.instance.isPaused = false;
        // Creating the screen sets LevelStartScreen.current and runs its whole level setup,
        // including the level_start report.
        new LevelStartScreen();

        if (GameState.instance.getTutorial() == 1) {
            if (TutorialController.instance.step >= 5) {
                TutorialController.instance.setStep(3);
                TutorialController.instance.advanceToTruckHint();
            }
        } else if (GameState.instance.getTutorial() == 2) {
            if (TutorialController.instance.step >= 8) {
                TutorialController.instance.setStep(7);
                TutorialController.instance.advanceToFactoryBuild();
            }
        } else if (GameState.instance.getTutorial() == 3) {
            // Tutorial 3 only resets its step here, with no follow-up hint.
            if (LevelManager.instance.levelIndex == 3) {
                TutorialController.instance.resetStep();
            }
        } else if (GameState.instance.getTutorial() == 4) {
            if (LevelManager.instance.levelIndex == 4) {
                TutorialController.instance.resetStep();
                TutorialController.instance.advanceToPigStep();
            }
        } else if (GameState.instance.getTutorial() == 5) {
            if (LevelManager.instance.levelIndex == 5) {
                TutorialController.instance.resetStep();
                TutorialController.instance.advanceToCatStep();
            }
        } else if (GameState.instance.getTutorial() == 6) {
            if (LevelManager.instance.levelIndex == 6) {
                TutorialController.instance.resetStep();
                TutorialController.instance.advanceToDogStep();
            }
        } else if (GameState.instance.getTutorial() == 8) {
            if (LevelManager.instance.levelIndex == 43) {
                TutorialController.instance.resetStep();
                TutorialController.instance.advanceToCowsStep();
            }
        }
    }

    /**
     * Mutes the game music, plays the lose sound, builds the popup and reports the failed level.
     */
    public void setup() {
        // Mute the game music
        SoundLoader.getMusic("ms_Game").setVolume(0.0f);

        // Play lose sound
        SoundManager.playLose();

        // Build popup UI
        Group ui = GameStage.getLayer(GameStage.Layer.ui);
        // The popup goes into the shared UI layer, the same layer that both button handlers clear.
        buildPopup(ui);

        // The report holds only the zero-based level index under "level".
        JsonValue data = new JsonValue(JsonValue.ValueType.object);
        LevelData levelData = LevelManager.instance.levels[LevelManager.instance.levelIndex];

        data.addChild("level", new JsonValue(LevelManager.instance.levelIndex));

        System.out.println("level_failed " + data.toString());
        // Sent under the event name "level_failed", which matches the console line above.
        AdService.platform.saveData("level_failed",data);
        // The failed level's zero-based index is submitted as the score.
        AdService.platform.submitScore(LevelManager.instance.levelIndex);
    }
}
