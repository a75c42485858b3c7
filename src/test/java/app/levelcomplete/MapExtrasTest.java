/*
 * Covers the screens around the level map: settings, rating, the daily reward, the farm shop,
 * achievements, bonus levels and the back key. Tests seed the pref file through player, launch
 * with toMap, and reach side screens through the name button with openSide. GameState and the
 * screen singletons are read back after taps and elapsed frames. Store launches are checked
 * through Robolectric's record of the next started activity.
 */
package app.levelcomplete;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.KeyEvent;
import app.GameLauncher;
import app.LevelManager;
import com.game.AndroidLauncher;
import com.game.Game;
import game.GameState;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import scene.HudText;
import scene.SoundLoader;
import shop.DailyRewardDialog;
import shop.QuitDialog;
import shop.ShopScreen;
import v3.Group;
import v3.Touchable;

@RunWith(RobolectricTestRunner.class)
public class MapExtrasTest {
    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("pref", Context.MODE_PRIVATE);
    }

    /** A player past the tutorials who has taken today's daily gift. */
    private static SharedPreferences.Editor player() {
        // The editor is returned uncommitted so a test can add its own keys before commit.
        return prefs().edit().putInt("TUTORIAL", 9).putInt("GALLERY_TUTORIAL", 1).putInt(HudText.lastDailyGiftKey, HudText.todayDateKey());
    }

    private static AndroidLauncher toMap() {
        AndroidLauncher launcher = Game.toMap();
        Game.frames(1);
        return launcher;
    }

    private static void openSide(Group button) {
        // Side buttons are reached through nameButton, and half a second passes before the chosen
        // one is tapped.
        Game.tap(LevelMapScreen.instance.nameButton);
        Game.frames(0.5f);
        Game.tap(button);
        Game.frames(2);
    }

    private static void back(AndroidLauncher launcher) {
        // Sends a back key-down straight to the launcher's onKeyDown, as a press would.
        launcher.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Game.frames(0.5f);
    }

    private static boolean musicPlaying() {
        return SoundLoader.getMusic("ms_Game").isPlaying();
    }

    @Test
    public void settingsSwitchMusicAndSoundOffForGoodAndRateOpensTheStorePage() {
        player().commit();
        AndroidLauncher launcher = toMap();
        LevelMapScreen map = LevelMapScreen.instance;
        assertTrue(musicPlaying());
        // Music goes off with one tap. Sound gets three touchDown and touchUp pairs 0.03 apart at
        // the button's screen centre, which is an odd number of toggles and ends off.
        Game.tap(map.settingsButton);
        Game.tap(map.musicButton);
        float rest = map.soundButton.getScaleX();
        q3.Vector2 centre = map.soundButton.localToStageCoordinates(new q3.Vector2(map.soundButton.getWidth() / 2, map.soundButton.getHeight() / 2));
        int[] at = Game.toScreen(centre.x, centre.y);
        for (int i = 0; i < 3; i++) {
            calmeVo.GameStage.stage.touchDown(at[0], at[1], 0, 0);
            calmeVo.GameStage.stage.touchUp(at[0], at[1], 0, 0);
            Game.frames(0.03f);
        }
        Game.frames(1);
        assertEquals("quick taps bounce back to the button's size", rest, map.soundButton.getScaleX(), 0);
        assertFalse(musicPlaying());
        // Both flags read true while muted, and switching music back on stores false.
        assertTrue(prefs().getBoolean("music", false) && prefs().getBoolean("sound", false));
        Game.find("icon_music_off");
        Game.find("icon_sound_off");
        Game.tap(map.rateButton);
        assertEquals("market://details?id=com.gdv.farmmania", shadowOf(launcher).getNextStartedActivity().getDataString());

        // After another toMap, music is still silent, so the muted state carried over.
        toMap();
        map = LevelMapScreen.instance;
        assertFalse(musicPlaying());
        Game.tap(map.settingsButton);
        Game.find("icon_music_off");
        Game.tap(map.musicButton);
        assertTrue(musicPlaying());
        assertFalse(prefs().getBoolean("music", true));
        Game.find("icon_music_on");
    }

    @Test
    public void dailyRewardIsOfferedAtStartAndClaimedOnlyOnceADay() {
        // Without today's gift key, the reward dialog opens at start with slot 0 current. Claiming
        // it gives 150 gold and sets the gift count to 1.
        prefs().edit().putInt("TUTORIAL", 9).commit();
        toMap();
        Game.frames(1);
        assertTrue(DailyRewardDialog.instance.slots[0].current);
        Game.tap(DailyRewardDialog.instance.slots[0]);
        Game.frames(3);
        assertNull(DailyRewardDialog.instance);
        assertEquals(150, GameState.instance.getGold());
        assertEquals(1, GameState.instance.getDailyGift());
        assertFalse(LevelMapScreen.instance.nameNoticeIcon.isVisible());

        // Reopened the same day, slot 1 is not current and tapping it leaves gold at 150.
        openSide(LevelMapScreen.instance.rewardButton);
        assertFalse(DailyRewardDialog.instance.slots[1].current);
        Game.tap(DailyRewardDialog.instance.slots[1]);
        Game.frames(3);
        assertEquals(150, GameState.instance.getGold());

        toMap();
        Game.frames(1);
        assertNull(DailyRewardDialog.instance);
        // With lastDailyGiftKey set to a value other than today's, the next launch offers slot 1
        // as the current reward.
        prefs().edit().putInt(HudText.lastDailyGiftKey, 20200101).commit();
        toMap();
        Game.frames(1);
        assertTrue(DailyRewardDialog.instance.slots[1].current);
    }

    @Test
    public void farmUpgradesTheWellWithGoldAndCountsItForAchievements() {
        // The well starts at level 3 with 12000 gold. The upgrade leaves 2000, so it costs 10000;
        // it raises the level to 4 and adds one to achievement 4 and to achievement 10's value.
        player().putInt("WATERPUMP_LEVEL", 3).putLong("GOLD", 12000).commit();
        toMap();
        openSide(LevelMapScreen.instance.galleryButton);
        FarmScreen farm = FarmScreen.instance;
        Game.tap(farm.cowIcon);
        Game.find("Unlock at level 44!");
        Game.frames(1);
        Game.tap(farm.waterPumpIcon);
        Game.frames(1);
        ShopScreen.ShopItem well = ShopScreen.instance.items[0];
        assertEquals("waterpump", well.key);
        Game.tap(well.buttonGroup);
        Game.frames(0.5f);
        Game.tap(Game.find("Upgrade"));
        Game.frames(0.5f);
        assertEquals(2000, GameState.instance.getGold());
        assertEquals(4, GameState.instance.getWaterpumpLevel());
        Game.find("waterpump_3");
        assertEquals(1, GameState.instance.getAchievement4());
        assertEquals(1, GameState.instance.getAchievement10Value());

        // After leaving the shop for the map, the name button's notice icon is visible.
        Game.tapAt(640, 700);
        Game.frames(1);
        Game.tap(Game.find("icon_play"));
        Game.frames(1);
        assertTrue(LevelMapScreen.instance.nameNoticeIcon.isVisible());
    }

    @Test
    public void earnedAchievementIsClaimedOnceForItsDiamonds() {
        // ACHI_4 at 1 with value 1 makes item 3 read 1/1 while item 0 reads 0/1. Tapping both pays
        // only item 3, for 25 diamonds, and moves achievement 4 to 2.
        player().putInt("ACHI_4", 1).putInt("ACHI_4_VALUE", 1).commit();
        toMap();
        openSide(LevelMapScreen.instance.achievementButton);
        AchievementScreen.AchievementList.AchievementItem[] items = achievements();
        assertEquals("0/1", items[0].progressLabel.getText().toString());
        assertEquals("1/1", items[3].progressLabel.getText().toString());
        Game.tap(items[0].collectGroup);
        Game.tap(items[3].collectGroup);
        Game.frames(3);
        assertEquals(25, GameState.instance.getDiamond());
        assertEquals(2, GameState.instance.getAchievement4());
        assertFalse(items[3].collectGroup.isVisible());
        Game.tap(AchievementScreen.instance.playGroup);
        Game.frames(1);
        assertFalse(LevelMapScreen.instance.nameNoticeIcon.isVisible());

        // After a new launch, item 3's collect button stays hidden and diamonds stay at 25.
        toMap();
        openSide(LevelMapScreen.instance.achievementButton);
        assertFalse(achievements()[3].collectGroup.isVisible());
        assertEquals(25, GameState.instance.getDiamond());
    }

    @Test
    public void bonusLevelOpensWhenItsCountdownRunsOutAndLoadsItsOwnEntry() {
        // TIMER_OUT is written as an int 200000 below nowMillis. Bonus 0 is then unlocked, bonus 1
        // still shows a countdown starting 00:00:0, and bonus 2 stays untouchable.
        player().putInt("LEVEL", 13).putBoolean("LEVEL_SPECIAL_CHECK", false).putInt("LEVEL_SPECIAL", 100)
                .putInt("TIMER_OUT", (int) HudText.nowMillis() - 200_000).putBoolean("LEVEL_SPECIAL_CHECK_1", false).putInt("LEVEL_SPECIAL_1", 6).commit();
        toMap();
        LevelMapScreen map = LevelMapScreen.instance;
        assertTrue(HudText.isUnlocked0());
        Game.frames(2);
        assertFalse(HudText.isUnlocked1());
        assertTrue(map.bonusTimers[1].isVisible() && map.bonusTimers[1].getText().toString().startsWith("00:00:0"));
        assertEquals(Touchable.disabled, map.bonusButtons[2].getTouchable());
        // Before the countdown ends, a tap opens no popup. Within 6 it ends, the same tap opens
        // one, and levels[1] is loaded with meat as its first goal.
        Game.tap(map.bonusButtons[1]);
        assertNull(WinPopup.instance);

        Game.until(HudText::isUnlocked1, 6);
        Game.tap(map.bonusButtons[1]);
        assertNotNull(WinPopup.instance);
        assertTrue(LevelManager.instance.bonusReady);
        assertEquals("meat", LevelManager.instance.levels[1].getFirstGoalItem());
    }

    @Test
    public void backKeyOnTheMapAsksBeforeQuitting() {
        player().commit();
        AndroidLauncher launcher = toMap();
        // The first back shows the quit question and a second back closes it. No closes it too,
        // and Yes finishes the activity.
        back(launcher);
        Game.find("Are you sure?");
        back(launcher);
        assertNull(QuitDialog.instance);
        back(launcher);
        Game.tap(Game.find("No"));
        Game.frames(0.5f);
        assertNull(QuitDialog.instance);
        back(launcher);
        Game.tap(Game.find("Yes"));
        Game.frames(0.1f);
        assertTrue(launcher.isFinishing());
    }

    @Test
    public void rateOfferAfterTheFifthLevelOpensTheStorePage() {
        player().putInt("LEVEL", 4).commit();
        AndroidLauncher launcher = toMap();
        Game.tap(LevelMapScreen.instance.levelButtons[4]);
        Game.frames(1);
        Game.tap(WinPopup.instance.playGroup);
        Game.until(() -> LevelStartScreen.current != null, 3);
        // onWin is called directly to finish level index 4 without playing it. After 6 the game is
        // marked rated and the RATE US! popup offers icon_rate, which starts the store activity
        // and then removes the popup.
        GameLauncher.instance.onWin();
        Game.frames(6);
        assertTrue(GameState.instance.isRated());
        Group popup = Game.find("RATE US!");
        Game.tap(Game.find("icon_rate"));
        assertEquals("market://details?id=com.gdv.farmmania", shadowOf(launcher).getNextStartedActivity().getDataString());
        Game.frames(0.5f);
        assertNull(popup.getParent());
    }

    private static AchievementScreen.AchievementList.AchievementItem[] achievements() {
        // The item rows are reached through the parent list of the achi_01 image.
        return ((AchievementScreen.AchievementList) Game.find("achi_01").getParent()).items;
    }
}
