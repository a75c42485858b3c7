/*
 * Builds the achievements popup: a title bar, a play button, gold and diamond counters, and a
 * table of 28 achievement cards. Each card reads its claim state and current count from GameState
 * and its goal from ProgressTracker. While a card is in state 1, tapping it writes state 2, adds
 * its reward to the diamond total and plays a reward overlay. The static instance field links the
 * nested list and cards back to the screen, so the constructor must set it before any card is
 * built. The play button and the close path both switch touch off, queue a 0.15 timed step, then
 * hide the popup.
 */
package app.levelcomplete;

import app.ProgressTracker;
import game.GameState;
import calmeVo.GameStage;
import calmeVo.GameStage.Layer;
import calmeVo.PopupPanel;
import calmeVo.SoundManager;
import scene.Fonts;
import scene.Palette;
import scene.SceneUtils;
import scene.SoundLoader;
import scene.StarEffect;
import scene.WidgetFactory;
import analytics.Analytics;
import v3.Actor;
import v3.Group;
import v3.InputEvent;
import v3.Touchable;
import w3.Actions;
import x3.Image;
import x3.Label;
import x3.Table;
import y3.ClickListener;

public class AchievementScreen extends PopupPanel {
	public AchievementScreen() {
		// This must come before buildLayout: the AchievementList built at the end of buildLayout
		// reads AchievementScreen.instance as its parent, and collectReward later reads it to
		// reach diamondLabel.
		instance = this;

		this.b0(Palette.TRANSPARENT);

		this.k(Actions.h(0.2f));

		buildLayout();
	}

	/**
	 * This is the end of the play-button path: it hides this popup, then builds a LevelMapScreen
	 * with false, which is kept in no field.
	 */
	private void openMainMenu() {
		this.hide();
		new LevelMapScreen(false);
	}

	/**
	 * This is the end of fadeOutThenClose; unlike openMainMenu it only hides and opens no other
	 * screen.
	 */
	private void returnToMenu() {
		this.hide();
	}

	/**
	 * Adds a listener to the group that plays a click, calls the analytics button effect and
	 * starts fadeOutThenOpen.
	 */
	public final void bindTapAction(Group group) {
		group.m(new ClickListener() {
			@Override
			public boolean i(InputEvent event, float x, float y, int pointer, int button) {
				// Only pointer index 0 (or lower) is handled; a second finger gets false and none
				// of the side effects.
				if (pointer <= 0) {
					SoundManager.playClick();
					Analytics.instance.playButtonEffect(group);
					fadeOutThenOpen();
					return true;
				}
				return false;
			}
		});
	}

	/**
	 * Touchable.disabled is passed to q0 before the timed chain is queued; the lambda passed to
	 * Actions.y then calls openMainMenu after the 0.15 step.
	 */
	public void fadeOutThenOpen() {
		this.q0(Touchable.disabled);
		AchievementScreen screen = this;
		this.k(Actions.C(Actions.j(0.15f), Actions.y(() -> screen.openMainMenu())));
	}

	/**
	 * This follows the same chain as fadeOutThenOpen but ends in returnToMenu, so the popup only
	 * hides.
	 */
	public void fadeOutThenClose() {
		this.q0(Touchable.disabled);
		AchievementScreen screen = this;
		this.k(Actions.C(Actions.j(0.15f), Actions.y(() -> screen.returnToMenu())));
	}

