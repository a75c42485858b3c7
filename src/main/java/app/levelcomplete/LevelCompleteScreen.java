/*
 * Shows the level-complete popup and applies its results. The constructor calls initialize, which
 * runs recordResults first: it turns the time from ResultsScreen.instance.collected and the
 * level's thresholds into medalName, starCount and bank, credits the reward and records new best
 * stars or time. buildPopup then reads those fields to lay out the UI on the ui layer. A tap on
 * the check button calls finish, which clears the layer, saves rewards if a best changed, and
 * after 0.4 s runs onFadeComplete to advance the level or tutorial and open LevelMapScreen.
 */
package app.levelcomplete;

import app.ads3.AdService;

import app.GameLauncher;
import app.LevelManager;
import app.ProgressTracker;
import app.TutorialController;

import app.booster.ResultsScreen;

import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.JsonValue;

import analytics.Analytics;

import game.GameState;

import calmeVo.GameStage;
import calmeVo.GameStage.Layer;

import scene.Fonts;
import scene.HudText;
import scene.Palette;
import scene.SceneUtils;
import scene.SoundLoader;
import scene.StarEffect;
import scene.WidgetFactory;

import shop.RatePopup;

import v3.Actor;
import v3.Group;
import v3.Touchable;

import x3.Image;
import x3.Label;

public class LevelCompleteScreen {

	/**
	 * Set by the constructor and cleared to null in finish.
	 */
	public static LevelCompleteScreen instance;

	/**
	 * Both stay false in bonus mode, because recordResults only sets them when bonusReady is
	 * false; finish reads them to decide whether to call saveRewards.
	 */
	public boolean newBestStars, newBestTime;
	
	/**
	 * Created in buildPopup, so finish relies on buildPopup having run before any tap.
	 */
	public Group buttonGroup;
	public Label bankLabel;
	
	public String medalName;
	public int starCount;
	public int bank;
	
	/**
	 * Written inside the filled-star loop; after it ends it equals 0.3 * (starCount - 1) + 2.75,
	 * e.g. 3.35 for three stars, and it sets the delays for the bank counter and the button.
	 */
	public float slotDelay;

	public LevelCompleteScreen() {
		instance = this;

		initialize();

	}

	public void initialize() {
		
		// Must come before buildPopup, which reads medalName, starCount and bank.
		recordResults();

		Group layer = GameStage.getLayer(Layer.ui);

		addBackground(layer);
		buildPopup(layer);
		
		// The game music is left playing at volume 0, not stopped.
		SoundLoader.getMusic("ms_Game").setVolume(0.0f);
		calmeVo.SoundManager.playWin();
		
		addFireworks(layer);
		
		if(GameState.instance.getTutorial() == 1 && TutorialController.instance.step == 11) {
			TutorialController.instance.onCoinsAwarded();
		}
		
		// On levelIndex 4 (shown as "Level 5") the rating popup opens once; setRate marks it so
		// later wins skip it.
		if(LevelManager.instance.levelIndex == 4 && !GameState.instance.isRated()) {
			new RatePopup();
			GameState.instance.setRate();
		}

		//////////////////////////////
		// #ANALYTICS
		
		JsonValue json = new JsonValue(JsonValue.ValueType.object);
		// The event carries the level index, this run's time, the reward and the star count, and
		// is sent through saveData under "level_completed".
		json.addChild("level", new JsonValue(LevelManager.instance.levelIndex));
		json.addChild("time", new JsonValue(ResultsScreen.instance.collected));
		json.addChild("bank", new JsonValue(bank));
		json.addChild("star", new JsonValue(starCount));
		System.out.println("level_completed"+json.toString());		
		AdService.platform.saveData("level_completed", json);
		AdService.platform.setVersion(LevelManager.instance.levelIndex);

	}

