/*
 * Declares a two-argument function that returns R and extends Result2.
 */
package unnamed;

public interface BinaryFunction<P1, P2, R> extends Result2<R> {
    R apply(P1 p1, P2 p2);
}
