/*
 * Implements PlatformService for Android by mapping its methods onto ads, Firebase Analytics
 * events, Remote Config values and a store link, so several method names do not match what they
 * do. setSignInListener shows a splash ad, setSaveCallback shows an interstitial, setStateListener
 * shows an app-open ad, and the score and progress methods log events. setupView must run first:
 * it builds the view container, then initialises analytics, remote config and the ad manager in
 * that order. Until it runs, getInt and getString return their defaults and analytics calls have
 * no effect.
 */
package app.ads3;

import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import scene.PrefsStore;

import com.badlogic.gdx.utils.JsonValue;
import com.game.AndroidLauncher;
import com.game.InAppUpdateManager;
import com.gdv.farmmania.R;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;

import n8.j_2;

import platform.service.PlatformService;

import t2.i_2;

public class PlatformBridge implements PlatformService {
	public AndroidLauncher launcher;

	public InterstitialManager adManager ;
	public FrameLayout bannerContainer;
	public FirebaseAnalytics analytics;
	public com.google.firebase.remoteconfig.b_2 remoteConfig;
	public InAppUpdateManager updateManager;
	public PlatformBridge(AndroidLauncher launcher){
		this.adManager = new InterstitialManager();
		this.lastAppOpenTime =0;
		this.launcher=launcher;
	}

	@Override
	public boolean isSignedIn() {
		return adManager.isReady();
	}

	public long lastAppOpenTime ;
	@Override
	public void setSignInListener(PlatformService.SignInCallback callback) {
		// Example: with the default of 10000 ms, a second call 4000 ms after the last one skips
		// the ad and reports true at once.
		long appTime = getInt("appOpenTime",10000);
		int appOpenCount = PrefsStore.getInt("appOpenCount",0);
		if((System.currentTimeMillis()-lastAppOpenTime)>appTime){
			int tmp=getInt("appOpenCount",2);
			// Example: a stored count of 3, a remote threshold of 2 and isShowAppOpen set to 1
			// show the splash; a stored count of 1 reports true and saves 2. The count grows only
			// on the no-ad branch.
			if(appOpenCount>tmp&& (getInt("isShowAppOpen",0)==1)){
				adManager.showSplash(new InterstitialManager.SplashCallback() {
					@Override
					public void onResult(boolean success) {
						// The result is passed back through i_2.a.postRunnable rather than called
						// directly, unlike the no-ad branches.
						i_2.a.postRunnable(()-> callback.onResult(success));

					}
				});
			}
			else {
				callback.onResult(true);
				PrefsStore.setInt("appOpenCount",appOpenCount+1);
			}
			// The cooldown restarts on this branch whether or not an ad was shown.
			lastAppOpenTime=System.currentTimeMillis();
		}
		else{
			callback.onResult(true);
		}
	}

	@Override
	public void showLeaderboard(String leaderboard) {

	}

	@Override
	public void showAchievements() {

	}

	@Override
	public String getString(String s, String defaultValue) {
		try {
			String str = remoteConfig.m(s);
			// An empty value, or any exception such as remoteConfig still being null before
			// initRemoteConfig, yields defaultValue.
			if(str.equals("")) return defaultValue;
			return str;
		} catch (Exception e) {
			return defaultValue;
		}
	}

	@Override
	public void setSaveCallback(PlatformService.SaveCallback callback) {
		adManager.showInterstitial(new InterstitialManager.InterstitialCallback() {
			@Override
			public void onResult(boolean success) {
				callback.onResult(success);
			}
		});
	}

	@Override
	public void reportError(Throwable error) {

	}

	@Override
	public void unlockAchievement(String achievement) {
		try {
			Bundle params=new Bundle();
			this.analytics.logEvent(achievement,params);
		} catch (Exception e) {
		}

	}

	@Override
	public void submitScore(int level) {
		try {
			Bundle params=new Bundle();
			this.analytics.logEvent("level_failed_"+level,params);
		} catch (Exception e) {
		}
	}

