/*
 * Prints the screen dump 0.3 seconds after start, then again once the level map is up, using the
 * same text that failing tests show.
 */
package com.game;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The start command of the README: starts the game from its launcher, prints the loading screen, then the level map. */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void start() {
        Game.start();
        Game.frames(0.3f);
        System.out.println("== Loading screen ==\n" + Game.screen());
        Game.untilMap();
        System.out.println("== Level map ==\n" + Game.screen());
    }
}
