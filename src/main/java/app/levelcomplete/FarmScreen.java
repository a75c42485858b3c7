/*
 * Builds the farm screen, a popup panel that draws a level-dependent background, a board, six
 * machine slots, animals, transport and utility icons, a play button and coin, diamond and star
 * panels. initialize() creates these in a fixed order, and later steps read positions from earlier
 * ones: Board.instance, the truck before the helicopter and plane, the coin panel before the
 * diamond panel. Tapping a machine, animal or utility icon lays a dimming overlay over the screen
 * and opens a ShopScreen for that name; tapping the overlay fades it out and asks the shop to
 * close. refreshIcon() re-skins and repositions existing icons from GameState after a purchase,
 * using the slot-indexed machineImages list and the productsByIndex map filled by addMachines().
 * startGame() and restartGame() clear that shared state and fade the screen out.
 */
package app.levelcomplete;

import app.GameLauncher;
import app.ItemSpawner;
import app.LevelManager;
import app.StoreManager;

import app.booster.Board;

import analytics.Analytics;

import game.GameState;

import calmeVo.GameStage;
import calmeVo.PopupPanel;
import calmeVo.SoundManager;

import java.util.ArrayList;
import java.util.Hashtable;

import scene.Palette;
import scene.SceneUtils;
import scene.WidgetFactory;

import shop.ShopScreen;

import v3.Actor;
import v3.Group;
import v3.InputEvent;
import v3.Touchable;

import w3.Actions;

import x3.Image;
import x3.Label;

import y3.ClickListener;

/**
 * Most fields are filled once by initialize(); refreshIcon() later reads them to place re-skinned
 * icons.
 */
public class FarmScreen extends PopupPanel {
	/**
	 * Points to the most recently constructed screen; the constructor sets it before initialize(),
	 * and every shop opened from a touch receives this reference rather than the enclosing panel.
	 */
	public static FarmScreen instance;
	public Image waterPumpIcon,collectTableIcon,truckIcon,helicopterIcon, planeIcon;
	public Image machinePlace, machineProduct;
	/**
	 * Index i holds the image for machine slot i, because addMachines() appends exactly one image
	 * per slot in order 0..5; refreshIcon() depends on this pairing.
	 */
	public ArrayList<Image> machineImages = new ArrayList<>();
	public Image chickenIcon, pigIcon, cowIcon,specialChickenIcon,catIcon,vipCatIcon,dogIcon,vipDogIcon,enemyIcon,cageIcon;
	public Image eggIcon, meatIcon,milkIcon,specialEggIcon;
	/**
	 * Keyed by slot index and filled only for slots whose machine level is 0, so it holds the
	 * small product previews drawn on empty placeholders.
	 */
	public Hashtable<Integer, Image> productsByIndex = new Hashtable<>();

	// UI Panels
	public Group coinPanel;
	public Group diamondPanel;
	public Group starPanel;

	public Image coinStart, diamondStart, starStart;
	public Image coinMoreButton, diamondMoreButton;
	public Label coinLabel, diamondLabel, messageLabel;
	/**
	 * Replaced with a new image on every machine or animal touch; hideOverlay() and its listener
	 * act on whatever this field holds when they run.
	 */
	public Image overlay;

	/**
	 * Sets the static instance first so any code reached from initialize() that reads
	 * FarmScreen.instance sees this object.
	 */
	public FarmScreen() {
		instance = this;
		initialize();
	}

	/**
	 * Static entry used by the anonymous touch listeners to post a message on a given screen.
	 */
	public static void showMessageOn(FarmScreen sc, String message) {
		sc.showMessage(message);
	}

	/**
	 * Nulling the field reopens showMessage(), which ignores new messages while a label is still
	 * showing.
	 */
	private void clearMessage() {
		messageLabel.remove();
        messageLabel = null;
	}

	/**
	 * Runs at the end of startGame()'s fade: hides this panel and constructs a LevelMapScreen with
	 * false.
	 */
	private void openMainMenu() {
		hide();
		new LevelMapScreen(false);
	}

	/**
	 * Runs at the end of restartGame()'s fade and only hides the panel, with no new screen
	 * constructed.
	 */
	private void returnToMenu() {
		hide();
	}

