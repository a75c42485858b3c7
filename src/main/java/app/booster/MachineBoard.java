/*
 * Sets up and runs six machine slots around the shared Board for the level LevelManager currently
 * points at. Each machine reads its type and starting level from LevelData. It charges for builds
 * and upgrades through a popup, draws raw items from Warehouse counts and delivers finished goods
 * as FoodButton actors beside itself. A tap (or tryCollect) spends the stock and starts a timed
 * charge on chargeFill, and busy blocks new runs until finishProduction or stopCharge delivers the
 * pendingCount items. Machines read shared singletons (Board, GameState, Warehouse, ResultPanel,
 * BoosterPanel, TutorialController), so those must exist before construction.
 */
package app.booster;

import app.LevelManager;

import game.LevelData;

import scene.SceneUtils;
import scene.StarEffect;
import scene.WidgetFactory;

import app.levelcomplete.LevelStartScreen;

import java.util.ArrayList;

import q3.Interpolation;
import q3.MathUtils;

import v3.Group;
import v3.InputEvent;
import v3.Touchable;

import x3.Image;
import x3.Label;

import y3.ClickListener;

import w3.Actions;

import com.badlogic.gdx.utils.Align;

import scene.Palette;

import app.spine.SpineActor;

import app.TutorialController;
import app.GameLauncher;
import game.GameState;
import calmeVo.GameStage;
import calmeVo.SoundManager;
import analytics.Analytics;

public class MachineBoard{
    /**
     * Set to the most recently constructed board so other code can reach its slots.
     */
    public static MachineBoard instance;


    /**
     * Picks board edge coordinates, type and level per slot and creates each Machine under
     * parentGroup; Board.instance and the current LevelData must already be available.
     */
    public MachineBoard(Group parentGroup){
        instance = this;

        // The level's data is read once here, so later changes to levelIndex do not move or retype
        // the machines already built.
        LevelData level = LevelManager.instance.levels[LevelManager.instance.levelIndex];

        for(int i  = 0 ; i < slots.length ; i++){
            float boardX;
            float boardY;
            float slotX;
            float slotY;
            String type;
            int machineLevel;
            // Even slots sit on the left edge with slot offset (-120, 65) and odd slots on the
            // right edge with (120, -65); rows go top (0,1), top-middle (2,3), bottom (4,5). For
            // example, slot 0 lands at leftEdge - 120 horizontally and topEdge plus half a tile
            // vertically.
            switch(i){
                case 1:
                    boardX = Board.instance.getRightEdge();
                    boardY = Board.instance.getTopEdge();
                    type = level.getType1();
                    machineLevel = level.getLevel1();
                    slotX = 120f;
                    slotY = -65f;
                    break;
                case 2:
                    boardX = Board.instance.getLeftEdge();
                    boardY = Board.instance.getTopEdgeMiddle();
                    type = level.getType2();
                    machineLevel = level.getLevel2();
                    slotX = -120f;
                    slotY = 65f;
                    break;
                case 3:
                    boardX = Board.instance.getRightEdge();
                    boardY = Board.instance.getTopEdgeMiddle();
                    type = level.getType3();
                    machineLevel = level.getLevel3();
                    slotX = 120f;
                    slotY = -65f;
                    break;
                case 4:
                    boardX = Board.instance.getLeftEdge();
                    boardY = Board.instance.getBottomEdge();
                    type = level.getType4();
                    machineLevel = level.getLevel4();
                    slotX = -120f;
                    slotY = 65f;
                    break;
                case 5:
                    boardX = Board.instance.getRightEdge();
                    boardY = Board.instance.getBottomEdge();
                    type = level.getType5();
                    machineLevel = level.getLevel5();
                    slotX = 120f;
                    slotY = -65f;
                    break;
                default:
                    boardX = Board.instance.getLeftEdge();
                    boardY = Board.instance.getTopEdge();
                    type = level.getType0();
                    machineLevel = level.getLevel0();
                    slotX = -120f;
                    slotY = 65f;
                    break;
            }
            // A slot whose type string is empty still gets a Machine object, but that object
            // creates no actors.
            slots[i] = new Machine(type , machineLevel , i , boardX , boardY , slotX , slotY , parentGroup);
        }
    }

    /**
     * Indexed by slot number 0 to 5, matching Board.instance.machines and the LevelData type/level
     * getters.
     */
    public Machine[] slots = new Machine[6];
    /**
     * One machine's actor group. It holds the spine animation, buy button and cost, the charge
     * gauge, the speedup marker and the build/upgrade popup, plus the production state used by the
     * tap flow.
     */
    public class Machine extends Group{