	/**
	 * The order matters: titlePanel is set here before buildCoinPanel and buildStartPanel read it,
	 * and both of those must run before the spacing check, which reads coinGroup and diamondGroup.
	 */
	public final void buildLayout() {
		Actor background = WidgetFactory.createImage("bg_shop", this);
		background.o0(this.panelWidth, this.panelHeight);
		background.i0(this.panelWidth / 2, this.panelHeight / 2, 1);

		titlePanel = WidgetFactory.createImage("pn_title_win", this);
		// The second coordinate is background.M(2) minus titlePanel.y() / 1.5; a titlePanel.y() of
		// 90 subtracts 60.
		titlePanel.i0(background.K(1), background.M(2) - (titlePanel.y() / 1.5f), 1);

		WidgetFactory.createLabel("ACHIEVEMENTS", 1, Palette.WHITE, 1.05f, titlePanel.K(1), titlePanel.M(1) + 3, 1, titlePanel.I(), titlePanel.y(), this);

		playGroup = new Group();
		this.z0(playGroup);

		Actor yellowButton = WidgetFactory.createImage("btn_yellow", playGroup);
		scene.SceneUtils.placeScaled(yellowButton, 0.65f);
		yellowButton.i0(0, 0, 1);

		Actor playIcon = WidgetFactory.createImage("icon_play", playGroup);
		scene.SceneUtils.placeScaled(playIcon, 0.65f);
		playIcon.m0(-1f);
		playIcon.i0(-3, 0, 1);
		playIcon.f0(1);

		// All three header groups take titlePanel.M(1) as their second coordinate, so they line up
		// with the title; the play group's first coordinate is fixed at 45.
		playGroup.i0(45, titlePanel.M(1), 1);
		playGroup.f0(1);
		bindTapAction(playGroup);

		buildCoinPanel();
		buildStartPanel();

		// This is a fallback for when the play and coin groups are too close. For example,
		// coinGroup.J() 300 and playGroup.J() 150 differ by 150, below 200, so all three groups
		// get k0(0.8f), and t0 moves play by −10, coin by +50 and diamond by −50.
		if (coinGroup.J() - playGroup.J() < 200f) {
			playGroup.k0(0.8f);
			playGroup.t0(playGroup.J() - 10f);
			coinGroup.k0(0.8f);
			coinGroup.t0(coinGroup.J() + 50f);
			diamondGroup.k0(0.8f);
			diamondGroup.t0(diamondGroup.J() - 50);
		}

		// The list is not stored here; its constructor attaches itself to
		// AchievementScreen.instance, which is why instance must already be set.
		new AchievementList();
	}

	/**
	 * Builds the diamond counter. Its label is kept in diamondLabel because collectReward rewrites
	 * it after a claim, and the more button is passed to StoreManager's touch handler.
	 */
	public final void buildStartPanel() {
		diamondGroup = new Group();
		this.z0(diamondGroup);

		Actor panel = WidgetFactory.createImage("pn_start", diamondGroup);
		panel.i0(0, 0, 1);
		// The group's first coordinate is titlePanel.K(16) plus half the panel's I() plus 40; for
		// example, K(16) 500 and I() 200 give 640.
		diamondGroup.i0(titlePanel.K(16) + (panel.I() / 2) + 40, titlePanel.M(1), 1);

		Actor diamond = WidgetFactory.createImage("diamond", diamondGroup);
		diamond.i0(panel.K(8), panel.M(1), 1);

		diamondMoreButton = WidgetFactory.createImage("btn_more", diamondGroup);
		diamondMoreButton.i0(panel.K(16) - diamondMoreButton.I() / 2 - 8, panel.M(1) + 2, 1);

		diamondMoreButton.f0(1);
		diamondLabel = WidgetFactory.createLabel(GameState.formatNumber(GameState.instance.getDiamond()), 1, Palette.WHITE, 1f, panel.K(1) - 3, panel.M(1) + 2, 1, panel.I(), panel.y(), diamondGroup);
		app.StoreManager.instance.addTouchHandler(diamondMoreButton);
	}

	/**
	 * Builds the gold counter the same way as the diamond one, but its label goes into no field,
	 * so nothing in this class rewrites it later.
	 */
	public final void buildCoinPanel() {
		coinGroup = new Group();
		this.z0(coinGroup);

		Actor panel = WidgetFactory.createImage("pn_start", coinGroup);
		panel.i0(0, 0, 1);
		// For example, titlePanel.K(8) of 100 and a panel I() of 200 give 0.
		coinGroup.i0(titlePanel.K(8) - panel.I() / 2, titlePanel.M(1), 1);

		Actor coin = WidgetFactory.createImage("coin", coinGroup);
		scene.SceneUtils.placeScaled(coin, 0.85f);
		coin.i0(panel.K(8), panel.M(1), 1);

		coinMoreButton = WidgetFactory.createImage("btn_more", coinGroup);
		coinMoreButton.i0(panel.K(16) - coinMoreButton.I() / 2 - 8, panel.M(1) + 2, 1);
		coinMoreButton.f0(1);

		WidgetFactory.createLabel(GameState.formatNumber(GameState.instance.getGold()), 1, Palette.WHITE, 1f, panel.K(1) - 3, panel.M(1) + 2, 1, panel.I(), panel.y(), coinGroup);
		app.StoreManager.instance.addTouchHandler(coinMoreButton);
	}

