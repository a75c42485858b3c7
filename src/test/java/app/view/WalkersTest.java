/*
 * Walks a real Robolectric view tree with the holder's two walkers. The topmost walker starts from
 * the roots of registered sessions and passes each root the holder's children walker. The children
 * walker then visits a group's children in Z order and reports their layout sizes through
 * getViewInfo. The session is registered only for the first walk and removed in the finally block,
 * so the shared registry does not keep it after a failure.
 */
package app.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import session.TrackedSession;
import tracking.SessionRegistry;

@RunWith(RobolectricTestRunner.class)
public class WalkersTest {
    @Test
    public void viewTreeIsWalkedFromTheSessionRootsDownByZ() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout content = new FrameLayout(activity);
        View low = new View(activity);
        View high = new View(activity);
        high.setZ(2);
        content.addView(high);
        // low is added last but keeps the default Z of 0, so ordering by Z must put it before high
        // (Z 2). Its 30 by 20 layout params are what getViewInfo later reports.
        content.addView(low, new FrameLayout.LayoutParams(30, 20));
        activity.setContentView(content);
        // Runs the pending layout pass so the views have their measured sizes before they are
        // walked.
        ShadowLooper.idleMainLooper();
        TrackedSession session = new TrackedSession(content);
        SessionRegistry.getInstance().add(session);
        WalkerHolder holder = new WalkerHolder();
        List<View> visited = new ArrayList<>();
        List<ViewTreeWalker> walkers = new ArrayList<>();
        ViewTreeWalker.ViewTreeCallback callback = (view, childWalker, info, flag) -> {
            visited.add(view);
            walkers.add(childWalker);
        };
        try {
            holder.getTopmostWalker().traverse(null, new JSONObject(), callback, true, false);
            assertEquals(Arrays.asList(content.getRootView()), visited);
            assertSame(holder.getChildrenWalker(), walkers.get(0));
        } finally {
            SessionRegistry.getInstance().remove(session);
        }
        visited.clear();
        holder.getChildrenWalker().traverse(content, new JSONObject(), callback, true, false);
        assertEquals(Arrays.asList(low, high), visited);
        JSONObject info = holder.getChildrenWalker().getViewInfo(low);
        assertEquals(30, info.getInt("width"));
        assertEquals(20, info.getInt("height"));
    }
}
