/*
 * Plays each tutorial end to end under Robolectric. It drives the UI through Game's frame, tap and
 * wait helpers and checks, after the taps, which step TutorialController is on and which message
 * is on screen. Each test first writes saved progress (tutorial counter, level, gold) into the
 * "pref" preferences and then opens the map, so the tutorial begins as a returning player would
 * see it. The helpers cover the repeated moves: waiting for a hint, touching or dragging in an
 * actor's own coordinates, winning by feeding goal items, losing by running out the clock, and
 * closing the level-complete screen, which advances the saved tutorial counter.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.booster.Board;
import app.booster.MachineBoard;
import app.booster.Warehouse;
import app.levelcomplete.LevelCompleteScreen;
import app.levelcomplete.LevelMapScreen;
import app.levelcomplete.WinPopup;
import com.game.Game;
import game.GameState;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TutorialTest {
    private static TutorialController tutorial() {
        return TutorialController.instance;
    }

    /** Waits until the step is reached and the popup with the message is up. */
    private static void hint(int step, int message) {
        // Waits, with a limit of 15, for both the step and the message; the extra frame lets the
        // overlay appear before it is checked.
        Game.until(() -> tutorial().step == step && Game.screen().contains(tutorial().messages[message]), 15);
        Game.frames(1);
        assertTrue(Game.screen().contains("[overlay]"));
    }

    @Test
    public void firstLevelTutorialIsPlayedThroughItsHintsAndRaisesTheTutorialCounter() {
        Game.toMap();
        hint(0, 0);
        assertTrue(Game.screen().contains("[hand_tutorial]"));
        assertEquals(v3.Touchable.disabled, LevelMapScreen.instance.shopButton.getTouchable());
        Game.tap(LevelMapScreen.instance.levelButtons[0]);
        hint(1, 1);
        Game.tap(tutorial().buttonGroup);
        hint(2, 2);
        Game.tap(tutorial().buttonGroup);
        hint(3, 3);
        Game.tap(WinPopup.instance.playGroup);
        // The wait goes straight to step 5; the test does not stop at step 4 after tapping play.
        hint(5, 4);
        Game.tap(tutorial().buttonGroup);
        hint(6, 5);
        Game.tap(Board.instance.cells[2][3].getActor());
        hint(7, 6);
        Game.tap(tutorial().buttonGroup);
        hint(8, 7);
        assertTrue(Game.screen().contains("[hand_tutorial]"));
        // The tap moves to step 9 at once; step 10 comes later on its own, hence the wait of up to
        // 30.
        Game.tap(AnimalManager.instance.stage);
        assertEquals(9, tutorial().step);
        Game.until(() -> tutorial().step == 10, 30);
        hint(10, 8);
        Game.tap(Warehouse.instance.listeners.get(0).background);
        assertEquals(11, tutorial().step);
        Game.until(() -> tutorial().step == 12, 30);
        hint(12, 9);
        Game.tap(Warehouse.instance.listeners.get(0).background);
        assertEquals(13, tutorial().step);
        // Closing the won level sets the counter to 1, and the next tutorial's step 1 with message
        // 11 comes up on the map.
        finish(1);
        hint(1, 11);
    }

    /** Touches the actor at a point of its own, drags the finger up by dragY and lifts it. */
    private static void touch(v3.Actor actor, float x, float y, float dragY) {
        // Both points are converted from the actor's own coordinates, the end point raised by
        // dragY; touchDragged is sent only for a nonzero drag.
        int[] from = toScreen(actor, x, y), to = toScreen(actor, x, y + dragY);
        calmeVo.GameStage.stage.touchDown(from[0], from[1], 0, 0);
        if (dragY != 0) calmeVo.GameStage.stage.touchDragged(to[0], to[1], 0);
        calmeVo.GameStage.stage.touchUp(to[0], to[1], 0, 0);
        Game.frames(0.1f);
    }

    private static int[] toScreen(v3.Actor actor, float x, float y) {
        q3.Vector2 at = actor.localToStageCoordinates(new q3.Vector2(x, y));
        return Game.toScreen(at.x, at.y);
    }

    /** The remaining goal items arrive, as if the player collected them: the level is won. */
    private static void win() {
        game.LevelData level = LevelManager.instance.levels[LevelManager.instance.levelIndex];
        // Feeds the first and second goal items and the third type in rounds, stopping as soon as
        // LevelCompleteScreen exists; the 20-round bound keeps a level that never completes from
        // looping forever.
        for (int i = 0; i < 20 && LevelCompleteScreen.instance == null; i++)
            for (String item : new String[] {level.getFirstGoalItem(), level.getSecondGoalItem(), level.getThirdType()})
                LevelManager.instance.updateGoals(null, item, 0, false, false);
    }

    /** Closes the level-complete screen as the player does; the tutorial counter is then the next one. */
    private static void finish(int next) {
        // Lets the complete screen run 6 frames before its button is tapped, then waits for
        // GameState's counter to equal next.
        Game.until(() -> LevelCompleteScreen.instance != null, 5);
        Game.frames(6);
        Game.tap(LevelCompleteScreen.instance.buttonGroup);
        Game.until(() -> GameState.instance.getTutorial() == next, 5);
    }

    private static android.content.SharedPreferences.Editor prefs() {
        return org.robolectric.RuntimeEnvironment.getApplication().getSharedPreferences("pref", 0).edit();
    }

    /** Starts the game as a player who reached the level of the given tutorial. */
    private static void startAt(int tutorial, int level, long gold) {
        // Marks today's daily gift as taken by storing today's key under HudText.lastDailyGiftKey.
        prefs().putInt("TUTORIAL", tutorial).putInt("LEVEL", level).putLong("GOLD", gold).putBoolean("RATE", true).putInt(scene.HudText.lastDailyGiftKey, scene.HudText.todayDateKey()).commit();
        Game.toMap();
    }

    @Test
    public void moneyLevelTutorialTeachesTheTruck() {
        startAt(1, 1, 100);
        hint(0, 10);
        Game.tap(LevelMapScreen.instance.levelButtons[1]);
        hint(1, 11);
        Game.tap(tutorial().buttonGroup);
        hint(2, 12);
        Game.tap(WinPopup.instance.playGroup);
        hint(4, 13);
        Game.tap(tutorial().buttonGroup);
        Game.frames(1);
        assertEquals(5, tutorial().step);
        Game.tap(Board.instance.cells[2][3].getActor());
        Game.tap(Board.instance.cells[3][3].getActor());
        // Up to 600 short frames while step 5 holds, tapping the first warehouse item whenever one
        // appears, since items arrive over time.
        for (int i = 0; i < 600 && tutorial().step == 5; i++) {
            Game.frames(0.1f);
            if (!Warehouse.instance.listeners.isEmpty()) Game.tap(Warehouse.instance.listeners.get(0).background);
        }
        hint(6, 14);
        Game.tap(app.booster.ResultPanel.instance.vehicleBackdrop);
        hint(7, 15);
        Game.tap(Warehouse.instance.transferAllButton);
        hint(8, 16);
        touch(Warehouse.instance.animalTab, 20, 35, 0);
        hint(9, 17);
        Game.tap(Warehouse.instance.transferAllButton);
        hint(10, 18);
        Game.tap(Warehouse.instance.truckGroup);
        assertEquals(11, tutorial().step);
        Game.until(() -> LevelCompleteScreen.instance != null, 30);
        hint(12, 19);
        Game.tap(tutorial().buttonGroup);
        Game.frames(1);
        assertEquals(13, tutorial().step);
        finish(2);
        hint(1, 21);
    }

    @Test
    public void factoryLevelTutorialBuysBuildsAndRunsTheFirstFactory() {
        startAt(2, 2, 220);
        hint(0, 20);
        Game.tap(LevelMapScreen.instance.levelButtons[2]);
        hint(1, 21);
        Game.tap(tutorial().buttonGroup);
        hint(2, 22);
        Game.tap(WinPopup.instance.shopGroup);
        hint(3, 23);
        Game.tap(shop.BakeryScreen.instance.shops[0].purchaseGroup);
        Game.until(() -> tutorial().step == 4, 5);
        Game.frames(1);
        Game.tap(shop.BakeryScreen.instance.shops[0].upgradeGroup);
        // Buying and upgrading the first bakery shop leaves the mixer at level 1 and gold at 145
        // out of the starting 220, so the two taps cost 75 together.
        assertEquals(1, GameState.instance.getDoughmixerLevel());
        assertEquals(145, GameState.instance.getGold());
        hint(6, 24);
        Game.tap(WinPopup.instance.playGroup);
        buildTheMixerAndBringItAnEgg();
        runTheMixer();
        win();
        finish(3);
    }

    /** Tutorial 2 in the level: the player builds the dough mixer and taps the first egg. */
    private static void buildTheMixerAndBringItAnEgg() {
        hint(8, 25);
        Game.tap(MachineBoard.instance.slots[0].buyButton);
        hint(9, 26);
        Game.tap(MachineBoard.instance.slots[0].confirmButton);
        hint(10, 27);
        Game.tap(tutorial().buttonGroup);
        // Tapping the two neighbouring cells starts production; the first warehouse item is tapped
        // once one appears, within 30, which brings step 12.
        Game.tap(Board.instance.cells[2][3].getActor());
        Game.tap(Board.instance.cells[3][3].getActor());
        Game.until(() -> !Warehouse.instance.listeners.isEmpty(), 30);
        Game.frames(1);
        Game.tap(Warehouse.instance.listeners.get(0).background);
        hint(12, 28);
    }

    /** The player starts the production and collects the dough. */
    private static void runTheMixer() {
        Game.tap(MachineBoard.instance.slots[0].background);
        assertEquals(13, tutorial().step);
        hint(14, 29);
        Game.tap(Warehouse.instance.listeners.get(Warehouse.instance.listeners.size() - 1).background);
        assertEquals(15, tutorial().step);
        assertEquals("the farm is given back after the dough", v3.Touchable.enabled, Board.instance.cells[0][0].getActor().getTouchable());
    }

    /** Opens the level from the map and presses Play. */
    private static void play(int level) {
        v3.Actor button = LevelMapScreen.instance.levelButtons[level];
        // The drag is 360 minus the button's stage y, so a button at y 900 drags by -540; if the
        // scroll follows the finger, that puts the button at y 360 before it is tapped.
        touch(LevelMapScreen.instance.levelScroll, 40, 360, 360 - button.localToStageCoordinates(new q3.Vector2()).y);
        Game.tap(LevelMapScreen.instance.levelButtons[level]);
        Game.frames(1);
        Game.tap(WinPopup.instance.playGroup);
    }

    @Test
    public void wolfLevelTutorialTeachesToCatchTheWolf() {
        startAt(3, 3, 0);
        play(3);
        Game.until(() -> !EnemySpawner.instance.activeEnemies.isEmpty(), 40);
        hint(0, 30);
        Game.tap(tutorial().buttonGroup);
        hint(1, 31);
        Game.tap(EnemySpawner.instance.activeEnemies.get(0).group);
        hint(2, 32);
        Game.tap(tutorial().buttonGroup);
        Game.frames(1);
        assertEquals(3, tutorial().step);
        win();
        finish(4);
    }

    @Test
    public void pigCatDogAndCowTutorialsHintOnTheirLevelAndEndWithItsWin() {
        // Each row is {saved tutorial, level, message index}; the last row plays tutorial 8 on
        // level 43.
        int[][] tutorials = {{4, 4, 33}, {5, 5, 34}, {6, 6, 35}, {8, 43, 40}};
        for (int[] t : tutorials) {
            startAt(t[0], t[1], 0);
            play(t[1]);
            hint(0, t[2]);
            Game.tap(tutorial().buttonGroup);
            Game.frames(1);
            assertEquals(1, tutorial().step);
            win();
            finish(t[0] == 8 ? 9 : t[0] + 1);
        }
    }

    @Test
    public void upgradeTutorialSendsThePlayerToUpgradeTheFactoryBeforePlay() {
        prefs().putInt("DOUGHMIXER_LEVEL", 1).commit();
        startAt(7, 7, 500);
        Game.tap(LevelMapScreen.instance.levelButtons[7]);
        hint(0, 36);
        Game.tap(tutorial().buttonGroup);
        hint(1, 37);
        Game.tap(WinPopup.instance.shopGroup);
        hint(2, 38);
        Game.tap(shop.BakeryScreen.instance.shops[0].purchaseGroup);
        Game.until(() -> tutorial().step == 3, 5);
        Game.frames(1);
        Game.tap(shop.BakeryScreen.instance.shops[0].upgradeGroup);
        // Starting from 500 gold with the mixer at level 1, the taps raise it to 2 and leave 400,
        // a cost of 100.
        assertEquals(2, GameState.instance.getDoughmixerLevel());
        assertEquals(400, GameState.instance.getGold());
        hint(5, 39);
        Game.tap(WinPopup.instance.playGroup);
        // Tapping play moves the saved counter from 7 to 8 with no level to win.
        assertEquals(8, GameState.instance.getTutorial());
    }

    @Test
    public void galleryTutorialWelcomesOnTheFirstVisit() {
        // The gallery tutorial shows message 41 on the first gallery visit, and tapping through it
        // stores gallery tutorial 1.
        startAt(9, 10, 0);
        Game.tap(LevelMapScreen.instance.nameButton);
        Game.frames(0.5f);
        Game.tap(LevelMapScreen.instance.galleryButton);
        Game.until(() -> Game.screen().contains(tutorial().messages[41]), 5);
        Game.frames(1);
        Game.tap(tutorial().buttonGroup);
        assertEquals(1, GameState.instance.getGalleryTutorial());
    }

    /** The time runs out; the player turns down the rewind offer. */
    private static void lose() {
        Game.until(() -> Game.screen().contains("Time is running out!"), 250);
        Game.frames(1);
        // Touches the booster panel at (20, 20) in its own coordinates to decline, then waits up
        // to 20 for the game-over text.
        touch(app.booster.BoosterPanel.instance.background, 20, 20, 0);
        Game.until(() -> Game.screen().contains("GAME OVER!"), 20);
        Game.frames(2);
    }

    /** The button (a group of a backdrop and an icon) of the level-failed popup that shows the icon. */
    private static v3.Actor failedButton(String icon) {
        // The popup is taken as the last child of the ui layer; a button matches when it is a
        // two-child group whose second child is an Image drawn from the atlas region with that
        // name.
        v3.Group panel = (v3.Group) calmeVo.GameStage.getLayer(calmeVo.GameStage.Layer.ui).getChildren().peek();
        for (v3.Actor button : panel.getChildren().toArray(v3.Actor.class))
            if (button instanceof v3.Group && ((v3.Group) button).getChildren().size == 2 && ((v3.Group) button).getChildren().get(1) instanceof x3.Image
                    && icon.equals(((c3.TextureAtlas.AtlasRegion) ((y3.TextureRegionDrawable) ((x3.Image) ((v3.Group) button).getChildren().get(1)).getDrawable()).q()).name))
                return button;
        throw new AssertionError("no " + icon + " button:\n" + Game.screen());
    }

    @Test
    public void aLostTutorialLevelRewindsItsStep() {
        startAt(4, 4, 0);
        play(4);
        hint(0, 33);
        Game.tap(tutorial().buttonGroup);
        lose();
        Game.tap(failedButton("icon_restart"));
        // A restart after the loss shows the same step-0 hint again.
        hint(0, 33);

        // Second case: with the mixer already at level 1, tutorial 2 opens at step 6, and after a
        // loss the play button returns it to step 6 rather than where the player left off.
        prefs().putInt("DOUGHMIXER_LEVEL", 1).commit();
        startAt(2, 2, 0);
        hint(6, 24);
        Game.tap(WinPopup.instance.playGroup);
        buildTheMixerAndBringItAnEgg();
        runTheMixer();
        lose();
        Game.tap(failedButton("icon_play"));
        hint(6, 24);
        Game.tap(WinPopup.instance.playGroup);
        buildTheMixerAndBringItAnEgg();
    }
}