	public final void recordResults() {
		
		// Both time thresholds are read before prepare() is called; the three rewards are read
		// after it.
		int timeGold = LevelManager.instance.levels[LevelManager.instance.levelIndex].getGoldTime();
		int timeSilver = LevelManager.instance.levels[LevelManager.instance.levelIndex].getSilverTime();
		
		LevelManager.instance.levels[LevelManager.instance.levelIndex].prepare();
		
		int bankGold = LevelManager.instance.levels[LevelManager.instance.levelIndex].getGoldReward();
		int bankSilver = LevelManager.instance.levels[LevelManager.instance.levelIndex].getSilverReward();
		int bankBronze = LevelManager.instance.levels[LevelManager.instance.levelIndex].getBronzeReward();
		
		int time = ResultsScreen.instance.collected;
		
		// Compare to the goals for this level. Determines the medal and reward...
		if(time >= 0 && time < timeGold) {

			medalName = "gold";
			starCount = 3;
			bank = bankGold;

		}else if(time >= timeGold && time < timeSilver) {

			medalName = "silver";
			starCount = 2;
			bank = bankSilver;

		}else{

			medalName = "bronze";
			starCount = 1;
			bank = bankBronze;

		}
		
		// Add to bank...
		
		if(!LevelManager.instance.bonusReady) {
			GameState.instance.addGold(bank);
			
		}else {
			
			if(LevelManager.instance.levelIndex < 7) {
				GameState.instance.addGold(bank);
			}else{
				GameState.instance.addDiamond(bank);
			}
			
			
		}
		
		// Save stars and best times if better...
		
		if(!LevelManager.instance.bonusReady) {

			// Stars, best times and the ProgressTracker checks are skipped completely in bonus
			// mode.
			ProgressTracker.instance.checkWell(bank);

			int newStars = starCount;
			int bestStars = LevelManager.instance.stars.get(LevelManager.instance.levelIndex);

			// If the user just got more stars...

			if(newStars > bestStars) {

				newBestStars = true;
				LevelManager.instance.recordStars(starCount);

				// The total sums stars for levels 0 up to and including GameState's current level,
				// and is taken after recordStars, so the three tracker checks receive the updated
				// total.
				int tally = 0;

				for(int i = 0; i <= GameState.instance.getLevel(); i++) {

					tally += LevelManager.instance.stars.get(i);

				}

				ProgressTracker.instance.checkFarmhouse(tally);
				ProgressTracker.instance.checkOrchard(tally);
				ProgressTracker.instance.checkVineyard(tally);

			}

			// If no best time or the user just got a better time...

			int newTime = time;
			int bestTime = LevelManager.instance.bestTimes.get(LevelManager.instance.levelIndex);

			// A stored best time of 0 means no best exists yet, so any time counts as a new best;
			// otherwise only a strictly lower time counts, and a tie does not.
			if (bestTime == 0) {

				newBestTime = true;
				LevelManager.instance.recordBestTime();			

			}else{

				if(newTime < bestTime) {

					newBestTime = true;
					LevelManager.instance.recordBestTime();

				}

			}

		}

	}

	public final void addBackground(Group layer) {

		// Builds a full-viewport image centred on the view that starts at Palette.TRANSPARENT,
		// then runs an action that moves it to gray at 0.7 alpha over 0.25 seconds.
		Actor bg = WidgetFactory.createImage("bgblack", layer);
		bg.o0(GameStage.viewWidth, GameStage.viewHeight);
		bg.i0(GameStage.viewWidth / 2, GameStage.viewHeight / 2, Align.center);
		bg.b0(Palette.TRANSPARENT);
		bg.k(w3.Actions.d(Palette.grayWithAlpha(1.0f, 0.7f), 0.25f));

	}

