/*
 * Keeps a name-to-AssetEntry registry and a static manager. preload queues every indexed entry
 * through loadByType, which also registers it, and then stores a callback. update must be called
 * repeatedly and runs that callback once manager.h0() is true. After that, the getters map a name
 * to its entry's url and fetch the typed object through manager.t.
 */
package scene;

import assets.AssetEntry;
import assets.AssetIndexBuilder;

import b3.m_2;

import c3.h_2;

import com.badlogic.gdx.graphics.g2d.a_2;
import com.badlogic.gdx.graphics.g2d.d_2;
import c3.TextureAtlas;
import com.badlogic.gdx.utils.Array;

import calmeVo.H5;

import java.util.HashMap;

import u2.e_2;

public class SoundLoader {
    public static e_2 manager = new e_2();
    public static HashMap<String, AssetEntry> entries = new HashMap<>();
    public static Runnable onLoaded;

    /**
     * The first registration of a name wins. A later entry with the same name is logged with both
     * types and urls and is not stored.
     */
    public static void register(AssetEntry entry) {
        if(!entries.containsKey(entry.name))
            entries.put(entry.name, entry);
        else {
            SceneUtils.log("THE SAME *** ||"+ entry.type +" --- "+ entries.get(entry.name).type+"|| " + entry.url + " -*- " + entries.get(
                    entry.name).url+" || "+ entry.name);
        }
    }

    /**
     * Each lookup needs the name to be registered already. An unknown name makes the map return
     * null, and the url access then throws NullPointerException.
     */
    public static String fileName(String name) {
        return entries.get(name).url;
    }

    static public a_2 loadFont(
            String name) {
        return manager.t(
                entries.get(name).url, a_2.class);
    }

    public static x2.a_2 getMusic(String name) {
        return manager.t(entries.get(name).url, x2.a_2.class);
    }

    static public d_2
    loadParticle(String particlePack) {
        String pack = entries.get(particlePack).url;
        // Builds a new d_2 around the object returned by manager.t, so each call returns a
        // distinct instance.
        d_2 emitter = new d_2(manager.t(
                pack, d_2.class));

        return emitter;
    }

    public static x2.b_2 getSound(String name) {
        return manager.t(entries.get(name).url,
                x2.b_2.class);
    }

    public static h_2 loadTexture(String name) {
        h_2 texture;
        AssetEntry entry = entries.get(name);

        // A non-null pack selects the path atlas/<pack>.atlas, so pack ui gives atlas/ui.atlas.
        // entry.url is not used on this branch.
        if (entry.pack != null) {
            // packed regions are looked up by name in the pack's atlas
            TextureAtlas atlas = manager.t("atlas/" + entry.pack + ".atlas", TextureAtlas.class);
            texture = atlas.j(name);
            return texture;
        } else {
            m_2 mTextureRegion = manager.t(entry.url, m_2.class);
            SceneUtils.setLinearFilter(mTextureRegion);
            return new h_2(mTextureRegion);
        }
    }

    public static TextureAtlas loadAtlas(String atlas) {
        AssetEntry entry = entries.get(atlas);
        TextureAtlas atl = manager.t(entry.url, TextureAtlas.class);
        return atl;
    }

    public static void preloadAll() {
        AssetIndexBuilder bindings = new AssetIndexBuilder();

        // Entries are queued in AssetType declaration order. Types with no list in the index are
        // skipped.
        for (AssetEntry.AssetType type : AssetEntry.AssetType.values()) {
            Array<AssetEntry> items = bindings.assetsByType.get(type);
            if (items == null)
                continue;
            for (AssetEntry entry : items) {
                loadByType(entry.type, entry);
            }
        }
    }

    public static void preload(Runnable onLoaded) {
        a4.b_2.c(true, manager,
                new String[]{"texture", "atlas", "preload", "font", "particle"});
        preloadAll();
        // The callback is stored only after every entry is queued, and it replaces any earlier
        // callback that has not yet run.
        SoundLoader.onLoaded = onLoaded;
    }

    public static void loadByType(AssetEntry.AssetType type, AssetEntry entry) {
        switch (type) {
            case Font: {
                v2.c_2.a_2 parameter =
                        new v2.c_2.a_2();
                parameter.e = m_2.b_2.Linear;
                parameter.d = m_2.b_2.Linear;
                manager.a0(entry.url, a_2.class, parameter);
                break;
            }
            case Texture: {
                String url = entry.url;
                // Texture entries with a null url are not queued, but they are still registered
                // below.
                if (url != null) manager.Z(url, m_2.class);
                break;
            }
            case Sound: {
                // On WebGL, sounds and music go to H5.loadSound_H5, so nothing is queued in
                // manager for them.
                if (SceneUtils.isWebGL())
                    H5.loadSound_H5(entry.url);
                else
                    manager.Z(entry.url, x2.b_2.class);

                break;
            }
            case Music: {
                if (SceneUtils.isWebGL())
                    H5.loadSound_H5(entry.url);
                else
                    manager.Z(entry.url, x2.a_2.class);

                break;
            }
            case ParticleAtlas: {
                v2.i_2.a_2 pp
                        = new v2.i_2.a_2();
                // Every atlas-backed particle effect is queued with the same fixed atlas path in
                // parameter field b.
                pp.b = "particle/atlas/particle.atlas";
                manager.a0(entry.url, d_2.class, pp);

                break;
            }
            case ParticleNoAtlas: {
                manager.Z(entry.url, d_2.class);
                break;
            }
            case Atlas:
                manager.Z(entry.url, TextureAtlas.class);
                break;
            case Spine: {
                manager.Z(entry.url, TextureAtlas.class);
                break;
            }
        }
        // Registration comes after queuing, so a duplicate name is still queued even though
        // register keeps the first entry.
        register(entry);
    }

    static public void update() {
        if (onLoaded != null && manager.h0()) {
            onLoaded.run();
            // Clearing onLoaded makes the callback run at most once per preload.
            onLoaded = null;
        }
    }
}
