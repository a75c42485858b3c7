package scene;

/**
 * Shared fonts, loaded into the static fields when an instance is created.
 */
public class Fonts {

    public static com.badlogic.gdx.graphics.g2d.a_2 fontDefault;
    public static com.badlogic.gdx.graphics.g2d.a_2 fontOutline;
    public static com.badlogic.gdx.graphics.g2d.a_2 font2;
    /**
     * Each new instance reloads all three static fonts, replacing the previous ones. Only
     * fontDefault gets smoothing.
     */
    public Fonts(){
    	fontDefault = SoundLoader.loadFont("font");
    	 fontOutline = SoundLoader.loadFont("font_outline");
        font2 = SoundLoader.loadFont("font_2");
        enableFontSmoothing(fontDefault);
    }

    public static void enableFontSmoothing(com.badlogic.gdx.graphics.g2d.a_2 font){
        font.j().q = true;
    }
}