	public final void addFireworks(Group layer) {

		// Both firework images are passed Touchable.disabled and run the same action chain, except
		// for the outer values 3 and 3.1 and the inner ones 0.3 and 0.1. This offsets their
		// bursts. Each pass through the chain first calls a positioning method that moves the
		// image to a new random spot.
		Image fw = WidgetFactory.addImageAt("effect_firework", GameStage.viewWidth / 2, GameStage.viewHeight / 2, Align.center, layer);
		fw.i0(GameStage.viewWidth / 2, GameStage.viewHeight / 2, Align.center);
		fw.b0(Palette.TRANSPARENT);
		fw.f0(Align.center);
		fw.q0(Touchable.disabled);
		
		fw.k(w3.Actions.g(3, w3.Actions.l(w3.Actions.C(w3.Actions.y(() -> positionFirework(fw, 250)), w3.Actions.g(0.3f, w3.Actions.r(w3.Actions.i(0.35f, q3.Interpolation.d), w3.Actions.A(1.0f, 1.0f, 0.85f, q3.Interpolation.d), w3.Actions.g(0.5f, w3.Actions.k(0.7f, q3.Interpolation.d))))))));

		Image fw2 = WidgetFactory.addImageAt("effect_firework", GameStage.viewWidth / 2, GameStage.viewHeight / 2, Align.center, layer);
		fw2.i0(GameStage.viewWidth / 2, GameStage.viewHeight / 2, Align.center);
		fw2.b0(Palette.TRANSPARENT);
		fw2.f0(Align.center);
		fw2.q0(Touchable.disabled);
		
		fw2.k(w3.Actions.g(3.1f, w3.Actions.l(w3.Actions.C(w3.Actions.y(() -> positionFireworkAtCenter(fw2, 250)), w3.Actions.g(0.1f, w3.Actions.r(w3.Actions.i(0.35f, q3.Interpolation.d), w3.Actions.A(1.0f, 1.0f, 0.85f, q3.Interpolation.d), w3.Actions.g(0.5f, w3.Actions.k(0.7f, q3.Interpolation.d))))))));
		
	}

	/**
	 * Places the image at a random offset between -range and range on each axis from the view
	 * centre, resets it with l0(0, 0), and gives it a random angle from 0 to 270. With range 250 a
	 * burst lands within 250 units of the centre.
	 */
	public static void positionFirework(Image fw, int range) {

		int randomX = SceneUtils.random(-range, range);
		int randomY = SceneUtils.random(-range, range);
		int randomAngle = SceneUtils.random(0, 270);

		fw.i0(GameStage.viewWidth / 2 + randomX, GameStage.viewHeight / 2 + randomY, Align.center);
		fw.l0(0, 0);
		fw.j0(randomAngle);

	}
	
	/**
	 * Does the same computation as positionFirework and is used for the second firework image.
	 */
	public static void positionFireworkAtCenter(Image fw, int range) {

		int randomX = SceneUtils.random(-range, range);
		int randomY = SceneUtils.random(-range, range);
		int randomAngle = SceneUtils.random(0, 270);

		fw.i0(GameStage.viewWidth / 2 + randomX, GameStage.viewHeight / 2 + randomY, Align.center);
		fw.l0(0, 0);
		fw.j0(randomAngle);

	}

