/*
 * Eviction checks run while holding the owner's lock. The no-argument LinkedHashMap constructor
 * keeps insertion order, so the eldest entry is the oldest insertion still present.
 */
package app.cache;

import android.util.Pair;

import com.google.android.gms.ads.nonagon.signalgeneration.zzk;

import java.util.LinkedHashMap;
import java.util.Map;

/** Size-bounded map that hands each evicted key and second value half to its owner. */
public final class LruPairMap extends LinkedHashMap {

    public final zzk owner;

    public LruPairMap(zzk owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final boolean removeEldestEntry(Map.Entry entry) {
        synchronized (owner) {
            int i = size();
            // While size is at most zzk.a(owner), nothing is evicted or recorded.
            if (i <= zzk.a(owner)) {
                return false;
            }
            // Values must be Pairs and keys Strings; anything else throws ClassCastException here.
            final Pair eldest = (Pair) entry.getValue();
            zzk.b(owner).add(new Pair((String) entry.getKey(), (String) eldest.second));
            return size() > zzk.a(owner);
        }
    }
}
