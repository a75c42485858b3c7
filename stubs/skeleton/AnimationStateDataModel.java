// Stand-in for spine-libgdx's AnimationStateData: the skeleton data an animation state plays from.
package skeleton;

public class AnimationStateDataModel {
    public final SkeletonDataModel skeletonData;

    public AnimationStateDataModel(SkeletonDataModel skeletonData) {
        this.skeletonData = skeletonData;
    }
}
