/*
 * Exposes a CoroutineContext and accepts a result object through attach.
 */
package unnamed;

import kotlin.coroutines.CoroutineContext;

public interface Holder2<T> {
    CoroutineContext getDelegate();

    void attach(Object result);
}
