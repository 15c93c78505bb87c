package unnamed;

/**
 * Single-method callback that accepts one value of type O.
 */
public interface ValueCallback2<O> {
	void accept(O o);
}
