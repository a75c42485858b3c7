/*
 * Plays the level flow from the map: opening a level's popup, starting it, spending level money,
 * watering and feeding, and ending by winning, timing out or using the pause menu. Each test
 * writes preferences, reaches the map with Game.toMap, then calls openPopup before play, because
 * play taps the popup's play button. Assertions read singletons such as LevelManager, GameState,
 * Warehouse and ResultsScreen, whose collected value counts elapsed seconds and shows as 00:05 at
 * 5.
 */
package app.levelcomplete;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import app.AnimalManager;
import app.GameLauncher;
import app.LevelManager;
import app.booster.Animal;
import app.booster.Board;
import app.booster.BoosterPanel;
import app.booster.FoodButton;
import app.booster.ResultsScreen;
import app.booster.Warehouse;
import app.booster.WellPanel;
import com.game.Game;
import game.GameState;
import java.util.ArrayList;
import model.Cell;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import scene.HudText;
import v3.Touchable;

@RunWith(RobolectricTestRunner.class)
public class LevelFlowTest {
    @Test
    public void theLevelPopupShowsGoalAndAwardsAndPlayStartsTheLevel() {
        toMap(0);
        openPopup(0);
        String popup = Game.screen();
        // Game.screen returns the visible content as a string with images as bracketed names.
        // Level 1 asks for two eggs and lists each medal's time and gold award.
        for (String shown : new String[] {"Level 1", "Collect", "[egg]", "x2", "[gold]", "01:30", "+100", "[silver]", "02:15", "+80", "[bronze]", "03:00", "+50"})
            assertTrue(shown + " not in\n" + popup, popup.contains(shown));
        // A tap at 20, 20, away from the panel, closes the popup; after 0.5 its panel has no
        // stage.
        Game.tapAt(20, 20);
        Game.frames(0.5f);
        assertNull(WinPopup.instance.panel.getStage());
        openPopup(0);
        play();
        assertNull(LevelMapScreen.instance.getParent());
        // Level 1's board is 6 columns of 7 cells, and the level starts with one chicken and 150
        // money.
        assertEquals(6, Board.instance.cells.length);
        assertEquals(7, Board.instance.cells[0].length);
        assertNotNull(WellPanel.instance);
        assertEquals(1, AnimalManager.instance.chickens.size());
        assertEquals(150, GameState.instance.getMoney());
        Game.find("chicken_buy");
        Game.find("0/2");
        Game.until(() -> ResultsScreen.instance.collected == 5, 6);
        Game.find("00:05");
    }

    @Test
    public void theMapShowsTheCurrentLevelWhosePlayWaitsForItsConditions() {
        // With level 25 and the bakery incremented twice, the popup shows bakery_img_1 and a tick.
        // It also shows a warning while level index 24 has no stars, and play starts nothing until
        // that level gets one.
        toMap(25);
        GameState.instance.incrementBakeryLevel();
        GameState.instance.incrementBakeryLevel();
        for (int level = 0; level < 24; level++) LevelManager.instance.stars.set(level, 1);
        openPopup(25);
        Game.find("bakery_img_1");
        Game.find("tick");
        Game.find("icon_warning");
        Game.tap(WinPopup.instance.playGroup);
        Game.frames(2);
        assertNull(LevelStartScreen.current);
        LevelManager.instance.stars.set(24, 1);
        play();
        assertEquals(25, LevelManager.instance.levelIndex);
    }

    @Test
    public void buyingAnAnimalSpendsLevelMoneyAndIsRefusedWhenShort() {
        playLevelOne();
        // A chicken costs 100 of the 150 and does not count toward the first goal. At 50, the
        // chicken_buy_1 tap changes neither money nor chickens.
        Game.tap(Game.find("chicken_buy"));
        assertEquals(50, GameState.instance.getMoney());
        assertEquals(2, AnimalManager.instance.chickens.size());
        assertEquals(0, LevelManager.instance.firstGoalCount);
        Game.tap(Game.find("chicken_buy_1"));
        assertEquals(50, GameState.instance.getMoney());
        assertEquals(2, AnimalManager.instance.chickens.size());
    }

