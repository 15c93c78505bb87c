/*
 * A generic holder whose factory and offer defer unchanged to singlePolicy.
 */
package unnamed;

public final class ValueHolder<V> extends singlePolicy<V> {
  public static <V> ValueHolder<V> newInstance() {
    return new ValueHolder<>();
  }

  @Override
  public boolean offer(V newValue) {
    return super.offer(newValue);
  }
}
