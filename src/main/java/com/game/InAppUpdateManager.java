package com.game;

import android.content.IntentSender;

import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.UpdateAvailability;

/**
 * Asks the store whether a newer version exists and, if so, starts the immediate update flow. The
 * flow's result would reach the launcher's onActivityResult with REQUEST_CODE.
 */
public class InAppUpdateManager {
	public static final int REQUEST_CODE = 1001;
	public AndroidLauncher launcher;
	public AppUpdateManager appUpdateManager;

	public InAppUpdateManager(AndroidLauncher launcher) {
		this.launcher = launcher;
		this.appUpdateManager = AppUpdateManagerFactory.create(launcher);
	}

	public void checkForUpdate() {
		// The listener is registered with the launcher as its activity, so it is removed when that
		// activity stops.
		appUpdateManager.getAppUpdateInfo().addOnCompleteListener(launcher, task -> {
			// A failed query is ignored: no update is offered and no error is shown.
			if (!task.isSuccessful()) return;
			AppUpdateInfo info = task.getResult();
			// Both must hold: an update exists, and the store allows the immediate kind for it.
			if (info.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE
					&& info.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)) {
				try {
					appUpdateManager.startUpdateFlowForResult(info, AppUpdateType.IMMEDIATE, launcher, REQUEST_CODE);
				} catch (IntentSender.SendIntentException e) {
					e.printStackTrace();
				}
			}
		});
	}
}
