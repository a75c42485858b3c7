// Stand-in for the Open Measurement SDK's screen description.
package viewutil;

import android.content.res.Resources;
import android.util.DisplayMetrics;

import org.json.JSONObject;

public final class ScreenInfo {
	/** The bounds of the whole screen, in pixels. */
	public static JSONObject get() {
		DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
		return JsonUtil.createBounds(0, 0, metrics.widthPixels, metrics.heightPixels);
	}
}