	/**
	 * Builds a table with one AchievementItem per achievement. It is sized from GameStage's view
	 * and added under the screen found through AchievementScreen.instance.
	 */
	public static class AchievementList extends Table {
		/**
		 * The fixed length of 28 matches switch cases 0 to 27, so every slot gets real values; the
		 * index also becomes each card's type.
		 */
		public AchievementItem items[] = new AchievementItem[28];

		public AchievementList() {
			Group parent = AchievementScreen.instance;
			parent.z0(this);
			// The second argument is viewHeight / 1.275; a viewHeight of 1280 gives about 1003.9,
			// and the next line places the list at 1280 / 2 − 40 = 600.
			this.o0(GameStage.viewWidth, (GameStage.viewHeight / 1.275f));
			this.i0(GameStage.viewWidth / 2, (GameStage.viewHeight / 2) - 40, 1);
			WidgetFactory.newWrapper(this, this.K(1), this.M(1), 1, this.I(), this.y(), parent);

			// These defaults are overwritten on every pass, because each index in 0 to 27 hits a
			// case.
			int target = 0;
			String imageName = "";
			String title = "";
			String description = "";
			int reward = 10;

			for (int i = 0; i < items.length; i++) {
				// Each case chooses the goal field read from ProgressTracker, the card image, the
				// title, the description and the diamond reward. The goal comes from the
				// ProgressTracker field, not from any number written in the description.
				switch (i) {
					case 0:
						target = ProgressTracker.instance.cowGoal;
						imageName = "achi_01";
						title = "Milk Man";
						description = "Purchase your first cow";
						reward = 25;
						break;
					case 1:
						target = ProgressTracker.instance.ingredientGoal;
						imageName = "achi_02";
						title = "Full control";
						description = "Collect items from 6 factories";
						reward = 25;
						break;
					case 2:
						target = ProgressTracker.instance.waterGoal;
						imageName = "achi_03";
						title = "Animal handler";
						description = "Passing a level\nwithout tapping for items";
						reward = 100;
						break;
					case 3:
						target = ProgressTracker.instance.milkGoal;
						imageName = "achi_04";
						title = "Irrigation engineer";
						description = "Upgrade the well to level 4";
						reward = 25;
						break;
					case 4:
						target = ProgressTracker.instance.woolGoal;
						imageName = "achi_05";
						title = "We don't care";
						description = "5 Enemies on the field\nat the same time";
						reward = 20;
						break;
					case 5:
						target = ProgressTracker.instance.cabbageGoal;
						imageName = "achi_06";
						title = "Let's get cracking";
						description = "30 flights to the city";
						reward = 500;
						break;
					case 6:
						target = ProgressTracker.instance.eggGoal;
						imageName = "achi_07";
						title = "Stuffed to the gills";
						description = "Complete 5 levels\nwith a full warehouse";
						reward = 20;
						break;
					case 7:
						target = ProgressTracker.instance.harvestGoal;
						imageName = "achi_08";
						title = "Money in the mind";
						description = "Complete 5 levels\nwith an even balance";
						reward = 20;
						break;
					case 8:
						target = ProgressTracker.instance.stockGoal;
						imageName = "achi_09";
						title = "Nimble hands";
						description = "Complete 10 levels\nwithout losing items";
						reward = 30;
						break;
					case 9:
						target = ProgressTracker.instance.breadGoal;
						imageName = "achi_10";
						title = "Regular customer";
						description = "Get 10 purchases at the store";
						reward = 30;
						break;
					case 10:
						target = ProgressTracker.instance.tickLimit;
						imageName = "achi_11";
						title = "Marathon runner";
						description = "Complete 10 levels\nin one session";
						reward = 30;
						break;
					case 11:
						target = ProgressTracker.instance.flourGoal;
						imageName = "achi_12";
						title = "Young hunter";
						description = "Catching 5 Enemies";
						reward = 10;
						break;
					case 12:
						target = ProgressTracker.instance.fishGoal;
						imageName = "achi_13";
						title = "Trapper";
						description = "Catching 30 Enemies";
						reward = 25;
						break;
					case 13:
						target = ProgressTracker.instance.grainGoal;
						imageName = "achi_14";
						title = "Safari master";
						description = "Catching 100 Enemies";
						reward = 30;
						break;
					case 14:
						target = ProgressTracker.instance.appleGoal;
						imageName = "achi_15";
						title = "Get an omnelette";
						description = "Collecting 10 eggs";
						reward = 10;
						break;
					case 15:
						target = ProgressTracker.instance.honeyGoal;
						imageName = "achi_16";
						title = "Pile of eggs";
						description = "Collecting 50 eggs";
						reward = 25;
						break;
					case 16:
						target = ProgressTracker.instance.cheeseGoal;
						imageName = "achi_17";
						title = "Mountain of eggs";
						description = "Collecting 100 eggs";
						reward = 50;
						break;
					case 17:
						target = ProgressTracker.instance.butterGoal;
						imageName = "achi_18";
						title = "Cheese lover";
						description = "Collecting 10 cheeses";
						reward = 10;
						break;
					case 18:
						target = ProgressTracker.instance.creamGoal;
						imageName = "achi_19";
						title = "Cheese baron";
						description = "Collecting 50 cheeses";
						reward = 15;
						break;
					case 19:
						target = ProgressTracker.instance.burgerGoal;
						imageName = "achi_20";
						title = "Cheese for everyone";
						description = "Collecting 100 cheeses";
						reward = 50;
						break;
					case 20:
						target = ProgressTracker.instance.meatGoal;
						imageName = "achi_21";
						title = "Gold fever";
						description = "Collecting 30 golden eggs";
						reward = 250;
						break;
					case 21:
						target = ProgressTracker.instance.sauceGoal;
						imageName = "achi_22";
						title = "That's delicious";
						description = "Producing 10 creams";
						reward = 10;
						break;
					case 22:
						target = ProgressTracker.instance.saladGoal;
						imageName = "achi_23";
						title = "Get the blender";
						description = "Producing 100 creams";
						reward = 50;
						break;
					case 23:
						target = ProgressTracker.instance.tomatoGoal;
						imageName = "achi_24";
						title = "Burger Party";
						description = "Selling 10 burgers";
						reward = 10;
						break;
					case 24:
						target = ProgressTracker.instance.onionGoal;
						imageName = "achi_25";
						title = "Burger Festival";
						description = "Selling 100 burgers";
						reward = 50;
						break;
					case 25:
						target = ProgressTracker.instance.pepperGoal;
						imageName = "achi_26";
						title = "Amateur";
						description = "Get 50 stars";
						reward = 10;
						break;
					case 26:
						target = ProgressTracker.instance.potatoGoal;
						imageName = "achi_27";
						title = "Professional";
						description = "Get 100 stars";
						reward = 20;
						break;
					case 27:
						target = ProgressTracker.instance.sugarGoal;
						imageName = "achi_28";
						title = "Master";
						description = "Get 150 stars";
						reward = 30;
						break;
				}

				items[i] = new AchievementItem(imageName, title, description, i, target, reward);
				// Each cell uses the card background's I() and y() values and 5f, so every cell
				// follows the pn_shop_1 image.
				V0(items[i]).f(items[i].background.I(), items[i].background.y()).h(5f);

				items[i].l0(0f, 0f);
				items[i].f0(1);
				// The first argument to Actions.g grows by 0.075 per index: 0 for card 0, 0.75 for
				// card 10 and 2.025 for card 27.
				items[i].k(Actions.g(i * 0.075f, Actions.A(1f, 1f, 0.2f, q3.Interpolation.j)));
			}
		}

