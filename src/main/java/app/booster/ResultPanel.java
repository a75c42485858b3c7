/*
 * Builds and animates a delivery result panel: a collect table with ten tick marks, a percent
 * button, a vehicle image, and a ship group holding a coin counter and a moving vehicle label.
 * Every choice of vehicle, table image and sound follows one rule: on bonus levels it depends on
 * LevelManager levelIndex, otherwise on the GameState upgrade flags. playResultAnimation sets
 * transitioning, sends the vehicle toward the ship group and runs movingLabel through two legs.
 * When those finish, onMoveComplete calls finishCollect, which clears transitioning, returns the
 * vehicle and credits the sold money. Progress changes go through animatePercentText, which
 * refreshes the label and tick marks partway through its sequence.
 */
package app.booster;

import app.GameLauncher;
import app.LevelManager;
import app.ProgressTracker;
import app.TutorialController;

import game.GameState;

import calmeVo.GameStage;
import calmeVo.SoundManager;

import app.levelcomplete.LevelStartScreen;

import q3.Interpolation;

import scene.Fonts;
import scene.Palette;
import scene.SceneUtils;
import scene.WidgetFactory;

import v3.Group;
import v3.InputEvent;
import v3.Touchable;

import w3.Actions;

import x3.Image;
import x3.Label;

import y3.ClickListener;

public class ResultPanel {

    /**
     * Set in the constructor, so it points at the most recently built panel.
     */
    public static ResultPanel instance;
    public Group shipGroup, buttonGroup;

    public Image collectTable, backdrop, button, vehicleImage, vehicleBackdrop, movingLabel, shipLabel;

    public Image[] tickMarks = new Image[10];
    public Label coinCountLabel, percentLabel;
    public int percent;
    /**
     * Blocks the next listener while a delivery runs, and chooses which branch animateVehicle
     * takes.
     */
    public boolean pending, transitioning;
    /**
     * Field initializers run before the constructor body, so GameStage.viewWidth and
     * LevelStartScreen.current must already be set. All widget positions are offsets from centerX
     * and baseY.
     */
    public float iconScale = 0.7f, centerX = GameStage.viewWidth/2-60, baseY = LevelStartScreen.current.startDelay-40;
    /**
     * Snapshots taken at construction; later upgrades do not change them for this panel.
     */
    public int collectLevel = GameState.instance.getWarehouseLevel(), truckLevel = GameState.instance.getTruckLevel();

    /**
     * The order matters: buildButton reads collectTable's width, and buildVehicleImages puts
     * movingLabel into shipGroup and places it from shipLabel, both of which buildShipPanel
     * creates.
     */
    public ResultPanel() {
        instance = this;
        buildCollectTable();
        buildButton();
        buildShipPanel();
        buildVehicleImages();
    }

    /**
     * In tutorial 2 it only acts at step 7, passing Touchable.disabled to both backdrops; at other
     * steps of that tutorial they are left as they are. Outside tutorial 2 both get
     * Touchable.enabled. Both fadeInAt calls run it, so it can run twice, with the same result
     * each time.
     */
    private void refreshBackdrops(){

        if (GameState.instance.getTutorial()==2){
            if (TutorialController.instance.step==7) {
                backdrop.q0(Touchable.disabled);
                vehicleBackdrop.q0(Touchable.disabled);
            }
        }
        else{
            backdrop.q0(Touchable.enabled);
            vehicleBackdrop.q0(Touchable.enabled);
        }

    }

    private void flipMovingLabelBack(){
        movingLabel.m0(-1);
    }

    /**
     * Last step of the movingLabel sequence. It passes 1 back to m0 after flipMovingLabelBack
     * passed -1 midway, then hands off to finishCollect.
     */
    private void onMoveComplete(){
        SoundManager.playCash();
        movingLabel.m0(1);
        finishCollect();
    }

