/*
 * Reports a view's screen bounds as JSON. For a ViewGroup, it hands each direct child to the
 * callback, passing itself as the walker. Children are visited in index order. When ggg is set on
 * API 21 or later, they are grouped by Z and visited from lowest to highest, keeping index order
 * within each Z. It never recurses on its own; any deeper walk happens through the callback.
 */
package app.view;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import org.json.JSONObject;

import viewutil.JsonUtil;

@SuppressWarnings("unused")
public class ChildrenWalker implements ViewTreeWalker {

    /**
     * Buffer that getLocationOnScreen refills on each getViewInfo call; its ints are passed by
     * value into the JSON.
     */
    public final int[] location = new int[2];

    public JSONObject getViewInfo(View view) {
        // A null view yields all-zero bounds rather than an exception.
        if (view == null) {
            return JsonUtil.createBounds(0, 0, 0, 0);
        }

        int width = view.getWidth();
        int height = view.getHeight();
        view.getLocationOnScreen(location);
        return JsonUtil.createBounds(location[0], location[1], width, height);
    }

    @SuppressWarnings("unchecked")
    public void traverse(View view,
                         JSONObject info,
                         ViewTreeCallback callback,
                         boolean ggg,
                         boolean isInterstitial) {
        // A view that is not a ViewGroup produces no callbacks at all.
        if (!(view instanceof ViewGroup)) {
            return;
        }
        ViewGroup viewGroup = (ViewGroup) view;

        if ((ggg) && Build.VERSION.SDK_INT >= 21) {
            traverseChildrenByZ(viewGroup, info, callback, isInterstitial);
        } else {
            traverseChildren(viewGroup, info, callback, isInterstitial);
        }
    }

    public final void traverseChildren(ViewGroup view,
                                  JSONObject info,
                                  ViewTreeCallback callback,
                                  boolean interstitial) {
        int childCount = view.getChildCount();
        for (int i = 0; i < childCount; ++i) {
            callback.onView(view.getChildAt(i), this, info, interstitial);
        }
    }

    @TargetApi(21)
    public final void traverseChildrenByZ(ViewGroup view,
                                     JSONObject info,
                                     ViewTreeCallback callback,
                                     boolean interstitial) {
        // Children A at z 2, B at z 0 and C at z 2 are visited in the order B, A, C.
        HashMap<Float, ArrayList<View>> clustered = new HashMap();
        int childCount = view.getChildCount();

        for (int i = 0; i < childCount; i++) {
            View child = view.getChildAt(i);
            ArrayList<View> tiredOfNames = clustered.get(child.getZ());
            if (tiredOfNames == null) {
                tiredOfNames = new ArrayList<>();
                clustered.put(child.getZ(), tiredOfNames);
            }
            tiredOfNames.add(child);
        }
        ArrayList<Float> sorted = new ArrayList<>(clustered.keySet());
        // Sorts the Float keys in ascending order; the HashMap alone gives no order.
        Collections.sort(sorted);

        for (Float z : sorted) {
            for (View child : clustered.get(z)) {
                callback.onView(child, this, info, interstitial);
            }
        }
    }
}