	public final void buildPopup(Group layer) {

		Group popup = new Group();
		layer.z0(popup);
		// The popup group is centred 30 units below the view centre; its children are positioned
		// relative to the popup's own origin.
		popup.i0(GameStage.viewWidth / 2, GameStage.viewHeight / 2 - 30, Align.center);
		// Starts collapsed; the action below grows it in
		popup.l0(0, 0);
		popup.f0(Align.center);
		popup.k(w3.Actions.g(0.75f, w3.Actions.A(1, 1, 0.45f, q3.Interpolation.j)));

		// The star effect is attached to the popup at its origin; the tap handler later sets its
		// active flag to false.
		starEffect = new StarEffect("star", 0, 0, 2, false, true, popup);

		Actor panel = WidgetFactory.createImage("pn_medium", popup);
		panel.i0(0, 0, Align.center);

		Actor medalLabel = WidgetFactory.createImage("popup_win", popup);
		medalLabel.i0(panel.K(Align.center), panel.M(Align.center) + (medalLabel.y() / 3), Align.center);

		Actor title = WidgetFactory.createImage("pn_title_win", popup);
		title.i0(panel.K(Align.center), panel.M(Align.top), Align.center);
	    // The title is one-based, so levelIndex 0 reads "Level 1".
	    WidgetFactory.createLabel("Level " + (LevelManager.instance.levelIndex + 1), Align.center, Palette.WHITE, 1.15f, title.K(Align.center), title.M(Align.center) + 5, Align.center, title.I(), title.y(), popup);

		// Three empty slots form an arc around medalLabel's centre: the left and right slots sit
		// at x ∓120, y +65, and the middle one sits at x 0, y +90.
		for(int i = 0; i < 3; i++) {

			Actor star = WidgetFactory.createImage("star_slot_big", popup);

			switch(i) {

			case 0:
				star.i0(medalLabel.K(Align.center) - 120, medalLabel.M(Align.center) + 65, Align.center);
				break;

			case 1:
				star.i0(medalLabel.K(Align.center), medalLabel.M(Align.center) + 90, Align.center);
				break;

			case 2:
				star.i0(medalLabel.K(Align.center) + 120, medalLabel.M(Align.center) + 65, Align.center);
				break;

			}

			star.f0(Align.center);

		}

		// Only starCount filled stars are made. The nested switch puts star i on slot i for every
		// count, so two stars fill the left and middle slots.
		for(int i = 0; i < starCount; i++) {

			Actor star = WidgetFactory.createImage("star_on_big", popup);
			star.l0(0, 0);

			switch(starCount) {

			case 1:

				switch(i) {

				case 0:
					star.i0(medalLabel.K(Align.center) - 120, medalLabel.M(Align.center) + 65, Align.center);
					break;

				}

				break;

			case 2:

				switch(i) {

				case 0:
					star.i0(medalLabel.K(Align.center) - 120, medalLabel.M(Align.center) + 65, Align.center);
					break;

				case 1:
					star.i0(medalLabel.K(Align.center), medalLabel.M(Align.center) + 90, Align.center);
					break;

				}

				break;

			case 3:

				switch(i) {

				case 0:
					star.i0(medalLabel.K(Align.center) - 120, medalLabel.M(Align.center) + 65, Align.center);
					break;

				case 1:
					star.i0(medalLabel.K(Align.center), medalLabel.M(Align.center) + 90, Align.center);
					break;

				case 2:
					star.i0(medalLabel.K(Align.center) + 120, medalLabel.M(Align.center) + 65, Align.center);
					break;

				}

				break;

			}

			star.f0(Align.center);

			// Each pass overwrites slotDelay, so the value from the last star wins: 2.75, 3.05 or
			// 3.35 for one, two or three stars.
			slotDelay = 0.3f * i + 2.75f;

			// The i * 0.3 term staggers the star chains by 0.3 per star, matching the step in
			// slotDelay; each chain ends by calling playStarSound, so there is one ping per star.
			star.k(w3.Actions.g(2.5f, w3.Actions.D(w3.Actions.f(i * 0.3f), w3.Actions.A(1, 1, 0.2f, q3.Interpolation.j), w3.Actions.y(() -> playStarSound()))));

		}

		// The image name is the medal string chosen in recordResults: "gold", "silver" or
		// "bronze".
		Actor medal = WidgetFactory.createImage(medalName, popup);
		medal.i0(medalLabel.K(Align.center), medalLabel.M(Align.center) - 25, Align.center);

		WidgetFactory.createLabel("Best time", Align.center, Palette.WHITE, 2, medal.K(Align.center), medal.M(Align.bottom) - 25, Align.center, medal.I() * 2, medal.y(), popup);

		Label timeLabel = WidgetFactory.newLabel(Fonts.font2, "00:00", Align.center, Palette.BROWN, 1.0f, medal.K(Align.center), medal.M(Align.center), Align.center, medal.I() * 2, medal.y(), popup);

		// Uses the same test as recordResults: if there is no stored best, or this run beat it,
		// the label shows this run's time; otherwise it shows the stored best.
		if(LevelManager.instance.bestTimes.get(LevelManager.instance.levelIndex) == 0) {

			timeLabel.J0(HudText.format(ResultsScreen.instance.collected));

		}else if(ResultsScreen.instance.collected < LevelManager.instance.bestTimes.get(LevelManager.instance.levelIndex)) {

			timeLabel.J0(HudText.format(ResultsScreen.instance.collected));

		}else{

			timeLabel.J0(HudText.format(LevelManager.instance.bestTimes.get(LevelManager.instance.levelIndex)));

		}

		Actor clock = WidgetFactory.createImage("timer", popup);
		SceneUtils.placeScaled(clock, 0.55f);
		clock.i0(panel.K(Align.center) - 150, medalLabel.M(Align.bottom) - 30, Align.center);

		WidgetFactory.createLabel("Time:", Align.center, Palette.WHITE, 1.0f, clock.K(Align.right) + 50, clock.M(Align.center), Align.center, clock.I() * 3, clock.y() * 2, popup);
		Label timerLabel = WidgetFactory.createLabel("00:00", Align.center, Palette.WHITE, 1.0f, panel.K(Align.center) + 100, clock.M(Align.center), Align.center, clock.I() * 3, clock.y() * 2, popup);
		timerLabel.J0(HudText.format(ResultsScreen.instance.collected));

		Actor coin = WidgetFactory.createImage("coin", popup);
		SceneUtils.placeScaled(coin, 0.45f);
		coin.i0(clock.K(Align.center), clock.M(Align.center) - 50, Align.center);

		WidgetFactory.createLabel("Bank:", Align.center, Palette.WHITE, 1.0f, coin.K(Align.right) + 50, coin.M(Align.center), Align.center, coin.I() * 3, coin.y() * 2, popup);
		bankLabel = WidgetFactory.createLabel("+0", Align.center, Palette.WHITE, 1.0f, panel.K(Align.center) + 100, coin.M(Align.center), Align.center, coin.I() * 3, coin.y() * 2, popup);
		// Counts the bank label from +0 up to the reward over 0.8 seconds, starting one second
		// after slotDelay, e.g. at 4.35 for three stars, with a single coin sound.
		animateCounter(bankLabel, 0, bank, 0.8f, slotDelay + 1, true, true);

		popup.z0(buttonGroup = new Group());
		buttonGroup.l0(0, 0);

		Actor btn = WidgetFactory.createImage("btn_yellow_square", buttonGroup);
		btn.i0(0, 0, Align.center);
		btn.f0(Align.center);

		Actor icon = WidgetFactory.createImage("icon_check", buttonGroup);
		icon.i0(0, 0, Align.center);
		icon.f0(Align.center);

		buttonGroup.i0(panel.K(Align.center), panel.M(Align.bottom) + (btn.y() / 1.5f), Align.center);
		buttonGroup.f0(Align.center);
		// The button's chain waits slotDelay + 2.5 (5.85 for three stars) before it appears, so it
		// shows only after the stars and the counter.
		buttonGroup.k(w3.Actions.D(w3.Actions.f(slotDelay + 2.5f), w3.Actions.A(1, 1, 0.3F, q3.Interpolation.j), w3.Actions.l(w3.Actions.C(w3.Actions.z(1.1f, 1.1f, 0.3f), w3.Actions.z(1.0f, 1.0f, 0.3f)))));

		// The close handler goes on the button group only, not on the panel or background.
		addTapToClose(buttonGroup);

	}

