/*
 * Callback with no arguments and no result, run when something happens.
 */
package unnamed;

public interface EmptyCallback {
    void onCalled();
}