    private void updatePercentText(){
        percentLabel.J0(percent+"%");
        updateTickMarks();
    }

    /**
     * Each step truncates to int. For example, percent 50 with amount 10.5 and a count of 2 goes
     * to 39 and then to 29, not 29.0 directly.
     */
    public void decreaseProgress(float amount, int tickCountToAdd){
        for (int i=0; i<tickCountToAdd; i++)
           percent = (int) (percent - amount);
        animatePercentText();
    }

    /**
     * Truncation happens on every step: from 0 with amount 10.5 and a count of 2, percent becomes
     * 10 and then 20, not 21.
     */
    public void increaseProgress(float amount, int tickCountToAdd) {
        for (int i=0; i<tickCountToAdd; i++){
            percent = (int) (percent + amount);
        }
        animatePercentText();
    }

    public void resetProgress(){
        percent = 0;
        animatePercentText();
    }

    /**
     * Outbound, when transitioning is true, it heads for the ship group centre minus half the
     * shipLabel width. Otherwise it calls m0(1) and heads back to centerX + 1.3 × vehicle width at
     * baseY, the same spot fadeInAt uses at build time.
     */
    public final void animateVehicle(float delay){

        if (!transitioning)
        {
            vehicleImage.m0(1);
        vehicleImage.k(
                Actions.D(Actions.f(delay), Actions.h(0.2f),
                Actions.p(centerX+vehicleImage.I()*1.3f, baseY , 1, 1, Interpolation.h)));

        }
        else
            vehicleImage.k(Actions.D(
                    Actions.f(delay), Actions.p(shipGroup.K(1)-shipLabel.I()/2, shipGroup.M(1), 1, 1.25f, Interpolation.i), Actions.j(0.2f) ));

    }

    /**
     * Gives the table and all ten tick marks the same z(1.1)/z(1) pair of 0.1 each, so they pulse
     * together.
     */
    public  void pulseSlots(){
        collectTable.o();
        collectTable.k(Actions.C(
                Actions.z(1.1f, 1.1f, 0.1f),
                Actions.z(1f,1f,0.1f))
        );

        for (int i=0; i<tickMarks.length; i++) {
            tickMarks[i].o();
            tickMarks[i].k(Actions.C(
                    Actions.z(1.1f, 1.1f, 0.1f),
                    Actions.z(1f, 1f, 0.1f)));
        }

    }

    /**
     * Attached to the collect table's backdrop. It does nothing while BoosterPanel is missing or
     * timeFrozen, and unlike the next listener it ignores transitioning.
     */
    public final void addCloseListener(Image button){
        button.m(new ClickListener() {
            @Override
            public boolean i(InputEvent event, float x, float y, int pointer, int button) {

                boolean canUse = BoosterPanel.instance!=null && !BoosterPanel.instance.timeFrozen;
                // Only pointer 0 is handled; any other pointer returns false. Pointer 0 returns
                // true even when canUse is false.
                if (pointer > 0)
                    return false;
                if (canUse) {
                    SoundManager.playClick();
                    GameLauncher.instance.isPaused = true;
                    Warehouse.instance.show();
                }
                return true;
            }
        });
    }

    public void pulseButtons() {
        buttonGroup.o();
        button.o();
        button.k( Actions.C( Actions.d(Palette.LIGHT_RED, 0.1f), Actions.d(Palette.WHITE, 0.1f)) );
        buttonGroup.k(Actions.C(
                Actions.z(1.2f, 1.2f, 0.1f),
                Actions.z(1f, 1f, 0.1f)));
    }

