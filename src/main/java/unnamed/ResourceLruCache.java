/*
 * LRU cache of resource handles, sized by each handle's reported resource size. It passes evicted
 * non-null handles to an optional removal listener and shrinks itself when the system sends
 * memory-trim callbacks.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.ComponentCallbacks2;

public class ResourceLruCache extends LruCacheBase<CacheKey, ResourceHandle<?>> implements ResourceCache  {

    public ResourceCache.RemovalListener listener;

    public ResourceLruCache(long size) {
        super(size);
    }

    @SuppressLint("InlinedApi")
    @Override
    public void trimMemory(int level) {
        // Background and stronger trim levels empty the cache. UI-hidden levels and
        // running-critical halve the current size, so 1000 trims to 500. Lower levels leave it
        // untouched.
        if (level >= ComponentCallbacks2.TRIM_MEMORY_BACKGROUND) {
            clearAll();
        } else if (level >= ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN || level == ComponentCallbacks2.TRIM_MEMORY_RUNNING_CRITICAL) {
            trimTo(getCurrentSize() / 2);
        }
    }

    @Override
    public int sizeOf(ResourceHandle<?> resource) {
        // A null handle falls back to the base class's size.
        return resource == null ? super.sizeOf((ResourceHandle<?>) null) : resource.getResourceSize();
    }

    @Override
    public void onItemEvicted(CacheKey key, ResourceHandle<?> item) {
        if ((listener != null) && (item != null)) {
            listener.onResourceRemoved(item);
        }
    }

    @Override
    public void setListener(ResourceCache.RemovalListener listener) {
        this.listener = listener;
    }
}
