/*
 * Bridges a suspending producer to a pull-style Iterator. The producer calls emit or
 * emitAllFromIterator, which store a value or a delegate iterator plus the producer's
 * continuation, then return the suspended marker. hasNext resumes the producer by completing that
 * continuation until something is ready. next hands the value out and moves the state back, so the
 * following hasNext resumes the producer again. When the producer finishes, attach sets state 4.
 * In the initial state 0 the first hasNext needs a continuation, so setContinuation must be called
 * before iteration starts.
 */
package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

public final class SequenceIterator<T> extends YieldScope<T> implements Iterator<T>,
    Holder2<UnitResult> {

  public Iterator<? extends T> iterator;

  public Holder2<? super UnitResult> continuation;

  /**
   * 0 				-- no value ready
   * 1 				-- values come from {@link #iterator}, none ready
   * 2 				-- values come from {@link #iterator}, one ready
   * 3 				-- {@link #nextValue} ready
   * 4 				-- done
   * 5 				-- producer is running, or it failed
   */
  public int state;

  /**
   * Value passed to {@link #emit}, handed out by {@link #next} in state 3.
   */
  public T nextValue;

  @Override
  public boolean hasNext() {
    while (true) {
      switch (state) {
        case 0 -> {}
        case 1 -> {
          Checks.checkNotNull(iterator);
          if (iterator.hasNext()) {
            state = 2;
            return true;
          }
          // The delegate is exhausted, so it is dropped and control falls through to resume the
          // producer for more.
          iterator = null;
        }
        case 4 -> {
          return false;
        }
        case 2, 3 -> {
          return true;
        }
        default -> {
          throw sneakyThrow(stateError());
        }
      }
      // Clear the continuation and resume the producer
      state = 5;
      Holder2<? super UnitResult> cont = continuation;
      Checks.checkNotNull(cont);
      // Cleared before resuming so the next emit can install a fresh continuation. While state is
      // 5, a re-entrant hasNext or next call fails with a state error.
      continuation = null;
      cont.attach(Result.success(UnitResult.INSTANCE));
    }
  }

  @Override
  public T next() {
    return switch (state) {
      // Nothing is prepared yet. nextOrThrow calls hasNext to resume the producer, then calls next
      // again once a value is ready.
      case 0, 1 -> nextOrThrow();
      case 2 -> {
        // Returning to state 1 makes the following hasNext consult the delegate iterator again.
        state = 1;
        Iterator<? extends T> it = iterator;
        Checks.checkNotNull(it);
        yield it.next();
      }
      case 3 -> {
        state = 0;
        var result = this.nextValue;
        // Cleared so the iterator does not keep a reference to a value it has already handed out.
        this.nextValue = null;
        yield result;
      }
      default -> throw sneakyThrow(stateError());
    };
  }

  public final T nextOrThrow() {
    if (hasNext()) return next();
    throw new NoSuchElementException();
  }

  public final void setContinuation(Holder2<? super UnitResult> continuation) {
    this.continuation = continuation;
  }

  /**
   * Stores the given value and continuation, then suspends the producer.
   */
  @Override
  public Object emit(T value, Holder2<? super UnitResult> _continuation) {
    state = 3;
    this.nextValue = value;
    continuation = _continuation;
    // Returning the suspended marker tells the producer to pause until hasNext completes the
    // stored continuation.
    Object c = CoroutineUtils.getCoroutineSuspended();
    if (c == CoroutineUtils.getCoroutineSuspended()) {
      DebugHooks.probeCoroutineSuspended(_continuation);
    }
    var coroutineSuspended = c;
    if (coroutineSuspended == CoroutineUtils.getCoroutineSuspended()) return coroutineSuspended;
    return UnitResult.INSTANCE;
  }

  @Override
  public Object emitAllFromIterator(Iterator<? extends T> iterator,
      Holder2<? super UnitResult> _continuation) {
    // An empty iterator contributes nothing, so the producer carries on without suspending.
    if (!iterator.hasNext()) return UnitResult.INSTANCE;
    this.iterator = iterator;
    this.state = 2;
    this.continuation = _continuation;
    Object c = CoroutineUtils.getCoroutineSuspended();
    if (c == CoroutineUtils.getCoroutineSuspended()) {
      DebugHooks.probeCoroutineSuspended(_continuation);
    }
    var coroutineSuspended = c;
    if (coroutineSuspended == CoroutineUtils.getCoroutineSuspended()) return coroutineSuspended;
    return UnitResult.INSTANCE;
  }

  @Override
  public void attach(Object result) {
    // A failed result is rethrown to the hasNext caller and state stays 5. Later calls then report
    // "Iterator has failed."
    ResultsKt.throwOnFailure(result);
    // The producer has finished
    state = 4;
  }

  @Override
  public CoroutineContext getDelegate() {
    return EmptyCoroutineContext.INSTANCE;
  }

  @Override
  public void remove() {
    throw new UnsupportedOperationException("Operation is not supported for read-only collection");
  }

  public final Throwable stateError() {
    return switch (state) {
      // After the producer finishes, next reports exhaustion as the Iterator contract requires.
      case 4 -> new NoSuchElementException();
      case 5 -> new IllegalStateException("Iterator has failed.");
      default -> new IllegalStateException("Unexpected state of the iterator: " + state);
    };
  }

  // Throws any throwable without declaring it
  @SuppressWarnings("unchecked")
  private static <E extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws E {
    throw (E) thrown;
  }
}
