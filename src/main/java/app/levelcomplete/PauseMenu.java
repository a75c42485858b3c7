/*
 * Drives the in-game pause UI on the ui layer. The constructor builds a pause button; clicking it
 * builds the pause panel (Continue, Restart, Exit) and sets isPaused. Continue sends the panel
 * away and clears isPaused. Restart and Exit open a confirm dialog whose Yes goes through
 * restartFrom or resumeFrom to restartGame or resumeGame. Those clear the ui layer with n(), hide
 * LevelStartScreen.current, and after a 0.4 delay run restartStage or resumeStage, which open the
 * next screen and may reset the tutorial. No sends the dialog away and rebuilds the pause panel.
 */
package app.levelcomplete;

import analytics.Analytics;

import app.GameLauncher;
import app.LevelManager;
import app.TutorialController;
import app.ads3.AdService;
import app.booster.BoosterPanel;

import game.GameState;

import calmeVo.GameStage;
import calmeVo.SoundManager;

import scene.Fonts;
import scene.Palette;
import scene.SceneUtils;
import scene.WidgetFactory;

import v3.Group;
import v3.Touchable;

import x3.Image;

import y3.ClickListener;

public class PauseMenu
{
	/**
	 * pausePanel and pauseBackground are assigned by buildPauseMenu, and confirmPanel and
	 * confirmBackground by buildConfirmDialog; they stay null until then, so the show methods must
	 * not run before the matching build.
	 */
	public Group pausePanel;
	public Group pauseButton;
	public Group confirmPanel;
	public Image pauseBackground;
	public Image confirmBackground;

	/**
	 * Every constructor call overwrites this, so it refers to the most recently constructed menu.
	 */
	public static PauseMenu instance;

	public PauseMenu()
	{
		instance = this;
		buildPauseButton();
	}

	/**
	 * Reached after the Exit confirmation: clears isPaused and opens LevelMapScreen. The tutorial
	 * step is reset only when the stored stage matches its level: stage 3 with level 3, 4 with 4,
	 * 5 with 5, 6 with 6, or 8 with level 43.
	 */
	public static void resumeStage()
	{
		GameLauncher.instance.isPaused = false;
		new LevelMapScreen(false);

		if (GameState.instance.getTutorial() == 3)
		{
			if (LevelManager.instance.levelIndex == 3)
				TutorialController.instance.resetStep();
		}
		else if (GameState.instance.getTutorial() == 4)
		{
			if (LevelManager.instance.levelIndex == 4)
				TutorialController.instance.resetStep();
		}
		else if (GameState.instance.getTutorial() == 5)
		{
			if (LevelManager.instance.levelIndex == 5)
				TutorialController.instance.resetStep();
		}
		else if (GameState.instance.getTutorial() == 6)
		{
			if (LevelManager.instance.levelIndex == 6)
				TutorialController.instance.resetStep();
		}
		else if (GameState.instance.getTutorial() == 8)
		{
			if (LevelManager.instance.levelIndex == 43)
				TutorialController.instance.resetStep();
		}
	}

	/**
	 * Reached after the Restart confirmation: opens LevelStartScreen and uses the same stage and
	 * level pairs as resumeStage. For stages 4, 5, 6 and 8 it also advances to the pig, cat, dog
	 * or cows step after the reset, while stage 3 only resets.
	 */
	public static void restartStage()
	{
		GameLauncher.instance.isPaused = false;
		new LevelStartScreen();

		if (GameState.instance.getTutorial() == 3)
		{
			if (LevelManager.instance.levelIndex == 3)
				TutorialController.instance.resetStep();
		}
		else if (GameState.instance.getTutorial() == 4)
		{
			if (LevelManager.instance.levelIndex == 4)
			{
				TutorialController.instance.resetStep();
				TutorialController.instance.advanceToPigStep();
			}
		}
		else if (GameState.instance.getTutorial() == 5)
		{
			if (LevelManager.instance.levelIndex == 5)
			{
				TutorialController.instance.resetStep();
				TutorialController.instance.advanceToCatStep();
			}
		}
		else if (GameState.instance.getTutorial() == 6)
		{
			if (LevelManager.instance.levelIndex == 6)
			{
				TutorialController.instance.resetStep();
				TutorialController.instance.advanceToDogStep();
			}
		}
		else if (GameState.instance.getTutorial() == 8)
		{
			if (LevelManager.instance.levelIndex == 43)
			{
				TutorialController.instance.resetStep();
				TutorialController.instance.advanceToCowsStep();
			}
		}
	}

	/**
	 * These four helpers are the last steps of the sequences queued in showPauseMenu and
	 * showConfirmMenu.
	 */
	private void hidePausePanel()
	{
		pausePanel.W();
	}

