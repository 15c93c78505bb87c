/*
 * Wraps a non-null value as a resource handle whose size is reported as 1 and whose recycle does
 * nothing.
 */
package unnamed;

import com.bumptech.glide.util.Preconditions;

/**
 * A {@link ResourceHandle} that wraps an existing in memory resource.
 */
public class ValueWrapper<T> implements ResourceHandle<T> {
    public final T value;

    public ValueWrapper(T value) {
        this.value = Preconditions.checkNotNull(value);
    }

    @SuppressWarnings("unchecked")
    @Override
    public Class<T> getResourceClass() {
        // Uses the value's runtime class, which can be a subclass of T.
        return (Class<T>) value.getClass();
    }

    @Override
    public final T get() {
        return value;
    }

    @Override
    public final int getResourceSize() {
        return 1;
    }

    @Override
    public void recycle() {
        // Do nothing.
    }
}
