/*
 * Starts Firebase and the billing helper, builds the PlatformBridge and hands it the game's view.
 * After that, every lifecycle event goes to the activity's own handler first and then to the
 * bridge.
 */
package com.game;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import app.ads3.AdService;
import app.ads3.PlatformBridge;

import billing.BillingHelper;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.google.firebase.FirebaseApp;

/**
 * The only activity. The game listener (AdService) runs in the view from initializeForView, and
 * PlatformBridge wraps that view, starts ads, analytics and remote config, and gets the lifecycle.
 */
public class AndroidLauncher extends AndroidApplication {
	public PlatformBridge bridge;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Firebase is initialised first, before the PlatformBridge that starts analytics and
		// remote config is built.
		FirebaseApp.initializeApp(this);
		// The helper is created and not kept, so any effect it has comes from its constructor.
		new BillingHelper();
		bridge = new PlatformBridge(this);
		AdService game = new AdService(bridge);
		// The view must be handed over here in onCreate, since onResume and the other callbacks
		// below use the bridge straight after.
		bridge.setupView(initializeForView(game));
	}

	@Override
	protected void onResume() {
		super.onResume();
		bridge.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		bridge.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		bridge.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		bridge.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onConfigurationChanged(Configuration config) {
		super.onConfigurationChanged(config);
		bridge.onConfigurationChanged(config);
	}
}
