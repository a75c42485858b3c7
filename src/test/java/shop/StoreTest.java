/*
 * Plays the shop screens end to end. Each test starts a game on the level map with the tutorial
 * and daily-gift preferences already set. It taps the real buttons through Game, then checks both
 * GameState and the labels the player sees. A purchase follows the player's path: tap the item,
 * wait for its popup, tap the popup's green button, then run a second of frames. The gold and
 * diamonds each test adds are sized so the balances come out exact. For gold this assumes a
 * starting balance of 100, which the tests show.
 */
package shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import app.levelcomplete.FarmScreen;
import app.levelcomplete.LevelMapScreen;
import app.levelcomplete.StoreScreen;
import billing.BillingHelper;
import c3.TextureAtlas;
import calmeVo.GameStage;
import com.game.Game;
import game.GameState;
import java.util.function.Supplier;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import q3.Vector2;
import scene.HudText;
import v3.Actor;
import v3.Group;
import x3.Image;
import x3.Label;
import y3.TextureRegionDrawable;

@RunWith(RobolectricTestRunner.class)
public class StoreTest {
    /** A player past the tutorials who took today's gift, on the level map. */
    private static void toMap() {
        // Written before the launcher starts so the game reads these values at start. commit
        // stores them synchronously.
        RuntimeEnvironment.getApplication().getSharedPreferences("pref", Context.MODE_PRIVATE).edit().putInt("TUTORIAL", 9)
                .putInt("GALLERY_TUTORIAL", 1).putInt(HudText.lastDailyGiftKey, HudText.todayDateKey()).commit();
        Game.toMap();
    }

    private static StoreScreen toStore() {
        toMap();
        Game.tap(LevelMapScreen.instance.shopButton);
        // One second of frames runs before StoreScreen.instance is read.
        Game.frames(1);
        return StoreScreen.instance;
    }

    private static void open(Group tile) {
        Game.tap(tile);
        // Opening a tab gets 1.5 seconds before its contents are tapped.
        Game.frames(1.5f);
    }

    /** Taps the actor, then the green button of the popup it opens. */
    private static void buy(Actor card, Supplier<Group> popup) {
        Game.tap(card);
        Game.frames(0.5f);
        // The popup is fetched through the supplier only after the tap, because its field may
        // still be unset before then; a locked booster's stays null.
        Game.tap(image(popup.get(), "btn_green_square"));
        Game.frames(1);
    }

    /** The first visible image of the named atlas region under the group. */
    private static Image image(Group group, String region) {
        for (Actor child : group.getChildren()) {
            // Hidden children and their subtrees are skipped, so a hidden image with the same
            // region is never returned.
            if (!child.isVisible()) continue;
            if (child instanceof Image && ((Image) child).getDrawable() instanceof TextureRegionDrawable
                    && ((TextureRegionDrawable) ((Image) child).getDrawable()).q() instanceof TextureAtlas.AtlasRegion
                    && region.equals(((TextureAtlas.AtlasRegion) ((TextureRegionDrawable) ((Image) child).getDrawable()).q()).name))
                return (Image) child;
            Image found = child instanceof Group ? image((Group) child, region) : null;
            if (found != null) return found;
        }
        return null;
    }

    /** Drags a finger across the screen by (dx, dy), as a player scrolls. */
    private static void drag(int dx, int dy) {
        // Positions are screen pixels with y counted down, so a positive dy moves the finger up.
        // With dx -1500 the first of ten steps is at x 490, and dy 300 ends at y 60.
        GameStage.stage.touchDown(640, 360, 0, 0);
        for (int i = 1; i <= 10; i++) GameStage.stage.touchDragged(640 + dx * i / 10, 360 - dy * i / 10, 0);
        GameStage.stage.touchUp(640 + dx, 360 - dy, 0, 0);
        Game.frames(0.1f);
    }

    @Test
    public void opensFromTheMapOnEachTabAndBackToTheMap() {
        StoreScreen store = toStore();
        assertEquals("STORE", store.titleLabel.getText().toString());
        Group[] tiles = {store.vipPanel, store.upgradesPanel, store.productionsPanel, store.boosterPanel, store.treasuryPanel};
        String[] titles = {"VIP", "UPGRADES", "PRODUCTIONS", "BOOSTER", "TREASURY"};
        for (int i = 0; i < tiles.length; i++) {
            open(tiles[i]);
            // The tab screens are listed in the same order as tiles and titles. A tab that is
            // shown is on a stage, and getStage returns null once it is removed.
            Actor tab = new Actor[] {ShopScreen3.instance, ShopMenu.instance, BakeryScreen.instance, BoostScreen.instance, ShopScreen2.instance}[i];
            assertEquals(titles[i], store.titleLabel.getText().toString());
            assertNotNull(tab.getStage());
            // Inside a tab, playPanel goes back to the store front. On the store front, it leaves
            // for the map.
            Game.tap(store.playPanel);
            Game.frames(1);
            assertNull(tab.getStage());
            assertEquals("STORE", store.titleLabel.getText().toString());
        }
        Game.tap(store.playPanel);
        Game.frames(1);
        assertNull(store.getStage());
        assertNotNull(LevelMapScreen.instance.getStage());
    }