		/**
		 * A single achievement card. The constructor builds its widgets, and updateButtonStates
		 * then picks one of three looks from the GameState claim state.
		 */
		public class AchievementItem extends Group {
			public Image background;
			public Image icon;
			public Image progressBar;
			public Image progressFill;

			public Image collectButton;
			public Group collectGroup;
			public Label progressLabel;
			public Label collectLabel;
			public Label rewardLabel;
			public Image diamondIcon;

			/**
			 * Holds the image name, which showRewardPanel uses again as the reward popup's image.
			 */
			public String achievementId;
			public String title;
			/**
			 * Index 0 to 27, which chooses the GameState getter and setter in getProgress,
			 * getTarget and markClaimed.
			 */
			public int type;
			public int goal;
			public int reward;

			/**
			 * The widgets are built in order: updateProgressBar needs progressFill, and
			 * updateButtonStates needs every colored widget, so both calls come only after those
			 * widgets exist.
			 */
			public AchievementItem(String imageName, String title, String description, int type, int goal, int reward) {
				this.achievementId = imageName;
				this.title = title;
				this.type = type;
				this.goal = goal;
				this.reward = reward;

				background = WidgetFactory.createImage("pn_shop_1", this);
				background.i0(background.I() / 2, background.y() / 2, 1);
				background.f0(1);

				WidgetFactory.createLabel(title, 1, Palette.WHITE, 0.95f, background.K(1), background.M(2) - 32, 1, background.I(), background.y(), this);

				icon = WidgetFactory.createImage(imageName, this);
				icon.i0(background.K(1), background.M(1) + 50, 1);

				WidgetFactory.newLabel(Fonts.font2, description, 1, Palette.BROWN, 0.8f, background.K(1), background.M(1) - 138, 1, background.I() - 30, background.y(), this);

				progressBar = WidgetFactory.createImage("hp_bar", this);
				progressBar.f0(1);
				scene.SceneUtils.placeScaled(progressBar, 2f);
				progressBar.i0(background.K(1), background.M(1) - 90, 1);

				progressFill = WidgetFactory.createImage("hp_fill", this);

				progressFill.f0(8);
				scene.SceneUtils.placeScaled(progressFill, 2f);

				progressFill.i0(progressBar.K(1), progressBar.M(1), 1);

				updateProgressBar();

				int target = getTarget();
				// The text is the current count over the goal, so a count of 3 with a goal of 10
				// shows "3/10"; it is built once here and not refreshed.
				progressLabel = WidgetFactory.createLabel(target + "/" + goal, 1, Palette.WHITE, 1f, progressBar.K(1), progressBar.M(1), 1, progressBar.I(), progressBar.y() + 10, this);

				collectGroup = new Group();
				this.z0(collectGroup);
				collectGroup.i0(background.K(1), background.M(4), 1);
				collectGroup.f0(1);

				collectButton = WidgetFactory.createImage("btn_yellow_square", collectGroup);
				collectButton.i0(0, 0, 1);

				collectLabel = WidgetFactory.createLabel("Collect!", 1, Palette.WHITE, 0.9f, collectButton.K(1), collectButton.M(1) + 17, 1, collectButton.I(), collectButton.y(), collectGroup);

				diamondIcon = WidgetFactory.createImage("diamond_s", collectGroup);
				scene.SceneUtils.placeScaled(diamondIcon, 0.7f);
				diamondIcon.i0(collectButton.K(1) - 25, collectButton.M(1) - 15, 1);

				rewardLabel = WidgetFactory.createLabel("" + reward, 8, Palette.WHITE, 0.9f, diamondIcon.K(1), diamondIcon.M(1), 1, collectButton.I(), collectButton.y(), collectGroup);
				// The label is moved after it is created because the offset uses its own I(),
				// which can only be read once the label exists.
				rewardLabel.i0(diamondIcon.K(16) + rewardLabel.I() / 1.85f, diamondIcon.M(1), 1);

				updateButtonStates();
			}