	private void hidePauseBackground()
	{
		pauseBackground.W();
	}

	private void hideConfirmPanel()
	{
		confirmPanel.W();
	}

	private void hideConfirmBackground()
	{
		confirmBackground.W();
	}

	public void bindRestartButton(Group actor)
	{
		actor.m(new ClickListener()
		{
			@Override
			public boolean i(v3.InputEvent event, float x, float y, int pointer, int button)
			{
				// Only pointer 0 is handled; a touch from any other pointer returns false and is
				// ignored, as in every listener here.
				if (pointer > 0) return false;

				SoundManager.playClick();
				Analytics.instance.playButtonEffect(actor);
				// The pause panel is sent away first, and then a confirm dialog in Restart mode is
				// built in its place.
				showPauseMenu();
				buildConfirmDialog(true);

				return true;
			}
		});
	}

	/**
	 * isRestart picks both the title text and whether Yes leads to restartFrom or resumeFrom.
	 */
	public void buildConfirmDialog(boolean isRestart)
	{
		var layer = GameStage.getLayer(GameStage.Layer.ui);

		confirmBackground = WidgetFactory.createImage("bgblack", layer);
		confirmBackground.o0(GameStage.viewWidth, GameStage.viewHeight);
		confirmBackground.i0(GameStage.viewWidth / 2, GameStage.viewHeight / 2, 1);
		confirmBackground.b0(Palette.grayWithAlpha(1, 0.75f));

		layer.z0(confirmPanel = new Group());
		confirmPanel.l0(0, 0);
		confirmPanel.i0(GameStage.viewWidth / 2, GameStage.viewHeight / 2, 1);

		confirmPanel.k(w3.Actions.A(1, 1, 0.2f, q3.Interpolation.j));

		var small = WidgetFactory.createImage("pn_small", confirmPanel);
		small.i0(0, 0, 1);

		var popup = WidgetFactory.createImage("popup_small", confirmPanel);
		popup.i0(small.K(1), 40, 1);

		WidgetFactory.newLabel(Fonts.font2, "Are you sure?", 1, Palette.BROWN, 1.35f,
			popup.K(1), popup.M(1), 1, popup.I(), popup.y(), confirmPanel);

		var title = WidgetFactory.createImage("pn_title", confirmPanel);
		title.i0(small.K(1), small.M(2), 1);

		String label;

		var yesButton = new Group();

		if ( isRestart)
		{
			bindRestartConfirm(yesButton);
			label = "Restart";
		}
		else
		{
			bindExitConfirm(yesButton);
			label = "Exit";
		}

		WidgetFactory.createLabel(label, 1, Palette.WHITE, 1.15f,
			title.K(1), title.M(1) + 5, 1, title.I(), title.y(), confirmPanel);

		confirmPanel.z0(yesButton);

		yesButton.f0(1);
		var buttonYellow = WidgetFactory.createImage("btn_yellow_square", yesButton);
		buttonYellow.i0(0, 0, 1);

		WidgetFactory.createLabel("Yes", 1, Palette.WHITE, 1,
			buttonYellow.K(1), buttonYellow.M(1) + 2, 1, buttonYellow.I(), buttonYellow.y(), yesButton);

		// Yes sits 110 left of the panel's K(1) value and No sits 110 right, 220 apart, at the
		// same second coordinate.
		yesButton.i0(small.K(1) - 110, small.M(4) + buttonYellow.y() / 1.25f, 1);

		// The variable is reused for a new group that becomes No; the first group keeps the
		// confirm listener already bound to it.
		confirmPanel.z0(yesButton = new Group());
		yesButton.f0(1);
		buttonYellow = WidgetFactory.createImage("btn_yellow_square", yesButton);
		buttonYellow.i0(0, 0, 1);

		WidgetFactory.createLabel("No", 1, Palette.WHITE, 1,
			buttonYellow.K(1), buttonYellow.M(1) + 2, 1, buttonYellow.I(), buttonYellow.y(), yesButton);

		yesButton.i0(small.K(1) + 110, small.M(4) + buttonYellow.y() / 1.25f, 1);

		bindNoButton(yesButton);
	}

	public void bindResumeButton(Group actor)
	{
		actor.m(new ClickListener()
		{
			@Override
			public boolean i(v3.InputEvent event, float x, float y, int pointer, int button)
			{
				if (pointer > 0) return false;

				SoundManager.playClick();

				Analytics.instance.playButtonEffect(actor);
				showPauseMenu();

				// Continue only sends the panel away and clears isPaused; it changes no screen and
				// resets no tutorial.
				GameLauncher.instance.isPaused = false;

				return true;
			}
		});
	}

