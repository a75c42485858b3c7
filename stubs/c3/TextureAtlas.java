// Stand-in for libGDX's TextureAtlas: parses the texture-packer .atlas file (with the jar's pure TextureAtlasData) and finds its regions by name.
package c3;

import b3.m_2;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ObjectMap;
import com.badlogic.gdx.utils.ObjectSet;

import com.badlogic.gdx.graphics.g2d.TextureAtlas.TextureAtlasData;

public class TextureAtlas {
    private final ObjectSet<m_2> textures = new ObjectSet<>();
    private final Array<AtlasRegion> regions = new Array<>();

    public TextureAtlas(FileHandle packFile) {
        TextureAtlasData data = new TextureAtlasData(packFile, packFile.parent(), false);
        ObjectMap<TextureAtlasData.Page, m_2> pageTextures = new ObjectMap<>();
        for (TextureAtlasData.Page page : data.getPages()) {
            // Page filters are not applied, so textures stay Nearest; libGDX's atlas sets each
            // page's filters.
            m_2 texture = new m_2(page.textureFile);
            textures.add(texture);
            pageTextures.put(page, texture);
        }
        for (TextureAtlasData.Region r : data.getRegions()) {
            // Offsets, original size and the rotate flag are dropped, unlike libGDX's AtlasRegion.
            AtlasRegion region = new AtlasRegion(pageTextures.get(r.page), r.left, r.top, r.rotate ? r.height : r.width, r.rotate ? r.width : r.height);
            region.name = r.name;
            region.index = r.index;
            regions.add(region);
        }
    }

    /** The first region with this name, or null. */
    public AtlasRegion findRegion(String name) {
        for (AtlasRegion region : regions)
            if (region.name.equals(name)) return region;
        return null;
    }

    public AtlasRegion j(String name) {
        return findRegion(name);
    }

    public Array<AtlasRegion> getRegions() {
        return regions;
    }

    public ObjectSet<m_2> getTextures() {
        return textures;
    }

    public ObjectSet<m_2> k() {
        return getTextures();
    }

    public static class AtlasRegion extends h_2 {
        public String name;
        public int index;

        public AtlasRegion(m_2 texture, int x, int y, int width, int height) {
            super(texture, x, y, width, height);
        }
    }
}
