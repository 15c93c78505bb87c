package unnamed;

public class ThrowableUtils {
    /**
     * Adds the specified [exception] to the list of exceptions that were
     * suppressed to deliver [e].
     *
     * Does nothing if exception is e.
     */
    public static void addSuppressed(Throwable e, Throwable exception) {
        Checks.checkNotNullParameter(e, "<this>");
        Checks.checkNotNullParameter(exception, "exception");
        // A throwable cannot suppress itself, so the identical instance is skipped.
        if (e != exception)
            ThrowableHandlers.INSTANCE.addSuppressed(e, exception);
    }

}