	/**
	 * Places the chicken and egg, then picks the unlocked or locked art for each other animal from
	 * the level and purchase flags in GameState. Product icons (meat, milk, special egg) are
	 * created only in the unlocked or bought branches, so those fields stay null otherwise. Locked
	 * pig, cow and enemy get addLockedTouch; the special chicken, cat, VIP cat, dog, VIP dog and
	 * cage get addMachineTouch whether bought or not.
	 */
	public final void addAnimalIcons() {
		// Chicken
		chickenIcon = WidgetFactory.createImage("icon_chicken_1", this);
		SceneUtils.placeScaled(chickenIcon, 0.55f);
		chickenIcon.setPosition(panelWidth / 2 - 100, Board.instance.getTopEdgeMiddle() + Board.instance.getTileY(), 1);

		// Egg under chicken
		eggIcon = WidgetFactory.createImage("egg", this);
		SceneUtils.placeScaled(eggIcon, 0.45f);
		eggIcon.setPosition(chickenIcon.getX(8) + 20f, chickenIcon.getY(4) + 15f, 1);

		// Pig (locked if level < 4)
		if (GameState.instance.getLevel() >= 4) {
			pigIcon = WidgetFactory.createImage("icon_pig_1", this);
			SceneUtils.placeScaled(pigIcon, 0.6f);
			pigIcon.setPosition(panelWidth / 2 + 70, Board.instance.getTopEdgeMiddle() + Board.instance.getTileY(), 1);
			pigIcon.setScaleX(-1);
			pigIcon.setOrigin(1);

			// Add meat icon under pig
			meatIcon = WidgetFactory.createImage("meat", this);
			SceneUtils.placeScaled(meatIcon, 0.45f);
			meatIcon.setPosition(pigIcon.getX(16) -10f, pigIcon.getY(4) + 10f, 1);
		} else {
			// Locked pig
			pigIcon = WidgetFactory.createImage("icon_pig_2", this);
			SceneUtils.placeScaled(pigIcon, 0.6f);

			pigIcon.setPosition(panelWidth / 2 + 70, Board.instance.getTopEdgeMiddle() + Board.instance.getTileY(), 1);
			pigIcon.setScaleX(-1);
			pigIcon.setOrigin(1);

			addLockedTouch(pigIcon, "pig");
		}

		// Cow (locked if level < 43)
		if (GameState.instance.getLevel() >= 43) {
			cowIcon = WidgetFactory.createImage("icon_cow_1", this);
			SceneUtils.placeScaled(cowIcon, 0.7f);
			cowIcon.setPosition(Board.instance.getLeftEdge() + 90, Board.instance.getBottomEdge() + Board.instance.getTileY() * 1.25f, 1);

			// Add milk icon under cow
			milkIcon = WidgetFactory.createImage("milk", this);
			SceneUtils.placeScaled(milkIcon, 0.45f);
			milkIcon.setPosition(cowIcon.getX(16) - 10f, cowIcon.getY(4) + 30f, 1);
		} else {
			// Locked cow
			cowIcon = WidgetFactory.createImage("icon_cow_2", this);
			SceneUtils.placeScaled(cowIcon, 0.6f);
			cowIcon.setPosition(Board.instance.getLeftEdge() + 90, Board.instance.getBottomEdge() + Board.instance.getTileY() * 1.25f, 1);
			addLockedTouch(cowIcon, "cow");
		}

		// Special Chicken (if bought)
		if (GameState.instance.getSpecialChickenBuy() == 1) {
			specialChickenIcon = WidgetFactory.createImage("icon_special_chicken", this);
			SceneUtils.placeScaled(specialChickenIcon, 0.55f);
			specialChickenIcon.setPosition(panelWidth / 2, Board.instance.getBottomEdge() + Board.instance.getTileY(), 1);
			specialChickenIcon.setScaleX(-1);
			specialChickenIcon.setOrigin(1);

			// Special Egg under Special Chicken
			specialEggIcon = WidgetFactory.createImage("special_egg", this);
			SceneUtils.placeScaled(specialEggIcon, 0.45f);
			specialEggIcon.setPosition(specialChickenIcon.getX(16) -15f, specialChickenIcon.getY(4) + 25f, 1);
		} else {
			specialChickenIcon = WidgetFactory.createImage("icon_chicken_2", this);
			SceneUtils.placeScaled(specialChickenIcon, 0.6f);

			specialChickenIcon.setPosition(panelWidth / 2, Board.instance.getBottomEdge() + Board.instance.getTileY(), 1);
			specialChickenIcon.setScaleX(-1);
			specialChickenIcon.setOrigin(1);
		}

		// Registered outside the if/else, so tapping the special chicken opens its shop in either
		// state.
		addMachineTouch(specialChickenIcon, "special_chicken");

		// Cat, VIP cat, dog and VIP dog follow the same pattern: bought flag 1 selects the full
		// art, anything else the alternate art, at the same position either way.
		if(GameState.instance.getCatBuy() == 1){
			catIcon = WidgetFactory.createImage("icon_cat", this);
			SceneUtils.placeScaled(catIcon, 0.6f);
			catIcon.setPosition(panelWidth / 2 + 90, Board.instance.getTopEdge() + Board.instance.getTileY() / 2.5f, 1);

		}else {
			catIcon = WidgetFactory.createImage("icon_cat_1", this);
			SceneUtils.placeScaled(catIcon, 0.6f);

			catIcon.setPosition(panelWidth / 2 + 90, Board.instance.getTopEdge() + Board.instance.getTileY() / 2.5f, 1);
		}
		addMachineTouch(catIcon, "cat");

		if(GameState.instance.getVipCatBuy() == 1){
			vipCatIcon = WidgetFactory.createImage("icon_vip_cat", this);
			SceneUtils.placeScaled(vipCatIcon, 0.6f);

			vipCatIcon.setPosition(Board.instance.getRightEdge() - 75, Board.instance.getBottomEdge() + Board.instance.getTileY() * 1.5f, 1);
			vipCatIcon.setScaleX(-1);
			vipCatIcon.setOrigin(1);
		}else {
			vipCatIcon = WidgetFactory.createImage("icon_vip_cat_1", this);
			SceneUtils.placeScaled(vipCatIcon, 0.6f);

			vipCatIcon.setPosition(Board.instance.getRightEdge() - 75, Board.instance.getBottomEdge() + Board.instance.getTileY() * 1.5f, 1);
			vipCatIcon.setScaleX(-1);
			vipCatIcon.setOrigin(1);

		}
		addMachineTouch(vipCatIcon, "vip_cat");

		if(GameState.instance.getDogBuy() == 1){
			dogIcon = WidgetFactory.createImage("icon_dog", this);
			SceneUtils.placeScaled(dogIcon, 0.6f);

			dogIcon.setPosition(Board.instance.getLeftEdge() + 65, Board.instance.getTopEdgeMiddle() + Board.instance.getTileY() * 1.5f, 1);

		}else {
			dogIcon = WidgetFactory.createImage("icon_dog_1", this);
			SceneUtils.placeScaled(dogIcon, 0.6f);
			dogIcon.setPosition(Board.instance.getLeftEdge() + 65, Board.instance.getTopEdgeMiddle() + Board.instance.getTileY() * 1.5f, 1);

		}
		addMachineTouch(dogIcon, "dog");

		if(GameState.instance.getVipDogBuy() == 1){
			vipDogIcon = WidgetFactory.createImage("icon_vip_dog", this);
			SceneUtils.placeScaled(vipDogIcon, 0.6f);
			vipDogIcon.setPosition(Board.instance.getRightEdge()-30, Board.instance.getTopEdgeMiddle() + Board.instance.getTileY(), 1);
			vipDogIcon.setScaleX(-1);
			vipDogIcon.setOrigin(1);
		}else {
			vipDogIcon = WidgetFactory.createImage("icon_vip_dog_1", this);
			SceneUtils.placeScaled(vipDogIcon, 0.6f);
			vipDogIcon.setPosition(Board.instance.getRightEdge()-30, Board.instance.getTopEdgeMiddle() + Board.instance.getTileY(), 1);
			vipDogIcon.setScaleX(-1);
			vipDogIcon.setOrigin(1);

		}
		addMachineTouch(vipDogIcon, "vip_dog");

		// The enemy and cage appear from level 3; below that the enemy is drawn higher (no tile
		// offset) and is locked, and cageIcon stays null.
		if(GameState.instance.getLevel() >= 3){
			enemyIcon =WidgetFactory.createImage("icon_enemy_3", this);
			SceneUtils.placeScaled(enemyIcon, 0.6f);

			enemyIcon.setPosition(panelWidth / 2 - 100, Board.instance.getTopEdge() + Board.instance.getTileY() / 2f, 1);
			enemyIcon.setScaleX(-1);
			enemyIcon.setOrigin(1);

			String cageName = "";
			// With neither premium cage bought, the cage level selects the art: 1 gives "cage_3",
			// 2 "cage1_2", 3 "cage2_1"; any other value leaves the empty name.
			if(GameState.instance.getTrapCageBuy() == 0 && GameState.instance.getStoutCageBuy() == 0) {
				switch (GameState.instance.getCage()) {
					case 1:
						cageName = "cage_3";
						break;
					case 2:
						cageName = "cage1_2";
						break;
					case 3:
						cageName = "cage2_1";
						break;
				}
			}else {
				// Both checks run in order, so when both premium cages are bought the stout cage
				// art wins over the trap cage.
				if (GameState.instance.getTrapCageBuy() == 1) {
					cageName = "trap_cage";
				}
				if (GameState.instance.getStoutCageBuy() == 1) {
					cageName = "stout_cage";
				}
			}
			// The cage is centred on the enemy icon so it draws over it, and taps on it open the
			// cage shop.
			cageIcon = WidgetFactory.createImage(cageName, this);
			SceneUtils.placeScaled(cageIcon, 1f);

			cageIcon.setPosition(enemyIcon.getX(1), enemyIcon.getY(1), 1);
			addMachineTouch(cageIcon, "cage");
		}else{
			enemyIcon =WidgetFactory.createImage("icon_enemy_4", this);
			SceneUtils.placeScaled(enemyIcon, 0.6f);

			enemyIcon.setPosition(panelWidth / 2 - 100, Board.instance.getTopEdge(), 1);
			enemyIcon.setScaleX(-1);
			enemyIcon.setOrigin(1);
			addLockedTouch(enemyIcon, "enemy");

		}

	}

