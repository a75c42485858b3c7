/*
 * Builds and runs the in-level booster controls: up to five icon buttons (time rewind, time
 * freeze, animal speedup, machine speedup, animal revive), plus a rewind offer popup. Each button
 * is added only once the player's level reaches a threshold held in GameState. Every button
 * follows one pattern: a non-touchable backing image, the clickable icon, a quantity badge with
 * its label, and a click binder. The binder spends one unit from GameState and starts a cooldown
 * Action that crops the icon's width as it refills. The progress fields are the shared state: 1f
 * means ready, a click sets 0, and the matching animate method raises the value by delta over a
 * fixed divisor until it is set back to 1f. While timeFrozen is true every booster press is
 * refused, and the freeze also drives GameLauncher.instance.isPaused and tints the level
 * background and machines.
 */
package app.booster;

import app.AnimalManager;
import app.GameLauncher;
import app.levelcomplete.PauseMenu;
import app.levelcomplete.LevelStartScreen;

import analytics.Analytics;

import game.GameState;

import calmeVo.GameStage;
import calmeVo.SoundManager;

import scene.Fonts;
import scene.HudText;
import scene.Palette;
import scene.SceneUtils;
import scene.WidgetFactory;

import b3.m_2;
import c3.h_2;
import q3.Interpolation;
import q3.MathUtils;
import q3.Vector2;
import v3.Action;
import v3.Actor;
import v3.Group;
import v3.InputEvent;
import v3.Touchable;
import w3.Actions;
import x3.Image;
import x3.Label;
import y3.ClickListener;
import y3.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;

public class BoosterPanel {

    /**
     * Overwritten by each construction, so it refers to the most recently built panel.
     */
    public static BoosterPanel instance;

    public Image timeRewindButton;
    /**
     * Of the count labels only this one is kept as a field, because showRewindPopup hands it and
     * timeRewindButton to bindRewindPopupButton so the popup can update this same badge and
     * animate this same icon.
     */
    public Label rewindQuantityLabel;

    /**
     * Rewind cooldown: clicks require it to equal 1f exactly, and animateTimeRewind raises it from
     * 0 by delta/3 and sets it back to exactly 1f when done.
     */
    public float rewindProgress = 1f;
    /**
     * Seconds removed from ResultsScreen.instance.collected by each rewind and passed to
     * showFlyingReward.
     */
    public int rewindSeconds = 20;

    /**
     * Stays null unless the level reaches GameState.instance.rowCount in the constructor.
     */
    public Image timeFreezeButton;

    /**
     * Freeze cooldown, advanced by delta/5 in animateTimeFreeze, so a total delta of 5 takes it
     * from 0 to 1.
     */
    public float timeFreezeProgress = 1f;
    /**
     * True from a freeze press until its cooldown finishes; every click handler, the popup's
     * included, refuses to act while it is set, and onTimeFreezeEnd copies it into
     * GameLauncher.instance.isPaused.
     */
    public boolean timeFrozen;

    public Image animalSpeedupButton;
    public Image machineSpeedupButton;
    /**
     * Speedup cooldowns: the animal one grows by delta/20 and the machine one by delta/15, so they
     * need a total delta of 20 and 15 respectively.
     */
    public float animalSpeedupProgress = 1f;
    public float machineSpeedupProgress = 1f;
    /**
     * True only between a speedup press and the end of its cooldown; resetAnimals,
     * tickAnimalsBySpeed or refreshMachineSpeedupAnims run right after each change of these flags.
     */
    public boolean animalSpeedupActive;
    public boolean machineSpeedupActive;

    public Image animalReviveButton;
    /**
     * Revive cooldown, advanced by delta/5 in animateAnimalRevive.
     */
    public float animalReviveProgress = 1f;

    /**
     * Read once from ResultsScreen.instance.root in the constructor; the freeze and rewind buttons
     * sit at baseX minus a multiple of their backing image's I(), and at baseY - 5.
     */
    public float baseX;
    public float baseY;

    /**
     * Taken from PauseMenu.instance.pauseButton with -7 on x; the revive, machine speedup and
     * animal speedup buttons all use offsetX and differ only in the multiple of y() added to
     * offsetY.
     */
    public float offsetX;
    public float offsetY;


    /**
     * Both are created by showRewindPopup and closed by showPopup; they are null before the first
     * popup, so bindBackgroundClick and showPopup must only run after it.
     */
    public Image background;
    public Group popup;

    /**
     * Non-null only while the "No Animals Die!" message is on screen; showNoDieLabel checks it to
     * avoid a second copy, and removeNoDieLabel sets it back to null.
     */
    public Label noDieLabel;


    /**
     * Reads layout anchors from ResultsScreen.instance and PauseMenu.instance, so both
     * must exist before this panel is built.
     */
    public BoosterPanel() {

        // Assigned before any button is built.
        instance = this;

        // Anchors are read only here, so later layout changes of the results screen or pause
        // button do not move the boosters.
        baseX = ResultsScreen.instance.root.K(8);
        baseY = ResultsScreen.instance.root.M(1);

        offsetX = PauseMenu.instance.pauseButton.K(1) -7;
        offsetY = PauseMenu.instance.pauseButton.M(2);


        // Each booster is gated on the current level; for example, at level 4 with spare 3 and
        // rowCount 6, the rewind button is added and the freeze button is not. A skipped button
        // leaves its Image field null and gets no listener, so its progress stays at 1f.
        if(GameState.instance.getLevel() >= GameState.instance.spare) addTimeRewindButton();
        if(GameState.instance.getLevel() >= GameState.instance.rowCount) addTimeFreezeButton();
        if(GameState.instance.getLevel() >= GameState.instance.colCount) addAnimalSpeedupButton();
        if(GameState.instance.getLevel() >= GameState.instance.gridSizeX) addMachineSpeedupButton();
        if(GameState.instance.getLevel() >= GameState.instance.gridSizeY) addAnimalReviveButton();

    }


