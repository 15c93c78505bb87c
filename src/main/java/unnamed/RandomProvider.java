/*
 * Supplies the calling thread's ThreadLocalRandom as the Random, so each thread uses its own
 * generator without sharing one.
 */
package unnamed;

import java.util.Random;
import java.util.concurrent.ThreadLocalRandom;

public final class RandomProvider extends RandomSource {
    @Override
    public Random getRandom() {
        ThreadLocalRandom current = ThreadLocalRandom.current();
        Checks.checkNotNullExpressionValue(current, "current()");
        return current;
    }
}
