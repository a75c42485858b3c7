/*
 * Declares two native entry points for loading sounds and playing music.
 */
package calmeVo;

public class H5 {
    public static native void loadSound_H5(String info);

    public static native void playMusic(String name);
}
