/*
 * Connects two reward-video buttons to an ad service and pays out when a video is watched. Each
 * click handler accepts only the first pointer, checks the platform sign-in state and goes through
 * showRewardAd to requestAdAndHandle, which registers a state listener on AdService.platform. When
 * that listener fires, handleAdResult grants 1000 gold or 150 diamonds with sound, button and
 * flying-reward effects and a caption update, or shows a message when the video was not finished.
 * The gold path receives only the primary label, coin group and gold button, the diamond path only
 * the secondary label, gem group and video button, and the rest are null.
 */
package app;

import app.ads3.AdService;

import game.GameState;

import calmeVo.SoundManager;

import analytics.Analytics;

public class RewardAdHelper {
    public static RewardAdHelper instance;

    public RewardAdHelper() {
        instance = this;
    }

    /**
     * b chooses the gold reward when true and the diamond reward when false; the other arguments
     * are passed through unchanged.
     */
    public static void showRewardAd(RewardAdHelper helper, boolean b, x3.Label primaryAdLabel, x3.Label secondaryAdLabel, x3.Image moreGoldButton, x3.Image watchVideoButton, v3.Group flyingCoin, v3.Group flyingGem, Runnable onAdComplete) {
        helper.requestAdAndHandle(b, primaryAdLabel, secondaryAdLabel, moreGoldButton, watchVideoButton, flyingCoin, flyingGem, onAdComplete);
    }

    public static void setCaptionText(x3.Label primaryAdLabel, String s) {
        primaryAdLabel.J0(s);
    }

    public static void setCaptionTextFallback(x3.Label secondaryAdLabel, String s) {
        secondaryAdLabel.J0(s);
    }

    /**
     * onAdComplete runs on every outcome: before the effects on the gold path, after the button
     * effect on the diamond path, and before the message when the video was not finished, in which
     * case nothing is granted. The balance shown is read after the grant, so it already includes
     * the 1000 gold or 150 diamonds.
     */
    private void handleAdResult(boolean showGoldAnimation, Runnable onAdComplete, x3.Image moreGoldButton, v3.Group flyingCoinGroup, x3.Label primaryAdLabel, x3.Image watchVideoButton, v3.Group flyingGemGroup, x3.Label secondaryAdLabel, boolean isWatched) {
        if (isWatched) {
            SoundManager.playReward();
            if (showGoldAnimation) {
                GameState.instance.addGold(1000L);
                if (onAdComplete != null) {
                    onAdComplete.run();
                }
                Analytics.instance.playButtonEffect(moreGoldButton);
                Analytics.instance.showFlyingReward(0f, 0f, flyingCoinGroup, true, 1000L);
                fadeInCaptionAlt(primaryAdLabel, GameState.formatNumber(GameState.instance.getGold()));
            } else {
                Analytics.instance.playButtonEffect(watchVideoButton);
                if (onAdComplete != null) {
                    onAdComplete.run();
                }
                GameState.instance.addDiamond(150L);
                Analytics.instance.showFlyingReward(0f, 0f, flyingGemGroup, true, 150L);
                fadeInCaption(secondaryAdLabel, GameState.formatNumber(GameState.instance.getDiamond()));
            }
        } else {
            if (onAdComplete != null) {
                onAdComplete.run();
            }
            Analytics.instance.showMessage("You must watch whole video\nto get the reward!");
        }
    }

    /**
     * Only pointer 0 is accepted; other pointers return false, and for pointer 0 a click sound
     * plays whether or not an ad is requested.
     */
    public void onSecondaryVideoClick(x3.Image watchVideoButton, x3.Label secondaryAdLabel, v3.Group flyingGemGroup, Runnable onAdComplete) {
        watchVideoButton.m(new y3.ClickListener() {
            @Override
            public boolean i(v3.InputEvent event, float x, float y, int pointer, int button) {
                if (pointer > 0) return false;
                if (AdService.platform.isSignedIn()) {
                    showRewardAd(RewardAdHelper.this, false, null, secondaryAdLabel, null, watchVideoButton, null, flyingGemGroup, onAdComplete);
                } else {
                    Analytics.instance.showMessage("No videos currently!");
                }
                SoundManager.playClick();
                return true;
            }
        });
    }

    /**
     * Same handling as onSecondaryVideoClick, but asks for the gold reward and passes only the
     * gold-side widgets.
     */
    public void onPrimaryVideoClick(x3.Image moreGoldButton, x3.Label primaryAdLabel, v3.Group flyingCoinGroup, Runnable onAdComplete) {
        moreGoldButton.m(new y3.ClickListener() {
            @Override
            public boolean i(v3.InputEvent event, float x, float y, int pointer, int button) {
                if (pointer > 0) return false;
                if (AdService.platform.isSignedIn()) {
                    showRewardAd(RewardAdHelper.this, true, primaryAdLabel, null, moreGoldButton, null, flyingCoinGroup, null, onAdComplete);
                } else {
                    Analytics.instance.showMessage("No videos currently!");
                }
                SoundManager.playClick();
                return true;
            }
        });
    }

    /**
     * A null caption is skipped, since each reward path passes null for the label it does not use;
     * the text is set in the middle step of the sequence.
     */
    public void fadeInCaption(x3.Label caption, String text) {
        if (caption != null) {
            caption.o();
            caption.k(w3.Actions.E(w3.Actions.j(.1f), w3.Actions.f(.1f), w3.Actions.y(() -> setCaptionText(caption, text)), w3.Actions.h(.1f)));
        }
    }

    /**
     * Same as fadeInCaption but sets the text through setCaptionTextFallback; the gold path uses
     * it for the primary label.
     */
    public void fadeInCaptionAlt(x3.Label caption, String text) {
        if (caption != null) {
            caption.o();
            caption.k(w3.Actions.E(w3.Actions.j(.1f), w3.Actions.f(.1f), w3.Actions.y(() -> setCaptionTextFallback(caption, text)), w3.Actions.h(.1f)));
        }
    }

    /**
     * Captures every argument in a listener; nothing is granted here, and the payout happens only
     * when the platform calls the listener with the watch result.
     */
    public final void requestAdAndHandle(boolean showGoldAnimation, x3.Label primaryAdLabel, x3.Label secondaryAdLabel, x3.Image moreGoldButton, x3.Image watchVideoButton, v3.Group flyingCoinGroup, v3.Group flyingGemGroup, Runnable onAdComplete) {
        RewardAdHelper helper = this;
        AdService.platform.setStateListener(isWatched -> helper.handleAdResult(showGoldAnimation, onAdComplete, moreGoldButton, flyingCoinGroup, primaryAdLabel, watchVideoButton, flyingGemGroup, secondaryAdLabel, isWatched));
    }
}
