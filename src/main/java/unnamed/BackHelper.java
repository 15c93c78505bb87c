/*
 * Tracks the gesture event in progress for a view and supplies shared easing and durations for
 * back animations. A subclass passes each event to onUpdateBackProgress and ends the gesture with
 * onCancelBackProgress or consumeEvent. Each of these returns the event held before the call, so a
 * null return tells the caller that no gesture was in progress. The three durations are read once
 * from the view's theme in the constructor.
 */
package unnamed;

import android.animation.TimeInterpolator;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.animation.PathInterpolator;

public abstract class BackHelper<V extends View> {

    public final V mView;
    public BackEvent mCurrentEvent;
    /**
     * The curve maps progress 0 to 0 and 1 to 1, and interpolate passes progress straight through
     * it.
     */
    public final TimeInterpolator mInterpolator = new PathInterpolator(0.1f, 0.1f, 0.0f, 1.0f);

    public BackHelper(final V v) {
        mView = v;
        final Context context = v.getContext();
        mMaxDuration = ThemeDurations.resolve(context, AttrNames.maxDuration, 300);
        mCancelDuration = ThemeDurations.resolve(context, AttrNames.cancelDuration, 150);
        mSwipeDuration = ThemeDurations.resolve(context, AttrNames.swipeDuration, 100);
    }

    /**
     * Only logs when no event is held and still stores the new event, so the next call returns a
     * non-null previous event.
     */
    public BackEvent onUpdateBackProgress(BackEvent event) {
        if (mCurrentEvent == null) {
            Log.w("MaterialBackHelper", "Must call startBackProgress() before updateBackProgress()");
        }

        BackEvent previousEvent = mCurrentEvent;
        mCurrentEvent = event;
        return previousEvent;
    }

    public BackEvent onCancelBackProgress() {
        if (mCurrentEvent == null) {
            Log.w(
                    "MaterialBackHelper",
                    "Must call startBackProgress() and updateBackProgress() before cancelBackProgress()");
        }

        BackEvent previousEvent = mCurrentEvent;
        mCurrentEvent = null;
        return previousEvent;
    }

    public float interpolate(float progress) {
        return mInterpolator.getInterpolation(progress);
    }

    /**
     * Unlike onCancelBackProgress, this does not log when nothing is held.
     */
    public BackEvent consumeEvent() {
        BackEvent event = mCurrentEvent;
        mCurrentEvent = null;
        return event;
    }

    public void updateEvent(BackEvent event) {
        mCurrentEvent = event;
    }

    public final int mMaxDuration;
    public final int mCancelDuration;
    public final int mSwipeDuration;
}
