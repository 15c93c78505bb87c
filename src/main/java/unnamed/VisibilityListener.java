/*
 * Callback for show, hide and reset notifications.
 */
package unnamed;

public interface VisibilityListener {
    void onShow();
    void onHide();
    void onReset();
}