			/**
			 * Builds three widgets on the ui layer plus a StarEffect at the panel center. Each
			 * widget's action chain ends in a lambda calling W() on that same widget, so none is
			 * kept in a field.
			 */
			private void showRewardPanel() {
				Image rewardPanel = WidgetFactory.createImage(achievementId, GameStage.getLayer(Layer.ui));
				rewardPanel.i0(GameStage.viewWidth / 2, GameStage.viewHeight / 2, 1);
				rewardPanel.l0(0f, 0f);
				rewardPanel.f0(1);
				rewardPanel.q0(Touchable.disabled);

				Label rewardAmount = WidgetFactory.createLabel("" + reward, 1, Palette.WHITE, 1.75f, rewardPanel.K(1), rewardPanel.M(4) - 30, 1, rewardPanel.I(), rewardPanel.y(), GameStage.getLayer(Layer.ui));
				rewardAmount.b0(Palette.TRANSPARENT);

				Image diamond = WidgetFactory.createImage("diamond_s", GameStage.getLayer(Layer.ui));
				scene.SceneUtils.placeScaled(diamond, 0.8f);
				diamond.i0(rewardAmount.K(8) + 35, rewardAmount.M(1) - 3, 1);
				diamond.b0(Palette.TRANSPARENT);
				diamond.q0(Touchable.disabled);

				new StarEffect("reward", rewardPanel.K(1), rewardPanel.M(1), 1.5f, false, true, GameStage.getLayer(Layer.ui));

				// The panel's chain starts after 0.2, while the amount and diamond chains start
				// after 0.7.
				rewardPanel.k(Actions.g(0.2f, Actions.E(Actions.A(1f, 1f, 1f, q3.Interpolation.j), Actions.f(0.5f), Actions.j(0.3f), Actions.y(() -> rewardPanel.W()))));
				rewardAmount.k(Actions.g(0.7f, Actions.E(Actions.h(0.35f), Actions.f(0.65f), Actions.j(0.3f), Actions.y(() -> rewardAmount.W()))));
				diamond.k(Actions.g(0.7f, Actions.E(Actions.h(0.35f), Actions.f(0.65f), Actions.j(0.3f), Actions.y(() -> diamond.W()))));
			}

