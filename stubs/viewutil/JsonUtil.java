// Stand-in for the Open Measurement SDK's JSON helpers.
package viewutil;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public final class JsonUtil {
	public static JSONObject createBounds(int x, int y, int width, int height) {
		JSONObject bounds = new JSONObject();
		try {
			bounds.put("x", x).put("y", y).put("width", width).put("height", height);
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
		return bounds;
	}

	/** Copies every key of source into target. */
	public static void merge(JSONObject target, JSONObject source) {
		try {
			for (Iterator<String> keys = source.keys(); keys.hasNext(); ) {
				String key = keys.next();
				target.put(key, source.get(key));
			}
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
	}
}