    public void addAnimalReviveButton(){


        Group sprites = GameStage.getLayer(GameStage.Layer.ui);



        // The "_1" image goes in first as a non-touchable backing at offsetX, at offsetY plus 1.75
        // times its own y(); the live icon is then positioned on its centre.
        Actor recharge_btn = WidgetFactory.createImage("icon_animal_revive_1", sprites);
        recharge_btn.setPosition(offsetX, offsetY+ recharge_btn.y()*1.75f, 1);
        recharge_btn.f0(Align.center);
        recharge_btn.setTouchable(Touchable.disabled);





        animalReviveButton = WidgetFactory.createImage("icon_animal_revive", sprites);
        animalReviveButton.setPosition(recharge_btn.K(Align.center), recharge_btn.M(Align.center), 1);
        animalReviveButton.f0(Align.left);
        animalReviveButton.setName("icon_animal_revive");

        // With no revives in stock, r0(false) is applied at build time, the same call the cooldown
        // action makes once the stock reaches zero.
        if(GameState.instance.getAnimalRevive() <= 0) animalReviveButton.r0(false);


        // The badge sits 5 inward from the icon's right and bottom anchors; it and its label have
        // touch disabled so presses land on the icon.
        Actor quantity = WidgetFactory.createImage("booster_quantity", sprites);
        quantity.setPosition(animalReviveButton.K(Align.right)-5, animalReviveButton.M(Align.bottom)+5, 1);
        quantity.f0(Align.center);
        quantity.setTouchable(Touchable.disabled);


        // The label starts from the current stock as text and is sized to the badge; it is passed
        // to the binder rather than stored, so only the listener changes it afterwards.
        Label quantityLabel = WidgetFactory.newLabel(Fonts.fontDefault, GameState.instance.getAnimalRevive()+"", Align.center, Palette.BROWN, 1f, quantity.K(Align.center), quantity.M(Align.center), Align.center, quantity.I(), quantity.y(),  sprites);
        quantityLabel.setTouchable(Touchable.disabled);




        bindAnimalReviveClick(animalReviveButton, quantityLabel);

    }






    /**
     * A press counts only for pointer 0 or lower, and only when a revive is in stock, the cooldown
     * is complete and time is not frozen; otherwise the handler returns false.
     */
    public final void bindAnimalReviveClick(Image button, Label quantityLabel) {
        button.m(new ClickListener() {
            @Override
            public boolean i(InputEvent e, float x, float y, int pointer, int btn) {
                boolean condition = GameState.instance.getAnimalRevive() > 0 && animalReviveProgress == 1f && !timeFrozen;
                if (pointer <= 0 && condition) {
                    // With an empty AnimalManager.instance.animals list nothing is spent: the
                    // handler only shows the "No Animals Die!" message, yet still returns true
                    // because the press was accepted.
                    if (AnimalManager.instance.animals.size() > 0) {
                        SoundManager.playRevive();
                        Analytics.instance.playButtonEffect(button);
                        SceneUtils.log("Animal Revive");
                        // claimPendingItems runs before the stock is reduced; the label then shows
                        // the count re-read from GameState after subtractAnimalRevive.
                        claimPendingItems();
                        GameState.instance.subtractAnimalRevive(1);
                        setQuantityLabel(quantityLabel, GameState.instance.getAnimalRevive());
                        // Setting 0 both locks further revive presses and starts the refill in
                        // animateAnimalRevive from an empty icon.
                        animalReviveProgress = 0;
                        animateAnimalRevive(button);
                    }else{
                        showNoDieLabel();
                    }
                    return true;
                }
                return false;
            }
        });
    }


    /**
     * For each entry in AnimalManager.instance.animals, spawns one animal of the type named by its
     * animalData text into LevelStartScreen.current, skipping entries with empty text. For
     * example, entries "cow", "" and "pig" spawn one cow and one pig.
     */
    public final void claimPendingItems() {
        if (AnimalManager.instance.animals.size() > 0) {
            LevelStartScreen screen = LevelStartScreen.current;
            for (int i = 0; i < AnimalManager.instance.animals.size(); i++) {
                String animal = AnimalManager.instance.animals.get(i).animalData.getText();
                if (!animal.equals("")) AnimalManager.instance.spawnAnimals(animal, 1, true, screen);
            }
            // The list is cleared only after the loop, so every entry present is processed first,
            // and showReviveEffect plays once per call rather than once per animal.
            AnimalManager.instance.animals.clear();

            showReviveEffect();
        }

    }


