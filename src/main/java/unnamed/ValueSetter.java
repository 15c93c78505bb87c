/*
 * Single-method sink that accepts a value of type T.
 */
package unnamed;

public interface ValueSetter<T> {

    void setValue(final T t);
}
