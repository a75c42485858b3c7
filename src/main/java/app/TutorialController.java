/*
 * Runs a staged, step-by-step tutorial over the game's screens by dimming the view, highlighting
 * one target, sliding a hand pointer toward it and showing a message popup. Game and screen code
 * call the public on*, advance*, show* and finish* methods as events happen. Those methods lock or
 * unlock touch on actors owned by other singletons, clear the current visuals and schedule a
 * private show*Hint through SceneUtils.runDelayed. All hints share the overlayImage, handImage,
 * popupGroup and buttonGroup fields, which each show call replaces, plus the step counter and nine
 * one-shot flags, which setStep resets together. Confirm buttons route taps by
 * GameState.getTutorial() and step, so each hint's increment must land before the tap it expects.
 */
package app;

import app.booster.Board;
import app.booster.IngredientSlots;
import app.booster.MachineBoard;
import app.booster.FoodButton;
import app.booster.ResultPanel;
import app.booster.ResultsScreen;
import app.booster.Warehouse;
import app.booster.WellPanel;

import app.levelcomplete.LevelCompleteScreen;
import app.levelcomplete.LevelMapScreen;
import app.levelcomplete.PauseMenu;
import app.levelcomplete.StoreScreen;
import app.levelcomplete.WinPopup;

import shop.BakeryScreen;

import game.GameState;

import analytics.Analytics;

import calmeVo.GameStage;
import calmeVo.SoundManager;

import scene.Fonts;
import scene.Palette;
import scene.SceneUtils;
import scene.WidgetFactory;

import java.util.ArrayList;

import q3.Interpolation;
import q3.Vector2;

import v3.Actor;
import v3.Group;
import v3.InputEvent;
import v3.Touchable;

import w3.Actions;

import x3.Image;

import y3.ClickListener;

/**
 * Holds all tutorial visuals and progress for one run; callers reach it through instance. The lock
 * and unlock helpers only change Touchable on actors owned by other singletons (Board,
 * MachineBoard, Warehouse, WinPopup, LevelMapScreen, StoreScreen, BakeryScreen, AnimalManager,
 * ResultPanel, WellPanel), so each of those instances must already exist when a helper that
 * touches it runs.
 */
public class TutorialController {

    /**
     * Assigned as the last statement of the constructor, so it refers to the most recently built
     * controller and stays null until one is constructed.
     */
    public static TutorialController instance;

    /**
     * Dim layer used only by the gallery tutorial: built by showBackground and faded then removed
     * by hideBackground. It is never set back to null, so the null check in hideBackground only
     * matters before the first showBackground.
     */
    public Image backgroundImage;
    /**
     * Latest highlight built by showOverlayAndHighlight. Each call replaces the reference without
     * touching the earlier image, so the earlier one has to be handed to clearOverlayAfterDelay
     * first or nothing here can reach it again.
     */
    public Image overlayImage;
    /**
     * Latest pointer built by showHandPointer; replaced and cleared the same way as overlayImage,
     * through clearHandAfterDelay.
     */
    public Image handImage;
    /**
     * The popup_tutorial image inside the current popupGroup. Callers read its I() and y() right
     * after showPopupMessage to place popupGroup, so it always has to belong to the popup just
     * built.
     */
    public Image popupImage;
    /**
     * popupGroup is rebuilt by every showPopupMessage. buttonGroup is rebuilt only when the popup
     * has a confirm button, so after a popup without one it still refers to the last confirm
     * button, which was disabled when it was tapped.
     */
    public Group popupGroup, buttonGroup;
    /**
     * Mini-step inside the current tutorial stage. Show methods and event handlers raise it by one
     * through incrementStep, and setStep or resetStep set it directly. The confirm listener and
     * the guards in startWolfLevelTutorial and onWolfCaught branch on it, so every increment
     * decides which handler the next confirm or event reaches.
     */
    public int step;

    /**
     * One-shot guards for handlers that game events may fire more than once: onGrassPlanted,
     * onChickenBought, showEggTipOnce, resumeAfterEggTip, showEggPickupTipOnce,
     * resumeAfterEggPickupTip, onEggReadyForFactory, onDoughProduced and onDoughCollected each
     * check and set one of them. setStep clears all nine together.
     */
    public boolean firstObjectiveShown, feedTipShown, eggTipShown, coinTipShown, eggPickupTipShown, sellTipShown, factoryTipShown, doughTipShown, lastTipShown;

    /**
     * Popup texts, indexed directly by the show methods; the embedded newlines are the popup's
     * line breaks. Each index from 0 to 41 is read by one show method, so reordering entries
     * changes which hint shows which text.
     */
    public String[] messages;

    /**
     * Only fills the text table and publishes the controller. No actors are created here, so the
     * image and group fields stay null until the first show method runs.
     */
    public TutorialController() {
        // A size of 42 covers indexes 0 to 41. A new text needs a larger array, otherwise the
        // assignment throws ArrayIndexOutOfBoundsException.
        messages = new String[42];
        messages[0] = "Welcome to Happy Farm!\nTap on the first level\nto begin an exciting farm\nadventure!";
        messages[1] = "The objective on this level\nis to collect 2 Eggs.";
        messages[2] = "The quicker you complete your Objectives\nthe more Gold you receive.";
        messages[3] = "Tap this button to START!";
        messages[4] = "This is a chicken!\nShe bears eggs. These eggs can be\nsold or used to make products.";
        messages[5] = "A chicken needs to eat.\nTap on the ground\nto plant some grass.";
        messages[6] = "Here is where you will see the\nobjective for the level - right\nnow you need to collect 2 eggs.";
        messages[7] = "More chickens, more eggs.\nLet's buy another to complete\nthe objective faster.";
        messages[8] = "The chicken has laid an egg.\nTap on it to send it\nto the Warehouse.";
        messages[9] = "Look, another egg.\nPick it up!";
        messages[10] = "Next level is unlocked.\nContinue your journey!";
        messages[11] = "The objective on this level\nis to earn Money.";
        messages[12] = "Let's begin!";
        messages[13] = "Remember! The objective is\nto earn Money! Let's wait\nfor some Eggs.";
        messages[14] = "This is a truck. It transports\ngoods to be sold in the city.";
        messages[15] = "Tap here to load eggs onto\nthe truck.";
        messages[16] = "You can sell animals as well\nby tapping the button with\nan image of a chicken.";
        messages[17] = "Now, let's load the chicken.\nThe money you get for them will\nbe enough to complete\nthe objective.";
        messages[18] = "The spaces in the truck\nare full. Tap here to send\nthe truck to the city\nand sell the products.";
        messages[19] = "These are gold coins you've\nbeen awarded. Later you will\nlearn why you need them.";
        messages[20] = "You've done well.\nLet's get into the next level!";
        messages[21] = "For this objective we will need\na Factory. Let's buy one!";
        messages[22] = "Let's move over to the store\nto buy a factory.";
        messages[23] = "Tap on Purchase button\nto acquire it.";
        messages[24] = "You've reached the conditions.\nLet's Start!";
        messages[25] = "Tap here to build your\nfirst Factory.";
        messages[26] = "Confirm the purchase.\nFactories in the level are\npurchased and upgraded for money.";
        messages[27] = "This factory makes great\ndough out of eggs for breads.";
        messages[28] = "Now you're having 1 egg.\nTap on the factory\nand launch production!";
        messages[29] = "This is dough. Tap to collect it.";
        messages[30] = "Beware of the wild Wolf!\nhe will scare your animals and\nstomp your productions.";
        messages[31] = "To catch a wild Wolf,\ntap on him.";
        messages[32] = "Now you can send the Wolf\nto the warehouse and sell him\nor wait until he escapes.";
        messages[33] = "Now you can purchase Pigs.";
        messages[34] = "The Cat helps you collect\nproductions. You can make cats\navailable for purchase in\nVIP STORE.";
        messages[35] = "The Dog helps you catch\nwolfs. Check the VIP STORE\nto make them available\nfor purchase.";
        messages[36] = "For this objective we will need\na level 2 Factory.";
        messages[37] = "Let's move to the store\nto upgrade it.";
        messages[38] = "Tap on Upgrade button\nto acquire it.";
        messages[39] = "You've reached the conditions.\nLet's Start!";
        messages[40] = "Now you can purchase Cows.";
        messages[41] = "Welcome to our farm!\nOnce you buy or upgrade\nthings in the Store, you'll\nbe able to see them here.";
        // Set after the table is filled, so code that reaches the controller through instance sees
        // every message already in place.
        instance = this;
    }

    /**
     * Stage 0 hint, scheduled 2 s after onGrassPlanted. With the stage-0 steps in order it runs at
     * step 6 and leaves step 7, the value at which the confirm listener calls
     * advanceToWolfWarning.
     */
    private void showEggGoalHint() {
        // Display the egg goal hint.
        showOverlayAndHighlight(ResultsScreen.instance.itemPanel.getX(1), ResultsScreen.instance.itemPanel.getY(1), 1.5F, 1.5F, true);
        showPopupMessage(messages[6], 0.85F, true);
        // The popup is placed at viewWidth / 2 and 50 units below itemPanel.getY(1); for example,
        // getY(1) = 600 gives y = 550.
        popupGroup.setPosition(GameStage.viewWidth / 2, ResultsScreen.instance.itemPanel.getY(1) - 50.0F, 1);

        // Pause the game and advance to the next hint step.
        GameLauncher.instance.isPaused = true;
        incrementStep();
    }

    /**
     * Scheduled 2 s after advanceToWolfWarning unpauses the game, so play runs briefly before this
     * pauses it again. onChickenBought is the matching resume, and step goes from 7 to 8.
     */
    private void showChickenFeedHint() {
        // Only the buy-animal control stays usable.
        disableFarmControls();

        // Display the buy chicken hint.
        float x = AnimalManager.instance.stage.getX(1);
        float y = AnimalManager.instance.stage.getY(1);
        showOverlayAndHighlight(x, y, 1.5F, 1.5F, false);
        showHandPointer(x, y - 150.0F, x, y - 75.0F, 90.0F);
        showPopupMessage(messages[7], 0.85F, false);
        // The popup sits left of the view middle by popupImage.I() / 1.5 and below it by half of
        // popupImage.y().
        popupGroup.setPosition(GameStage.viewWidth / 2 - (popupImage.I() / 1.5F), GameStage.viewHeight / 2 - (popupImage.y() / 2.0F), 1);

        // Pause the game and advance to the next hint step.
        GameLauncher.instance.isPaused = true;
        incrementStep();
    }

    /**
     * First hint of stage 1, scheduled by showTruckLevelHint. It raises step from 0 to 1 so the
     * next confirm reaches advanceToFeedStep, and unlike the in-level hints it does not pause the
     * game.
     */
    private void showMoneyGoalHint() {
        // Display the money goal hint.
        Vector2 target = WinPopup.instance.itemRow.S(new Vector2());
        showOverlayAndHighlight(target.x, target.y, 1.0F, 1.0F, true);
        showPopupMessage(messages[11], 0.85F, true);
        popupGroup.setPosition(GameStage.viewWidth / 2 - (popupImage.I() / 1.35F), GameStage.viewHeight / 2 + popupImage.y(), 1);

        // Advance to the next hint step.
        incrementStep();
    }

    /**
     * Scheduled by onChickenLoaded after disableWarehouseForSend. enableSendButton reopens
     * truckGroup, leaving it as the one warehouse control turned back on. Step goes from 9 to 10
     * in stage-1 order, and onTruckSent raises it again.
     */
    private void showSendTruckHint() {
        enableSendButton();

        Vector2 target = Warehouse.instance.truckGroup.S(new Vector2());
        showOverlayAndHighlight(target.x, target.y, 1.1F, 1.1F, false);
        showHandPointer(target.x, target.y + 150.0F, target.x, target.y + 75.0F, -90.0F);
        showPopupMessage(messages[18], 0.85F, false);
        Vector2 popupAnchor = ResultPanel.instance.vehicleImage.S(new Vector2());
        // The popup is anchored on the vehicle image rather than the truck: left by popupImage.I()
        // / 1.15 and up by popupImage.y() / 1.5. The egg-load, sell-animal and chicken-load hints
        // use the same offsets.
        popupGroup.setPosition(popupAnchor.x - (popupImage.I() / 1.15F), popupAnchor.y + popupImage.y() / 1.5F, 1);

        incrementStep();
    }

    /**
     * Scheduled 3.75 s after onCoinsAwarded has disabled the LevelCompleteScreen buttons. Step
     * goes from 11 to 12, and the confirm at 12 calls finishMiniStepR, which turns those buttons
     * back on.
     */
    private void showCoinRewardHint() {
        // Display the coin reward hint.
        Vector2 target = LevelCompleteScreen.instance.bankLabel.S(new Vector2());
        // The highlight is placed 60 units right of and 45 units above the point obtained from
        // bankLabel, not on that point itself.
        showOverlayAndHighlight(target.x + 60.0F, target.y + 45.0F, 1.1F, 1.1F, true);
        showPopupMessage(messages[19], 0.9F, true);
        popupGroup.setPosition(GameStage.viewWidth / 2 - (popupImage.I() / 2.0F), GameStage.viewHeight / 2 + (popupImage.y() / 2.0F), 1);

        // Advance to the next hint step.
        incrementStep();
    }

    /*
     * Shows the begin hint.
     */
    private void showBeginHint() {
        // Enable the play button.
        enableMoneyLevelPlayButton();

        // Display the begin hint.
        Vector2 target = WinPopup.instance.playGroup.S(new Vector2());
        showOverlayAndHighlight(target.x, target.y, 1.1F, 1.1F, false);
        // Reached 0.35 s after advanceToFeedStep starts clearing the goal popup. The hand slides
        // between 150 and 100 units left of the play group at rotation 0, and step goes from 1 to
        // 2 so onMoneyLevelStarted can take it to 3.
        showHandPointer(target.x - 150.0F, target.y, target.x - 100.0F, target.y, 0.0F);
        showPopupMessage(messages[12], 0.85F, false);
        popupGroup.setPosition(GameStage.viewWidth / 2 - (popupImage.I() / 1.35F), GameStage.viewHeight / 2 - (popupImage.y() / 2.0F), 1);

        // Advance to the next hint step.
        incrementStep();
    }

    /**
     * Stage 1 hint, scheduled 1.15 s after advanceToTruckHint locks farm input. It leaves step at
     * 4, where the confirm listener calls advanceAfterTruckSell to unpause the game and reopen
     * grass planting.
     */
    private void showEggWaitHint() {
        // Display the egg wait hint.
        showOverlayAndHighlight(ResultsScreen.instance.itemPanel.getX(1), ResultsScreen.instance.itemPanel.getY(1), 1.5F, 1.5F, true);
        showPopupMessage(messages[13], 0.85F, true);
        popupGroup.setPosition(GameStage.viewWidth / 2, ResultsScreen.instance.itemPanel.getY(1) - 50.0F, 1);

        // Pause the game and advance to the next hint step.
        GameLauncher.instance.isPaused = true;
        incrementStep();
    }

