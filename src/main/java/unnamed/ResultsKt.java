/*
 * Helpers for Kotlin Result values: createFailure wraps a throwable in Result.Failure, and
 * throwOnFailure rethrows the stored exception, leaving success values alone.
 */
package unnamed;

import kotlin.Result;

import kotlin.jvm.internal.Intrinsics;

public final class ResultsKt {
    public static final void throwOnFailure(Object $this$throwOnFailure) {
        if ($this$throwOnFailure instanceof Result.Failure) {
            throw sneakyThrow(((Result.Failure)$this$throwOnFailure).exception);
        }
    }

    public static final Object createFailure(Throwable e) {
        Intrinsics.checkNotNullParameter(e, "exception");
        return new Result.Failure(e);
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The erased cast lets checked exceptions escape; the method never returns, and its return
        // type only lets callers write throw.
        throw (T) thrown;
    }
}
