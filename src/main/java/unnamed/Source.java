/*
 * Exposes a count and a pending queue that can each be read and written.
 */
package unnamed;

public interface Source {
    int getCount();

    void setCount(int i);

    SourceQueue<?> getPending();

    void setPending(SourceQueue<?> queue);
}