	/**
	 * Reached from the Exit confirmation through resumeFrom; resumeStage runs only after the 0.4
	 * delay, which follows n() on the ui layer and hiding LevelStartScreen.current.
	 */
	public final void resumeGame()
	{
		var ownerStage = GameStage.getLayer(GameStage.Layer.ui);
		ownerStage.n();

		LevelStartScreen.current.hide();

		SceneUtils.runDelayed(0.4f, PauseMenu::resumeStage);
	}

	public void bindExitConfirm(Group actor)
	{
		actor.m(new ClickListener()
		{
			@Override
			public boolean i(v3.InputEvent event, float x, float y, int pointer, int button)
			{
				if (pointer > 0) return false;

				SoundManager.playClick();
				Analytics.instance.playButtonEffect(actor);

				AdService.platform.setSaveCallback(isWatched -> onAdClosed(isWatched));

				resumeFrom(PauseMenu.this);

				return true;
			}

			public static void onAdClosed(boolean isWatched)
			{
			}
		});
	}

	public void bindPauseButton()
	{
		pauseButton.m(new ClickListener()
		{
			@Override
			public boolean i(v3.InputEvent event, float x, float y, int pointer, int button)
			{
				// A click is refused while no BoosterPanel exists or its timeFrozen flag is set.
				boolean canPause = BoosterPanel.instance != null && !BoosterPanel.instance.timeFrozen;

				if (pointer > 0 || !canPause) return false;

				SoundManager.playClick();
				Analytics.instance.playButtonEffect(pauseButton);
				buildPauseMenu();

				GameLauncher.instance.isPaused = true;

				return true;
			}
		});
	}

	/**
	 * Same steps as resumeGame, but it ends in restartStage and is reached from the Restart
	 * confirmation through restartFrom.
	 */
	public final void restartGame()
	{
		var ownerStage = GameStage.getLayer(GameStage.Layer.ui);
		ownerStage.n();

		LevelStartScreen.current.hide();

		SceneUtils.runDelayed(0.4f, PauseMenu::restartStage);
	}

	public void bindRestartConfirm(Group actor)
	{
		actor.m(new ClickListener()
		{
			@Override
			public boolean i(v3.InputEvent event, float x, float y, int pointer, int button)
			{
				if (pointer > 0) return false;

				SoundManager.playClick();
				Analytics.instance.playButtonEffect(actor);

				AdService.platform.setSaveCallback(isWatched -> onAdClosed(isWatched));

				restartFrom(PauseMenu.this);

				return true;
			}

			public static void onAdClosed(boolean isWatched)
			{
			}
		});
	}

	public void buildPauseButton()
	{
		GameStage.getLayer(GameStage.Layer.ui).z0(pauseButton = new Group());

		var buttonYellow = WidgetFactory.createImage("btn_yellow", pauseButton);
		SceneUtils.placeScaled(buttonYellow, 0.7f);
		buttonYellow.i0(0, 0, 1);
		buttonYellow.f0(1);

		var iconPause = WidgetFactory.createImage("icon_pause", pauseButton);

		iconPause.i0(buttonYellow.K(1), buttonYellow.M(1), 1);
		iconPause.f0(1);

		// Reads LevelStartScreen.current.startDelay, so a LevelStartScreen must already exist when
		// PauseMenu is constructed; the second coordinate is that startDelay minus 60.
		pauseButton.i0(buttonYellow.I() / 1.5f, LevelStartScreen.current.startDelay - 60, 1);
		pauseButton.f0(1);
		pauseButton.b0(Palette.TRANSPARENT);

		// At tutorial stages 2 and below no listener is bound, so the button cannot open the menu.
		if (GameState.instance.getTutorial() > 2)
		{
			pauseButton.k(w3.Actions.h(0.15f));
			bindPauseButton();
		}
	}

	public void showPauseMenu()
	{
		// Passes Touchable.disabled to the panel, then queues sequences on the panel and the
		// backdrop that end in hidePausePanel and hidePauseBackground.
		pausePanel.q0( Touchable.disabled );
		pausePanel.k(w3.Actions.C(w3.Actions.A(0, 0, 0.2f, q3.Interpolation.i), w3.Actions.y(this::hidePausePanel)));
		pauseBackground.k(w3.Actions.C(w3.Actions.j(0.2f), w3.Actions.y(this::hidePauseBackground)));
	}

	public void showConfirmMenu()
	{
		// Counterpart of showPauseMenu for the confirm panel; the No button calls it before
		// rebuilding the pause menu.
		confirmPanel.q0( Touchable.disabled );
		confirmPanel.k(w3.Actions.C(w3.Actions.A(0, 0, 0.2f, q3.Interpolation.i), w3.Actions.y(this::hideConfirmPanel)));
		confirmBackground.k(w3.Actions.C(w3.Actions.j(0.2f), w3.Actions.y(this::hideConfirmBackground )));
	}

