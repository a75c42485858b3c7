// Stand-in for the unidentified bundled asset helper a4.b_2; nothing it did can be seen from its one caller, and everything the game loads is queued from the index.
package a4;

import u2.e_2;

public class b_2 {
    public static void c(boolean enabled, e_2 manager, String[] folders) {
    }
}
