/*
 * Smoke test that starts every level: indexes 0 to 119 load the regular levels and 120 to 140 load
 * special levels 0 to 20. Each level is started through WinPopup.startNextLevel and run for five
 * frames. The test then expects a current start screen, at least 4 in ResultsScreen.collected and
 * an unpaused launcher.
 */
package app;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import app.booster.ResultsScreen;
import app.levelcomplete.LevelStartScreen;
import app.levelcomplete.WinPopup;
import com.game.Game;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import scene.HudText;

@RunWith(RobolectricTestRunner.class)
public class LevelsTest {
    @Test
    public void everyLevelAndBonusLevelStartsAndItsClockRuns() {
        // The stored preferences put the player past the tutorials, with today's daily gift
        // already taken, before the map opens.
        RuntimeEnvironment.getApplication().getSharedPreferences("pref", Context.MODE_PRIVATE).edit().putInt("TUTORIAL", 9).putInt("LEVEL", 119)
                .putBoolean("RATE", true).putInt(HudText.lastDailyGiftKey, HudText.todayDateKey()).commit();
        for (int i = 0; i < 141; i++) {
            Game.toMap();
            LevelManager.instance.bonusReady = i >= 120;
            if (i < 120) LevelManager.instance.loadLevel(i);
            else LevelManager.instance.loadSpecialLevel(i - 120);
            WinPopup.startNextLevel();
            Game.frames(5);
            assertTrue("level " + i, LevelStartScreen.current != null && ResultsScreen.instance.collected >= 4);
            assertFalse("level " + i, GameLauncher.instance.isPaused);
        }
    }
}
