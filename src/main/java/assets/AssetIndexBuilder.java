/*
 * Keeps a per-type index of game assets, stored as JSON at assetListPath. On desktop the
 * constructor first runs build(), which walks one folder per AssetType, drops ignored files and
 * writes file and atlas-region entries. It then always runs loadIndex(), which reads that file
 * back into assetsByType. Atlas entries are built before Texture entries so that the atlases found
 * can be opened for their regions.
 */
package assets;

import scene.JsonAssets;
import scene.SceneUtils;
import scene.SoundLoader;

import c3.TextureAtlas;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.JsonValue;

import java.util.HashMap;

import a3.a_2;
import t2.i_2;

public class AssetIndexBuilder {
    public String ignoredName = "DS_Store";
    public String assetListPath = "data/assets.txt";
    /**
     * loadIndex appends to arrays already present, so calling it twice duplicates entries.
     */
    public HashMap<AssetEntry.AssetType, Array<AssetEntry>> assetsByType = new HashMap<>();

    public JsonValue root;

    public AssetIndexBuilder() {
        this.root = new JsonValue(JsonValue.ValueType.object);
        if (SceneUtils.isDesktop()) {
            this.build();
        }
        // Runs after build() so that on desktop the freshly written index is the one read.
        loadIndex();
    }

    public final boolean isAllowed(AssetEntry.AssetType type, a_2 fileHandle) {
        Array<String> bannedExtensions = new Array<>();
        bannedExtensions.addAll(new String[]{"png", "json"});

        // Only Font, ParticleAtlas, ParticleNoAtlas and Spine reject png and json files, and every
        // other type accepts any extension; e.g. Font with "a.png" gives false, while Sound with
        // "a.png" gives true.
        return !(type == AssetEntry.AssetType.Font
                || type == AssetEntry.AssetType.ParticleAtlas
                || type == AssetEntry.AssetType.ParticleNoAtlas
                || type == AssetEntry.AssetType.Spine)
                || !bannedExtensions.contains(fileHandle.extension(), false);

    }

    public final void loadIndex() {
        JsonValue root = JsonAssets.readInternal(this.assetListPath);
        for (JsonValue typeObj : root) {
            // Each top-level key must be the exact name of an AssetType constant, otherwise
            // valueOf throws IllegalArgumentException.
            AssetEntry.AssetType type = AssetEntry.AssetType.valueOf(typeObj.name);

            if (!this.assetsByType.containsKey(type)) {
                this.assetsByType.put(type, new Array<>());
            }

            for (JsonValue assetJson : typeObj) {
                this.assetsByType.get(type).add(new AssetEntry(type, assetJson));
            }
        }
    }

    // "arr" receives entries of asset files (textures, sounds, json files, etc.):
    // {
    //   "name": file name,
    //   "url": path to the file
    // }
    public final void addFileRecursive(AssetEntry.AssetType type, a_2 fileHandle, JsonValue arr) {
        // Depth-first, so directories are never added themselves, only the files beneath them.
        if (fileHandle.isDirectory()) {
            for (a_2 child : fileHandle.list()) {
                this.addFileRecursive(type, child, arr);
            }
            return;
        }

        // Ignored files are deleted
        if (fileHandle.extension().equals(ignoredName)) {
            fileHandle.delete();
            return;
        }

        if (!this.isAllowed(type, fileHandle)) {
            return;
        }

        arr.addChild((new AssetEntry(type)).toFileJson(fileHandle));
    }

    // "fileArray" receives entries of asset files and atlas files:
    // {
    //   "name": file name,
    //   "url": path to the file
    // }

    // "atlasArray" receives "name:path" strings of the found atlas files
    public final void addAtlasRecursive(AssetEntry.AssetType type, a_2 fileHandle, JsonValue fileArray, Array<String> atlasArray, boolean isAtlas) {

        if (fileHandle.isDirectory()) {
            for (a_2 child : fileHandle.list()) {
                this.addAtlasRecursive(type, child, fileArray, atlasArray, isAtlas);
            }
            return;
        }

        // Ignored files are deleted
        if (fileHandle.extension().equals(ignoredName)) {
            fileHandle.delete();
            return;
        }

        // For Texture every remaining file is added; for Atlas only files with the atlas extension
        // are added, and these are also recorded for region lookup.
        if (!isAtlas) {
            fileArray.addChild((new AssetEntry(type)).toFileJson(fileHandle));
            return;
        }

        // Only atlas files are collected for the Atlas type
        if (!fileHandle.extension().equals("atlas")) {
            return;
        }

        fileArray.addChild((new AssetEntry(type)).toFileJson(fileHandle));
        // Recorded as "name:path", e.g. "ui.atlas:atlas/ui.atlas", which addAtlasFiles splits at
        // the colon into the pack name and the load path.
        atlasArray.add(fileHandle.name() + ":" + fileHandle.path());
    }

    // Adds the files under "path" as an array named after the type
    public final void addDirectory(AssetEntry.AssetType type, String path) {
        JsonValue arr = new JsonValue(JsonValue.ValueType.array);
        this.addFileRecursive(type, i_2.files.file(path), arr);
        this.root.addChild(type.toString(), arr);
    }

    public final void addAtlasFiles(AssetEntry.AssetType type, String path, Array<String> atlasPaths) {
        JsonValue arr = new JsonValue(JsonValue.ValueType.array);

        boolean isAtlas = type == AssetEntry.AssetType.Atlas;
        this.addAtlasRecursive(type, i_2.files.file(path), arr, atlasPaths, isAtlas);

        // Texture also gets one pack entry per region of every atlas recorded earlier in
        // atlasPaths; finishLoading blocks until each atlas is loaded, so get can return it.
        if (!isAtlas) {
            for (String atlasPath : atlasPaths) {
                String[] split = atlasPath.split(":");
                SoundLoader.manager.load(split[1], TextureAtlas.class);
                SoundLoader.manager.finishLoading();
                TextureAtlas atlas = SoundLoader.manager.get(split[1], TextureAtlas.class);

                for (TextureAtlas.AtlasRegion region : atlas.getRegions()) {
                    arr.addChild(new AssetEntry(type).toPackJson(region.name, split[0]));
                }
            }
        }

        this.root.addChild(type.toString(), arr);
    }

    public final void build() {
        Array<String> atlasPaths = new Array<>();
        // folders is indexed by ordinal, so its order must match the AssetType declaration; Atlas
        // precedes Texture, which fills the shared atlasPaths before Texture reads it.
        for (AssetEntry.AssetType type : AssetEntry.AssetType.values()) {
            if (type == AssetEntry.AssetType.Atlas || type == AssetEntry.AssetType.Texture) {
                this.addAtlasFiles(type, AssetEntry.folders[type.ordinal()], atlasPaths);
            } else {
                int fileCount = i_2.files.folder(AssetEntry.folders[type.ordinal()]).list().length;
                // Other types with an empty folder get no key in the written index, while Atlas
                // and Texture always get one.
                if (fileCount > 0) {
                    this.addDirectory(type, AssetEntry.folders[type.ordinal()]);
                }
            }
        }

        JsonAssets.writeJson(this.assetListPath, this.root);
    }
}
