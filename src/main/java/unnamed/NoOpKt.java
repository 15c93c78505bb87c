/*
 * A function that does nothing, usable where an action is required.
 */
package unnamed;

public final class NoOpKt {
   public static final void noop() {
   }
}