    public void addAnimalSpeedupButton(){

        Group sprites = GameStage.getLayer(GameStage.Layer.ui);


        Actor recharge_btn = WidgetFactory.createImage("icon_animal_speedup_1", sprites);
        // Uses 4.25 times the backing image's y() added to offsetY, the largest of the column
        // factors (1.75 revive, 3 machine speedup, 4.25 animal speedup).
        recharge_btn.setPosition(offsetX, offsetY + recharge_btn.y()*4.25f, 1);
        recharge_btn.f0(Align.center);
        recharge_btn.setTouchable(Touchable.disabled);


       animalSpeedupButton = WidgetFactory.createImage("icon_animal_speedup", sprites);
        animalSpeedupButton.setPosition(recharge_btn.K(Align.center), recharge_btn.M(Align.center), 1);
        animalSpeedupButton.f0(Align.left);
        animalSpeedupButton.setName("icon_animal_speedup");
        if(GameState.instance.getAnimalSpeedup() <= 0) animalSpeedupButton.r0(false);


        Actor quantity = WidgetFactory.createImage("booster_quantity", sprites);
        quantity.setPosition(animalSpeedupButton.K(Align.right)-5, animalSpeedupButton.M(Align.bottom)+5, 1);
        quantity.f0(Align.center);
        quantity.setTouchable(Touchable.disabled);


        Label quantityLabel = WidgetFactory.newLabel(Fonts.fontDefault, GameState.instance.getAnimalSpeedup()+"", Align.center, Palette.BROWN, 1f, quantity.K(Align.center), quantity.M(Align.center), Align.center, quantity.I(), quantity.y(),  sprites);
        quantityLabel.setTouchable(Touchable.disabled);




        bindAnimalSpeedupClick(animalSpeedupButton, quantityLabel);

    }



    public final void bindAnimalSpeedupClick(Image button, Label quantityLabel) {
        button.m(new ClickListener() {
            @Override
            public boolean i(InputEvent e, float x, float y, int pointer, int btn) {

                // Same gate as the other boosters: stock above 0, cooldown at exactly 1f and no
                // active freeze.
                boolean condition = GameState.instance.getAnimalSpeedup() > 0 && animalSpeedupProgress == 1f && !timeFrozen;
                if (pointer <= 0 && condition) {
                    SoundManager.playAnimalSpeedup();
                    Analytics.instance.playButtonEffect(button);

                    SceneUtils.log("Animal Speedup");
                    // The flag is set before resetAnimals, so every chicken, pig and cow is
                    // updated with the speedup already on; the end of the cooldown repeats the
                    // call after clearing it.
                    animalSpeedupActive = true;
                    resetAnimals();
                    GameState.instance.subtractAnimalSpeedup(1);
                    setQuantityLabel(quantityLabel, GameState.instance.getAnimalSpeedup());
                    animalSpeedupProgress = 0;
                    animateAnimalSpeedup(button);
                    return true;
                }
                return false;
            }
        });
    }



    public final void animateAnimalSpeedup(Image button) {
        button.k(new Action() {
            @Override
            public boolean act(float delta) {

                // For example, at delta 0.5 each call adds 0.025, so progress reaches 0.5 after 20
                // calls and completes after 40.
                animalSpeedupProgress += delta/20f;

                if(animalSpeedupProgress < 1) {

                    // While filling, the icon is cropped to progress * 85 in width if stock
                    // remains; once the stock is zero, the r0(false) branch runs instead.
                    if (GameState.instance.getAnimalSpeedup() > 0) applyPartialFill(button, animalSpeedupProgress, 85f);
                    else button.r0(false);

                } else {
                    // Forced to exactly 1f because the click gate compares with ==; a leftover
                    // value such as 1.012 would block the button for good.
                    animalSpeedupProgress = 1f;
                    animalSpeedupActive = false;
                    resetAnimals();
                    button.o();
                }

                // act returns false in every branch, including after the cooldown has completed.
                return false;
            }
        });
    }




    /**
     * Calls update on every chicken, pig and cow, then updateEffects on only the first guard whose
     * petType text is "special_chicken"; the break ends the scan there, so later guards of that
     * type are not touched.
     */
    public final void resetAnimals(){

        if(AnimalManager.instance.chickens.size() > 0){
            for(int i=0;i<AnimalManager.instance.chickens.size();i++){
                AnimalManager.instance.chickens.get(i).update();
            }
        }

        if(AnimalManager.instance.pigs.size() > 0){
            for(int i=0;i<AnimalManager.instance.pigs.size();i++){
                AnimalManager.instance.pigs.get(i).update();
            }
        }

        if(AnimalManager.instance.cows.size() > 0){
            for(int i=0;i<AnimalManager.instance.cows.size();i++){
                AnimalManager.instance.cows.get(i).update();
            }
        }

        if(AnimalManager.instance.guards.size() > 0){
            for(int i=0;i<AnimalManager.instance.guards.size();i++){
                if(AnimalManager.instance.guards.get(i).petType.getText().equals("special_chicken")){
                    AnimalManager.instance.guards.get(i).updateEffects();
                    break;
                }

            }
        }
    }



    public void addMachineSpeedupButton(){

        Group sprites = GameStage.getLayer(GameStage.Layer.ui);


        Actor recharge_btn = WidgetFactory.createImage("icon_machine_speedup_1", sprites);
        // 3 times y() added to offsetY, between the revive and animal speedup factors.
        recharge_btn.setPosition(offsetX, offsetY + recharge_btn.y()*3f, 1);
        recharge_btn.f0(Align.center);
        recharge_btn.setTouchable(Touchable.disabled);


        machineSpeedupButton = WidgetFactory.createImage("icon_machine_speedup", sprites);
        machineSpeedupButton.setPosition(recharge_btn.K(Align.center), recharge_btn.M(Align.center), 1);
        machineSpeedupButton.f0(Align.left);
        machineSpeedupButton.setName("icon_machine_speedup");
        if(GameState.instance.getMachineSpeedup() <= 0) machineSpeedupButton.r0(false);


        Actor quantity = WidgetFactory.createImage("booster_quantity", sprites);
        quantity.setPosition(machineSpeedupButton.K(Align.right)-5, machineSpeedupButton.M(Align.bottom)+5, 1);
        quantity.f0(Align.center);
        quantity.setTouchable(Touchable.disabled);


        Label quantityLabel = WidgetFactory.newLabel(Fonts.fontDefault, GameState.instance.getMachineSpeedup()+"", Align.center, Palette.BROWN, 1f, quantity.K(Align.center), quantity.M(Align.center), Align.center, quantity.I(), quantity.y(),  sprites);
        quantityLabel.setTouchable(Touchable.disabled);




        bindMachineSpeedupClick(machineSpeedupButton, quantityLabel);

    }