        /**
         * 0 means not yet built; isMaxLevel treats 5 as the top.
         */
        public int level = 0;
        /**
         * Cost of the next level, refreshed from GameState after every levelUp.
         */
        public int price;
        public Group popupGroup; public Image popupDim; public Image popupPanel; public Image popupFrame; public Image confirmButton;
        /**
         * Scale handed to every FoodButton this machine produces.
         */
        public float particleScale = 17f; public Image background;
        public int index;
        public String machineType;
        /**
         * True for even slots, which stand on the left edge and face toward the board; left-facing
         * layouts use mirrored x offsets and negated scale values.
         */
        public boolean facingRight;
        public Image buyButton; public Image coinIcon; public Label costLabel;
        public SpineActor progressBar; public Image machineIcon; public Image itemIcon;
        public Image chargeBar; public Image chargeFill;
        public Image speedupButton;
        /**
         * True from startCharge until finishProduction or stopCharge; taps and tryCollect ignore
         * the machine while it is set.
         */
        public boolean busy = false;
        /**
         * pendingCount is the number of items the current run will deliver; ready records whether
         * the run used a full batch (level-sized) or only the remaining stock.
         */
        public int pendingCount; public boolean ready;

        /**
         * machineX/machineY are the board edge coordinates and slotX/slotY the per-side offsets
         * chosen by MachineBoard.
         */
        public Machine(String machineType , int level , int index , float machineX , float machineY , float slotX, float slotY , Group parentGroup){
            // An empty type skips every step below, leaving all fields at their defaults and
            // adding nothing to parentGroup.
            if(!machineType.equals("")) {
                this.index = index;
                this.machineType = machineType;
                this.level = level;
                // price holds the cost of the level after the current one's purchase, looked up by
                // type and current level.
                this.price = GameState.instance.getBuildingCost(machineType, level);

                Board.instance.machines.get(index).r0(true);
                // Slot 0 faces right, slot 1 faces left, and so on alternating.
                facingRight = index%2 == 0;
                parentGroup.z0(this);
                // The y position is lifted by half a tile above the edge coordinate.
                setPosition(machineX + slotX , machineY+Board.instance.getTileY()/2f , Align.center);
                y0();

                // An unbuilt machine shows a placeholder with the product icon, and its spine
                // actor is created but set up with r0(false) until levelUp reveals it.
                if (level == 0) {
                    progressBar = new SpineActor(machineType, "doing", 0, 0, false, this);
                    progressBar.r0(false);

                    machineIcon = WidgetFactory.createImage("machine_place", this);
                    SceneUtils.placeScaled(machineIcon, 0.6f);
                    machineIcon.f0(Align.center);

                    // getProductName gives the output, e.g. "bread" for a bakery.
                    itemIcon = WidgetFactory.createImage(getProductName(),this);
                    SceneUtils.placeScaled(itemIcon, 0.25f);
                    itemIcon.f0(Align.center);

                    // Positions mirror by side: placeholder at ±15, product icon 4 px further out
                    // and 8 px up, spine at ±25 with the x scale negated when facing left.
                    if(facingRight) {
                        machineIcon.m0(1f);
                        machineIcon.setPosition(15f, 0f, Align.center);

                        itemIcon.setPosition(machineIcon.K(Align.center)+4f , machineIcon.M(Align.center)+8f  , Align.center);
                        itemIcon.m0(1f);

                        progressBar.m0(getScale());
                        progressBar.n0(getScale());
                        progressBar.setPosition(25f , 5f , Align.center);
                    }else{
                        machineIcon.m0(-1f);
                        machineIcon.setPosition(-15f, 0f, Align.center);

                        itemIcon.setPosition(machineIcon.K(Align.center)-4f , machineIcon.M(Align.center)+8f  , Align.center);
                        itemIcon.m0(-1f);

                        progressBar.m0(-getScale());
                        progressBar.n0(getScale());
                        progressBar.setPosition(-25f , 5f , Align.center);
                    }
                } else {
                    // Spine skins follow level - 1 from level 2 on, e.g. a level 3 bakery loads
                    // "bakery_2"; level 1 uses the bare type name.
                    if(level > 1) {
                        progressBar = new SpineActor(machineType + "_" + (level - 1), "doing", 0, 0, false, this);
                    }else{
                        progressBar = new SpineActor(machineType, "doing", 0, 0, false, this);
                    }

                    if(facingRight){
                        progressBar.m0(getScale());
                        progressBar.n0(getScale());
                        progressBar.setPosition(25f , 5f , Align.center);
                    }else{
                        progressBar.m0(-getScale());
                        progressBar.n0(getScale());
                        progressBar.setPosition(-25f , 5f , Align.center);
                    }

                    // A 110x110 transparent image centred on the spine acts as the tap target for
                    // starting production; it exists only for built machines.
                    background = WidgetFactory.createImage("bgblack", this);
                    background.o0(110f, 110f);
                    if(facingRight){
                        background.setPosition(5f , progressBar.M(Align.center) , Align.center);
                    }else{
                        background.setPosition(-5f , progressBar.M(Align.center) , Align.center);
                    }
                    background.f0(Align.center);
                    background.setColor(Palette.TRANSPARENT);

                    addTapListener(background);
                }

                // The speedup marker never takes touches; updateSpeedupAnim alone controls its
                // appearance.
                speedupButton = WidgetFactory.createImage("speedup" , this);
                SceneUtils.placeScaled(speedupButton , 0.5f);
                speedupButton.setPosition(progressBar.K(Align.center) , -35f , Align.center);
                speedupButton.f0(Align.center);
                speedupButton.r0(false);
                speedupButton.setTouchable(Touchable.disabled);


                chargeBar = WidgetFactory.createImage("charge_bar" , this);
                // The gauge sits to one side of the spine using slotY as the x offset: +65 for
                // even slots and -65 for odd ones.
                chargeBar.setPosition(progressBar.K(Align.center)+slotY , progressBar.M(Align.center) , Align.center);
                chargeFill = WidgetFactory.createImage("charge_fill" , this);
                chargeFill.setPosition(chargeBar.K(Align.center) , chargeBar.M(Align.center) , Align.center);
                chargeFill.f0(Align.bottom);
                setChargeVisible(false);


                buyButton = WidgetFactory.createImage("btn_buymachine", this);
                // Buy button x is slotX / 1.3, about -92.3 for even slots and 92.3 for odd ones.
                buyButton.setPosition(slotX/1.3f , progressBar.M(Align.center)-15f , Align.center);
                buyButton.f0(Align.center);
                buyButton.y0();

                coinIcon = WidgetFactory.createImage("coin_s", this);
                SceneUtils.placeScaled(coinIcon , 0.5f);
                coinIcon.setPosition(buyButton.K(Align.center) - 30f , buyButton.M(Align.bottom) - 20f, Align.center);
                coinIcon.f0(Align.center);
                coinIcon.setTouchable(Touchable.disabled);

                // Cost is shown through GameState.formatNumber, the same formatting updateButtons
                // applies later.
                costLabel = WidgetFactory.createLabel(GameState.formatNumber(price), Align.center, Palette.WHITE, 0.85f, coinIcon.K(Align.right) + 30f, coinIcon.M(Align.center), Align.center, 100f, 100f, this);
                costLabel.setTouchable(Touchable.disabled);

                // Runs after every buy control exists, because updateButtons touches all three.
                updateButtons();
                addMachineListener(buyButton, machineType);
            }
        }
        /**
         * Spine scale factor: 1.2 for bakery, 1.1 for every other type.
         */
        public float getScale(){
            float scale = 1.1f;
            if(machineType.equals("bakery"))
                return 1.2f;

            return scale;
        }
        /**
         * With the booster's machine speedup on, the marker is turned on and given a colour action
         * that moves alpha to 0.35 and back to 1, 0.2 s each; otherwise it is turned off and reset
         * to full opacity after clearing its actions.
         */
        public void updateSpeedupAnim(){
            if(BoosterPanel.instance != null && BoosterPanel.instance.machineSpeedupActive){
                speedupButton.r0(true);

                speedupButton.o();
                speedupButton.k(Actions.l(Actions.C(Actions.color(Palette.grayWithAlpha(1 , 0.35f) , 0.2f)
                        , Actions.color(Palette.grayWithAlpha(1 , 1f) , 0.2f))));
            } else {
                speedupButton.r0(false);

                speedupButton.o();
                speedupButton.setColor(Palette.grayWithAlpha(1, 1));
            }
        }
        /**
         * Shows or hides the gauge pair and passes 0 to chargeFill.n0 so each new run starts from
         * the same state.
         */
        public void setChargeVisible(boolean v) {
            chargeBar.r0(v);
            chargeFill.r0(v);
            chargeFill.n0(0f);
        }