			/**
			 * This is only called from updateButtonStates when the state is 1, so unclaimable
			 * cards get no listener.
			 */
			public final void onCollectTapped() {
				collectGroup.m(new ClickListener() {
					@Override
					public boolean i(InputEvent event, float x, float y, int pointer, int button) {
						if (pointer <= 0) {
							// markClaimed must run before updateButtonStates so that the recheck
							// reads 2 and takes the collected branch; collectReward then adds the
							// diamonds.
							markClaimed();
							updateButtonStates();
							collectReward();
							// The game music goes to volume 0 here, and the lambda at the end of
							// the overlay's chain in showRewardOverlay sets it back to 1.
							SoundLoader.getMusic("ms_Game").setVolume(0f);
							SoundManager.playReward();
							Analytics.instance.playButtonEffect(collectGroup);
							showRewardOverlay();
							return true;
						}
						return false;
					}
				});
			}

			// State 0: not reached, 1: ready to collect, any other: already collected
			public final void updateButtonStates() {
				// getProgress reads GameState again on each call. After a tap, markClaimed has
				// written 2, so neither 0 nor 1 matches and the else branch runs.
				if (getProgress() == 0) {
					icon.b0(Palette.grayWithAlpha(0.6f, 1f));
					collectButton.b0(Palette.grayWithAlpha(0.6f, 1f));
					collectLabel.b0(Palette.grayWithAlpha(0.6f, 1f));
					diamondIcon.b0(Palette.grayWithAlpha(0.6f, 1f));
					rewardLabel.b0(Palette.grayWithAlpha(0.6f, 1f));
				} else if (getProgress() == 1) {
					icon.b0(Palette.grayWithAlpha(1f, 1f));
					collectButton.b0(Palette.grayWithAlpha(1f, 1f));
					collectLabel.b0(Palette.grayWithAlpha(1f, 1f));
					diamondIcon.b0(Palette.grayWithAlpha(1f, 1f));
					rewardLabel.b0(Palette.grayWithAlpha(1f, 1f));
					// This attaches the collect listener at the moment the card's state is 1.
					onCollectTapped();
				} else {
					// In the collected state a tick image is added near the icon's corner and
					// r0(false) is called on the collect group and all three progress widgets.
					Actor check = WidgetFactory.createImage("tick", this);
					check.i0(icon.K(16) - 20, icon.M(4) + 20, 1);
					check.f0(1);
					check.q0(Touchable.disabled);
					icon.b0(Palette.grayWithAlpha(1f, 1f));
					collectGroup.r0(false);
					progressBar.r0(false);
					progressFill.r0(false);
					progressLabel.r0(false);
				}
			}

			/**
			 * This adds this card's reward to the diamond total and rewrites the header label
			 * through the static instance. For example, card 5 adds 500 and the label shows
			 * formatNumber of the new total.
			 */
			public final void collectReward() {
				GameState.instance.addDiamond(reward);
				AchievementScreen.instance.diamondLabel.setText(GameState.formatNumber(GameState.instance.getDiamond()));
			}

