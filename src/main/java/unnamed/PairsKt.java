package unnamed;

/**
 * to builds a TwoValues holding its arguments in the order given.
 */
public final class PairsKt {

    public static final <A, B> TwoValues<A, B> to(A first, B second) {
        return new TwoValues<>(first, second);
    }
}
