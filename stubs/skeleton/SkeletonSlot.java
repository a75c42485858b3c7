// Stand-in for spine-libgdx's Slot: its bone, colour and attachment.
package skeleton;

import attachments.Attachment;

import b3.Color;

public class SkeletonSlot {
    public final SkeletonDataModel.SlotData data;
    public final SkeletonModel.Bone bone;
    private final Color color = new Color(1, 1, 1, 1);
    private Attachment attachment;

    /**
     * Only the colour is set here; spine-libgdx also sets the setup-pose attachment.
     */
    SkeletonSlot(SkeletonDataModel.SlotData data, SkeletonModel.Bone bone) {
        this.data = data;
        this.bone = bone;
        color.set(data.color);
    }

    public Color getColor() {
        return color;
    }

    public Attachment getAttachment() {
        return attachment;
    }

    public void setAttachment(Attachment attachment) {
        this.attachment = attachment;
    }
}
