package unnamed;

import java.util.ArrayList;

public final class ObserverList {
  public final ArrayList<EmptyCallback> listeners = new ArrayList<>();

  /**
   * Invokes {@link EmptyCallback#onCalled()} on every listener, from the last one to the first.
   */
  public final void notifyListeners() {
    int index = kotlin.collections.CollectionsKt.getLastIndex(listeners);
    // Iterating from the end lets a listener remove itself without skipping the others.
    while (-1 < index) {
      listeners.get(index).onCalled();
      --index;
    }
  }
}