	/**
	 * Counts from start to end in equal steps per unit of time. With start 0, end 150 and duration
	 * 0.8, each frame adds 187.5 * deltaTime, which is 3.125 at 60 frames per second. The value
	 * may run past end before progress reaches zero, and every value is cut to an int when shown.
	 */
	public void animateCounter(final Label label, final long start, final long end, final float duration, float delay, final boolean starter, final boolean sound) {
		
		label.o();

        // The counting action starts only after the delay; current and progress live inside this
        // action, so each call gets its own counter.
        label.k(w3.Actions.g(delay, new v3.Action() {

            public float current = start;
            public float progress = duration;

            @Override
            public boolean a(float deltaTime) {

                // Check if we hit the end
                if (progress <= 0 || current == end) {
                    label.o();
                    current = end;
                    label.J0("" + (int) end);
                    return true;
                }

                // Otherwise, update us...
                float steps = (start > end) ? -(start - end) : (end - start);
                current += ((steps / duration) * deltaTime);
                
                if(starter) {
                	label.J0("+" + (int) current);
                }else {
                	label.J0("" + (int) current);
                }

                progress -= deltaTime;
                return false;
            }

        }));
        
        // When enabled, the coin sound plays once, at the same delay the counting starts.
        if(sound)
        label.k(w3.Actions.B(w3.Actions.g(delay, w3.Actions.y(() -> playCountSound()))));
        
    }
	
