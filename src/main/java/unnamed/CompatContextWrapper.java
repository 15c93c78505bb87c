package unnamed;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.AssetManager;
import android.content.res.Resources;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Wraps a context so that it uses replacement Resources and a matching theme. At most one live
 * wrapper is kept per base context, held through weak references.
 */
public class CompatContextWrapper extends ContextWrapper {
    public static final Object cacheLock = new Object();
    public static ArrayList<WeakReference<CompatContextWrapper>> contextCache;
    public final Resources wrappedResources;
    public final Resources.Theme wrappedTheme;

    public static Context wrap(Context context) {
        if (shouldWrap(context)) {
            // Pruning, lookup and creation all happen under one lock, so two threads cannot create
            // two wrappers for the same base context.
            synchronized (cacheLock) {
                if (contextCache != null) {
                    // Clear out any context references which have been cleared.
                    for (int i = contextCache.size() - 1; i >= 0; i--) {
                        WeakReference<CompatContextWrapper> ref = contextCache.get(i);
                        if ((ref == null) || ref.get() == null) {
                            // If the WeakReference, or it's target is null, remove
                            contextCache.remove(i);
                        }
                    }
                    // Now lets check reverse, to see that we don't already have a context
                    // wrapped for the given base context
                    for (int i = contextCache.size() - 1; i >= 0; i--) {
                        WeakReference<CompatContextWrapper> ref = contextCache.get(i);
                        CompatContextWrapper wrapper = ref != null ? ref.get() : null;
                        if ((wrapper != null) && wrapper.getBaseContext() == context) {
                            // We've found a matching context, return it
                            return wrapper;
                        }
                    }
                } else {
                    contextCache = new ArrayList<>();
                }
                // If we reach here then we don't already have a wrapper context, so create one
                CompatContextWrapper wrapper = new CompatContextWrapper(context);
                contextCache.add(new WeakReference<>(wrapper));
                return wrapper;
            }
        } else {
            return context;
        }
    }

    /**
     * The context is not wrapped again if it is already a wrapper or already uses replacement
     * resources. It is not wrapped at all when VersionedResources is unsupported.
     */
    public static boolean shouldWrap(Context context) {
        if ((context instanceof CompatContextWrapper)
                || (context.getResources() instanceof LegacyResources)
                || (context.getResources() instanceof VersionedResources)
                || !(VersionedResources.isSupported())) {
            // If the context is already wrapped, we do not apply again
            return false;
        }
        return true;
    }

    public CompatContextWrapper(Context context) {
        super(context);
        // Through wrap this branch is always taken. The LegacyResources branch is reached only
        // when the constructor is called directly.
        if (VersionedResources.isSupported()) {
            wrappedResources = new VersionedResources(this, context.getResources());
            wrappedTheme = wrappedResources.newTheme();
            // The new theme copies the base theme so that styles already applied carry over.
            wrappedTheme.setTo(context.getTheme());
        } else {
            wrappedResources = new LegacyResources(this, context.getResources());
            wrappedTheme = null;
        }
    }

    @Override
    public AssetManager getAssets() {
        return wrappedResources.getAssets();
    }

    @Override
    public Resources getResources() {
        return wrappedResources;
    }

    @Override
    public Resources.Theme getTheme() {
        return wrappedTheme == null ? super.getTheme() : wrappedTheme;
    }

    /**
     * Without a wrapped theme, the theme from the base context is used unchanged.
     */
    @Override
    public void setTheme(int redId) {
        if (wrappedTheme == null) {
            super.setTheme(redId);
        } else {
            wrappedTheme.applyStyle(redId, true);
        }
    }
}
