/*
 * Handle to a cancellable unit of work, stored in a TaskContext under the single TaskKey and
 * offering start, activity checks, completion callbacks, cancellation and child attachment.
 * DefaultImpls holds static bodies for the interface's default behaviour. Its context operations
 * delegate to the Element defaults, while the $default helpers fill in omitted arguments from a
 * bitmask before calling the real method. A non-null final argument on those helpers is rejected
 * with UnsupportedOperationException.
 */
package unnamed;

import java.util.concurrent.CancellationException;

@SuppressWarnings({"AlternativeMethodAvailable", "NullableProblems"})
public interface TaskHandle extends TaskContext.Element {
    // Shared key under which a handle is found in a TaskContext; it is the singleton TaskKey
    // instance.
    TaskKey key = TaskKey.INSTANCE;

    public static final class DefaultImpls {
        public static TaskContext plus(TaskHandle $this, TaskContext context) {
            return TaskContext.Element.ElementDefaultImpls.plus(($this), context);
        }

        public static <R> R fold(TaskHandle $this, R initial, BinaryFunction<? super R, ? super TaskContext.Element, ? extends R> operation) {
            return TaskContext.Element.ElementDefaultImpls.fold(($this), initial, operation);
        }

        public static <E extends TaskContext.Element> E get(TaskHandle $this, TaskContext.Key<E> key) {
            return TaskContext.Element.ElementDefaultImpls.get(($this), key);
        }

        public static TaskContext minusKey(TaskHandle $this, TaskContext.Key<?> key) {
            return TaskContext.Element.ElementDefaultImpls.minusKey(($this), key);
        }

        /**
         * Bit 1 of the mask means the caller left out the cause, so cancelTask receives null.
         */
        public static void cancel$default(TaskHandle finerTaskHandle,
                                          CancellationException cancellationException,
                                          int defaultCancellationException,
                                          Object defaultFlag) {
            if (defaultFlag != null) {
                throw new UnsupportedOperationException(
                        "Super calls with default arguments not supported in this target, function: cancel");
            } else {
                if ((defaultCancellationException & 1) != 0) {
                    cancellationException = null;
                }
                finerTaskHandle.cancelTask(cancellationException);
            }
        }

        public static CompletionHandle invokeOnCompletion$default(TaskHandle finerTaskHandle,
                                                                  boolean onCancelling,
                                                                  boolean invokeImmediately,
                                                                  OnCompletion handler,
                                                                  int defaultHandler, Object defaultFlag) {
            if (defaultFlag != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: invokeOnCompletion");
            } else {
                // Bit 1 defaults onCancelling to false and bit 2 defaults invokeImmediately to
                // true; for example, mask 3 with only a handler given calls
                // invokeOnCompletion(false, true, handler). The handler itself is never defaulted.
                if ((defaultHandler & 1) != 0) {
                    onCancelling = false;
                }

                if ((defaultHandler & 2) != 0) {
                    invokeImmediately = true;
                }

                return finerTaskHandle.invokeOnCompletion(onCancelling, invokeImmediately, handler);
            }
        }
    }

    // Singleton key that identifies a TaskHandle element within a context.
    public static final class TaskKey implements TaskContext.Key<TaskHandle> {
        public static final TaskKey INSTANCE = new TaskKey();
    }

    public abstract boolean start();

    public abstract boolean isActive();

    public abstract CompletionHandle invokeOnCompletion(boolean onCancelling,
                                                        boolean invokeImmediately,
                                                        OnCompletion<? super Throwable, UnitResult> handler);

    public abstract void cancelTask(CancellationException cause);

    public abstract ChildLink attachChild(ExceptionReporter child);

    public abstract CancellationException getCancellationException();
}
