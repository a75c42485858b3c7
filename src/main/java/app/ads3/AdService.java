/*
 * Drives the game's lifecycle. Startup preloads sounds, then waits for the platform's
 * setSignInListener callback before it builds the game objects. Each frame updates and draws the
 * stage unless the game is paused. On resume it may request another setSignInListener call. The
 * static instance and platform fields are set in the constructor and are read by other classes,
 * such as AppOpenAdManager. pause records pauseTime and clears resumeAdEnabled, and resume uses
 * both.
 */
package app.ads3;

import app.GameLauncher;
import app.ProgressTracker;
import app.RewardAdHelper;
import app.StoreManager;
import app.levelcomplete.LevelMapScreen;
import app.levelcomplete.LoadingScreen;

import game.GameState;

import calmeVo.GameStage;

import platform.service.PlatformService;

import scene.Fonts;
import scene.PrefsStore;
import scene.SoundLoader;

import t2.i_2;

public class AdService extends t2.d_2 {
	public static AdService instance;
	public static PlatformService platform;
	public Boolean skipNextAd;

	public AdService (PlatformService platform) {
		this.skipNextAd = false;
		this.resumeAdEnabled = true;
		this.paused = false;

		// This assigns the static field, so the last AdService constructed replaces the platform
		// for every class that reads it.
		this.platform = platform;
		instance = this;
		this.assetLoader = new cb.a_2();
	}
	public boolean resumeAdEnabled;
	public boolean paused;
	public long pauseTime;
	public cb.a_2 assetLoader;
	@Override
	public void a () {
		System.out.println("MyGame Start");
		PrefsStore.refresh();
		platform.showAchievements();
		GameStage stage = new GameStage();
		LoadingScreen loading = new LoadingScreen();
		SoundLoader.manager.k();
		// prepareGame runs from the preload callback, so the platform request and the game setup
		// start only after sounds are loaded.
		SoundLoader.preload(() -> {
			prepareGame(loading);
		});
		resumeAdEnabled = true;

	}

	private void prepareGame(LoadingScreen loading){

		platform.setSignInListener(new PlatformService.SignInCallback(){
			@Override
			public void onResult(boolean success) {
				Fonts fnt = new Fonts();
				loading.hide();
				GameState gameState=new GameState();
				RewardAdHelper adHelper= new RewardAdHelper();
				StoreManager storeManager=new StoreManager();
				ProgressTracker tracker=new ProgressTracker();
				GameLauncher screen = new GameLauncher();
			};
		});
	}

	@Override
	public void b (int width, int height) {
		GameStage.resize(width,height);
	}

	@Override
	public void c () {
		// While paused, the whole frame is skipped, including sound updates.
		if (paused)
			return;

		GameStage.updateStageLater();

		i_2.f.b(0.0F, 0.0F, 0.0F, 1.0F);
		i_2.f.E(16384);
		SoundLoader.update();
		LevelMapScreen map=LevelMapScreen.instance;
		if (map != null) map.toggleHelpOverlay();
		GameStage.drawStageLater();
	}

	@Override
	public void dispose () {
		LevelMapScreen map = LevelMapScreen.instance;
		if (map != null) {
			map.refreshUnlockTimers();
		}
		cb.a_2.b.a ();
		super.dispose();
	}

	public void pause () {
		super.pause();
		paused = true;
		resumeAdEnabled = false;
		pauseTime = System.currentTimeMillis();
	}

	@Override
	public void resume () {
		super.resume();

		paused = false;

		long openAdTime = System.currentTimeMillis() - pauseTime;

		// resumeAdEnabled is set false by every pause and is not set back anywhere shown, so this
		// branch runs on every resume that follows a pause. Example: with a config value of 1 and
		// skipNextAd false, 12000 ms away makes the request and 8000 ms away does not.
		if (!resumeAdEnabled) {
			int openAdValue =  platform.getInt("showAppOpenResume",1);
			if (openAdValue == 1) {
				if (openAdTime >= 10000 && !skipNextAd) {
					platform.setSignInListener(new PlatformService.SignInCallback(){
						@Override
						public void onResult(boolean resutl) {
							// result is ignored
						}
					});
				}
			}
		}

		// skipNextAd suppresses exactly one resume request and is then cleared.
		if (skipNextAd) {
			skipNextAd = false;
		}
	}
}
