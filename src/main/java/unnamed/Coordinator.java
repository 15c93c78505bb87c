/*
 * Declares how ActionModeBase instances are obtained through a callback, released and retained.
 */
package unnamed;

public interface Coordinator {
    ActionModeBase obtain(ActionModeBase.ActionModeCallback callback);

    void release(ActionModeBase actionMode);

    void retain(ActionModeBase actionMode);

}
