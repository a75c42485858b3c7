/*
 * Each call builds a new m_2 from the internal file, sets linear filtering on it and wraps it in a
 * new h_2. Loads of the same path are therefore never shared.
 */
package assets;

import b3.m_2;

import c3.h_2;

import scene.SceneUtils;

import t2.i_2;

/**
 * Textures loaded straight from their path, for the loading screen, which is built before the
 * asset manager has loaded anything.
 */
public class Textures {

    /** The whole texture at the internal path, linear filtered. */
    public static h_2 load(String path) {
        m_2 texture = new m_2(i_2.files.internal(path));
        SceneUtils.setLinearFilter(texture);
        return new h_2(texture);
    }
}