        /**
         * Buy controls take the false branch once the machine is at level 5 or its level has
         * reached the capacity GameState grants for its type; otherwise they take the true branch
         * and the label is refreshed to the current price.
         */
        public final void updateButtons() {
            if (isMaxLevel() || level >= getCapacity()) {
                buyButton.r0(false);
                coinIcon.r0(false);
                costLabel.r0(false);
            } else {
                buyButton.r0(true);
                coinIcon.r0(true);
                costLabel.r0(true);
                costLabel.J0(GameState.formatNumber(price));
            }
        }

        /**
         * Builds the build/upgrade dialog on the UI layer: a full-screen dim, a panel that starts
         * at size 0 and grows to 1 over 0.2 s, a title, the machine image, five stars, the price
         * and a confirm button. The game is paused while it is open.
         */
        public void openPopup(String type) {
            Group ui =  GameStage.getLayer(GameStage.Layer.ui);
            popupDim =  WidgetFactory.createImage("bgblack", ui);
            popupDim.o0(GameStage.viewWidth, GameStage.viewHeight);
            popupDim.setPosition(GameStage.viewWidth/2 , GameStage.viewHeight/2 , Align.center);
            popupDim.setColor(Palette.TRANSPARENT);
            popupDim.k(Actions.color(Palette.grayWithAlpha(1 , 0.75f) , 0.15f));


            ui.z0(popupGroup = new Group());
            popupGroup.l0(0, 0);
            popupGroup.setPosition(GameStage.viewWidth / 2, GameStage.viewHeight / 2, Align.center);
            popupGroup.f0(Align.center);
            popupGroup.k(Actions.A(1, 1, 0.2f, Interpolation.j));

            // Level 0 reads "Build"; any built machine reads "Upgrade".
            String title = (level < 1) ? "Build" : "Upgrade";

            Image pn_small = WidgetFactory.createImage("pn_small", popupGroup);
            pn_small.setPosition(0, 0, Align.center);

            popupPanel = pn_small;
            popupFrame = WidgetFactory.createImage("popup_small", popupGroup);
            popupFrame.setPosition(popupPanel.K(Align.center), popupPanel.M(Align.center) + 80, Align.center);

            Image titleBg = WidgetFactory.createImage("pn_title", popupGroup);
            titleBg.setPosition(popupPanel.K(Align.center), popupPanel.M(Align.top) + 15f, Align.center);

            Label titleLabel = WidgetFactory.createLabel(title, Align.center, Palette.WHITE, 1.25f, titleBg.K(Align.center), titleBg.M(Align.center) + 5f, Align.center, titleBg.I(), titleBg.y(), popupGroup);

            // Preview image names follow the current level: "<type>_img" at 0, then "<type>_img_1"
            // up to "_img_4".
            Image machineIcon = null;
            switch (level) {
                case 0: machineIcon = WidgetFactory.createImage(type + "_img", popupGroup); break;
                case 1: machineIcon = WidgetFactory.createImage(type + "_img_1", popupGroup); break;
                case 2: machineIcon = WidgetFactory.createImage(type + "_img_2", popupGroup); break;
                case 3: machineIcon = WidgetFactory.createImage(type + "_img_3", popupGroup); break;
                case 4: machineIcon = WidgetFactory.createImage(type + "_img_4", popupGroup); break;
            }

            SceneUtils.placeScaled(machineIcon , 0.65f);
            machineIcon.setPosition(popupFrame.K(Align.center), popupFrame.M(Align.center) + 20, Align.center);
            machineIcon.f0(Align.center);

            // A fresh star list is built per popup; resetPopup clears it again.
            stars = new ArrayList<>();
            int starCount = getStarCount();
            for (int s = 0; s < starCount; s++) {
                Image star = WidgetFactory.createImage("star_slot_small", popupGroup);
                stars.add(star);
            }
            layoutStars();

            // The price here is plain price + "" rather than formatNumber, so large values are not
            // abbreviated.
            Label priceLabel = WidgetFactory.createLabel(price + "", Align.center, Palette.WHITE, 1f, machineIcon.K(Align.center) + 15 , popupFrame.M(Align.bottom) + 30, Align.center, 150, 150, popupGroup);
            Image coin = WidgetFactory.createImage("coin", popupGroup);
            SceneUtils.placeScaled(coin , 0.375f);
            coin.setPosition(priceLabel.K(Align.left) + 2, priceLabel.M(Align.center), Align.center);

            confirmButton = WidgetFactory.createImage("btn_yellow_square", popupGroup);
            confirmButton.setPosition(popupPanel.K(Align.center), popupPanel.M(Align.bottom) + confirmButton.y()/1.5f, Align.center);

            Image checkOk = WidgetFactory.createImage("icon_check", popupGroup);
            checkOk.setPosition(confirmButton.K(Align.center), confirmButton.M(Align.center), Align.center);
            checkOk.setTouchable(Touchable.disabled);

            // Confirm is greyed and made untouchable when capacity is reached or money is short;
            // addBuyListener checks both again at tap time.
            boolean canUpgrade = level < getCapacity();
            boolean hasMoney = GameState.instance.getMoney() >= price;

            if (!canUpgrade || !hasMoney) {
                confirmButton.setTouchable(Touchable.disabled);
                confirmButton.setColor(Palette.grayWithAlpha(0.5f , 1));
                checkOk.setColor(Palette.grayWithAlpha(0.5f , 1));
            }

            // Pausing and disabling the buy button stop game input and keep a second popup from
            // opening while this one is shown.
            GameLauncher.instance.isPaused = true;
            buyButton.setTouchable(Touchable.disabled);


            popupDim.setTouchable(Touchable.enabled);
            // The dim closes the popup on tap, and the confirm button performs the purchase.
            addCloseListener();
            addBuyListener(confirmButton, type);
        }


