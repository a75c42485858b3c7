/*
 * Checks that a LruPairMap built on a zzk of 2 keeps only the two newest of four keys, k2 and k3,
 * and that the owner then holds two entries, the first being k0's pair.
 */
package app.cache;

import static org.junit.Assert.assertEquals;

import android.util.Pair;

import com.google.android.gms.ads.nonagon.signalgeneration.zzk;

import java.util.Arrays;

import org.junit.Test;

public class LruPairMapTest {
    @Test
    public void evictedPairsAreHandedToTheOwner() {
        zzk owner = new zzk(2);
        LruPairMap map = new LruPairMap(owner);
        for (int i = 0; i < 4; i++) {
            map.put("k" + i, new Pair<>(i, "v" + i));
        }
        assertEquals(Arrays.asList("k2", "k3"), Arrays.asList(map.keySet().toArray()));
        assertEquals(2, zzk.b(owner).size());
        Pair first = (Pair) zzk.b(owner).get(0);
        assertEquals("k0", first.first);
        assertEquals("v0", first.second);
    }
}
