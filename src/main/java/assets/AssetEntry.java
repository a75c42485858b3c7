package assets;

import scene.SceneUtils;

import com.badlogic.gdx.utils.JsonValue;

import a3.a_2;

public class AssetEntry {

    // Physical location of the asset directories
    public static String[] folders = {
            "atlas", "texture", "font",
            "particle/atlas", "particle/noAtlas",
            "audio/sound", "audio/music",
            "spines",
    };

    public enum AssetType {
        Atlas,         // File | atlas file
        Texture,       // File or pack | texture file or in-atlas image
        Font,          // File
        ParticleAtlas,
        ParticleNoAtlas,
        Sound,
        Music,
        Spine,
    }

    // AssetEntry-related keys in JsonValue
    public enum AssetField {
        name,
        url,
        extension,
        pack,
    }

    public String name;

    // Only for file entries
    public String url;

    // Pack of the in-atlas region
    public String pack;

    // See AssetType
    public AssetType type;

    public AssetEntry(AssetType type) {
        this.type = type;
    }

    /**
     * JSON keys are the enum constant names, so renaming a constant changes the file format.
     */
    public final String key(AssetField field) {
        return field.name();
    }

    private void readUrl(JsonValue value) {
        this.url = value.getString(key(AssetField.url));
    }

    private void readPack(JsonValue value) {
        this.pack = value.getString(key(AssetField.pack));
    }

    // Writes a file-based asset entry into JsonValue:
    // {
    //   key(AssetField.name): STRING,
    //   key(AssetField.url): STRING  // path of the file
    // }
    public JsonValue toFileJson(a_2 fileHandle) {

        JsonValue obj = new JsonValue(JsonValue.ValueType.object);
        // name is the bare file name; url is the full path used to load it.
        obj.addChild(key(AssetField.name), new JsonValue(fileHandle.name()));
        obj.addChild(key(AssetField.url),
                new JsonValue(fileHandle.path())
        );
        return obj;
    }

    // Writes an atlas-based asset entry into JsonValue:
    // {
    //   key(AssetField.name): STRING,  // image name
    //   key(AssetField.pack): STRING,  // name of the atlas file
    // }
    public JsonValue toPackJson(String name, String pack) {
        JsonValue obj = new JsonValue(JsonValue.ValueType.object);
        // pack is the atlas file name, not its path.
        obj.addChild(key(AssetField.name), new JsonValue(name));
        obj.addChild(key(AssetField.pack), new JsonValue(pack));
        return obj;
    }

    // Reads an asset entry.
    // Check toFileJson & toPackJson to see the formatting.
    public AssetEntry(AssetType type, JsonValue obj) {
        this.type = type;
        // name is required: getString throws if it is missing. url and pack are read separately
        // under runSafely, so an entry may lack either and leave it null.
        this.name = obj.getString(this.key(AssetField.name));
        SceneUtils.runSafely(() -> this.readUrl(obj));
        SceneUtils.runSafely(() -> this.readPack(obj));
    }
}
