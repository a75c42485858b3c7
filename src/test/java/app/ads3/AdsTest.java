/*
 * Robolectric tests of what a returning player sees around ads, analytics and launch. Each test
 * calls launch to seed preferences and optional remote config values, opens the map through
 * Game.toMap, and then drives the UI or the activity lifecycle. Results are read from the event
 * list kept on the FirebaseAnalytics instance, from PrefsStore, from the ad objects held by the
 * launcher's bridge, and from started intents.
 */
package app.ads3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Instrumentation;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Pair;
import app.levelcomplete.LevelMapScreen;
import app.levelcomplete.LevelStartScreen;
import app.levelcomplete.PauseMenu;
import app.levelcomplete.StoreScreen;
import app.levelcomplete.WinPopup;
import com.game.AndroidLauncher;
import com.game.Game;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.ump.UserMessagingPlatform;
import com.google.firebase.analytics.FirebaseAnalytics;
import game.GameState;
import java.util.List;
import java.util.stream.Collectors;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import scene.HudText;
import scene.PrefsStore;
import v3.Actor;
import v3.Group;
import x3.Label;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    /** A player past the tutorials who took today's gift, has launched the game three times before and got these remote config values on an earlier launch. */
    private static AndroidLauncher launch(String... remoteConfig) {
        Context app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("pref", Context.MODE_PRIVATE).edit().putInt("TUTORIAL", 9).putInt("LEVEL", 3)
                .putInt("appOpenCount", 3).putInt(HudText.lastDailyGiftKey, HudText.todayDateKey()).commit();
        // remoteConfig holds key and value in turn, so i steps by 2 and the array must have an
        // even length.
        for (int i = 0; i < remoteConfig.length; i += 2)
            app.getSharedPreferences("frc_activate", Context.MODE_PRIVATE).edit().putString(remoteConfig[i], remoteConfig[i + 1]).commit();
        return Game.toMap();
    }

    private static List<String> events(AndroidLauncher launcher) {
        // Keeps only the event names (Pair.first) and drops their parameter bundles.
        return FirebaseAnalytics.getInstance(launcher).events.stream().map(e -> e.first).collect(Collectors.toList());
    }

    private static void playLevel(int level) {
        Game.tap(LevelMapScreen.instance.levelButtons[level]);
        Game.frames(1);
        Game.tap(WinPopup.instance.playGroup);
        Game.until(() -> LevelStartScreen.current != null, 5);
        Game.frames(1);
    }

    /** The group holding a visible label with the text. */
    private static Group button(Group root, String text) {
        // Searches depth first, only into visible groups, and returns the group that directly
        // holds the matching label, or null when none does.
        for (Actor child : root.getChildren()) {
            if (child instanceof Label && text.equals(((Label) child).getText().toString())) return root;
            if (child instanceof Group && child.isVisible()) {
                Group found = button((Group) child, text);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void startAsksConsentLoadsAdsAndKeepsTheAppOpenAdOffByDefault() {
        AndroidLauncher launcher = launch();
        assertTrue(UserMessagingPlatform.getConsentInformation(launcher).canRequestAds());
        assertTrue(AdService.platform.isSignedIn());
        assertTrue(launcher.bridge.adManager.delegate.canShowInterstitial());
        assertFalse(events(launcher).contains("showAppOpen"));
        // appOpenCount goes from the seeded 3 to 4 when no app-open ad is shown; in the next test,
        // with the ad shown, it stays at 3.
        assertEquals(4, PrefsStore.getInt("appOpenCount", 0));
    }

    @Test
    public void appOpenAdShowsAtStartWhenRemoteConfigSaysSo() {
        AndroidLauncher launcher = launch("isShowAppOpen", "1");
        assertEquals(List.of("showAppOpen"), events(launcher));
        assertEquals(3, PrefsStore.getInt("appOpenCount", 0));
    }

    @Test
    public void appOpenAdShowsOnResumeOnlyAfterTimeAway() {
        AndroidLauncher launcher = launch("isShowAppOpen", "1");
        Instrumentation instrumentation = new Instrumentation();
        // A pause and resume right after launch logs no second showAppOpen.
        instrumentation.callActivityOnPause(launcher);
        instrumentation.callActivityOnResume(launcher);
        Game.frames(1);
        assertEquals(1, events(launcher).size());
        instrumentation.callActivityOnPause(launcher);
        // Moving both AdService.pauseTime and the bridge's lastAppOpenTime back by 60,000 ms makes
        // the next resume count as time away, so a second event is logged.
        AdService.instance.pauseTime -= 60_000;
        launcher.bridge.lastAppOpenTime -= 60_000;
        instrumentation.callActivityOnResume(launcher);
        Game.frames(1);
        assertEquals(List.of("showAppOpen", "showAppOpen"), events(launcher));
    }

    @Test
    public void watchingTheStoreVideoGivesAThousandGold() {
        launch();
        Game.tap(LevelMapScreen.instance.shopButton);
        Game.frames(1);
        long gold = GameState.instance.getGold();
        // The panel's second child is tapped as the video button; within a frame the reward adds
        // 1000 gold, and startLabel shows the new total through GameState.formatNumber.
        Game.tap(StoreScreen.instance.goldRewardPanel.getChildren().get(1));
        Game.frames(1);
        assertEquals(gold + 1000, GameState.instance.getGold());
        assertEquals(GameState.formatNumber(gold + 1000), StoreScreen.instance.startLabel.getText().toString());
    }

    @Test
    public void restartShowsAnInterstitialAtMostOncePerFullscreenTime() {
        AndroidLauncher launcher = launch();
        playLevel(3);
        AdmobMediation ads = (AdmobMediation) launcher.bridge.adManager.delegate;
        for (int round = 0; round < 2; round++) {
            InterstitialAd ad = ads.interstitials[0].interstitialAd;
            Game.tap(PauseMenu.instance.pauseButton);
            Game.frames(0.5f);
            Game.tap(button(PauseMenu.instance.pausePanel, "Restart"));
            Game.frames(0.5f);
            Game.tap(button(PauseMenu.instance.confirmPanel, "Yes"));
            Game.frames(1);
            assertNotNull(LevelStartScreen.current);
            // Round 0 expects interstitials[0] to hold a new ad after the restart; round 1, right
            // after, expects it unchanged.
            if (round == 0) assertNotEquals(ad, ads.interstitials[0].interstitialAd);
            else assertEquals(ad, ads.interstitials[0].interstitialAd);
        }
    }

    @Test
    public void levelStartIsLoggedWithTheLevelsTargets() {
        AndroidLauncher launcher = launch();
        playLevel(3);
        List<Pair<String, Bundle>> events = FirebaseAnalytics.getInstance(launcher).events;
        assertEquals(List.of("level_start", "level_start_3"), events(launcher));
        // level_start carries level 3's targets in its bundle; level_start_3 is a separate event
        // named with the level number.
        Bundle start = events.get(0).second;
        assertEquals(3, start.getInt("level"));
        assertEquals(250, start.getInt("money"));
        assertEquals(240, start.getInt("time"));
        assertEquals(120, start.getInt("goldTime"));
        assertEquals(160, start.getInt("goldMoney"));
    }

    @Test
    public void rateButtonOpensTheStorePage() {
        launch();
        Game.tap(LevelMapScreen.instance.settingsButton);
        Game.frames(0.5f);
        Game.tap(LevelMapScreen.instance.rateButton);
        // The intent is read back from the shadow application's record of started activities.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("market://details?id=com.gdv.farmmania", intent.getDataString());
    }

    @Test
    public void updateCheckAskedByRemoteConfigFindsNoUpdate() {
        launch("hasNewVersion", "1");
        // With hasNewVersion set, no activity is started and the map still appears.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertNotNull(LevelMapScreen.instance);
    }
}