			/**
			 * Builds a view-sized bgblack image on the ui layer; its chain's last step restores
			 * the music volume and calls W() on it.
			 */
			public final void showRewardOverlay() {
				Image blackScreen = WidgetFactory.createImage("bgblack", GameStage.getLayer(Layer.ui));
				blackScreen.o0(GameStage.viewWidth, GameStage.viewHeight);
				blackScreen.i0(GameStage.viewWidth / 2, GameStage.viewHeight / 2, 1);
				blackScreen.f0(1);
				blackScreen.b0(Palette.TRANSPARENT);

				blackScreen.k(Actions.E(Actions.d(Palette.grayWithAlpha(1f, 0.8f), 0.15f), Actions.f(2.0f), Actions.j(0.25f), Actions.y(() -> {
					SoundLoader.getMusic("ms_Game").setVolume(1f);

					blackScreen.W();
				})));

				// The reward panel is built 0.25 later through runDelayed rather than straight
				// away.
				SceneUtils.runDelayed(0.25f, () -> {
					showRewardPanel();
				});
			}

			/**
			 * Returns the card's claim state from the GameState getter for its type; a type
			 * outside 0 to 27 matches no case and returns 0.
			 */
			public final int getProgress() {
				int current = 0;
				switch (type) {
					case 0:
						current = GameState.instance.getAchievement1();
						break;
					case 1:
						current = GameState.instance.getAchievement2();
						break;
					case 2:
						current = GameState.instance.getAchievement3();
						break;
					case 3:
						current = GameState.instance.getAchievement4();
						break;
					case 4:
						current = GameState.instance.getAchievement5();
						break;
					case 5:
						current = GameState.instance.getAchievement6();
						break;
					case 6:
						current = GameState.instance.getAchievement7();
						break;
					case 7:
						current = GameState.instance.getAchievement8();
						break;
					case 8:
						current = GameState.instance.getAchievement9();
						break;
					case 9:
						current = GameState.instance.getAchievement10();
						break;
					case 10:
						current = GameState.instance.getAchievement11();
						break;
					case 11:
						current = GameState.instance.getAchievement12();
						break;
					case 12:
						current = GameState.instance.getAchievement13();
						break;
					case 13:
						current = GameState.instance.getAchievement14();
						break;
					case 14:
						current = GameState.instance.getAchievement15();
						break;
					case 15:
						current = GameState.instance.getAchievement16();
						break;
					case 16:
						current = GameState.instance.getAchievement17();
						break;
					case 17:
						current = GameState.instance.getAchievement18();
						break;
					case 18:
						current = GameState.instance.getAchievement19();
						break;
					case 19:
						current = GameState.instance.getAchievement20();
						break;
					case 20:
						current = GameState.instance.getAchievement21();
						break;
					case 21:
						current = GameState.instance.getAchievement22();
						break;
					case 22:
						current = GameState.instance.getAchievement23();
						break;
					case 23:
						current = GameState.instance.getAchievement24();
						break;
					case 24:
						current = GameState.instance.getAchievement25();
						break;
					case 25:
						current = GameState.instance.getAchievement26();
						break;
					case 26:
						current = GameState.instance.getAchievement27();
						break;
					case 27:
						current = GameState.instance.getAchievement28();
						break;
				}

				return current;
			}

