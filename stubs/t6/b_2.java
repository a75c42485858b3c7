// Stand-in for the unidentified obfuscated t6.b_2: its job is unknown and feeds nothing, so a() does nothing.
package t6;

public class b_2 {
	public void a() {
	}
}
