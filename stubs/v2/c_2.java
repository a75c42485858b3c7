// Stand-in for libGDX's BitmapFontLoader (bundled name v2.c_2), of which only the parameters are used.
package v2;

import b3.m_2;

import u2.AssetLoaderParameters;

public class c_2 {
    /** BitmapFontParameter: d = minFilter, e = magFilter */
    public static class a_2 extends AssetLoaderParameters<com.badlogic.gdx.graphics.g2d.a_2> {
        public m_2.b_2 d = m_2.b_2.Nearest, e = m_2.b_2.Nearest;
    }
}
