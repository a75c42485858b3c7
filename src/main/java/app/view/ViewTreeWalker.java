/*
 * Contract for walking a view tree. traverse hands views to a ViewTreeCallback, and the callback
 * receives the walker to use for the next step.
 */
package app.view;

import android.view.View;

import org.json.JSONObject;

public interface ViewTreeWalker {
    void traverse(View view, JSONObject viewInfo, ViewTreeCallback callback, boolean z, boolean z2);

    JSONObject getViewInfo(View view);

    interface ViewTreeCallback {
        void onView(View view, ViewTreeWalker viewTreeWalker, JSONObject viewInfo, boolean z);

    }

}
