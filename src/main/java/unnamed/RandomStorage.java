/*
 * ThreadLocal that creates a new Random the first time each thread reads it.
 */
package unnamed;

import java.util.Random;

public final class RandomStorage extends ThreadLocal<Random> {
    @Override
    public Random initialValue() {
        return new Random();
    }
}
