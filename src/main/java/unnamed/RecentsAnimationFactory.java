/*
 * Recents animation factory whose remote-animation and cancel callbacks forward to
 * AnimationFactoryDefaults with this instance. Controller creation forwards to the fallback helper
 * with the given duration and flags.
 */
package unnamed;

import com.android.quickstep.ActivityControlHelper;
import com.android.quickstep.util.RemoteAnimationTargetSet;

public final class RecentsAnimationFactory implements ActivityControlHelper.AnimationFactory {
    @Override
    public void onRemoteAnimationReceived(RemoteAnimationTargetSet remoteAnimationTargetSet) {
        AnimationFactoryDefaults.onRemoteAnimationReceived(this, remoteAnimationTargetSet);
    }

    @Override
    public void onTransitionCancelled() {
        AnimationFactoryDefaults.onTransitionCancelled(this);
    }

    @Override
    public final void createActivityController(long duration, int transitionFlags) {
        // Only the duration and transition flags are passed on.
        ActivityControlHelper.FallbackActivityControllerHelper.if__4(duration, transitionFlags);
    }
}
