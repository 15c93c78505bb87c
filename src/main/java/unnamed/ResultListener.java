/*
 * Callback that receives one result value of type O.
 */
package unnamed;

public interface ResultListener<O> {
    void onResult(O result);
}