    public final void bindMachineSpeedupClick(Image button, Label quantityLabel) {
        button.m(new ClickListener() {
            @Override
            public boolean i(InputEvent e, float x, float y, int pointer, int btn) {
                boolean condition = GameState.instance.getMachineSpeedup() > 0 && machineSpeedupProgress == 1f && !timeFrozen;
                if (pointer <= 0 && condition) {
                    SoundManager.playMachineSpeedup();
                    Analytics.instance.playButtonEffect(button);
                    SceneUtils.log("Machine Speedup");
                    // Set before tickAnimalsBySpeed, so the slot updates it triggers run with the
                    // flag already true.
                    machineSpeedupActive = true;
                    tickAnimalsBySpeed();
                    GameState.instance.subtractMachineSpeedup(1);
                    setQuantityLabel(quantityLabel, GameState.instance.getMachineSpeedup());
                    machineSpeedupProgress = 0;
                    animateMachineSpeedup(button);
                    return true;
                }
                return false;
            }
        });
    }




    public final void animateMachineSpeedup(Image button) {
        button.k(new Action() {
            @Override
            public boolean act(float delta) {

                // A total delta of 15 completes the refill; for example, 60 calls at delta 0.25
                // give 60 × 0.25 / 15 = 1.
                machineSpeedupProgress += delta/15f;

                if(machineSpeedupProgress < 1) {

                    if (GameState.instance.getMachineSpeedup() > 0) applyPartialFill(button, machineSpeedupProgress, 85f);
                    else button.r0(false);

                } else {
                    // Set to exactly 1f for the == check in the click handler; the flag is cleared
                    // before refreshMachineSpeedupAnims, so each slot's speedup animation is
                    // updated with it false.
                    machineSpeedupProgress = 1f;
                    machineSpeedupActive = false;
                    refreshMachineSpeedupAnims();
                    button.o();
                }

                return false;
            }
        });
    }



    public void addTimeFreezeButton(){

        Group sprites = GameStage.getLayer(GameStage.Layer.ui);


        Actor recharge_btn = WidgetFactory.createImage("icon_time_freeze_1", sprites);
        // At baseX minus 3.5 times the backing image's I(), against 2.25 for rewind; both share
        // baseY - 5 and differ only in x.
        recharge_btn.setPosition(baseX - recharge_btn.I()*3.5f, baseY-5, 1);
        recharge_btn.f0(Align.center);
        recharge_btn.setTouchable(Touchable.disabled);


        timeFreezeButton = WidgetFactory.createImage("icon_time_freeze", sprites);
        timeFreezeButton.setPosition(recharge_btn.K(Align.center), recharge_btn.M(Align.center), 1);
        timeFreezeButton.f0(Align.left);
        timeFreezeButton.setName("icon_time_freeze");
        if(GameState.instance.getTimeFreeze() <= 0) timeFreezeButton.r0(false);


        Actor quantity = WidgetFactory.createImage("booster_quantity", sprites);
        quantity.setPosition(timeFreezeButton.K(Align.right)-5, timeFreezeButton.M(Align.bottom)+5, 1);
        quantity.f0(Align.center);
        quantity.setTouchable(Touchable.disabled);


        Label quantityLabel = WidgetFactory.newLabel(Fonts.fontDefault, GameState.instance.getTimeFreeze()+"", Align.center, Palette.BROWN, 1f, quantity.K(Align.center), quantity.M(Align.center), Align.center, quantity.I(), quantity.y(),  sprites);
        quantityLabel.setTouchable(Touchable.disabled);



        bindTimeFreezeClick(timeFreezeButton, quantityLabel);

    }




    public final void bindTimeFreezeClick(Image button, Label quantityLabel) {
        button.m(new ClickListener() {
            @Override
            public boolean i(InputEvent e, float x, float y, int pointer, int btn) {
                // The !timeFrozen term stops a second freeze while one is running, and it also
                // blocks every other booster.
                boolean condition = GameState.instance.getTimeFreeze() > 0 && timeFreezeProgress == 1f && !timeFrozen;
                if (pointer <= 0 && condition) {
                    Analytics.instance.playButtonEffect(button);

                    SceneUtils.log("Time Freeze");
                    // timeFrozen must be true before onTimeFreezeEnd runs, since that method reads
                    // it to choose between dimming with isPaused = true and brightening with
                    // isPaused = false; here it starts the freeze.
                    timeFrozen = true;
                    onTimeFreezeEnd();
                    GameState.instance.subtractTimeFreeze(1);
                    setQuantityLabel(quantityLabel, GameState.instance.getTimeFreeze());

                    timeFreezeProgress = 0;

                    animateTimeFreeze(button);

                    return true;

                }
                return false;
            }
        });
    }