        /**
         * Maps the machine type to the level GameState currently unlocks for it.
         */
        public final int getCapacity() {
            switch (machineType) {
                case "bakery":
                    return GameState.instance.getBakeryLevel();
                case "butcher":
                    return GameState.instance.getButcherLevel();
                case "barbeque":
                    return GameState.instance.getBarbequeLevel();
                case "doughmixer":
                    return GameState.instance.getDoughmixerLevel();
                case "cheesery":
                    return GameState.instance.getCheeseryLevel();
                case "creamery":
                    return GameState.instance.getCreameryLevel();
            }
            // An unrecognised type yields 0, so updateButtons treats it as already at capacity.
            return 0;
        }

        public static void removeActor(Image actor) {
            actor.W();
        }
        private void removePopupGroup() {
            popupGroup.W();
        }
        /**
         * Runs after the dim has faded, so the buy button becomes tappable again only once the dim
         * is gone.
         */
        private void closePopup() {
            popupDim.W();
            buyButton.setTouchable(Touchable.enabled);
        }
        /**
         * Unpauses at once, then animates the dim and panel out before removing them; touches are
         * disabled first so taps during the 0.2 s fade do nothing.
         */
        public void resetPopup() {
            GameLauncher.instance.isPaused = false;

            popupDim.setTouchable(Touchable.disabled);
            // closePopup runs at the end of this sequence, after the 0.2 s fade.
            popupDim.k(Actions.C(Actions.j(0.2f), Actions.run(this::closePopup)));

            popupGroup.setTouchable(Touchable.disabled);
            // The panel shrinks to 0 over 0.2 s, then removePopupGroup removes it.
            popupGroup.k(Actions.C(Actions.A(0f, 0f, 0.2f, Interpolation.i), Actions.run(this::removePopupGroup)));

            // The star images remain children of the shrinking popupGroup; only the list is
            // emptied here.
            stars.clear();
        }
        /**
         * Raises the level by one, refreshes the price and controls, and swaps or reveals the
         * spine actor. The parameter, not the field, names the spine skin; the buy listener passes
         * the type string the popup was opened with.
         */
        public void levelUp(String machineType) {
            StarEffect ster = new StarEffect("smoke" , progressBar.K(Align.center) , progressBar.M(Align.center) , 1.25f , false , true , this);
            ster.y0();

            // machineIcon is only created for machines that started at level 0, so the placeholder
            // is dealt with on the first build.
            if(machineIcon != null){
                itemIcon.r0(false);
                machineIcon.r0(false);
            }

            // The level must rise before the price lookup so that price becomes the cost of the
            // following upgrade.
            level++;
            price = GameState.instance.getBuildingCost(this.machineType, level);

            updateButtons();
            updateSpeedupAnim();
            // From level 2 on, the old spine is removed and a new one loaded with the next skin.
            // If a run is in progress, the loop animation and sound pulse restart on the new actor
            // so the run continues visibly.
            if(level > 1) {
                progressBar.W();
                if(level > 1) {
                    progressBar = new SpineActor(machineType + "_" + (level - 1), "doing", 0, 0, false, this);
                }else{
                    progressBar = new SpineActor(machineType, "doing", 0, 0, false, this);
                }

                if(facingRight){
                    progressBar.m0(getScale());
                    progressBar.n0(getScale());
                    progressBar.setPosition(25f , 5f , Align.center);
                }else{
                    progressBar.m0(-getScale());
                    progressBar.n0(getScale());
                    progressBar.setPosition(-25f , 5f , Align.center);
                }
                if(!busy) {
                    progressBar.setAnimation(0, "doing", false);
                }else{
                    startWorkAnim();
                    pulseWorkAnim();
                }
            }else{
                // Going from 0 to 1 reuses the spine made in the constructor and adds the
                // transparent tap target, which level-0 machines did not have.
                progressBar.r0(true);
                progressBar.setAnimation(0, "doing", false);
                background = WidgetFactory.createImage("bgblack", this);
                background.o0(110f, 110f);
                if(facingRight){
                    background.setPosition(5f , progressBar.M(Align.center) , Align.center);
                }else{
                    background.setPosition(-5f , progressBar.M(Align.center) , Align.center);
                }
                background.f0(Align.center);
                background.setColor(Palette.TRANSPARENT);
                addTapListener(background);
            }

            progressBar.f0(Align.center);
            buyButton.y0();
            chargeBar.y0();
            chargeFill.y0();

            speedupButton.y0();
            coinIcon.y0();
            costLabel.y0();
        }

