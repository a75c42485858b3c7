// Stand-in for libGDX's ParticleEffectLoader (bundled name v2.i_2), of which only the parameters are used.
package v2;

import com.badlogic.gdx.graphics.g2d.d_2;

import u2.AssetLoaderParameters;

public class i_2 {
    /** ParticleEffectParameter: b = atlasFile, the atlas holding the images */
    public static class a_2 extends AssetLoaderParameters<d_2> {
        public String b;
    }
}
