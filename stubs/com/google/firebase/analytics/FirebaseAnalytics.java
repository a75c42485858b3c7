// Stand-in for Firebase Analytics: logged events are kept, in order, in the events list.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Pair;

import java.util.ArrayList;
import java.util.List;

public class FirebaseAnalytics {
	private static FirebaseAnalytics instance;
	private final Context context;
	public final List<Pair<String, Bundle>> events = new ArrayList<>();

	private FirebaseAnalytics(Context context) {
		this.context = context;
	}

	public static FirebaseAnalytics getInstance(Context context) {
		Context app = context.getApplicationContext();
		if (instance == null || instance.context != app) instance = new FirebaseAnalytics(app);
		return instance;
	}

	public void logEvent(String name, Bundle params) {
		// Nothing is uploaded, unlike Firebase; null params become an empty bundle.
		events.add(Pair.create(name, params == null ? new Bundle() : new Bundle(params)));
	}
}