    @Test
    public void animalsEatGrassWateredFromTheWellAndLayTheirProduct() {
        playLevelOne();
        Animal chicken = AnimalManager.instance.chickens.get(0);
        // These taps water index 3 in each of the six columns and use all six waters, so the tap
        // on [0][0] leaves it off.
        for (Cell[] column : Board.instance.cells) Game.tap(column[3].getActor());
        Cell dry = Board.instance.cells[0][0];
        Game.tap(dry.getActor());
        Game.frames(1);
        assertEquals("off", dry.getName());
        // Refilling costs 20, from 150 to 130, and after 2.1 the dry cell can be watered.
        Game.tap(WellPanel.instance.backdrop);
        assertEquals(130, GameState.instance.getMoney());
        Game.frames(2.1f);
        Game.tap(dry.getActor());
        Game.frames(1);
        assertEquals("on", dry.getName());
        int grass = grass();
        // remainingTime falling below 0.5 and then rising again marks the chicken eating, which
        // must lower the grass sum.
        Game.until(() -> chicken.remainingTime < 0.5f, 15);
        float hungry = chicken.remainingTime;
        Game.until(() -> chicken.remainingTime > hungry + 0.2f, 10);
        assertTrue(grass() < grass);
        Game.until(() -> !Warehouse.instance.listeners.isEmpty(), 10);
        assertEquals("egg", Warehouse.instance.listeners.get(0).getProductName());
    }

    @Test
    public void collectingTheGoalProductsWinsUnlocksTheNextLevelAndKeepsTheRecord() {
        playLevelOne();
        Game.tap(Game.find("chicken_buy"));
        // Two chickens lay the two eggs of the goal, and collecting both wins at once with three
        // stars and 200 gold.
        Game.until(() -> Warehouse.instance.listeners.size() == 2, 25);
        collectProducts();
        int time = ResultsScreen.instance.collected;
        assertEquals(3, LevelCompleteScreen.instance.starCount);
        assertEquals(200, GameState.instance.getGold());
        Game.frames(6);
        assertEquals("100", LevelCompleteScreen.instance.bankLabel.getText().toString());
        Game.find("Best time");
        // Continuing returns to the map with GameState level 1 and button 1 enabled. Stars and
        // bestTimes at index 0 then hold 3 and this finish time.
        Game.tap(LevelCompleteScreen.instance.buttonGroup);
        Game.until(() -> LevelMapScreen.instance.getStage() != null, 2);
        assertEquals(1, GameState.instance.getLevel());
        assertEquals(Touchable.enabled, LevelMapScreen.instance.levelButtons[1].getTouchable());
        Game.frames(4);
        Game.find("Level 2");
        Game.toMap();
        assertEquals(3, (int) LevelManager.instance.stars.get(0));
        assertEquals(time, (int) LevelManager.instance.bestTimes.get(0));
    }

    @Test
    public void aSlowerWinEarnsFewerStarsAndKeepsTheBetterRecord() {
        // Level 1 already holds 3 stars and a best of 30. One egg is collected early, then waiting
        // to 88 before buying a second chicken pushes the win past the 01:30 gold limit. The
        // result is silver, 2 stars and 180 gold, 20 less than a gold win, while the stored 3 and
        // 30 stay.
        toMap(1);
        LevelManager.instance.stars.set(0, 3);
        LevelManager.instance.bestTimes.set(0, 30);
        openPopup(0);
        play();
        Game.until(() -> !Warehouse.instance.listeners.isEmpty(), 25);
        collectProducts();
        Game.find("1/2");
        Game.until(() -> ResultsScreen.instance.collected >= 88, 70);
        Game.tap(Game.find("chicken_buy"));
        Game.until(() -> !Warehouse.instance.listeners.isEmpty(), 25);
        collectProducts();
        assertEquals("silver", LevelCompleteScreen.instance.medalName);
        assertEquals(2, LevelCompleteScreen.instance.starCount);
        assertEquals(180, GameState.instance.getGold());
        assertEquals(3, (int) LevelManager.instance.stars.get(0));
        assertEquals(30, (int) LevelManager.instance.bestTimes.get(0));
    }

