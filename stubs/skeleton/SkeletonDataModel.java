// Stand-in for spine-libgdx's SkeletonData: the bones, slots, skins and animations of a skeleton file.
package skeleton;

import attachments.Attachment;

import b3.Color;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ObjectMap;

public class SkeletonDataModel {
    public final Array<BoneData> bones = new Array<>();
    public final Array<SlotData> slots = new Array<>();
    public final Array<Skin> skins = new Array<>();
    public final Array<Animation> animations = new Array<>();
    public Skin defaultSkin;

    /**
     * A null name gives null here, as it does in findSkin and findAnimation; Spine's SkeletonData
     * throws IllegalArgumentException for it.
     */
    public BoneData findBone(String name) {
        for (BoneData bone : bones)
            if (bone.name.equals(name)) return bone;
        return null;
    }

    public Skin findSkin(String name) {
        for (Skin skin : skins)
            if (skin.name.equals(name)) return skin;
        return null;
    }

    public Animation findAnimation(String name) {
        for (Animation animation : animations)
            if (animation.name.equals(name)) return animation;
        return null;
    }

    public static class BoneData {
        public String name;
        public BoneData parent;
        public float x, y, rotation, scaleX = 1, scaleY = 1;
    }

    public static class SlotData {
        public String name, attachmentName;
        public BoneData bone;
        public Color color;
    }

    public static class Skin {
        public final String name;
        /** Attachments by slot name, then by attachment name. */
        public final ObjectMap<String, ObjectMap<String, Attachment>> attachments = new ObjectMap<>();

        public Skin(String name) {
            this.name = name;
        }

        public Attachment getAttachment(String slotName, String name) {
            ObjectMap<String, Attachment> slot = attachments.get(slotName);
            return slot == null ? null : slot.get(name);
        }
    }

    public static class Animation {
        public final String name;
        /** In seconds: the time of the last key. */
        public final float duration;

        public Animation(String name, float duration) {
            this.name = name;
            this.duration = duration;
        }
    }
}
