/*
 * Builds and removes a Quit confirmation on the "other" stage layer: a dim background plus a
 * dialog group with No and Yes buttons. buildDialog must run before either listener fires or
 * animateIn is called, since both use the background and dialog fields it sets. No clears the
 * level map's helpOverlayShown flag and runs animateIn, whose sequences end in clearDialog and
 * clearBackground. Yes calls i_2.a.exit().
 */
package shop;

import app.levelcomplete.LevelMapScreen;

import analytics.Analytics;

import calmeVo.GameStage;
import calmeVo.SoundManager;

import scene.Palette;
import scene.Fonts;
import scene.WidgetFactory;

import t2.i_2;

import v3.Group;

import x3.Image;

import y3.ClickListener;

public class QuitDialog {
    /**
     * Set by the constructor and set back to null by clearBackground.
     */
    public static QuitDialog instance;

    public Image background;
    public Group dialog;
    public QuitDialog() {
        instance = this;
    }

    private void clearDialog() {
        dialog.W();
    }

    /**
     * Runs at the end of animateIn's background sequence, whose 0.3f step is longer than the
     * dialog's 0.25f one; it also nulls instance.
     */
    private void clearBackground() {
        background.W();
        instance = null;
    }

    /**
     * Both listeners accept only button index 0 or below and return false otherwise.
     */
    public final void bindNoButton(Group target) {
        target.m(new ClickListener() {
            @Override
            public boolean i(v3.InputEvent event, float x, float y, int b, int p) {
                if (b <= 0) {
                    SoundManager.playClick();
                    Analytics.instance.playButtonEffect(target);
                    // Needs LevelMapScreen.instance to be set when No is tapped.
                    LevelMapScreen.instance.helpOverlayShown = false;
                    animateIn();
                    return true;
                }
                return false;
            }
        });
    }

    public final void bindYesButton(Group target) {
        target.m(new ClickListener() {
            @Override
            public boolean i(v3.InputEvent event, float x, float y, int b, int p) {
                if (b <= 0) {
                    SoundManager.playClick();
                    Analytics.instance.playButtonEffect(target);
                    i_2.a.exit();
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * dialog and background each get o() before a new w3.Actions sequence, ending in clearDialog
     * and clearBackground respectively.
     */
    public void animateIn() {
        dialog.o();
        QuitDialog quitDialog = this;
        dialog.k(w3.Actions.C( w3.Actions.A(0, 0, 0.25f, q3.Interpolation.i), w3.Actions.y(() -> quitDialog.clearDialog())));
        background.o();
        background.k(w3.Actions.C(w3.Actions.j(0.3f), w3.Actions.y(() -> quitDialog.clearBackground())));
    }

    public void buildDialog() {

        Group dialogParent = GameStage.getLayer(GameStage.Layer.other);
        background = WidgetFactory.createImage("bgblack", dialogParent);
        background.o0( GameStage.viewWidth,  GameStage.viewHeight);
        background.i0( GameStage.viewWidth / 2, GameStage.viewHeight / 2, 1);
        background.b0( Palette.TRANSPARENT);
        background.o();
        background.k(w3.Actions.d(Palette.grayWithAlpha(1.0f, 0.75f), 0.25f));

        dialog = new Group();
        dialogParent.z0(dialog);
        dialog.i0( GameStage.viewWidth / 2, GameStage.viewHeight / 2 - 20, 1);
        dialog.l0(0, 0);
        dialog.f0(1);

        dialog.o();
        dialog.k(w3.Actions.A( 1, 1, 0.3f, q3.Interpolation.j));
        v3.Actor smallPanel = WidgetFactory.createImage("pn_small", dialog);
        smallPanel.i0( 0, 0, 1);

        v3.Actor smallPopup = WidgetFactory.createImage("popup_small", dialog);
        smallPopup.i0(smallPanel.K(1), 75, 1);

        v3.Actor titlePanel = WidgetFactory.createImage("pn_title", dialog);
        titlePanel.i0(smallPanel.K(1), smallPanel.M(2) + 10, 1);
        WidgetFactory.createLabel("Quit", 1, Palette.WHITE, 1.2f, titlePanel.K(1), titlePanel.M(1) + 5,
                1, titlePanel.I(), titlePanel.y(), dialog);

        WidgetFactory.newLabel(Fonts.font2, "Are you sure?", 1, Palette.BROWN, 1.45f,
                smallPopup.K(1), smallPopup.M(1), 1, smallPopup.I(), smallPopup.y(), dialog);

        Group noButtonGroup = new Group();
        dialog.z0(noButtonGroup);
        noButtonGroup.f0(1);

        v3.Actor buttonNo = WidgetFactory.createImage("btn_yellow_square", noButtonGroup);
        buttonNo.i0(0, 0, 1);
        buttonNo.f0(1);

        WidgetFactory.createLabel("No", 1, Palette.WHITE, 1, buttonNo.K(1), buttonNo.M(1) + 2,
        1, buttonNo.I(), buttonNo.y(), noButtonGroup);

        // No sits at +110 and Yes at -110 from smallPanel.K(1). Both use M(4) plus 0.8 of the
        // button's y(), since dividing by 1.25 equals multiplying by 0.8.
        noButtonGroup.i0(smallPanel.K(1) + 110, smallPanel.M(4) + buttonNo.y() / 1.25f, 1);

        // Only the No group gets this w3.Actions.l sequence of z(1.1f, 1.1f) followed by z(1f,
        // 1f).
        noButtonGroup.k(w3.Actions.l(w3.Actions.C(w3.Actions.z(1.1f, 1.1f, 0.25f), w3.Actions.z(1f, 1f, 0.25f))));

        bindNoButton(noButtonGroup);

        Group yesButtonGroup = new Group();
        dialog.z0(yesButtonGroup);
        yesButtonGroup.f0(1);

        v3.Actor buttonYes = WidgetFactory.createImage("btn_yellow_square", yesButtonGroup);
        buttonYes.i0(0, 0, 1);
        buttonYes.f0(1);

        WidgetFactory.createLabel("Yes", 1, Palette.WHITE, 1 , buttonYes.K(1), buttonYes.M(1) + 2,
        1, buttonYes.I(), buttonYes.y(), yesButtonGroup);

        yesButtonGroup.i0(smallPanel.K(1) - 110, smallPanel.M(4) + buttonYes.y() / 1.25f, 1);

        bindYesButton(yesButtonGroup);
    }
}
