/*
 * Shows a 30-day daily-reward popup on the UI layer: a darkened full-screen backdrop, a framed
 * panel, and a scrollable table of RewardSlot groups laid out six per row. Each slot works out its
 * own state from GameState.getDailyGift() and HudText.isDailyGiftDue(); only the slot whose index
 * equals the gift counter, while the gift is due, becomes current and gets a click listener.
 * Claiming that slot dismisses the dialog, plays a separate collect overlay and reward animation,
 * records the claim, advances the counter and then credits the reward chosen by the slot's key.
 * The constructor stores the dialog in the static instance field and disposeDialog sets it back to
 * null.
 */
package shop;

import analytics.Analytics;
import app.ProgressTracker;
import app.RewardAdHelper;
import app.levelcomplete.LevelMapScreen;
import game.GameState;
import calmeVo.GameStage;
import calmeVo.SoundManager;
import q3.Interpolation;
import scene.HudText;
import scene.Palette;
import scene.SceneUtils;
import scene.SoundLoader;
import scene.StarEffect;
import scene.WidgetFactory;
import v3.Actor;
import v3.Group;
import v3.InputEvent;
import v3.Touchable;
import w3.Actions;
import x3.Image;
import x3.Label;
import x3.ScrollPane;
import x3.Table;
import y3.ClickListener;

public class DailyRewardDialog {
    public Image background;

    public Group popupGroup;
    public Image popupImage;
    public Table rewardTable;

    /**
     * Fixed at 30 entries; buildRewardSlots fills every index 0 to 29, and getRewardAmount and the
     * key switch both rely on that range.
     */
    public RewardSlot[] slots = new RewardSlot[30];

    public static DailyRewardDialog instance;

    /**
     * One cell of the grid; key selects both the icon image and the GameState counter that
     * applyReward credits, and index selects the amount.
     */
    public class RewardSlot extends Group {
        public Image icon;
        public Label amountLabel;
        public String key;
        public int index;
        public boolean current;
        public boolean claimed;

        public RewardSlot(String key, int index) {

            this.key = key;
            this.index = index;

            // markState must run before any visuals are built, because the claimed and current
            // flags decide whether the tick, grey tint, glow and listener are added below.
            f0(1);

            markState(this.index);

            icon = WidgetFactory.createImage(key, this);
            icon.i0(icon.I()/2,icon.y()/2,1);
            icon.f0(1);

            amountLabel = WidgetFactory.createLabel("x" + getRewardAmount(), 1, Palette.WHITE, 0.85f,
                    icon.K(1) + getLabelOffset(), icon.M(4) + 30, 1, icon.I(), icon.y(),
                    this);

            // Claimed slots get a tick overlay and both the icon and the amount label are tinted
            // grey at half alpha.
            if (claimed) {
                Actor tick = WidgetFactory.createImage("tick", this);
                tick.i0(icon.K(1), icon.M(1) + 5, 1);
                tick.f0(1);
                tick.q0(Touchable.disabled);

                icon.b0(Palette.grayWithAlpha(0.5f,1f));
                amountLabel.b0(Palette.grayWithAlpha(0.5f,1f));
            }

            if (current) {
                Actor glow = WidgetFactory.createImage("level_glow", this);
                glow.i0(icon.K(1), icon.M(1), 1);
                glow.f0(1);
                glow.x0();
                glow.q0(Touchable.disabled);
                glow.k(Actions.l(Actions.u(360,4)));


                // Only the current slot gets a listener, so past and future slots ignore touches.
                onClickClaim();
            }
        }

        /**
         * Returns 27 only for indices 4, 9, 14, 19, 24 and 29, which are exactly the slots holding
         * rw_3 to rw_7 item rewards, whose amounts are 1 or 2; every gold and diamond slot gets 0.
         */
        public final int getLabelOffset(){
            int offset = 0;

            if (index == 4 || index == 9 || index == 14 || index == 19
                || index == 24 || index == 29){
                offset = 27;
            }

            return offset;
        }

        // Earlier days are claimed; today's slot becomes claimable only while the gift is available
        public final void markState(int index){
            if (HudText.isDailyGiftDue()){
                if (index == GameState.instance.getDailyGift()) {
                    current = true;
                } else if (index < GameState.instance.getDailyGift()) {
                    claimed = true;
                }
            } else {
                if (index < GameState.instance.getDailyGift()) {
                    claimed = true;
                }
            }
        }