    /**
     * Scheduled 1 s after onEggReadyForTruck. disableFarmSelection keeps vehicleBackdrop enabled
     * while disabling the other farm controls, so the vehicle is the one farm target left open.
     * Step goes from 5 to 6.
     */
    private void showTruckIntroHint() {
        // Disable farm selection to focus on the truck button.
        disableFarmSelection();

        // Display the truck introduction hint.
        float x = ResultPanel.instance.vehicleImage.getX(1);
        float y = ResultPanel.instance.vehicleImage.getY(1);
        showOverlayAndHighlight(x, y, 1.2F, 1.2F, false);
        showHandPointer(x, y + 150.0F, x, y + 75.0F, -90.0F);
        showPopupMessage(messages[14], 0.9F, false);
        Vector2 popupAnchor = ResultPanel.instance.vehicleImage.S(new Vector2());
        popupGroup.setPosition(popupAnchor.x - (popupImage.I() / 1.5F), popupAnchor.y + popupImage.y(), 1);

        // Pause the game and advance to the next hint step.
        GameLauncher.instance.isPaused = true;
        incrementStep();
    }

    /**
     * Follows onTruckOpened, whose disableWarehouseForEggLoad locked both tabs, the transfer
     * buttons and the ingredient slots. Only transferAllButton comes back here, and step goes from
     * 6 to 7.
     */
    private void showTruckEggLoadHint() {
        // Enable the truck load button.
        enableTruckTab();

        // Display the truck egg load hint.
        Vector2 position = Warehouse.instance.pendingTask;
        // pendingTask is used directly as a position. The highlight is offset +30, +15 from it,
        // and the hand slides between 125 and 50 units below at rotation 90.
        showOverlayAndHighlight(position.x + 30.0F, position.y + 15.0F, 1.1F, 1.1F, false);
        showHandPointer(position.x + 30.0F, position.y - 125.0F, position.x + 30.0F, position.y - 50.0F, 90.0F);
        showPopupMessage(messages[15], 0.85F, false);
        Vector2 popupAnchor = ResultPanel.instance.vehicleImage.S(new Vector2());
        popupGroup.setPosition(popupAnchor.x - (popupImage.I() / 1.15F), popupAnchor.y + popupImage.y() / 1.5F, 1);

        // Advance to the next hint step.
        incrementStep();
    }

    /**
     * Follows onEggsLoaded, whose disableWarehouseForAnimalTab locked both tabs. Only animalTab is
     * reopened, step goes from 7 to 8, and onAnimalTabOpened is the next handler.
     */
    private void showSellAnimalsHint() {
        // Enable the animal tab.
        enableAnimalTab();

        // Display the sell animals hint.
        Vector2 target = Warehouse.instance.animalTab.S(new Vector2());
        showOverlayAndHighlight(target.x + 50.0F, target.y + 50.0F, 1.15F, 1.15F, false);
        showHandPointer(target.x + 50.0F, target.y - 75.0F, target.x + 50.0F, target.y - 25.0F, 90.0F);
        showPopupMessage(messages[16], 0.85F, false);
        Vector2 popupAnchor = ResultPanel.instance.vehicleImage.S(new Vector2());
        popupGroup.setPosition(popupAnchor.x - (popupImage.I() / 1.15F), popupAnchor.y + popupImage.y() / 1.5F, 1);

        // Advance to the next hint step.
        incrementStep();
    }

    /**
     * Same layout as showTruckEggLoadHint at pendingTask. enableCoopTab reopens only
     * transferAllButton after disableWarehouseForChickenLoad, step goes from 8 to 9, and
     * onChickenLoaded follows.
     */
    private void showChickenLoadHint() {
        // Enable the truck load button.
        enableCoopTab();

        // Display the chicken load hint.
        Vector2 position = Warehouse.instance.pendingTask;
        showOverlayAndHighlight(position.x + 30.0F, position.y + 15.0F, 1.1F, 1.1F, false);
        showHandPointer(position.x + 30.0F, position.y - 125.0F, position.x + 30.0F, position.y - 50.0F, 90.0F);
        showPopupMessage(messages[17], 0.85F, false);
        Vector2 popupAnchor = ResultPanel.instance.vehicleImage.S(new Vector2());
        popupGroup.setPosition(popupAnchor.x - (popupImage.I() / 1.15F), popupAnchor.y + popupImage.y() / 1.5F, 1);

        // Advance to the next hint step.
        incrementStep();
    }

    /**
     * First hint of stage 2, scheduled by showSellLevelHint. The highlight sits 65 units below the
     * conditionGroup point, and step goes from 0 to 1 so the next confirm calls advanceToDough.
     */
    private void showFactoryGoalHint() {
        // Display the factory goal hint.
        Vector2 target = WinPopup.instance.conditionGroup.S(new Vector2());
        showOverlayAndHighlight(target.x, target.y - 65.0F, 1.1F, 1.1F, true);
        showPopupMessage(messages[21], 0.85F, true);
        popupGroup.setPosition(GameStage.viewWidth / 2 - (popupImage.I() / 1.35F), GameStage.viewHeight / 2 + popupImage.y(), 1);

        // Advance to the next hint step.
        incrementStep();
    }

    /**
     * Scheduled 1 s after onFactoryBuilt. It pauses and raises step from 9 to 10 in stage-2 order;
     * at step 10 the confirm listener calls advanceToWolfCatchStep, which resumes play.
     */
    private void showFactoryIntroHint() {
        Vector2 target = MachineBoard.instance.slots[0].progressBar.S(new Vector2());
        showOverlayAndHighlight(target.x - 30.0F, target.y, 1.25F, 1.25F, true);
        showPopupMessage(messages[27], 0.85F, true);
        Vector2 popupAnchor = MachineBoard.instance.slots[0].progressBar.S(new Vector2());
        // The popup goes right of slot 0's progress bar by popupImage.I() / 2.5 and down by 1.5
        // times popupImage.y().
        popupGroup.setPosition(popupAnchor.x + popupImage.I() / 2.5F, popupAnchor.y - popupImage.y() * 1.5F, 1);

        GameLauncher.instance.isPaused = true;
        incrementStep();
    }

    /**
     * Leaves step alone: onEggReadyForFactory raised it before scheduling this hint 1 s later, and
     * onFactoryLaunched resumes the game and raises it again.
     */
    private void showFactoryLaunchHint() {
        // Enable the output of the first factory.
        enableFirstFactoryOutput();

        // Display the factory launch hint.
        Vector2 target = MachineBoard.instance.slots[0].progressBar.S(new Vector2());
        showOverlayAndHighlight(target.x - 30.0F, target.y + 10.0F, 1.25F, 1.25F, false);
        // The hand slides between 100 and 150 units above the bar at rotation -90. The popup is
        // anchored on slot 0's buyButton instead of the progress bar.
        showHandPointer(target.x - 20.0F, target.y + 100.0F, target.x - 20.0F, target.y + 150.0F, -90.0F);
        showPopupMessage(messages[28], 0.9F, false);
        Vector2 popupAnchor = MachineBoard.instance.slots[0].buyButton.S(new Vector2());
        popupGroup.setPosition(popupAnchor.x + (popupImage.I() / 2.0F), popupAnchor.y - popupImage.y(), 1);

        // Pause the game.
        GameLauncher.instance.isPaused = true;
    }

    // Shows the dough collect hint to guide the player to collect the dough item.
    private void showDoughCollectHint() {
        // Enable the last product to focus on collecting dough.
        enableLastSlot();

        // Display the dough collect hint.
        Vector2 target = MachineBoard.instance.slots[0].progressBar.S(new Vector2());
        // Step was already raised by onDoughProduced before this ran 0.4 s later. enableLastSlot
        // reopened only the background of the last warehouse listener, and onDoughCollected
        // resumes the game.
        showOverlayAndHighlight(target.x + 110.0F, target.y - 30.0F, 1.1F, 1.1F, false);
        showHandPointer(target.x + 115.0F, target.y + 50.0F, target.x + 115.0F, target.y + 100.0F, -90.0F);
        showPopupMessage(messages[29], 0.9F, false);
        Vector2 popupAnchor = MachineBoard.instance.slots[0].buyButton.S(new Vector2());
        popupGroup.setPosition(popupAnchor.x + (popupImage.I() / 2.0F), popupAnchor.y - popupImage.y() * 1.5F, 1);

        // Pause the game.
        GameLauncher.instance.isPaused = true;
    }

    /**
     * Scheduled 0.35 s after advanceToDough. enableShopButton reopens shopGroup, which
     * disableLevelMapAndPopupForFactory had turned off. Step goes from 1 to 2, and onStoreOpened
     * follows.
     */
    private void showStoreIntroHint() {
        // Enable the shop button.
        enableShopButton();

        // Display the store intro hint.
        Vector2 target = WinPopup.instance.shopGroup.S(new Vector2());
        showOverlayAndHighlight(target.x, target.y, 1.1F, 1.1F, false);
        showHandPointer(target.x, target.y + 125.0F, target.x, target.y + 75.0F, -90.0F);
        showPopupMessage(messages[22], 0.85F, false);
        popupGroup.setPosition(GameStage.viewWidth / 2 - (popupImage.I() / 1.35F), GameStage.viewHeight / 2, 1);

        // Advance to the next hint step.
        incrementStep();
    }

    /**
     * Follows onStoreOpened, whose disableStoreForPurchase locked shops[0]; enableStoreRow reopens
     * that row. Step goes from 2 to 3.
     */
    private void showPurchaseButtonHint() {
        // Enable the store row.
        enableStoreRow();

        // Display the purchase button hint.
        Vector2 target = BakeryScreen.instance.shops[0].S(new Vector2());
        // The target x is the shops[0] point plus half of panel.I(); for example, a point x of 400
        // with panel.I() = 300 gives 550. The hand uses the same x and slides between 175 and 125
        // units above.
        showOverlayAndHighlight(target.x + (BakeryScreen.instance.shops[0].panel.I() / 2.0F), target.y + 60.0F, 1.15F, 1.15F, false);
        showHandPointer(target.x + (BakeryScreen.instance.shops[0].panel.I() / 2.0F), target.y + 175.0F, target.x + (BakeryScreen.instance.shops[0].panel.I() / 2.0F), target.y + 125.0F, -90.0F);
        showPopupMessage(messages[23], 0.85F, false);
        Vector2 popupAnchor = BakeryScreen.instance.shops[0].S(new Vector2());
        popupGroup.setPosition(popupAnchor.x - (popupImage.I() / 2.35F), popupAnchor.y + popupImage.y() / 1.5F, 1);

        // Advance to the next hint step.
        incrementStep();
    }

    // Shows the purchase arrow hint to guide the player to the purchase button.
    private void showPurchaseArrowHint() {
        // Enable the purchase button.
        enablePurchaseButton();

        // Display the purchase arrow hint.
        Vector2 purchaseAnchor = BakeryScreen.instance.shops[0].upgradeGroup.S(new Vector2());
        // No popup is built here: onStoreItemOpened already cleared the row popup, so only the
        // highlight on upgradeGroup and the hand appear. Step goes from 3 to 4, and
        // onFactoryPurchased takes over.
        showOverlayAndHighlight(purchaseAnchor.x, purchaseAnchor.y - 15.0F, 1.1F, 1.1F, false);
        showHandPointer(purchaseAnchor.x - 175.0F, purchaseAnchor.y, purchaseAnchor.x - 125.0F, purchaseAnchor.y, 0.0F);

        // Advance to the next hint step.
        incrementStep();
    }

    /**
     * Shown 0.5 s after restartIntroFlow. enableFirstSlotOnly reopens only playGroup, which
     * restartIntroFlow had just disabled. Step is left unchanged here and is advanced by
     * onFactoryLevelStarted.
     */
    private void showFactoryStartHint() {
        // Enable the play button to focus on starting the level.
        enableFirstSlotOnly();

        // Display the factory start hint.
        Vector2 target = WinPopup.instance.playGroup.S(new Vector2());
        showOverlayAndHighlight(target.x, target.y, 1.1F, 1.1F, false);
        showHandPointer(target.x - 175.0F, target.y, target.x - 125.0F, target.y, 0.0F);
        showPopupMessage(messages[24], 0.85F, false);
        popupGroup.setPosition(GameStage.viewWidth / 2 - (popupImage.I() / 1.35F), GameStage.viewHeight / 2 - (popupImage.y() / 2.0F), 1);
    }

    /**
     * Scheduled 1 s after advanceToSecondHint; it reloads level 2 and reopens the popup.
     */
    private void restartIntroFlow() {
        // Load level 2 data.
        LevelManager levelManager = LevelManager.instance;
        levelManager.bonusReady = false;
        levelManager.loadLevel(2);

        // Create the popup if needed and show it.
        if (WinPopup.instance == null) {
            new WinPopup();
        }
        WinPopup.instance.show();

        // Advance to the next step and disable the popup buttons.
        if (step != 0) {
            incrementStep();
        } else {
            setStep(6);
        }
        // The popup controls are disabled right after show, so nothing in the popup responds until
        // showFactoryStartHint reopens playGroup 0.5 s later.
        disablePopupButtons();

        // Schedule the factory start hint after 0.5 seconds.
        SceneUtils.runDelayed(0.5F, () -> showFactoryStartHint());
    }

    /**
     * Scheduled 1.5 s after advanceToFactoryBuild. enableFirstFactorySlot reopens only slot 0's
     * buy button after disableFarmForFactoryBuild. Step goes from 7 to 8, and onBuildFactoryTapped
     * follows.
     */
    private void showFactoryBuildHint() {
        // Enable the first factory slot.
        enableFirstFactorySlot();

        // Display the factory build hint.
        Vector2 target = MachineBoard.instance.slots[0].buyButton.S(new Vector2());
        showOverlayAndHighlight(target.x + 20.0F, target.y + 20.0F, 1.3F, 1.3F, false);
        showHandPointer(target.x + 30.0F, target.y + 100.0F, target.x + 30.0F, target.y + 150.0F, -90.0F);
        showPopupMessage(messages[25], 0.9F, false);
        Vector2 popupAnchor = MachineBoard.instance.slots[0].buyButton.S(new Vector2());
        popupGroup.setPosition(popupAnchor.x + (popupImage.I() / 2.0F), popupAnchor.y - popupImage.y(), 1);

        // Pause the game and advance to the next hint step.
        GameLauncher.instance.isPaused = true;
        incrementStep();
    }