    /**
     * Off bonus levels, only the helicopter and plane flags are checked, so a turbo truck gets the
     * car sound. The helicopter flag wins over the plane flag.
     */
    public final void openNextScreen(){
        if (!LevelManager.instance.bonusReady)
        {
            if (GameState.instance.getHelicopter()==0 && GameState.instance.getPlane()==0)
                SoundManager.playCarSound();
            else if (GameState.instance.getHelicopter()==1)
                SoundManager.playHelicopterSound();
            else
                SoundManager.playPlaneSound();

        }else
        {
         // Bonus indices repeat in blocks of seven (0, 7, 14): offsets 0–3 car, 4 and 6 plane, 5
         // helicopter. Any index outside 0–20 plays no sound.
         switch (LevelManager.instance.levelIndex){
             case 0: case 1: case 2: case 3:
             SoundManager.playCarSound();
             break;

             case 4: case 6:
                 SoundManager.playPlaneSound();
             break;
             case 5:
                 SoundManager.playHelicopterSound();
             break;
             case 7: case 8: case 9: case 10:
             SoundManager.playCarSound();
             break;
             case 11: case 13:
                 SoundManager.playPlaneSound();
             break;
             case 12:
                 SoundManager.playHelicopterSound();
             break;
             case 14: case 15: case 16: case 17:
             SoundManager.playCarSound();
             break;
             case 18: case 20:
                 SoundManager.playPlaneSound();
             break;
             case 19:
                 SoundManager.playHelicopterSound();
             break;
         }
        }

    }

    /**
     * Clearing transitioning first makes animateVehicle(0) take the return branch.
     */
    public void finishCollect(){
        setTransitioning(false);
        animateVehicle(0);
        // The money is credited before resetMoneySold; in the reverse order the credited amount
        // would be whatever the reset leaves.
        GameState.instance.addMoney(GameState.instance.getMoneySold());
        LevelManager.instance.updateGoals(null, "", 0, false, false);
        ResultsScreen.instance.refreshLabels();
        GameState.instance.resetMoneySold();

    }

    /**
     * The sound plays first, then the start and end points are worked out, then both animations
     * are queued.
     */
    public void playResultAnimation(float delay){

        openNextScreen();

        // endX matches movingLabel's build-time x, so the second leg returns it to where it
        // started.
        float endX = shipLabel.K(8) + movingLabel.I()*1.5f, startX = shipLabel.K(16)-movingLabel.I()*1.5f;
        float startY = 0;
        float endY = 0;


        // Ground vehicles use the same y for both legs (M(1) − 20). Air vehicles start 25 higher,
        // at M(1) + 5. Only the non-bonus air path reports onAirDelivery.
        if (!LevelManager.instance.bonusReady) {
            if (GameState.instance.getHelicopter() == 0 && GameState.instance.getPlane() == 0) {
                startY = shipLabel.M(1) - 20;
                endY = shipLabel.M(1) - 20;
            } else {
                startY = shipLabel.M(1) + 5;
                endY = shipLabel.M(1) - 20;
                ProgressTracker.instance.onAirDelivery();
            }
        }

        else {
            // The bonus grouping matches openNextScreen: the first four indices of each block of
            // seven are ground and the last three are air. An index outside 0–20 leaves startY and
            // endY at 0.
            switch (LevelManager.instance.levelIndex){
                case 0: case 1: case 2: case 3:
                    startY = shipLabel.M(1)-20;
                    endY = shipLabel.M(1)-20;
                    break;
                case 7: case 8: case 9: case 10:
                    startY = shipLabel.M(1)-20;
                    endY = shipLabel.M(1)-20;
                    break;
                case 14: case 15: case 16: case 17:
                    startY = shipLabel.M(1)-20;
                    endY = shipLabel.M(1)-20;
                    break;

                case 4: case 5: case 6:
                    startY = shipLabel.M(1)+5;
                    endY = shipLabel.M(1)-20;
                    break;
                case 11: case 12: case 13:
                    startY = shipLabel.M(1)+5;
                    endY = shipLabel.M(1)-20;
                    break;
                case 18: case 19: case 20:
                    startY = shipLabel.M(1)+5;
                    endY = shipLabel.M(1)-20;
                    break;
            }

        }

        // This must come before animateVehicle(delay) so the vehicle takes the outbound branch,
        // and it keeps the next listener locked until finishCollect.
        setTransitioning(true);
        animateVehicle(delay);
        // Example: a delay of 0.5 gives 1.7, and with a vehicle width of 3 each leg's last
        // argument is 3/2 − 1.7/2 = 0.65. A level-2 truck (width 16) with delay 0 gives 8 − 0.6 =
        // 7.4.
        float moveDuration =  delay + 1.2f;

        movingLabel.k (
                Actions.g ( moveDuration,
                        Actions.G(
                                Actions.h(0.15f),
                                Actions.o(startX, startY, 1, getVehicleWidth()/2-moveDuration/2),
                                Actions.y(()-> flipMovingLabelBack()),
                                Actions.o(endX, endY, 1, getVehicleWidth()/2-moveDuration/2),
                                Actions.j(0.15f),
                                Actions.y(()-> onMoveComplete())
                        ))
        );
    }

