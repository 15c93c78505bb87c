/*
 * Exposes Kotlin's coroutine-suspended marker object to Java callers.
 */
package unnamed;

import kotlin.coroutines.intrinsics.IntrinsicsKt;

public class CoroutineUtils {
    public static Object getCoroutineSuspended() {
        return IntrinsicsKt.getCOROUTINE_SUSPENDED();
    }
}