    /**
     * Follows onBuildFactoryTapped, which disabled slot 0's popupDim and confirmButton. Only
     * confirmButton comes back, so popupDim stays off. Step goes from 8 to 9, and onFactoryBuilt
     * follows.
     */
    private void showConfirmPurchaseHint() {
        // Enable the confirm button.
        enableFactoryConfirmButton();

        // Display the confirm purchase hint.
        Vector2 target = MachineBoard.instance.slots[0].confirmButton.S(new Vector2());
        showOverlayAndHighlight(target.x + 85.0F, target.y + 40.0F, 1.15F, 1.15F, false);
        // The hand slides between 45 and 95 units left of the confirm button at rotation 0, while
        // the highlight sits 85 units right and 40 units up.
        showHandPointer(target.x - 45.0F, target.y + 45.0F, target.x - 95.0F, target.y + 45.0F, 0.0F);
        showPopupMessage(messages[26], 0.85F, false);
        Vector2 popupAnchor = MachineBoard.instance.slots[0].confirmButton.S(new Vector2());
        popupGroup.setPosition(popupAnchor.x - (popupImage.I() / 1.5F), popupAnchor.y + popupImage.y(), 1);

        // Pause the game and advance to the next hint step.
        GameLauncher.instance.isPaused = true;
        incrementStep();
    }

    // Shows the wolf warning hint.
    private void showWolfWarningHint() {
        // Display the wolf warning hint.
        Actor wolf = EnemySpawner.instance.activeEnemies.get(0).group;
        // Scheduled 0.6 s after startWolfLevelTutorial and leaves step at 0, so the case-3 confirm
        // at step 0 calls startMiniStepFour. activeEnemies must hold an entry when this runs.
        showOverlayAndHighlight(wolf.getX(1), wolf.getY(1), 1.1F, 1.1F, true);
        showPopupMessage(messages[30], 0.85F, true);
        // The popups for the wolf, cat and dog hints are placed from WellPanel.backdrop, 30 units
        // left and 40 units below its getX(1) and getY(1), not from the highlighted actor.
        popupGroup.setPosition(WellPanel.instance.backdrop.getX(1) - 30.0F, WellPanel.instance.backdrop.getY(1) - 40.0F, 1);

        // Pause the game.
        GameLauncher.instance.isPaused = true;
    }

    /**
     * Scheduled by startMiniStepFour. enableWolf reopens only the first enemy after
     * disableAllForWolf, and step goes from 0 to 1, the only value onWolfCaught accepts.
     */
    private void showWolfCatchHint() {
        enableWolf();

        Actor wolf = EnemySpawner.instance.activeEnemies.get(0).group;
        float x = wolf.getX(1);
        float y = wolf.getY(1);
        showOverlayAndHighlight(x, y, 1.1F, 1.1F, false);
        // The hand slides between 75 and 125 units left of the wolf at rotation 0.
        showHandPointer(x - 75.0F, y, x - 125.0F, y, 0.0F);
        showPopupMessage(messages[31], 0.85F, false);
        popupGroup.setPosition(WellPanel.instance.backdrop.getX(1) - 30.0F, WellPanel.instance.backdrop.getY(1) - 40.0F, 1);

        incrementStep();
        GameLauncher.instance.isPaused = true;
    }

    /**
     * Scheduled by onWolfCaught. Step goes from 1 to 2, so the next confirm calls
     * startMiniStepFourThree, which reopens everything disableAllForWolf locked.
     */
    private void showWolfCaughtHint() {
        Actor wolf = EnemySpawner.instance.activeEnemies.get(0).group;
        showOverlayAndHighlight(wolf.getX(1), wolf.getY(1), 1.1F, 1.1F, true);
        showPopupMessage(messages[32], 0.85F, true);
        popupGroup.setPosition(WellPanel.instance.backdrop.getX(1) - 30.0F, WellPanel.instance.backdrop.getY(1) - 40.0F, 1);

        incrementStep();
        GameLauncher.instance.isPaused = true;
    }

    /**
     * Scheduled 1.15 s after advanceToPigStep. It pauses with step still 0, so the case-4 confirm
     * calls finishMiniStepC.
     */
    private void showPigsUnlockedHint() {
        Actor stage = AnimalManager.instance.stage;
        showOverlayAndHighlight(stage.getX(1), stage.getY(1), 1.35F, 1.35F, true);
        showPopupMessage(messages[33], 0.85F, true);
        // The popup x is stage.getX(1) + popupImage.I() / 3, and its y is 1.5 times popupImage.y()
        // below stage.getY(1).
        popupGroup.setPosition(stage.getX(1) + popupImage.I() / 3.0F, stage.getY(1) - popupImage.y() * 1.5F, 1);

        GameLauncher.instance.isPaused = true;
    }

    /**
     * Scheduled 1.15 s after advanceToCatStep. It pauses without changing step, so the case-5
     * confirm at step 0 calls finishMiniStepE, which unpauses the game and reopens the farm.
     */
    private void showCatHint() {
        // Reads guards.get(0). The list must be non-empty when this runs 1.15 s after the level
        // starts.
        Actor pet = AnimalManager.instance.guards.get(0).sprite;
        showOverlayAndHighlight(pet.getX(1), pet.getY(1), 1.35F, 1.35F, true);
        showPopupMessage(messages[34], 0.85F, true);
        popupGroup.setPosition(WellPanel.instance.backdrop.getX(1) - 30.0F, WellPanel.instance.backdrop.getY(1) - 40.0F, 1);

        GameLauncher.instance.isPaused = true;
    }

    /**
     * Same layout as showCatHint with messages[35]; guards again needs an entry. The case-6
     * confirm at step 0 calls finishMiniStepG.
     */
    private void showDogHint() {
        Actor pet = AnimalManager.instance.guards.get(0).sprite;
        showOverlayAndHighlight(pet.getX(1), pet.getY(1), 1.35F, 1.35F, true);
        showPopupMessage(messages[35], 0.85F, true);
        popupGroup.setPosition(WellPanel.instance.backdrop.getX(1) - 30.0F, WellPanel.instance.backdrop.getY(1) - 40.0F, 1);

        GameLauncher.instance.isPaused = true;
    }

    /**
     * First hint of the upgrade flow, scheduled by showFactoryLevelHint. It neither pauses nor
     * raises step, so the case-7 confirm at step 0 calls advanceToWolfStep, which leads to
     * showStoreUpgradeHint.
     */
    private void showFactoryUpgradeGoalHint() {
        Vector2 target = WinPopup.instance.conditionGroup.S(new Vector2());
        showOverlayAndHighlight(target.x, target.y - 65.0F, 1.1F, 1.1F, true);
        showPopupMessage(messages[36], 0.85F, true);
        popupGroup.setPosition(GameStage.viewWidth / 2 - (popupImage.I() / 1.35F), GameStage.viewHeight / 2 + popupImage.y(), 1);
    }

    /**
     * Reopens shopGroup and raises step from 0 to 1; onUpgradeStoreOpened is the next handler.
     */
    private void showStoreUpgradeHint() {
        enableShopButtonForUpgrade();

        Vector2 target = WinPopup.instance.shopGroup.S(new Vector2());
        showOverlayAndHighlight(target.x, target.y, 1.1F, 1.1F, false);
        showHandPointer(target.x, target.y + 125.0F, target.x, target.y + 75.0F, -90.0F);
        showPopupMessage(messages[37], 0.85F, false);
        popupGroup.setPosition(GameStage.viewWidth / 2 - (popupImage.I() / 1.35F), GameStage.viewHeight / 2, 1);

        incrementStep();
    }

    /**
     * Same layout as showPurchaseButtonHint on shops[0]. Step goes from 1 to 2 before
     * onUpgradeItemOpened.
     */
    private void showUpgradeButtonHint() {
        enableStoreRowForUpgrade();

        Vector2 target = BakeryScreen.instance.shops[0].S(new Vector2());
        showOverlayAndHighlight(target.x + (BakeryScreen.instance.shops[0].panel.I() / 2.0F), target.y + 60.0F, 1.15F, 1.15F, false);
        showHandPointer(target.x + (BakeryScreen.instance.shops[0].panel.I() / 2.0F), target.y + 175.0F, target.x + (BakeryScreen.instance.shops[0].panel.I() / 2.0F), target.y + 125.0F, -90.0F);
        showPopupMessage(messages[38], 0.85F, false);
        Vector2 popupAnchor = BakeryScreen.instance.shops[0].S(new Vector2());
        popupGroup.setPosition(popupAnchor.x - (popupImage.I() / 2.35F), popupAnchor.y + popupImage.y() / 1.5F, 1);

        incrementStep();
    }

    /**
     * Shows only the highlight and hand on upgradeGroup. Step goes from 2 to 3, and
     * onFactoryUpgraded raises it to 4.
     */
    private void showUpgradeArrowHint() {
        enableUpgradeButton();

        Vector2 upgradeAnchor = BakeryScreen.instance.shops[0].upgradeGroup.S(new Vector2());
        showOverlayAndHighlight(upgradeAnchor.x, upgradeAnchor.y - 15.0F, 1.1F, 1.1F, false);
        showHandPointer(upgradeAnchor.x - 175.0F, upgradeAnchor.y, upgradeAnchor.x - 125.0F, upgradeAnchor.y, 0.0F);

        incrementStep();
    }

    /**
     * Shown 0.5 s after restartUpgradeFlow. It leaves step at 5 and reopens only playGroup.
     */
    private void showUpgradeStartHint() {
        enableUpgradePlayButton();

        Vector2 target = WinPopup.instance.playGroup.S(new Vector2());
        showOverlayAndHighlight(target.x, target.y, 1.1F, 1.1F, false);
        showHandPointer(target.x - 175.0F, target.y, target.x - 125.0F, target.y, 0.0F);
        showPopupMessage(messages[39], 0.85F, false);
        popupGroup.setPosition(GameStage.viewWidth / 2 - (popupImage.I() / 1.35F), GameStage.viewHeight / 2 - (popupImage.y() / 2.0F), 1);
    }

    /**
     * Scheduled 1 s after onUpgradeStoreClosed; it reloads level 7 and always increments, so step
     * 4 becomes 5. Unlike restartIntroFlow, it has no step-0 branch.
     */
    private void restartUpgradeFlow() {
        LevelManager levelManager = LevelManager.instance;
        levelManager.bonusReady = false;
        levelManager.loadLevel(7);

        if (WinPopup.instance == null) {
            new WinPopup();
        }
        WinPopup.instance.show();

        incrementStep();
        // The popup controls stay disabled until showUpgradeStartHint reopens playGroup 0.5 s
        // later.
        disablePopupButtonsForUpgrade();

        SceneUtils.runDelayed(0.5F, () -> showUpgradeStartHint());
    }

    /**
     * Scheduled 1.15 s after advanceToCowsStep. It pauses with step 0, so the case-8 confirm calls
     * finishMiniStepN. The layout matches showPigsUnlockedHint.
     */
    private void showCowsUnlockedHint() {
        Actor stage = AnimalManager.instance.stage;
        showOverlayAndHighlight(stage.getX(1), stage.getY(1), 1.35F, 1.35F, true);
        showPopupMessage(messages[40], 0.85F, true);
        popupGroup.setPosition(stage.getX(1) + popupImage.I() / 3.0F, stage.getY(1) - popupImage.y() * 1.5F, 1);

        GameLauncher.instance.isPaused = true;
    }

    /**
     * The gallery popup has a confirm button but no overlay or hand; the dim layer comes from
     * showBackground. Its tap goes through the isLoaded branch of the listener to
     * finishGalleryTutorial.
     */
    private void showGalleryWelcomeHint() {
        showPopupMessage(messages[41], 0.9F, true);
        popupGroup.setPosition(GameStage.viewWidth / 2 - popupImage.I() / 2.0F, GameStage.viewHeight / 2, 1);
    }

    /**
     * The four remove methods are the final actions of the clear and hide sequences, and each acts
     * on its field as it stands when the action runs.
     */
    private void removeBackground() {
        backgroundImage.W();
    }

    private void removeOverlay() {
        overlayImage.W();
    }

    private void removeHand() {
        handImage.W();
    }

    private void removePopup() {
        popupGroup.W();
    }

    /**
     * Scheduled 0.65 s after showFirstObjectiveHint. Step goes from 0 to 1, so the next confirm
     * calls onGoalHintConfirmed.
     */
    private void showCollectEggsGoalHint() {
        Vector2 target = WinPopup.instance.itemRow.S(new Vector2());
        showOverlayAndHighlight(target.x, target.y, 1.0F, 1.0F, true);
        showPopupMessage(messages[1], 0.85F, true);
        popupGroup.setPosition(GameStage.viewWidth / 2 - (popupImage.I() / 1.35F), GameStage.viewHeight / 2 + popupImage.y(), 1);

        incrementStep();
    }

    /**
     * scaleX 2.65 against scaleY 1.0 widens the highlight only horizontally over silverGroup. Step
     * goes from 1 to 2, so the next confirm calls advanceToWolfSpotted.
     */
    private void showTimeBonusHint() {
        Vector2 target = WinPopup.instance.silverGroup.S(new Vector2());
        showOverlayAndHighlight(target.x, target.y, 2.65F, 1.0F, true);
        showPopupMessage(messages[2], 0.85F, true);
        popupGroup.setPosition(GameStage.viewWidth / 2 - (popupImage.I() / 1.35F), GameStage.viewHeight / 2 + popupImage.y() / 1.15F, 1);

        incrementStep();
    }

    /**
     * Reopens playGroup and raises step from 2 to 3; onFirstLevelStarted then raises it to 4.
     */
    private void showStartButtonHint() {
        enablePlayButton();

        Vector2 target = WinPopup.instance.playGroup.S(new Vector2());
        showOverlayAndHighlight(target.x, target.y, 1.1F, 1.1F, false);
        showHandPointer(target.x - 150.0F, target.y, target.x - 100.0F, target.y, 0.0F);
        showPopupMessage(messages[3], 0.85F, false);
        popupGroup.setPosition(GameStage.viewWidth / 2 - (popupImage.I() / 1.35F), GameStage.viewHeight / 2 - (popupImage.y() / 2.0F), 1);

        incrementStep();
    }

    /**
     * Scheduled 1.15 s after onFirstLevelLoaded, so chickens must have an entry by then. Step goes
     * from 4 to 5, where the confirm calls advanceToGrassHint.
     */
    private void showChickenIntroHint() {
        Vector2 target = AnimalManager.instance.chickens.get(0).group.S(new Vector2());
        showOverlayAndHighlight(target.x, target.y, 1.0F, 1.0F, true);
        showPopupMessage(messages[4], 0.85F, true);
        popupGroup.setPosition(GameStage.viewWidth / 2 - (popupImage.I() / 1.2F), GameStage.viewHeight / 2, 1);

        GameLauncher.instance.isPaused = true;
        incrementStep();
    }

