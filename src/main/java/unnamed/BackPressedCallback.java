/*
 * Base for a back-navigation handler: subclasses implement handleOnBackPressed and may override
 * the start, progress and cancel hooks. It keeps an enabled flag, and each change to that flag
 * runs an optional callback. It also keeps a list of CancelHandle objects, which cancelAll cancels
 * in list order.
 */
package unnamed;

import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class BackPressedCallback {
    /**
     * Copy-on-write, so cancelAll iterates over a snapshot, and a handle that removes itself
     * during cancel does not disturb the loop.
     */
    public final CopyOnWriteArrayList<CancelHandle> cancellables = new CopyOnWriteArrayList<CancelHandle>();
    public boolean enabled;
    public NoArgFunction<UnitResult> enabledChangedCallback;

    public BackPressedCallback(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * The default start and progress hooks only check their argument.
     */
    public void handleOnBackStarted(BackProgressEvent backEvent) {
        Checks.checkParameterNotNull(backEvent, "backEvent");
    }

    public void handleOnBackProgressed(BackProgressEvent backEvent) {
        Checks.checkParameterNotNull(backEvent, "backEvent");
    }

    public abstract void handleOnBackPressed();

    public void handleOnBackCancelled() {
    }

    public final void addCancellable(CancelHandle cancellable) {
        Checks.checkParameterNotNull(cancellable, "cancellable");
        this.cancellables.add(cancellable);
    }

    public final void removeCancellable(CancelHandle cancellable) {
        Checks.checkParameterNotNull(cancellable, "cancellable");
        this.cancellables.remove(cancellable);
    }

    public final void cancelAll() {
        Iterator iterator = this.cancellables.iterator();

        while(iterator.hasNext()) {
            CancelHandle cancellable = (CancelHandle)iterator.next();
            cancellable.cancel();
        }

    }

    public final boolean isEnabled() {
        return this.enabled;
    }

    /**
     * The callback runs on every call, even when the value does not change.
     */
    public final void setEnabled(boolean enabled) {
        this.enabled = enabled;
        if (enabledChangedCallback != null) {
            enabledChangedCallback.invoke();
        }
    }

    public final void setEnabledChangedCallback(NoArgFunction<UnitResult> callback) {
        this.enabledChangedCallback = callback;
    }

    public final NoArgFunction<UnitResult> getEnabledChangedCallback() {
        return this.enabledChangedCallback;
    }
}
