/*
 * Keeps the app-wide night mode, the app locales and a weak registry of live delegates, and
 * declares the per-screen hooks each delegate implements. Delegates join the registry through
 * addDelegate and leave through removeDelegate, and setDefaultNightMode pushes a mode change to
 * every live one through applyLocalesToAll. Locales are read from the platform LocaleManager on
 * API 33 and above, and from the in-memory sRequestedLocales below that. syncStoredLocales
 * reconciles those values with LocaleStorage, but only when the autoStoreLocales metadata flag is
 * set. On API 33 and above that work runs once, on sDefaultExecutor.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.app.LocaleManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.LocaleList;
import android.util.Log;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.window.OnBackInvokedDispatcher;

import androidx.appcompat.widget.Toolbar;

import java.lang.ref.WeakReference;
import java.util.ArrayDeque;
import java.util.Iterator;
import java.util.Queue;
import java.util.concurrent.Executor;

public abstract class AppLocalesDelegate {

    public abstract boolean applyDayNight();

    public abstract void applyConfiguration(Configuration config);

    public abstract void onViewAttached(View view);

    public abstract void onCreate(Bundle savedInstanceState);

    public abstract void onPostCreate(Bundle savedInstanceState);

    public abstract void onPostResume();

    public abstract void onSaveInstanceState(Bundle outState);

    public abstract void start();

    public abstract void stop();

    public abstract void onDestroyAll();

    public abstract void invalidate();

    public abstract void invalidateMenu();

    public abstract BaseLauncherView getThemeResolver();

    public void setThemeResId(int resId) {
    }

    public int getDefaultNightMode() {
        return -100;
    }

    public static class ThreadPerTaskExecutor implements Executor {
        @Override
        public void execute(Runnable command) {
            // Each submitted task gets its own new thread, so tasks given straight to this
            // executor may run at the same time.
            new Thread(command).start();
        }
    }

    // Runs submitted tasks one at a time, in submission order.
    public static class SerialExecutor implements Executor {
        /**
         * The task currently handed to the wrapped executor, or null when idle; read and written
         * only while holding lock.
         */
        public Runnable active;
        public final Object lock = new Object();
        public final Queue<Runnable> tasks = new ArrayDeque<>();
        public final Executor executor;

        public SerialExecutor(Executor executor) {
            this.executor = executor;
        }

        @Override
        public void execute(Runnable r) {
            synchronized (lock) {
                // Each task is wrapped so that, when it finishes or throws, runTask pulls the next
                // one from the queue.
                tasks.add(() -> runTask(r));
                // Starts draining only when idle; if a task is active, the new one waits its turn
                // in tasks.
                if (active == null) {
                    scheduleNext();
                }
            }
        }

        public final void runTask(Runnable r) {
            try {
                r.run();
            } finally {
                // In a finally block so a throwing task still releases the queue and does not
                // stall every later task.
                scheduleNext();
            }
        }

        public void scheduleNext() {
            synchronized (lock) {
                // Clears active when the queue is empty, which lets the next execute call start
                // draining again.
                if ((active = tasks.poll()) != null) {
                    executor.execute(active);
                }
            }
        }
    }

    public static class LocaleListParser {
        public static LocaleList parseLanguageTags(String tags) {
            return LocaleList.forLanguageTags(tags);
        }
    }

    public static class LocaleManagerHelper {
        public static void setApplicationLocales(Object localeManager, LocaleList locales) {
            ((LocaleManager) localeManager).setApplicationLocales(locales);
        }

        public static LocaleList getApplicationLocales(Object localeManager) {
            return ((LocaleManager) localeManager).getApplicationLocales();
        }
    }

    /**
     * Both factories build the same implementation; only the host object passed in differs.
     */
    public static AppLocalesDelegate createForDialog(Dialog dialog, Coordinator callback) {
        return new AppLocalesDelegateImpl(dialog, callback);
    }

    public static AppLocalesDelegate createForActivity(Activity activity, Coordinator callback) {
        return new AppLocalesDelegateImpl(activity, callback);
    }

    /**
     * Runs the legacy hook and returns the base context unchanged.
     */
    public Context attachBaseContext(Context base) {
        attachBaseContextLegacy(base);
        return base;
    }

    public void setBackInvokedDispatcher(OnBackInvokedDispatcher dispatcher) {
    }

    public Context getWindowContext() {
        return null;
    }

    public abstract <T extends View> T findViewById(int viewId);

    public abstract void setContentView(View v, ViewGroup.LayoutParams lp);

    public abstract void addContentView(View v, ViewGroup.LayoutParams lp);

    public abstract void setToolbar(Toolbar toolbar);

    public abstract void setLocalNightModeLevel(int level);

    public abstract boolean requestWindowFeature(int featureId);

    public abstract void setTitle(CharSequence title);

    public abstract MenuInflater getMenuInflater();

    /**
     * Cache of the locales last read from or written to LocaleStorage; used only below API 33,
     * under sStoredLocalesLock.
     */
    public static LocaleListHolder sStoredLocales = null;

    /**
     * Runs every submitted task in order on fresh threads; syncStoredLocales uses it for the API
     * 33 sync.
     */
    public static SerialExecutor sDefaultExecutor = new SerialExecutor(new ThreadPerTaskExecutor());
    public static Boolean sAutoStoreLocales = null;
    /**
     * Locales requested for the app below API 33; getAppLocales returns this value there, and
     * syncStoredLocales persists it.
     */
    public static LocaleListHolder sRequestedLocales = null;
    public static final ObjectSet<WeakReference<AppLocalesDelegate>> sActiveDelegates = new ObjectSet<>();
    public static final Object sActiveDelegatesLock = new Object();
    public static final Object sStoredLocalesLock = new Object();
    public static boolean sServiceChecked = false;
    public static int sDefaultNightMode = -100;

    public static void setDefaultNightMode(int mode) {
        // Only -1 through 3 are accepted; any other value is logged and ignored without changing
        // state.
        switch (mode) {
            case -1:
            case 0:
            case 1:
            case 2:
            case 3:
                // Setting the current mode again is a no-op, so delegates are reapplied only on a
                // real change.
                if (sDefaultNightMode != mode) {
                    sDefaultNightMode = mode;
                    applyLocalesToAll();
                    return;
                }
                return;
            default:
                Log.d("AppCompatDelegate", "setDefaultNightMode() called with an unknown mode");
                return;
        }
    }

    public static void applyLocalesToAll() {
        synchronized (sActiveDelegatesLock) {
            // Cleared weak references are skipped here; they are purged later by removeFromActive.
            for (WeakReference<AppLocalesDelegate> delegate : sActiveDelegates) {
                AppLocalesDelegate appLocalesDelegate = delegate.get();
                if (appLocalesDelegate != null) {
                    appLocalesDelegate.applyDayNight();
                }
            }
        }
    }

    public static Object getLocaleManagerService() {
        Context context = null;
        synchronized (sActiveDelegatesLock) {
            for (WeakReference<AppLocalesDelegate> delegates : sActiveDelegates) {
                AppLocalesDelegate currentDelegate = delegates.get();
                // The first live delegate that returns a non-null window context supplies the
                // service; null comes back when none does.
                if (currentDelegate != null && (context = currentDelegate.getWindowContext()) != null) {
                    return context.getSystemService("locale");
                }
            }
        }
        return null;
    }

    public static void syncLocaleServiceOnce(Context context) {
        syncLocaleService(context);
        sServiceChecked = true;
    }

    public static void syncLocaleService(Context context) {
        if (Build.VERSION.SDK_INT >= 33) {
            ComponentName componentName = new ComponentName(context, "\u30fd");
            // A component that is not yet enabled marks the one-time migration as still pending;
            // enabling it at the end stops later runs from repeating the work.
            if (context.getPackageManager().getComponentEnabledSetting(componentName) != 1) {
                // Stored locales are copied into the LocaleManager only when the platform has
                // none, so a platform setting is never overwritten.
                if (getAppLocales().isEmpty()) {
                    String localeString = LocaleStorage.readLocales(context);
                    Object localeManager = context.getSystemService("locale");
                    if (localeManager != null) {
                        LocaleManagerHelper.setApplicationLocales(localeManager, LocaleListParser.parseLanguageTags(localeString));
                    }
                }
                // State 1 is enabled and flag 1 is don't-kill-app, so the process keeps running
                // after the change.
                context.getPackageManager().setComponentEnabledSetting(componentName, 1, 1);
            }
        }
    }

    public static LocaleListHolder getSavedLocales() {
        return sRequestedLocales;
    }

    public static LocaleListHolder getAppLocales() {
        if (Build.VERSION.SDK_INT >= 33) {
            Object obj = getLocaleManagerService();
            if (obj != null) {
                // Below API 33 this branch is skipped and the saved request is used instead; both
                // paths fall back to an empty list.
                return LocaleListHolder.wrap(LocaleManagerHelper.getApplicationLocales(obj));
            }
        } else {
            LocaleListHolder localesToReturn = getSavedLocales();
            if (localesToReturn != null) {
                return localesToReturn;
            }
        }
        return LocaleListHolder.empty();
    }

    public static void addDelegate(AppLocalesDelegate delegate) {
        synchronized (sActiveDelegatesLock) {
            // Removing first prevents duplicates for one delegate and also purges cleared
            // references on each add.
            removeFromActive(delegate);
            sActiveDelegates.add(new WeakReference<>(delegate));
        }
    }

    public static void removeDelegate(AppLocalesDelegate toRemove) {
        synchronized (sActiveDelegatesLock) {
            removeFromActive(toRemove);
        }
    }

    // Drops the given delegate and any cleared references.
    public static void removeFromActive(AppLocalesDelegate toRemove) {
        synchronized (sActiveDelegatesLock) {
            Iterator<WeakReference<AppLocalesDelegate>> i = sActiveDelegates.iterator();
            while (i.hasNext()) {
                AppLocalesDelegate delegate = i.next().get();
                // A null referent means the delegate was collected, so its stale reference is
                // dropped as well.
                if (delegate == toRemove || delegate == null) {
                    i.remove();
                }
            }
        }
    }

    public static int getNightMode() {
        return sDefaultNightMode;
    }

    public static boolean isAutoStoreEnabled(Context context) {
        // The metadata flag is read once and cached; a missing service caches false.
        if (sAutoStoreLocales == null) {
            try {
                Bundle metadata = LocalesMetadataService.getServiceInfo(context).metaData;
                if (metadata != null) {
                    sAutoStoreLocales = Boolean.valueOf(metadata.getBoolean("autoStoreLocales"));
                }
            } catch (PackageManager.NameNotFoundException e) {
                Log.d("AppCompatDelegate", "Checking for metadata for AppLocalesMetadataHolderService : Service not found");
                sAutoStoreLocales = Boolean.FALSE;
            }
        }
        return sAutoStoreLocales.booleanValue();
    }

    public static void syncStoredLocales(Context context) {
        if (!isAutoStoreEnabled(context)) {
            return;
        }
        if (Build.VERSION.SDK_INT >= 33) {
            if (!sServiceChecked) {
                // On API 33 and above the sync is queued on the serial executor, and
                // sServiceChecked stops later queuing once a run has finished.
                sDefaultExecutor.execute(() -> syncLocaleServiceOnce(context));
            }
        } else {
            synchronized (sStoredLocalesLock) {
                // Nothing requested yet: LocaleStorage is read at most once, and a non-empty
                // stored list is adopted as the request.
                if (sRequestedLocales == null) {
                    if (sStoredLocales == null) {
                        sStoredLocales = LocaleListHolder.forLanguageTags(LocaleStorage.readLocales(context));
                    }
                    if (sStoredLocales.isEmpty()) {
                        return;
                    } else {
                        sRequestedLocales = sStoredLocales;
                    }
                } else if (!sRequestedLocales.equals(sStoredLocales)) {
                    LocaleListHolder requestedLocales = sRequestedLocales;
                    sStoredLocales = requestedLocales;
                    LocaleStorage.persistLocales(context, requestedLocales.toLanguageTags());
                }
            }
        }
    }

    @Deprecated
    public void attachBaseContextLegacy(Context base) {
    }
}