    /**
     * Scheduled 2 s after advanceToGrassHint. enableGrassPlanting reopens the WellPanel backdrop
     * and every board cell, step goes from 5 to 6, and onGrassPlanted comes next.
     */
    private void showGrassHint() {
        enableGrassPlanting();

        // The highlight and hand are placed at the middle of the view rather than on an actor.
        float x = GameStage.viewWidth / 2;
        float y = GameStage.viewHeight / 2;
        showOverlayAndHighlight(x, y, 1.0F, 1.0F, false);
        showHandPointer(x - 150.0F, y, x - 75.0F, y, 0.0F);
        showPopupMessage(messages[5], 0.85F, false);
        popupGroup.setPosition(GameStage.viewWidth / 2 - (popupImage.I() / 1.2F), GameStage.viewHeight / 2 + popupImage.y() / 1.5F, 1);

        GameLauncher.instance.isPaused = true;
        incrementStep();
    }

    /**
     * Ends stage 1. resetStep sets step to 0 and clears the flags before completeTutorial moves
     * the GameState tutorial counter on.
     */
    public void finishMoneyLevelTutorial() {
        SceneUtils.log("Mini_Step: " + step);
        resetStep();
        completeTutorial();
    }

    public void enableFactoryConfirmButton() {
        MachineBoard.instance.slots[0].confirmButton.setTouchable(Touchable.enabled);
    }

    /**
     * Used by showTruckLevelHint. It locks level buttons 0 and 1, the side map buttons and both
     * scroll directions, plus the popup background, shop and play groups. showBeginHint later
     * reopens only playGroup.
     */
    public void disableLevelMapAndPopup() {
        LevelMapScreen.instance.levelButtons[0].setTouchable(Touchable.disabled);
        LevelMapScreen.instance.levelButtons[1].setTouchable(Touchable.disabled);
        LevelMapScreen.instance.settingsButton.setTouchable(Touchable.disabled);
        LevelMapScreen.instance.shopButton.setTouchable(Touchable.disabled);
        LevelMapScreen.instance.nameButton.setTouchable(Touchable.disabled);
        LevelMapScreen.instance.galleryButton.setTouchable(Touchable.disabled);
        LevelMapScreen.instance.levelScroll.setScrollingDisabled(true, true);
        WinPopup.instance.background.setTouchable(Touchable.disabled);
        WinPopup.instance.shopGroup.setTouchable(Touchable.disabled);
        WinPopup.instance.playGroup.setTouchable(Touchable.disabled);
    }

    /**
     * Locks the map, but levelButtons[2] is set enabled so it stays the one level button open for
     * showSellCompleteHint. The array needs at least three entries.
     */
    public void disableShopAllTabs() {
        LevelMapScreen.instance.levelButtons[0].setTouchable(Touchable.disabled);
        LevelMapScreen.instance.levelButtons[1].setTouchable(Touchable.disabled);
        LevelMapScreen.instance.levelButtons[2].setTouchable(Touchable.enabled);
        LevelMapScreen.instance.settingsButton.setTouchable(Touchable.disabled);
        LevelMapScreen.instance.shopButton.setTouchable(Touchable.disabled);
        LevelMapScreen.instance.nameButton.setTouchable(Touchable.disabled);
        LevelMapScreen.instance.galleryButton.setTouchable(Touchable.disabled);
        LevelMapScreen.instance.levelScroll.setScrollingDisabled(true, true);
    }

    /**
     * Case-1 confirm at step 1. The popup and overlay start clearing, and showBeginHint follows at
     * 0.35 s. There is no hand to clear because showMoneyGoalHint builds none.
     */
    public void advanceToFeedStep() {
        SceneUtils.log("Mini_Step: " + step);
        clearPopupAfterDelay();
        clearOverlayAfterDelay();
        SceneUtils.runDelayed(0.35F, () -> showBeginHint());
    }

    /**
     * Starts only from step 0. A later call logs and returns, so the warning is not shown twice.
     */
    public void startWolfLevelTutorial() {
        if (step != 0) {
            SceneUtils.log("Step_4: already start");
            return;
        }
        SceneUtils.log("Step_4: " + GameState.instance.getTutorial());
        // Locks the wolf and the farm first, so nothing responds during the 0.6 s before the
        // warning appears.
        disableAllForWolf();
        SceneUtils.runDelayed(0.6F, () -> showWolfWarningHint());
    }

    /**
     * Has the same body as enablePlayButton, enableFirstSlotOnly and enableUpgradePlayButton: each
     * reopens WinPopup.playGroup.
     */
    public void enableMoneyLevelPlayButton() {
        WinPopup.instance.playGroup.setTouchable(Touchable.enabled);
    }

    /**
     * Case-3 confirm at step 0. It keeps the lock, clears the warning visuals and unpauses; 0.6 s
     * later showWolfCatchHint reopens the wolf and pauses again.
     */
    public void startMiniStepFour() {
        SceneUtils.log("Mini Step_4: " + step);
        disableAllForWolf();
        clearOverlayAfterDelay();
        clearHandAfterDelay();
        clearPopupAfterDelay();
        GameLauncher.instance.isPaused = false;
        SceneUtils.runDelayed(0.6F, () -> showWolfCatchHint());
    }

    /**
     * Clears the showBeginHint visuals and raises step from 2 to 3, so the hint scheduled by
     * advanceToTruckHint leaves it at 4.
     */
    public void onMoneyLevelStarted() {
        SceneUtils.log("Mini_Step: " + step);
        clearPopupAfterDelay();
        clearHandAfterDelay();
        clearOverlayAfterDelay();
        incrementStep();
    }

    /**
     * The widest lock: the first enemy, the stage, both ResultPanel backdrops, the WellPanel
     * backdrop, every board cell, every warehouse listener background, the pause button, and each
     * slot that has a progressBar. enableAllAfterWolf reverses exactly this set.
     */
    public void disableAllForWolf() {
        EnemySpawner.instance.activeEnemies.get(0).group.setTouchable(Touchable.disabled);
        AnimalManager.instance.stage.setTouchable(Touchable.disabled);
        ResultPanel.instance.backdrop.setTouchable(Touchable.disabled);
        ResultPanel.instance.vehicleBackdrop.setTouchable(Touchable.disabled);
        WellPanel.instance.backdrop.setTouchable(Touchable.disabled);
        for (int row = 0; row < Board.instance.rows; row++) {
            for (int column = 0; column < Board.instance.columns; column++) {
                // Cells are indexed [column][row], so the array must be at least columns by rows.
                Board.instance.cells[column][row].getActor().setTouchable(Touchable.disabled);
            }
        }
        for (int i = 0; i < MachineBoard.instance.slots.length; i++) {
            // Slots without a progressBar are skipped entirely. A slot at level 0 has only its buy
            // button changed, while one at level 2 also has its background changed.
            if (MachineBoard.instance.slots[i].progressBar != null) {
                MachineBoard.instance.slots[i].buyButton.setTouchable(Touchable.disabled);
                if (MachineBoard.instance.slots[i].level > 0) {
                    MachineBoard.instance.slots[i].background.setTouchable(Touchable.disabled);
                }
            }
        }
        for (int i = 0; i < Warehouse.instance.listeners.size(); i++) {
            Warehouse.instance.listeners.get(i).background.setTouchable(Touchable.disabled);
        }
        PauseMenu.instance.pauseButton.setTouchable(Touchable.disabled);
    }

    /**
     * Locks farm input only, leaving slots, warehouse and pause as they are, then waits 1.15 s
     * before showEggWaitHint pauses the game.
     */
    public void advanceToTruckHint() {
        SceneUtils.log("Mini_Step: " + step);
        disableFarmInput();
        SceneUtils.runDelayed(1.15F, () -> showEggWaitHint());
    }

    /**
     * activeEnemies must still hold an entry when this runs.
     */
    public void enableWolf() {
        EnemySpawner.instance.activeEnemies.get(0).group.setTouchable(Touchable.enabled);
    }

    /**
     * Case-1 confirm at step 4. enableGrassPlanting reopens the well and board cells but leaves
     * the stage and ResultPanel disabled; the game resumes and step goes from 4 to 5.
     */
    public void advanceAfterTruckSell() {
        SceneUtils.log("Mini_Step: " + step);
        enableGrassPlanting();
        clearOverlayAfterDelay();
        clearHandAfterDelay();
        clearPopupAfterDelay();
        GameLauncher.instance.isPaused = false;
        incrementStep();
    }

    /**
     * Acts only at step 1, the value set by showWolfCatchHint. At any other step it logs and
     * returns, so repeated catch events are ignored.
     */
    public void onWolfCaught() {
        if (step != 1) {
            SceneUtils.log("Mini Step_4_2: already start");
            return;
        }
        SceneUtils.log("Mini Step_4_2: " + step);
        disableAllForWolf();
        clearOverlayAfterDelay();
        clearHandAfterDelay();
        clearPopupAfterDelay();
        GameLauncher.instance.isPaused = false;
        SceneUtils.runDelayed(0.6F, () -> showWolfCaughtHint());
    }

    /**
     * No lock or clear happens here. Play continues for 1 s until showTruckIntroHint pauses the
     * game and moves the step.
     */
    public void onEggReadyForTruck() {
        SceneUtils.log("Mini_Step: " + step);
        SceneUtils.runDelayed(1.0F, () -> showTruckIntroHint());
    }

    /**
     * Case-3 confirm at step 2. It reopens everything disableAllForWolf locked, clears the
     * visuals, raises step to 3 and unpauses.
     */
    public void startMiniStepFourThree() {
        SceneUtils.log("Mini Step_4_3: " + step);
        enableAllAfterWolf();
        clearOverlayAfterDelay();
        clearHandAfterDelay();
        clearPopupAfterDelay();
        incrementStep();
        GameLauncher.instance.isPaused = false;
    }

    /**
     * Disables the stage, the ResultPanel backdrop, the WellPanel backdrop and every cell, while
     * setting vehicleBackdrop enabled.
     */
    public void disableFarmSelection() {
        AnimalManager.instance.stage.setTouchable(Touchable.disabled);
        ResultPanel.instance.backdrop.setTouchable(Touchable.disabled);
        ResultPanel.instance.vehicleBackdrop.setTouchable(Touchable.enabled);
        WellPanel.instance.backdrop.setTouchable(Touchable.disabled);
        for (int row = 0; row < Board.instance.rows; row++) {
            for (int column = 0; column < Board.instance.columns; column++) {
                Board.instance.cells[column][row].getActor().setTouchable(Touchable.disabled);
            }
        }
    }

    /**
     * Mirror of disableAllForWolf with the same progressBar and level rules; activeEnemies must
     * still hold an entry.
     */
    public void enableAllAfterWolf() {
        EnemySpawner.instance.activeEnemies.get(0).group.setTouchable(Touchable.enabled);
        AnimalManager.instance.stage.setTouchable(Touchable.enabled);
        ResultPanel.instance.backdrop.setTouchable(Touchable.enabled);
        ResultPanel.instance.vehicleBackdrop.setTouchable(Touchable.enabled);
        WellPanel.instance.backdrop.setTouchable(Touchable.enabled);
        for (int row = 0; row < Board.instance.rows; row++) {
            for (int column = 0; column < Board.instance.columns; column++) {
                Board.instance.cells[column][row].getActor().setTouchable(Touchable.enabled);
            }
        }
        for (int i = 0; i < MachineBoard.instance.slots.length; i++) {
            if (MachineBoard.instance.slots[i].progressBar != null) {
                MachineBoard.instance.slots[i].buyButton.setTouchable(Touchable.enabled);
                if (MachineBoard.instance.slots[i].level > 0) {
                    MachineBoard.instance.slots[i].background.setTouchable(Touchable.enabled);
                }
            }
        }
        for (int i = 0; i < Warehouse.instance.listeners.size(); i++) {
            Warehouse.instance.listeners.get(i).background.setTouchable(Touchable.enabled);
        }
        PauseMenu.instance.pauseButton.setTouchable(Touchable.enabled);
    }

    /**
     * Locks the warehouse pieces, clears the truck intro visuals and, after 0.6 s, shows
     * showTruckEggLoadHint. Step moves only inside that hint.
     */
    public void onTruckOpened() {
        SceneUtils.log("Mini_Step: " + step);
        disableWarehouseForEggLoad();
        clearOverlayAfterDelay();
        clearHandAfterDelay();
        clearPopupAfterDelay();
        SceneUtils.runDelayed(0.6F, () -> showTruckEggLoadHint());
    }

    /**
     * Ends the wolf stage: step goes back to 0 with the flags cleared before the GameState counter
     * moves on.
     */
    public void finishWolfLevelTutorial() {
        SceneUtils.log("Mini Step_4: " + step);
        resetStep();
        completeTutorial();
    }

    /**
     * transferButton goes through r0(false) instead of setTouchable. transferAllButton is the
     * piece that enableTruckTab later reopens.
     */
    public void disableWarehouseForEggLoad() {
        Warehouse.instance.itemTab.setTouchable(Touchable.disabled);
        Warehouse.instance.animalTab.setTouchable(Touchable.disabled);
        Warehouse.instance.transferButton.r0(false);
        Warehouse.instance.transferAllButton.setTouchable(Touchable.disabled);
        for (int i = 0; i < IngredientSlots.instance.slots.length; i++) {
            IngredientSlots.instance.slots[i].setTouchable(Touchable.disabled);
        }
    }

    /**
     * Locks every farm control, including pause, then after 1.15 s shows showPigsUnlockedHint.
     * finishMiniStepC reopens the same set.
     */
    public void advanceToPigStep() {
        SceneUtils.log("Step: " + GameState.instance.getTutorial());
        disableAllFarmControls();
        SceneUtils.runDelayed(1.15F, () -> showPigsUnlockedHint());
    }

    /**
     * Has the same body as enableCoopTab: both reopen transferAllButton only.
     */
    public void enableTruckTab() {
        Warehouse.instance.transferAllButton.setTouchable(Touchable.enabled);
    }

    /**
     * Case-4 confirm at step 0. It reopens everything disableAllFarmControls locked, clears the
     * visuals, raises step to 1 and unpauses.
     */
    public void finishMiniStepC() {
        SceneUtils.log("Mini_Step: " + step);
        enableAllFarmControls();
        clearOverlayAfterDelay();
        clearHandAfterDelay();
        clearPopupAfterDelay();
        incrementStep();
        GameLauncher.instance.isPaused = false;
    }

    /**
     * Locks both tabs, truckGroup and the slots, clears the egg-load visuals and after 0.5 s shows
     * showSellAnimalsHint.
     */
    public void onEggsLoaded() {
        SceneUtils.log("Mini_Step: " + step);
        disableWarehouseForAnimalTab();
        clearOverlayAfterDelay();
        clearHandAfterDelay();
        clearPopupAfterDelay();
        SceneUtils.runDelayed(0.5F, () -> showSellAnimalsHint());
    }

