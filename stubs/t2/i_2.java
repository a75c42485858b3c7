// Stand-in for libGDX's Gdx (bundled name t2.i_2): the backend's objects, under the bundled field names and the readable ones.
package t2;

public class i_2 {
    /** app */
    public static Application a;
    /** input */
    public static Input d, input;
    /** files */
    public static Files e, files;
    /** gl */
    public static GL f;
    public static Graphics graphics;
}
