/*
 * Drives whole levels through the Game helper. Each test seeds preferences and bought upgrades
 * through play, taps actors on the stage, and advances simulated time with frames or until. It
 * then checks the singletons that hold game state, such as Warehouse, MachineBoard, EnemySpawner,
 * GameState and ResultsScreen. The helpers read those singletons directly, so every check depends
 * on the level started by play being the one now running. The tests treat ResultsScreen.collected
 * as the elapsed time in seconds.
 */
package app.booster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import app.AnimalManager;
import app.EnemySpawner;
import app.GameLauncher;
import app.levelcomplete.LevelMapScreen;
import app.levelcomplete.LevelStartScreen;
import app.levelcomplete.WinPopup;
import c3.TextureAtlas;
import com.game.Game;
import game.GameState;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import q3.Vector2;
import scene.HudText;
import v3.Actor;
import v3.Group;
import y3.TextureRegionDrawable;

/** The systems inside a running level: machines, warehouse and truck, well, wolves and pets, deliveries, timer, boosters. */
@RunWith(RobolectricTestRunner.class)
public class LevelPlayTest {
    /** Starts past the tutorials with the given level reached, runs what earlier play would have earned, and plays that level from the map. */
    static void play(int level, Runnable earned) {
        // commit rather than apply makes the write land before Game.toMap launches, so the launch
        // reads this level and today's gift key.
        RuntimeEnvironment.getApplication().getSharedPreferences("pref", Context.MODE_PRIVATE).edit().putInt("TUTORIAL", 9)
                .putInt("LEVEL", level).putInt(HudText.lastDailyGiftKey, HudText.todayDateKey()).commit();
        Game.toMap();
        // The current start screen is remembered so the later wait can tell a newly started level
        // from a stale one.
        LevelStartScreen before = LevelStartScreen.current;
        // earned runs between reaching the map and tapping the level, so whatever it sets on
        // GameState is in place before the level starts.
        earned.run();
        Game.tap(LevelMapScreen.instance.levelButtons[level]);
        Game.frames(1);
        Game.tap(WinPopup.instance.playGroup);
        Game.until(() -> LevelStartScreen.current != before, 5);
        Game.frames(1);
    }

    /** Taps the actor at a fraction of its size, on the part a finger can reach. */
    static void tapAt(Actor actor, float fx, float fy) {
        // fx and fy are fractions of the actor's local width and height, turned into stage
        // coordinates before being handed to Game.tapAt. For example, 0.05 by 0.5 is the middle of
        // the left edge.
        Vector2 at = actor.localToStageCoordinates(new Vector2(actor.getWidth() * fx, actor.getHeight() * fy));
        Game.tapAt(at.x, at.y);
    }

    /** Waits for n products on the field and taps them all. */
    static void collect(int n) {
        // Products on the field are the entries in Warehouse.listeners. The loop always taps index
        // 0, which relies on a tap taking the product out of the list, and the cap of ten ends the
        // loop if it does not.
        Game.until(() -> Warehouse.instance.listeners.size() >= n, 40);
        for (int i = 0; i < 10 && !Warehouse.instance.listeners.isEmpty(); i++) Game.tap(Warehouse.instance.listeners.get(0).background);
        Game.frames(1);
    }

    static Warehouse.Slot row(int i) {
        return (Warehouse.Slot) Warehouse.instance.scrollList.getChildren().get(i);
    }

    static String goal(int i) {
        // Goal labels read count/target, such as 1/3.
        return ResultsScreen.instance.amountLabels.get(i).getText().toString();
    }

    static String medal() {
        // Joins the atlas region name of goldIcon's drawable with medalLabel, giving strings such
        // as gold 01:20.
        return ((TextureAtlas.AtlasRegion) ((TextureRegionDrawable) ResultsScreen.instance.goldIcon.getDrawable()).q()).name + " " + ResultsScreen.instance.medalLabel.getText();
    }

