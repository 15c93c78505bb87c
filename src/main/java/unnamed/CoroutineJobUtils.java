package unnamed;

import java.util.concurrent.CancellationException;

public final class CoroutineJobUtils {
    /**
     * Does nothing when the context holds no TaskHandle.
     */
    public static final void cancelJob(CoroutineContext context, CancellationException cause) {
        TaskHandle job = context.get(TaskHandle.KEY);
        if (job != null) {
            job.cancelTask(cause);
        }
    }

    // Bit 0 of mask means the cause was left out by the caller.
    public static void cancelJobDefault(CoroutineContext context, CancellationException cause, int mask, Object unused) {
        // Other mask bits and the last argument are ignored.
        if ((mask & 1) != 0) {
            cause = null;
        }

        JobUtils.cancel(context, cause);
    }
}
