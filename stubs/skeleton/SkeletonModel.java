// Stand-in for spine-libgdx's Skeleton: bones with world transforms, slots with their attachments, the skin, position and scale.
package skeleton;

import attachments.Attachment;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Array;

public class SkeletonModel {
    public final SkeletonDataModel data;
    public final Array<Bone> bones = new Array<>();
    private final Array<SkeletonSlot> slots = new Array<>(), drawOrder = new Array<>();
    private SkeletonDataModel.Skin skin;
    public float x, y, scaleX = 1, scaleY = 1;

    public SkeletonModel(SkeletonDataModel data) {
        this.data = data;
        for (SkeletonDataModel.BoneData boneData : data.bones)
            bones.add(new Bone(boneData, boneData.parent == null ? null : bones.get(data.bones.indexOf(boneData.parent, true))));
        for (SkeletonDataModel.SlotData slotData : data.slots)
            slots.add(new SkeletonSlot(slotData, bones.get(data.bones.indexOf(slotData.bone, true))));
        drawOrder.addAll(slots);
        setAttachments();
        updateWorldTransform();
    }

    public Array<SkeletonSlot> getSlots() {
        return slots;
    }

    public Array<SkeletonSlot> getDrawOrder() {
        return drawOrder;
    }

    public void setPosition(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public void setScale(float scaleX, float scaleY) {
        this.scaleX = scaleX;
        this.scaleY = scaleY;
    }

    public void setScaleX(float scaleX) {
        this.scaleX = scaleX;
    }

    public void setScaleY(float scaleY) {
        this.scaleY = scaleY;
    }

    public void setSkin(String name) {
        skin = data.findSkin(name);
        if (skin == null) throw new IllegalArgumentException("Skin not found: " + name);
        // Every slot goes back to its setup attachment here. Spine attaches the new skin's entries
        // only where the old skin's attachment was shown, and uses setup attachments only when no
        // skin was set.
        setAttachments();
    }

    /** setSkin(name) */
    public void l(String name) {
        setSkin(name);
    }

    /** Each slot shows its setup attachment, from the skin or else the default skin. */
    private void setAttachments() {
        for (SkeletonSlot slot : slots) {
            String name = slot.data.attachmentName;
            Attachment attachment = name == null || skin == null ? null : skin.getAttachment(slot.data.name, name);
            if (attachment == null && name != null && data.defaultSkin != null) attachment = data.defaultSkin.getAttachment(slot.data.name, name);
            slot.setAttachment(attachment);
        }
    }

    public void updateWorldTransform() {
        for (Bone bone : bones) bone.updateWorldTransform(this);
    }

    public static class Bone {
        public final SkeletonDataModel.BoneData data;
        public final Bone parent;
        public float a, b, c, d, worldX, worldY;

        Bone(SkeletonDataModel.BoneData data, Bone parent) {
            this.data = data;
            this.parent = parent;
        }

        /**
         * Always works from the setup pose in the bone data, with full inheritance from the
         * parent. There is no shear, inherit mode or constraint, all of which Spine's Bone
         * applies.
         */
        void updateWorldTransform(SkeletonModel skeleton) {
            float cos = MathUtils.cosDeg(data.rotation), sin = MathUtils.sinDeg(data.rotation);
            float la = cos * data.scaleX, lb = -sin * data.scaleY, lc = sin * data.scaleX, ld = cos * data.scaleY;
            if (parent == null) {
                a = la * skeleton.scaleX;
                b = lb * skeleton.scaleX;
                c = lc * skeleton.scaleY;
                d = ld * skeleton.scaleY;
                worldX = data.x * skeleton.scaleX + skeleton.x;
                worldY = data.y * skeleton.scaleY + skeleton.y;
                return;
            }
            worldX = parent.a * data.x + parent.b * data.y + parent.worldX;
            worldY = parent.c * data.x + parent.d * data.y + parent.worldY;
            a = parent.a * la + parent.b * lc;
            b = parent.a * lb + parent.b * ld;
            c = parent.c * la + parent.d * lc;
            d = parent.c * lb + parent.d * ld;
        }
    }
}