	public static void playStarSound() {

		calmeVo.SoundManager.playPing();

	}
	
	public static void playCountSound() {

		calmeVo.SoundManager.playMoney();

	}

	public final void addTapToClose(final Group popup) {

		popup.m(new y3.ClickListener() {

			@Override
			public boolean i(v3.InputEvent event, float x, float y, int pointer, int button) {

				// Only pointer 0 is handled; taps from any other touch pointer are refused without
				// a sound or a close.
				if(pointer > 0) {
					return false;
				}

				// #SOUND
				calmeVo.SoundManager.playClick();
				
				Analytics.instance.playButtonEffect(popup);
				starEffect.active = false;
				
				// The save callback is set before finish is called, so it is in place while the
				// screen closes.
				AdService.platform.setSaveCallback((on) ->{
					onAdDone(on);
				});
				
				finishNow(LevelCompleteScreen.this);
				
				return true;

			}

			private void onAdDone(boolean on) {
				
				
			}

		});

	}

	public final void finish() {

		// Disables the button before anything else so that a second tap cannot run finish again.
		buttonGroup.q0(Touchable.disabled);

		GameStage.getLayer(Layer.ui).n();

		// After this the static instance is null, though the object itself still finishes its own
		// work below.
		instance = null;
		

		if(newBestStars || newBestTime) {
			
			SceneUtils.log("Re-write level reward data");
			// Rewards are saved only when recordResults found a new best for stars or time.
			LevelManager.instance.saveRewards();
			
		}

		// Moving on to the next screen waits 0.4 seconds.
		SceneUtils.runDelayed(0.4f, () -> onFadeComplete());

	}

	public static void finishNow(LevelCompleteScreen levelCompleteScreen) {
		
		levelCompleteScreen.finish();
		
	}

	/**
	 * Assigned in buildPopup; null until then.
	 */
	public StarEffect starEffect;

	public static StarEffect getStarEffect(LevelCompleteScreen levelCompleteScreen) {
		
		return levelCompleteScreen.starEffect;
		
	}

