/*
 * Holds a one-shot resumed flag: makeResumed atomically moves _resumed from 0 to 1, so across
 * threads only the first caller gets true.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

public final class ResumeGuard extends CompletionState {
    public static final AtomicIntegerFieldUpdater RESUMED_UPDATER = AtomicIntegerFieldUpdater.newUpdater(ResumeGuard.class, "_resumed");
    private volatile int _resumed;

    /**
     * Marks this as resumed; returns false if it already was.
     */
    public final boolean makeResumed() {
        return RESUMED_UPDATER.compareAndSet(this, 0, 1);
    }

    protected ResumeGuard() {
        super(null, false);
    }
}
