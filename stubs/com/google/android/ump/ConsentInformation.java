// Stand-in for Google UMP's ConsentInformation: consent is not required, so ads may be requested once the update is done.
package com.google.android.ump;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

public class ConsentInformation {
	private final SharedPreferences prefs;

	ConsentInformation(Context context) {
		prefs = context.getSharedPreferences("ump_consent", Context.MODE_PRIVATE);
	}

	public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params,
			OnConsentInfoUpdateSuccessListener onSuccess, OnConsentInfoUpdateFailureListener onFailure) {
		// The parameters and failure listener are never used, so every update succeeds, whereas
		// UMP can report a FormError.
		new Handler(Looper.getMainLooper()).post(() -> {
			prefs.edit().putBoolean("canRequestAds", true).apply();
			onSuccess.onConsentInfoUpdateSuccess();
		});
	}

	public boolean canRequestAds() {
		return prefs.getBoolean("canRequestAds", false);
	}

	public interface OnConsentInfoUpdateSuccessListener {
		void onConsentInfoUpdateSuccess();
	}

	public interface OnConsentInfoUpdateFailureListener {
		void onConsentInfoUpdateFailure(FormError error);
	}
}
