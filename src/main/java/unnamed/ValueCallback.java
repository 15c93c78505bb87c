/*
 * Callback that receives one value of type T.
 */
package unnamed;

public interface ValueCallback<T> {
    void onValue(T value);
}