    /**
     * Mirror of disableAllFarmControls; it matches enableAllAfterWolf except that no enemy is
     * touched, so it needs no active enemy.
     */
    public void enableAllFarmControls() {
        AnimalManager.instance.stage.setTouchable(Touchable.enabled);
        ResultPanel.instance.backdrop.setTouchable(Touchable.enabled);
        ResultPanel.instance.vehicleBackdrop.setTouchable(Touchable.enabled);
        WellPanel.instance.backdrop.setTouchable(Touchable.enabled);
        for (int row = 0; row < Board.instance.rows; row++) {
            for (int column = 0; column < Board.instance.columns; column++) {
                Board.instance.cells[column][row].getActor().setTouchable(Touchable.enabled);
            }
        }
        for (int i = 0; i < MachineBoard.instance.slots.length; i++) {
            if (MachineBoard.instance.slots[i].progressBar != null) {
                MachineBoard.instance.slots[i].buyButton.setTouchable(Touchable.enabled);
                if (MachineBoard.instance.slots[i].level > 0) {
                    MachineBoard.instance.slots[i].background.setTouchable(Touchable.enabled);
                }
            }
        }
        for (int i = 0; i < Warehouse.instance.listeners.size(); i++) {
            Warehouse.instance.listeners.get(i).background.setTouchable(Touchable.enabled);
        }
        PauseMenu.instance.pauseButton.setTouchable(Touchable.enabled);
    }

    /**
     * Also locks truckGroup, which showSendTruckHint later reopens through enableSendButton.
     */
    public void disableWarehouseForAnimalTab() {
        Warehouse.instance.itemTab.setTouchable(Touchable.disabled);
        Warehouse.instance.animalTab.setTouchable(Touchable.disabled);
        Warehouse.instance.truckGroup.setTouchable(Touchable.disabled);
        for (int i = 0; i < IngredientSlots.instance.slots.length; i++) {
            IngredientSlots.instance.slots[i].setTouchable(Touchable.disabled);
        }
    }

    /**
     * Ends the pig stage with the same reset-then-advance order as the other finish methods.
     */
    public void finishPigsLevelTutorial() {
        SceneUtils.log("Mini_Step: " + step);
        resetStep();
        completeTutorial();
    }

    public void enableAnimalTab() {
        Warehouse.instance.animalTab.setTouchable(Touchable.enabled);
    }

    /**
     * Same set as disableAllForWolf without the enemy, so it works when activeEnemies is empty.
     */
    public void disableAllFarmControls() {
        AnimalManager.instance.stage.setTouchable(Touchable.disabled);
        ResultPanel.instance.backdrop.setTouchable(Touchable.disabled);
        ResultPanel.instance.vehicleBackdrop.setTouchable(Touchable.disabled);
        WellPanel.instance.backdrop.setTouchable(Touchable.disabled);
        for (int row = 0; row < Board.instance.rows; row++) {
            for (int column = 0; column < Board.instance.columns; column++) {
                Board.instance.cells[column][row].getActor().setTouchable(Touchable.disabled);
            }
        }
        for (int i = 0; i < MachineBoard.instance.slots.length; i++) {
            if (MachineBoard.instance.slots[i].progressBar != null) {
                MachineBoard.instance.slots[i].buyButton.setTouchable(Touchable.disabled);
                if (MachineBoard.instance.slots[i].level > 0) {
                    MachineBoard.instance.slots[i].background.setTouchable(Touchable.disabled);
                }
            }
        }
        for (int i = 0; i < Warehouse.instance.listeners.size(); i++) {
            Warehouse.instance.listeners.get(i).background.setTouchable(Touchable.disabled);
        }
        PauseMenu.instance.pauseButton.setTouchable(Touchable.disabled);
    }

    /**
     * Locks the warehouse for the chicken load, clears the animal-tab visuals and after 0.6 s
     * shows showChickenLoadHint.
     */
    public void onAnimalTabOpened() {
        SceneUtils.log("Mini_Step: " + step);
        disableWarehouseForChickenLoad();
        clearOverlayAfterDelay();
        clearHandAfterDelay();
        clearPopupAfterDelay();
        SceneUtils.runDelayed(0.6F, () -> showChickenLoadHint());
    }

    /**
     * Locks every farm control, including pause, and after 1.15 s shows showCatHint; guards needs
     * an entry by then.
     */
    public void advanceToCatStep() {
        SceneUtils.log("Step: " + GameState.instance.getTutorial());
        disableAllFarmControls();
        SceneUtils.runDelayed(1.15F, () -> showCatHint());
    }

    /**
     * Adds Warehouse.background to the locked set. enableCoopTab later reopens only
     * transferAllButton.
     */
    public void disableWarehouseForChickenLoad() {
        Warehouse.instance.itemTab.setTouchable(Touchable.disabled);
        Warehouse.instance.animalTab.setTouchable(Touchable.disabled);
        Warehouse.instance.background.setTouchable(Touchable.disabled);
        Warehouse.instance.transferAllButton.setTouchable(Touchable.disabled);
        Warehouse.instance.transferButton.r0(false);
        for (int i = 0; i < IngredientSlots.instance.slots.length; i++) {
            IngredientSlots.instance.slots[i].setTouchable(Touchable.disabled);
        }
    }

    /**
     * Case-5 confirm at step 0. It reopens the farm, clears the visuals, raises step to 1 and
     * unpauses.
     */
    public void finishMiniStepE() {
        SceneUtils.log("Mini_Step: " + step);
        enableAllFarmControls();
        clearOverlayAfterDelay();
        clearHandAfterDelay();
        clearPopupAfterDelay();
        incrementStep();
        GameLauncher.instance.isPaused = false;
    }

    public void enableCoopTab() {
        Warehouse.instance.transferAllButton.setTouchable(Touchable.enabled);
    }

    /**
     * Ends the cat stage; step is reset before completeTutorial so the next stage starts at 0.
     */
    public void finishCatLevelTutorial() {
        SceneUtils.log("Mini_Step: " + step);
        resetStep();
        completeTutorial();
    }

    /**
     * Leaves levelButtons[1] enabled as the one open level button while the rest of the map is
     * locked, for showNextLevelUnlocked.
     */
    public void disableLevelMapExceptSecond() {
        LevelMapScreen.instance.levelButtons[0].setTouchable(Touchable.disabled);
        LevelMapScreen.instance.levelButtons[1].setTouchable(Touchable.enabled);
        LevelMapScreen.instance.settingsButton.setTouchable(Touchable.disabled);
        LevelMapScreen.instance.shopButton.setTouchable(Touchable.disabled);
        LevelMapScreen.instance.nameButton.setTouchable(Touchable.disabled);
        LevelMapScreen.instance.galleryButton.setTouchable(Touchable.disabled);
        LevelMapScreen.instance.levelScroll.setScrollingDisabled(true, true);
    }

    /**
     * Locks every farm control and after 1.15 s shows showDogHint.
     */
    public void advanceToDogStep() {
        SceneUtils.log("Step: " + GameState.instance.getTutorial());
        disableAllFarmControls();
        SceneUtils.runDelayed(1.15F, () -> showDogHint());
    }

