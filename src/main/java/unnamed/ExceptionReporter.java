/*
 * A TaskHandle that can also be cancelled with a CancelReason.
 */
package unnamed;

public interface ExceptionReporter extends TaskHandle {
    void cancel(CancelReason reason);
}
