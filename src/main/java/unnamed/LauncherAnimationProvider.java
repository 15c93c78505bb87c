/*
 * Remote animation provider that holds an init listener, a cancellation signal and a launcher. It
 * passes them, together with the animation targets, to LauncherInitListener.if__4 to build the
 * window animation. Activity options come from RemoteAnimationProvider.if__4, which receives this
 * provider along with the handler and the duration.
 */
package unnamed;

import android.animation.AnimatorSet;
import android.app.ActivityOptions;
import android.os.CancellationSignal;
import android.os.Handler;

import com.android.launcher3.Launcher;
import com.android.launcher3.LauncherInitListener;
import com.android.quickstep.util.RemoteAnimationProvider;
import com.android.systemui.shared.system.RemoteAnimationTargetCompat;

public final class LauncherAnimationProvider implements RemoteAnimationProvider {

    /**
     * Set once in the constructor and passed unchanged to every createWindowAnimation call.
     */
    public final LauncherInitListener initListener;
    public final CancellationSignal cancellationSignal;
    public final Launcher launcher;

    public LauncherAnimationProvider(LauncherInitListener initListener, CancellationSignal cancellationSignal, Launcher launcher) {
        this.initListener = initListener;
        this.cancellationSignal = cancellationSignal;
        this.launcher = launcher;
    }

    @Override
    public final AnimatorSet createWindowAnimation(RemoteAnimationTargetCompat[] targets) {
        return LauncherInitListener.if__4(this.initListener, this.cancellationSignal, this.launcher, targets);
    }

    @Override
    public ActivityOptions toActivityOptions(Handler handler, long duration) {
        return RemoteAnimationProvider.if__4(this, handler, duration);
    }
}