        /**
         * Star images of the open popup, filled by openPopup and laid out by layoutStars.
         */
        public ArrayList<Image> stars;
        /**
         * Fixed at 5, which selects the five-star layout in layoutStars.
         */
        public int getStarCount(){
            return 5;
        }
        /**
         * Stars with index up to and including level get the lit image, so level 0 lights one star
         * and level 2 lights three.
         */
        public final void layoutStars() {
            float offset = 0f;
            for(int i = 0 ; i < stars.size() ; i++){
                if(i <= level) {
                    SceneUtils.placeLabel(stars.get(i) , "star_on_small_blue");
                }else{
                    SceneUtils.placeLabel(stars.get(i) , "star_slot_small");
                }
                SceneUtils.placeScaled(stars.get(i) , 1.15f);

                // With five stars, each is placed at centre - 4w plus an offset that grows by 2w,
                // giving centre - 4w, -2w, 0, +2w, +4w (w is the star width). Four- and three-star
                // counts use narrower spacing, and any other count keeps its current position.
                switch(stars.size()){
                    case 5: {
                        stars.get(i).setPosition(popupPanel.K(Align.center) - stars.get(i).I() * 4 + offset, popupFrame.M(Align.bottom) - 25f, Align.center);
                        offset = offset+stars.get(i).I() * 2;
                        break;
                    }
                    case 4: {
                        stars.get(i).setPosition(popupPanel.K(Align.center) - stars.get(i).I() * 2.25f + offset, popupFrame.M(Align.bottom) - 25f, Align.center);
                        offset = offset+stars.get(i).I() * 1.5f;
                        break;
                    }
                    case 3: {
                        stars.get(i).setPosition(popupPanel.K(Align.center) - stars.get(i).I() * 1.5f + offset, popupFrame.M(Align.bottom) - 25f, Align.center);
                        offset = offset+stars.get(i).I() * 1.5f;
                        break;
                    }
                }
            }
        }
        /**
         * Starts the "doing" animation looping; passes 2 to animation.o while the booster speedup
         * is active, otherwise 1.
         */
        public void startWorkAnim(){
            progressBar.setAnimation(0, "doing" , true);
            if(BoosterPanel.instance != null  && BoosterPanel.instance.machineSpeedupActive) {
                progressBar.animation.o(2);
            }else{
                progressBar.animation.o(1);
            }
        }
        /**
         * Sends one ingredient image per consumed unit from ResultPanel's collect table to this
         * machine. Each starts 0.1 s after the previous one, takes 0.6 s to arrive and removes
         * itself at the end.
         */
        public void spawnCoins(boolean hasFull) {
            // A full batch uses the machine's level; otherwise it uses getNeededAmount, which at
            // that point equals the remaining stock.
            int count = hasFull ? getLevel() : getNeededAmount();

            for (int i = 0; i < count; i++) {
                Image coin = WidgetFactory.createImage(getIngredientName() , GameStage.getLayer(GameStage.Layer.ui));
                SceneUtils.placeScaled(coin , 0.4f);
                coin.setPosition(ResultPanel.instance.collectTable.K(Align.center) , ResultPanel.instance.collectTable.M(Align.center) , Align.center);

                if(facingRight) {
                    coin.f0(Align.bottomLeft);
                }else{
                    coin.f0(Align.bottomRight);
                }

                coin.setTouchable(Touchable.disabled);

                coin.k(Actions.g(i * 0.1f,
                        Actions.D(Actions.moveToAligned(K(Align.center), M(Align.center), Align.center, 0.6f, Interpolation.h), Actions.z(0, 0, 0.2f), Actions.run(() -> removeActor(coin)))));
            }
            startWorkAnim();
        }

