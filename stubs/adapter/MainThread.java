// Stand-in for the Unity Ads ad adapter's main-thread runner.
package adapter;

import android.os.Handler;
import android.os.Looper;

public final class MainThread {
	public static void run(Runnable task) {
		new Handler(Looper.getMainLooper()).post(task);
	}
}
