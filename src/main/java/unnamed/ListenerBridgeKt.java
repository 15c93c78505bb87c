package unnamed;

public final class ListenerBridgeKt {
   /**
    * The resuming and committed flags are accepted but not passed on to the listener.
    */
   public static void notifyBeforeChange(ChangeSource.Listener $this$notifyBeforeChange, ChangeSource source, boolean resuming) {
      $this$notifyBeforeChange.onBeforeChange(source);
   }

   public static void notifyAfterChange(ChangeSource.Listener $this$notifyAfterChange, ChangeSource source, boolean committed) {
      $this$notifyAfterChange.onAfterChange(source);
   }
}
