// Stand-in for Firebase's FirebaseApp: the default app of the running application.
package com.google.firebase;

import android.content.Context;

public class FirebaseApp {
	private static FirebaseApp instance;
	private final Context context;

	private FirebaseApp(Context context) {
		this.context = context;
	}

	public static FirebaseApp initializeApp(Context context) {
		Context app = context.getApplicationContext();
		// A different application context replaces the default app here, which Firebase never does
		// once a default app exists.
		if (instance == null || instance.context != app) instance = new FirebaseApp(app);
		return instance;
	}

	public static FirebaseApp getInstance() {
		if (instance == null) throw new IllegalStateException("Default FirebaseApp is not initialized in this process.");
		return instance;
	}

	public Context getApplicationContext() {
		return context;
	}
}
