/*
 * Gives each thread its own Random through RandomStorage.
 */
package unnamed;

import java.util.Random;

public final class PerThreadRandom extends PlatformRandomBase {
    public final RandomStorage storage = new RandomStorage();

    @Override
    public Random getRandom() {
        Object obj = this.storage.get();
        Checks.checkNotNullExpressionValue(obj, "implStorage.get()");
        return (Random) obj;
    }
}
