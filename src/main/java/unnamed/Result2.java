package unnamed;

/**
 * Marker interface with a result type parameter.
 *
 * @param <R> The result type.
 */
public interface Result2<R> {
}