	/**
	 * Chooses the background by level: 80 and above "bg_2", 40 to 79 "bg_1", 0 to 39 "bg"; a
	 * negative level leaves the name empty.
	 */
	public final void addBackground() {
		int level = GameState.instance.getLevel();

		String bgName = "";

		if (level >= 80) {
			bgName = "bg_2";
		} else if (level >= 40 && level < 80) {
			bgName = "bg_1";
		} else if (level >= 0 && level < 40) {
			bgName = "bg";
		}

		// frame is inherited from PopupPanel and is stretched to the full panel size.
		frame = WidgetFactory.createImage(bgName, this);

		frame.setSize(panelWidth, panelHeight);
		frame.setPosition(panelWidth / 2, panelHeight / 2, 1);
		// Disabling touch lets taps pass through the full-screen background to the icons above it.
		frame.setTouchable(Touchable.disabled);
		frame.setOrigin(1);

		// Starting fully transparent, the frame fades in over 0.35 s; toBack() keeps it behind
		// actors already added, such as the board.
		frame.setColor(Palette.TRANSPARENT);
		frame.toBack();

		frame.addAction(Actions.fadeIn(0.35f));
	}

	/**
	 * Builds the play button as a group so the yellow button and its icon scale and receive taps
	 * together; the group sits near the lower-left corner at (60, 60).
	 */
	public final void addPlayButton() {
		Group group = new Group();
		addActor(group);

		Actor playButton = WidgetFactory.createImage("btn_yellow", group);
		SceneUtils.placeScaled(playButton, 0.75f);
		playButton.setPosition(0, 0, 1);

		Actor playIcon = WidgetFactory.createImage("icon_play", group);
		SceneUtils.placeScaled(playIcon, 0.75f);
		// Negative X scale mirrors the play icon; the small -3 offset shifts it within the button.
		playIcon.setScaleX(-1);
		playIcon.setPosition(-3, 0, 1);
		playIcon.setOrigin(1);

		group.setPosition(60, 60, 1);
		group.setOrigin(1);
		group.toFront();
		// The listener is on the group, so a tap on either child starts the game.
		addPlayTouch(group);
		
	}

	/**
	 * Delegates to the ItemSpawner singleton to add drops onto this panel.
	 */
	public final void initExtras() {
		ItemSpawner.instance.spawnDrops(this);
	}

	/**
	 * The order matters: addHud() creates the Board that machine and animal placement reads
	 * through Board.instance, addTruck() must run before addHelicopter() and addPlane() because
	 * their positions use truckIcon and helicopterIcon, and addCoinPanel() must precede
	 * addDiamondPanel(), which positions itself 80 units below the coin panel.
	 */
	public void initialize() {
		GameLauncher.instance.isLoaded = true;

		addBackground();

		addHud();

		addMachines();

		addAnimalIcons();

		addWaterPump();

		addCollectTable();

		addTruck();

		addHelicopter();

		addPlane();

		initExtras();

		addPlayButton();

		// The three panels are added after the play button, so they sit above it in drawing order.
		addCoinPanel(this);

		addDiamondPanel(this);

		addStarPanel(this);
	}


	/**
	 * Helicopter art is "helicopter_1" until bought; it is placed to the right of the truck by 1.5
	 * helicopter widths at the truck's height, e.g. truck x 560 and width 100 give x 710.
	 */
	public final void addHelicopter() {
		helicopterIcon =WidgetFactory.createImage(GameState.instance.getHelicopterBuy() == 0 ? "helicopter_1" : "helicopter", this);
		SceneUtils.placeScaled(helicopterIcon, 0.55f);
		helicopterIcon.setPosition(truckIcon.getX(1) + helicopterIcon.getWidth() * 1.5f, truckIcon.getY(1),1);
		helicopterIcon.setOrigin(1);
		// Registers the "truck" name, so a tap opens the truck shop.
		addMachineTouch(helicopterIcon, "truck");
	}

