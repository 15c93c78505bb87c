/*
 * Declares a nine-type-parameter interface adding nothing to Result2.
 */
package unnamed;

public interface Function9<P1, P2, P3, P4, P5, P6, P7, P8, P9, R> extends Result2<R> {

}
