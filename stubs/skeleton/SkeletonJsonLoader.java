// Stand-in for spine-libgdx's SkeletonJson: reads bones, slots, skins and animation durations from a Spine JSON file (object or array skins).
package skeleton;

import attachments.Attachment;
import attachments.ClipAttachment;

import b3.Color;

import c3.TextureAtlas;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;
import com.badlogic.gdx.utils.ObjectMap;
import com.badlogic.gdx.utils.SerializationException;

public class SkeletonJsonLoader {
    /** The skeleton's atlas; attachments here carry no images, so nothing is looked up in it. */
    public final TextureAtlas atlas;

    public SkeletonJsonLoader(TextureAtlas atlas) {
        this.atlas = atlas;
    }

    public SkeletonDataModel readSkeletonData(FileHandle file) {
        JsonValue root = new JsonReader().parse(file);
        SkeletonDataModel data = new SkeletonDataModel();
        for (JsonValue boneMap = root.getChild("bones"); boneMap != null; boneMap = boneMap.next) {
            SkeletonDataModel.BoneData bone = new SkeletonDataModel.BoneData();
            bone.name = boneMap.getString("name");
            String parent = boneMap.getString("parent", null);
            bone.parent = parent == null ? null : data.findBone(parent);
            if (parent != null && bone.parent == null) throw new SerializationException("Parent bone not found: " + parent);
            bone.x = boneMap.getFloat("x", 0);
            bone.y = boneMap.getFloat("y", 0);
            bone.rotation = boneMap.getFloat("rotation", 0);
            bone.scaleX = boneMap.getFloat("scaleX", 1);
            bone.scaleY = boneMap.getFloat("scaleY", 1);
            data.bones.add(bone);
        }
        for (JsonValue slotMap = root.getChild("slots"); slotMap != null; slotMap = slotMap.next) {
            SkeletonDataModel.SlotData slot = new SkeletonDataModel.SlotData();
            slot.name = slotMap.getString("name");
            slot.bone = data.findBone(slotMap.getString("bone"));
            if (slot.bone == null) throw new SerializationException("Slot bone not found: " + slotMap.getString("bone"));
            slot.attachmentName = slotMap.getString("attachment", null);
            long rgba = Long.parseLong(slotMap.getString("color", "ffffffff"), 16);
            slot.color = new Color((rgba >>> 24) / 255f, (rgba >>> 16 & 0xff) / 255f, (rgba >>> 8 & 0xff) / 255f, (rgba & 0xff) / 255f);
            data.slots.add(slot);
        }
        JsonValue skins = root.get("skins");
        for (JsonValue skinMap = skins == null ? null : skins.child; skinMap != null; skinMap = skinMap.next) {
            SkeletonDataModel.Skin skin = new SkeletonDataModel.Skin(skins.isArray() ? skinMap.getString("name") : skinMap.name);
            for (JsonValue slotEntry = skins.isArray() ? skinMap.getChild("attachments") : skinMap.child; slotEntry != null; slotEntry = slotEntry.next) {
                ObjectMap<String, Attachment> slotAttachments = new ObjectMap<>();
                for (JsonValue entry = slotEntry.child; entry != null; entry = entry.next) {
                    String name = entry.getString("name", entry.name);
                    // Every type but clipping becomes a plain Attachment, with no region, mesh or
                    // path data. Spine's loader builds each type from its atlas region and throws
                    // when a region is missing.
                    slotAttachments.put(entry.name, "clipping".equals(entry.getString("type", "region")) ? new ClipAttachment(name) : new Attachment(name));
                }
                skin.attachments.put(slotEntry.name, slotAttachments);
            }
            data.skins.add(skin);
            if (skin.name.equals("default")) data.defaultSkin = skin;
        }
        // Only the names and durations of animations are read. The timelines are skipped, and so
        // are the events and the IK, transform and path constraints that Spine reads.
        for (JsonValue animationMap = root.getChild("animations"); animationMap != null; animationMap = animationMap.next)
            data.animations.add(new SkeletonDataModel.Animation(animationMap.name, lastKey(animationMap)));
        return data;
    }

    /** The largest "time" anywhere in an animation's timelines. */
    private static float lastKey(JsonValue map) {
        float time = 0;
        for (JsonValue child = map.child; child != null; child = child.next)
            time = Math.max(time, "time".equals(child.name) && child.isNumber() ? child.asFloat() : lastKey(child));
        return time;
    }
}
