/*
 * Starts the game on the level map before each test, so the loaders, fonts and level data are
 * ready. It then checks, through the game's own code, that every asset index entry loads, that
 * labels fit their box, and that levels load.
 */
package scene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import app.LevelManager;
import app.spine.SpineActor;
import assets.AssetEntry;
import com.game.Game;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AssetsTest {
    @Test
    public void everyIndexEntryLoadsThroughTheGamesLoader() {
        Game.toMap();
        // Requiring more than 300 entries stops the loop from passing when the index is empty or
        // only partly read.
        assertTrue(SoundLoader.entries.size() > 300);
        for (AssetEntry entry : SoundLoader.entries.values()) {
            String name = entry.name;
            switch (entry.type) {
                case Texture: assertNotNull(name, SoundLoader.loadTexture(name)); break;
                case Font: assertNotNull(name, SoundLoader.loadFont(name)); break;
                case Sound: assertNotNull(name, SoundLoader.getSound(name)); break;
                case Music: assertNotNull(name, SoundLoader.getMusic(name)); break;
                // Spine entries are checked by building an actor from the loaded data and reading
                // its skeleton.
                case Spine: assertNotNull(name, new SpineActor(SpineActor.loadSpineByName(name)).skeleton); break;
                case ParticleAtlas: case ParticleNoAtlas: assertNotNull(name, SoundLoader.loadParticle(name)); break;
                // Every type not listed above is loaded as an atlas.
                default: assertNotNull(name, SoundLoader.loadAtlas(name));
            }
        }
    }

    @Test
    public void aLabelsTextIsShrunkToItsBoxButNeverGrown() {
        Game.toMap();
        // The box is 100 by 40. The long text must be scaled below 1 until its preferred width
        // fits the 100 within half a pixel, while the one-character text keeps scale 1.
        x3.Label fitted = WidgetFactory.createLabel("a text far too long for its box", 1, Palette.WHITE, 1, 0, 0, 1, 100, 40, null);
        assertTrue(fitted.getFontScaleX() < 1);
        assertEquals(100, fitted.getPrefWidth(), 0.5f);
        x3.Label kept = WidgetFactory.createLabel("1", 1, Palette.WHITE, 1, 0, 0, 1, 100, 40, null);
        assertEquals(1, kept.getFontScaleX(), 0);
    }

    @Test
    public void loadsTheFirstLevelAndTheFirstBonusLevel() {
        Game.toMap();
        LevelManager levels = LevelManager.instance;
        levels.loadLevel(0);
        assertEquals(0, levels.levelIndex);
        assertTrue(levels.levels[0].getGoalCount() >= 1);
        assertTrue(levels.levels[0].getTimeLimit() > 0);
        // The bonus level is read back from levels[0] as well.
        levels.loadSpecialLevel(0);
        assertTrue(levels.levels[0].getGoalCount() >= 1);
    }
}
