/*
 * Pairs a test on candidates with a get method returning that type.
 */
package unnamed;

public interface Selector<T> {
    boolean matches(T candidate);

    T get();
}