    public final void animateTimeFreeze(Image button) {
        button.k(new Action() {
            @Override
            public boolean act(float delta) {

                // A total delta of 5 completes the cooldown; for example, 300 calls at delta 1/60.
                timeFreezeProgress += delta/5f;


                if(timeFreezeProgress < 1) {

                    if (GameState.instance.getTimeFreeze() > 0) applyPartialFill(button, timeFreezeProgress, 85f);
                    else button.r0(false);

                } else {
                    // The progress reset, the unfreeze and the brightening through onTimeFreezeEnd
                    // happen only when GameLauncher.instance.isMuted is false; button.o() runs in
                    // either case.
                    if(!GameLauncher.instance.isMuted) {
                        timeFreezeProgress = 1f;
                        timeFrozen = false;
                        onTimeFreezeEnd();
                    }
                    button.o();

                }

                return false;
            }
        });
    }





    public void addTimeRewindButton() {

        Group sprites = GameStage.getLayer(GameStage.Layer.ui);

        Actor recharge_btn = WidgetFactory.createImage("icon_time_rewinding_1", sprites);
        // 2.25 times the backing image's I() subtracted from baseX, at the same baseY - 5 as the
        // freeze button.
        recharge_btn.setPosition(baseX - recharge_btn.I()*2.25f, baseY-5, 1);
        recharge_btn.f0(Align.center);
        recharge_btn.setTouchable(Touchable.disabled);



        timeRewindButton = WidgetFactory.createImage("icon_time_rewinding", sprites);
        timeRewindButton.setPosition(recharge_btn.K(Align.center), recharge_btn.M(Align.center), 1);
        timeRewindButton.f0(Align.left);

        timeRewindButton.setName("icon_time_rewinding");

        if(GameState.instance.getTimeRewinding() <= 0) timeRewindButton.r0(false);


        Actor quantity = WidgetFactory.createImage("booster_quantity", sprites);
        quantity.setPosition(timeRewindButton.K(Align.right)-5, timeRewindButton.M(Align.bottom)+5, 1);
        quantity.f0(Align.center);
        quantity.setTouchable(Touchable.disabled);


        // Stored in rewindQuantityLabel so showRewindPopup can pass this same label to the popup's
        // button.
        rewindQuantityLabel = WidgetFactory.newLabel(Fonts.fontDefault, GameState.instance.getTimeRewinding()+"", Align.center, Palette.BROWN, 1f, quantity.K(Align.center), quantity.M(Align.center), Align.center, quantity.I(), quantity.y(),  sprites);
        rewindQuantityLabel.setTouchable(Touchable.disabled);

        bindRewindClick(timeRewindButton, rewindQuantityLabel);

    }



    public final void bindRewindClick(Image button, Label quantityLabel) {
        button.m(new ClickListener() {
            @Override
            public boolean i(InputEvent e, float x, float y, int pointer, int btn) {
                boolean condition = GameState.instance.getTimeRewinding() > 0 && rewindProgress == 1f && !timeFrozen;
                if (pointer <= 0 && condition) {
                    SoundManager.playRewind();
                    // The flying reward starts at the results root's centre and top anchors and
                    // carries rewindSeconds; it is shown before consumeRewindSeconds changes
                    // ResultsScreen.instance.collected.
                    Analytics.instance.showFlyingReward(ResultsScreen.instance.root.K(Align.center), ResultsScreen.instance.root.M(Align.top), GameStage.getLayer(GameStage.Layer.ui), false, rewindSeconds);
                    Analytics.instance.playButtonEffect(button);

                    SceneUtils.log("Time Rewinding");
                    consumeRewindSeconds();

                    GameState.instance.subtractTimeRewinding(1);
                    setQuantityLabel(quantityLabel, GameState.instance.getTimeRewinding());

                    rewindProgress = 0;

                    animateTimeRewind(button);


                    return true;

                }
                return false;
            }
        });
    }

    /**
     * Turns the count into text by concatenation, so 0 becomes "0"; every caller passes the value
     * re-read from GameState after its subtract call.
     */
    public final void setQuantityLabel(Label quantityLabel, int quantity) {
        String text = quantity+"";
        quantityLabel.J0(text);
    }

    public final void animateTimeRewind(Image button) {
        button.k(new Action() {
            @Override
            public boolean act(float delta) {

                // Shortest cooldown in the panel: a total delta of 3, against 5 for freeze and
                // revive, 15 for machine speedup and 20 for animal speedup.
                rewindProgress += delta/3f;


                if(rewindProgress < 1f) {

                    // The stock check uses getTimeRewinding, so after a free rewind from the popup
                    // with zero stock, the r0(false) branch runs for the whole cooldown.
                    if (GameState.instance.getTimeRewinding() > 0) applyPartialFill(button, rewindProgress, 85f);
                    else button.r0(false);

                } else {

                    // Set to exactly 1f so both rewind gates, which compare with ==, open again.
                    rewindProgress = 1f;

                    button.o();
                }

                return false;
            }
        });
    }