    @Test
    public void plusButtonsOpenTheTreasuryFromTheMapAndFromATab() {
        toMap();
        // The map's coin plus button opens the store straight on the treasury tab and removes the
        // map.
        Game.tap(LevelMapScreen.instance.coinMoreButton);
        Game.frames(1.5f);
        assertNull(LevelMapScreen.instance.getStage());
        assertEquals("TREASURY", StoreScreen.instance.titleLabel.getText().toString());
        assertNotNull(ShopScreen2.instance.getStage());
        Game.tap(StoreScreen.instance.playPanel);
        Game.frames(1);
        open(StoreScreen.instance.vipPanel);
        // diamondMoreButton jumps to the treasury from inside the VIP tab and closes that tab.
        Game.tap(StoreScreen.instance.diamondMoreButton);
        Game.frames(1.5f);
        assertNull(ShopScreen3.instance.getStage());
        assertEquals("TREASURY", StoreScreen.instance.titleLabel.getText().toString());
        assertNotNull(ShopScreen2.instance.getStage());
    }

    @Test
    public void vipItemsCostDiamondsAndOnlyOneOfAKindIsChosen() {
        StoreScreen store = toStore();
        // Split as 250 and 550 for the first two items plus 100 spare, so exactly 100 diamonds
        // must remain.
        GameState.instance.addDiamond(250 + 550 + 100);
        open(store.vipPanel);
        ShopScreen3.ShopItem[] items = ShopScreen3.instance.items;
        buy(items[0].buyGroup, () -> items[0].dialog);
        buy(items[1].buyGroup, () -> items[1].dialog);
        assertEquals(100, GameState.instance.getDiamond());
        assertEquals("100", store.diamondLabel.getText().toString());
        // Buying both cats leaves the later one, the VIP cat, chosen.
        assertEquals(1, GameState.instance.getCatBuy());
        assertEquals(0, GameState.instance.getCat());
        assertEquals(1, GameState.instance.getVipCat());
        assertEquals("Choose", items[0].purchaseLabel.getText().toString());
        // Tapping an item already bought switches the choice without a popup, so only one cat is
        // chosen at a time.
        Game.tap(items[0].buyGroup);
        assertEquals(1, GameState.instance.getCat());
        assertEquals(0, GameState.instance.getVipCat());
        assertEquals("Unchoose", items[0].purchaseLabel.getText().toString());
        assertEquals("Choose", items[1].purchaseLabel.getText().toString());

        // 100 diamonds do not buy the dog. Its popup shows a diamond_reward image, and the green
        // button adds 150 diamonds, taking 100 to 250, without buying.
        ShopScreen3.ShopItem dog = items[2];
        Game.tap(dog.buyGroup);
        Game.frames(0.5f);
        assertNotNull(image(dog.dialog, "diamond_reward"));
        Game.tap(image(dog.dialog, "btn_green_square"));
        Game.frames(1);
        assertEquals(0, GameState.instance.getDogBuy());
        assertEquals(250, GameState.instance.getDiamond());
    }