    @Test
    public void whenTimeRunsOutRetryRestartsTheLevelAndMenuReturnsToTheMap() {
        playLevelOne();
        LevelStartScreen first = LevelStartScreen.current;
        // Retry starts a new LevelStartScreen on index 0 with the clock, money and goal reset.
        // After a second time-out, icon_play returns to the map without unlocking level 2.
        runOutOfTime();
        Game.tap(Game.find("icon_restart"));
        Game.until(() -> LevelStartScreen.current != first, 2);
        assertEquals(0, LevelManager.instance.levelIndex);
        assertTrue(ResultsScreen.instance.collected < 2);
        assertEquals(150, GameState.instance.getMoney());
        Game.find("0/2");
        runOutOfTime();
        Game.tap(Game.find("icon_play"));
        Game.until(() -> LevelMapScreen.instance.getStage() != null, 2);
        assertEquals(0, GameState.instance.getLevel());
        assertEquals(Touchable.disabled, LevelMapScreen.instance.levelButtons[1].getTouchable());
    }

    @Test
    public void thePauseMenuResumesRestartsAndExits() {
        playLevelOne();
        LevelStartScreen first = LevelStartScreen.current;
        // While paused the clock stays still for 3 and Continue starts it again. Restart and Exit
        // each need Yes before starting over or going to the map.
        Game.tap(PauseMenu.instance.pauseButton);
        int elapsed = ResultsScreen.instance.collected;
        Game.frames(3);
        assertEquals(elapsed, ResultsScreen.instance.collected);
        Game.tap(Game.find("Continue"));
        Game.until(() -> ResultsScreen.instance.collected > elapsed, 2);
        Game.tap(PauseMenu.instance.pauseButton);
        Game.tap(Game.find("Restart"));
        Game.frames(0.5f);
        Game.tap(Game.find("Yes"));
        Game.until(() -> LevelStartScreen.current != first, 2);
        assertTrue(ResultsScreen.instance.collected < 2);
        Game.frames(1);
        Game.tap(PauseMenu.instance.pauseButton);
        Game.tap(Game.find("Exit"));
        Game.frames(0.5f);
        Game.tap(Game.find("Yes"));
        Game.until(() -> LevelMapScreen.instance.getStage() != null, 2);
    }

    /** A player past the tutorials who has taken today's daily gift, on the level map. */
    private static void toMap(int level) {
        RuntimeEnvironment.getApplication().getSharedPreferences("pref", Context.MODE_PRIVATE).edit().putInt("TUTORIAL", 9).putInt("LEVEL", level)
                .putInt(HudText.lastDailyGiftKey, HudText.todayDateKey()).commit();
        Game.toMap();
    }

    private static void openPopup(int level) {
        Game.tap(LevelMapScreen.instance.levelButtons[level]);
        Game.frames(1);
    }

    private static void play() {
        Game.tap(WinPopup.instance.playGroup);
        Game.until(() -> LevelStartScreen.current != null, 3);
        Game.frames(1);
    }

    private static void playLevelOne() {
        toMap(0);
        openPopup(0);
        play();
    }

    /** Lets the level's time run out, closing the rewind offer the way a player declines it. */
    private static void runOutOfTime() {
        // popup is tested for null first because it exists only once the offer is made. The wait
        // allows up to 200 for the time to run out.
        Game.until(() -> BoosterPanel.instance.popup != null && BoosterPanel.instance.popup.getStage() != null, 200);
        Game.tapAt(20, 20);
        Game.until(() -> GameLauncher.instance.isPaused, 10);
        Game.frames(1);
        Game.find("GAME OVER!");
    }

    /** The grass on the board: a watered cell counts one plus its growth. */
    private static int grass() {
        int grass = 0;
        for (Cell[] column : Board.instance.cells)
            for (Cell cell : column) grass += cell.getName().equals("on") ? 1 + cell.getLevel() : 0;
        return grass;
    }

    /** Taps every product on the ground and lets them fly to the warehouse. */
    private static void collectProducts() {
        // A copy is iterated because a tap can take the product out of listeners.
        for (FoodButton product : new ArrayList<>(Warehouse.instance.listeners)) Game.tap(product.background);
        Game.frames(2);
    }
}
