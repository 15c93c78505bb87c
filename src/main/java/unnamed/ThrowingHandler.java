/*
 * Error handler bound to an ExceptionReporter. shouldHandle defers to the owner's onChildFailure,
 * and both handleResult and handleFailure cancel the delegate, passing the owner as the reason.
 */
package unnamed;

public final class ThrowingHandler extends AbstractErrorHandler implements ChildHandle {
    public final ExceptionReporter delegate;

    public ThrowingHandler(final ExceptionReporter delegate) {
        this.delegate = delegate;
    }

    @Override
    public final boolean shouldHandle(final Throwable throwable) {
        return getOwner().onChildFailure(throwable);
    }

    @Override
    public final Object handleResult(final Object result) {
        // The result is cast to Throwable, so a result of any other type throws ClassCastException
        // here.
        handleFailure((Throwable) result);
        return UnitResult.INSTANCE;
    }

    @Override
    public final void handleFailure(final Throwable throwable) {
        delegate.cancel(getOwner());
    }
}