    @Test
    public void upgradesAndBuildingsCostGoldAndShortGoldOffersAVideo() {
        StoreScreen store = toStore();
        // 100 starting gold plus 725 makes 825. The 750 pump upgrade leaves the 75 that startLabel
        // shows.
        GameState.instance.addGold(750 + 75 - 100);
        open(store.upgradesPanel);
        ShopMenu.ShopItem pump = ShopMenu.instance.items[0];
        assertEquals("750", pump.costLabel.getText().toString());
        buy(pump.upgradeGroup, () -> pump.upgradePanel);
        assertEquals(2, GameState.instance.getWaterpumpLevel());
        assertEquals("4000", pump.costLabel.getText().toString());
        assertEquals("75", store.startLabel.getText().toString());
        // Against a 4000 price, the popup offers gold_reward. Its green button adds 1000 gold,
        // taking 75 to 1075, and the pump stays at level 2.
        Game.tap(pump.upgradeGroup);
        Game.frames(0.5f);
        assertNotNull(image(pump.upgradePanel, "gold_reward"));
        Game.tap(image(pump.upgradePanel, "btn_green_square"));
        Game.frames(1);
        assertEquals(2, GameState.instance.getWaterpumpLevel());
        assertEquals(1075, GameState.instance.getGold());

        Game.tap(store.playPanel);
        Game.frames(1);
        open(store.productionsPanel);
        // The 75 mixer leaves 1075 minus 75, which is 1000 and is shown as 1K. Its next level
        // costs 100.
        BakeryScreen.ShopPanel mixer = BakeryScreen.instance.shops[0];
        assertEquals("75", mixer.coinLabel.getText().toString());
        buy(mixer.purchaseGroup, () -> mixer.popup);
        assertEquals(1, GameState.instance.getDoughmixerLevel());
        assertEquals("1K", store.startLabel.getText().toString());
        assertEquals("100", mixer.coinLabel.getText().toString());
    }

    @Test
    public void boostersAreBoughtInCountsWhenUnlockedAndAffordable() {
        StoreScreen store = toStore();
        // 100 plus 10000 gold pays for boosters[2] and leaves exactly 100.
        GameState.instance.addGold(10000);
        open(store.boosterPanel);
        BoostScreen.BoosterItem[] boosters = BoostScreen.instance.boosters;
        buy(boosters[2].priceButton, () -> boosters[2].popup);
        assertEquals(5, GameState.instance.getTimeRewinding());
        assertEquals(100, GameState.instance.getGold());
        Game.tap(boosters[3].priceButton);
        // Tapping a locked booster opens nothing, so its popup field stays null.
        assertNull(boosters[3].popup);
        buy(boosters[0].priceButton, () -> boosters[0].popup);
        assertEquals(5, GameState.instance.getTimeRewinding());
        assertEquals(150, GameState.instance.getDiamond());
    }

    @Test
    public void luckySpinIsFreeOnceADayThenTakesAVideoAndPaysTheSegmentUnderTheNeedle() {
        StoreScreen store = toStore();
        open(store.treasuryPanel);
        ShopScreen2.LuckySpinPopup spin = ShopScreen2.instance.luckySpinPopup;
        // A day in seconds. Each round's remaining wait must be below the one before, starting
        // from 86400.
        float wait = 86400;
        for (int round = 0; round < 2; round++) {
            Game.tap(spin.freeButton);
            Game.frames(0.5f);
            // Round 0 is the free spin. In round 1 the free spin is used, so the button shows a
            // diamond_reward image instead of the spin label.
            assertEquals(round == 0, spin.spinLabel.isVisible());
            assertEquals(round == 1, image(spin.spinButtonGroup, "diamond_reward") != null);
            long gold = GameState.instance.getGold(), diamonds = GameState.instance.getDiamond();
            int rewinds = GameState.instance.getTimeRewinding();
            Game.tap(spin.spinButtonGroup);
            // Nine seconds let the wheel spin and stop before the result is read.
            Game.frames(9);
            Vector2 hub = spin.wheelRotor.localToStageCoordinates(new Vector2());
            Group top = null;
            double off = 180;
            for (Actor item : spin.wheelRotor.getChildren()) {
                Vector2 at = item.localToStageCoordinates(new Vector2());
                // Angle between straight up and the line from the hub to the item: the acos of dy
                // over the distance. 0 means directly above the hub and 180 directly below. The
                // group with the smallest angle is taken as the segment under the needle.
                double angle = Math.toDegrees(Math.acos((at.y - hub.y) / Math.hypot(at.x - hub.x, at.y - hub.y)));
                // Only Group children of the rotor count as segments.
                if (item instanceof Group && angle < off) {
                    off = angle;
                    top = (Group) item;
                }
            }
            // The segment's image gives the reward kind: diamond_s for diamonds, coin_s for gold,
            // anything else for time rewinds. won is the change in that balance.
            long won = image(top, "diamond_s") != null ? GameState.instance.getDiamond() - diamonds
                    : image(top, "coin_s") != null ? GameState.instance.getGold() - gold : GameState.instance.getTimeRewinding() - rewinds;
            // the needle near the border of two segments may point at either
            if (off < 26) assertEquals(((Label) top.getChildren().get(0)).getText().toString(), "x" + won);
            assertTrue(spin.statusLabel.getText().toString().startsWith("NEXT SPIN"));
            float left = spin.remainingSeconds;
            assertTrue("a video spin neither resets nor stops the wait for the free spin", left < wait);
            Game.frames(1);
            // Another second must lower the countdown, so the wait keeps running after a spin.
            assertTrue(spin.remainingSeconds < left);
            wait = spin.remainingSeconds;
            // a tap on the dim overlay beside the wheel closes it
            GameStage.stage.touchDown(10, 10, 0, 0);
            GameStage.stage.touchUp(10, 10, 0, 0);
            Game.frames(0.5f);
        }
    }

