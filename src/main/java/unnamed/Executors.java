/*
 * Provides two shared Executors: one hands each task to the main thread through GeneralUtils, and
 * the other runs it immediately on the calling thread.
 */
package unnamed;

import java.util.concurrent.Executor;

public final class Executors {
    public static final Executor mainExecutor = new Executor() {
        @Override
        public void execute(Runnable command) {
            GeneralUtils.postToMainThread(command);
        }
    };

    public static final Executor directExecutor = new Executor() {
        @Override
        public void execute(Runnable command) {
            // Runs synchronously, so any exception reaches the caller of execute.
            command.run();
        }
    };

    public static Executor getMainExecutor() {
        return mainExecutor;
    }

    public static Executor getDirectExecutor() {
        return directExecutor;
    }
}
