// Stand-in for Firebase Remote Config's FirebaseRemoteConfig (obfuscated b_2): no backend, so it answers from the values an earlier session activated, else from the defaults.
package com.google.firebase.remoteconfig;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.XmlResourceParser;
import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import n8.j_2;

public class b_2 {
	private static b_2 instance;
	private final FirebaseApp app;
	private final Map<String, String> defaults = new HashMap<>();
	/** Values activated in an earlier session, kept on the device as Firebase keeps them. */
	private final SharedPreferences activated;
	private j_2 settings;

	private b_2(FirebaseApp app) {
		this.app = app;
		activated = app.getApplicationContext().getSharedPreferences("frc_activate", Context.MODE_PRIVATE);
	}

	/** getInstance() */
	public static b_2 j() {
		FirebaseApp app = FirebaseApp.getInstance();
		if (instance == null || instance.app != app) instance = new b_2(app);
		return instance;
	}

	/** setDefaultsAsync(int): reads a {@code <defaultsMap><entry><key/><value/></entry>} XML resource. */
	public Task<Void> w(int resourceId) {
		try (XmlResourceParser parser = app.getApplicationContext().getResources().getXml(resourceId)) {
			String tag = null, key = null;
			for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
				if (event == XmlPullParser.START_TAG) tag = parser.getName();
				else if (event == XmlPullParser.END_TAG) tag = null;
				else if (event == XmlPullParser.TEXT && "key".equals(tag)) key = parser.getText();
				else if (event == XmlPullParser.TEXT && "value".equals(tag)) defaults.put(key, parser.getText());
			}
		} catch (XmlPullParserException | IOException e) {
			Log.e("FirebaseRemoteConfig", "Encountered an error while parsing the defaults XML file", e);
		}
		return new Task<>(null);
	}

	/** setConfigSettingsAsync */
	public Task<Void> u(j_2 settings) {
		// The settings are only stored. Nothing is ever fetched, so the minimum fetch interval has
		// no effect, unlike Firebase, where it limits how often fetches happen.
		this.settings = settings;
		return new Task<>(null);
	}

	/** fetchAndActivate(): nothing is fetched, so nothing new is activated. */
	public Task<Boolean> i() {
		return new Task<>(false);
	}

	/** getString */
	public String m(String key) {
		String value = activated.getString(key, defaults.get(key));
		return value == null ? "" : value;
	}
}
