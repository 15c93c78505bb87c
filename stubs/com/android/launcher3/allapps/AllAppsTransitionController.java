// Stand-in for the launcher base's AllAppsTransitionController (another program): slides the drawer over the home
// screen; the drawer opens from shift range minus the delta its owner reports.
package com.android.launcher3.allapps;

import android.view.View;

public class AllAppsTransitionController {
    private float mScrollRangeDelta;

    public void setScrollRangeDelta(float delta) {
        mScrollRangeDelta = delta;
    }

    public void animateOpen(View appsView, float shiftRange) {
        appsView.setTranslationY(Math.max(0, shiftRange - mScrollRangeDelta));
        appsView.animate().translationY(0).setDuration(200).start();
    }
}
