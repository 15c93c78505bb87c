package unnamed;

/**
 * Has one callback per lifecycle event, and each callback is given the holder.
 */
public interface OwnerLifecycleCallbacks extends LifecycleListener {
    void onCreate(LifecycleHolder owner);

    void onDestroy(LifecycleHolder owner);

    void onPause(LifecycleHolder owner);

    void onResume(LifecycleHolder owner);

    void onStart(LifecycleHolder owner);

    void onStop(LifecycleHolder owner);
}
