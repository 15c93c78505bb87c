/*
 * Continuation base that resolves and caches an intercepted delegate from its TaskContext, then
 * releases it when the frame ends. resolveDelegate fills cachedDelegate once, and releaseFrame
 * returns a delegate other than this to the interceptor. It then stores CompletedTask.INSTANCE, so
 * a later resolve returns that marker instead of intercepting again.
 */
package unnamed;

public abstract class ScopedDelegate extends BaseContinuation {
    /**
     * Null until resolveDelegate runs, then this instance, an intercepted delegate, or
     * CompletedTask.INSTANCE after release.
     */
    public transient Holder2<Object> cachedDelegate;
    public final TaskContext parentScope;

    public ScopedDelegate(Holder2<Object> delegate, TaskContext scope) {
        super(delegate);
        this.parentScope = scope;
    }

    @Override
    public void releaseFrame() {
        Holder2<Object> delegate = this.cachedDelegate;
        // Only an intercepted delegate goes back to the interceptor; when no interceptor answered,
        // the delegate is this instance and nothing is released.
        if (delegate != null && delegate != this) {
            TaskContext.Element interceptor = getDelegate().get(TaskInterceptor.KEY);
            Checks.checkNotNull(interceptor);
            ((TaskInterceptor) interceptor).release(delegate);
        }
        this.cachedDelegate = CompletedTask.INSTANCE;
    }

    // Asks the context's interceptor for a delegate once, falling back to this instance.
    public final Holder2<Object> resolveDelegate() {
        Holder2 delegate = this.cachedDelegate;
        if (delegate == null) {
            TaskInterceptor interceptor = getDelegate().get(TaskInterceptor.KEY);
            // With no interceptor, or one that returns null, the delegate falls back to this
            // instance.
            if (interceptor == null || (delegate = interceptor.intercept(this)) == null) {
                delegate = this;
            }
            this.cachedDelegate = delegate;
        }
        return delegate;
    }

    @Override
    public TaskContext getDelegate() {
        TaskContext context = this.parentScope;
        // Checked with Checks.checkNotNull, since the second constructor stores null when given a
        // null holder.
        Checks.checkNotNull(context);
        return context;
    }

    public ScopedDelegate(Holder2<Object> holder) {
        this(holder, holder != null ? holder.getDelegate() : null);
    }
}
