/*
 * Caches load paths under their data, resource and transcode classes, and uses a shared
 * placeholder to stand for a cached "no path" result. Lookups borrow one MultiClassKey through an
 * atomic holder so that get does not allocate a key on each call. Put always stores a newly built
 * key, so a key held in the map is never refilled by a later lookup. Every map access locks the
 * map itself.
 */
package unnamed;

import androidx.collection.ArrayMap;
import com.bumptech.glide.load.engine.DecodePath;
import com.bumptech.glide.load.engine.LoadPath;
import com.bumptech.glide.load.resource.transcode.UnitTranscoder;
import com.bumptech.glide.util.MultiClassKey;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

public class GlideRegistry {
    public final ArrayMap<MultiClassKey, LoadPath<?, ?, ?>> mCache;
    public final AtomicReference<MultiClassKey> mKeyHolder;
    /**
     * Built once in the static block from Object classes and a UnitTranscoder. Put stores it in
     * place of null, so a path cached as absent can be told apart from a key never cached, which
     * makes get return null.
     */
    public static final LoadPath<?, ?, ?> sEmptyEntry;

    static {
        List decodePaths = Collections.singletonList(new DecodePath<>(
                Object.class,
                Object.class,
                Object.class,
                Collections.emptyList(),
                new UnitTranscoder<>(),
                null));
        sEmptyEntry =
                new LoadPath<>(
                        Object.class,
                        Object.class,
                        Object.class,
                        decodePaths,
                        null);
    }

    public GlideRegistry() {
        this.mCache = new ArrayMap<>();
        this.mKeyHolder = new AtomicReference<>();
    }

    public final MultiClassKey getKey(Class<?> firstType, Class<?> secondType, Class<?> thirdType) {
        // Takes the pooled key and leaves the holder empty, so a concurrent caller finds null and
        // builds its own key instead of sharing one that is being filled.
        MultiClassKey key = this.mKeyHolder.getAndSet(null);
        if (key == null) {
            key = new MultiClassKey();
        }
        key.set(
                firstType,
                secondType,
                thirdType);
        return key;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public <Data, TResource, Transcode>
    LoadPath<Data, TResource, Transcode> get(Class<Data> dataClass, Class<TResource> resourceClass, Class<Transcode> transcodeClass) {
        MultiClassKey key = this.getKey(
                dataClass,
                resourceClass,
                transcodeClass);
        LoadPath result;
        synchronized (this.mCache) {
            result = this.mCache.get(key);
        }
        // The key goes back into the holder only after the locked lookup has finished with it.
        this.mKeyHolder.set(key);
        return result;
    }

    public boolean isEmptyEntry(LoadPath<?, ?, ?> entry) {
        return sEmptyEntry.equals(entry);
    }

    public void put(Class<?> dataClass, Class<?> resourceClass, Class<?> transcodeClass, LoadPath<?, ?, ?> entry) {
        synchronized (this.mCache) {
            this.mCache.put(
                    new MultiClassKey(
                            dataClass,
                            resourceClass,
                            transcodeClass),
                    entry == null ? sEmptyEntry : entry);
        }
    }
}
