/*
 * Typed handle that exposes a resource's value, size and class, plus a recycle call.
 */
package unnamed;

public interface ResourceHandle<Z> {

    int getResourceSize();

    void recycle();

    Class<Z> getResourceClass();

    Z get();
}
