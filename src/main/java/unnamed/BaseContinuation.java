/*
 * Runs a chain of resumable steps, each linked to a completion. attach calls a step's
 * invokeSuspend and wraps its value, or any exception it throws, in a Result. It then hands that
 * result up the chain in a loop instead of by recursion. It stops when a step returns the
 * suspended marker, or when the result reaches a completion that is not a BaseContinuation. next
 * exposes the completion for walking the chain, and toString reports a stack trace element or the
 * class name.
 */
package unnamed;

import java.io.Serializable;

public abstract class BaseContinuation implements Holder2<Object>, ChainableTarget, Serializable {

    public final Holder2<Object> completion;

    public BaseContinuation(final Holder2<Object> completion) {
        this.completion = completion;
    }

    public final Holder2<Object> getCompletion() {
        return completion;
    }

    public abstract Object invokeSuspend(Object result);

    public void releaseFrame() {
    }

    /**
     * Subclasses must override this to build a new continuation; the base version only checks
     * completion and then throws UnsupportedOperationException.
     */
    public Holder2<UnitResult> createContinuation(Object value, Holder2<?> completion) {
        Checks.checkNotNullParameter(completion, "completion");
        throw new UnsupportedOperationException("create(Any?;Continuation) has not been overridden");
    }

    @Override
    public final void attach(Object result) {
        // Looping keeps the stack depth constant however many BaseContinuation completions are
        // chained.
        Holder2 currentConsumer = this;
        do {
            DebugHooks.onResume(currentConsumer);
            // The cast holds because the loop only moves on to completions that are
            // BaseContinuation instances.
            BaseContinuation current = (BaseContinuation) currentConsumer;
            Holder2 outputConsumer = current.completion;
            Checks.checkNotNull(outputConsumer);

            try {
                Object outcome = current.invokeSuspend(result);
                // The suspended marker means this step will resume later through another attach
                // call, so nothing is passed on now.
                if (outcome == CoroutineUtils.getCoroutineSuspended()) {
                    return;
                }

                result = Result.of(outcome);
            } catch (Throwable exception) {
                Result.Companion companion = Result.Companion;
                // An exception thrown by a step does not escape attach; it becomes a failure
                // result delivered to the next completion.
                result = Result.of(ResultsKt.createFailure(exception));
            }

            // releaseFrame runs only after a step finishes with a value or a failure, never when
            // it suspends.
            current.releaseFrame();
            if (!(outputConsumer instanceof BaseContinuation)) {
                outputConsumer.attach(result);
                return;
            }

            currentConsumer = outputConsumer;
        } while (true);
    }

    @Override
    public ChainableTarget next() {
        // Returns null when the completion is not a ChainableTarget, which ends a walk along the
        // chain.
        return (ChainableTarget) (completion instanceof ChainableTarget ? completion : null);
    }

    public StackTraceElement getStackTraceElement() {
        return StackTraces.getStackTraceElement(this);
    }

    @Override
    public String toString() {
        Object position = getStackTraceElement();
        if (position == null) {
            position = this.getClass().getName();
        }
        return "Continuation at " + position;
    }
}