    /**
     * Attached to the vehicle backdrop. It also refuses while transitioning, and at tutorial 1
     * step 6 it calls onTruckOpened after showing the warehouse.
     */
    public final void addNextListener(Image button){

        button.m(new ClickListener() {
            @Override
            public boolean i(InputEvent event, float x, float y, int pointer, int button) {

                boolean canUse = BoosterPanel.instance!=null && !BoosterPanel.instance.timeFrozen && !transitioning;
                if (pointer > 0)
                    return false;
                if (canUse) {
                    SoundManager.playClick();
                    GameLauncher.instance.isPaused = true;

                    Warehouse.instance.show();
                    if (GameState.instance.getTutorial()==1 && TutorialController.instance.step==6)
                        TutorialController.instance.onTruckOpened();
                }
                return true;
            }
        });

    }

    public void updateCoinLabel(){
        coinCountLabel.J0(GameState.instance.getMoney()+"");
    }

    /**
     * The parameter centerX shadows the field; each caller passes its own target x. The
     * refreshBackdrops callback is the last item in the sequence.
     */
    public final void fadeInAt(Image actor, float centerX, float y){

        actor.k(
                Actions.D(
                        Actions.f(0.75f), Actions.p(centerX, y, 1, 0.5f, Interpolation.h), Actions.y(()->refreshBackdrops())
                )
        );
    }

