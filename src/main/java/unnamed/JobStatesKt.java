/*
 * Shared marker objects for job state handling: named Symbol constants, two BooleanSentinel
 * instances, and a pair of functions that box and unbox Incomplete states.
 */
package unnamed;

public final class JobStatesKt {
   public static final Symbol completingAlready = new Symbol("COMPLETING_ALREADY");
   public static final Symbol completingWaitingChildren = new Symbol("COMPLETING_WAITING_CHILDREN");
   public static final Symbol completingRetry;
   public static final Symbol tooLateToCancel;
   public static final Symbol sealed;
   public static final BooleanSentinel falseSentinel;
   public static final BooleanSentinel trueSentinel;

   public static final Symbol getSealed() {
      return sealed;
   }

   public static final Symbol getTooLateToCancel() {
      return tooLateToCancel;
   }

   public static final Symbol getCompletingRetry() {
      return completingRetry;
   }

   /**
    * Wraps only Incomplete values in an IncompleteHolder; anything else, including null, is
    * returned as is, so unwrapState can undo it.
    */
   public static final Object boxIfIncomplete(Object $this$boxIfIncomplete) {
      return $this$boxIfIncomplete instanceof Incomplete ? new IncompleteHolder((Incomplete)$this$boxIfIncomplete) : $this$boxIfIncomplete;
   }

   public static final Symbol getCompletingAlready() {
      return completingAlready;
   }

   public static final BooleanSentinel getTrueSentinel() {
      return trueSentinel;
   }

   public static final Object unwrapState(Object $this$unwrapState) {
      IncompleteHolder holder = $this$unwrapState instanceof IncompleteHolder ? (IncompleteHolder)$this$unwrapState : null;
      // A holder gives back its incomplete field, or the holder itself when that field is null;
      // non-holders pass through unchanged.
      return holder != null ? (holder.incomplete != null ? holder.incomplete : (Object)$this$unwrapState) : $this$unwrapState;
   }

   public static final BooleanSentinel getFalseSentinel() {
      return falseSentinel;
   }

   static {
      // Static initializers run in source order, so the two constants initialized at their
      // declarations exist before these five are set.
      completingRetry = new Symbol("COMPLETING_RETRY");
      tooLateToCancel = new Symbol("TOO_LATE_TO_CANCEL");
      sealed = new Symbol("SEALED");
      falseSentinel = new BooleanSentinel(false);
      trueSentinel = new BooleanSentinel(true);
   }
}