    @Test
    public void machineIsBuiltWithLevelMoneyAndTurnsEggsIntoFlour() {
        // With the doughmixer incremented twice, slot 0 is the mixer, and building it leaves 100
        // of the level money.
        play(2, () -> { GameState.instance.incrementDoughmixerLevel(); GameState.instance.incrementDoughmixerLevel(); });
        MachineBoard.Machine mixer = MachineBoard.instance.slots[0];
        Game.tap(mixer.buyButton);
        Game.tap(mixer.confirmButton);
        assertEquals(1, mixer.level);
        assertEquals(100, GameState.instance.getMoney());
        Game.tap(mixer.buyButton);
        Game.tap(mixer.confirmButton);
        assertEquals("the upgrade costs 300: refused", 1, mixer.level);
        // A tap near the left edge of popupDim closes the refused upgrade offer, and play must no
        // longer be paused.
        tapAt(mixer.popupDim, 0.05f, 0.5f);
        assertFalse(GameLauncher.instance.isPaused);

        collect(1);
        // Tapping the mixer starts a run that takes one egg, so the stock drops by exactly one.
        int eggs = Warehouse.instance.eggCount;
        Game.tap(mixer.background);
        assertTrue(mixer.busy);
        assertEquals(eggs - 1, Warehouse.instance.eggCount);
        // 9.2 is enough for the run to end. The flour must then be collected like any product
        // before flourCount is 1 and the first goal reads 1/3.
        Game.frames(9.2f);
        assertFalse(mixer.busy);
        collect(1);
        assertEquals(1, Warehouse.instance.flourCount);
        assertEquals("1/3", goal(0));
    }

    @Test
    public void truckSellsLoadedEggsForMoneyAndTheirSellGoal() {
        play(9, () -> { });
        collect(2);
        // The backdrop opens the stock list and pauses play, and the row buttons are tapped half a
        // second later.
        Game.tap(ResultPanel.instance.backdrop);
        assertTrue(GameLauncher.instance.isPaused);
        Game.frames(0.5f);
        // Transfer-all moves both eggs onto the truck, so eggCount drops to 0 until closing puts
        // them back.
        Game.tap(row(0).transferAllButton);
        assertEquals(0, Warehouse.instance.eggCount);
        tapAt(Warehouse.instance.background, 0.02f, 0.5f);
        assertEquals("closing unloads the truck", 2, Warehouse.instance.eggCount);
        assertFalse(GameLauncher.instance.isPaused);
        Game.frames(0.6f);
        Game.tap(ResultPanel.instance.backdrop);
        Game.frames(0.5f);
        Game.tap(row(0).transferAllButton);
        // Tapping truckGroup sends the truck. Money is unchanged after 17 and has grown by 2 eggs
        // × 20 = 40 by 19, and the sell goal reads 2/6.
        Game.tap(Warehouse.instance.truckGroup);
        long money = GameState.instance.getMoney();
        Game.frames(17);
        assertEquals("paid when the truck is back", money, GameState.instance.getMoney());
        Game.frames(2);
        assertEquals(money + 2 * 20, GameState.instance.getMoney());
        assertEquals("2/6", goal(1));
        assertEquals("a pig goal counts no eggs", "0/1", goal(0));
    }

    @Test
    public void wellWatersGrassUntilEmptyThenRefillsForMoney() {
        play(9, () -> { });
        WellPanel well = WellPanel.instance;
        // Cell [2][3] starts dry. One tap waters it, which names it on and shows its grass.
        model.Cell cell = Board.instance.cells[2][3];
        Game.tap(cell.getActor());
        Game.frames(0.5f);
        assertEquals("on", cell.getName());
        assertTrue(cell.getGrass().isVisible());
        // Five more taps empty the well and raise the cell to level 3, so together with the first
        // tap the well held six waters.
        for (int i = 0; i < 5; i++) Game.tap(cell.getActor());
        Game.frames(0.5f);
        assertEquals(0, well.remaining);
        assertEquals(3, cell.getLevel());
        Game.tap(cell.getActor());
        assertNotNull("an empty well points at itself", well.waterArrow);

        long money = GameState.instance.getMoney();
        // Refilling costs 20 and restores six waters, but a tap during the fill takes none. After
        // 2 more, the next tap brings remaining from 6 to 5.
        Game.tap(well.backdrop);
        assertEquals(money - 20, GameState.instance.getMoney());
        Game.tap(cell.getActor());
        assertEquals("no water while it fills", 6, well.remaining);
        Game.frames(2);
        Game.tap(cell.getActor());
        assertEquals(5, well.remaining);
    }