    // Crops the icon's texture horizontally to the given fill fraction, keeping its left edge in place.
    public static void applyPartialFill(Image button, float progress, float fullWidth) {
        float fraction = MathUtils.a(progress, 0f, 1f);
        float height = button.y();
        // Captured before setDrawable and o0 run, because it must come from the old geometry to be
        // restored at the end.
        Vector2 anchor = new Vector2(button.K(Align.left), button.M(Align.center));
        // The cast requires the icon's drawable to be a TextureRegionDrawable; any other type
        // throws ClassCastException. A new region and drawable are built on every call.
        h_2 region = ((TextureRegionDrawable) button.B0()).q();
        m_2 texture = region.f();
        // For fraction 0.5 and fullWidth 85, width is 42.5; the region takes 42 after the int
        // cast, while o0 receives 42.5.
        float width = fullWidth * fraction;
        // The width comes from fullWidth, not from the current region, so repeated calls on an
        // already cropped icon do not shrink it further.
        h_2 cropped = new h_2(texture, region.d(), region.e(), (int) width, region.b());
        button.setDrawable(new TextureRegionDrawable(cropped));
        button.o0(width, height);
        button.setPosition(anchor.x, anchor.y, Align.left);
    }


    /**
     * Subtracts rewindSeconds from ResultsScreen.instance.collected and floors the result at 0;
     * with 20 seconds, 50 becomes 30, and 15 becomes 0 rather than -5.
     */
    public final void consumeRewindSeconds() {
        ResultsScreen screen = ResultsScreen.instance;
        screen.collected -= rewindSeconds;
        if(screen.collected < 0) screen.collected = 0;
    }