        /**
         * Same production start as a tap on the machine, without the tutorial hook.
         */
        public void tryCollect() {
            if (busy) return;

            // Example: a level 3 machine with 5 units in stock runs a full batch of 3. With 2
            // units it runs a partial batch of 2. With 0 units getNeededAmount returns 1, so
            // neither branch runs.
            if (getStock() >= getLevel()) {
                ready = true;
                spawnCoins(ready);
                startCharge(ready);
                consumeIngredients(ready);
            }else if(getStock() >= getNeededAmount()){
                ready = false;
                spawnCoins(ready);
                startCharge(ready);
                consumeIngredients(ready);
            }
        }
        /**
         * Duration in seconds passed to the charge action: 4.5 with the booster speedup on, 9.0
         * otherwise.
         */
        public float getChargeSpeed() {
            if(BoosterPanel.instance != null && BoosterPanel.instance.machineSpeedupActive){
                return 4.5f;
            }
            return 9.0f;
        }
        /**
         * Replaces the target's existing listeners, found by p(), with the production tap handler.
         */
        public void addTapListener(Image b){
            b.p();
            b.m(new ClickListener(){
                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    // Only the first pointer (index 0 or below) reacts; other touches return false
                    // and are not consumed.
                    if (pointer <= 0) {
                        if(!busy) {
                            if (getStock() >= getLevel()) {
                                ready = true;
                                spawnCoins(ready);
                                startCharge(ready);
                                consumeIngredients(ready);

                                // Tutorial 2 step 12 advances when the player launches a full run.
                                if(GameState.instance.getTutorial() == 2 && TutorialController.instance.step == 12) {
                                    TutorialController.instance.onFactoryLaunched();
                                }
                            }else if(getStock() >= getNeededAmount()){
                                ready = false;
                                spawnCoins(ready);
                                startCharge(ready);
                                consumeIngredients(ready);
                            }
                        }
                        return true;
                    }
                    return false;
                }
            });
        }

        /**
         * Shows the gauge, starts the sound pulse, marks the machine busy and records how many
         * items the run will deliver. It then schedules finishProduction after the charge action
         * on chargeFill.
         */
        public void startCharge(boolean hasFull) {
            setChargeVisible(true);

            pulseWorkAnim();

            busy = true;
            // Uses the same count rule as spawnCoins and consumeIngredients, so items delivered
            // match items consumed.
            pendingCount = hasFull ? getLevel() : getNeededAmount();

            chargeFill.o();
            chargeFill.k(Actions.C(
                    Actions.z(1, 1, getChargeSpeed()),
                    Actions.run(this::finishProduction)
            ));
        }

        /**
         * Normal end of a run: hides the gauge, refreshes buy controls, clears busy and delivers
         * pendingCount items.
         */
        private void finishProduction() {
            setChargeVisible(false);
            updateButtons();

            busy = false;
            playFinishEffect(pendingCount);
        }