    public void buildCollectTable(){
        String imageAddress ="vip_collecttable";
        // Off bonus levels, a non-zero VIP warehouse flag keeps "vip_collecttable". Otherwise the
        // name comes from a fresh getWarehouseLevel call: level 3 gives "collecttable_2", and
        // level 1 gives "collecttable".
        if (!LevelManager.instance.bonusReady) {
            if (GameState.instance.getVipWarehouse()==0)
                imageAddress = collectLevel>1 ? "collecttable_"+(GameState.instance.getWarehouseLevel()-1) : "collecttable";
        }
        else switch (LevelManager.instance.levelIndex){
            // Offsets 0–1 of each block of seven use the plain table.
            case 0 : case 1: case 7:case 8: case 14: case 15:
                imageAddress = "collecttable";
                break;
            // These indices keep "vip_collecttable".
            case 2 : case 3: case 4: case 5: case 6: case 9:
            case 10: case 11: case 12: case 13: case 16:
            case 17: case 18: case 19: case 20:
                break;
            default:
                imageAddress = "";

        }

        Group table = GameStage.getLayer(GameStage.Layer.ui);
        collectTable = WidgetFactory.createImage(imageAddress, table);
        SceneUtils.placeScaled(collectTable, 0.625f);
        // It starts at viewHeight + 200 and is moved to baseY by the fadeInAt call at the end of
        // this method.
        collectTable.i0(centerX, GameStage.viewHeight+200, 1);
        collectTable.f0(1);
        collectTable.q0(Touchable.disabled);

        backdrop = WidgetFactory.createImage("bgblack", table);
        backdrop.o0(150, 100);
        backdrop.i0(centerX, baseY-10, 1);
        backdrop.f0(1);
        backdrop.b0(Palette.TRANSPARENT);
        backdrop.q0(Touchable.disabled);


            // Index 0 loads "length" and index i loads "length_i". Each tick has its own offset
            // from centerX and baseY, and each starts with r0(false), which is what
            // updateTickMarks passes at percent 0.
            for (int i=0; i<tickMarks.length; i++){

               if (i<=0)
                   tickMarks[i] = WidgetFactory.createImage("length", table);
               else
                   tickMarks[i] = WidgetFactory.createImage("length_"+i, table);

               SceneUtils.placeScaled(tickMarks[i], iconScale);
                switch (i){
                    case 0: tickMarks[i].i0(centerX-8, baseY-4, 1); break;
                    case 1:  tickMarks[i].i0(centerX-7, baseY-2, 1); break;
                    case 2: tickMarks[i].i0(centerX+7, baseY-4, 1); break;
                    case 3: tickMarks[i].i0(centerX+2, baseY-2, 1); break;
                    case 4:  tickMarks[i].i0(centerX-4, baseY-2, 1); break;
                    case 5: tickMarks[i].i0(centerX+2, baseY-2, 1); break;
                    case 6:  tickMarks[i].i0(centerX-7, baseY-2, 1); break;
                    case 7:  tickMarks[i].i0(centerX-4, baseY-2, 1); break;
                    case 8: tickMarks[i].i0(centerX, baseY-4, 1); break;
                    case 9:  tickMarks[i].i0(centerX+2, baseY, 1); break;
                }
                tickMarks[i].f0(1);
                tickMarks[i].q0(Touchable.disabled);
                tickMarks[i].r0(false);
            }
         // The backdrop sits over the table at baseY − 10 and receives the close listener.
         addCloseListener(backdrop);
         fadeInAt(collectTable, centerX, baseY);
    }

    public void buildShipPanel(){
        // shipGroup goes into LevelStartScreen.current, not the ui layer, so coordinates read from
        // shipGroup and shipLabel are in that group's space.
        LevelStartScreen.current.z0(shipGroup = new Group());
        shipLabel = WidgetFactory.createImage("pn_ship", shipGroup);
        shipLabel.i0(0, 0, 1);
        shipLabel.f0(1);
        // Keeps the ship panel 10 units inside the right edge: viewWidth − half the label width −
        // 10.
        shipGroup.i0(GameStage.viewWidth-shipLabel.I()/2-10, LevelStartScreen.current.startDelay-70, 1);

        Image coin = WidgetFactory.createImage("coin", shipGroup);
        SceneUtils.placeScaled(coin, 0.3f);
        coin.i0(shipLabel.K(1)-35, shipLabel.M(2)-25, 1);
        coin.f0(1);

        coinCountLabel = WidgetFactory.createLabel(GameState.instance.getMoney()+"", 8, Palette.WHITE, 1f, coin.K(1), coin.M(1), 1, 150,50, shipGroup );
        // The label is moved so its left side sits 3 units right of the coin's K(16) point.
        coinCountLabel.i0(coin.K(16)+coinCountLabel.I()/2+3, coin.M(1)+2, 1);

    }

    public  void buildButton(){

        GameStage.getLayer(GameStage.Layer.ui).z0(buttonGroup = new Group());
        // Reads collectTable.I(), so buildCollectTable must have run first.
        buttonGroup.i0(centerX+collectTable.I()/2, baseY+20, 1);
        buttonGroup.b0(Palette.TRANSPARENT);
        buttonGroup.q0(Touchable.disabled);
        buttonGroup.k(Actions.g(1.5f, Actions.h(0.2f)));

        button = WidgetFactory.createImage("btn_blue", buttonGroup);
        SceneUtils.placeScaled(button, 0.5f);
        button.i0(0, 0, 1);
        // Sized to the button's I() and y(). It shows "0%" at first because percent is still 0
        // during construction.
        percentLabel= WidgetFactory.newLabel(Fonts.font2, percent+"%", 1, Palette.BROWN, 0.65f, 0, 0, 1, button.I(), button.y(), buttonGroup);

    }

