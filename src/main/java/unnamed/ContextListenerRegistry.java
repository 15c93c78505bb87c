package unnamed;

import androidx.activity.contextaware.OnContextAvailableListener;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Utility class for attaching listeners to a {@link Context} while allowing the context to be null.
 * Listeners added while the context is null are notified once a context is set.
 */
public final class ContextListenerRegistry {

  /**
   * A copy-on-write set ignores duplicate listeners and lets setContext iterate while listeners
   * are being added.
   */
  public final Set<OnContextAvailableListener> listeners = new CopyOnWriteArraySet<>();
  public volatile Context context;

  /**
   * Listeners stay registered. They are notified again at the next setContext.
   */
  public final void clearContext() {
    this.context = null;
  }

  /**
   * Add an instance of {@link OnContextAvailableListener}. If the context is not null, the listener callback
   * will be immediately called.
   *
   * @param listener the listener to add.
   */
  public final void addListener(OnContextAvailableListener listener) {
    Intrinsics.checkNotNull(listener, "listener");
    // The volatile field is read once, so the null check and the callback see the same context.
    Context context = this.context;
    if (context != null) {
      listener.onContextAvailable(context);
    }

    this.listeners.add(listener);
  }

  /**
   * Sets a context which is a prerequisite to call the {@link
   * OnContextAvailableListener#onContextAvailable(Context)} methods on listeners.
   *
   * @param context the context provided.
   */
  public final void setContext(Context context) {
    Intrinsics.checkNotNull(context, "context");
    this.context = context;

    // Every call notifies all listeners again, even when the context is unchanged.
    for (OnContextAvailableListener listener : listeners) {
      listener.onContextAvailable(context);
    }
  }
}