    @Test
    public void wolfIsCagedInFourTapsThenSoldOrBreaksOut() {
        play(3, () -> { });
        Game.until(() -> !EnemySpawner.instance.activeEnemies.isEmpty(), 35);
        CageTrap wolf = EnemySpawner.instance.activeEnemies.get(0);
        // Three taps leave the cage unready and the fourth makes isReady true. A fifth tap adds
        // the wolf to enemies, puts enemy among the warehouse resource names and sets percent to
        // 60.
        for (int i = 0; i < 3; i++) Game.tap(wolf.group);
        assertFalse(wolf.isReady());
        Game.tap(wolf.group);
        assertTrue(wolf.isReady());
        Game.tap(wolf.group);
        assertTrue(EnemySpawner.instance.enemies.contains(wolf));
        assertTrue(Warehouse.instance.resourceNames.contains("enemy"));
        assertEquals(60, ResultPanel.instance.percent);

        Game.until(() -> !EnemySpawner.instance.activeEnemies.isEmpty(), 35);
        CageTrap next = EnemySpawner.instance.activeEnemies.get(0);
        // A second wolf given only the four caging taps is still active after 5, then leaves
        // within 5 more. enemies still holds only the first wolf.
        for (int i = 0; i < 4; i++) Game.tap(next.group);
        Game.frames(5);
        assertTrue(EnemySpawner.instance.activeEnemies.contains(next));
        Game.until(() -> EnemySpawner.instance.activeEnemies.isEmpty(), 5);
        assertNull("an unsold cage breaks and the wolf runs off", next.group.getParent());
        assertEquals(1, EnemySpawner.instance.enemies.size());
    }

    @Test
    public void catCollectsProductsDogChasesTheWolfGoldenEggPays() {
        // With the cat and the special chicken bought and set, level 6 starts with three entries
        // in AnimalManager.guards.
        play(6, () -> { GameState.instance.setCatBuy(); GameState.instance.setCat(1); GameState.instance.setSpecialChickenBuy(); GameState.instance.setSpecialChicken(1); });
        assertEquals(3, AnimalManager.instance.guards.size());
        long money = GameState.instance.getMoney();
        Game.until(() -> Warehouse.instance.listeners.stream().anyMatch(f -> f.productType.equals("special_chicken")), 20);
        Game.tap(Warehouse.instance.listeners.stream().filter(f -> f.productType.equals("special_chicken")).findFirst().get().background);
        // Collecting the special_chicken product must raise money by exactly 50.
        Game.until(() -> GameState.instance.getMoney() == money + 50, 2);
        // No test tap collects eggs here, so a rising eggCount shows that something else collects
        // them. The wolf is likewise caught and removed without a tap, and never enters enemies.
        Game.until(() -> Warehouse.instance.eggCount > 0, 10);
        Game.until(() -> !EnemySpawner.instance.activeEnemies.isEmpty(), 15);
        CageTrap wolf = EnemySpawner.instance.activeEnemies.get(0);
        Game.until(() -> wolf.caught, 15);
        Game.until(() -> wolf.group.getParent() == null, 10);
        assertFalse(EnemySpawner.instance.enemies.contains(wolf));
    }

    @Test
    public void helicopterFliesChickensOffInFiveSeconds() {
        play(9, () -> { GameState.instance.setHelicopterBuy(); GameState.instance.setHelicopter(1); });
        assertEquals("helicopter", ((TextureAtlas.AtlasRegion) ((TextureRegionDrawable) ResultPanel.instance.vehicleImage.getDrawable()).q()).name);
        Game.frames(1);
        Game.tap(ResultPanel.instance.vehicleBackdrop);
        Game.frames(0.5f);
        // 0.2 of the width lands on the animal tab, so row 0 lists chickens, and loading them all
        // empties AnimalManager.chickens.
        tapAt(Warehouse.instance.animalTab, 0.2f, 0.5f);
        Game.tap(row(0).transferAllButton);
        assertEquals(0, AnimalManager.instance.chickens.size());
        Game.tap(Warehouse.instance.truckGroup);
        // The flight pays 2 × 50 = 100 within 5.5, where the truck took between 17 and 19, and
        // adds one to achievement 6.
        long money = GameState.instance.getMoney();
        Game.frames(5.5f);
        assertEquals(money + 2 * 50, GameState.instance.getMoney());
        assertEquals(1, GameState.instance.getAchievement6Value());
    }

