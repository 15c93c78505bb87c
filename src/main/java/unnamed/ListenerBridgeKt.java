/*
 * Maps a before/after change notification onto a TransitionListener's start and end callbacks; the
 * resuming and committed flags are ignored.
 */
package unnamed;

import androidx.transition.Transition;

public final class ListenerBridgeKt {
   public static void notifyBeforeChange(Transition.TransitionListener $this$notifyBeforeChange, Transition source, boolean resuming) {
      $this$notifyBeforeChange.onTransitionStart(source);
   }

   public static void notifyAfterChange(Transition.TransitionListener $this$notifyAfterChange, Transition source, boolean committed) {
      $this$notifyAfterChange.onTransitionEnd(source);
   }
}