    @Test
    public void treasuryConvertsGoldAndGivesVideoRewards() {
        StoreScreen store = toStore();
        open(store.treasuryPanel);
        ShopScreen2 treasury = ShopScreen2.instance;
        // With too little gold, the transfer only shows the message and leaves the diamonds at 0.
        Game.tap(treasury.convertPopup.transferButton);
        assertTrue(Game.screen().contains("Not enough Gold!"));
        assertEquals(0, GameState.instance.getDiamond());
        // The transfer leaves 100 of the 100100 gold, so 100000 gold became 500 diamonds.
        GameState.instance.addGold(100000);
        Game.tap(treasury.convertPopup.transferButton);
        Game.frames(1);
        assertEquals(100, GameState.instance.getGold());
        assertEquals("500", store.diamondLabel.getText().toString());
        // Scrolls the treasury list 1500 pixels to the left before later items are tapped.
        drag(-1500, 300);
        // Gold goes from 100 to 1100 and diamonds from 500 to 650, so between them these two items
        // add 1000 gold and 150 diamonds.
        Game.tap(treasury.itemPopups[11].buttonGroup);
        Game.tap(treasury.itemPopups[8].buttonGroup);
        Game.frames(1);
        assertEquals("1100", store.startLabel.getText().toString());
        assertEquals("650", store.diamondLabel.getText().toString());
    }

    @Test
    public void moneyPackStaysUnpaidUntilTheStoreCompletesIt() {
        StoreScreen store = toStore();
        open(store.treasuryPanel);
        Game.tap(ShopScreen2.instance.itemPopups[0].buttonGroup);
        Game.frames(1);
        // While the pack's id is pending with the billing client, nothing is credited.
        BillingHelper.Client billing = BillingHelper.instance.getClient();
        assertEquals("[com.gdv.farmmania.diamond1]", billing.pending.toString());
        assertEquals(0, GameState.instance.getDiamond());
        // Only after complete and a second of frames is the pack paid: diamonds go from 0 to 240
        // and the id leaves pending.
        billing.complete("com.gdv.farmmania.diamond1");
        Game.frames(1);
        assertEquals(240, GameState.instance.getDiamond());
        assertEquals("240", store.diamondLabel.getText().toString());
        assertTrue(billing.pending.isEmpty());
    }

    @Test
    public void galleryShopUpgradesWithGoldAndUnlocksWithDiamonds() {
        toMap();
        // 100 starting gold plus 900 makes 1000, which the truck upgrade uses up exactly. The 900
        // diamonds less the turbo truck leave the 100 shown.
        GameState.instance.addGold(900);
        GameState.instance.addDiamond(900);
        Game.tap(LevelMapScreen.instance.nameButton);
        Game.frames(1);
        Game.tap(LevelMapScreen.instance.galleryButton);
        Game.frames(1);
        FarmScreen farm = FarmScreen.instance;
        Game.tap(farm.truckIcon);
        Game.frames(1);
        ShopScreen.ShopItem truck = ShopScreen.instance.items[0], turbo = ShopScreen.instance.items[1];
        buy(truck.buttonGroup, () -> truck.popup);
        assertEquals(2, GameState.instance.getTruckLevel());
        // The sold-slot limit is 3 at truck level 2 and becomes 6 once the turbo truck is bought.
        assertEquals(3, GameState.instance.getSlotsoldLimit());
        assertEquals("0", farm.coinLabel.getText().toString());
        buy(turbo.buttonGroup, () -> turbo.popup);
        assertEquals(1, GameState.instance.getTurboTruckBuy());
        assertEquals(6, GameState.instance.getSlotsoldLimit());
        assertEquals("100", farm.diamondLabel.getText().toString());
        // The turbo truck is chosen as soon as it is bought, so it offers Unchoose, while the
        // third item still offers Purchase.
        assertEquals("Unchoose", turbo.actionLabel.getText().toString());
        assertEquals("an unbought rival stays for sale", "Purchase", ShopScreen.instance.items[2].actionLabel.getText().toString());
    }
}
