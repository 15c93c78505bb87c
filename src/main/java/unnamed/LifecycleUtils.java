/*
 * Returns the extras of an owner that implements androidx.lifecycle.u2cb, and the empty extras
 * singleton for any other owner; a null owner fails the not-null check.
 */
package unnamed;

public final class LifecycleUtils {

    public static final Extras getState(StoreOwner observer) {
        Intrinsics.checkNotNullParameter(observer, "owner");
        if(observer instanceof androidx.lifecycle.u2cb) {
            return ((androidx.lifecycle.u2cb) observer).super_();
        }
        return Extras.Empty.INSTANCE;
    }
}
