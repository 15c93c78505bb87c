/*
 * Reports, once per tracker, the first time any tracked activity's window draws. Each activity
 * gets a draw listener on its decor view. The listener posts a task to the main thread that
 * notifies DrawNotifier, sets drawn, and detaches itself, after which track does nothing.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.view.ViewTreeObserver;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

public final class FirstDrawTracker implements ActivityTracker {

    /**
     * Volatile because track reads it from the caller's thread while the posted main-thread task
     * writes it.
     */
    public volatile boolean drawn;

    public static void removeDrawListener(View drawView, ViewTreeObserver.OnDrawListener onDrawListener) {
        ViewTreeObserver viewTreeObserver = drawView.getViewTreeObserver();
        viewTreeObserver.removeOnDrawListener(onDrawListener);
    }

    /**
     * Backed by a WeakHashMap, so a tracked activity can still be garbage collected; add returning
     * false filters repeat calls.
     */
    public final Set<Activity> pendingActivities = Collections.newSetFromMap(new WeakHashMap<>());

    @Override
    public void track(Activity activity) {
        if (drawn) {
            return;
        }
        // Each activity gets at most one draw listener
        if (!pendingActivities.add(activity)) {
            return;
        }
        final View view = activity.getWindow().getDecorView();
        view.getViewTreeObserver().addOnDrawListener(new ViewTreeObserver.OnDrawListener() {
            @Override
            public void onDraw() {
                final ViewTreeObserver.OnDrawListener listener = this;
                // Posting defers removal until after draw dispatch, since ViewTreeObserver rejects
                // removing a draw listener from inside onDraw.
                GeneralUtils.postToMainThread(new Runnable() {
                    @Override
                    public void run() {
                        // Reports the draw, then stops tracking
                        if (!drawn) {
                            DrawNotifier.getInstance().onFirstDraw();
                        }
                        drawn = true;
                        removeDrawListener(view, listener);
                        pendingActivities.clear();
                    }
                });
            }
        });
    }
}
