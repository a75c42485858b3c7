// Stand-in for the unidentified obfuscated cb.a_2: each new instance becomes b, whose a() AdService.dispose calls; nothing is known to release.
package cb;

public class a_2 {
	public static a_2 b;

	public a_2() {
		b = this;
	}

	public void a() {
	}
}