        /**
         * Amounts are fixed per index rather than derived, for example index 6 gives 1000 with key
         * rw_1 and index 2 gives 30 with key rw_2; the default of 0 is reached only by an index
         * outside 0 to 29.
         */
        public final int getRewardAmount() {
            return switch (index) {
                case 0, 7 -> 50;
                case 1, 17 -> 100;
                case 2 -> 30;
                case 3, 5 -> 500;
                case 6 -> 1000;
                case 8, 10 -> 1500;
                case 11 -> 2000;
                case 12 -> 75;
                case 13, 15 -> 3000;
                case 16 -> 3500;
                case 18, 20 -> 4500;
                case 21 -> 5000;
                case 22 -> 125;
                case 23, 25 -> 6000;
                case 26 -> 7000;
                case 27 -> 150;
                case 28 -> 10000;
                case 4, 9,29 -> 1;
                case 14, 19, 24 -> 2;
                default -> 0;
            };
        }

        /**
         * Only rw_1 and rw_2 also refresh the coin or diamond label on LevelMapScreen, using the
         * total read back after the add; an unknown key credits nothing.
         */
        public final void applyReward() {
            switch (key) {
                case "rw_1":
                    GameState.instance.addGold(getRewardAmount());
                    RewardAdHelper.instance.fadeInCaptionAlt(LevelMapScreen.instance.coinAmountLabel,
                            GameState.formatNumber(GameState.instance.getGold()));
                    break;

                case "rw_2":
                    GameState.instance.addDiamond(getRewardAmount());
                    RewardAdHelper.instance.fadeInCaption(LevelMapScreen.instance.diamondAmountLabel,
                            GameState.formatNumber(GameState.instance.getDiamond()));
                    break;

                case "rw_3":
                    GameState.instance.addTimeRewinding(getRewardAmount());
                    break;

                case "rw_4":
                    GameState.instance.addTimeFreeze(getRewardAmount());
                    break;

                case "rw_5":
                    GameState.instance.addAnimalSpeedup(getRewardAmount());
                    break;

                case "rw_6":
                    GameState.instance.addMachineSpeedup(getRewardAmount());
                    break;

                case "rw_7":
                    GameState.instance.addAnimalRevive(getRewardAmount());
                    break;
            }
        }

        public static void runApply(RewardSlot self) {
            self.applyReward();
        }

        /**
         * Builds its own backdrop on the UI layer instead of reusing the dialog's background, so
         * this overlay survives dismiss() and disposeDialog(); its action sequence ends with a
         * callback to finishCollect.
         */
        public final void collectReward() {
            Image bg = WidgetFactory.createImage("bgblack", GameStage.getLayer(GameStage.Layer.ui));
            bg.o0(GameStage.viewWidth,GameStage.viewHeight);
            bg.i0(GameStage.viewWidth/2,GameStage.viewHeight/2,1);
            bg.f0(1);
            bg.b0(Palette.TRANSPARENT);
            bg.k(Actions.E(
                    Actions.d(Palette.grayWithAlpha(1,0.8f),0.15f),
                    Actions.f(2),
                    Actions.j(0.25f),
                    Actions.y(()-> finishCollect(bg))
            ));
            RewardSlot self = this;
            // grantReward is scheduled 0.25 seconds later on the same slot instance.
            SceneUtils.runDelayed(0.25f, ()-> self.grantReward());

        }

        public static void finishCollect(Image bg){
            // Restores the game music volume that the touch handler set to 0 before collection
            // started.
            SoundLoader.getMusic("ms_Game").setVolume(1f);
            bg.W();
        }

        public static void finishFly(Image rewardIcon) {
            rewardIcon.W();
        }

        public static void finishGlow(Label rewardAmount) {
            rewardAmount.W();
        }

