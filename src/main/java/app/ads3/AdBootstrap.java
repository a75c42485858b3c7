/*
 * Obtains an ad controller for the activity and immediately calls its a() method during
 * construction.
 */
package app.ads3;

import android.app.Activity;

public class AdBootstrap {
	public Activity activity;
	public t6.b_2 adController;
	public AdBootstrap(Activity activity) {
		this.activity=activity;
		adController= t6.c_2.a(activity);
		adController.a();
	}
}
