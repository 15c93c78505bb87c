/*
 * Runs coroutine blocks by posting them to an Android Handler, and pairs each dispatcher with an
 * immediate variant that skips posting when the caller is already on the handler's looper thread.
 * A post the handler refuses cancels the context and hands the block to the default dispatcher.
 * Equality and hashing follow the handler's identity, so a dispatcher and its immediate variant
 * compare equal.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import java.util.concurrent.CancellationException;

@SuppressWarnings({"OverridingDeprecatedMember", "InlinedApi", "OverrideOnly"})
public final class HandlerDispatcher extends CoroutineDispatcher implements ImmediateDispatcher {
  @NonNull
  public final Handler handler;

  public final String name;

  public final boolean isImmediate;

  public HandlerDispatcher(@NonNull Handler handler, String name, boolean isImmediate) {
    super(null);
    this.handler = handler;
    this.name = name;
    this.isImmediate = isImmediate;

    // An immediate dispatcher is its own immediate variant; otherwise one is created
    this._immediate = this.isImmediate ? this : null;
    // A non-immediate dispatcher builds a second one on the same handler and name with isImmediate
    // true; that one's constructor takes the first branch, so the chain stops after one level.
    final HandlerDispatcher cacheToSetToImmediate =
            _immediate != null
                    ? _immediate
                    : new HandlerDispatcher(handler, name, true);

    _immediate = cacheToSetToImmediate;

    this.immediate = cacheToSetToImmediate;
  }

  public HandlerDispatcher(Handler handler, String name, int mask, DefaultConstructorMarker marker) {
    // Bit 2 of the mask drops the given name, leaving it null so toString falls back to the
    // handler's own text.
    this(handler, (mask & 2) != 0 ? null : name);
  }

  public HandlerDispatcher(Handler handler, String name) {
    this(handler, name, false);
  }

  @Override
  public void dispatch(@NonNull CoroutineContext context, @NonNull Runnable block) {
    // Handler.post returns false when the message could not be queued, which routes the block to
    // reject.
    if (!handler.post(block)) {
      reject(context, block);
    }
  }

  @Override
  public boolean equals(Object other) {
    return other instanceof HandlerDispatcher && ((HandlerDispatcher)other).handler == this.handler;
  }

  @Override
  public int hashCode() {return System.identityHashCode(handler);}

  // Cancels the context first, then still runs the block on the default dispatcher rather than
  // dropping it.
  public final void reject(CoroutineContext context, Runnable block) {
    String messages = "The task was rejected, the handler underlying the dispatcher '" + this + "' was closed";
    Cancellation.cancel(context, new CancellationException(messages));
    Dispatchers.getDefault().dispatch(context, block);
  }

  private volatile HandlerDispatcher _immediate;

  @Override
  public boolean isDispatchNeeded(CoroutineContext context) {
    return !isImmediate || !Checks.areEqual(Looper.myLooper(), handler.getLooper());
  }

  @NonNull
  @Override
  public HandlerDispatcher getImmediate() {
    return this.immediate;
  }

  @NonNull
  public final HandlerDispatcher immediate;

  @Override
  public String toString() {
    // A non-null name override is returned as is, without the .immediate suffix; otherwise an
    // immediate dispatcher named ui prints ui.immediate.
    String string = getNameOverride();
    if (string == null) {
      string = name;
      if (string == null) {
        string = handler.toString();
      }
      if (isImmediate) {
        string = string + ".immediate";
      }
    }
    return string;
  }
}
