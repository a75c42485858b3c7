// Stand-in for libGDX's AssetManager (bundled name u2.e_2): queues assets, loads a few on each update(), reports progress and hands them out by name.
package u2;

import b3.m_2;

import c3.TextureAtlas;

import com.badlogic.gdx.graphics.g2d.d_2;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.GdxRuntimeException;
import com.badlogic.gdx.utils.ObjectMap;

import a3.a_2;

import t2.i_2;

public class e_2 {
    private static final int PER_UPDATE = 4;
    private final ObjectMap<String, Object> assets = new ObjectMap<>();
    private final Array<Queued> queue = new Array<>();
    /** Assets loaded since the queue was last empty. */
    private int done;

    private static class Queued {
        String fileName;
        Class<?> type;
        AssetLoaderParameters<?> parameter;
    }

    public <T> void load(String fileName, Class<T> type, AssetLoaderParameters<T> parameter) {
        // An asset already loaded or queued is skipped with no type check or reference count,
        // unlike libGDX, which counts each load and throws on a type mismatch.
        if (assets.containsKey(fileName)) return;
        for (Queued queued : queue)
            if (queued.fileName.equals(fileName)) return;
        if (queue.isEmpty()) done = 0;
        Queued queued = new Queued();
        queued.fileName = fileName;
        queued.type = type;
        queued.parameter = parameter;
        queue.add(queued);
    }

    public <T> void load(String fileName, Class<T> type) {
        load(fileName, type, null);
    }

    public <T> void a0(String fileName, Class<T> type, AssetLoaderParameters<T> parameter) {
        load(fileName, type, parameter);
    }

    public <T> void Z(String fileName, Class<T> type) {
        load(fileName, type);
    }

    /** Loads the next few queued assets; true once the queue is empty. */
    public boolean update() {
        // Loads up to four whole assets on the calling thread, unlike libGDX, which loads in the
        // background over as many updates as needed.
        for (int i = 0; i < PER_UPDATE && !queue.isEmpty(); i++) {
            Queued queued = queue.first();
            assets.put(queued.fileName, read(queued.fileName, queued.type, queued.parameter));
            queue.removeIndex(0);
            done++;
        }
        return queue.isEmpty();
    }

    public boolean h0() {
        return update();
    }

    public void finishLoading() {
        while (!update()) ;
    }

    public float getProgress() {
        return queue.isEmpty() ? 1 : done / (float) (done + queue.size);
    }

    public boolean isLoaded(String fileName) {
        return assets.containsKey(fileName);
    }

    public <T> T get(String fileName, Class<T> type) {
        Object asset = assets.get(fileName);
        if (!type.isInstance(asset)) throw new GdxRuntimeException("Asset not loaded: " + fileName);
        return type.cast(asset);
    }

    public <T> T t(String fileName, Class<T> type) {
        return get(fileName, type);
    }

    /** Forgets every loaded and queued asset. */
    public void clear() {
        // Only forgets the assets, unlike libGDX, which disposes each loaded asset that is
        // Disposable.
        assets.clear();
        queue.clear();
    }

    public void k() {
        clear();
    }

    private Object read(String fileName, Class<?> type, AssetLoaderParameters<?> parameter) {
        a_2 file = i_2.files.internal(fileName);
        if (type == m_2.class) return new m_2(file);
        if (type == TextureAtlas.class) return new TextureAtlas(file);
        if (type == com.badlogic.gdx.graphics.g2d.a_2.class) return new com.badlogic.gdx.graphics.g2d.a_2(file);
        if (type == x2.a_2.class) return new x2.a_2(file);
        if (type == x2.b_2.class) return new x2.b_2(file);
        if (type == d_2.class) {
            String atlasFile = parameter == null ? null : ((v2.i_2.a_2) parameter).b;
            if (atlasFile != null && !isLoaded(atlasFile)) assets.put(atlasFile, new TextureAtlas(i_2.files.internal(atlasFile)));
            d_2 effect = new d_2();
            effect.load(file, atlasFile == null ? null : get(atlasFile, TextureAtlas.class));
            return effect;
        }
        throw new GdxRuntimeException("No loader for type: " + type.getSimpleName());
    }
}