	/**
	 * Creates one image per machine slot 0..5: even slots are on the left of the board and odd
	 * slots on the right, in three rows (top edge, top middle, bottom edge). A slot with level 0
	 * gets a placeholder plus a small preview of its product; a placed machine gets art named from
	 * its level. Each pass appends to machineImages so list index equals slot index.
	 */
	public void addMachines() {
		for (int i = 0; i < 6; i++) {
			boolean leftSide = (i % 2 == 0);

			// Level 0 means no machine yet, so an empty placeholder is shown.
			if (getMachineCount(i) == 0) {
				// --- Machine Place ---
				machinePlace = WidgetFactory.createImage("machine_place", this);
				SceneUtils.placeScaled(machinePlace, 0.65f);

				// --- Machine Product ---
				machineProduct = WidgetFactory.createImage(getProductName(i), this);
				SceneUtils.placeScaled(machineProduct, 0.3f);
				// Touch is disabled on the preview so taps fall through to the placeholder beneath
				// it, which carries the shop listener.
				machineProduct.setTouchable(Touchable.disabled);

				// Flip for right side
				if (!leftSide) {
					machineProduct.setScaleX(-1);
					machinePlace.setScaleX(-1);
				} else {
					machineProduct.setScaleX(1);
					machinePlace.setScaleX(1);
				}

				// Positioning
				switch (i) {
					case 0: // Doughmixer
						machinePlace.setPosition(Board.instance.getLeftEdge() - 120 + 15, Board.instance.getTopEdge() + Board.instance.getTileY() / 2f, 1);
						machineProduct.setPosition(Board.instance.getLeftEdge() - 120 + 20, Board.instance.getTopEdge() + Board.instance.getTileY() / 2f + 8, 1);
						// Storing the preview by slot lets refreshIcon() remove it once that
						// machine is placed.
						productsByIndex.put(0, machineProduct);
						break;
					case 1: // Bakery
						machinePlace.setPosition(Board.instance.getRightEdge() + 120 - 15, Board.instance.getTopEdge() + Board.instance.getTileY() / 2f, 1);
						machineProduct.setPosition(Board.instance.getRightEdge() + 120 - 20, Board.instance.getTopEdge() + Board.instance.getTileY() / 2f + 8, 1);
						productsByIndex.put(1, machineProduct);
						break;
					case 2: // Butcher
						machinePlace.setPosition(Board.instance.getLeftEdge() - 120 + 15, Board.instance.getTopEdgeMiddle() + Board.instance.getTileY() / 2f, 1);
						machineProduct.setPosition(Board.instance.getLeftEdge() - 120 + 20, Board.instance.getTopEdgeMiddle() + Board.instance.getTileY() / 2f + 8, 1);
						productsByIndex.put(2, machineProduct);
						break;
					case 3: // Barbeque
						machinePlace.setPosition(Board.instance.getRightEdge() + 120 - 15, Board.instance.getTopEdgeMiddle() + Board.instance.getTileY() / 2f, 1);
						machineProduct.setPosition(Board.instance.getRightEdge() + 120 - 20, Board.instance.getTopEdgeMiddle() + Board.instance.getTileY() / 2f + 8, 1);
						productsByIndex.put(3, machineProduct);
						break;
					case 4: // Creamery
						machinePlace.setPosition(Board.instance.getLeftEdge() - 120 + 15, Board.instance.getBottomEdge() + Board.instance.getTileY() / 2f, 1);
						machineProduct.setPosition(Board.instance.getLeftEdge() - 120 + 20, Board.instance.getBottomEdge() + Board.instance.getTileY() / 2f + 8, 1);
						productsByIndex.put(4, machineProduct);
						break;
					case 5: // Cheesery
						machinePlace.setPosition(Board.instance.getRightEdge() + 120 - 15, Board.instance.getBottomEdge() + Board.instance.getTileY() / 2f, 1);
						machineProduct.setPosition(Board.instance.getRightEdge() + 120 - 20, Board.instance.getBottomEdge() + Board.instance.getTileY() / 2f + 8, 1);
						productsByIndex.put(5, machineProduct);
						break;
				}

				machinePlace.setOrigin(1);
				machineProduct.setOrigin(1);

				// Tapping a placeholder opens the shop for that slot's machine so it can be
				// bought.
				addMachineTouch(machinePlace, getMachineName(i));

			} else {
				// Machine unlocked
				if (getMachineCount(i) > 1)
					machinePlace = WidgetFactory.createImage(getMachineName(i) + "_img_" + (getMachineCount(i)-1), this);
				else
					machinePlace = WidgetFactory.createImage(getMachineName(i) + "_img", this);

				// Placed machines use the fixed getIconScale() of 0.75, negated on the right to
				// mirror; they sit 25 units nearer the board than the column edge and 10, 25 or 35
				// units higher per row than the placeholder row.
				if (leftSide) {
					machinePlace.setScaleX(getIconScale());
					machinePlace.setScaleY(getIconScale());
					switch (i) {
						case 0: // Doughmixer
							machinePlace.setPosition(Board.instance.getLeftEdge() - 120 + 25, Board.instance.getTopEdge() + Board.instance.getTileY() / 2f + 10, 1);
							break;
						case 2: // Butcher
							machinePlace.setPosition(Board.instance.getLeftEdge() - 120 + 25, Board.instance.getTopEdgeMiddle() + Board.instance.getTileY() / 2f + 25, 1);
							break;
						case 4: // Creamery
							machinePlace.setPosition(Board.instance.getLeftEdge() - 120 + 25, Board.instance.getBottomEdge() + Board.instance.getTileY() / 2f + 35, 1);
							break;
					}
				} else {
					machinePlace.setScaleX(-getIconScale());
					machinePlace.setScaleY(getIconScale());
					switch (i) {
						case 1: // Bakery
							machinePlace.setPosition(Board.instance.getRightEdge() + 120 - 25, Board.instance.getTopEdge() + Board.instance.getTileY() / 2f + 10, 1);
							break;
						case 3: // Barbeque
							machinePlace.setPosition(Board.instance.getRightEdge() + 120 - 25, Board.instance.getTopEdgeMiddle() + Board.instance.getTileY() / 2f + 25, 1);
							break;
						case 5: // Cheesery
							machinePlace.setPosition(Board.instance.getRightEdge() + 120 - 25, Board.instance.getBottomEdge() + Board.instance.getTileY() / 2f + 35, 1);
							break;
					}
				}

				machinePlace.setOrigin(1);
				addMachineTouch(machinePlace, getMachineName(i));
			}

			// Appended in both branches, keeping one entry per slot.
			machineImages.add(machinePlace);
		}
	}