    /**
     * The food items give 10 and egg gives 5. An enemy gives 60 when getStoutCage() is 0 and 30
     * otherwise. Any other name gives 0, and a null name throws NullPointerException from the
     * string switch.
     */
    public int getItemValue(String name){

        switch (name){
            case "burger": case "milk": case "cream": case "cheese": case "meat":
            case "meat_cut": case "bread": case "flour":
                return 10;

            case "egg": return 5;
            case "enemy":
                return GameState.instance.getStoutCage()==0 ? 60 : 30;
        }

        return 0;
    }

    public void buildVehicleImages(){
        String item = "";
        String movingLabelResource = "helicopter_moving";

        // The checks run in order. If all three flags are 0, the truck depends on truckLevel:
        // level 3 gives "truck_2" and "truck_2_moving". Otherwise a turbo truck wins, then the
        // helicopter, then the plane.
        if (!LevelManager.instance.bonusReady) {
            if (GameState.instance.getTurboTruck()==0 && GameState.instance.getHelicopter() ==0 && GameState.instance.getPlane() ==0 ){
                item = truckLevel>1 ? "truck_"+(GameState.instance.getTruckLevel()-1) : "truck" ;
                movingLabelResource = truckLevel>1 ? "truck_"+(GameState.instance.getTruckLevel()-1)+"_moving"  : "truck_moving" ;
            }
            else if (GameState.instance.getTurboTruck()==1) {
                item = "turbotruck";
                movingLabelResource = "turbotruck_moving";
            }
            else if (GameState.instance.getHelicopter()==1)
                item = "helicopter";

            else
            {
                item = "plane";
                movingLabelResource = "plane_moving";
            }
        }
        else switch (LevelManager.instance.levelIndex){

            case 0: case 7: case 14: item = "truck";
            movingLabelResource = "truck_moving";
            break;

            case 1: case 2: case 3: case 8: case 9: case 10:
            case 15: case 16: case 17: item = "turbotruck";
            movingLabelResource = "turbotruck_moving";
            break;

            case 4: case 6: case 11: case 13: case 18: case 20:  item = "plane";
            movingLabelResource = "plane_moving";
            break;

            case 5: case 12: case 19: item = "helicopter";
            movingLabelResource = "helicopter_moving";
            break;

            // Out-of-range indices keep item at its initial value and also set the label resource
            // to the empty string.
            default:
                movingLabelResource = "";
        }

        Group table = GameStage.getLayer(GameStage.Layer.ui);
        vehicleImage = WidgetFactory.createImage(item, table);
        SceneUtils.placeScaled(vehicleImage, 0.55f);
        // Vehicle, backdrop and fade target share the x of centerX + 1.3 × vehicle width, so they
        // line up with animateVehicle's return point.
        vehicleImage.i0(centerX+vehicleImage.I()*1.3f, GameStage.viewHeight+200, 1);
        vehicleImage.f0(1);
        vehicleImage.q0(Touchable.disabled);

        vehicleBackdrop = WidgetFactory.createImage("bgblack", table);
        vehicleBackdrop.o0(150, 100);
        vehicleBackdrop.i0(centerX+vehicleImage.I()*1.3f, baseY-10, 1);
        vehicleBackdrop.f0(1);
        vehicleBackdrop.b0(Palette.TRANSPARENT);
        vehicleBackdrop.q0(Touchable.disabled);
        addNextListener(vehicleBackdrop);
        fadeInAt(vehicleImage, centerX+vehicleImage.I()*1.3f, baseY);

        // Placed at the same x as endX in playResultAnimation and at the ground-vehicle y, M(1) −
        // 20.
        movingLabel = WidgetFactory.createImage(movingLabelResource, shipGroup);
        movingLabel.i0(shipLabel.K(8)+movingLabel.I()*1.5f, shipLabel.M(1)-20, 1);
        movingLabel.f0(1);
        movingLabel.b0(Palette.TRANSPARENT);
    }

