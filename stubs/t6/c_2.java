// Stand-in for the unidentified obfuscated factory t6.c_2, which makes the t6.b_2 that AdBootstrap starts.
package t6;

import android.app.Activity;

public class c_2 {
	public static b_2 a(Activity activity) {
		return new b_2();
	}
}
