/*
 * Holds a single integer resource id as a compile-time constant.
 */
package unnamed;

public final class ResourceIdHolderB {
    public static final int resourceId = 2131820545;
}
