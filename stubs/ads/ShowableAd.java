// Stand-in for the Unity Ads ad adapter's full-screen ad.
package ads;

import android.app.Activity;

public interface ShowableAd {
	void show2(Activity activity);
}
