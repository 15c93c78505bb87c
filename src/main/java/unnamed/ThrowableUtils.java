package unnamed;

import kotlin.jvm.internal.Intrinsics;

public class ThrowableUtils {
    /**
     * Adds the specified [exception] to the list of exceptions that were
     * suppressed to deliver [e].
     *
     * Does nothing if exception is e.
     */
    public static void addSuppressed(Throwable e, Throwable exception) {
        Intrinsics.checkNotNullParameter(e, "<this>");
        Intrinsics.checkNotNullParameter(exception, "exception");
        // A throwable cannot suppress itself, so the identical instance is skipped.
        if (e != exception)
            kotlin.ExceptionsKt.addSuppressed(e, exception);
    }

}