	/**
	 * Constructs the board for this panel; later steps reach it only through Board.instance.
	 */
	public final void addHud() {
		new Board(this);
	}

	/**
	 * Plane art is "plane_1" until bought; it sits 1.5 plane widths right of the helicopter at the
	 * truck's height, so addHelicopter() must run first.
	 */
	public final void addPlane() {
		planeIcon =WidgetFactory.createImage(GameState.instance.getPlaneBuy() == 0 ? "plane_1" : "plane", this);
		SceneUtils.placeScaled(planeIcon, 0.55f);
		planeIcon.setPosition(helicopterIcon.getX(1) + planeIcon.getWidth() * 1.5f, truckIcon.getY(1),1);
		planeIcon.setOrigin(1);
		// Like the helicopter, the plane registers "truck" and opens the truck shop.
		addMachineTouch(planeIcon, "truck");
	}

	/**
	 * The truck art is "turbotruck" once bought; otherwise level n above 1 picks "truck_(n-1)",
	 * e.g. level 3 gives "truck_2", and level 1 or less gives "truck".
	 */
	public final void addTruck() {
		truckIcon =WidgetFactory.createImage(GameState.instance.getTurboTruckBuy() == 0 ? GameState.instance.getTruckLevel() > 1 ? "truck_" + (GameState.instance.getTruckLevel() - 1) : "truck" : "turbotruck", this);
		SceneUtils.placeScaled(truckIcon, 0.55f);
		// Placed 1.3 truck widths right of the collect table's x, e.g. panel width 720 and truck
		// width 200 give 300 + 260 = 560, at y 80.
		truckIcon.setPosition(panelWidth / 2 - 60 + truckIcon.getWidth() * 1.3f, 80,1);
		truckIcon.setOrigin(1);
		addMachineTouch(truckIcon, "truck");
	}

	public final void addCollectTable() {
		// Same selection pattern as the truck: VIP warehouse art when bought, else
		// "collecttable_(level-1)" for levels above 1, else "collecttable".
		collectTableIcon =WidgetFactory.createImage(GameState.instance.getVipWarehouseBuy() == 0 ? GameState.instance.getWarehouseLevel() > 1 ? "collecttable_" + (GameState.instance.getWarehouseLevel() - 1) : "collecttable" : "vip_collecttable", this);
		SceneUtils.placeScaled(collectTableIcon, 0.65f);
		collectTableIcon.setPosition(panelWidth / 2 - 60, 85,1);
		collectTableIcon.setOrigin(1);
		addMachineTouch(collectTableIcon, "collecttable");
	}

	/**
	 * Places the water pump near the top of the panel and routes its taps to the water pump shop.
	 */
	public final void addWaterPump() {

		String waterPumpToUse = "";
		// With neither premium pump bought, the pump level picks the art, e.g. level 2 gives
		// "waterpump_1".
		if(GameState.instance.getAutoWaterpumpBuy()== 0 && GameState.instance.getVipWaterpumpBuy() == 0) waterPumpToUse = GameState.instance.getWaterpumpLevel() > 1 ? "waterpump_" + (GameState.instance.getWaterpumpLevel() - 1) : "waterpump";
		else{
			waterPumpToUse = GameState.instance.getAutoWaterpumpBuy() == 1 ? "auto_waterpump" : "";
			// Evaluated after the auto pump check, so the VIP pump art wins when both are bought.
			waterPumpToUse = GameState.instance.getVipWaterpumpBuy() == 1 ? "vip_waterpump" : waterPumpToUse;
		}

		waterPumpIcon = WidgetFactory.createImage(waterPumpToUse, this);
		SceneUtils.placeScaled(waterPumpIcon, 0.75f);
		waterPumpIcon.setPosition(panelWidth / 2 + 60, panelHeight - 110,1);
		waterPumpIcon.setOrigin(1);

		addMachineTouch(waterPumpIcon, "waterpump");
	}

