/*
 * Builds a popup on the UI layer for the level at LevelManager.instance.levelIndex: a title, three
 * reward tiers with time targets, up to three unlock conditions, goal rows, and Play and Shop
 * buttons. show() creates the backdrop and panel, then runs buildAwards, buildConditions,
 * buildRewardRows and buildButtons, which place actors relative to panelImage and popupImage. The
 * three check methods write shared flags that checkAllRequirements, the condition badges and the
 * Play handler read. Play, once every condition passes, closes the popup and routes through the
 * level map to startNextLevel; Shop closes it and calls the map's onShopClick; the backdrop only
 * closes it.
 */
package app.levelcomplete;

import app.LevelManager;
import app.TutorialController;

import q3.Interpolation;
import v3.Actor;
import v3.Group;
import v3.InputEvent;
import v3.Touchable;
import w3.Actions;
import x3.Image;
import y3.ClickListener;
import com.badlogic.gdx.utils.Align;

import analytics.Analytics;

import game.GameState;

import calmeVo.GameStage;
import calmeVo.SoundManager;

import scene.Fonts;
import scene.HudText;
import scene.Palette;
import scene.SceneUtils;
import scene.WidgetFactory;

/**
 * Holds the actors of one popup in public fields, so other code can reach them through the static
 * instance; every actor field below stays null until show() or the builder that assigns it has
 * run.
 */
public class WinPopup {
    /**
     * Set by the constructor to the most recently created popup; a later construction overwrites
     * it, and nothing in this class clears it.
     */
    public static WinPopup instance;
    /**
     * panel is the root created in show(); the other groups are handed to panel.z0 as they are
     * built. itemRow is reassigned for each goal in buildRewardRows, so after building it refers
     * to the last row only.
     */
    public Group panel, itemRow, goldGroup, silverGroup, bronzeGroup, conditionGroup, shopGroup, playGroup;
    /**
     * background is created with the UI layer group as its parent argument rather than panel,
     * which is why closePopup handles it separately. panelImage and popupImage are the anchors
     * every builder measures from, so they must exist before any builder runs.
     */
    public Image background, panelImage, popupImage;
    /**
     * Result of checkFirstRequirement. Each flag starts false by Java's field default and changes
     * only when its check method runs and the condition name matches one of the switch cases; an
     * unmatched name leaves the previous value in place.
     */
    public boolean firstRequirementMet;
    /**
     * Result of checkSecondRequirement, under the same rules as firstRequirementMet; it is read
     * only for levels with two or three conditions.
     */
    public boolean secondRequirementMet;
    /**
     * Result of checkThirdRequirement; only levels with exactly three conditions read it, in
     * checkAllRequirements and buildConditions.
     */
    public boolean thirdRequirementMet;

    /**
     * Registers the object as instance and builds nothing; show() must be called to create any
     * actors, and the bind, close and build methods all assume it has been.
     */
    public WinPopup() {
        instance = this;
    }

    /**
     * Static so it can be run from the map's action chain without a popup reference. The map's
     * unlock timers are refreshed and the map hidden before a LevelStartScreen is constructed; the
     * new screen is not kept in any field here.
     */
    public static void startNextLevel() {
        LevelMapScreen.instance.refreshUnlockTimers();
        LevelMapScreen.instance.hide();
        // The screen is constructed after the map is hidden and before any tutorial call below, so
        // every tutorial hook here runs with it already created.
        new LevelStartScreen();

        // Tutorial stages 0, 1 and 2 advance whatever level is loaded; stages 4, 5, 6 and 8
        // advance only on one matching level index; any other stage, including 3 and 7, makes no
        // call here. Example: stage 5 with levelIndex 5 calls advanceToCatStep, while stage 5 with
        // levelIndex 6 falls through with no call. getTutorial() is called afresh for each branch
        // tested, up to seven reads in one pass.
        if (GameState.instance.getTutorial() == 0) {
            TutorialController.instance.onFirstLevelLoaded();
        } else if (GameState.instance.getTutorial() == 1) {
            TutorialController.instance.advanceToTruckHint();
        } else if (GameState.instance.getTutorial() == 2) {
            TutorialController.instance.advanceToFactoryBuild();
        } else if (GameState.instance.getTutorial() == 4) {
            if (LevelManager.instance.levelIndex == 4) {
                TutorialController.instance.advanceToPigStep();
            }
        } else if (GameState.instance.getTutorial() == 5) {
            if (LevelManager.instance.levelIndex == 5) {
                TutorialController.instance.advanceToCatStep();
            }
        } else if (GameState.instance.getTutorial() == 6) {
            if (LevelManager.instance.levelIndex == 6) {
                TutorialController.instance.advanceToDogStep();
            }
        } else if (GameState.instance.getTutorial() == 8) {
            // Stage 8 is tied to level index 43, unlike stages 4 to 6, whose required index equals
            // the stage number.
            if (LevelManager.instance.levelIndex == 43) {
                TutorialController.instance.advanceToCowsStep();
            }
        }
    }

    /**
     * Wrapped as a method so closePopup can pass it to Actions.run; nothing else in the class
     * calls it.
     */
    private void hideBackground() {
        background.W();
    }

    /**
     * Counterpart of hideBackground for the panel, passed to Actions.run from closePopup as the
     * step listed after the panel's A(0, 0, 0.2f, Interpolation.i) action.
     */
    private void hidePanel() {
        panel.W();
    }

