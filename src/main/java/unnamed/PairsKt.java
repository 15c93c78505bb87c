package unnamed;

import kotlin.Pair;

/**
 * to builds a Pair holding its arguments in the order given.
 */
public final class PairsKt {

    public static final <A, B> Pair<A, B> to(A first, B second) {
        return new Pair<>(first, second);
    }
}
