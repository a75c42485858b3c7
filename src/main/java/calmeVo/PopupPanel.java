/*
 * Full-screen popup that attaches itself to the ui layer on construction and animates straight in.
 * Children go into content, a view-sized group centred on the panel, and an optional dimBackground
 * is a translucent black sprite behind it. Showing fades content in, or scales it up from zero
 * when a frame exists whose width differs from the panel, while the dim sprite fades to its target
 * alpha and then moves into content behind everything. Hiding reverses this and either removes the
 * panel or only hides it.
 */
package calmeVo;

import w3.Actions;

import com.badlogic.gdx.utils.Align;

import b3.Color;

import scene.WidgetFactory;

import v3.Group;
import v3.Action;
import v3.Touchable;

import c3.h_2;

import q3.Interpolation;

import x3.Image;

public class PopupPanel extends Group {
    public static int panelHeight;
    public static int panelWidth;

    static {
        // Read once on class load, after GameStage's static block has sized the view; later
        // changes to those fields do not reach these copies.
        panelWidth = GameStage.viewWidth;
        panelHeight = GameStage.viewHeight;
    }

    public Group content = new Group();
    public Image dimBackground;
    public Image frame;

    public PopupPanel() {
        // The dim sprite is made before initLayer because initLayer ends in show(), which only
        // animates dimBackground when it already exists.
        createBackground();
        initLayer();
    }

    public PopupPanel(h_2 background) {
        // initLayer runs before frame is set, so the first show() sees frame as null and takes the
        // plain fade path.
        initLayer();
        frame = WidgetFactory.newSpriteFromTexture(background, panelWidth / 2, panelHeight / 2, Align.center,
                panelWidth, panelHeight, content);
    }

    public final void createBackground() {
        // Black at 70% opacity, the same alpha show() fades the sprite to.
        Color fillInfo = new Color(0.0f, 0.0f, 0.0f, 0.7f);
        dimBackground = WidgetFactory.newBatchedSprite(fillInfo,
                panelWidth / 2, panelHeight / 2, Align.center,
                panelWidth, panelHeight, this);

    }

    public final void initLayer() {
        setupLayer(GameStage.Layer.ui);
    }

    public final void setupLayer(GameStage.Layer screenLayer) {
        GameStage.addToLayer(screenLayer, this);
        content.setSize(panelWidth, panelHeight);
        content.setPosition(panelWidth / 2, panelHeight / 2, Align.center);
        content.setOrigin(Align.center);
        addActor(content);
        setVisible(false); // hidden
        content.getColor().a = 0; // transparent
        // Starting hidden with content at alpha 0 gives show() a known state to animate from.
        show();
    }

    public void hide() {
        animateHide(true);
    }

    public final void animateHide(final boolean removeMeWhenDone) {
        // Touch goes off first so the panel ignores input while it animates out.
        setTouchable(Touchable.disabled);
        content.clearActions();
        // Same frame test as animateShow: no frame, or one exactly panelWidth wide, only fades
        // over 0.4s; otherwise content fades over 0.6s while shrinking to zero in 0.4s.
        Action waitAction = frame == null || panelWidth == (int) frame.getWidth() ?
                Actions.fadeOut(0.4f) :
                Actions.parallel(Actions.fadeOut(0.6f),
                        Actions.scaleTo(0, 0, 0.4f, Interpolation.closing));
        content.addAction(Actions.sequence(waitAction, Actions.run(() -> onHideComplete(removeMeWhenDone))));
        if (dimBackground != null) {
            // dimBackground may sit inside content after restoreBackground; re-adding it to the
            // panel lets it fade on its own beside content.
            addActor(dimBackground);
            dimBackground.addAction(Actions.fadeOut(0.4f));
        }
    }

    /**
     * true detaches the panel from its layer; false only hides it so show() can bring it back.
     */
    private void onHideComplete(boolean remove) {
        if (remove) {
            remove();
        } else {
            setVisible(false);
        }
    }

    public void show() {
        animateShow(0.7f);
    }

    /**
     * alpha is the dim sprite's target opacity; show() passes 0.7.
     */
    public void animateShow(float alpha) {
        content.clearActions();
        setVisible(true);
        setTouchable(Touchable.enabled);
        if (frame == null || panelWidth == (int) frame.getWidth()) {
            content.addAction(Actions.fadeIn(0.4f));
        } else {
            // Only this path resets scale; the fade path relies on content alpha already being 0
            // from setupLayer or an earlier hide.
            content.setScale(0.0f);
            Action actor = Actions.parallel(Actions.fadeIn(0.4f),
                    Actions.scaleTo(1, 1, 0.5f, Interpolation.opening));
            content.addAction(actor);
        }
        if (dimBackground != null) {
            dimBackground.getColor().a = 0;
            Action delay = Actions.alpha(alpha, 0.4f);
            Action target = Actions.run(() -> restoreBackground());
            dimBackground.addAction(Actions.sequence(delay, target));
        }
    }

    private void restoreBackground() {
        // Once faded in, the dim sprite joins content at the back, so it follows content's later
        // actions.
        content.addActor(dimBackground);
        dimBackground.toBack();
    }
}
