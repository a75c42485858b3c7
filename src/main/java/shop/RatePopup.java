/*
 * Shows a delayed "rate us" prompt on the stage's other layer. It is a dark full-screen background
 * plus a panel group that pops in from zero scale, holding a title, two text lines and two
 * buttons. The right button pulses and gets the rate listener; the left button gets the dismiss
 * listener. Both listeners end in closePopup, which runs hidePopup to animate the panel and
 * background away and then detach them. Building happens in the constructor, so both fields are
 * set before any listener can fire.
 */
package shop;

import scene.Fonts;
import scene.Palette;
import scene.SceneUtils;
import scene.WidgetFactory;

import calmeVo.GameStage;
import calmeVo.SoundManager;

import analytics.Analytics;

import app.ads3.AdService;

import q3.Interpolation;
import v3.Actor;
import v3.Group;
import v3.InputEvent;
import v3.Touchable;
import w3.Actions;
import x3.Image;
import y3.ClickListener;
import com.badlogic.gdx.utils.Align;

public class RatePopup {
    /**
     * Both fields are assigned only in buildLayout and are later read by hidePopup and the two
     * remove helpers.
     */
    public Group popupGroup;
    public Image background;
    public RatePopup(){
        buildLayout();
    }

    public static void closePopup(RatePopup popup) {
        popup.hidePopup();
    }

    private void hidePanel() {
        popupGroup.remove();
    }

    private void hideBackground() {
        background.remove();
    }

    /**
     * Handles only the primary pointer: pointer indices above zero return false and leave the
     * event unhandled. Returning true claims the touch after the click sound, the analytics button
     * effect and the close.
     */
    public final void addDismissListener(final Group actor) {
        actor.addListener(new ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                if (pointer > 0) return false;
                SoundManager.playClick();
                Analytics.instance.playButtonEffect(actor);
                closePopup(RatePopup.this);
                return true;
            }
        });
    }

    /**
     * Runs the same pointer filter, sound and button effect as the dismiss listener, then calls
     * the platform service before closing.
     */
    public final void addRateListener(final Group actor) {
        actor.addListener(new ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                if (pointer > 0) return false;
                SoundManager.playClick();
                Analytics.instance.playButtonEffect(actor);
                // The rate button opens the store page, then closes the popup.
                AdService.platform.signOut();
                closePopup(RatePopup.this);
                return true;
            }
        });
    }

    /**
     * Touch is disabled first so repeated taps during the 0.3 s exit cannot queue more actions or
     * close twice. The background is removed after the same 0.3 s delay the panel takes to scale
     * to zero, so both leave the screen together.
     */
    public final void hidePopup() {
        popupGroup.setTouchable(Touchable.disabled);
        popupGroup.addAction(Actions.sequence(Actions.scaleTo(0f, 0f, 0.3f, Interpolation.swingIn), Actions.run(() -> hidePanel())));
        background.setTouchable(Touchable.disabled);
        background.addAction(Actions.sequence(Actions.delay(0.3f), Actions.run(() -> hideBackground())));
    }

    public void buildLayout() {
        Group root = GameStage.getLayer(GameStage.Layer.other);

        background = WidgetFactory.createImage("bgblack", root);
        background.setSize(GameStage.viewWidth, GameStage.viewHeight);
        background.setPosition(GameStage.viewWidth / 2, GameStage.viewHeight / 2, Align.center);
        background.setColor(Palette.TRANSPARENT);
        // The background stays fully transparent for 5.3 s, then fades to 0.7 alpha over 0.25 s,
        // which ends at 5.55 s.
        background.addAction(Actions.delay(5.3f, Actions.color(Palette.grayWithAlpha(1, 0.7f), 0.25f)));

        root.addActor(popupGroup = new Group());
        popupGroup.setPosition(GameStage.viewWidth / 2, GameStage.viewHeight / 2 - 20, Align.center);
        // Zero scale with a centred origin hides the panel until the 5.5 s scale-in, and it then
        // grows outward from its middle.
        popupGroup.setScale(0f, 0f);
        popupGroup.setOrigin(Align.center);
        popupGroup.addAction(Actions.delay(5.5f, Actions.scaleTo(1, 1, 0.3f, Interpolation.swingOut)));

        Actor panel = WidgetFactory.createImage("pn_small", popupGroup);
        panel.setPosition(0, 0, Align.center);

        Actor image = WidgetFactory.createImage("popup_small", popupGroup);
        image.setPosition(panel.getX(Align.center), 75, Align.center);

        Actor title = WidgetFactory.createImage("pn_title_win", popupGroup);
        title.setPosition(panel.getX(Align.center), panel.getY(Align.top) - 10, Align.center);
        WidgetFactory.createLabel("RATE", Align.center, Palette.WHITE, 1.15f, title.getX(Align.center), title.getY(Align.center) + 5, Align.center, title.getWidth(), title.getHeight(), popupGroup);

        WidgetFactory.newLabel(Fonts.font2, "Enjoy the game?", Align.center, Palette.BROWN, 1.1f, image.getX(Align.center), image.getY(Align.center) + 30, Align.center, image.getWidth(), image.getHeight(), popupGroup);
        WidgetFactory.newLabel(Fonts.font2, "RATE US!", Align.center, Palette.BROWN, 1.5f, image.getX(Align.center), image.getY(Align.center) - 30, Align.center, image.getWidth(), image.getHeight(), popupGroup);

        final Group button1 = new Group();
        popupGroup.addActor(button1);
        button1.setOrigin(Align.center);
        Actor yellowBtn1 = WidgetFactory.createImage("btn_yellow_square", button1);
        yellowBtn1.setPosition(0, 0, Align.center);
        yellowBtn1.setOrigin(Align.center);
        Actor icon1 = WidgetFactory.createImage("icon_rate", button1);
        SceneUtils.placeScaled(icon1, 1.4f);
        icon1.setPosition(yellowBtn1.getX(Align.center), yellowBtn1.getY(Align.center), Align.center);
        icon1.setOrigin(Align.center);
        // The button sits 110 units right of the panel centre, with its centre above the panel's
        // bottom edge by the button height divided by 1.25. For example, a 100-unit button gives
        // 80.
        button1.setPosition(panel.getX(Align.center) + 110, panel.getY(Align.bottom) + yellowBtn1.getHeight() / 1.25f, Align.center);
        // Scales 1 to 1.1 and back, 0.25 s each way, so one pulse lasts 0.5 s and repeats until
        // the group is removed.
        button1.addAction(Actions.forever(Actions.sequence(Actions.scaleTo(1, 1, 0.25f), Actions.scaleTo(1.1f, 1.1f, 0.25f))));
        addRateListener(button1);

        final Group button2 = new Group();
        popupGroup.addActor(button2);
        button2.setOrigin(Align.center);
        Actor yellowBtn2 = WidgetFactory.createImage("btn_yellow_square", button2);
        yellowBtn2.setPosition(0, 0, Align.center);
        yellowBtn2.setOrigin(Align.center);
        Actor icon2 = WidgetFactory.createImage("icon_play", button2);
        // A negative x scale mirrors the play icon, and the 3-unit left shift offsets it within
        // the square.
        icon2.setScaleX(-1);
        icon2.setPosition(yellowBtn2.getX(Align.center) - 3, yellowBtn2.getY(Align.center), Align.center);
        icon2.setOrigin(Align.center);
        button2.setPosition(panel.getX(Align.center) - 110, panel.getY(Align.bottom) + yellowBtn2.getHeight() / 1.25f, Align.center);
        addDismissListener(button2);
    }
}
