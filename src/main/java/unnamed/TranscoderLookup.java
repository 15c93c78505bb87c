/*
 * Registry of Glide transcoders keyed by source and target class, searched in registration order.
 * When the requested class can already hold the data class, no conversion is needed: the type list
 * holds just that class and the lookup returns Glide's unit transcoder. Otherwise an entry matches
 * if its source accepts the data class and its output fits the requested class, and the first
 * match wins. All methods synchronize on the instance.
 */
package unnamed;

import com.bumptech.glide.load.resource.transcode.ResourceTranscoder;
import com.bumptech.glide.load.resource.transcode.UnitTranscoder;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class TranscoderLookup {
    public final List<TranscoderLookup.TranscoderEntry<?, ?>> transcoders = new ArrayList();

    public synchronized <Z, R> List<Class<R>> findTranscodeTypes(Class<Z> dataClass,
                                                                 Class<R> resourceClass) {
        List<Class<R>> transcodeClasses = new ArrayList<>();
        if (resourceClass.isAssignableFrom(dataClass)) {
            // For example, BitmapDrawable data requested as Drawable yields just [Drawable].
            transcodeClasses.add(resourceClass);
            return transcodeClasses;
        } else {
            Iterator iterator = this.transcoders.iterator();
            while(iterator.hasNext()) {
                TranscoderLookup.TranscoderEntry entry = (TranscoderLookup.TranscoderEntry)iterator.next();
                // Collects the distinct output classes of every matching entry in registration
                // order; with no match the list is empty, whereas findTranscoder throws.
                if (entry.matches(dataClass, resourceClass) && !transcodeClasses.contains(entry.resourceClass)) {
                    transcodeClasses.add(entry.resourceClass);
                }
            }
            return transcodeClasses;
        }
    }

    public synchronized <Z, R> ResourceTranscoder<Z, R> findTranscoder(Class<Z> dataClass,
                                                               Class<R> resourceClass) {
        if (resourceClass.isAssignableFrom(dataClass)) {
            return
                    (ResourceTranscoder<Z, R>) ((ResourceTranscoder)UnitTranscoder.get());
        } else {
            Iterator iterator = this.transcoders.iterator();

            TranscoderLookup.TranscoderEntry entry;
            do {
                if (!iterator.hasNext()) {
                    // Running out of entries without a match ends the search with this exception.
                    throw new IllegalArgumentException("No transcoder registered to transcode from " + dataClass + " to " + resourceClass);
                }

                entry = (TranscoderLookup.TranscoderEntry)iterator.next();
            } while(!entry.matches(dataClass, resourceClass));

            return entry.transcoder;
        }
    }

    public synchronized <Z, R> void register(Class<Z> dataClass, Class<R> resourceClass,
                                             ResourceTranscoder<Z, R> transcoder) {
        this.transcoders.add(new TranscoderLookup.
                TranscoderEntry(dataClass, resourceClass, transcoder));
    }

    public static final class TranscoderEntry<Z, R>  {
        public final Class<Z> sourceClass;
        public final Class<R> resourceClass;
        public final ResourceTranscoder<Z, R> transcoder;

        public TranscoderEntry(Class<Z> sourceClass, Class<R> resourceClass, ResourceTranscoder<Z, R> transcoder) {
            super();
            this.sourceClass = sourceClass;
            this.resourceClass = resourceClass;
            this.transcoder = transcoder;
        }

        public boolean matches(Class<?> dataClass, Class<?> resourceClass) {
            // The source side accepts subclasses of the registered source, and the output side
            // accepts a registered output that is a subtype of the request; for example, an entry
            // from Bitmap to BitmapDrawable matches a request for Drawable.
            return this.sourceClass.isAssignableFrom(dataClass) && resourceClass.isAssignableFrom(this.resourceClass);
        }
    }
}
