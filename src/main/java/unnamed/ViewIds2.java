/*
 * Holds a single named integer constant for use by other code.
 */
package unnamed;

public final class ViewIds2 {
    public static final int containerId = 2131362530;
}
