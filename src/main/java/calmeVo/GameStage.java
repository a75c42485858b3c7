/*
 * Holds the one Stage as static state and splits it into one Group per Layer value, which callers
 * reach by enum instead of holding group references. A static block first derives the virtual view
 * size from the screen. The constructor builds the stage with an ExtendViewport of that size,
 * routes input to it and catches the back key. It must run before any static helper here, since
 * stage stays null until then.
 */
package calmeVo;

import batch.SpriteBatch;

import com.badlogic.gdx.utils.viewport.ExtendViewport;

import t2.i_2;

import scene.SceneUtils;

import v3.Actor;
import v3.Group;
import scene2d.Stage;

import app.spine.SpineActor;

public class GameStage {
    public static Stage stage;
    public static int viewHeight;
    public static int viewWidth;

    static {
        // scale the screen to the 1280x720 landscape design size
        int screenWidth = i_2.graphics.getWidth();
        int screenHeight = i_2.graphics.getHeight();
        float ratio = (float) screenWidth / screenHeight;
        float gameRatio = 0.5625f;
        // Example: 1920x1080 gives ratio 1.78, above 0.5625, so scale 720/1080 and a 1280x720
        // view; 1080x1920 gives exactly 0.5625, not above, so scale 1280/1080 and a 1280x2275
        // view.
        float scale = ratio > gameRatio ? 720.0f / screenHeight : 1280.0f / screenWidth;
        viewWidth = (int) (screenWidth * scale);
        viewHeight = (int) (screenHeight * scale);
    }

    public GameStage() {
        stage = new Stage(
                new ExtendViewport(viewWidth, viewHeight),
                new SpriteBatch(20000)
        );
        // Groups are added in ordinal order and must stay the stage's first children, because
        // getLayer finds them by ordinal index.
        for (int i = 0; i < Layer.values().length; i++) {
            Group layer = new Group();
            stage.addActor(layer);
        }
        i_2.input.setInputProcessor(stage);
        i_2.input.setCatchBackKey(true);
        SpineActor.initRendering();
    }

    public static void addToLayer(Layer layer, Actor actor) {
        getLayer(layer).addActor(actor);
    }

    public static Group getLayer(Layer layer) {
        return (Group) stage.getActors().get(layer.ordinal());
    }

    public static void drawStage() {
        stage.draw();
    }

    public static void drawStageLater() {
        SceneUtils.runSafely(() -> drawStage());
    }

    public static void updateStageLayout() {
        // The frame delta from SceneUtils drives stage.act, advancing actions on every layer.
        float density = SceneUtils.deltaTime();
        stage.act(density);
    }

    public static void updateStageLater() {
        SceneUtils.runSafely(() -> updateStageLayout());
    }

    public static void resize(int width, int height) {
        // ExtendViewport keeps at least viewWidth by viewHeight world units visible for the new
        // window size.
        stage.getViewport().update(width, height);
    }

    public enum Layer {
        game,
        ui,
        other,
    }
}
