/*
 * Singleton dispatcher that sends every runnable to the shared scheduler's blocking context and
 * ignores the context it is passed.
 */
package unnamed;

public final class PostingExecutor extends TaskDispatcher {

    public static final PostingExecutor INSTANCE = new PostingExecutor();

    @Override
    public void dispatch(DispatchContext context, Runnable runnable) {
        SharedScheduler.INSTANCE.dispatchWithContext(runnable, TaskContexts.BLOCKING, false);
    }
}
