// Stand-in for the Open Measurement SDK's view helpers.
package viewutil;

import android.view.View;

public final class ViewUtil {
	public static boolean isVisible(View view) {
		return view.isShown();
	}

	public static float getZ(View view) {
		return view.getZ();
	}
}