    /**
     * Makes a tap on the given image play a click and close the popup; show() uses it on the
     * backdrop, so the player can leave without starting a level, opening the shop or passing any
     * requirement check.
     */
    public void addDismissListener(Image btn) {
        btn.m(new ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // Only pointer 0 reacts; any other pointer gets false back, so a second finger
                // landing on the image does not close the popup.
                if (pointer > 0) return false;
                // The click sound plays before closePopup, the same order the Play handler uses.
                SoundManager.playClick();
                closePopup();
                return true;
            }
        });
    }

    /**
     * Hands control from the popup back to the map: clears the map's stars, sets the map to
     * Touchable.disabled, then gives the map one action built by Actions.D whose last step runs
     * startNextLevel. Nothing in this method sets the map touchable again, and startNextLevel goes
     * on to hide the map.
     */
    public final void proceedToNext() {
        LevelMapScreen.instance.clearStars();
        LevelMapScreen.instance.setTouchable(Touchable.disabled);
        // startNextLevel goes in as the last argument of Actions.D, wrapped by Actions.run, behind
        // the j(0.6f) and f(0.4f) actions; this method itself never calls it directly.
        LevelMapScreen.instance.k(Actions.D(Actions.j(0.6f), Actions.f(0.4f), Actions.run(() -> startNextLevel())));
    }

    /**
     * Play is the only path to the next level. When a condition is unmet, the button still
     * bounces but the popup stays open and no level starts.
     */
    public void bindPlayButton() {
        // Needs playGroup assigned first, which is why buildButtons calls bindPlayButton only
        // after creating the group; a null playGroup would throw NullPointerException here.
        playGroup.m(new ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // Multi-touch guard: only pointer 0 gets past this line, as in the other two
                // listeners.
                if (pointer > 0) return false;
                // Requirements are evaluated again at tap time instead of reusing the look chosen
                // in buildButtons, and the call rewrites the requirement flags as a side effect.
                if (checkAllRequirements()) {
                    // Both branches below make the same click, button effect, close and hand-off;
                    // only the branch where bonusReady is false goes on to the tutorial hooks, so
                    // a level with bonusReady set never advances the tutorial from this handler.
                    if (!LevelManager.instance.bonusReady) {
                        SoundManager.playClick();
                        Analytics.instance.playButtonEffect(playGroup);
                        // closePopup comes first, marking the play and shop groups
                        // Touchable.disabled before proceedToNext queues the level start on the
                        // map.
                        closePopup();
                        proceedToNext();

                        // Unlike startNextLevel, stages 0 to 2 here call onFirstLevelStarted,
                        // onMoneyLevelStarted and onFactoryLevelStarted. These calls run inside
                        // this touch handler after proceedToNext returns, whereas startNextLevel's
                        // own tutorial calls come from the map action built in proceedToNext.
                        if (GameState.instance.getTutorial() == 0) {
                            TutorialController.instance.onFirstLevelStarted();
                        } else if (GameState.instance.getTutorial() == 1) {
                            TutorialController.instance.onMoneyLevelStarted();
                        } else if (GameState.instance.getTutorial() == 2) {
                            TutorialController.instance.onFactoryLevelStarted();
                        } else if (GameState.instance.getTutorial() == 7) {
                            // Example: stage 7 on levelIndex 7 calls finishUpgradeLevelTutorial;
                            // stage 7 on levelIndex 8 makes no tutorial call at all.
                            if (LevelManager.instance.levelIndex == 7) {
                                TutorialController.instance.finishUpgradeLevelTutorial();
                            }
                        }

                    } else {
                        SoundManager.playClick();
                        Analytics.instance.playButtonEffect(playGroup);
                        closePopup();
                        proceedToNext();
                    }
                } else {
                    // The button still bounces when requirements fail, so it gives feedback but
                    // nothing else happens.
                    Analytics.instance.playButtonEffect(playGroup);
                }
                // true is returned on every path past the pointer check, including the
                // failed-requirement path, so the listener reports the same value whether or not
                // the level starts.
                return true;
            }
        });
    }


    /**
     * Shop closes the popup and opens the store from the map. It does not start a level, and
     * the popup is not rebuilt afterwards.
     */
    public void bindShopButton() {
        // Unlike Play, this handler checks no requirements, so Shop responds the same way on every
        // level.
        shopGroup.m(new ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                if (pointer > 0) return false;
                // The button effect runs before closePopup, as in the Play handler, but this path
                // plays no click sound.
                Analytics.instance.playButtonEffect(shopGroup);
                closePopup();
                // onShopClick comes after closePopup, so the map is asked to open the shop once
                // the popup's backdrop and buttons are already set to Touchable.disabled.
                LevelMapScreen.instance.onShopClick();
                return true;
            }
        });
    }

    /**
     * Evaluates the level's first condition and stores the result in firstRequirementMet instead
     * of returning it. For star it sums the star counts of the first getUnlockedLevelCount()
     * entries of LevelManager.instance.stars; each building name compares the matching GameState
     * level. The target is met at equality. A name outside the cases leaves the flag untouched,
     * and a null name throws NullPointerException because Java's switch on a String dereferences
     * it.
     */
    public final void checkFirstRequirement() {
        // Both the name and the level come from levels[levelIndex], so levelIndex must point
        // inside the array; an index out of range throws ArrayIndexOutOfBoundsException here.
        String conditionName = LevelManager.instance.levels[LevelManager.instance.levelIndex].getFirstConditionName();
        int conditionLevel = LevelManager.instance.levels[LevelManager.instance.levelIndex].getFirstConditionLevel();
        switch (conditionName) {
            case "star":
                int totalStars = 0;
                // Example: with getUnlockedLevelCount() of 4 and stars 3, 2, 3 and 1, the total is
                // 9, so a star target of 9 passes and one of 10 fails. An unlocked count of 0
                // gives a total of 0, which passes only a target of 0 or less.
                for (int i = 0; i < GameState.instance.getUnlockedLevelCount(); i++) {
                    totalStars += LevelManager.instance.stars.get(i);
                }
                if (totalStars >= conditionLevel) {
                    firstRequirementMet = true;
                } else {
                    firstRequirementMet = false;
                }
                break;
            case "butcher":
                // Building conditions use the same >= rule: a required level of 3 passes at
                // butcher level 3 or 4 and fails at 2.
                if (GameState.instance.getButcherLevel() >= conditionLevel) {
                    firstRequirementMet = true;
                } else {
                    firstRequirementMet = false;
                }
                break;
            case "barbeque":
                if (GameState.instance.getBarbequeLevel() >= conditionLevel) {
                    firstRequirementMet = true;
                } else {
                    firstRequirementMet = false;
                }
                break;
            case "bakery":
                if (GameState.instance.getBakeryLevel() >= conditionLevel) {
                    firstRequirementMet = true;
                } else {
                    firstRequirementMet = false;
                }
                break;
            case "creamery":
                if (GameState.instance.getCreameryLevel() >= conditionLevel) {
                    firstRequirementMet = true;
                } else {
                    firstRequirementMet = false;
                }
                break;
            case "cheesery":
                if (GameState.instance.getCheeseryLevel() >= conditionLevel) {
                    firstRequirementMet = true;
                } else {
                    firstRequirementMet = false;
                }
                break;
            case "doughmixer":
                if (GameState.instance.getDoughmixerLevel() >= conditionLevel) {
                    firstRequirementMet = true;
                } else {
                    firstRequirementMet = false;
                }
                break;
        }
    }

    /**
     * Same evaluation as checkFirstRequirement, but reading the level's second condition name and
     * level and writing secondRequirementMet. The three methods have separate switches, so a new
     * condition name has to be added to each one to be recognised in every slot.
     */
    public final void checkSecondRequirement() {
        String conditionName = LevelManager.instance.levels[LevelManager.instance.levelIndex].getSecondConditionName();
        int conditionLevel = LevelManager.instance.levels[LevelManager.instance.levelIndex].getSecondConditionLevel();
        switch (conditionName) {
            case "star":
                int totalStars = 0;
                // The star total is summed from scratch on every call; buildConditions and
                // checkAllRequirements can each trigger this loop, so one show() may sum the stars
                // more than once.
                for (int i = 0; i < GameState.instance.getUnlockedLevelCount(); i++) {
                    totalStars += LevelManager.instance.stars.get(i);
                }
                if (totalStars >= conditionLevel) {
                    secondRequirementMet = true;
                } else {
                    secondRequirementMet = false;
                }
                break;
            case "butcher":
                // Example: a butcher condition of level 2 with getButcherLevel() returning 1 sets
                // secondRequirementMet to false; returning 2 sets it true.
                if (GameState.instance.getButcherLevel() >= conditionLevel) {
                    secondRequirementMet = true;
                } else {
                    secondRequirementMet = false;
                }
                break;
            case "barbeque":
                if (GameState.instance.getBarbequeLevel() >= conditionLevel) {
                    secondRequirementMet = true;
                } else {
                    secondRequirementMet = false;
                }
                break;
            case "bakery":
                if (GameState.instance.getBakeryLevel() >= conditionLevel) {
                    secondRequirementMet = true;
                } else {
                    secondRequirementMet = false;
                }
                break;
            case "creamery":
                if (GameState.instance.getCreameryLevel() >= conditionLevel) {
                    secondRequirementMet = true;
                } else {
                    secondRequirementMet = false;
                }
                break;
            case "cheesery":
                if (GameState.instance.getCheeseryLevel() >= conditionLevel) {
                    secondRequirementMet = true;
                } else {
                    secondRequirementMet = false;
                }
                break;
            case "doughmixer":
                if (GameState.instance.getDoughmixerLevel() >= conditionLevel) {
                    secondRequirementMet = true;
                } else {
                    secondRequirementMet = false;
                }
                break;
        }
    }

    /**
     * Third-slot copy of the same evaluation, writing thirdRequirementMet. It is only called for
     * levels whose condition count is exactly 3.
     */
    public final void checkThirdRequirement() {
        String conditionName = LevelManager.instance.levels[LevelManager.instance.levelIndex].getThirdConditionName();
        int conditionLevel = LevelManager.instance.levels[LevelManager.instance.levelIndex].getThirdConditionLevel();
        switch (conditionName) {
            case "star":
                int totalStars = 0;
                for (int i = 0; i < GameState.instance.getUnlockedLevelCount(); i++) {
                    // intValue() is explicit here while the other two methods rely on unboxing;
                    // for Integer elements both add the same int.
                    totalStars += LevelManager.instance.stars.get(i).intValue();
                }
                // Equality counts as met here too: 12 collected stars against a target of 12 sets
                // thirdRequirementMet to true.
                if (totalStars >= conditionLevel) {
                    thirdRequirementMet = true;
                } else {
                    thirdRequirementMet = false;
                }
                break;
            case "butcher":
                if (GameState.instance.getButcherLevel() >= conditionLevel) {
                    thirdRequirementMet = true;
                } else {
                    thirdRequirementMet = false;
                }
                break;
            case "barbeque":
                if (GameState.instance.getBarbequeLevel() >= conditionLevel) {
                    thirdRequirementMet = true;
                } else {
                    thirdRequirementMet = false;
                }
                break;
            case "bakery":
                if (GameState.instance.getBakeryLevel() >= conditionLevel) {
                    thirdRequirementMet = true;
                } else {
                    thirdRequirementMet = false;
                }
                break;
            case "creamery":
                if (GameState.instance.getCreameryLevel() >= conditionLevel) {
                    thirdRequirementMet = true;
                } else {
                    thirdRequirementMet = false;
                }
                break;
            case "cheesery":
                if (GameState.instance.getCheeseryLevel() >= conditionLevel) {
                    thirdRequirementMet = true;
                } else {
                    thirdRequirementMet = false;
                }
                break;
            case "doughmixer":
                if (GameState.instance.getDoughmixerLevel() >= conditionLevel) {
                    thirdRequirementMet = true;
                } else {
                    thirdRequirementMet = false;
                }
                break;
        }
    }

    /**
     * Builds the Play and Shop buttons, each a group holding a btn_yellow_square image with an
     * icon over it, placed 120 to the right and 120 to the left of panelImage's horizontal centre.
     * Play's look depends on checkAllRequirements; its listener comes from bindPlayButton and
     * Shop's from bindShopButton. It must run after show() has created panel and panelImage, since
     * both groups are handed to panel.z0 and positioned from panelImage.
     */
    public final void buildButtons() {
        playGroup = new Group();
        panel.z0(playGroup);
        playGroup.f0(1);
        Actor playButton = WidgetFactory.createImage("btn_yellow_square", playGroup);
        playButton.setPosition(0, 0, 1);
        Image playIcon = WidgetFactory.createImage("icon_play", playGroup);
        playIcon.setPosition(0, 0, 1);
        // The vertical offset from panelImage's bottom depends on whether the level has
        // conditions: the button's y() divided by 1.8 with conditions, multiplied by 1.4 without.
        // Example: with a y() of 90 the offset is 50 or 126, so for a positive y() a level without
        // conditions places the buttons further from the bottom.
        if (LevelManager.instance.levels[LevelManager.instance.levelIndex].getConditionCount() > 0) {
            playGroup.setPosition(panelImage.getX(Align.center) + 120, panelImage.getY(Align.bottom) + playButton.y() / 1.8f, Align.center);
        } else {
            playGroup.setPosition(panelImage.getX(Align.center) + 120, panelImage.getY(Align.bottom) + playButton.y() * 1.4f, Align.center);
        }

        // The look is chosen once, at build time: failing requirements pass
        // Palette.grayWithAlpha(0.5f, 1.0f) to b0 on both the button and its icon, passing ones
        // give playGroup the Actions.l scale action instead. Nothing refreshes this if
        // requirements change while the popup is open, but the Play handler checks again on each
        // tap.
        if (!checkAllRequirements()) {
            playButton.b0(Palette.grayWithAlpha(0.5f, 1.0f));
            playIcon.b0(Palette.grayWithAlpha(0.5f, 1.0f));
        } else {
            //make button pulse because all requirements are met and ready to finish
            playGroup.k(Actions.l(Actions.C(Actions.z(1.05f, 1.05f, 0.25f), Actions.z(0.95f, 0.95f, 0.25f))));
        }
        // Bound right after playGroup is assigned. The handler's closePopup also reads shopGroup,
        // which is built just below; show() calls buildButtons last, so both groups exist before
        // any tap can arrive.
        bindPlayButton();
        shopGroup = new Group();
        panel.z0(shopGroup);
        shopGroup.f0(1);
        Actor shopButton = WidgetFactory.createImage("btn_yellow_square", shopGroup);
        shopButton.setPosition(0, 0, 1);
        Image shopIcon = WidgetFactory.createImage("icon_shop_2", shopGroup);
        shopIcon.setPosition(0, 0, 1);

        // Same placement rule as Play, mirrored to the left of panelImage's centre; the shop
        // button's own y() is used, so the two buttons line up only while both share the
        // btn_yellow_square image.
        if (LevelManager.instance.levels[LevelManager.instance.levelIndex].getConditionCount() > 0) {
            shopGroup.setPosition(panelImage.getX(Align.center) - 120, panelImage.getY(Align.bottom) + shopButton.y() / 1.8f, Align.center);
        } else {
            shopGroup.setPosition(panelImage.getX(Align.center) - 120, panelImage.getY(Align.bottom) + shopButton.y() * 1.4f, Align.center);
        }

        // bindShopButton must follow the assignment of shopGroup above, for the same reason Play's
        // binding follows playGroup.
        bindShopButton();
    }

    /**
     * Draws the condition badges in conditionGroup, centred under popupImage's bottom edge. With a
     * condition count above 0 it writes a Conditions header, then one badge per slot: a
     * popup_condition background, the condition's icon, a level label, and a tick or a warning
     * sign chosen by the matching check method. A count above 3 gets the header but no badges,
     * because the count switch inside the loop has no case for it.
     */
    public final void buildConditions() {

        conditionGroup = new Group();
        panel.z0(conditionGroup);
        conditionGroup.f0(1);
        // The group sits 15 below popupImage's bottom edge; every badge is placed relative to the
        // header label inside this group, not to popupImage directly.
        conditionGroup.setPosition(popupImage.getX(Align.center), popupImage.getY(Align.bottom) - 15.0f, Align.center);

        // conditionCount decides both whether the header appears and which layout the loop uses; 0
        // or a negative count leaves the group empty.
        int conditionCount = LevelManager.instance.levels[LevelManager.instance.levelIndex].getConditionCount();

        if (conditionCount > 0) {
            // text is the anchor for all badge positions: each background is centred 42 below the
            // header's bottom and shifted left or right of its centre.
            Actor text = WidgetFactory.createLabel("Conditions", Align.center, Palette.WHITE, 0.8f, 0, 0, Align.center, 150, 50, conditionGroup);

            for (int i = 0; i < conditionCount; i++) {

                // The outer switch picks a layout by condition count and the inner one by slot i.
                // Horizontal offsets from the header centre are -145, 0 and +145 for three
                // conditions, -75 and +75 for two, and 0 for one.
                switch (conditionCount) {
                    case 3:
                        switch (i) {
                            case 0:
                                String conditionType = LevelManager.instance.levels[LevelManager.instance.levelIndex].getFirstConditionName();
                                int conditionLevel = LevelManager.instance.levels[LevelManager.instance.levelIndex].getFirstConditionLevel();
                                String conditionImageName;
                                // The icon name carries the required level minus one as a suffix,
                                // with no suffix for level 1 or lower. Example: bakery at level 3
                                // gives bakery_img_2, and bakery at level 1 or 0 gives bakery_img.
                                if (conditionLevel > 1) {
                                    conditionImageName = (conditionType + "_img_" + (conditionLevel - 1));
                                } else {
                                    conditionImageName = conditionType + "_img";
                                }

                                // A badge is drawn only for a non-empty condition name, yet each
                                // slot's position is fixed by i, so a blank middle slot leaves a
                                // gap between the other two.
                                if (!conditionType.equals("")) {
                                    //draw cond1


                                    Image conditionBg1 = WidgetFactory.createImage("popup_condition", conditionGroup);
                                    // o0 is given the image's own I() and y() scaled by 0.625 and
                                    // 0.6; the same factors are used for every badge background in
                                    // every layout.
                                    conditionBg1.o0(conditionBg1.I() * 0.625f, conditionBg1.y() * 0.6f);
                                    conditionBg1.setPosition(text.getX(Align.center) - 145, text.getY(Align.bottom) - 42.0f, Align.center);
                                    conditionBg1.f0(1);


                                    Actor icon;
                                    // Building conditions get the derived image at 0.375 scale;
                                    // star conditions get star_on_big at 0.5 through
                                    // SceneUtils.placeScaled. Either way the icon is centred on
                                    // its background.
                                    if (!conditionType.equals("star")) {
                                        icon = WidgetFactory.createImage(conditionImageName, conditionGroup);
                                        SceneUtils.placeScaled(icon, 0.375f);
                                    } else {
                                        icon = WidgetFactory.createImage("star_on_big", conditionGroup);
                                        SceneUtils.placeScaled(icon, 0.5f);
                                    }
                                    icon.setPosition(conditionBg1.getX(Align.center), conditionBg1.getY(Align.center), Align.center);

                                    // The label under the badge reads lv. followed by the level
                                    // for buildings and just the number for stars, so a star
                                    // target of 30 shows 30 and a butcher target of 2 shows lv.2.
                                    if (!conditionType.equals("star")) {
                                        String conditionLabel = ("lv." + conditionLevel);
                                        WidgetFactory.createLabel(conditionLabel, Align.center, Palette.WHITE, 0.85f, icon.getX(Align.center), conditionBg1.getY(Align.bottom) - 10.0f, Align.center, 200, 150, conditionGroup);
                                    } else {
                                        String conditionLabel = ("" + conditionLevel);
                                        WidgetFactory.createLabel(conditionLabel, Align.center, Palette.WHITE, 0.85f, icon.getX(Align.center), conditionBg1.getY(Align.bottom) - 10.0f, Align.center, 200, 150, conditionGroup);
                                    }

                                    // Recomputes firstRequirementMet right before it is read, so
                                    // the tick or warning reflects game state at build time
                                    // regardless of what the flag held before.
                                    checkFirstRequirement();
                                    if (firstRequirementMet) {
                                        //draw check yes
                                        Actor checkYes1 = WidgetFactory.createImage("tick", conditionGroup);
                                        SceneUtils.placeScaled(checkYes1, 0.85f);
                                        // The tick sits 15 right of the icon's right edge at the
                                        // icon's bottom, while the warning below is anchored to
                                        // the background's right edge instead.
                                        checkYes1.setPosition(icon.getX(Align.right) + 15.0f, icon.getY(Align.bottom), Align.center);
                                    } else {
                                        //draw exclamation point
                                        Actor warningSign1 = WidgetFactory.createImage("icon_warning", conditionGroup);
                                        SceneUtils.placeScaled(warningSign1, 0.8f);
                                        // The warning is raised by half its own y() above the
                                        // background's bottom and pulled 11 in from the
                                        // background's right edge.
                                        warningSign1.setPosition(conditionBg1.getX(Align.right) - 11.0f, conditionBg1.getY(Align.bottom) + warningSign1.y() / 2.0f, Align.center);
                                    }
                                }
                                break;

                            case 1:
                                conditionType = LevelManager.instance.levels[LevelManager.instance.levelIndex].getSecondConditionName();
                                conditionLevel = LevelManager.instance.levels[LevelManager.instance.levelIndex].getSecondConditionLevel();
                                if (conditionLevel > 1) {
                                    conditionImageName = (conditionType + "_img_" + (conditionLevel - 1));
                                } else {
                                    conditionImageName = conditionType + "_img";
                                }

                                if (!conditionType.equals("")) {

                                    Image conditionBg1 = WidgetFactory.createImage("popup_condition", conditionGroup);
                                    conditionBg1.o0(conditionBg1.I() * 0.625f, conditionBg1.y() * 0.6f);
                                    // Middle slot of the three-condition layout, aligned with the
                                    // header's centre.
                                    conditionBg1.setPosition(text.getX(Align.center), text.getY(Align.bottom) - 42.0f, Align.center);
                                    conditionBg1.f0(1);


                                    Actor icon;
                                    if (!conditionType.equals("star")) {
                                        icon = WidgetFactory.createImage(conditionImageName, conditionGroup);
                                        SceneUtils.placeScaled(icon, 0.375f);
                                    } else {
                                        icon = WidgetFactory.createImage("star_on_big", conditionGroup);
                                        SceneUtils.placeScaled(icon, 0.5f);
                                    }

                                    icon.setPosition(conditionBg1.getX(Align.center), conditionBg1.getY(Align.center), Align.center);
                                    if (!conditionType.equals("star")) {
                                        String conditionLabel = ("lv." + conditionLevel);
                                        WidgetFactory.createLabel(conditionLabel, Align.center, Palette.WHITE, 0.85f, icon.getX(Align.center), conditionBg1.getY(Align.bottom) - 10.0f, Align.center, 200, 150, conditionGroup);
                                    } else {
                                        String conditionLabel = ("" + conditionLevel);
                                        WidgetFactory.createLabel(conditionLabel, Align.center, Palette.WHITE, 0.85f, icon.getX(Align.center), conditionBg1.getY(Align.bottom) - 10.0f, Align.center, 200, 150, conditionGroup);
                                    }
                                    // Same build-time recheck as the first slot, here for
                                    // secondRequirementMet.
                                    checkSecondRequirement();
                                    if (secondRequirementMet) {
                                        Actor checkYes1 = WidgetFactory.createImage("tick", conditionGroup);
                                        SceneUtils.placeScaled(checkYes1, 0.85f);
                                        checkYes1.setPosition(icon.getX(Align.right) + 15.0f, icon.getY(Align.bottom), Align.center);
                                    } else {
                                        Actor warningSign1 = WidgetFactory.createImage("icon_warning", conditionGroup);
                                        SceneUtils.placeScaled(warningSign1, 0.8f);
                                        warningSign1.setPosition(conditionBg1.getX(Align.right) - 11.0f, conditionBg1.getY(Align.bottom) + warningSign1.y() / 2.0f, Align.center);
                                    }
                                }
                                break;
                            case 2:
                                conditionType = LevelManager.instance.levels[LevelManager.instance.levelIndex].getThirdConditionName();
                                conditionLevel = LevelManager.instance.levels[LevelManager.instance.levelIndex].getThirdConditionLevel();
                                if (conditionLevel > 1) {
                                    conditionImageName = (conditionType + "_img_" + (conditionLevel - 1));
                                } else {
                                    conditionImageName = conditionType + "_img";
                                }

                                if (!conditionType.equals("")) {
                                    Image conditionBg1 = WidgetFactory.createImage("popup_condition", conditionGroup);
                                    conditionBg1.o0(conditionBg1.I() * 0.625f, conditionBg1.y() * 0.6f);
                                    // Right slot of the three-condition layout, 145 right of the
                                    // header centre, mirroring the first slot.
                                    conditionBg1.setPosition(text.getX(Align.center) + 145, text.getY(Align.bottom) - 42.0f, Align.center);
                                    conditionBg1.f0(1);



                                    Actor icon;
                                    if (!conditionType.equals("star")) {
                                        icon = WidgetFactory.createImage(conditionImageName, conditionGroup);
                                        SceneUtils.placeScaled(icon, 0.375f);
                                    } else {
                                        icon = WidgetFactory.createImage("star_on_big", conditionGroup);
                                        SceneUtils.placeScaled(icon, 0.5f);
                                    }
                                    icon.setPosition(conditionBg1.getX(Align.center), conditionBg1.getY(Align.center), Align.center);

                                    if (!conditionType.equals("star")) {
                                        String conditionLabel = ("lv." + conditionLevel);
                                        WidgetFactory.createLabel(conditionLabel, Align.center, Palette.WHITE, 0.85f, icon.getX(Align.center), conditionBg1.getY(Align.bottom) - 10.0f, Align.center, 200, 150, conditionGroup);
                                    } else {
                                        String conditionLabel = ("" + conditionLevel);
                                        WidgetFactory.createLabel(conditionLabel, Align.center, Palette.WHITE, 0.85f, icon.getX(Align.center), conditionBg1.getY(Align.bottom) - 10.0f, Align.center, 200, 150, conditionGroup);
                                    }

                                    // Only this three-condition path calls checkThirdRequirement
                                    // while building badges.
                                    checkThirdRequirement();
                                    if (thirdRequirementMet) {
                                        //draw check yes
                                        Actor checkYes1 = WidgetFactory.createImage("tick", conditionGroup);
                                        SceneUtils.placeScaled(checkYes1, 0.85f);
                                        checkYes1.setPosition(icon.getX(Align.right) + 15.0f, icon.getY(Align.bottom), Align.center);
                                    } else {
                                        //draw exclamation point
                                        Actor warningSign1 = WidgetFactory.createImage("icon_warning", conditionGroup);
                                        SceneUtils.placeScaled(warningSign1, 0.8f);
                                        warningSign1.setPosition(conditionBg1.getX(Align.right) - 11.0f, conditionBg1.getY(Align.bottom) + warningSign1.y() / 2.0f, Align.center);
                                    }
                                }
                                break;
                        }
                        break;
                    // Two-condition layout: the same badge recipe with the slots pulled in to 75
                    // either side of the header centre, so the pair stays centred under it.
                    case 2:
                        switch (i) {
                            case 0:
                                String conditionType = LevelManager.instance.levels[LevelManager.instance.levelIndex].getFirstConditionName();
                                int conditionLevel = LevelManager.instance.levels[LevelManager.instance.levelIndex].getFirstConditionLevel();
                                String conditionImageName;
                                if (conditionLevel > 1) {
                                    conditionImageName = (conditionType + "_img_" + (conditionLevel - 1));
                                } else {
                                    conditionImageName = conditionType + "_img";
                                }

                                if (!conditionType.equals("")) {
                                    //draw cond1

                                    Image conditionBg1 = WidgetFactory.createImage("popup_condition", conditionGroup);
                                    conditionBg1.o0(conditionBg1.I() * 0.625f, conditionBg1.y() * 0.6f);
                                    conditionBg1.setPosition(text.getX(Align.center) - 75, text.getY(Align.bottom) - 42.0f, Align.center);
                                    conditionBg1.f0(1);


                                    Actor icon;
                                    if (!conditionType.equals("star")) {
                                        icon = WidgetFactory.createImage(conditionImageName, conditionGroup);
                                        SceneUtils.placeScaled(icon, 0.375f);
                                    } else {
                                        icon = WidgetFactory.createImage("star_on_big", conditionGroup);
                                        SceneUtils.placeScaled(icon, 0.5f);
                                    }


                                    icon.setPosition(conditionBg1.getX(Align.center), conditionBg1.getY(Align.center), Align.center);

                                    if (!conditionType.equals("star")) {
                                        String conditionLabel = ("lv." + conditionLevel);
                                        WidgetFactory.createLabel(conditionLabel, Align.center, Palette.WHITE, 0.85f, icon.getX(Align.center), conditionBg1.getY(Align.bottom) - 10.0f, Align.center, 200, 150, conditionGroup);
                                    } else {
                                        String conditionLabel = ("" + conditionLevel);
                                        WidgetFactory.createLabel(conditionLabel, Align.center, Palette.WHITE, 0.85f, icon.getX(Align.center), conditionBg1.getY(Align.bottom) - 10.0f, Align.center, 200, 150, conditionGroup);
                                    }

                                    // buildConditions and later checkAllRequirements both call the
                                    // check methods, so the badges and the button look are each
                                    // drawn from flags computed just before.
                                    checkFirstRequirement();
                                    if (firstRequirementMet) {
                                        //draw check yes
                                        Actor checkYes1 = WidgetFactory.createImage("tick", conditionGroup);
                                        SceneUtils.placeScaled(checkYes1, 0.85f);
                                        checkYes1.setPosition(icon.getX(Align.right) + 15.0f, icon.getY(Align.bottom), Align.center);
                                    } else {
                                        //draw exclamation point
                                        Actor warningSign1 = WidgetFactory.createImage("icon_warning", conditionGroup);
                                        SceneUtils.placeScaled(warningSign1, 0.8f);
                                        warningSign1.setPosition(conditionBg1.getX(Align.right) - 11.0f, conditionBg1.getY(Align.bottom) + warningSign1.y() / 2.0f, Align.center);
                                    }
                                }
                                break;

                            case 1:
                                conditionType = LevelManager.instance.levels[LevelManager.instance.levelIndex].getSecondConditionName();
                                conditionLevel = LevelManager.instance.levels[LevelManager.instance.levelIndex].getSecondConditionLevel();
                                if (conditionLevel > 1) {
                                    conditionImageName = (conditionType + "_img_" + (conditionLevel - 1));
                                } else {
                                    conditionImageName = conditionType + "_img";
                                }

                                if (!conditionType.equals("")) {

                                    Image conditionBg1 = WidgetFactory.createImage("popup_condition", conditionGroup);
                                    conditionBg1.o0(conditionBg1.I() * 0.625f, conditionBg1.y() * 0.6f);
                                    // Second slot of the pair, mirroring the first at +75.
                                    conditionBg1.setPosition(text.getX(Align.center) + 75, text.getY(Align.bottom) - 42.0f, Align.center);
                                    conditionBg1.f0(1);


                                    Actor icon;
                                    if (!conditionType.equals("star")) {
                                        icon = WidgetFactory.createImage(conditionImageName, conditionGroup);
                                        SceneUtils.placeScaled(icon, 0.375f);
                                    } else {
                                        icon = WidgetFactory.createImage("star_on_big", conditionGroup);
                                        SceneUtils.placeScaled(icon, 0.5f);
                                    }
                                    icon.setPosition(conditionBg1.getX(Align.center), conditionBg1.getY(Align.center), Align.center);

                                    if (!conditionType.equals("star")) {
                                        String conditionLabel = ("lv." + conditionLevel);
                                        WidgetFactory.createLabel(conditionLabel, Align.center, Palette.WHITE, 0.85f, icon.getX(Align.center), conditionBg1.getY(Align.bottom) - 10.0f, Align.center, 200, 150, conditionGroup);
                                    } else {
                                        String conditionLabel = ("" + conditionLevel);
                                        WidgetFactory.createLabel(conditionLabel, Align.center, Palette.WHITE, 0.85f, icon.getX(Align.center), conditionBg1.getY(Align.bottom) - 10.0f, Align.center, 200, 150, conditionGroup);
                                    }

                                    checkSecondRequirement();
                                    if (secondRequirementMet) {
                                        Actor checkYes1 = WidgetFactory.createImage("tick", conditionGroup);
                                        SceneUtils.placeScaled(checkYes1, 0.85f);
                                        checkYes1.setPosition(icon.getX(Align.right) + 15.0f, icon.getY(Align.bottom), Align.center);
                                    } else {
                                        Actor warningSign1 = WidgetFactory.createImage("icon_warning", conditionGroup);
                                        SceneUtils.placeScaled(warningSign1, 0.8f);
                                        warningSign1.setPosition(conditionBg1.getX(Align.right) - 11.0f, conditionBg1.getY(Align.bottom) + warningSign1.y() / 2.0f, Align.center);
                                    }
                                }
                                break;
                        }
                        break;
                    // With one condition there is no switch on i: the loop runs once with i equal
                    // to 0 and the badge is centred under the header.
                    case 1:
                        String conditionType = LevelManager.instance.levels[LevelManager.instance.levelIndex].getFirstConditionName();
                        int conditionLevel = LevelManager.instance.levels[LevelManager.instance.levelIndex].getFirstConditionLevel();
                        String conditionImageName;
                        if (conditionLevel > 1) {
                            conditionImageName = (conditionType + "_img_" + (conditionLevel - 1));
                        } else {
                            conditionImageName = conditionType + "_img";
                        }

                        if (!conditionType.equals("")) {
                            //draw cond1

                            Image conditionBg1 = WidgetFactory.createImage("popup_condition", conditionGroup);
                            conditionBg1.o0(conditionBg1.I() * 0.625f, conditionBg1.y() * 0.6f);
                            conditionBg1.setPosition(text.getX(Align.center), text.getY(Align.bottom) - 42.0f, Align.center);
                            conditionBg1.f0(1);


                            Actor icon;
                            if (!conditionType.equals("star")) {
                                icon = WidgetFactory.createImage(conditionImageName, conditionGroup);
                                SceneUtils.placeScaled(icon, 0.375f);
                            } else {
                                icon = WidgetFactory.createImage("star_on_big", conditionGroup);
                                SceneUtils.placeScaled(icon, 0.5f);
                            }

                            icon.setPosition(conditionBg1.getX(Align.center), conditionBg1.getY(Align.center), Align.center);

                            if (!conditionType.equals("star")) {
                                String conditionLabel = ("lv." + conditionLevel);
                                WidgetFactory.createLabel(conditionLabel, Align.center, Palette.WHITE, 0.85f, icon.getX(Align.center), conditionBg1.getY(Align.bottom) - 10.0f, Align.center, 200, 150, conditionGroup);
                            } else {
                                String conditionLabel = ("" + conditionLevel);
                                WidgetFactory.createLabel(conditionLabel, Align.center, Palette.WHITE, 0.85f, icon.getX(Align.center), conditionBg1.getY(Align.bottom) - 10.0f, Align.center, 200, 150, conditionGroup);
                            }

                            // Only the first flag is checked here, matching checkAllRequirements,
                            // which ignores the second and third flags for one-condition levels.
                            checkFirstRequirement();
                            if (firstRequirementMet) {
                                Actor checkYes1 = WidgetFactory.createImage("tick", conditionGroup);
                                SceneUtils.placeScaled(checkYes1, 0.85f);
                                checkYes1.setPosition(icon.getX(Align.right) + 15.0f, icon.getY(Align.bottom), Align.center);
                            } else {
                                Actor warningSign1 = WidgetFactory.createImage("icon_warning", conditionGroup);
                                SceneUtils.placeScaled(warningSign1, 0.8f);
                                warningSign1.setPosition(conditionBg1.getX(Align.right) - 11.0f, conditionBg1.getY(Align.bottom) + warningSign1.y() / 2.0f, Align.center);
                            }
                        }
                        break;
                }
            }
        }
    }

    /**
     * Draws the Award header and three reward tiers side by side: gold on the left, silver in the
     * centre, bronze on the right, each 75 below popupImage's centre. Each tier shows its time
     * value through HudText.format, a plus-prefixed amount label, a currency icon, and small
     * stars: three for gold, two for silver, one for bronze. All values come from the current
     * level's reward and time getters.
     */
    public final void buildAwards() {
        WidgetFactory.createLabel("Award", Align.center, Palette.WHITE, 0.8f, popupImage.getX(Align.center), popupImage.getY(Align.center) + 10, Align.center, 100, 100, panel);

        int coinsbronze = LevelManager.instance.levels[LevelManager.instance.levelIndex].getBronzeReward();
        int coinssilver = LevelManager.instance.levels[LevelManager.instance.levelIndex].getSilverReward();
        int coinsGold = LevelManager.instance.levels[LevelManager.instance.levelIndex].getGoldReward();

        // The time values go through HudText.format before display, while the reward values are
        // shown raw after a plus sign, so a reward of 1500 appears as +1500.
        int bronzeAward = LevelManager.instance.levels[LevelManager.instance.levelIndex].getBronzeTime();
        int silverAward = LevelManager.instance.levels[LevelManager.instance.levelIndex].getSilverTime();
        int goldAward = LevelManager.instance.levels[LevelManager.instance.levelIndex].getGoldTime();

        goldGroup = new Group();
        panel.z0(goldGroup);
        goldGroup.f0(Align.center);

        Image goldBg = WidgetFactory.createImage("gold", goldGroup);
        goldBg.setPosition(0, 0, Align.center);

        // Gold is shifted left by 1.5 times goldBg's I(), bronze right by 1.5 times bronzeBg's
        // I(), and silver stays on the centre, so the spacing follows each background image.
        goldGroup.setPosition(popupImage.getX(Align.center) - goldBg.I() * 1.5f, popupImage.getY(Align.center) - 75, Align.center);

        // The label is created with empty text and then given the formatted time through J0;
        // goldBg's I() times 2 and its y() go in as the last two numeric arguments.
        WidgetFactory.newLabel(Fonts.fontDefault, "", Align.center, Palette.BROWN, 0.75f, goldBg.getX(Align.center), goldBg.getY(Align.center) + 4, Align.center, goldBg.I() * 2, goldBg.y(), goldGroup)
                .J0(HudText.format(goldAward));

        // amountGold is created before the icon so the icon can be placed from the label's right
        // edge below.
        Actor amountGold = WidgetFactory.createLabel("+" + coinsGold, Align.center, Palette.WHITE, 0.9f, goldBg.getX(Align.center), goldBg.getY(Align.center) - 30, Align.center, 115, goldBg.y(), goldGroup);
        Image icon;
        // Currency icon rule, repeated for all three tiers: diamond_s at 0.65 scale only when
        // bonusReady is set and levelIndex is 7 or more, otherwise coin at 0.325. Example: a bonus
        // level at index 8 shows diamonds, while a bonus level at index 5 or any non-bonus level
        // shows coins.
        if (!LevelManager.instance.bonusReady) {
            icon = WidgetFactory.createImage("coin", goldGroup);
            SceneUtils.placeScaled(icon, 0.325f);
        } else {
            if (LevelManager.instance.levelIndex >= 7) {
                icon = WidgetFactory.createImage("diamond_s", goldGroup);
                SceneUtils.placeScaled(icon, 0.65f);
            } else {
                icon = WidgetFactory.createImage("coin", goldGroup);
                SceneUtils.placeScaled(icon, 0.325f);
            }
        }

        // The icon is shifted from the amount label's right edge by the amount's size: -9 below
        // 100, -3 below 1000, +2 below 10000, +11 from 10000 up. Example: 250 falls in the second
        // band, so the icon's centre sits 3 left of the label's right edge. Negative amounts land
        // in the first band.
        if (coinsGold < 100) {
            icon.setPosition(amountGold.getX(Align.right) - 9.0f, amountGold.getY(Align.center), Align.center);
        } else if (coinsGold < 1000) {
            icon.setPosition(amountGold.getX(Align.right) - 3.0f, amountGold.getY(Align.center), Align.center);
        } else if (coinsGold < 10000) {
            icon.setPosition(amountGold.getX(Align.right) + 2.0f, amountGold.getY(Align.center), Align.center);
        } else {
            icon.setPosition(amountGold.getX(Align.right) + 11.0f, amountGold.getY(Align.center), Align.center);
        }

        // Gold's three stars form an arch: the middle one at goldBg's top, the outer two 30 to
        // each side and 10 lower.
        for (int j = 0; j < 3; j++) {
            Image star = WidgetFactory.createImage("star_on_small", goldGroup);
            switch (j) {
                case 0:
                    star.setPosition(goldBg.getX(Align.center) - 30, goldBg.getY(Align.top) - 10, Align.center);
                    break;
                case 1:
                    star.setPosition(goldBg.getX(Align.center), goldBg.getY(Align.top), Align.center);
                    break;
                case 2:
                    star.setPosition(goldBg.getX(Align.center) + 30, goldBg.getY(Align.top) - 10, Align.center);
                    break;
            }
        }

        // Silver repeats the gold recipe with its own background and reward, centred on
        // popupImage's horizontal centre.
        silverGroup = new Group();
        panel.z0(silverGroup);
        silverGroup.f0(Align.center);

        Image bgSilver = WidgetFactory.createImage("silver", silverGroup);
        bgSilver.setPosition(0, 0, Align.center);

        silverGroup.setPosition(popupImage.getX(Align.center), popupImage.getY(Align.center) - 75, Align.center);
        WidgetFactory.newLabel(Fonts.fontDefault, "", Align.center, Palette.BROWN, 0.75f, bgSilver.getX(Align.center), bgSilver.getY(Align.center) + 4, Align.center, bgSilver.I() * 2, bgSilver.y(), silverGroup)
                .J0(HudText.format(silverAward));

        Actor amountSilver = WidgetFactory.createLabel("+" + coinssilver, Align.center, Palette.WHITE, 0.9f, bgSilver.getX(Align.center), bgSilver.getY(Align.center) - 30, Align.center, 115, bgSilver.y(), silverGroup);
        if (!LevelManager.instance.bonusReady) {
            icon = WidgetFactory.createImage("coin", silverGroup);
            SceneUtils.placeScaled(icon, 0.325f);
        } else {
            if (LevelManager.instance.levelIndex >= 7) {
                icon = WidgetFactory.createImage("diamond_s", silverGroup);
                SceneUtils.placeScaled(icon, 0.65f);
            } else {
                icon = WidgetFactory.createImage("coin", silverGroup);
                SceneUtils.placeScaled(icon, 0.325f);
            }
        }

        // Same four bands as gold, keyed on the silver amount; the icon variable declared for gold
        // now holds silver's icon.
        if (coinssilver < 100) {
            icon.setPosition(amountSilver.getX(Align.right) - 9.0f, amountSilver.getY(Align.center), Align.center);
        } else if (coinssilver < 1000) {
            icon.setPosition(amountSilver.getX(Align.right) - 3.0f, amountSilver.getY(Align.center), Align.center);
        } else if (coinssilver < 10000) {
            icon.setPosition(amountSilver.getX(Align.right) + 2.0f, amountSilver.getY(Align.center), Align.center);
        } else {
            icon.setPosition(amountSilver.getX(Align.right) + 11.0f, amountSilver.getY(Align.center), Align.center);
        }

        // Two stars, 20 either side of bgSilver's centre, both level with its top.
        for (int j = 0; j < 2; j++) {
            Image star = WidgetFactory.createImage("star_on_small", silverGroup);
            switch (j) {
                case 0:
                    star.setPosition(bgSilver.getX(Align.center) - 20, bgSilver.getY(Align.top), Align.center);
                    break;
                case 1:
                    star.setPosition(bgSilver.getX(Align.center) + 20, bgSilver.getY(Align.top), Align.center);
                    break;
            }
        }

        bronzeGroup = new Group();
        panel.z0(bronzeGroup);
        bronzeGroup.f0(Align.center);

        Image bronzeBg = WidgetFactory.createImage("bronze", bronzeGroup);
        bronzeBg.setPosition(0, 0, Align.center);

        // Mirror of gold's offset: 1.5 times bronzeBg's I() to the right of popupImage's centre.
        bronzeGroup.setPosition(popupImage.getX(Align.center) + bronzeBg.I() * 1.5f, popupImage.getY(Align.center) - 75, Align.center);
        WidgetFactory.newLabel(Fonts.fontDefault, "", Align.center, Palette.BROWN, 0.75f, bronzeBg.getX(Align.center), bronzeBg.getY(Align.center) + 4, Align.center, bronzeBg.I() * 2, bronzeBg.y(), bronzeGroup)
                .J0(HudText.format(bronzeAward));

        Actor amount = WidgetFactory.createLabel("+" + coinsbronze, Align.center, Palette.WHITE, 0.9f, bronzeBg.getX(Align.center), bronzeBg.getY(Align.center) - 30, Align.center, 115, bronzeBg.y(), bronzeGroup);
        if (!LevelManager.instance.bonusReady) {
            icon = WidgetFactory.createImage("coin", bronzeGroup);
            SceneUtils.placeScaled(icon, 0.325f);
        } else {
            if (LevelManager.instance.levelIndex >= 7) {
                icon = WidgetFactory.createImage("diamond_s", bronzeGroup);
                SceneUtils.placeScaled(icon, 0.65f);
            } else {
                icon = WidgetFactory.createImage("coin", bronzeGroup);
                SceneUtils.placeScaled(icon, 0.325f);
            }
        }

        // Same four bands again, applied to the bronze amount.
        if (coinsbronze < 100) {
            icon.setPosition(amount.getX(Align.right) - 9.0f, amount.getY(Align.center), Align.center);
        } else if (coinsbronze < 1000) {
            icon.setPosition(amount.getX(Align.right) - 3.0f, amount.getY(Align.center), Align.center);
        } else if (coinsbronze < 10000) {
            icon.setPosition(amount.getX(Align.right) + 2.0f, amount.getY(Align.center), Align.center);
        } else {
            icon.setPosition(amount.getX(Align.right) + 11.0f, amount.getY(Align.center), Align.center);
        }

        Image star = WidgetFactory.createImage("star_on_small", bronzeGroup);
        star.setPosition(bronzeBg.getX(Align.center), goldBg.getY(Align.top), Align.center);
    }

    /**
     * Draws one goal row per goal of the current level, each a new group handed to panel.z0 with a
     * pn_target background, the goal's item image, an amount label, and a Sell or Collect caption
     * with its icon. The per-slot switch only fills in names, texts and the row position; the
     * shared code after it creates and places the item image and caption. Rows sit 70 above
     * popupImage's centre.
     */
    public final void buildRewardRows() {

        // Declared without values and assigned inside the switch; every default branch assigns
        // them too, which Java's definite-assignment rule needs before the shared code after the
        // switch can read them.
        String itemNameString;
        String actionName;
        String actionPicture;
        String itemRewardTypeName;
        Actor actionNameLabel;
        Actor itemNamePicture;
        int levelIndex = LevelManager.instance.levelIndex;
        // A goal count of 0 or less builds no rows. Each iteration replaces itemRow, so the field
        // ends holding the last row, and earlier rows are kept only through the panel.z0 calls.
        for (int i = 0; i < LevelManager.instance.levels[levelIndex].getGoalCount(); i++) {
            itemRow = new Group();
            panel.z0(itemRow);

            // Every row gets the same pn_target background, and the other row actors are all
            // positioned from it.
            Image bgTarget = WidgetFactory.createImage("pn_target", itemRow);


            switch (LevelManager.instance.levels[levelIndex].getGoalCount()) {
                case 3:
                    switch (i) {
                        case 0:
                            itemNameString = LevelManager.instance.levels[levelIndex].getFirstGoalItem();

                            // Item names map to image names: chicken, pig and cow become icon_
                            // plus the name plus _1, money becomes coin, and anything else is used
                            // unchanged. Example: pig gives icon_pig_1.
                            if (itemNameString.equals("chicken") || itemNameString.equals("pig") || itemNameString.equals("cow")) {
                                itemNameString = "icon_" + LevelManager.instance.levels[levelIndex].getFirstGoalItem() + "_1";
                            } else if (itemNameString.equals("money")) {
                                itemNameString = "coin";
                            } else {
                                itemNameString = LevelManager.instance.levels[levelIndex].getFirstGoalItem();
                            }

                            // Coin goals show the amount through GameState.formatNumber with no
                            // prefix; item goals show x followed by the raw amount, so 12 pigs
                            // read x12.
                            if (itemNameString.equals("coin")) {
                                itemRewardTypeName = GameState.formatNumber(LevelManager.instance.levels[levelIndex].getFirstGoalAmount());
                                itemNamePicture = WidgetFactory.createLabel(itemRewardTypeName, Align.left, Palette.WHITE, 0.8f, bgTarget.getX(Align.center) + 25, bgTarget.getY(Align.center), Align.center, bgTarget.I() / 1.35f, bgTarget.y(), itemRow);
                            } else {
                                itemRewardTypeName = ("x" + LevelManager.instance.levels[levelIndex].getFirstGoalAmount());
                                itemNamePicture = WidgetFactory.createLabel(itemRewardTypeName, Align.left, Palette.WHITE, 0.8f, bgTarget.getX(Align.center) + 25, bgTarget.getY(Align.center), Align.center, bgTarget.I() / 1.35f, bgTarget.y(), itemRow);
                            }


                            // isFirstGoalCollect picks the caption and icon: false gives Sell with
                            // icon_sold, true gives Collect with icon_collect.
                            if (!LevelManager.instance.levels[levelIndex].isFirstGoalCollect()) {
                                actionName = "Sell";
                                actionPicture = "icon_sold";
                            } else {
                                actionName = "Collect";
                                actionPicture = "icon_collect";
                            }


                            // Three-goal layout: rows at -130, 0 and +130 from popupImage's
                            // centre, all 70 above it.
                            itemRow.setPosition(popupImage.getX(Align.center) - 130, popupImage.getY(Align.center) + 70, Align.center);
                            break;
                        case 1:
                            itemNameString = LevelManager.instance.levels[levelIndex].getSecondGoalItem();

                            if (itemNameString.equals("chicken") || itemNameString.equals("pig") || itemNameString.equals("cow")) {
                                itemNameString = "icon_" + LevelManager.instance.levels[levelIndex].getSecondGoalItem() + "_1";
                            } else if (itemNameString.equals("money")) {
                                itemNameString = "coin";
                            } else {
                                itemNameString = LevelManager.instance.levels[levelIndex].getSecondGoalItem();
                            }

                            if (itemNameString.equals("coin")) {
                                itemRewardTypeName = GameState.formatNumber(LevelManager.instance.levels[levelIndex].getSecondGoalAmount());
                                itemNamePicture = WidgetFactory.createLabel(itemRewardTypeName, Align.left, Palette.WHITE, 0.8f, bgTarget.getX(Align.center) + 25, bgTarget.getY(Align.center), Align.center, bgTarget.I() / 1.35f, bgTarget.y(), itemRow);
                            } else {
                                itemRewardTypeName = ("x" + LevelManager.instance.levels[levelIndex].getSecondGoalAmount());
                                itemNamePicture = WidgetFactory.createLabel(itemRewardTypeName, Align.left, Palette.WHITE, 0.8f, bgTarget.getX(Align.center) + 25, bgTarget.getY(Align.center), Align.center, bgTarget.I() / 1.35f, bgTarget.y(), itemRow);
                            }

                            if (!LevelManager.instance.levels[levelIndex].isSecondGoalCollect()) {
                                actionName = "Sell";
                                actionPicture = "icon_sold";
                            } else {
                                actionName = "Collect";
                                actionPicture = "icon_collect";
                            }


                            itemRow.setPosition(popupImage.getX(Align.center), popupImage.getY(Align.center) + 70, Align.center);
                            break;
                        case 2:
                            // The third slot reads its item through getThirdType, while its amount
                            // and collect flag come from the ThirdGoal getters.
                            itemNameString = LevelManager.instance.levels[levelIndex].getThirdType();

                            if (itemNameString.equals("chicken") || itemNameString.equals("pig") || itemNameString.equals("cow")) {
                                itemNameString = "icon_" + LevelManager.instance.levels[levelIndex].getThirdType() + "_1";
                            } else if (itemNameString.equals("money")) {
                                itemNameString = "coin";
                            } else {
                                itemNameString = LevelManager.instance.levels[levelIndex].getThirdType();
                            }

                            if (itemNameString.equals("coin")) {
                                itemRewardTypeName = GameState.formatNumber(LevelManager.instance.levels[levelIndex].getThirdGoalAmount());
                                itemNamePicture = WidgetFactory.createLabel(itemRewardTypeName, Align.left, Palette.WHITE, 0.8f, bgTarget.getX(Align.center) + 25, bgTarget.getY(Align.center), Align.center, bgTarget.I() / 1.35f, bgTarget.y(), itemRow);
                            } else {
                                itemRewardTypeName = ("x" + LevelManager.instance.levels[levelIndex].getThirdGoalAmount());
                                itemNamePicture = WidgetFactory.createLabel(itemRewardTypeName, Align.left, Palette.WHITE, 0.8f, bgTarget.getX(Align.center) + 25, bgTarget.getY(Align.center), Align.center, bgTarget.I() / 1.35f, bgTarget.y(), itemRow);
                            }


                            if (!LevelManager.instance.levels[levelIndex].isThirdGoalCollect()) {
                                actionName = "Sell";
                                actionPicture = "icon_sold";
                            } else {
                                actionName = "Collect";
                                actionPicture = "icon_collect";
                            }


                            itemRow.setPosition(popupImage.getX(Align.center) + 130, popupImage.getY(Align.center) + 70, Align.center);
                            break;
                        // Unreachable while i stays below a goal count of 3; it exists so every
                        // local is definitely assigned on all switch paths.
                        default:
                            itemNameString = "";
                            actionName = "";
                            actionPicture = "";
                            itemRewardTypeName = "";
                            itemNamePicture = null;
                            break;

                    }

                    break;
                // Two-goal layout at -75 and +75, the same spacing the condition badges use for
                // two conditions.
                case 2:
                    switch (i) {
                        case 0:
                            itemNameString = LevelManager.instance.levels[levelIndex].getFirstGoalItem();

                            if (itemNameString.equals("chicken") || itemNameString.equals("pig") || itemNameString.equals("cow")) {
                                itemNameString = "icon_" + LevelManager.instance.levels[levelIndex].getFirstGoalItem() + "_1";
                            } else if (itemNameString.equals("money")) {
                                itemNameString = "coin";
                            } else {
                                itemNameString = LevelManager.instance.levels[levelIndex].getFirstGoalItem();
                            }

                            if (itemNameString.equals("coin")) {
                                itemRewardTypeName = GameState.formatNumber(LevelManager.instance.levels[levelIndex].getFirstGoalAmount());
                                itemNamePicture = WidgetFactory.createLabel(itemRewardTypeName, Align.left, Palette.WHITE, 0.8f, bgTarget.getX(Align.center) + 25, bgTarget.getY(Align.center), Align.center, bgTarget.I() / 1.35f, bgTarget.y(), itemRow);
                            } else {
                                itemRewardTypeName = ("x" + LevelManager.instance.levels[levelIndex].getFirstGoalAmount());
                                itemNamePicture = WidgetFactory.createLabel(itemRewardTypeName, Align.left, Palette.WHITE, 0.8f, bgTarget.getX(Align.center) + 25, bgTarget.getY(Align.center), Align.center, bgTarget.I() / 1.35f, bgTarget.y(), itemRow);
                            }

                            if (!LevelManager.instance.levels[levelIndex].isFirstGoalCollect()) {
                                actionName = "Sell";
                                actionPicture = "icon_sold";
                            } else {
                                actionName = "Collect";
                                actionPicture = "icon_collect";
                            }

                            itemRow.setPosition(popupImage.getX(Align.center) - 75, popupImage.getY(Align.center) + 70, Align.center);

                            break;
                        case 1:
                            itemNameString = LevelManager.instance.levels[levelIndex].getSecondGoalItem();

                            if (itemNameString.equals("chicken") || itemNameString.equals("pig") || itemNameString.equals("cow")) {
                                itemNameString = "icon_" + LevelManager.instance.levels[levelIndex].getSecondGoalItem() + "_1";
                            } else if (itemNameString.equals("money")) {
                                itemNameString = "coin";
                            } else {
                                itemNameString = LevelManager.instance.levels[levelIndex].getSecondGoalItem();
                            }

                            if (itemNameString.equals("coin")) {
                                itemRewardTypeName = GameState.formatNumber(LevelManager.instance.levels[levelIndex].getSecondGoalAmount());
                                itemNamePicture = WidgetFactory.createLabel(itemRewardTypeName, Align.left, Palette.WHITE, 0.8f, bgTarget.getX(Align.center) + 25, bgTarget.getY(Align.center), Align.center, bgTarget.I() / 1.35f, bgTarget.y(), itemRow);
                            } else {
                                itemRewardTypeName = ("x" + LevelManager.instance.levels[levelIndex].getSecondGoalAmount());
                                itemNamePicture = WidgetFactory.createLabel(itemRewardTypeName, Align.left, Palette.WHITE, 0.8f, bgTarget.getX(Align.center) + 25, bgTarget.getY(Align.center), Align.center, bgTarget.I() / 1.35f, bgTarget.y(), itemRow);
                            }

                            if (!LevelManager.instance.levels[levelIndex].isSecondGoalCollect()) {
                                actionName = "Sell";
                                actionPicture = "icon_sold";
                            } else {
                                actionName = "Collect";
                                actionPicture = "icon_collect";
                            }


                            itemRow.setPosition(popupImage.getX(Align.center) + 75, popupImage.getY(Align.center) + 70, Align.center);

                            break;
                        default:
                            itemNameString = "";
                            actionName = "";
                            actionPicture = "";
                            itemRewardTypeName = "";
                            itemNamePicture = null;
                            break;

                    }

                    break;
                case 1:
                    switch (i) {
                        case 0:
                            itemNameString = LevelManager.instance.levels[levelIndex].getFirstGoalItem();

                            if (itemNameString.equals("chicken") || itemNameString.equals("pig") || itemNameString.equals("cow")) {
                                itemNameString = "icon_" + LevelManager.instance.levels[levelIndex].getFirstGoalItem() + "_1";
                            } else if (itemNameString.equals("money")) {
                                itemNameString = "coin";
                            } else {
                                itemNameString = LevelManager.instance.levels[levelIndex].getFirstGoalItem();
                            }

                            if (itemNameString.equals("coin")) {
                                itemRewardTypeName = GameState.formatNumber(LevelManager.instance.levels[levelIndex].getFirstGoalAmount());
                                itemNamePicture = WidgetFactory.createLabel(itemRewardTypeName, Align.left, Palette.WHITE, 0.8f, bgTarget.getX(Align.center) + 25, bgTarget.getY(Align.center), Align.center, bgTarget.I() / 1.35f, bgTarget.y(), itemRow);
                            } else {
                                itemRewardTypeName = ("x" + LevelManager.instance.levels[levelIndex].getFirstGoalAmount());
                                itemNamePicture = WidgetFactory.createLabel(itemRewardTypeName, Align.left, Palette.WHITE, 0.8f, bgTarget.getX(Align.center) + 25, bgTarget.getY(Align.center), Align.center, bgTarget.I() / 1.35f, bgTarget.y(), itemRow);
                            }

                            if (!LevelManager.instance.levels[levelIndex].isFirstGoalCollect()) {
                                actionName = "Sell";
                                actionPicture = "icon_sold";
                            } else {
                                actionName = "Collect";
                                actionPicture = "icon_collect";
                            }

                            itemRow.setPosition(popupImage.getX(Align.center), popupImage.getY(Align.center) + 70, Align.center);
                            break;
                        default:
                            itemNameString = "";
                            actionName = "";
                            actionPicture = "";
                            itemRewardTypeName = "";
                            itemNamePicture = null;
                            break;


                    }
                    break;
                // Goal counts other than 1, 2 or 3 land here with no amount label created, while
                // the shared code below positions itemNamePicture; the cases above are the counts
                // that code is built for.
                default:
                    itemNameString = "";
                    actionName = "";
                    actionPicture = "";
                    itemRewardTypeName = "";
                    itemNamePicture = null;
                    break;

            }


            // The item image is created from the mapped name, then scaled by kind: animal icons at
            // 0.215 and raised 5, coin at 0.35, anything else at 0.4, all centred 30 left of the
            // target's centre.
            Image bgItem = WidgetFactory.createImage(itemNameString, itemRow);
            // The switch tests the mapped image name, so only chicken, pig, cow and money goals
            // get a special scale; any other item name falls to the default.
            switch (itemNameString) {
                case "icon_chicken_1":
                case "icon_pig_1":
                case "icon_cow_1":
                    SceneUtils.placeScaled(bgItem, 0.215f);
                    bgItem.setPosition(bgTarget.getX(Align.center) - 30, bgTarget.getY(Align.center) + 5, Align.center);
                    break;
                case "coin":
                    SceneUtils.placeScaled(bgItem, 0.35f);
                    bgItem.setPosition(bgTarget.getX(Align.center) - 30, bgTarget.getY(Align.center), Align.center);
                    break;
                default:
                    SceneUtils.placeScaled(bgItem, 0.4f);
                    bgItem.setPosition(bgTarget.getX(Align.center) - 30, bgTarget.getY(Align.center), Align.center);
                    break;
            }
            // The amount label goes just right of the item image: its centre sits half its own I()
            // plus 3 past the image's right edge, on the image's vertical centre.
            itemNamePicture.setPosition(bgItem.getX(Align.right) + itemNamePicture.I() / 2 + 3, bgItem.getY(Align.center), Align.center);

            // The Sell or Collect caption sits 15 above the target's top and 9 right of its
            // centre, and its icon is centred 10 left of the caption's left edge.
            actionNameLabel = WidgetFactory.createLabel(actionName, Align.center, Palette.WHITE, 0.75f, bgTarget.getX(Align.center) + 9.0f, bgTarget.getY(Align.top) + 15.0f, Align.center, 100.0f, 150.0f, itemRow);
            Image actionIcon = WidgetFactory.createImage(actionPicture, itemRow);
            actionIcon.setPosition(actionNameLabel.getX(Align.left) - 10, actionNameLabel.getY(Align.center), Align.center);
        }
    }

    /**
     * Starts closing: marks the backdrop and both buttons Touchable.disabled, then gives the
     * backdrop an action ending in hideBackground and the panel an action ending in hidePanel. It
     * reads background, playGroup and shopGroup, so it throws NullPointerException if called
     * before show() has run buildButtons. The panel's A action gets 0, 0 where show() gave 1, 1
     * after l0(0, 0).
     */
    public void closePopup() {
        background.setTouchable(Touchable.disabled);
        playGroup.setTouchable(Touchable.disabled);
        shopGroup.setTouchable(Touchable.disabled);
        background.k(Actions.C(Actions.j(0.2f), Actions.run(() -> hideBackground())));


        panel.k(Actions.C(Actions.A(0, 0, 0.2f, Interpolation.i), Actions.run(() -> hidePanel())));
    }


    /**
     * Combines the condition flags by the level's condition count: 3 needs all three, 2 the first
     * two, 1 the first, and any other count, including 0, returns true. It calls the check methods
     * first, so each call rewrites the flags it uses and leaves the others untouched. Example:
     * count 2 with the first met and the second not gives false, and thirdRequirementMet keeps
     * whatever it held.
     */
    public final boolean checkAllRequirements() {
        int conditionType = LevelManager.instance.levels[LevelManager.instance.levelIndex].getConditionCount();

        boolean result;

        switch (conditionType) {
            case 3:
                checkFirstRequirement();
                checkSecondRequirement();
                checkThirdRequirement();
                if ((firstRequirementMet) && (secondRequirementMet) && (thirdRequirementMet)) {
                    result = true;
                } else {
                    result = false;
                }
                break;
            case 2:
                checkFirstRequirement();
                checkSecondRequirement();
                if ((firstRequirementMet) && (secondRequirementMet)) {
                    result = true;
                } else {
                    result = false;
                }
                break;
            case 1:
                checkFirstRequirement();
                if (firstRequirementMet) {
                    result = true;
                } else {
                    result = false;
                }
                break;
            // No conditions means nothing blocks Play; a count above 3 also returns true here, and
            // buildConditions draws no badges for it.
            default:
                result = true;
                break;
        }
        return result;
    }


    /**
     * Creates the whole popup. Order matters: backdrop, then panel and its two anchor images, then
     * the title, then the four builders, since every builder positions against panelImage or
     * popupImage and hands its actors to panel.
     */
    public void show() {
        final Group ui = GameStage.getLayer(GameStage.Layer.ui);
        // The backdrop is created with the UI layer as its parent argument, given
        // GameStage.viewWidth and viewHeight through o0, centred on the view, and set to
        // Palette.TRANSPARENT through b0 before the d action toward grayWithAlpha(1, 0.8f) is
        // attached.
        background = WidgetFactory.createImage("bgblack", ui);
        background.o0(GameStage.viewWidth, GameStage.viewHeight);
        background.setPosition(GameStage.viewWidth / 2, GameStage.viewHeight / 2, Align.center);
        background.b0(Palette.TRANSPARENT);
        background.k(Actions.d(Palette.grayWithAlpha(1, 0.8f), 0.2f));

        // The dismiss listener goes on the backdrop, so a tap on it closes the popup without any
        // requirement check.
        addDismissListener(background);
        // panel is handed to ui.z0 after the backdrop is created and gets l0(0, 0) before the A(1,
        // 1, 0.25f, Interpolation.j) action, the reverse of what closePopup gives it. It is
        // centred 25 below the view's centre.
        ui.z0(panel = new Group());
        panel.l0(0.0f, 0.0f);
        panel.setPosition(GameStage.viewWidth / 2, GameStage.viewHeight / 2 - 25, Align.center);
        panel.f0(Align.center);
        panel.k(Actions.A(1, 1, 0.25f, Interpolation.j));

        panelImage = WidgetFactory.createImage("pn_medium", panel);
        panelImage.setPosition(0, 0, Align.center);
        // popupImage keeps panelImage's horizontal centre and is moved up from panelImage's centre
        // by half its own y() minus 40; awards, condition badges and goal rows all measure from
        // it.
        popupImage = WidgetFactory.createImage("popup_medium", panel);
        popupImage.setPosition(panelImage.getX(Align.center), panelImage.getY(Align.center) + popupImage.y() / 2 - 40, Align.center);

        Image levelName = WidgetFactory.createImage("pn_title_win", panel);
        levelName.setPosition(panelImage.getX(Align.center), panelImage.getY(Align.top), Align.center);
        String title;
        // Levels with bonusReady get a name instead of a number, repeating every seven indices
        // from 0 to 20: offset 0 Special Chicken, 1 Turbo Truck, 2 and 6 Warehouse, 3 Auto Water,
        // 4 Plane, 5 Cage. Index 21 or higher gets an empty title. Without bonusReady the title is
        // Level followed by levelIndex plus 1, so index 0 reads Level 1.
        if (LevelManager.instance.bonusReady) {
            switch (LevelManager.instance.levelIndex) {
                case 0:
                case 7:
                case 14:
                    title = "Special Chicken";
                    break;
                case 5:
                case 12:
                case 19:
                    title = "Cage";
                    break;
                case 3:
                case 10:
                case 17:
                    title = "Auto Water";
                    break;
                case 1:
                case 8:
                case 15:
                    title = "Turbo Truck";
                    break;
                case 2:
                case 6:
                case 9:
                case 13:
                case 16:
                case 20:
                    title = "Warehouse";
                    break;
                case 4:
                case 11:
                case 18:
                    title = "Plane";
                    break;
                default:
                    title = "";
            }
        } else {
            title = "Level " + (LevelManager.instance.levelIndex + 1);
        }

        // The title label takes levelName's I() and y() as its size arguments and sits 5 above the
        // plate's centre.
        WidgetFactory.createLabel(title, Align.center, Palette.WHITE, 1.25f, levelName.getX(Align.center), levelName.getY(Align.center) + 5, Align.center, levelName.I(), levelName.y(), panel);


        // Builder order: awards, conditions, goal rows, then buttons. buildConditions and
        // buildButtons each run the requirement checks, so the flags are recomputed between them,
        // and buildButtons, coming last, sets the Play look from the flags at that point.
        buildAwards();

        buildConditions();
        buildRewardRows();

        buildButtons();

    }
}