        /**
         * Creates the reward icon, an enlarged amount label and a StarEffect at the screen centre,
         * all on the UI layer; the icon and label each end their action sequences with a callback
         * that calls W() on them.
         */
        private void grantReward() {
            Image rewardIcon = WidgetFactory.createImage(key, GameStage.getLayer(GameStage.Layer.ui));
            rewardIcon.i0(GameStage.viewWidth/2,GameStage.viewHeight/2,1);
            rewardIcon.l0(0,0);
            rewardIcon.f0(1);
            rewardIcon.q0(Touchable.disabled);

            Label rewardAmount = WidgetFactory.createLabel("x" + getRewardAmount(),1, Palette.WHITE, 1.3f,
                    rewardIcon.K(1) + getLabelOffset(), rewardIcon.M(4) - 5, 1,rewardIcon.I()+20, rewardIcon.y(),  GameStage.getLayer(GameStage.Layer.ui));
            rewardAmount.b0(Palette.TRANSPARENT);

            new StarEffect("reward", rewardIcon.K(1),
                    rewardIcon.M(1),1.5f,false,true,  GameStage.getLayer(GameStage.Layer.ui));

            rewardIcon.k(Actions.g(0.2f,
                    Actions.E(
                            Actions.A(2,2,1, Interpolation.j),
                            Actions.f(0.5f),
                            Actions.j(0.3f),
                            Actions.y(()-> finishFly(rewardIcon)))

            ));

            // The label's sequence starts with 0.7 against the icon's 0.2.
            rewardAmount.k(Actions.g(0.7f,
                    Actions.E(
                            Actions.h(0.35f),
                            Actions.f(0.65f),
                            Actions.j(0.3f),
                            Actions.y(()-> finishGlow(rewardAmount)))

            ));
        }

        public final void onClickClaim() {
            m(new ClickListener() {
                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    // Pointer values above 0 and touches on a slot that is not current fall
                    // through and return false.
                    if (pointer <= 0) {
                        if (current) {
                            SoundLoader.getMusic("ms_Game").setVolume(0f);
                            SoundManager.playReward();
                            Analytics.instance.playButtonEffect(RewardSlot.this);
                            // Order matters: the dialog is dismissed and the collect overlay
                            // started before the claim is recorded, then markDailyGiftToday runs
                            // before incrementDailyGift, and the reward is applied last;
                            // applyReward reads index, not the counter, so the increment does not
                            // change the amount.
                            dismiss();
                            runCollect(RewardSlot.this);
                            // Called on the slot right after the claim begins, the same way
                            // dismiss() calls p() on the background and popup before animating
                            // them.
                            RewardSlot.this.p();
                            HudText.markDailyGiftToday();
                            GameState.instance.incrementDailyGift();
                            runApply(RewardSlot.this);
                            LevelMapScreen.instance.rewardNoticeIcon.r0(false);
                            // Runs after markDailyGiftToday, so isDailyGiftDue sees the claim just
                            // recorded; the name notice stays visible only if a building is active
                            // or a gift is still due.
                            if (!ProgressTracker.instance.anyBuildingActive() &&
                                    !HudText.isDailyGiftDue()) {
                                LevelMapScreen.instance.nameNoticeIcon.r0(false);
                            } else {
                                LevelMapScreen.instance.nameNoticeIcon.r0(true);
                            }

                            return true;
                        }
                    }
                    return false;
                }
            });
        }