    /**
     * Attaches a new ClickListener to the current buttonGroup. showPopupMessage calls this right
     * after building that group, so each confirm button carries its own listener.
     */
    public final void registerConfirmListener() {

        buttonGroup.addListener(new ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {

                // Only the first pointer confirms the hint.
                if (pointer <= 0) {
                    SoundManager.playClick();
                    Analytics.instance.playButtonEffect(buttonGroup);
                    // Disable the button group to prevent multiple clicks.
                    buttonGroup.setTouchable(Touchable.disabled);

                    // With isLoaded set, the tap belongs to the gallery popup and acts only while
                    // getGalleryTutorial() is 0; the stage switch is skipped entirely.
                    if (GameLauncher.instance.isLoaded) {
                        GameState gameState = GameState.instance;
                        if (gameState.getGalleryTutorial() == 0) {
                            finishGalleryTutorial();
                        }
                    } else {
                        // Dispatches on tutorial stage, then step; the step values come from the
                        // increments in the show methods. For example, case 0 step 1 is reached
                        // after showCollectEggsGoalHint raises 0 to 1. An unlisted step leaves the
                        // button disabled and does nothing else.
                        switch (GameState.instance.getTutorial()) {
                            case 0:
                                // Stage-0 confirms: step 1 is the goal popup, 2 the time bonus, 5
                                // the chicken intro and 7 the egg goal. The other steps wait for
                                // game events.
                                if (step == 1) {
                                    onGoalHintConfirmed();
                                } else if (step == 2) {
                                    advanceToWolfSpotted();
                                } else if (step == 5) {
                                    advanceToGrassHint();
                                } else if (step == 7) {
                                    advanceToWolfWarning();
                                }
                                break;
                            case 1:
                                // Stage-1 confirms: step 1 is the money goal, 4 the egg wait and
                                // 12 the coin reward.
                                if (step == 1) {
                                    advanceToFeedStep();
                                } else if (step == 4) {
                                    advanceAfterTruckSell();
                                } else if (step == 12) {
                                    finishMiniStepR();
                                }
                                break;
                            case 2:
                                // Stage-2 confirms: step 1 is the factory goal and 10 the factory
                                // intro.
                                if (step == 1) {
                                    advanceToDough();
                                } else if (step == 10) {
                                    advanceToWolfCatchStep();
                                }
                                break;
                            case 3:
                                // Stage-3 confirms: step 0 is the wolf warning and 2 the
                                // wolf-caught popup. Step 1 waits on onWolfCaught.
                                if (step == 0) {
                                    startMiniStepFour();
                                } else if (step == 2) {
                                    startMiniStepFourThree();
                                }
                                break;
                            case 4:
                                // Stages 4 to 8 each confirm only at step 0, the single paused
                                // hint of that stage.
                                if (step == 0) {
                                    finishMiniStepC();
                                }
                                break;
                            case 5:
                                if (step == 0) {
                                    finishMiniStepE();
                                }
                                break;
                            case 6:
                                if (step == 0) {
                                    finishMiniStepG();
                                }
                                break;
                            case 7:
                                if (step == 0) {
                                    advanceToWolfStep();
                                }
                                break;
                            case 8:
                                if (step == 0) {
                                    finishMiniStepN();
                                }
                                break;
                            default:
                                break;
                        }
                    }
                    // Returns true only for the pointer handled above; any other pointer falls
                    // through to false.
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Level-map hint on levelButtons[2]. It neither pauses nor changes step, and leaves its
     * visuals in place; showSellLevelHint clears the overlay, hand and popup afterwards.
     */
    public void showSellCompleteHint() {
        SceneUtils.log("Step: " + GameState.instance.getTutorial());
        disableShopAllTabs();

        Actor levelButton = LevelMapScreen.instance.levelButtons[2];
        float x = levelButton.getX(1);
        float y = levelButton.getY(1);
        showOverlayAndHighlight(x, y, 1.0F, 1.0F, false);
        showHandPointer(x, y + 150.0F, x, y + 75.0F, -90.0F);
        showPopupMessage(messages[20], 1.0F, false);
        // The popup sits 1.5 times popupImage.y() above the button's getY(1).
        popupGroup.setPosition(LevelMapScreen.instance.levelButtons[2].getX(1), LevelMapScreen.instance.levelButtons[2].getY(1) + (popupImage.y() * 1.5F), 1);
    }

    /**
     * Case-6 confirm at step 0. It reopens the farm, clears the visuals, raises step and unpauses.
     */
    public void finishMiniStepG() {
        SceneUtils.log("Mini_Step: " + step);
        enableAllFarmControls();
        clearOverlayAfterDelay();
        clearHandAfterDelay();
        clearPopupAfterDelay();
        incrementStep();
        GameLauncher.instance.isPaused = false;
    }

    /**
     * Points at levelButtons[0] after disableLevelMapButtons has locked only the side map buttons
     * and scrolling; the level buttons keep their current state. showFirstObjectiveHint clears
     * these visuals.
     */
    public void showLevelMapIntro() {
        SceneUtils.log("Step: " + GameState.instance.getTutorial());
        disableLevelMapButtons();

        Actor levelButton = LevelMapScreen.instance.levelButtons[0];
        float x = levelButton.getX(1);
        float y = levelButton.getY(1);
        showOverlayAndHighlight(x, y, 1.15F, 1.15F, false);
        showHandPointer(x, y + 150.0F, x, y + 75.0F, -90.0F);
        showPopupMessage(messages[0], 1.0F, false);
        popupGroup.setPosition(LevelMapScreen.instance.levelButtons[0].getX(1) + popupImage.I() / 1.5F, LevelMapScreen.instance.levelButtons[0].getY(1) + popupImage.y() * 1.5F, 1);
    }

    /**
     * The delay is 1.0 s when z1 is true and 0.65 s otherwise.
     */
    public void showSellLevelHint(boolean z1) {
        SceneUtils.log("Mini_Step: " + step);
        disableLevelMapAndPopupForFactory();
        clearOverlayAfterDelay();
        clearHandAfterDelay();
        clearPopupAfterDelay();
        SceneUtils.runDelayed(z1 ? 1.0F : 0.65F, () -> showFactoryGoalHint());
    }

    /**
     * Ends the dog stage with the usual reset before completeTutorial.
     */
    public void finishDogLevelTutorial() {
        SceneUtils.log("Mini_Step: " + step);
        resetStep();
        completeTutorial();
    }

    /**
     * Starts stage 0's popup hints. disableFarmAll locks level button 0 and the popup controls,
     * the map visuals clear, and the egg goal follows 0.65 s later.
     */
    public void showFirstObjectiveHint() {
        SceneUtils.log("Mini_Step: " + step);
        disableFarmAll();
        clearOverlayAfterDelay();
        clearHandAfterDelay();
        clearPopupAfterDelay();
        SceneUtils.runDelayed(0.65F, () -> showCollectEggsGoalHint());
    }

    /**
     * Locks the farm (except pause), clears the confirm visuals and after 1 s shows
     * showFactoryIntroHint.
     */
    public void onFactoryBuilt() {
        SceneUtils.log("Mini_Step: " + step);
        disableFarmForFactoryIntro();
        clearOverlayAfterDelay();
        clearHandAfterDelay();
        clearPopupAfterDelay();
        SceneUtils.runDelayed(1.0F, () -> showFactoryIntroHint());
    }

    /**
     * Locks eight level buttons and the popup, then waits 1.0 s or 0.5 s depending on z1. No
     * visuals are cleared here.
     */
    public void showFactoryLevelHint(boolean z1) {
        SceneUtils.log("Step: " + GameState.instance.getTutorial());
        disableLevelMapAndPopupForUpgrade();
        SceneUtils.runDelayed(z1 ? 1.0F : 0.5F, () -> showFactoryUpgradeGoalHint());
    }

    /**
     * Runs at most once until setStep, because the flag is set as the hint is shown. The game
     * stays paused until resumeAfterEggTip.
     */
    public void showEggTipOnce() {
        if (!eggTipShown) {
            SceneUtils.log("Mini_Step: " + step);
            disableFarmInput();
            clearOverlayAfterDelay();
            clearPopupAfterDelay();

            // Reads listeners.get(0). At least one product must exist when the egg event fires.
            Actor egg = Warehouse.instance.listeners.get(0).foodActor;
            float x = egg.getX(1);
            float y = egg.getY(1);
            showOverlayAndHighlight(x, y, 1.15F, 1.15F, false);
            // The hand slides between 150 and 75 units left of the first listener's food actor at
            // rotation 0.
            showHandPointer(x - 150.0F, y, x - 75.0F, y, 0.0F);
            showPopupMessage(messages[8], 0.8F, false);
            popupGroup.setPosition(WellPanel.instance.backdrop.getX(1) - 30.0F, WellPanel.instance.backdrop.getY(1) - 40.0F, 1);
            eggTipShown = true;
            GameLauncher.instance.isPaused = true;
            incrementStep();
        }
    }

    /**
     * Same set as disableAllFarmControls except the pause button, which stays as it was.
     */
    public void disableFarmForFactoryIntro() {
        AnimalManager.instance.stage.setTouchable(Touchable.disabled);
        ResultPanel.instance.backdrop.setTouchable(Touchable.disabled);
        ResultPanel.instance.vehicleBackdrop.setTouchable(Touchable.disabled);
        WellPanel.instance.backdrop.setTouchable(Touchable.disabled);
        for (int row = 0; row < Board.instance.rows; row++) {
            for (int column = 0; column < Board.instance.columns; column++) {
                Board.instance.cells[column][row].getActor().setTouchable(Touchable.disabled);
            }
        }
        for (int i = 0; i < MachineBoard.instance.slots.length; i++) {
            if (MachineBoard.instance.slots[i].progressBar != null) {
                MachineBoard.instance.slots[i].buyButton.setTouchable(Touchable.disabled);
                if (MachineBoard.instance.slots[i].level > 0) {
                    MachineBoard.instance.slots[i].background.setTouchable(Touchable.disabled);
                }
            }
        }
        for (int i = 0; i < Warehouse.instance.listeners.size(); i++) {
            Warehouse.instance.listeners.get(i).background.setTouchable(Touchable.disabled);
        }
    }

    /**
     * Case-7 confirm at step 0. It clears the upgrade-goal popup and overlay and after 0.35 s
     * shows showStoreUpgradeHint.
     */
    public void advanceToWolfStep() {
        SceneUtils.log("Mini_Step: " + step);
        clearPopupAfterDelay();
        clearOverlayAfterDelay();
        SceneUtils.runDelayed(0.35F, () -> showStoreUpgradeHint());
    }

    /**
     * Guarded by coinTipShown, so it runs once until setStep clears the flag. It reopens the well
     * and board cells, unpauses and raises step.
     */
    public void resumeAfterEggTip() {
        if (!coinTipShown) {
            SceneUtils.log("Mini_Step: " + step);
            enableGrassPlanting();
            clearOverlayAfterDelay();
            clearHandAfterDelay();
            clearPopupAfterDelay();
            coinTipShown = true;
            GameLauncher.instance.isPaused = false;
            incrementStep();
        }
    }

    /**
     * Case-2 confirm at step 10. It reopens the farm except pause, unpauses and raises step to 11,
     * which onEggReadyForFactory then raises to 12.
     */
    public void advanceToWolfCatchStep() {
        SceneUtils.log("Mini_Step: " + step);
        enableFarmAfterFactoryIntro();
        clearOverlayAfterDelay();
        clearHandAfterDelay();
        clearPopupAfterDelay();
        GameLauncher.instance.isPaused = false;
        incrementStep();
    }

    public void enableShopButtonForUpgrade() {
        WinPopup.instance.shopGroup.setTouchable(Touchable.enabled);
    }

    /**
     * Second egg tip: the same layout as showEggTipOnce with messages[9] and its own guard,
     * eggPickupTipShown. Both read listeners.get(0).
     */
    public void showEggPickupTipOnce() {
        if (!eggPickupTipShown) {
            SceneUtils.log("Mini_Step: " + step);
            disableFarmInput();
            clearOverlayAfterDelay();
            clearPopupAfterDelay();

            Actor egg = Warehouse.instance.listeners.get(0).foodActor;
            float x = egg.getX(1);
            float y = egg.getY(1);
            showOverlayAndHighlight(x, y, 1.15F, 1.15F, false);
            showHandPointer(x - 150.0F, y, x - 75.0F, y, 0.0F);
            showPopupMessage(messages[9], 0.8F, false);
            popupGroup.setPosition(WellPanel.instance.backdrop.getX(1) - 30.0F, WellPanel.instance.backdrop.getY(1) - 40.0F, 1);
            eggPickupTipShown = true;
            GameLauncher.instance.isPaused = true;
            incrementStep();
        }
    }

    /**
     * Mirror of disableFarmForFactoryIntro; the pause button is left as it was.
     */
    public void enableFarmAfterFactoryIntro() {
        AnimalManager.instance.stage.setTouchable(Touchable.enabled);
        ResultPanel.instance.backdrop.setTouchable(Touchable.enabled);
        ResultPanel.instance.vehicleBackdrop.setTouchable(Touchable.enabled);
        WellPanel.instance.backdrop.setTouchable(Touchable.enabled);
        for (int row = 0; row < Board.instance.rows; row++) {
            for (int column = 0; column < Board.instance.columns; column++) {
                Board.instance.cells[column][row].getActor().setTouchable(Touchable.enabled);
            }
        }
        for (int i = 0; i < MachineBoard.instance.slots.length; i++) {
            if (MachineBoard.instance.slots[i].progressBar != null) {
                MachineBoard.instance.slots[i].buyButton.setTouchable(Touchable.enabled);
                if (MachineBoard.instance.slots[i].level > 0) {
                    MachineBoard.instance.slots[i].background.setTouchable(Touchable.enabled);
                }
            }
        }
        for (int i = 0; i < Warehouse.instance.listeners.size(); i++) {
            Warehouse.instance.listeners.get(i).background.setTouchable(Touchable.enabled);
        }
    }

    /**
     * Locks the store panel buttons and shops[0], clears the previous visuals and after 0.5 s
     * shows showUpgradeButtonHint.
     */
    public void onUpgradeStoreOpened() {
        SceneUtils.log("Mini_Step: " + step);
        disableStoreForUpgrade();
        clearOverlayAfterDelay();
        clearHandAfterDelay();
        clearPopupAfterDelay();
        SceneUtils.runDelayed(0.5F, () -> showUpgradeButtonHint());
    }

    /**
     * Guarded by sellTipShown. It reopens grass planting, unpauses and raises step once.
     */
    public void resumeAfterEggPickupTip() {
        if (!sellTipShown) {
            SceneUtils.log("Mini_Step: " + step);
            enableGrassPlanting();
            clearOverlayAfterDelay();
            clearHandAfterDelay();
            clearPopupAfterDelay();
            sellTipShown = true;
            GameLauncher.instance.isPaused = false;
            incrementStep();
        }
    }

    /**
     * Logs on every call but acts only once. Step rises at once, before the farm lock and the
     * launch hint that follows 1 s later.
     */
    public void onEggReadyForFactory() {
        SceneUtils.log("Mini_Step: " + step);
        if (!factoryTipShown) {
            factoryTipShown = true;
            incrementStep();
            disableFarmForFactoryIntro();
            SceneUtils.runDelayed(1.0F, () -> showFactoryLaunchHint());
        }
    }

    /**
     * Has the same body as disableStoreForPurchase.
     */
    public void disableStoreForUpgrade() {
        StoreScreen.instance.playPanel.setTouchable(Touchable.disabled);
        StoreScreen.instance.startMoreButton.setTouchable(Touchable.disabled);
        StoreScreen.instance.diamondMoreButton.setTouchable(Touchable.disabled);
        BakeryScreen.instance.shops[0].setTouchable(Touchable.disabled);
    }

    /**
     * Ends stage 0: step goes to 0 and the flags clear before completeTutorial.
     */
    public void finishFirstLevelTutorial() {
        SceneUtils.log("Mini_Step: " + step);
        resetStep();
        completeTutorial();
    }

    /**
     * Both branches disable the buy button; they differ only for level > 0 backgrounds, enabled
     * for slot 0 and disabled for the rest. For example, slots 0 and 1 at level 1 leave only slot
     * 0's background tappable.
     */
    public void enableFirstFactoryOutput() {
        for (int i = 0; i < MachineBoard.instance.slots.length; i++) {
            if (MachineBoard.instance.slots[i].progressBar != null) {
                if (i > 0) {
                    MachineBoard.instance.slots[i].buyButton.setTouchable(Touchable.disabled);
                    if (MachineBoard.instance.slots[i].level > 0) {
                        MachineBoard.instance.slots[i].background.setTouchable(Touchable.disabled);
                    }
                } else {
                    MachineBoard.instance.slots[i].buyButton.setTouchable(Touchable.disabled);
                    if (MachineBoard.instance.slots[i].level > 0) {
                        MachineBoard.instance.slots[i].background.setTouchable(Touchable.enabled);
                    }
                }
            }
        }
    }

    public void enableStoreRowForUpgrade() {
        BakeryScreen.instance.shops[0].setTouchable(Touchable.enabled);
    }

    /**
     * Only levelButtons[0] and the WinPopup background, shop and play groups are locked; farm
     * actors are untouched.
     */
    public void disableFarmAll() {
        LevelMapScreen.instance.levelButtons[0].setTouchable(Touchable.disabled);
        WinPopup.instance.background.setTouchable(Touchable.disabled);
        WinPopup.instance.shopGroup.setTouchable(Touchable.disabled);
        WinPopup.instance.playGroup.setTouchable(Touchable.disabled);
    }

    /**
     * Reopens the farm except pause, clears the launch visuals, unpauses and raises step from 12
     * to 13.
     */
    public void onFactoryLaunched() {
        SceneUtils.log("Mini_Step: " + step);
        enableFarmAfterFactoryIntro();
        clearOverlayAfterDelay();
        clearHandAfterDelay();
        clearPopupAfterDelay();
        GameLauncher.instance.isPaused = false;
        incrementStep();
    }

    /**
     * Locks the shops[0] background and upgradeGroup, clears the previous visuals and after 0.4 s
     * shows showUpgradeArrowHint, which reopens upgradeGroup.
     */
    public void onUpgradeItemOpened() {
        SceneUtils.log("Mini_Step: " + step);
        disableUpgradeItemButtons();
        clearOverlayAfterDelay();
        clearHandAfterDelay();
        clearPopupAfterDelay();
        SceneUtils.runDelayed(0.4F, () -> showUpgradeArrowHint());
    }

    /**
     * Case-0 confirm at step 1. It clears the goal popup and overlay and after 0.35 s shows
     * showTimeBonusHint.
     */
    public void onGoalHintConfirmed() {
        SceneUtils.log("Mini_Step: " + step);
        clearPopupAfterDelay();
        clearOverlayAfterDelay();
        SceneUtils.runDelayed(0.35F, () -> showTimeBonusHint());
    }

    /**
     * Acts once: step goes from 13 to 14 immediately, the farm is locked, and the dough hint
     * follows 0.4 s later.
     */
    public void onDoughProduced() {
        SceneUtils.log("Mini_Step: " + step);
        if (!doughTipShown) {
            doughTipShown = true;
            incrementStep();
            disableFarmForFactoryIntro();
            SceneUtils.runDelayed(0.4F, () -> showDoughCollectHint());
        }
    }

    /**
     * Has the same body as disableStoreItemButtons.
     */
    public void disableUpgradeItemButtons() {
        BakeryScreen.instance.shops[0].background.setTouchable(Touchable.disabled);
        BakeryScreen.instance.shops[0].upgradeGroup.setTouchable(Touchable.disabled);
    }

    /**
     * Case-0 confirm at step 2. It clears the time-bonus popup and overlay, then shows
     * showStartButtonHint 0.35 s later.
     */
    public void advanceToWolfSpotted() {
        SceneUtils.log("Mini_Step: " + step);
        clearPopupAfterDelay();
        clearOverlayAfterDelay();
        SceneUtils.runDelayed(0.35F, () -> showStartButtonHint());
    }

    /**
     * Reads the last entry of listeners; with an empty list, size() - 1 is -1 and get throws, so
     * at least one product must exist.
     */
    public void enableLastSlot() {
        ArrayList<FoodButton> products = Warehouse.instance.listeners;
        products.get(products.size() - 1).background.setTouchable(Touchable.enabled);
    }

    public void enableUpgradeButton() {
        BakeryScreen.instance.shops[0].upgradeGroup.setTouchable(Touchable.enabled);
    }

    public void enablePlayButton() {
        WinPopup.instance.playGroup.setTouchable(Touchable.enabled);
    }

    /**
     * Runs once. It restores the farm controls, unpauses the game and advances the step.
     */
    public void onDoughCollected() {
        SceneUtils.log("Mini_Step: " + step);
        if (!lastTipShown) {
            enableFarmAfterFactoryIntro();
            clearOverlayAfterDelay();
            clearHandAfterDelay();
            clearPopupAfterDelay();
            lastTipShown = true;
            GameLauncher.instance.isPaused = false;
            incrementStep();
        }
    }

    /**
     * Clears the arrow visuals, calls StoreScreen.fadeOutThenStart and raises step from 3 to 4;
     * onUpgradeStoreClosed continues the flow.
     */
    public void onFactoryUpgraded() {
        SceneUtils.log("Mini_Step: " + step);
        clearOverlayAfterDelay();
        clearHandAfterDelay();
        clearPopupAfterDelay();
        StoreScreen.instance.fadeOutThenStart();
        incrementStep();
    }

    /**
     * Clears the start-button visuals and raises step from 3 to 4 before onFirstLevelLoaded
     * schedules the chicken intro.
     */
    public void onFirstLevelStarted() {
        SceneUtils.log("Mini_Step: " + step);
        clearPopupAfterDelay();
        clearHandAfterDelay();
        clearOverlayAfterDelay();
        incrementStep();
    }

    /**
     * Ends stage 2 with the usual reset before completeTutorial.
     */
    public void finishFactoryLevelTutorial() {
        SceneUtils.log("Mini_Step: " + step);
        resetStep();
        completeTutorial();
    }

    /**
     * Locks the map and after 1 s runs restartUpgradeFlow, which loads level 7.
     */
    public void onUpgradeStoreClosed() {
        SceneUtils.log("Mini_Step: " + step);
        disableLevelMapForUpgradeStart();
        SceneUtils.runDelayed(1.0F, () -> restartUpgradeFlow());
    }

    /**
     * Locks farm input and waits 1.15 s before showChickenIntroHint pauses the game.
     */
    public void onFirstLevelLoaded() {
        SceneUtils.log("Mini_Step: " + step);
        disableFarmInput();
        SceneUtils.runDelayed(1.15F, () -> showChickenIntroHint());
    }

    /**
     * Locks level buttons 0 to 2, the side map buttons, scrolling and the popup controls;
     * showStoreIntroHint later reopens shopGroup only.
     */
    public void disableLevelMapAndPopupForFactory() {
        LevelMapScreen.instance.levelButtons[0].setTouchable(Touchable.disabled);
        LevelMapScreen.instance.levelButtons[1].setTouchable(Touchable.disabled);
        LevelMapScreen.instance.levelButtons[2].setTouchable(Touchable.disabled);
        LevelMapScreen.instance.settingsButton.setTouchable(Touchable.disabled);
        LevelMapScreen.instance.shopButton.setTouchable(Touchable.disabled);
        LevelMapScreen.instance.nameButton.setTouchable(Touchable.disabled);
        LevelMapScreen.instance.galleryButton.setTouchable(Touchable.disabled);
        LevelMapScreen.instance.levelScroll.setScrollingDisabled(true, true);
        WinPopup.instance.background.setTouchable(Touchable.disabled);
        WinPopup.instance.shopGroup.setTouchable(Touchable.disabled);
        WinPopup.instance.playGroup.setTouchable(Touchable.disabled);
    }

    /**
     * The loop count is fixed at eight, so levelButtons needs at least eight entries or the loop
     * throws ArrayIndexOutOfBoundsException.
     */
    public void disableLevelMapForUpgradeStart() {
        for (int i = 0; i < 8; i++) {
            LevelMapScreen.instance.levelButtons[i].setTouchable(Touchable.disabled);
        }
        LevelMapScreen.instance.settingsButton.setTouchable(Touchable.disabled);
        LevelMapScreen.instance.shopButton.setTouchable(Touchable.disabled);
        LevelMapScreen.instance.nameButton.setTouchable(Touchable.disabled);
        LevelMapScreen.instance.galleryButton.setTouchable(Touchable.disabled);
        LevelMapScreen.instance.levelScroll.setScrollingDisabled(true, true);
    }

    /**
     * Locks the stage, both ResultPanel backdrops, the WellPanel backdrop and every cell; slots,
     * warehouse and pause are untouched.
     */
    public void disableFarmInput() {
        AnimalManager.instance.stage.setTouchable(Touchable.disabled);
        ResultPanel.instance.backdrop.setTouchable(Touchable.disabled);
        ResultPanel.instance.vehicleBackdrop.setTouchable(Touchable.disabled);
        WellPanel.instance.backdrop.setTouchable(Touchable.disabled);
        for (int row = 0; row < Board.instance.rows; row++) {
            for (int column = 0; column < Board.instance.columns; column++) {
                Board.instance.cells[column][row].getActor().setTouchable(Touchable.disabled);
            }
        }
    }

    /**
     * Case-2 confirm at step 1. It clears the goal popup and overlay and after 0.35 s shows
     * showStoreIntroHint.
     */
    public void advanceToDough() {
        SceneUtils.log("Mini_Step: " + step);
        clearPopupAfterDelay();
        clearOverlayAfterDelay();
        SceneUtils.runDelayed(0.35F, () -> showStoreIntroHint());
    }

    /**
     * Has the same body as disablePopupButtons.
     */
    public void disablePopupButtonsForUpgrade() {
        WinPopup.instance.background.setTouchable(Touchable.disabled);
        WinPopup.instance.shopGroup.setTouchable(Touchable.disabled);
        WinPopup.instance.playGroup.setTouchable(Touchable.disabled);
    }

    /**
     * Case-0 confirm at step 5. Farm input stays locked but the game unpauses, so it runs for 2 s
     * before showGrassHint pauses it and reopens planting.
     */
    public void advanceToGrassHint() {
        SceneUtils.log("Mini_Step: " + step);
        disableFarmInput();
        clearOverlayAfterDelay();
        clearPopupAfterDelay();
        GameLauncher.instance.isPaused = false;
        SceneUtils.runDelayed(2.0F, () -> showGrassHint());
    }

    public void enableShopButton() {
        WinPopup.instance.shopGroup.setTouchable(Touchable.enabled);
    }

    public void enableUpgradePlayButton() {
        WinPopup.instance.playGroup.setTouchable(Touchable.enabled);
    }

    /**
     * Sets the stage and both ResultPanel backdrops disabled while enabling the WellPanel backdrop
     * and every board cell. Callers that resume with it leave the stage and ResultPanel locked.
     */
    public void enableGrassPlanting() {
        AnimalManager.instance.stage.setTouchable(Touchable.disabled);
        ResultPanel.instance.backdrop.setTouchable(Touchable.disabled);
        ResultPanel.instance.vehicleBackdrop.setTouchable(Touchable.disabled);
        WellPanel.instance.backdrop.setTouchable(Touchable.enabled);
        for (int row = 0; row < Board.instance.rows; row++) {
            for (int column = 0; column < Board.instance.columns; column++) {
                Board.instance.cells[column][row].getActor().setTouchable(Touchable.enabled);
            }
        }
    }

    /**
     * Locks the store panel and shops[0], clears the store-intro visuals and after 0.5 s shows
     * showPurchaseButtonHint.
     */
    public void onStoreOpened() {
        SceneUtils.log("Mini_Step: " + step);
        disableStoreForPurchase();
        clearOverlayAfterDelay();
        clearHandAfterDelay();
        clearPopupAfterDelay();
        SceneUtils.runDelayed(0.5F, () -> showPurchaseButtonHint());
    }

    /**
     * Unlike the other finish methods, it clears the overlay, hand and popup before resetting
     * step.
     */
    public void finishUpgradeLevelTutorial() {
        SceneUtils.log("Mini_Step: " + step);
        clearOverlayAfterDelay();
        clearHandAfterDelay();
        clearPopupAfterDelay();
        resetStep();
        completeTutorial();
    }

    /**
     * Acts once per setStep: it clears the grass visuals, unpauses, and 2 s later shows
     * showEggGoalHint, which raises step from 6 to 7.
     */
    public void onGrassPlanted() {
        if (!firstObjectiveShown) {
            SceneUtils.log("Mini_Step: " + step);
            clearOverlayAfterDelay();
            clearHandAfterDelay();
            clearPopupAfterDelay();
            firstObjectiveShown = true;
            GameLauncher.instance.isPaused = false;
            SceneUtils.runDelayed(2.0F, () -> showEggGoalHint());
        }
    }

    public void disableStoreForPurchase() {
        StoreScreen.instance.playPanel.setTouchable(Touchable.disabled);
        StoreScreen.instance.startMoreButton.setTouchable(Touchable.disabled);
        StoreScreen.instance.diamondMoreButton.setTouchable(Touchable.disabled);
        BakeryScreen.instance.shops[0].setTouchable(Touchable.disabled);
    }

    /**
     * Same as disableLevelMapForUpgradeStart plus the three popup groups; the same eight-entry
     * need applies.
     */
    public void disableLevelMapAndPopupForUpgrade() {
        for (int i = 0; i < 8; i++) {
            LevelMapScreen.instance.levelButtons[i].setTouchable(Touchable.disabled);
        }
        LevelMapScreen.instance.settingsButton.setTouchable(Touchable.disabled);
        LevelMapScreen.instance.shopButton.setTouchable(Touchable.disabled);
        LevelMapScreen.instance.nameButton.setTouchable(Touchable.disabled);
        LevelMapScreen.instance.galleryButton.setTouchable(Touchable.disabled);
        LevelMapScreen.instance.levelScroll.setScrollingDisabled(true, true);
        WinPopup.instance.background.setTouchable(Touchable.disabled);
        WinPopup.instance.shopGroup.setTouchable(Touchable.disabled);
        WinPopup.instance.playGroup.setTouchable(Touchable.disabled);
    }

    /**
     * Case-0 confirm at step 7. It clears the egg-goal visuals and unpauses, then 2 s later shows
     * showChickenFeedHint.
     */
    public void advanceToWolfWarning() {
        SceneUtils.log("Mini_Step: " + step);
        clearOverlayAfterDelay();
        clearPopupAfterDelay();
        GameLauncher.instance.isPaused = false;
        SceneUtils.runDelayed(2.0F, () -> showChickenFeedHint());
    }

    public void enableStoreRow() {
        BakeryScreen.instance.shops[0].setTouchable(Touchable.enabled);
    }

    public void advanceToCowsStep() {
        SceneUtils.log("Step: " + GameState.instance.getTutorial());
        disableAllFarmControls();
        SceneUtils.runDelayed(1.15F, () -> showCowsUnlockedHint());
    }

    /**
     * The stage is the one actor set enabled here; the ResultPanel backdrops, the WellPanel
     * backdrop and every cell are disabled.
     */
    public void disableFarmControls() {
        AnimalManager.instance.stage.setTouchable(Touchable.enabled);
        ResultPanel.instance.backdrop.setTouchable(Touchable.disabled);
        ResultPanel.instance.vehicleBackdrop.setTouchable(Touchable.disabled);
        WellPanel.instance.backdrop.setTouchable(Touchable.disabled);
        for (int row = 0; row < Board.instance.rows; row++) {
            for (int column = 0; column < Board.instance.columns; column++) {
                Board.instance.cells[column][row].getActor().setTouchable(Touchable.disabled);
            }
        }
    }

    /**
     * Locks the shops[0] background and upgradeGroup, clears the row visuals and after 0.4 s shows
     * showPurchaseArrowHint.
     */
    public void onStoreItemOpened() {
        SceneUtils.log("Mini_Step: " + step);
        disableStoreItemButtons();
        clearOverlayAfterDelay();
        clearHandAfterDelay();
        clearPopupAfterDelay();
        SceneUtils.runDelayed(0.4F, () -> showPurchaseArrowHint());
    }

    /**
     * Case-8 confirm at step 0. It reopens the farm, clears the visuals, raises step and unpauses.
     */
    public void finishMiniStepN() {
        SceneUtils.log("Mini_Step: " + step);
        enableAllFarmControls();
        clearOverlayAfterDelay();
        clearHandAfterDelay();
        clearPopupAfterDelay();
        incrementStep();
        GameLauncher.instance.isPaused = false;
    }

    /**
     * Guarded by feedTipShown. It reopens planting, unpauses and raises step from 8 to 9.
     */
    public void onChickenBought() {
        if (!feedTipShown) {
            SceneUtils.log("Mini_Step: " + step);
            enableGrassPlanting();
            clearOverlayAfterDelay();
            clearHandAfterDelay();
            clearPopupAfterDelay();
            feedTipShown = true;
            GameLauncher.instance.isPaused = false;
            incrementStep();
        }
    }

    public void disableStoreItemButtons() {
        BakeryScreen.instance.shops[0].background.setTouchable(Touchable.disabled);
        BakeryScreen.instance.shops[0].upgradeGroup.setTouchable(Touchable.disabled);
    }

    /**
     * Ends the cow stage with the usual reset before completeTutorial.
     */
    public void finishCowsLevelTutorial() {
        SceneUtils.log("Mini_Step: " + step);
        resetStep();
        completeTutorial();
    }

    /**
     * Touches only the side buttons and scrolling, not the level buttons.
     */
    public final void disableLevelMapButtons() {
        LevelMapScreen.instance.settingsButton.setTouchable(Touchable.disabled);
        LevelMapScreen.instance.shopButton.setTouchable(Touchable.disabled);
        LevelMapScreen.instance.nameButton.setTouchable(Touchable.disabled);
        LevelMapScreen.instance.galleryButton.setTouchable(Touchable.disabled);
        LevelMapScreen.instance.levelScroll.setScrollingDisabled(true, true);
    }

    public void enablePurchaseButton() {
        BakeryScreen.instance.shops[0].upgradeGroup.setTouchable(Touchable.enabled);
    }

    /**
     * Acts only when isLoaded is set. The background fades in over 0.3 s and the popup follows at
     * 0.5 s.
     */
    public void startGalleryTutorial() {
        if (GameLauncher.instance.isLoaded) {
            SceneUtils.log("Step_Gallery: " + GameState.instance.getGalleryTutorial());
            showBackground();
            SceneUtils.runDelayed(0.5F, () -> showGalleryWelcomeHint());
        }
    }

    /**
     * Leaves step alone; every finish method calls resetStep first, so the next stage starts from
     * 0 with clear flags.
     */
    public void completeTutorial() {
        GameState.instance.incrementTutorial();
    }

    /**
     * Points at levelButtons[1] after disableLevelMapExceptSecond; showTruckLevelHint later clears
     * these visuals.
     */
    public void showNextLevelUnlocked() {
        SceneUtils.log("Step: " + GameState.instance.getTutorial());
        disableLevelMapExceptSecond();

        Actor levelButton = LevelMapScreen.instance.levelButtons[1];
        float x = levelButton.getX(1);
        float y = levelButton.getY(1);
        showOverlayAndHighlight(x, y, 1.0F, 1.0F, false);
        showHandPointer(x, y + 150.0F, x, y + 75.0F, -90.0F);
        showPopupMessage(messages[10], 1.0F, false);
        popupGroup.setPosition(LevelMapScreen.instance.levelButtons[1].getX(1), LevelMapScreen.instance.levelButtons[1].getY(1) + popupImage.y() * 1.5F, 1);
    }

    /**
     * Clears the arrow visuals, calls fadeOutThenStart and raises step from 4 to 5;
     * advanceToSecondHint continues the flow.
     */
    public void onFactoryPurchased() {
        SceneUtils.log("Mini_Step: " + step);
        clearOverlayAfterDelay();
        clearHandAfterDelay();
        clearPopupAfterDelay();
        StoreScreen.instance.fadeOutThenStart();
        incrementStep();
    }

    /**
     * Requires isLoaded, the same gate the listener uses. It fades the background, shrinks the
     * popup and calls incrementGalleryTutorial.
     */
    public void finishGalleryTutorial() {
        if (GameLauncher.instance.isLoaded) {
            SceneUtils.log("Step_Gallery: " + GameState.instance.getGalleryTutorial());
            hideBackground();
            clearPopupAfterDelay();
            GameState.instance.incrementGalleryTutorial();
        }
    }

    /**
     * Besides setStep, this is the only place step changes.
     */
    public void incrementStep() {
        step++;
    }

    /**
     * Clears the map visuals and locks the map and popup; the delay is 1.0 s when z1 is true and
     * 0.6 s otherwise.
     */
    public void showTruckLevelHint(boolean z1) {
        SceneUtils.log("Mini_Step: " + step);
        disableLevelMapAndPopup();
        clearOverlayAfterDelay();
        clearHandAfterDelay();
        clearPopupAfterDelay();
        SceneUtils.runDelayed(z1 ? 1.0F : 0.6F, () -> showMoneyGoalHint());
    }

    /**
     * Locks the map and after 1 s runs restartIntroFlow, which moves step to 6.
     */
    public void advanceToSecondHint() {
        SceneUtils.log("Mini_Step: " + step);
        disableLevelMapForFactoryStart();
        SceneUtils.runDelayed(1.0F, () -> restartIntroFlow());
    }

    /**
     * Goes through setStep so the nine flags are cleared along with step.
     */
    public void resetStep() {
        setStep(0);
    }

    /**
     * Locks the warehouse except truckGroup's later reopening, clears the chicken-load visuals and
     * after 0.75 s shows showSendTruckHint.
     */
    public void onChickenLoaded() {
        SceneUtils.log("Mini_Step: " + step);
        disableWarehouseForSend();
        clearOverlayAfterDelay();
        clearHandAfterDelay();
        clearPopupAfterDelay();
        SceneUtils.runDelayed(0.75F, () -> showSendTruckHint());
    }

    /**
     * Locks level buttons 0 to 2 and the side map buttons, but not the popup; restartIntroFlow
     * disables the popup after showing it.
     */
    public void disableLevelMapForFactoryStart() {
        LevelMapScreen.instance.levelButtons[0].setTouchable(Touchable.disabled);
        LevelMapScreen.instance.levelButtons[1].setTouchable(Touchable.disabled);
        LevelMapScreen.instance.levelButtons[2].setTouchable(Touchable.disabled);
        LevelMapScreen.instance.settingsButton.setTouchable(Touchable.disabled);
        LevelMapScreen.instance.shopButton.setTouchable(Touchable.disabled);
        LevelMapScreen.instance.nameButton.setTouchable(Touchable.disabled);
        LevelMapScreen.instance.galleryButton.setTouchable(Touchable.disabled);
        LevelMapScreen.instance.levelScroll.setScrollingDisabled(true, true);
    }

    /**
     * Runs Actions.j for 0.3 s, then removeBackground.
     */
    public final void hideBackground() {
        Image background = backgroundImage;
        if (background != null) {
            background.o();
            backgroundImage.addAction(Actions.sequence(Actions.j(0.3F), Actions.run(() -> removeBackground())));
        }
    }

    /**
     * A chained assignment sets all nine one-shot flags to false, so every guarded handler can run
     * once more.
     */
    public void setStep(int step) {
        this.step = step;
        firstObjectiveShown = feedTipShown = eggTipShown = coinTipShown = eggPickupTipShown = sellTipShown = factoryTipShown = doughTipShown = lastTipShown = false;
    }

    /**
     * Also locks truckGroup, which showSendTruckHint reopens right after.
     */
    public void disableWarehouseForSend() {
        Warehouse.instance.itemTab.setTouchable(Touchable.disabled);
        Warehouse.instance.animalTab.setTouchable(Touchable.disabled);
        Warehouse.instance.background.setTouchable(Touchable.disabled);
        Warehouse.instance.truckGroup.setTouchable(Touchable.disabled);
        for (int i = 0; i < IngredientSlots.instance.slots.length; i++) {
            IngredientSlots.instance.slots[i].setTouchable(Touchable.disabled);
        }
    }

    /**
     * Has the same body as disablePopupButtonsForUpgrade.
     */
    public void disablePopupButtons() {
        WinPopup.instance.background.setTouchable(Touchable.disabled);
        WinPopup.instance.shopGroup.setTouchable(Touchable.disabled);
        WinPopup.instance.playGroup.setTouchable(Touchable.disabled);
    }

    /**
     * The end action calls removeOverlay, which reads overlayImage when it fires 0.25 s later, so
     * it acts on whatever overlay the field holds at that moment.
     */
    public final void clearOverlayAfterDelay() {
        Image overlay = overlayImage;
        if (overlay != null) {
            overlay.o();
            overlayImage.addAction(Actions.sequence(Actions.j(0.25F), Actions.run(() -> removeOverlay())));
        }
    }

    /**
     * Builds the bgblack image on the ui layer at the middle of the view, passing the full view
     * size to o0.
     */
    public void showBackground() {
        Group layer = GameStage.getLayer(GameStage.Layer.ui);
        backgroundImage = WidgetFactory.addImageAt("bgblack", GameStage.viewWidth / 2, GameStage.viewHeight / 2, 1, layer);
        backgroundImage.o0(GameStage.viewWidth, GameStage.viewHeight);
        backgroundImage.setPosition(GameStage.viewWidth / 2, GameStage.viewHeight / 2, 1);
        backgroundImage.f0(1);
        backgroundImage.setColor(Palette.TRANSPARENT);
        backgroundImage.o();
        // Fades from transparent to grayWithAlpha(1.0, 0.75) over 0.3 s, the same tint the overlay
        // uses.
        backgroundImage.addAction(Actions.color(Palette.grayWithAlpha(1.0F, 0.75F), 0.3F));
    }

    public void enableSendButton() {
        Warehouse.instance.truckGroup.setTouchable(Touchable.enabled);
    }

    public void enableFirstSlotOnly() {
        WinPopup.instance.playGroup.setTouchable(Touchable.enabled);
    }

    /**
     * Same pattern as the overlay clear with 0.2 s; removeHand reads handImage when it runs.
     */
    public void clearHandAfterDelay() {
        Image hand = handImage;
        if (hand != null) {
            hand.o();
            handImage.addAction(Actions.sequence(Actions.j(0.2F), Actions.run(() -> removeHand())));
        }
    }

    /**
     * Builds a new overlay image on the ui layer at (x, y). It starts transparent and over 0.35 s
     * animates scaleTo(scaleX, scaleY) together with a tint to grayWithAlpha(1.0, 0.75).
     */
    public void showOverlayAndHighlight(float x, float y, float scaleX, float scaleY, boolean touchable) {
        overlayImage = WidgetFactory.createImage("overlay", GameStage.getLayer(GameStage.Layer.ui));
        overlayImage.setPosition(x, y, 1);
        overlayImage.l0(5.0F, 5.0F);
        overlayImage.f0(1);
        overlayImage.setColor(Palette.TRANSPARENT);
        overlayImage.o();
        overlayImage.addAction(Actions.parallel(Actions.scaleTo(scaleX, scaleY, 0.35F, Interpolation.a), Actions.color(Palette.grayWithAlpha(1.0F, 0.75F), 0.35F, Interpolation.a)));
        // Every caller passing true also builds a popup with a confirm button and no hand. Every
        // caller passing false shows a hand, and any popup it builds has no button.
        if (touchable) {
            overlayImage.setTouchable(Touchable.enabled);
        } else {
            overlayImage.setTouchable(Touchable.disabled);
        }
    }

    /**
     * enableFarmAfterTruck reopens the well, board cells and ingredient slots; step goes from 10
     * to 11.
     */
    public void onTruckSent() {
        SceneUtils.log("Mini_Step: " + step);
        enableFarmAfterTruck();
        clearOverlayAfterDelay();
        clearHandAfterDelay();
        clearPopupAfterDelay();
        incrementStep();
    }

    /**
     * Clears the start visuals and raises step from 6 to 7 before advanceToFactoryBuild.
     */
    public void onFactoryLevelStarted() {
        SceneUtils.log("Mini_Step: " + step);
        clearOverlayAfterDelay();
        clearHandAfterDelay();
        clearPopupAfterDelay();
        incrementStep();
    }

    /**
     * The popup scales to 0 over 0.25 s, then removePopup runs; buttonGroup is a child of
     * popupGroup.
     */
    public void clearPopupAfterDelay() {
        Group popup = popupGroup;
        if (popup != null) {
            popup.o();
            popupGroup.addAction(Actions.sequence(Actions.scaleTo(0.0F, 0.0F, 0.25F, Interpolation.i), Actions.run(() -> removePopup())));
        }
    }

    /**
     * Starts at (fromX, fromY), fades in over 0.3 s, then moves to (toX, toY) and back in 0.3 s
     * legs. For example, showLevelMapIntro slides 75 units toward the button.
     */
    public void showHandPointer(float fromX, float fromY, float toX, float toY, float rotation) {
        Group layer = GameStage.getLayer(GameStage.Layer.ui);
        handImage = WidgetFactory.addImageAt("hand_tutorial", GameStage.viewWidth / 2, GameStage.viewHeight / 2, 1, layer);
        handImage.setPosition(fromX, fromY, 1);
        handImage.k0(0.6F);
        handImage.j0(rotation);
        handImage.f0(1);
        // Disabled so the hand itself never receives the tap meant for the highlighted target.
        handImage.setTouchable(Touchable.disabled);
        handImage.setColor(Palette.TRANSPARENT);
        handImage.o();
        // Fade in, then move back and forth between the two points.
        handImage.addAction(Actions.sequence(Actions.color(Palette.grayWithAlpha(1.0F, 0.8F), 0.3F, Interpolation.a),
                Actions.l(Actions.sequence(Actions.moveToAligned(toX, toY, 1, 0.3F), Actions.moveToAligned(fromX, fromY, 1, 0.3F)))));
    }

    /**
     * Reopens the WellPanel backdrop, every cell and the ingredient slots; the stage and
     * ResultPanel keep their state.
     */
    public void enableFarmAfterTruck() {
        WellPanel.instance.backdrop.setTouchable(Touchable.enabled);
        for (int row = 0; row < Board.instance.rows; row++) {
            for (int column = 0; column < Board.instance.columns; column++) {
                Board.instance.cells[column][row].getActor().setTouchable(Touchable.enabled);
            }
        }
        for (int i = 0; i < IngredientSlots.instance.slots.length; i++) {
            IngredientSlots.instance.slots[i].setTouchable(Touchable.enabled);
        }
    }

    /**
     * Locks the stage, well, cells and buy buttons, then after 1.5 s shows showFactoryBuildHint.
     */
    public void advanceToFactoryBuild() {
        SceneUtils.log("Mini_Step: " + step);
        disableFarmForFactoryBuild();
        SceneUtils.runDelayed(1.5F, () -> showFactoryBuildHint());
    }

    /**
     * Builds a fresh popup group on the ui layer with the popup image, avatar and a brown font2
     * label sized from popupImage.I() and y().
     */
    public void showPopupMessage(String text, float scale, boolean withButton) {
        popupGroup = new Group();
        GameStage.getLayer(GameStage.Layer.ui).addActor(popupGroup);
        popupImage = WidgetFactory.createImage("popup_tutorial", popupGroup);
        WidgetFactory.addImageAt("avatar_tutorial", popupImage.getX(8), popupImage.getY(2), 1, popupGroup);
        WidgetFactory.newLabel(Fonts.font2, text, 1, Palette.BROWN, 0.9F, popupImage.getX(1), popupImage.getY(1), 1, popupImage.I(), popupImage.y(), popupGroup);
        // Starts from l0(0, 0) and waits 0.3 s before scaling to the given scale over 0.5 s.
        // Callers set the position right after this returns, before that delay ends.
        popupGroup.l0(0.0F, 0.0F);
        popupGroup.f0(1);
        popupGroup.o();
        popupGroup.addAction(Actions.delay(0.3F, Actions.scaleTo(scale, scale, 0.5F, Interpolation.j)));
        // Only popups with a button rebuild buttonGroup; otherwise it keeps its earlier reference.
        if (withButton) {
            buttonGroup = new Group();
            popupGroup.addActor(buttonGroup);
            // The button is placed from popupImage's getX(1), 10 units below its getY(4), with the
            // yellow square and check icon both scaled 0.8.
            buttonGroup.setPosition(popupImage.getX(1), popupImage.getY(4) - 10.0F, 1);
            Actor button = WidgetFactory.createImage("btn_yellow_square", buttonGroup);
            SceneUtils.placeScaled(button, 0.8F);
            button.setPosition(0.0F, 0.0F, 1);
            Actor checkIcon = WidgetFactory.createImage("icon_check", buttonGroup);
            SceneUtils.placeScaled(checkIcon, 0.8F);
            checkIcon.setPosition(button.getX(1), button.getY(1), 1);
            // Registered only here, right after buttonGroup is rebuilt, so the listener lands on
            // this popup's button.
            registerConfirmListener();
        }
    }

    /**
     * Locks the coin buttons and waits 3.75 s before showCoinRewardHint.
     */
    public void onCoinsAwarded() {
        SceneUtils.log("Mini_Step: " + step);
        disableCoinButton();
        SceneUtils.runDelayed(3.75F, () -> showCoinRewardHint());
    }

    /**
     * Unlike disableFarmForFactoryIntro, it leaves the ResultPanel backdrops and slot backgrounds
     * untouched.
     */
    public void disableFarmForFactoryBuild() {
        AnimalManager.instance.stage.setTouchable(Touchable.disabled);
        WellPanel.instance.backdrop.setTouchable(Touchable.disabled);
        for (int row = 0; row < Board.instance.rows; row++) {
            for (int column = 0; column < Board.instance.columns; column++) {
                Board.instance.cells[column][row].getActor().setTouchable(Touchable.disabled);
            }
        }
        for (int i = 0; i < MachineBoard.instance.slots.length; i++) {
            if (MachineBoard.instance.slots[i].progressBar != null) {
                MachineBoard.instance.slots[i].buyButton.setTouchable(Touchable.disabled);
            }
        }
    }

    public void disableCoinButton() {
        LevelCompleteScreen.instance.buttonGroup.setTouchable(Touchable.disabled);
    }

    /**
     * Only buy buttons change: slot 0's is enabled and the others with a progressBar are disabled.
     */
    public void enableFirstFactorySlot() {
        for (int i = 0; i < MachineBoard.instance.slots.length; i++) {
            if (MachineBoard.instance.slots[i].progressBar != null) {
                if (i > 0) {
                    MachineBoard.instance.slots[i].buyButton.setTouchable(Touchable.disabled);
                } else {
                    MachineBoard.instance.slots[i].buyButton.setTouchable(Touchable.enabled);
                }
            }
        }
    }

    /**
     * Case-1 confirm at step 12. It reopens the coin buttons, clears the overlay and popup and
     * raises step to 13; the coin hint builds no hand, so none is cleared.
     */
    public void finishMiniStepR() {
        SceneUtils.log("Mini_Step: " + step);
        enableCoinButton();
        clearOverlayAfterDelay();
        clearPopupAfterDelay();
        incrementStep();
    }

    /**
     * Locks slot 0's popupDim and confirmButton, clears the build visuals and after 0.5 s shows
     * showConfirmPurchaseHint.
     */
    public void onBuildFactoryTapped() {
        SceneUtils.log("Mini_Step: " + step);
        disableFactoryConfirmButtons();
        clearOverlayAfterDelay();
        clearHandAfterDelay();
        clearPopupAfterDelay();
        SceneUtils.runDelayed(0.5F, () -> showConfirmPurchaseHint());
    }

    public void enableCoinButton() {
        LevelCompleteScreen.instance.buttonGroup.setTouchable(Touchable.enabled);
    }

    /**
     * Both pieces belong to slot 0; showConfirmPurchaseHint reopens confirmButton but not
     * popupDim.
     */
    public void disableFactoryConfirmButtons() {
        MachineBoard.instance.slots[0].popupDim.setTouchable(Touchable.disabled);
        MachineBoard.instance.slots[0].confirmButton.setTouchable(Touchable.disabled);
    }
}