    /**
     * A press by pointer 0 or lower on the backdrop closes the popup through showPopup, without
     * spending a rewind or touching rewindProgress.
     */
    public void bindBackgroundClick() {
        background.m(new ClickListener() {
            @Override
            public boolean i(InputEvent e, float x, float y, int pointer, int button) {
                if(pointer <= 0) {
                    SoundManager.playClick();
                    showPopup();
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * This closes the rewind popup: it clears isPaused, then gives background and popup each an
     * action that ends in Actions.run of its remove method.
     */
    public void showPopup(){

        GameLauncher.instance.isPaused = false;

        // Touch is disabled first, so presses during the 0.15 closing actions cannot fire the
        // listeners again.
        background.setTouchable(Touchable.disabled);
        background.k(Actions.C(Actions.j(0.15f), Actions.run(
                this::removeBackground
        )));

        popup.setTouchable(Touchable.disabled);
        popup.k(Actions.C(Actions.A(0, 0, 0.15f, Interpolation.i), Actions.run(
                this::removePopup
        )));

    }

    private void removeBackground() {
        background.W();
    }

    private void removePopup() {
        popup.W();
    }

    public final void animateAnimalRevive(Image button) {
        button.k(new Action() {
            @Override
            public boolean act(float delta) {

                // Same timing as the freeze: a total delta of 5 completes the refill.
                animalReviveProgress += delta/5f;


                if(animalReviveProgress < 1) {

                    if (GameState.instance.getAnimalRevive() > 0) applyPartialFill(button, animalReviveProgress, 85f);
                    else button.r0(false);

                } else {
                    // Set to exactly 1f for the == gate in bindAnimalReviveClick.
                    animalReviveProgress = 1f;
                    button.o();
                }

                return false;
            }
        });
    }



    /**
     * Builds the rewind offer on the UI layer: a full-view backdrop, a popup group with title and
     * message, a timer row showing ResultsScreen.instance.collected through HudText.format, and a
     * yellow button wired by bindRewindPopupButton.
     */
    public void showRewindPopup(){
        Group sprites = GameStage.getLayer(GameStage.Layer.ui);

        background = WidgetFactory.createImage("bgblack", sprites);
        background.o0(GameStage.viewWidth, GameStage.viewHeight);
        background.setPosition(GameStage.viewWidth/2, GameStage.viewHeight/2, 1);
        // The backdrop starts as Palette.TRANSPARENT and is given an Actions.color toward grey 1
        // with alpha 0.8 over 0.25.
        background.setColor(Palette.TRANSPARENT);
        background.k(Actions.color(Palette.grayWithAlpha(1f, 0.8f), 0.25f));

        Group subGroup = new Group();
        sprites.z0(subGroup);
        // subGroup is kept as popup so showPopup can act on and remove the whole panel at once.
        popup = subGroup;
        subGroup.l0(0,0);
        subGroup.setPosition(GameStage.viewWidth/2, GameStage.viewHeight/2, Align.center);
        subGroup.f0(Align.center);
        subGroup.k(Actions.A(1f, 1f, 0.25f, Interpolation.j));


        Actor redPanel = WidgetFactory.createImage("pn_small", subGroup);
        redPanel.setPosition(0, 0, Align.center);

        Actor popup_small = WidgetFactory.createImage("popup_small", subGroup);
        popup_small.setPosition(redPanel.K(Align.center), redPanel.M(Align.center)+80, 1);


        Actor pn_title = WidgetFactory.createImage("pn_title", subGroup);
        pn_title.setPosition(redPanel.K(Align.center), redPanel.M(Align.top)+15, 1);

        WidgetFactory.createLabel("Oops!", Align.center, Palette.WHITE, 1.25f, pn_title.K(Align.center), pn_title.M(Align.center)+5, Align.center, pn_title.I(), pn_title.y(),  subGroup);


        // The seconds in this message come from the literal 20 joined into the string, not from
        // rewindSeconds, so the two must be changed together.
        WidgetFactory.newLabel(Fonts.fontDefault, "Time is running out!\nDo you want to rewind\n" + 20 + " seconds back?", Align.center, Palette.BROWN, 1f, popup_small.K(Align.center), popup_small.M(Align.center), Align.center, popup_small.I(), popup_small.y(),  subGroup);





        Actor timer = WidgetFactory.createImage("timer", subGroup);
        SceneUtils.placeScaled(timer, 0.55f);
        timer.setPosition(redPanel.K(Align.center)-150, popup_small.M(Align.bottom)-30, Align.center);

        WidgetFactory.createLabel("Time:", Align.center, Palette.WHITE, 1f, timer.K(Align.right)+50, timer.M(Align.center), Align.center, timer.I()*3, timer.y() *2,  subGroup);


        Label coinsLabel2 = WidgetFactory.createLabel("00:00", Align.center, Palette.WHITE, 1f, redPanel.K(Align.center)+100, timer.M(Align.center), Align.center, timer.I()*3, timer.y() *2,  subGroup);
        // The "00:00" placeholder is replaced at once with the formatted collected value, and it
        // is not refreshed while the popup stays open.
        coinsLabel2.J0(HudText.format(ResultsScreen.instance.collected));



        Group rewindButtonGroup = new Group();
        subGroup.z0(rewindButtonGroup);
        rewindButtonGroup.f0(Align.center);

        Image btn_refill = WidgetFactory.createImage("btn_yellow_square", rewindButtonGroup);
        btn_refill.setPosition(0, 0, Align.center);
        btn_refill.f0(Align.center);

        Actor rewindIcon = WidgetFactory.createImage("time_rewind", rewindButtonGroup);
        rewindIcon.setPosition(0, 0, Align.center);
        rewindIcon.f0(Align.center);
        rewindIcon.setTouchable(Touchable.disabled);

        rewindButtonGroup.setPosition(redPanel.K(Align.center), redPanel.M(Align.bottom) + btn_refill.y()/1.5f, Align.center);



        // Pauses play while the offer is shown; showPopup clears the flag when the popup closes.
        GameLauncher.instance.isPaused = true;

        // Fixed when the popup is built: true when no rewinds are in stock, so the popup's button
        // then rewinds without spending one.
        boolean isFree = GameState.instance.getTimeRewinding() > 0 ? false : true;

        // Relies on addTimeRewindButton having run, since it supplies the side icon and label that
        // the popup's press animates and updates.
        bindRewindPopupButton(btn_refill, this.timeRewindButton, this.rewindQuantityLabel, isFree);


        // The backdrop becomes touchable only after the popup is fully built and wired.
        background.setTouchable(Touchable.enabled);
        bindBackgroundClick();

    }




    public final void bindRewindPopupButton(Image button, Image target, Label quantityLabel, boolean isFree) {

        button.m(new ClickListener() {
            @Override
            public boolean i(InputEvent e, float x, float y, int pointer, int btn) {
                // Unlike the side button, this gate ignores stock: it checks only that the rewind
                // cooldown is complete and that time is not frozen.
                boolean condition = rewindProgress == 1f&& !timeFrozen;
                if ( pointer <= 0 && condition) {
                    SoundManager.playRewind();
                    Analytics.instance.showFlyingReward(ResultsScreen.instance.root.K(Align.center), ResultsScreen.instance.root.M(Align.top), GameStage.getLayer(GameStage.Layer.ui), false, rewindSeconds);

                    Analytics.instance.playButtonEffect(target);
                    // showPopup closes the popup here, which also sets isPaused back to false
                    // before the rewind is applied.
                    showPopup();

                    SceneUtils.log("Time Rewinding");
                    consumeRewindSeconds();

                    // Stock and label change only for a paid rewind; with 2 in stock isFree is
                    // false and the count drops to 1, while with 0 in stock nothing is subtracted.
                    if(!isFree) {
                        GameState.instance.subtractTimeRewinding(1);
                        setQuantityLabel(quantityLabel, GameState.instance.getTimeRewinding());
                    }

                    rewindProgress = 0;

                    // The cooldown runs on target, the side rewind icon, so both rewind entry
                    // points share rewindProgress and block each other until it completes.
                    animateTimeRewind(target);

                    return true;
                }
                return false;
            }
        });
    }




    /**
     * Adds a revive image and five rings to LevelStartScreen.current, all with touch disabled, and
     * removes each one through a final Actions.run.
     */
    public final void showReviveEffect(){

        LevelStartScreen sprites = LevelStartScreen.current;

        Image reviveEffect = WidgetFactory.createImage("revive", sprites);
        SceneUtils.placeScaled(reviveEffect, 5f);
        reviveEffect.setPosition(GameStage.viewWidth/2, GameStage.viewHeight/2, Align.center);
        reviveEffect.f0(Align.center);
        reviveEffect.setColor(Palette.TRANSPARENT);
        reviveEffect.setTouchable(Touchable.disabled);


        reviveEffect.k(Actions.E(
                Actions.h(0.15f),
                Actions.f(1f),
                Actions.j(0.15f),
                Actions.run(() -> removeAnimalStatic(reviveEffect))));


        // Five rings start at viewHeight + 50 on the centre column; their first step
        // Actions.f(0.15f * i) takes 0, 0.15, 0.3, 0.45 and 0.6 for i = 0 to 4.
        for(int i=0;i<5;i++){

            Image particle = WidgetFactory.createImage("ring", sprites);
            SceneUtils.placeScaled(particle, 1f);

            particle.setPosition(GameStage.viewWidth/2, GameStage.viewHeight+50, Align.center);
            particle.l0(0.35f, 0.35f);
            particle.f0(Align.center);
            particle.setColor(Palette.TRANSPARENT);

            particle.setTouchable(Touchable.disabled);





            // The moveToAligned target is the centre column at Board.instance.getBottomEdge() plus
            // twice getTileY(), over 0.5, so Board.instance must exist when the effect is built.
            particle.k(Actions.E(
                    Actions.f(0.15f*i),
                    Actions.r(
                            Actions.h(0.5f),
                            Actions.z(4f, 4f, 0.5f),
                            Actions.moveToAligned(GameStage.viewWidth/2, Board.instance.getBottomEdge()+Board.instance.getTileY()*2, Align.center,0.5f)),
                    Actions.j(0.15f),
                    Actions.run(() -> removeRingStatic(particle))));
        }

    }

    /**
     * Static removal helpers called by the lambdas at the end of each effect's actions.
     */
    public static void removeAnimalStatic(Image effect){
        effect.W();
    }

    public static void removeRingStatic(Image effect){
        effect.W();
    }


    /**
     * Builds the message only when none is showing, so repeated presses while it is up add
     * nothing; its actions end in removeNoDieLabel, which clears the field so the next press can
     * show it again.
     */
    public final void showNoDieLabel(){
        Group sprites = GameStage.getLayer(GameStage.Layer.ui);

        if(noDieLabel == null) {
            noDieLabel = WidgetFactory.createLabel("No Animals Die!", Align.center, Palette.WHITE, 1.15f, GameStage.viewWidth / 2, GameStage.viewHeight / 2 - 100, Align.center, GameStage.viewWidth, GameStage.viewHeight / 2, sprites);
            noDieLabel.setTouchable(Touchable.disabled);


            noDieLabel.k(Actions.E(
                    Actions.moveToAligned(noDieLabel.K(Align.center), GameStage.viewHeight / 2, Align.center, 0.15f),
                    Actions.f(0.35f),
                    Actions.j(0.15f),
                    Actions.run(() -> removeNoDieLabel())));
        }
    }

    private void removeNoDieLabel(){
        noDieLabel.W();
        noDieLabel = null;
    }

    /**
     * Called both when a freeze starts and when it ends: it plays the freeze sound, updates the
     * tint through applyTimeFreezeEffect and copies timeFrozen into
     * GameLauncher.instance.isPaused.
     */
    public final void onTimeFreezeEnd() {

        SoundManager.playFreeze();
        applyTimeFreezeEffect();


        if(timeFrozen) GameLauncher.instance.isPaused = true;//Pause
        else GameLauncher.instance.isPaused = false;//Unpause

    }

    public final void applyTimeFreezeEffect(){

        if(timeFrozen){

            // Index i is used for both MachineBoard.instance.slots and Board.instance.machines, so
            // the two must line up and machines must hold at least slots.length entries.
            int count = MachineBoard.instance.slots.length;
            // When frozen, the tint grayWithAlpha(0.6f, 1f) is set at once on the background, the
            // board and each qualifying machine.
            LevelStartScreen.current.background.setColor(Palette.grayWithAlpha(0.6f, 1.0f));

            Board.instance.dimAll();


            //dim screen
            for(int i=0;i<count;i++) {
                MachineBoard.Machine current = MachineBoard.instance.slots[i];

                // Only slots with a progress bar and a non-empty machineType are tinted; empty
                // slots keep their colour.
                if (current.progressBar != null && !current.machineType.equals(""))
                    Board.instance.machines.get(i).setColor(Palette.grayWithAlpha(0.6f, 1.0f));

            }

        }else{
            // The unfreeze restores grayWithAlpha(1f, 1f) through a 0.25 Actions.color instead of
            // setting it at once; background.o() is called first.
            LevelStartScreen.current.background.o();
            LevelStartScreen.current.background.k(Actions.color(Palette.grayWithAlpha(1f, 1.0f), 0.25f));


            //brighten screen
            int count = MachineBoard.instance.slots.length;
            //Light up
            Board.instance.brightenAll();

            for(int i=0;i<count;i++) {
                MachineBoard.Machine current = MachineBoard.instance.slots[i];

                if (current.progressBar != null && !current.machineType.equals("")){

                    Board.instance.machines.get(i).k(Actions.color(Palette.grayWithAlpha(1f, 1.0f), 0.25f));
                }

            }



        }

    }



    /**
     * Works on machine slots: for each slot with a progress bar, a non-empty machineType and a
     * level above 0, it calls stopCharge when busy or tryCollect otherwise, then
     * updateSpeedupAnim. Slots at level 0 are skipped entirely.
     */
    public final void tickAnimalsBySpeed(){

        for(int i=0;i<MachineBoard.instance.slots.length;i++){
            if(MachineBoard.instance.slots[i].progressBar != null && !MachineBoard.instance.slots[i].machineType.equals("") && MachineBoard.instance.slots[i].level > 0){
                if(MachineBoard.instance.slots[i].busy) MachineBoard.instance.slots[i].stopCharge();
                else MachineBoard.instance.slots[i].tryCollect();

                MachineBoard.instance.slots[i].updateSpeedupAnim();
            }
        }

    }



    /**
     * Uses the same slot filter as tickAnimalsBySpeed but only calls updateSpeedupAnim; it runs
     * after machineSpeedupActive is cleared.
     */
    public final void refreshMachineSpeedupAnims(){

        for(int i=0;i<MachineBoard.instance.slots.length;i++){
            if(MachineBoard.instance.slots[i].progressBar != null && !MachineBoard.instance.slots[i].machineType.equals("") && MachineBoard.instance.slots[i].level > 0){
                MachineBoard.instance.slots[i].updateSpeedupAnim();
            }
        }

    }

}
