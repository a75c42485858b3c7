// Stand-in for spine-libgdx's AnimationState: tracks of animations with their time, looping and time scale.
package skeleton;

import com.badlogic.gdx.utils.Array;

public class AnimationPlayer {
    public final AnimationStateDataModel data;
    private final Array<TrackEntry> tracks = new Array<>();
    private float timeScale = 1;

    public AnimationPlayer(AnimationStateDataModel data) {
        this.data = data;
    }

    public TrackEntry setAnimation(int trackIndex, String animationName, boolean loop) {
        SkeletonDataModel.Animation animation = data.skeletonData.findAnimation(animationName);
        if (animation == null) throw new IllegalArgumentException("Animation not found: " + animationName);
        while (tracks.size <= trackIndex) tracks.add(null);
        TrackEntry entry = new TrackEntry(animation, loop);
        tracks.set(trackIndex, entry);
        return entry;
    }

    public TrackEntry getCurrent(int trackIndex) {
        return trackIndex < tracks.size ? tracks.get(trackIndex) : null;
    }

    /** getCurrent(trackIndex) */
    public TrackEntry i(int trackIndex) {
        return getCurrent(trackIndex);
    }

    /**
     * Only each track's time moves, by delta times the state's time scale. Spine's track entries
     * also have their own time scale and fire listener events, which these lack.
     */
    public void update(float delta) {
        for (TrackEntry entry : tracks)
            if (entry != null) entry.trackTime += delta * timeScale;
    }

    /** Poses the skeleton; the animations here have no timelines, so it only tells whether a track plays. */
    public boolean apply(SkeletonModel skeleton) {
        for (TrackEntry entry : tracks)
            if (entry != null) return true;
        return false;
    }

    public void setTimeScale(float timeScale) {
        this.timeScale = timeScale;
    }

    /** setTimeScale(timeScale) */
    public void o(float timeScale) {
        setTimeScale(timeScale);
    }

    public static class TrackEntry {
        public final SkeletonDataModel.Animation animation;
        public final boolean loop;
        public float trackTime;

        TrackEntry(SkeletonDataModel.Animation animation, boolean loop) {
            this.animation = animation;
            this.loop = loop;
        }

        /** Once the track time passes the animation's duration (for a looping entry: its first loop). */
        public boolean isComplete() {
            return trackTime >= animation.duration;
        }

        @Override
        public String toString() {
            return animation.name;
        }
    }
}