        /**
         * Delivers the pending items without waiting for the charge action, then calls o() on
         * chargeFill and hides the gauge.
         */
        public void stopCharge(){
            busy = false;

            playFinishEffect(pendingCount);

            chargeFill.o();
            setChargeVisible(false);
            updateButtons();
        }
        /**
         * Creates count FoodButtons just beyond the machine's outer side and resets pendingCount.
         * Each extra item sits 4 px further out and 4 px lower; for 3 items the x offsets are 140,
         * 144, 148 and the y drops are 0, 4, 8.
         */
        public void playFinishEffect(int count) {
            progressBar.setAnimation(0 , "doing" , false);

            float offsetX = 140f;
            float offsetY = 0f;
            float baseX = 0f;
            float baseY = 0f;
            // baseX and baseY end at the last item's spot, where the smoke effect plays; with
            // count 0 they stay at (0, 0).
            for(int i = 0 ; i < count ; i++){
                if(facingRight) {
                    baseX = K(Align.right) + offsetX;
                }else{
                    baseX = K(Align.left) - offsetX;
                }
                baseY = M(Align.center) - Board.instance.getTileY()/2f - offsetY;
                FoodButton food = new FoodButton(machineType, baseX, baseY, particleScale, false);
                // The offsets grow after each item so the next one is placed 4 px further out and
                // lower.
                offsetX = offsetX+4f;
                offsetY = offsetY+4f;
            }
            // Cleared here so a later stopCharge with no run in progress delivers nothing.
            pendingCount = 0;

            StarEffect ster = new StarEffect("smoke" , baseX , baseY , 1 , false , true , LevelStartScreen.current);
            ster.y0();


            stopWorkAnim();
            // Tutorial 2 step 13 advances once the first goods appear.
            if(GameState.instance.getTutorial() == 2&& TutorialController.instance.step == 13) {
                TutorialController.instance.onDoughProduced();
            }
        }
        /**
         * Calls o() on the spine actor, then gives it an action that runs playSfx followed by a
         * 2.5 s step; stopWorkAnim calls o() on it again.
         */
        public void pulseWorkAnim() {
            progressBar.o();
            progressBar.k(
                    Actions.l(
                            Actions.C(
                                    Actions.run(Machine::playSfx),
                                    Actions.f(2.5f)
                            )
                    )
            );
        }

        /**
         * Static so it can be passed as a method reference in pulseWorkAnim.
         */
        public static void playSfx(){
            SoundManager.playMachine();
        }

        /**
         * Called from playFinishEffect once the run's items are out.
         */
        public void stopWorkAnim(){
            progressBar.o();
        }



