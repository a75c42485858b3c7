/*
 * Stores a view and a display result through a static setter. Nothing is copied or checked, and
 * each later call overwrites both; the controller must not be null.
 */
package ads4;

import android.view.View;

/**
 * Keeps the view and the display result it was last given.
 */
public class NativeDisplayController {
    public View view;
    public DisplayResult result;

    public static void applyDisplayResult(NativeDisplayController controller, View view, DisplayResult result) {
        controller.view = view;
        controller.result = result;
    }
}
