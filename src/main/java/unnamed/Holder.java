/*
 * Defines a single accessor for a held value of type T.
 */
package unnamed;

public interface Holder<T> {
    T getValue();
}
