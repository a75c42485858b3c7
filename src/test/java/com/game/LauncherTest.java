/*
 * Starts a fresh game and checks the level map. It has 120 level buttons, and only the first one
 * takes touches; the other 119 start disabled.
 */
package com.game;

import static org.junit.Assert.assertEquals;

import app.levelcomplete.LevelMapScreen;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import v3.Touchable;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {
    @Test
    public void startsOnTheLevelMapWithOnlyTheFirstLevelOpen() {
        Game.toMap();
        LevelMapScreen map = LevelMapScreen.instance;
        assertEquals(120, map.levelButtons.length);
        assertEquals(Touchable.enabled, map.levelButtons[0].getTouchable());
        for (int i = 1; i < 120; i++) assertEquals(Touchable.disabled, map.levelButtons[i].getTouchable());
    }
}
