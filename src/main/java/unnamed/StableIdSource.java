/*
 * Base for objects that supply a stable long identifier.
 */
package unnamed;

public abstract class StableIdSource {

    public abstract long getStableId();
}