	@Override
	public void saveData(String tag, JsonValue value) {
		// Any failure, including analytics being null before initAnalytics, drops the event
		// without notice.
		try {
			Bundle params=new Bundle();
			// Each child becomes one event parameter keyed by its name; numbers are stored as ints
			// and everything else as strings.
			for (JsonValue v:value){
				if(v.isNumber()){
					params.putInt(v.name,v.asInt());
				}
				else {
					params.putString(v.name,v.asString());
				}
			}
			this.analytics.logEvent(tag,params);
		} catch (Exception e) {
		}
	}

	@Override
	public void setProgress(int level) {
		try {
			Bundle params=new Bundle();
			this.analytics.logEvent("level_start_"+level,params);
		} catch (Exception e) {
		}
	}

	@Override
	public void signOut() {
		try {
			String appPackageName = this.launcher.getApplicationContext().getPackageName();
			// Opens this app's own page in the store app; failures, such as no app handling the
			// link, are swallowed.
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName));
			this.launcher.startActivity(intent);
		} catch (Exception e) {
		}
	}

	@Override
	public void setVersion(int completed) {
		try {
			Bundle params=new Bundle();
			this.analytics.logEvent("level_completed_"+completed,params);
		} catch (Exception e) {
		}
	}

	@Override
	public void setStateListener(PlatformService.StateCallback callback) {
		adManager.showAppOpen(new InterstitialManager.AppOpenCallback() {
			@Override
			public void onResult(boolean success) {
				i_2.a.postRunnable(() -> callback.onResult(success));
			}
		});
	}

	@Override
	public int getInt(String str, int defaultValue) {
		try {
			String s = remoteConfig.m(str);
			if (s.equals("")) {
				return defaultValue;
			}
			// A non-numeric value such as "abc" throws here and falls back to defaultValue.
			int val = Integer.parseInt(s);

			Log.i("test",str+"="+val+" str:"+s);
			return val;
		} catch (Exception e) {
			return defaultValue;
		}
	}

	public void initAnalytics(){
		try {
			this.analytics = FirebaseAnalytics.getInstance(this.launcher);
		} catch (Exception e){
			return;
		}
	}
	public void initRemoteConfig(){
		try {
			this.remoteConfig = com.google.firebase.remoteconfig.b_2.j();
			j_2 settings= new j_2.b_2().d(3600L).c();
			this.remoteConfig.w(R.xml.remote_config_defaults);
			this.remoteConfig.u(settings);
			// The completion listener only logs the outcome; the updated flag is not used.
			this.remoteConfig.i().addOnCompleteListener(this.launcher,new OnCompleteListener<Boolean>(){
				@Override
				public void onComplete(Task<Boolean> task){
					if(task.isSuccessful()){
						boolean updated =task.getResult().booleanValue();
						Log.i("remoteconfig","ok");
					}else{
						Log.i("remoteconfig","false");
					}
				}
			});
		} catch (Exception e){
			return;
		}
	}
	public void setupView(View view){
		// The game view is wrapped in a new FrameLayout that becomes the content view and is
		// passed to the ad manager as its container.
		bannerContainer = new FrameLayout(launcher);
		bannerContainer.addView(view);
		launcher.setContentView(bannerContainer);
		initAnalytics();
		onInitHooks();
		initRemoteConfig();
		// This runs after initRemoteConfig, so the ad manager receives this bridge with its config
		// object already created, though the fetch may not have completed.
		adManager.init(launcher,this,bannerContainer);
		onSetupComplete();
		updateManager= new InAppUpdateManager(this.launcher);
		// The update check is gated by the remote config flag hasNewVersion, whose default of 0
		// means no check.
		if(getInt("hasNewVersion",0)==1){
			updateManager.checkForUpdate();
		}
		AdBootstrap adService = new AdBootstrap(launcher);

	}
	// Callbacks
	public void onInitHooks(){

	}
	/**
	 * The lifecycle forwards below have no effect in this class.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data){

	}
	public void onConfigurationChanged(Configuration data){
		int orientation = data.orientation;
	}
	public void onResume(){

	}
	public void onPause() { }
	public void onDestroy() { }
	public void onSetupComplete(){}
}