	/**
	 * Attaches a tap handler to a locked icon that plays a click and shows a fixed unlock message
	 * for "pig", "cow" or "enemy"; any other name just plays the click.
	 */
	public final void addLockedTouch(Image btn, String animalName) {
		btn.addListener(new ClickListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				// pointer 0 is the first touch; touches from further fingers return false and are
				// not handled.
				if (pointer <= 0) {
					SoundManager.playClick();
					switch (animalName) {
						case "pig":
							showMessageOn(FarmScreen.this,"Unlock at level 5!");
							break;
						case "cow":
							showMessageOn(FarmScreen.this,"Unlock at level 44!");
							break;
						case "enemy":
							showMessageOn(FarmScreen.this,"Unlock at level 4!");
							break;
					}
					return true;
				}
				return false;
			}
		});
	}
	/**
	 * Starts the game on the first pointer's touch, after a click sound and a play-button effect
	 * from Analytics.
	 */
	public final void addPlayTouch(Group playActor) {
		playActor.addListener(new ClickListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				if (pointer <= 0) {
					SoundManager.playClick();
					Analytics.instance.playButtonEffect(playActor);

					startGame();
					return true;
				}
				return false;
			}
		});
	}

	/**
	 * Despite its name, this only adds a tap listener to the current overlay; addMachineTouch()
	 * calls it right after creating each new overlay.
	 */
	public void hideOverlay() {
		overlay.addListener(new ClickListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				if (pointer <= 0) {
					SoundManager.playClick();
					overlay.clearActions();
					// Fades the overlay out over 0.375 s and removes it only after the fade, so
					// the dimming disappears smoothly; clearActions() stops the fade-in if it is
					// still running.
					overlay.addAction(Actions.sequence(Actions.fadeOut(0.375f), Actions.run(this::removeOverlay)));
					// The shop is closed only if one exists, through its static instance.
					if(ShopScreen.instance!=null)ShopScreen.instance.closeAfterDelay();
					return true;
				}
				return false;
			}
			
			// Disabling touch before removal stops the fading overlay from catching further taps.
			private void removeOverlay() {
				overlay.setTouchable(Touchable.disabled);
				overlay.remove();
			}
		});
	}

	/**
	 * Shows a white message that rises from 100 units below the view centre to the centre in 0.15
	 * s, holds 0.35 s and fades over 0.15 s, about 0.65 s in all.
	 */
	public final void showMessage(String message) {
		// Only one message at a time: calls made while a label is showing are dropped, not queued.
		if (messageLabel != null) return;

		messageLabel = WidgetFactory.createLabel(message,1, Palette.WHITE,1.15f,
				GameStage.viewWidth / 2, GameStage.viewHeight / 2 - 100, 1, GameStage.viewWidth, GameStage.viewHeight / 2, GameStage.getLayer(GameStage.Layer.ui));
		// The label cannot take touches, so it never blocks taps on the screen beneath.
		messageLabel.setTouchable(Touchable.disabled);

		messageLabel.addAction(Actions.sequence(
				Actions.moveToAligned(messageLabel.getX(1), GameStage.viewHeight / 2, 1, 0.15f),
				Actions.delay( 0.35f),
				Actions.fadeOut(0.15f),
				Actions.run(this::clearMessage)
		));
	}

	/**
	 * On the first pointer's tap, dims the screen with a new overlay that fades to 80% alpha over
	 * 0.15 s, wires it for dismissal, then opens a ShopScreen for the given name.
	 */
	public final void addMachineTouch(Image btn, String machineName) {
		btn.addListener(new ClickListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				if (pointer <= 0) {
					SoundManager.playClick();
					overlay = WidgetFactory.createImage("bgblack", FarmScreen.this);
					overlay.setSize(GameStage.viewWidth,GameStage.viewHeight);
					overlay.setPosition(GameStage.viewWidth / 2, GameStage.viewHeight / 2, 1);
					overlay.setColor(Palette.TRANSPARENT);
					overlay.addAction(Actions.color(Palette.grayWithAlpha(1f, 0.8f), 0.15f));
					// Must follow the overlay's creation because the listener is attached to the
					// overlay field as it stands at this call.
					hideOverlay();

					// Both groups construct the shop the same way; a name in neither group still
					// gets the overlay but no shop.
					switch (machineName) {
						case "barbeque":
						case "bakery":
						case "butcher":
						case "doughmixer":
						case "cheesery":
						case "creamery":
							new ShopScreen(machineName, FarmScreen.instance);
							break;


						case "waterpump":
						case "truck":
						case "cage":
						case "cat":
						case "vip_cat":
						case "dog":
						case "vip_dog":
						case "special_chicken":
						case "collecttable":
							new ShopScreen(machineName, FarmScreen.instance);
							break;
					}
					return true;
				}
				return false;
			}
		});
	}

	/**
	 * Re-skins and repositions an icon from current GameState after a change, selected by type.
	 * For the six machine types targetIcon must be null; the method then walks every slot in
	 * machineImages. Other types act on the given icon and repeat the art choice and placement of
	 * its add method. An unknown type does nothing.
	 */
	public void refreshIcon(Image targetIcon, String type) {
		switch (type) {
			// Processing machines
			case "barbeque":
			case "bakery":
			case "butcher":
			case "doughmixer":
			case "cheesery":
			case "creamery":
				// A non-null icon with a machine type skips the whole refresh.
				if(targetIcon == null) {
					for (int i = 0; i < machineImages.size(); i++) {
						boolean leftSide = (i % 2 == 0);

						// Slots still at level 0 are left unchanged, keeping their placeholder and
						// preview.
						if (getMachineCount(i) != 0) {
							if (getMachineCount(i) > 1)
								SceneUtils.placeLabel(machineImages.get(i), getMachineName(i) + "_img_" + (getMachineCount(i) - 1));
							else {
								// Level exactly 1 uses the plain "_img" art, e.g. "bakery_img".
								SceneUtils.placeLabel(machineImages.get(i), getMachineName(i) + "_img");
								// When a slot reaches level 1, its leftover product image is removed.
								if (productsByIndex.size() > 0) {
									// Only slots that had a placeholder at build time have a
									// preview entry.
									if (productsByIndex.containsKey(i))
										productsByIndex.get(i).remove();
								}
							}

							if (leftSide) {
								machineImages.get(i).setScaleX(getIconScale());
								machineImages.get(i).setScaleY(getIconScale());
								switch (i) {
									case 0: // Doughmixer
										machineImages.get(i).setPosition(Board.instance.getLeftEdge() - 120 + 25, Board.instance.getTopEdge() + Board.instance.getTileY() / 2f + 10, 1);
										break;
									case 2: // Butcher
										machineImages.get(i).setPosition(Board.instance.getLeftEdge() - 120 + 25, Board.instance.getTopEdgeMiddle() + Board.instance.getTileY() / 2f + 25, 1);
										break;
									case 4: // Creamery
										machineImages.get(i).setPosition(Board.instance.getLeftEdge() - 120 + 25, Board.instance.getBottomEdge() + Board.instance.getTileY() / 2f + 35, 1);
										break;
								}
							} else {
								machineImages.get(i).setScaleX(-getIconScale());
								machineImages.get(i).setScaleY(getIconScale());
								switch (i) {
									case 1: // Bakery
										machineImages.get(i).setPosition(Board.instance.getRightEdge() + 120 - 25, Board.instance.getTopEdge() + Board.instance.getTileY() / 2f + 10, 1);
										break;
									case 3: // Barbeque
										machineImages.get(i).setPosition(Board.instance.getRightEdge() + 120 - 25, Board.instance.getTopEdgeMiddle() + Board.instance.getTileY() / 2f + 25, 1);
										break;
									case 5: // Cheesery
										machineImages.get(i).setPosition(Board.instance.getRightEdge() + 120 - 25, Board.instance.getBottomEdge() + Board.instance.getTileY() / 2f + 35, 1);
										break;
								}
							}
							machineImages.get(i).setOrigin(1);
						}
					}
				}
				break;
			// Truck management
			case "truck":
				// Same truck art rules as addTruck(); the x position uses the truckIcon field's
				// width, so the icon must be that field for the spacing to match.
				String truckToUse = "";
				if(GameState.instance.getTurboTruckBuy()== 0) truckToUse = GameState.instance.getTruckLevel() > 1 ? "truck_" + (GameState.instance.getTruckLevel() - 1) : "truck";
				else{
					truckToUse = "turbotruck";
				}

				SceneUtils.placeLabel(targetIcon, truckToUse);
				SceneUtils.placeScaled(targetIcon, 0.55f);
				targetIcon.setPosition(panelWidth / 2 - 60 + truckIcon.getWidth() * 1.3f, 80,1);
				targetIcon.setOrigin(1);
				break;

			// Waterpump
			case "waterpump":
				// Mirrors addWaterPump(): when both premium pumps are bought, the VIP assignment
				// overrides the auto pump one.
				String waterPumpToUse = "";
				if(GameState.instance.getAutoWaterpumpBuy()== 0 && GameState.instance.getVipWaterpumpBuy() == 0) waterPumpToUse = GameState.instance.getWaterpumpLevel() > 1 ? "waterpump_" + (GameState.instance.getWaterpumpLevel() - 1) : "waterpump";
				else{
					waterPumpToUse = GameState.instance.getAutoWaterpumpBuy() == 1 ? "auto_waterpump" : type;
					waterPumpToUse = GameState.instance.getVipWaterpumpBuy() == 1 ? "vip_waterpump" : waterPumpToUse;
				}

				SceneUtils.placeLabel(targetIcon, waterPumpToUse);
				SceneUtils.placeScaled(targetIcon, 0.75f);
				targetIcon.setPosition(panelWidth / 2 + 60, panelHeight - 110,1);

				targetIcon.setOrigin(1);
				break;

			// Art name is "icon_" plus the type, e.g. "vip_cat" gives "icon_vip_cat"; every animal
			// here is set to scale 0.6, and positions match addAnimalIcons().
			case "special_chicken":
			case "cat":
			case "dog":
			case "vip_cat":
			case "vip_dog":
				SceneUtils.placeLabel(targetIcon, "icon_" + type );
				SceneUtils.placeScaled(targetIcon, 0.6f);

				switch (type) {
					case "special_chicken":
						targetIcon.setPosition(panelWidth / 2, Board.instance.getBottomEdge() + Board.instance.getTileY(), 1);
						targetIcon.setScaleX(-1);
						targetIcon.setOrigin(1);
						break;
					case "cat":
						targetIcon.setPosition(panelWidth / 2 + 90, Board.instance.getTopEdge() + Board.instance.getTileY() / 2.5f, 1);
						break;
					case "dog":
						targetIcon.setPosition(Board.instance.getLeftEdge() + 65, Board.instance.getTopEdgeMiddle() + Board.instance.getTileY() * 1.5f, 1);
						break;

					case "vip_cat":
						targetIcon.setPosition(Board.instance.getRightEdge() - 75, Board.instance.getBottomEdge() + Board.instance.getTileY() * 1.5f, 1);
						targetIcon.setScaleX(-1);
						targetIcon.setOrigin(1);
						break;
					case "vip_dog":
						targetIcon.setPosition(Board.instance.getRightEdge() - 30, Board.instance.getTopEdgeMiddle() + Board.instance.getTileY(), 1);
						targetIcon.setScaleX(-1);
						targetIcon.setOrigin(1);
						break;
				}
				break;

			case "collecttable":
				String collectTableToUse = "";
				if(GameState.instance.getVipWarehouseBuy()== 0) collectTableToUse = GameState.instance.getWarehouseLevel() > 1 ? "collecttable_" + (GameState.instance.getWarehouseLevel() - 1) : "collecttable";
				else{
					collectTableToUse = "vip_collecttable";
				}

				SceneUtils.placeLabel(targetIcon, collectTableToUse);
				SceneUtils.placeScaled(targetIcon, 0.65f);
				targetIcon.setPosition(panelWidth / 2 - 60, 85,1);
				targetIcon.setOrigin(1);
				break;

			// Helicopter and plane spacing use the helicopterIcon and planeIcon fields' widths and
			// truckIcon's position, so addTruck(), addHelicopter() and addPlane() must have run.
			case "helicopter":
				SceneUtils.placeLabel(targetIcon, GameState.instance.getHelicopterBuy() == 0 ? "helicopter_1" : "helicopter");
				SceneUtils.placeScaled(targetIcon, 0.55f);
				targetIcon.setPosition(truckIcon.getX(1) + helicopterIcon.getWidth() * 1.5f, truckIcon.getY(1),1);
				targetIcon.setOrigin(1);
				break;

			case "plane":
				SceneUtils.placeLabel(targetIcon, GameState.instance.getPlaneBuy() == 0 ? "plane_1" : "plane");
				SceneUtils.placeScaled(targetIcon, 0.55f);
				targetIcon.setPosition(helicopterIcon.getX(1) + planeIcon.getWidth() * 1.5f, truckIcon.getY(1),1);
				targetIcon.setOrigin(1);
				break;
			case "cage":
				// Starts from the type string, which stays when the cage level is outside 1..3;
				// the stout cage overrides the trap cage as in addAnimalIcons().
				String cageName = type;
				if(GameState.instance.getTrapCageBuy() == 0 && GameState.instance.getStoutCageBuy() == 0) {
					switch (GameState.instance.getCage()) {
						case 1:
							cageName = "cage_3";
							break;
						case 2:
							cageName = "cage1_2";
							break;
						case 3:
							cageName = "cage2_1";
							break;
					}
				}else {
					if (GameState.instance.getTrapCageBuy() == 1) {
						cageName = "trap_cage";
					}
					if (GameState.instance.getStoutCageBuy() == 1) {
						cageName = "stout_cage";
					}
				}
				SceneUtils.placeLabel(targetIcon, cageName);
				SceneUtils.placeScaled(targetIcon, 1f);

				// Re-centres the cage on the enemy icon, which exists only from addAnimalIcons().
				targetIcon.setPosition(enemyIcon.getX(1), enemyIcon.getY(1), 1);

				break;
		}
	}
	/**
	 * Builds the diamond balance panel 80 units below the coin panel, so coinPanel must already
	 * exist; its more button is handed to StoreManager for tap handling.
	 */
	public final void addDiamondPanel(Group group) {
		group.addActor(diamondPanel = new Group());
		diamondPanel.setPosition(coinPanel.getX(1), coinPanel.getY(1) - 80, 1);

		diamondStart = WidgetFactory.createImage("pn_start", diamondPanel);
		diamondStart.setPosition(0, 0, 1);
		diamondStart.setOrigin(8);

		Actor iconActor = WidgetFactory.createImage("diamond", diamondPanel);
		SceneUtils.placeScaled(iconActor, 0.9f);
		// The diamond icon sits on one end of the panel background and the more button is inset 8
		// units inside the other end.
		iconActor.setPosition(diamondStart.getX(8), diamondStart.getY(1), 1);
		iconActor.setOrigin(1);

		diamondMoreButton = WidgetFactory.createImage("btn_more", diamondPanel);
		diamondMoreButton.setPosition(diamondStart.getX(16) - diamondMoreButton.getWidth() / 2f - 8, diamondStart.getY(1) + 2f, 1);
		diamondMoreButton.setOrigin(1);

		// The label shows the diamond count formatted by GameState.formatNumber and is sized to
		// the panel background.
		diamondLabel = WidgetFactory.createLabel(GameState.formatNumber(GameState.instance.getDiamond()),
				1, Palette.WHITE, 1f,
				diamondStart.getX(1) - 3f, diamondStart.getY(1) + 2f,
				1, diamondStart.getWidth(), diamondStart.getHeight(),
				diamondPanel);

		StoreManager.instance.addTouchHandler(diamondMoreButton);
	}

	/**
	 * Builds the coin balance panel near the top-left, 55 units below the top, with the same
	 * layout as the diamond panel.
	 */
	public final void addCoinPanel(Group group) {
		group.addActor(coinPanel = new Group());
		coinPanel.setPosition(175, panelHeight - 55, 1);

		coinStart = WidgetFactory.createImage("pn_start", coinPanel);
		coinStart.setPosition(0, 0, 1);
		coinStart.setOrigin(8);

		Actor iconActor = WidgetFactory.createImage("coin", coinPanel);
		SceneUtils.placeScaled(iconActor, 0.85f);
		iconActor.setPosition(coinStart.getX(8), coinStart.getY(1), 1);
		iconActor.setOrigin(1);

		coinMoreButton = WidgetFactory.createImage("btn_more", coinPanel);
		coinMoreButton.setPosition(coinStart.getX(16) - coinMoreButton.getWidth() / 2f - 8, coinStart.getY(1) + 2f, 1);
		coinMoreButton.setOrigin(1);

		coinLabel = WidgetFactory.createLabel(GameState.formatNumber(GameState.instance.getGold()),
				1, Palette.WHITE, 1f,
				coinStart.getX(1) - 3f, coinStart.getY(1) + 2f,
				1, coinStart.getWidth(), coinStart.getHeight(),
				coinPanel);

		StoreManager.instance.addTouchHandler(coinMoreButton);
	}

	/**
	 * Builds the star panel near the top-right showing stars earned against the maximum.
	 */
	public final void addStarPanel(Group group) {
		group.addActor(starPanel = new Group());
		starPanel.setPosition(panelWidth - 160, panelHeight - 55, 1);

		starStart = WidgetFactory.createImage("pn_start", starPanel);
		starStart.setPosition(0, 0, 1);
		starStart.setOrigin(8);

		Actor iconActor = WidgetFactory.createImage("star_on_big", starPanel);
		SceneUtils.placeScaled(iconActor, 0.75f);
		iconActor.setPosition(starStart.getX(16) - 10, starStart.getY(1) + 5f, 1);
		iconActor.setOrigin(1);

		// Three stars per level gives the maximum, e.g. 100 levels give 300.
		int totalLevelCount = LevelManager.instance.levelCount * 3;
		int starCount = 0;
		// Sums stars for levels 0 through level-1, so the stars list needs at least getLevel()
		// entries; e.g. level 3 with stars 3, 2, 1 shows "6/300".
		for (int i = 0; i < GameState.instance.getLevel(); i++) {
			starCount += LevelManager.instance.stars.get(i);
		}

		WidgetFactory.createLabel(starCount + "/" + totalLevelCount,
				1, Palette.WHITE, 1f,
				starStart.getX(1) - 3f, starStart.getY(1) + 2f,
				1, starStart.getWidth(), starStart.getHeight(),
				starPanel);
	}

	/**
	 * Clears slot state, marks the launcher not loaded and fades out over 0.15 s before opening
	 * the level map.
	 */
	public void startGame() {
		machineImages.clear();
		productsByIndex.clear();
		GameLauncher.instance.isLoaded = false;
		// Disabling touch during the fade stops a second tap from starting another transition.
		setTouchable(Touchable.disabled);
		addAction(Actions.sequence(Actions.fadeOut(0.15f), Actions.run(this::openMainMenu)));
	}

	/**
	 * Same teardown as startGame() but only hides the panel when the fade ends; after either,
	 * refreshIcon() has no machine images to update.
	 */
	public void restartGame() {
		machineImages.clear();
		productsByIndex.clear();
		GameLauncher.instance.isLoaded = false;
		setTouchable(Touchable.disabled);
		addAction(Actions.sequence(Actions.fadeOut(0.15f), Actions.run(this::returnToMenu)));
	}

	/**
	 * Product preview art for each slot, used only on empty placeholders; indices outside 0..5
	 * give an empty name.
	 */
	public final String getProductName(int index) {
		switch (index) {
			case 0: return "flour"; // Doughmixer
			case 1: return "bread"; // Bakery
			case 2: return "meat_cut"; // Butcher
			case 3: return "burger"; // Barbeque
			case 4: return "cream"; // Creamery
			case 5: return "cheese"; // Cheesery
			default: return "";
		}
	}

	/**
	 * Maps a slot index to that slot's saved machine level, where 0 means not yet placed and n
	 * above 1 selects the "_img_(n-1)" art.
	 */
	public final int getMachineCount(int index) {
		switch (index) {
			case 0: return GameState.instance.getDoughmixerLevel();
			case 1: return GameState.instance.getBakeryLevel();
			case 2: return GameState.instance.getButcherLevel();
			case 3: return GameState.instance.getBarbequeLevel();
			case 4: return GameState.instance.getCreameryLevel();
			case 5: return GameState.instance.getCheeseryLevel();
			default: return 0;
		}
	}

	/**
	 * Shared scale for placed machine art; right-side slots use its negative to mirror.
	 */
	public final float getIconScale() {
		return 0.75f;
	}

	/**
	 * Slot-to-name mapping shared by art names, shop names and refreshIcon(); the order must match
	 * getMachineCount() and getProductName().
	 */
	public final String getMachineName(int index) {
		switch (index) {
			case 0: return "doughmixer";
			case 1: return "bakery";
			case 2: return "butcher";
			case 3: return "barbeque";
			case 4: return "creamery";
			case 5: return "cheesery";
			default: return "";
		}
	}
}
