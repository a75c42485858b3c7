// Stand-in for Play Core's AppUpdateManager: no store holds a newer version, so there is never an update to install.
package com.google.android.play.core.appupdate;

import android.app.Activity;
import android.content.IntentSender;

import com.google.android.gms.tasks.Task;
import com.google.android.play.core.install.model.UpdateAvailability;

public class AppUpdateManager {
	public Task<AppUpdateInfo> getAppUpdateInfo() {
		return new Task<>(new AppUpdateInfo(UpdateAvailability.UPDATE_NOT_AVAILABLE));
	}

	/** Starts no flow (returns false): only an available update could be installed. */
	public boolean startUpdateFlowForResult(AppUpdateInfo info, int updateType, Activity activity, int requestCode) throws IntentSender.SendIntentException {
		return false;
	}
}
