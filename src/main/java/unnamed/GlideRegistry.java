package unnamed;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Caches a LoadPath per (data, resource, transcode) class triple. get returns null when nothing is
 * cached, while a cached "no path" comes back as sEmptyEntry.
 */
public class GlideRegistry {
    public final CacheMap<ClassKey, LoadPath<?, ?, ?>> mCache;
    public final AtomicReference<ClassKey> mKeyHolder;
    public static final LoadPath<?, ?, ?> sEmptyEntry;

    static {
        List decodePaths = Collections.singletonList(new DecodePath<>(
                Object.class,
                Object.class,
                Object.class,
                Collections.emptyList(),
                new IdentityTranscoder<>(),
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
        this.mCache = new CacheMap<>();
        this.mKeyHolder = new AtomicReference<>();
    }

    public final ClassKey getKey(Class<?> firstType, Class<?> secondType, Class<?> thirdType) {
        // Takes the single spare key so lookups need not allocate. If another thread holds it, a
        // new key is made.
        ClassKey key = this.mKeyHolder.getAndSet(null);
        if (key == null) {
            key = new ClassKey();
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
        ClassKey key = this.getKey(
                dataClass,
                resourceClass,
                transcodeClass);
        LoadPath result;
        synchronized (this.mCache) {
            result = this.mCache.get(key);
        }
        // Hands the key back for reuse only after the lookup is done with it.
        this.mKeyHolder.set(key);
        return result;
    }

    public boolean isEmptyEntry(LoadPath<?, ?, ?> entry) {
        return sEmptyEntry.equals(entry);
    }

    public void put(Class<?> dataClass, Class<?> resourceClass, Class<?> transcodeClass, LoadPath<?, ?, ?> entry) {
        synchronized (this.mCache) {
            // Stored keys must be fresh objects, never the reusable lookup key. A null entry is
            // stored as sEmptyEntry.
            this.mCache.put(
                    new ClassKey(
                            dataClass,
                            resourceClass,
                            transcodeClass),
                    entry == null ? sEmptyEntry : entry);
        }
    }
}
