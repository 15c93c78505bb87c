/*
 * Posts Runnables and reports whether the caller is on its thread.
 */
package unnamed;

public interface Poster {
    void post(Runnable action);

    boolean isOnThread();

}
