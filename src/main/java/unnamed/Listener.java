/*
 * Callback for updates, for the selection of an Item and for the dismissal of a Viewport.
 */
package unnamed;

public interface Listener {
    void onUpdate();
    void onSelected(Item item);
    void onDismissed(Viewport viewport);
}