			/**
			 * Returns the card's current count from the matching GameState value getter; the
			 * progress bar and the "count/goal" label both use it.
			 */
			public final int getTarget() {
				int target = 0;
				switch (type) {
					case 0:
						target = GameState.instance.getAchievement1Value();
						break;
					case 1:
						target = GameState.instance.getAchievement2Value();
						break;
					case 2:
						target = GameState.instance.getAchievement3Value();
						break;
					case 3:
						target = GameState.instance.getAchievement4Value();
						break;
					case 4:
						target = GameState.instance.getAchievement5Value();
						break;
					case 5:
						target = GameState.instance.getAchievement6Value();
						break;
					case 6:
						target = GameState.instance.getAchievement7Value();
						break;
					case 7:
						target = GameState.instance.getAchievement8Value();
						break;
					case 8:
						target = GameState.instance.getAchievement9Value();
						break;
					case 9:
						target = GameState.instance.getAchievement10Value();
						break;
					case 10:
						target = GameState.instance.getAchievement11Value();
						break;
					case 11:
						target = GameState.instance.getAchievement12Value();
						break;
					case 12:
						target = GameState.instance.getAchievement13Value();
						break;
					case 13:
						target = GameState.instance.getAchievement14Value();
						break;
					case 14:
						target = GameState.instance.getAchievement15Value();
						break;
					case 15:
						target = GameState.instance.getAchievement16Value();
						break;
					case 16:
						target = GameState.instance.getAchievement17Value();
						break;
					case 17:
						target = GameState.instance.getAchievement18Value();
						break;
					case 18:
						target = GameState.instance.getAchievement19Value();
						break;
					case 19:
						target = GameState.instance.getAchievement20Value();
						break;
					case 20:
						target = GameState.instance.getAchievement21Value();
						break;
					case 21:
						target = GameState.instance.getAchievement22Value();
						break;
					case 22:
						target = GameState.instance.getAchievement23Value();
						break;
					case 23:
						target = GameState.instance.getAchievement24Value();
						break;
					case 24:
						target = GameState.instance.getAchievement25Value();
						break;
					case 25:
						target = GameState.instance.getAchievement26Value();
						break;
					case 26:
						target = GameState.instance.getAchievement27Value();
						break;
					case 27:
						target = GameState.instance.getAchievement28Value();
						break;
				}
				return target;
			}

			/**
			 * The cast makes this float division, so a count of 3 with a goal of 10 gives 0.3 for
			 * progressFill.m0. A goal of 0 gives Infinity, or NaN when the count is also 0, and
			 * throws no exception.
			 */
			public final void updateProgressBar() {
				int target = this.getTarget();
				float percent = (float) target / this.goal;
				progressFill.m0(percent);
			}

			/**
			 * Writes 2 for this card's type, which is the value that updateButtonStates treats as
			 * already collected.
			 */
			public final void markClaimed() {
				switch (type) {
					case 0:
						GameState.instance.setAchievement1(2);
						break;
					case 1:
						GameState.instance.setAchievement2(2);
						break;
					case 2:
						GameState.instance.setAchievement3(2);
						break;
					case 3:
						GameState.instance.setAchievement4(2);
						break;
					case 4:
						GameState.instance.setAchievement5(2);
						break;
					case 5:
						GameState.instance.setAchievement6(2);
						break;
					case 6:
						GameState.instance.setAchievement7(2);
						break;
					case 7:
						GameState.instance.setAchievement8(2);
						break;
					case 8:
						GameState.instance.setAchievement9(2);
						break;
					case 9:
						GameState.instance.setAchievement10(2);
						break;
					case 10:
						GameState.instance.setAchievement11(2);
						break;
					case 11:
						GameState.instance.setAchievement12(2);
						break;
					case 12:
						GameState.instance.setAchievement13(2);
						break;
					case 13:
						GameState.instance.setAchievement14(2);
						break;
					case 14:
						GameState.instance.setAchievement15(2);
						break;
					case 15:
						GameState.instance.setAchievement16(2);
						break;
					case 16:
						GameState.instance.setAchievement17(2);
						break;
					case 17:
						GameState.instance.setAchievement18(2);
						break;
					case 18:
						GameState.instance.setAchievement19(2);
						break;
					case 19:
						GameState.instance.setAchievement20(2);
						break;
					case 20:
						GameState.instance.setAchievement21(2);
						break;
					case 21:
						GameState.instance.setAchievement22(2);
						break;
					case 22:
						GameState.instance.setAchievement23(2);
						break;
					case 23:
						GameState.instance.setAchievement24(2);
						break;
					case 24:
						GameState.instance.setAchievement25(2);
						break;
					case 25:
						GameState.instance.setAchievement26(2);
						break;
					case 26:
						GameState.instance.setAchievement27(2);
						break;
					case 27:
						GameState.instance.setAchievement28(2);
						break;
				}
			}
		}
	}

	/**
	 * This is set by buildStartPanel and rewritten by collectReward on each claim.
	 */
	public Label diamondLabel;

	public Group playGroup;

	public Group coinGroup;
	public Group diamondGroup;

	public Image coinMoreButton;
	public Image diamondMoreButton;

	public Image titlePanel;

	/**
	 * Points to the most recently built screen; AchievementList and collectReward reach the screen
	 * only through this field.
	 */
	public static AchievementScreen instance;
}
