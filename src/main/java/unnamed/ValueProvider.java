/*
 * Supplies a value of type T and checks whether a given T is valid.
 */
package unnamed;

public interface ValueProvider<T> {

    T getValue();

    boolean isValid(final T t);
}