	public static void onFadeComplete() {

		// Unpauses the game before the next screen is built.
		GameLauncher.instance.isPaused = false;
		
		if(!LevelManager.instance.bonusReady) {
			
			// Advance...

			LevelManager.instance.levelIndex++;

			// New content is unlocked only when the new index passes the saved level and still
			// names a real level. With saved level 2, finishing index 2 gives 3, which unlocks;
			// replaying index 0 gives 1, which does not.
			boolean unlockedNewContent = LevelManager.instance.levelIndex > GameState.instance.getLevel() && LevelManager.instance.levelIndex < LevelManager.instance.levelCount;

			if(unlockedNewContent) {
				
				// Tutorial stages 3 to 6 also check that the level just finished, levelIndex - 1,
				// equals the stage number, and stage 8 checks for level 43; stages 1 to 8 each
				// also require a tutorial step before finishing.
				if(GameState.instance.getTutorial() == 0) {
					
					TutorialController.instance.finishFirstLevelTutorial();
					
				}else if(GameState.instance.getTutorial() == 1) {
					
					if(TutorialController.instance.step == 13)
					TutorialController.instance.finishMoneyLevelTutorial();
				
				}else if(GameState.instance.getTutorial() == 2) {
					
					if(TutorialController.instance.step == 15)
					TutorialController.instance.finishFactoryLevelTutorial();
					
				}else if(GameState.instance.getTutorial() == 3) {
					
					if(LevelManager.instance.levelIndex - 1 == 3) {
					if(TutorialController.instance.step == 3)
						TutorialController.instance.finishWolfLevelTutorial();
					}
					
				}else if(GameState.instance.getTutorial() == 4) {
					
					if(LevelManager.instance.levelIndex - 1 == 4) {
					if(TutorialController.instance.step >= 1)
						TutorialController.instance.finishPigsLevelTutorial();
					}
					
				}else if(GameState.instance.getTutorial() == 5) {
					
					if(LevelManager.instance.levelIndex - 1 == 5) {
					if(TutorialController.instance.step >= 1)
						TutorialController.instance.finishCatLevelTutorial();
					}
					
				}else if(GameState.instance.getTutorial() == 6) {
					
					if(LevelManager.instance.levelIndex - 1 == 6) {
					if(TutorialController.instance.step >= 1)
						TutorialController.instance.finishDogLevelTutorial();
					}
					
				}else if(GameState.instance.getTutorial() == 8) {
					
					if(LevelManager.instance.levelIndex - 1 == 43) {
					if(TutorialController.instance.step >= 1)
						TutorialController.instance.finishCowsLevelTutorial();
					}
					
				}

				// Saved progress grows only on the unlock path, after any tutorial hook has run.
				GameState.instance.incrementLevel();

				new LevelMapScreen(true);

			}else{

				// When levelIndex equals levelCount, the last level was just replayed and
				// completed, so the ending is shown on top of the newly built map.
				if(LevelManager.instance.levelIndex < LevelManager.instance.levelCount) {
					
					new LevelMapScreen(false);

				}else{
					
					new LevelMapScreen(false);
					LevelMapScreen.instance.showEnding();

				}

			}
			
		}else{
			
			// Bonus mode clears the HudText unlock flag for the level just played; indexes above
			// 20 match no case and leave every flag as it is.
			switch(LevelManager.instance.levelIndex) {
			
			case 0: HudText.setUnlocked0(false); break;
			case 1: HudText.setUnlocked1(false); break;
			case 2: HudText.setUnlocked2(false); break;
			case 3: HudText.setUnlocked3(false); break;
			case 4: HudText.setUnlocked4(false); break;
			case 5: HudText.setUnlocked5(false); break;
			case 6: HudText.setUnlocked6(false); break;
			case 7: HudText.setUnlocked7(false); break;
			case 8: HudText.setUnlocked8(false); break;
			case 9: HudText.setUnlocked9(false); break;
			case 10: HudText.setUnlocked10(false); break;
			case 11: HudText.setUnlocked11(false); break;
			case 12: HudText.setUnlocked12(false); break;
			case 13: HudText.setUnlocked13(false); break;
			case 14: HudText.setUnlocked14(false); break;
			case 15: HudText.setUnlocked15(false); break;
			case 16: HudText.setUnlocked16(false); break;
			case 17: HudText.setUnlocked17(false); break;
			case 18: HudText.setUnlocked18(false); break;
			case 19: HudText.setUnlocked19(false); break;
			case 20: HudText.setUnlocked20(false); break;
				
			}
			
			new LevelMapScreen(false);
			
		}

	}

}
