// Stand-in for the Open Measurement SDK's ad session: the ad view it measures, held weakly.
package session;

import android.view.View;

import java.lang.ref.WeakReference;

public class TrackedSession {
	private final WeakReference<View> view;

	public TrackedSession(View view) {
		this.view = new WeakReference<>(view);
	}

	public View getView() {
		return view.get();
	}
}
