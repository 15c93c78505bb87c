/*
 * Keeps an ordered list pairing data classes with Glide Encoders: register appends a pair, and
 * findHandler returns the encoder of the oldest pair whose class is the requested class or a
 * supertype of it, or null when none matches.
 */
package unnamed;

import com.bumptech.glide.load.Encoder;

import java.util.ArrayList;
import java.util.List;

public class HandlerRegistry {
    public final List<Entry<?>> entries = new ArrayList<>();

    public synchronized <Z> Encoder<Z> findHandler(Class<Z> dataClass) {
        int size = entries.size();
        for (int i=0; i<size; i++) {
            Entry<?> entry = entries.get(i);
            // Registration order decides ties: an entry for Object registered first hides every
            // later one.
            if (entry.matches(dataClass)) {
                return (Encoder<Z>) entry.handler;
            }
        }

        return null;
    }

    public synchronized <Z> void register(Class<Z> dataClass, Encoder<Z> encoder) {
        entries.add(new Entry<Z>(dataClass, encoder));
    }

    public static final class Entry<T> {
        public final Class<T> dataClass;
        public final Encoder<T> handler;

        public Entry(Class<T> dataClass, Encoder<T> handler) {
            this.dataClass = dataClass;
            this.handler = handler;
        }

        public boolean matches(Class<?> dataClass) {
            return this.dataClass.isAssignableFrom(dataClass);
        }
    }
}