        /**
         * Static wrapper used from the anonymous listener, mirroring runApply.
         */
        public static void runCollect(RewardSlot self) {
            self.collectReward();
        }
    }

    public DailyRewardDialog() {
        instance = this;
        init();
    }

    private void hideBackground() {
        background.W();
    }

    private void disposeDialog() {
        popupGroup.W();
        // Clearing instance here lets a new DailyRewardDialog replace it; the field is non-null
        // from construction until this runs.
        instance = null;
    }

    /**
     * Reached from both the background touch and a slot claim; both groups are animated out and
     * disposed through their own callbacks, the background via hideBackground and the popup via
     * disposeDialog.
     */
    public void dismiss() {
        background.p();
        popupGroup.p();

        background.o();
        popupGroup.o();

        final DailyRewardDialog self = this;

        background.k(Actions.C(
                Actions.j(0.3f),
                Actions.y(()-> self.hideBackground())
        ));

        popupGroup.k(Actions.C(
                Actions.A(0, 0, 0.3f, Interpolation.i),
                Actions.y(()-> self.disposeDialog() )
        ));
    }

    public final void addBackgroundClickListener() {
        background.m(new ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                if (pointer <= 0) {
                    SoundManager.playClick();
                    dismiss();
                    return true;
                }
                return false;

            }
        });
    }

    /**
     * The background must exist before addBackgroundClickListener, and buildPopup must run before
     * buildRewardSlots, which reads popupImage and popupGroup.
     */
    public void init() {

        background = WidgetFactory.createImage("bgblack", GameStage.getLayer(GameStage.Layer.ui));
        background.o0(GameStage.viewWidth, GameStage.viewHeight);
        background.i0(GameStage.viewWidth / 2, GameStage.viewHeight / 2, 1);
        background.f0(1);
        background.b0(Palette.TRANSPARENT);
        background.k(Actions.d(Palette.grayWithAlpha(1, 0.8f), 0.15f));

        addBackgroundClickListener();
        buildPopup();
        buildRewardSlots();
    }

    public final void buildRewardSlots() {

        rewardTable = new Table();
        popupGroup.z0(rewardTable);
        rewardTable.i0(popupImage.K(1), popupImage.M(1), 1);
        rewardTable.f0(1);

        // The table is placed inside a scroll wrapper sized to the popup image minus 20 in each
        // dimension.
        ScrollPane scroll = WidgetFactory.newWrapper(rewardTable, popupImage.K(1), popupImage.M(1),1,
                popupImage.I()-20,popupImage.y()-20, popupGroup);
        scroll.j1();
        scroll.p1(false,false);


        // Every index 0 to 29 matches a case below, so the empty starting key is always
        // overwritten before a slot is built.
        String key = "";
        for (int i = 0; i < slots.length; i++) {
            switch (i) {
                // rw_1 (gold) fills most days, rw_2 (diamond) every fifth day starting at index 2,
                // and the single item keys sit on indices 4, 9, 14, 19, 24 and 29.
                case 0, 1, 3, 5,  6, 8,10, 11,13, 15, 16, 18,20, 21, 23, 25,  26, 28  -> key = "rw_1";
                case 2, 7, 12, 17,22,27 -> key = "rw_2";
                case 4 -> key = "rw_3";
                case 9,24 -> key = "rw_4";
                case 14 -> key = "rw_5";
                case 19 -> key = "rw_6";
                case 29 -> key = "rw_7";
            }

            slots[i] = new RewardSlot(key, i);
            rewardTable.V0(slots[i]).f(slots[i].icon.I(), slots[i].icon.y()).h(10) ;

            // New row after every sixth slot
            if (i == 5 || i == 11 || i == 17 || i == 23)
                rewardTable.j1();

            slots[i].l0(0,0);
            // The first argument grows by 0.04 per slot, from 0 for slot 0 to 1.16 for slot 29, so
            // the slots get increasing values in grid order.
            slots[i].k(Actions.g(i * 0.04f, Actions.A(1, 1, 0.15f, Interpolation.j) ));
            slots[i].f0(1);
        }
    }

    public final void buildPopup() {
        popupGroup = new Group();

        GameStage.getLayer(GameStage.Layer.ui).z0(popupGroup);
        // The popup is centred horizontally and set 40 units below the vertical centre of the
        // view.
        popupGroup.i0(GameStage.viewWidth / 2, GameStage.viewHeight / 2 - 40, 1);
        popupGroup.l0(0, 0);
        popupGroup.f0(1);
        popupGroup.k(Actions.A(1,1,0.25f, Interpolation.j));

        Actor pnBig = WidgetFactory.createImage("pn_big", popupGroup);
        pnBig.i0(0,0,1);
        pnBig.f0(1);

        popupImage = WidgetFactory.createImage("popup_dailygift", popupGroup);
        popupImage.i0(pnBig.K(1), pnBig.M(1) -20, 1);
        popupImage.f0(1);

        Actor shade = WidgetFactory.createImage("shade", popupGroup);
        shade.i0(pnBig.K(1), pnBig.M(2) - 20, 1);
        shade.f0(1);

        Actor title = WidgetFactory.createImage("pn_title_win", popupGroup);
        // The title is anchored to the shade's centre and raised by its own height divided by 2.5.
        title.i0(shade.K(1), shade.M(1) + title.y() / 2.5f, 1);
        title.f0(1);

        WidgetFactory.createLabel("Daily Reward", 1, Palette.WHITE, 1.1f,
                title.K(1), title.M(1) + 5, 1, title.I(), title.y(), popupGroup);

    }

}
