// Stand-in for the Open Measurement SDK's registry of running ad sessions.
package tracking;

import java.util.Collection;
import java.util.concurrent.CopyOnWriteArrayList;

import session.TrackedSession;

public final class SessionRegistry {
	private static final SessionRegistry INSTANCE = new SessionRegistry();
	private final Collection<TrackedSession> sessions = new CopyOnWriteArrayList<>();

	public static SessionRegistry getInstance() {
		return INSTANCE;
	}

	public Collection<TrackedSession> getSessions() {
		return sessions;
	}

	public void add(TrackedSession session) {
		sessions.add(session);
	}

	public void remove(TrackedSession session) {
		sessions.remove(session);
	}
}