	public void bindNoButton(Group actor)
	{
		actor.m(new ClickListener()
		{
			@Override
			public boolean i(v3.InputEvent event, float x, float y, int pointer, int button)
			{
				if (pointer > 0) return false;

				SoundManager.playClick();
				Analytics.instance.playButtonEffect(actor);
				showConfirmMenu();
				buildPauseMenu();
				return true;
			}
		});
	}

	/**
	 * Each call creates new actors on the ui layer and overwrites pausePanel and pauseBackground.
	 */
	public void buildPauseMenu()
	{
		var layer = GameStage.getLayer(GameStage.Layer.ui);

		pauseBackground = WidgetFactory.createImage("bgblack", layer);
		pauseBackground.o0(GameStage.viewWidth, GameStage.viewHeight);
		pauseBackground.i0(GameStage.viewWidth / 2, GameStage.viewHeight / 2, 1);
		pauseBackground.b0(Palette.TRANSPARENT);
		pauseBackground.k(w3.Actions.d(Palette.grayWithAlpha(1, 0.75f), 0.2f));

		layer.z0(pausePanel = new Group());
		pausePanel.l0(0, 0);
		pausePanel.i0(GameStage.viewWidth / 2, GameStage.viewHeight / 2, 1);

		pausePanel.k(w3.Actions.A(1, 1, 0.2f, q3.Interpolation.j));

		var small = WidgetFactory.createImage("pn_small", pausePanel);
		small.i0(0, 0, 1);

		var title = WidgetFactory.createImage("pn_title", pausePanel);
		title.i0(small.K(1), small.M(2), 1);

		WidgetFactory.createLabel("Pause", 1, Palette.WHITE, 1.15f,
			title.K(1), title.M(1) + 5, 1, title.I(), title.y(), pausePanel);

		var buttonPlank = new Group();
		pausePanel.z0(buttonPlank);
		buttonPlank.f0(1);
		var buttonContinue = WidgetFactory.createImage("plank", buttonPlank);
		buttonContinue.i0(0, 0, 1);

		WidgetFactory.newLabel(Fonts.font2, "Continue", 1, Palette.BROWN, 1,
			buttonContinue.K(1), buttonContinue.M(1) + 2, 1,
			buttonContinue.I(), buttonContinue.y(), buttonPlank);

		// The three planks are placed around small.M(1): Continue at plus 1.35 times the plank's
		// y(), Restart at zero and Exit at minus that amount, so a y() of 80 puts them 108 apart.
		buttonPlank.i0(small.K(1), small.M(1) + buttonContinue.y() * 1.35f, 1);

		bindResumeButton(buttonPlank);

		buttonPlank = new Group();
		pausePanel.z0(buttonPlank);
		buttonPlank.f0(1);
		buttonContinue = WidgetFactory.createImage("plank", buttonPlank);
		buttonContinue.i0(0, 0, 1);

		WidgetFactory.newLabel(Fonts.font2, "Restart", 1, Palette.BROWN, 1,
			buttonContinue.K(1), buttonContinue.M(1) + 2, 1,
			buttonContinue.I(), buttonContinue.y(), buttonPlank);

		buttonPlank.i0(small.K(1), small.M(1), 1);

		bindRestartButton(buttonPlank);

		buttonPlank = new Group();
		pausePanel.z0(buttonPlank);
		buttonPlank.f0(1);
		buttonContinue = WidgetFactory.createImage("plank", buttonPlank);
		buttonContinue.i0(0, 0, 1);

		WidgetFactory.newLabel(Fonts.font2, "Exit", 1, Palette.BROWN, 1,
			buttonContinue.K(1), buttonContinue.M(1) + 2, 1,
			buttonContinue.I(), buttonContinue.y(), buttonPlank);

		buttonPlank.i0(small.K(1), small.M(1) - buttonContinue.y() * 1.35f, 1);

		bindExitButton(buttonPlank);
	}

	public void bindExitButton(Group actor)
	{
		actor.m(new ClickListener()
		{
			@Override
			public boolean i(v3.InputEvent event, float x, float y, int pointer, int button)
			{
				if (pointer > 0) return false;

				SoundManager.playClick();
				Analytics.instance.playButtonEffect(actor);
				showPauseMenu();
				buildConfirmDialog(false);

				return true;
			}
		});
	}

	/**
	 * Static entry points that the confirm listeners call with PauseMenu.this.
	 */
	public static void restartFrom(PauseMenu pauseMenu)
	{
		pauseMenu.restartGame();
	}

	public static void resumeFrom(PauseMenu pauseMenu)
	{
		pauseMenu.resumeGame();
	}
}