    @Test
    public void timerShowsMedalsWarnsBeforeBronzeAndRewinds() {
        play(8, () -> { });
        assertNotNull(BoosterPanel.instance.timeFreezeButton);
        assertNull("animal speed-up opens at level 14", BoosterPanel.instance.animalSpeedupButton);
        // On level 8, gold shows 01:20 up to 79 and silver 02:00 from 80. At 120 the medal is
        // bronze 02:40, that is 160, and the level pauses at 155, five before that limit.
        Game.until(() -> ResultsScreen.instance.collected == 79, 85);
        assertEquals("gold 01:20", medal());
        Game.until(() -> ResultsScreen.instance.collected == 80, 2);
        assertEquals("silver 02:00", medal());
        Game.until(() -> ResultsScreen.instance.collected == 120, 45);
        assertEquals("bronze 02:40", medal());
        Game.until(() -> GameLauncher.instance.isPaused, 40);
        assertEquals(155, ResultsScreen.instance.collected);
        Game.frames(1);
        // The rewind offer is the last child of the booster popup. Taking it resumes play and sets
        // the clock back 20, from 155 to 135.
        Group rewind = (Group) BoosterPanel.instance.popup.getChildren().peek();
        Game.tap(rewind);
        assertFalse(GameLauncher.instance.isPaused);
        assertEquals(135, ResultsScreen.instance.collected);
    }

    @Test
    public void boostersRewindFreezeSpeedUpAndReviveOncePerStock() {
        // Level 20 with one of each booster in stock, plus the doughmixer and butcher levels.
        play(20, () -> {
            GameState s = GameState.instance;
            s.incrementDoughmixerLevel(); s.incrementButcherLevel();
            s.addTimeRewinding(1); s.addTimeFreeze(1); s.addAnimalSpeedup(1); s.addMachineSpeedup(1); s.addAnimalRevive(1);
        });
        BoosterPanel boosters = BoosterPanel.instance;
        Game.frames(5);
        // Five seconds in, rewind sets the clock back to at most 1 and uses the only rewind.
        Game.tap(boosters.timeRewindButton);
        assertTrue(ResultsScreen.instance.collected <= 1);
        assertEquals(0, GameState.instance.getTimeRewinding());

        // Freeze holds the clock and keeps play paused at 4.5, and the pause is over by 5.5.
        Game.tap(boosters.timeFreezeButton);
        int frozenAt = ResultsScreen.instance.collected;
        Game.frames(4.5f);
        assertTrue(GameLauncher.instance.isPaused);
        assertEquals(frozenAt, ResultsScreen.instance.collected);
        Game.frames(1);
        assertFalse(GameLauncher.instance.isPaused);

        // With no dead animal, revive shows noDieLabel and keeps its stock at 1.
        Game.tap(boosters.animalReviveButton);
        assertNotNull("nothing to revive", boosters.noDieLabel);
        assertEquals(1, GameState.instance.getAnimalRevive());

        // With animal speed-up active, two products appear and are collected while the clock is
        // still below 12.
        Game.tap(boosters.animalSpeedupButton);
        assertTrue(boosters.animalSpeedupActive);
        collect(2);
        assertTrue("eggs after 8.5 s", ResultsScreen.instance.collected < 12);

        // Here slots[1] is the mixer. Machine speed-up ends its run at once, leaving its single
        // product on the field.
        MachineBoard.Machine mixer = MachineBoard.instance.slots[1];
        Game.tap(mixer.background);
        assertTrue(mixer.busy);
        Game.tap(boosters.machineSpeedupButton);
        assertFalse("speed-up finishes the run", mixer.busy);
        assertEquals(1, Warehouse.instance.listeners.size());

        // AnimalManager.animals is treated as the dead animals. One revive tap raises chickens
        // plus pigs by that count and spends the last revive.
        Game.until(() -> !AnimalManager.instance.animals.isEmpty(), 30);
        int dead = AnimalManager.instance.animals.size(), alive = AnimalManager.instance.chickens.size() + AnimalManager.instance.pigs.size();
        Game.tap(boosters.animalReviveButton);
        assertEquals(0, GameState.instance.getAnimalRevive());
        assertEquals(alive + dead, AnimalManager.instance.chickens.size() + AnimalManager.instance.pigs.size());
    }
}
