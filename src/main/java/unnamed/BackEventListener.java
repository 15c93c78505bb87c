/*
 * Receives back-gesture start and progress notifications, each tagged with its EventSource.
 */
package unnamed;

public interface BackEventListener {

    void onBackStarted(EventSource source);

    void onBackProgressed(EventSource source);
}
