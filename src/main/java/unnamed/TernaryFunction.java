/*
 * Declares no method of its own; its only member is what it inherits from Result2.
 */
package unnamed;

public interface TernaryFunction<P1, P2, P3, R> extends Result2<R> {
}
