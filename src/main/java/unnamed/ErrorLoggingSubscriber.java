/*
 * Result subscriber that logs any error together with its context and reports the error as handled
 * by returning true.
 */
package unnamed;

public class ErrorLoggingSubscriber extends ResultSubscriber<UnitResult> {
    public ErrorLoggingSubscriber(CoroutineContext context, boolean active) {
        super(context, true, active);
    }

    @Override
    public boolean onError(Throwable ex) {
        Logger.log(this.getContext(), ex);
        return true;
    }
}
