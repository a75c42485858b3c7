// Stand-in for Firebase Remote Config's FirebaseRemoteConfigSettings (obfuscated n8.j_2) and its Builder (j_2.b_2).
package n8;

public class j_2 {
	private final long minimumFetchIntervalInSeconds;

	private j_2(long minimumFetchIntervalInSeconds) {
		this.minimumFetchIntervalInSeconds = minimumFetchIntervalInSeconds;
	}

	public static class b_2 {
		private long minimumFetchIntervalInSeconds = 43200L;

		/** setMinimumFetchIntervalInSeconds */
		public b_2 d(long seconds) {
			// Negative values are accepted here; Firebase throws IllegalArgumentException for
			// them.
			minimumFetchIntervalInSeconds = seconds;
			return this;
		}

		/** build */
		public j_2 c() {
			return new j_2(minimumFetchIntervalInSeconds);
		}
	}
}
