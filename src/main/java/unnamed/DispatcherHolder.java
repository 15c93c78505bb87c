/*
 * Owns a TaskQueue built from the version numbers, timestamp and label given at construction, and
 * forwards dispatched runnables to it.
 */
package unnamed;

public class DispatcherHolder extends CloseableNode {
    public TaskQueue dispatcher;
    public final int majorVersion;
    public final int minorVersion;
    public final long timestampMillis;
    public final String label;

    public DispatcherHolder(int majorVersion, int minorVersion, long timestampMillis, String label) {
        this.majorVersion = majorVersion;
        this.minorVersion = minorVersion;
        this.timestampMillis = timestampMillis;
        this.label = label;
        // createDispatcher reads the final fields, so this call has to come after they are
        // assigned.
        dispatcher = createDispatcher();
    }

    @Override
    public void dispatch(ExecutionContext context, Runnable runnable) {
        // The context argument is ignored; the runnable goes to the queue with fixed extra
        // arguments.
        TaskQueue.dispatchWithDefaults(dispatcher, runnable, null, false, 6, null);
    }

    public final void dispatchWithContext(Runnable runnable, Resettable unresettable, boolean reenque) {
        dispatcher.dispatch(runnable, unresettable, reenque);
    }

    /**
     * Each call builds a fresh TaskQueue; the dispatcher field holds only the one made by the
     * constructor.
     */
    public final TaskQueue createDispatcher() {
        return new TaskQueue(majorVersion, minorVersion, timestampMillis, label);
    }

}
