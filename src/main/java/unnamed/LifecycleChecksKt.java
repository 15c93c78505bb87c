package unnamed;

/**
 * Each hook only rejects a null owner. The receiver argument is never read, and nothing else
 * happens.
 */
public final class LifecycleChecksKt {
    public static final void requireOwnerForCreate(OwnerLifecycleCallbacks $this$requireOwnerForCreate, LifecycleHolder owner) {
        Checks.checkNotNullParameter(owner, "owner");
    }

    public static final void requireOwnerForStart(OwnerLifecycleCallbacks $this$requireOwnerForStart, LifecycleHolder owner) {
        Checks.checkNotNullParameter(owner, "owner");
    }

    public static final void requireOwnerForResume(OwnerLifecycleCallbacks $this$requireOwnerForResume, LifecycleHolder owner) {
        Checks.checkNotNullParameter(owner, "owner");
    }

    public static final void requireOwnerForPause(OwnerLifecycleCallbacks $this$requireOwnerForPause, LifecycleHolder owner) {
        Checks.checkNotNullParameter(owner, "owner");
    }

    public static final void requireOwnerForStop(OwnerLifecycleCallbacks $this$requireOwnerForStop, LifecycleHolder owner) {
        Checks.checkNotNullParameter(owner, "owner");
    }
}
