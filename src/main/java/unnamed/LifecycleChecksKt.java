/*
 * Holds lifecycle helpers for OwnerLifecycleCallbacks, one for each of create, start, resume,
 * pause and stop. Each one only checks that the owner is non-null through Kotlin Intrinsics. The
 * receiver is not checked, and no callback on it is called.
 */
package unnamed;

import androidx.lifecycle.LifecycleOwner;

import kotlin.jvm.internal.Intrinsics;

public final class LifecycleChecksKt {
    public static final void requireOwnerForCreate(OwnerLifecycleCallbacks $this$requireOwnerForCreate, LifecycleOwner owner) {
        Intrinsics.checkNotNullParameter(owner, "owner");
    }

    public static final void requireOwnerForStart(OwnerLifecycleCallbacks $this$requireOwnerForStart, LifecycleOwner owner) {
        Intrinsics.checkNotNullParameter(owner, "owner");
    }

    public static final void requireOwnerForResume(OwnerLifecycleCallbacks $this$requireOwnerForResume, LifecycleOwner owner) {
        Intrinsics.checkNotNullParameter(owner, "owner");
    }

    public static final void requireOwnerForPause(OwnerLifecycleCallbacks $this$requireOwnerForPause, LifecycleOwner owner) {
        Intrinsics.checkNotNullParameter(owner, "owner");
    }

    public static final void requireOwnerForStop(OwnerLifecycleCallbacks $this$requireOwnerForStop, LifecycleOwner owner) {
        Intrinsics.checkNotNullParameter(owner, "owner");
    }
}
