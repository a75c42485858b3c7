/*
 * Thin Handler subclass that passes the given looper, and the optional callback, straight to the
 * Handler constructors.
 */
package app.binder;

import android.os.Handler;
import android.os.Looper;

public class MainThreadHandler extends Handler {

	public MainThreadHandler(Looper looper) {
		super(looper);
		Looper.getMainLooper();
	}

	public MainThreadHandler(Looper looper, Callback callback) {
		super(looper, callback);
		Looper.getMainLooper();
	}
}