        /**
         * Opens the build/upgrade popup from the buy button, only while a BoosterPanel exists and
         * its time freeze is off.
         */
        public void addMachineListener(Image b , String type){
            b.m(new ClickListener(){
                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    boolean answer = false;
                    // If BoosterPanel.instance is null, answer stays false and the tap is ignored.
                    if(BoosterPanel.instance != null && !BoosterPanel.instance.timeFrozen)
                        answer = true;
                    if (pointer <= 0 && answer) {
                        SoundManager.playClick();
                        Analytics.instance.playButtonEffect(b);
                        openPopup(type);

                        if(GameState.instance.getTutorial() == 2 && TutorialController.instance.step == 8) {
                            TutorialController.instance.onBuildFactoryTapped();
                        }
                        return true;
                    }
                    return false;
                }
            });
        }
        /**
         * Confirm handler: buys the next level only if capacity and money still allow it when
         * tapped.
         */
        public void addBuyListener(Image b, String type){
            b.m(new ClickListener(){
                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    // The checks are repeated here because money or unlocks may have changed since
                    // the popup was built.
                    boolean canUpgrade = level < getCapacityOf(Machine.this);
                    boolean sufficientMoney = GameState.instance.getMoney() >= price;
                    if (pointer <= 0 && canUpgrade && sufficientMoney){
                        SoundManager.playCash();
                        // The popup starts closing and the game unpauses before the purchase is
                        // applied.
                        resetPopup();

                        // Money is taken before levelUp because levelUp replaces price with the
                        // next level's cost.
                        GameState.instance.subtractMoney(price);
                        levelUp(type);
                        refreshStarsOf(Machine.this);
                        if(GameState.instance.getTutorial() == 2 && TutorialController.instance.step == 9) {
                            TutorialController.instance.onFactoryBuilt();
                        }
                        return true;
                    }
                    return false;
                }
            });
        }
        /**
         * Tapping anywhere on the dim closes the popup without buying.
         */
        public void addCloseListener(){
            popupDim.m(new ClickListener(){
                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button){
                    if(pointer <= 0){
                        SoundManager.playClick();
                        resetPopup();
                        return true;
                    }
                    return false;
                }
            });
        }
        /**
         * Static helpers used from inside the anonymous listeners, which pass Machine.this.
         */
        public static int getCapacityOf(Machine m) {
            return m.getCapacity();
        }
        public static void refreshStarsOf(Machine m) {
            m.layoutStars();
        }
        /**
         * Level 5 is the top level, whatever capacity GameState reports.
         */
        public final boolean isMaxLevel() {
            return level == 5;
        }
        public int getLevel(){
            return this.level;
        }
        /**
         * Output item per machine type; an unknown type yields "".
         */
        public String getProductName() {
            switch (machineType) {
                case "bakery": return "bread";
                case "butcher": return "meat_cut";
                case "barbeque": return "burger";
                case "doughmixer": return "flour";
                case "cheesery": return "cheese";
                case "creamery": return "cream";
            }
            return "";
        }
        /**
         * Returns the stock when it is above 1, otherwise 1. With 0 stock this is 1, which makes
         * every stock check against it fail.
         */
        public int getNeededAmount() {
            return (getStock() > 1) ?  getStock() : 1;
        }
        /**
         * Input stock per type from Warehouse: bakery uses flour, butcher meat, barbeque meat_cut,
         * doughmixer egg, cheesery cream, creamery milk; unknown types report 0.
         */
        public int getStock() {
            switch (machineType) {
                case "bakery": return Warehouse.instance.flourCount;
                case "butcher": return Warehouse.instance.meatCount;
                case "barbeque": return Warehouse.instance.meatCutCount;
                case "doughmixer": return Warehouse.instance.eggCount;
                case "cheesery": return Warehouse.instance.creamCount;
                case "creamery": return Warehouse.instance.milkCount;
            }
            return 0;
        }
        /**
         * Subtracts the batch from the matching Warehouse count and drops the ingredient name once
         * the count reaches 0 or below. It then scales the ingredient's ResultPanel value and
         * reports it with the batch size to decreaseProgress.
         */
        public void consumeIngredients(boolean hasFull) {
            int consumeCount = hasFull ? getLevel() : getNeededAmount();

            float attackSpeed = 0;
            switch (machineType) {
                case "bakery":
                    Warehouse.instance.flourCount -= consumeCount;
                    attackSpeed = ResultPanel.instance.getItemValue("flour");

                    // The name is removed from resourceNames at zero, while the count itself stays
                    // in its field.
                    if (Warehouse.instance.flourCount <= 0)
                        Warehouse.instance.resourceNames.remove("flour");
                    break;

                case "butcher":
                    Warehouse.instance.meatCount -= consumeCount;
                    attackSpeed = ResultPanel.instance.getItemValue("meat");

                    if (Warehouse.instance.meatCount <= 0)
                        Warehouse.instance.resourceNames.remove("meat");
                    break;

                case "barbeque":
                    Warehouse.instance.meatCutCount -= consumeCount;
                    attackSpeed = ResultPanel.instance.getItemValue("meat_cut");

                    if (Warehouse.instance.meatCutCount <= 0)
                        Warehouse.instance.resourceNames.remove("meat_cut");
                    break;

                case "doughmixer":
                    Warehouse.instance.eggCount -= consumeCount;
                    attackSpeed = ResultPanel.instance.getItemValue("egg");

                    if (Warehouse.instance.eggCount <= 0)
                        Warehouse.instance.resourceNames.remove("egg");
                    break;

                case "cheesery":
                    Warehouse.instance.creamCount -= consumeCount;
                    attackSpeed = ResultPanel.instance.getItemValue("cream");

                    if (Warehouse.instance.creamCount <= 0)
                        Warehouse.instance.resourceNames.remove("cream");
                    break;

                case "creamery":
                    Warehouse.instance.milkCount -= consumeCount;
                    attackSpeed = ResultPanel.instance.getItemValue("milk");

                    if (Warehouse.instance.milkCount <= 0)
                        Warehouse.instance.resourceNames.remove("milk");
                    break;
            }
            // Without the bonus, the value is multiplied by 100 and divided by the warehouse
            // length before MathUtils.m.
            if(!LevelManager.instance.bonusReady) {
                attackSpeed = MathUtils.m((attackSpeed * 100f) / GameState.instance.getWarehouseLength());
            }else{
                // With the bonus, level indices 0-1, 7-8 and 14-15 use divisor 100, leaving the
                // value unchanged before MathUtils.m. Indices 2-6, 9-13 and 16-20 use 500, so a
                // value of 10 becomes 2. Other indices pass the raw value through.
                switch (LevelManager.instance.levelIndex) {
                    case 0:
                    case 1:
                        attackSpeed = MathUtils.m(attackSpeed * 100f / 100f);
                        break;
                    case 2:
                    case 3:
                    case 4:
                    case 5:
                    case 6:
                        attackSpeed = MathUtils.m(attackSpeed * 100f / 500f);
                        break;
                    case 7:
                    case 8:
                        attackSpeed = MathUtils.m(attackSpeed * 100f / 100f);
                        break;
                    case 9:
                    case 10:
                    case 11:
                    case 12:
                    case 13:
                        attackSpeed = MathUtils.m(attackSpeed * 100f / 500f);
                        break;
                    case 14:
                    case 15:
                        attackSpeed = MathUtils.m(attackSpeed * 100f / 100f);
                        break;
                    case 16:
                    case 17:
                    case 18:
                    case 19:
                    case 20:
                        attackSpeed = MathUtils.m(attackSpeed * 100f / 500f);
                        break;
                }
            }
            // consumeCount is the same batch size used by spawnCoins and startCharge for this run.
            ResultPanel.instance.decreaseProgress(attackSpeed , consumeCount);
        }
        /**
         * Ingredient image name per type, matching the stock getStock reads; used for the flying
         * images in spawnCoins.
         */
        public String getIngredientName() {
            switch (machineType) {
                case "bakery":
                    return  "flour";
                case "butcher":
                    return  "meat";
                case "barbeque":
                    return  "meat_cut";
                case "doughmixer":
                    return  "egg";
                case "cheesery":
                    return  "cream";
                case "creamery":
                    return  "milk";
            }
            return "";
        }
    }
}
