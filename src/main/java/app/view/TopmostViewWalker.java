/*
 * Ignores the view it is given and instead visits the distinct root views of all visible tracked
 * sessions, ordered by Z. Each root goes to the callback together with the fallback walker, so the
 * walk below each root uses that walker. getViewInfo likewise ignores its argument and returns
 * zero bounds merged with the screen info.
 */
package app.view;

import android.view.View;

import java.util.ArrayList;
import java.util.Collection;
import java.util.IdentityHashMap;

import org.json.JSONObject;

import session.TrackedSession;

import tracking.SessionRegistry;

import viewutil.JsonUtil;
import viewutil.ScreenInfo;
import viewutil.ViewUtil;

public class TopmostViewWalker implements ViewTreeWalker {

    public final ViewTreeWalker fallback;

    public TopmostViewWalker(ViewTreeWalker fallback) {
        this.fallback = fallback;
    }

    public JSONObject getViewInfo(View view) {
        JSONObject viewInfo = JsonUtil.createBounds(0, 0, 0, 0);
        JsonUtil.merge(viewInfo, ScreenInfo.get());
        return viewInfo;
    }

    @SuppressWarnings("unused")
    public void traverse(View view,
                         JSONObject rootInfo,
                         ViewTreeCallback callback,
                         boolean useChildren,
                         boolean isVisibleTopmost) {
        // The view and useChildren arguments are not used; only isVisibleTopmost is passed on.
        ArrayList<View> topmostViews = collectTopmostViews();
        for (View rootView : topmostViews) {
            callback.onView(rootView, fallback, rootInfo, isVisibleTopmost);
        }
    }

    public ArrayList<View> collectTopmostViews() {
        ArrayList<View> topmostViews = new ArrayList<>();

        SessionRegistry registry = SessionRegistry.getInstance();
        // With no registry the list stays empty, so traverse makes no callbacks.
        if (registry != null) {
            Collection<TrackedSession> contents = registry.getSessions();
            int initialCapacity = 3 + contents.size() * 2;

            // Identity comparison means sessions that share one root view contribute it only once.
            IdentityHashMap<View, View> capturedRootViewMap = new IdentityHashMap(initialCapacity);
            for (TrackedSession item : contents) {
                View contentView = item.getView();
                if (contentView != null && ViewUtil.isVisible(contentView)) {
                    View rootView = contentView.getRootView();

                    if (rootView != null && !capturedRootViewMap.containsKey(rootView)) {
                        capturedRootViewMap.put(rootView, rootView);
                        float rootViewZ = ViewUtil.getZ(rootView);

                        int size = topmostViews.size();
                        int insertionPosition = size;
                        // Steps back past every entry with a greater Z. With Zs 1 and 3 present, a
                        // new 2 lands between them, and a second 2 goes after the first, so ties
                        // keep session order.
                        while ((insertionPosition > 0) && ViewUtil.getZ(topmostViews.get(insertionPosition - 1)) > rootViewZ) {
                            insertionPosition--;
                        }

                        topmostViews.add(insertionPosition, rootView);
                    }
                }
            }
        }
        return topmostViews;
    }
}
