/*
 * Receives either a single index or a start and end range.
 */
package unnamed;

public interface IntPairListener {
    void onIndex(int index);

    void onRange(int start, int end);
}
