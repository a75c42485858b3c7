/*
 * Keeps the store's price tables and platform-mapped product ids, and attaches a click handler
 * that opens the treasury tab. The handler first dismisses or resets whatever screen is on top.
 * For the store screen it uses the active tab to choose which sub-screen to close. It then calls
 * showTreasury, which either reuses the open store (showLast true) or builds a new one. Either way
 * it switches to the "TREASURY" tab and creates ShopScreen2 only if none exists yet.
 */
package app;

import analytics.Analytics;
import app.levelcomplete.AchievementScreen;
import app.levelcomplete.FarmScreen;
import app.levelcomplete.LevelMapScreen;
import app.levelcomplete.StoreScreen;
import app.levelcomplete.WinPopup;
import game.GameState;
import calmeVo.SoundManager;
import platform.Platform;
import scene.SceneUtils;
import shop.BakeryScreen;
import shop.BoostScreen;
import shop.DailyRewardDialog;
import shop.ShopMenu;
import shop.ShopScreen2;
import shop.ShopScreen3;
import v3.InputEvent;
import x3.Image;
import y3.ClickListener;

public class StoreManager {
    public static StoreManager instance;
    /**
     * Each of the four arrays has five entries.
     */
    public int[] diamondPrices = new int[]{
            240, 650, 1400, 3000, 7000
    }, goldPrices = new int[]{
            3000, 16000, 35000, 75000, 185000
    };
    /**
     * The ids are mapped when the fields are initialised, so Platform.instance must already exist
     * when a StoreManager is constructed, or the constructor throws.
     */
    public String[] diamondProductIds = new String[]{
            Platform.instance.mapProductId("com.gdv.farmmania.diamond1"),
            Platform.instance.mapProductId("com.gdv.farmmania.diamond2"),
            Platform.instance.mapProductId("com.gdv.farmmania.diamond3"),
            Platform.instance.mapProductId("com.gdv.farmmania.diamond4"),
            Platform.instance.mapProductId("com.gdv.farmmania.diamond5")
    }, goldProductIds = new String[]{
            Platform.instance.mapProductId("com.gdv.farmmania.gold1"),
            Platform.instance.mapProductId("com.gdv.farmmania.gold2"),
            Platform.instance.mapProductId("com.gdv.farmmania.gold3"),
            Platform.instance.mapProductId("com.gdv.farmmania.gold4"),
            Platform.instance.mapProductId("com.gdv.farmmania.gold5")
    };

    public StoreManager() {
        instance = this;
    }

    public void addTouchHandler(final Image target) {
        // touches are ignored during the early tutorial steps
        final boolean canHandle = ((GameState.instance.getTutorial() > 2) && GameState.instance.getTutorial() != 7);
        target.m(new ClickListener() {

            @Override
            public boolean i(InputEvent event, float x, float y, int pointer, int button) {
                // Secondary touches (pointer above 0) and blocked tutorial steps are reported as
                // not handled.
                if (pointer > 0 || !canHandle) {
                    return false;
                }
                SoundManager.playClick();
                Analytics.instance.playButtonEffect(target);

                // The top screen is read again before each check, so an action taken by an earlier
                // branch can change which later branch matches.
                if (GameLauncher.getTopScreen() instanceof FarmScreen)
                    FarmScreen.instance.restartGame();

                if (GameLauncher.getTopScreen() instanceof LevelMapScreen)
                    LevelMapScreen.instance.onSettingsClick();

                // This runs whatever the top screen is and needs LevelMapScreen.instance to be
                // set.
                if (WinPopup.instance != null || DailyRewardDialog.instance != null) {
                    LevelMapScreen.instance.onSettingsClick();
                }

                if (GameLauncher.getTopScreen() instanceof AchievementScreen)
                    AchievementScreen.instance.fadeOutThenClose();

                // While the store is on top, the treasury is opened with showLast true so the
                // existing store is reused. Each tab opens it only if that tab's sub-screen
                // instance exists. Tab index 5, which the treasury itself sets, matches no case,
                // so a second click on the treasury does nothing.
                if (GameLauncher.getTopScreen() instanceof StoreScreen) {
                    switch (StoreScreen.instance.tabIndex) {
                        case 4:
                            if (BoostScreen.instance != null) {
                                BoostScreen.instance.fadeOutBoosters();
                                openTreasury(StoreManager.this, true);
                            }
                            break;

                        case 3:
                            if (BakeryScreen.instance != null) {
                                BakeryScreen.instance.scheduleReset();
                                openTreasury(StoreManager.this, true);
                            }
                            break;

                        case 2:
                            if (ShopMenu.instance != null) {
                                ShopMenu.instance.close();
                                openTreasury(StoreManager.this, true);
                            }
                            break;

                        case 1:
                            if (ShopScreen3.instance != null) {
                                ShopScreen3.instance.hideAfterDelay();
                                openTreasury(StoreManager.this, true);
                            }
                            break;

                        case 0:
                            if (StoreScreen.instance.contentPanel != null) {
                                StoreScreen.instance.fadeInContent();
                                openTreasury(StoreManager.this, true);
                            }
                            break;
                    }

                } else {
                    // Any other top screen leads to a fresh store being built.
                    openTreasury(StoreManager.this, false);
                }
                return true;
            }
        });
    }

    public final void showTreasury(boolean showLast) {
        if (showLast) {
            SceneUtils.log("A");

            // This guard stops a second ShopScreen2 from being stacked on an already open
            // treasury.
            if (ShopScreen2.instance == null) {
                StoreScreen.instance.switchTab("TREASURY");
                // The index is set after switching, which keeps it at 5 for the switch in the
                // click handler.
                StoreScreen.instance.tabIndex = 5;
                new ShopScreen2(StoreScreen.instance);
            }
        } else {
            SceneUtils.log("B");
            new StoreScreen();

            // Content is faded in before switching to the treasury, the same step the tab-0 case
            // takes.
            StoreScreen.instance.fadeInContent();
            if (ShopScreen2.instance == null) {
                StoreScreen.instance.switchTab("TREASURY");
                StoreScreen.instance.tabIndex = 5;
                new ShopScreen2(StoreScreen.instance);
            }
        }
    }

    /**
     * The click handler calls this from its anonymous class with StoreManager.this.
     */
    public static void openTreasury(StoreManager o, boolean showLast) {
        o.showTreasury(showLast);
    }
}