    /**
     * The result feeds the leg values in playResultAnimation. A plain truck at a truckLevel
     * outside 1–4 falls through to the final 0.
     */
    public float getVehicleWidth(){
        if (!LevelManager.instance.bonusReady) {
            if (GameState.instance.getTurboTruck()==0 && GameState.instance.getHelicopter() ==0 && GameState.instance.getPlane() ==0  ) {
                if (truckLevel==1)
                    return 18;
                else if (truckLevel==2)
                    return 16;
                else if (truckLevel==3)
                    return 12;
                 else if (truckLevel==4)
                    return 10;
            }
            else if (GameState.instance.getTurboTruck()==1) {
                return 7;
            }
            else if (GameState.instance.getHelicopter()==1)
                return 5;

            else
                return 3;
        }
        else switch (LevelManager.instance.levelIndex){
            case 0: case 7: case 14:
                return 18;
            case 1: case 2: case 3: case 8: case 9: case 10: case 15: case 16: case 17:
                return 7;
            case 4: case 6: case 11: case 13: case 18: case 20:
                return 3;
            case 5: case 12: case 19:
                return 5;
        }

        return 0;
    }

    public void setTransitioning(boolean transitioning){this.transitioning = transitioning;}

    /**
     * Matches the top of the highest tick band in updateTickMarks.
     */
    public int getMaxProgress(){
        return 100;
    }

    public void updateTickMarks(){
        // percentages outside 0..100 fall back to the first tick
        int tickIndexToHighlight = 0;

        // Each band of 10 lights ticks 0 through that index; for example, 35 gives index 3, so
        // ticks 0–3 get r0(true) and 4–9 get r0(false). At exactly 0, every tick gets r0(false).
        if (percent==0)
            tickIndexToHighlight = -1;
        else if (percent>0 && percent<=10)
            tickIndexToHighlight = 0;
        else if (percent>10 && percent<=20)
            tickIndexToHighlight = 1;
        else if (percent>20 && percent<=30)
            tickIndexToHighlight = 2;
        else if (percent>30 && percent<=40)
            tickIndexToHighlight = 3;
        else if (percent>40 && percent<=50)
            tickIndexToHighlight = 4;
        else if (percent>50 && percent<=60)
            tickIndexToHighlight = 5;
        else if (percent>60 && percent<=70)
            tickIndexToHighlight = 6;
        else if (percent>70 && percent<=80)
            tickIndexToHighlight = 7;
        else if (percent>80 && percent<=90)
            tickIndexToHighlight = 8;
        else if (percent>90 && percent<=100)
            tickIndexToHighlight = 9;

        for (int i=0; i<tickMarks.length; i++){
            if (tickIndexToHighlight<0)
                tickMarks[i].r0(false);
            else {
                if (i<=tickIndexToHighlight)
                 tickMarks[i].r0(true);
                else
                tickMarks[i].r0(false);
            }
        }

    }

    /**
     * Does nothing until buildButton has created percentLabel.
     */
    public final void animatePercentText(){
         if (percentLabel!=null) {
             percentLabel.o();
             // updatePercentText runs as the second item, after j(0.1f), so the label and tick
             // marks change partway through the sequence rather than at once.
             percentLabel.k(
                     Actions.E(
                             Actions.j(0.1f),
                             Actions.y( () -> updatePercentText() ),
                             Actions.f(0.1f),
                             Actions.h(0.15f)
                     ));
         }
    }

}
