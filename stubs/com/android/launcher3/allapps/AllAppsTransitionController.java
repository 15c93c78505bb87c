// Stand-in for the launcher base's AllAppsTransitionController (another program): the drawer's controller, which
// slides the drawer open (from the shift range less the delta its owner reports) and shows the caret (the arrow above the dock, the view all_apps_handle in the home layout) or takes it away.
package com.android.launcher3.allapps;

import android.view.View;

import com.android.launcher3.Launcher;
import com.tellaria.tellaria.R;

public class AllAppsTransitionController {
    private final Launcher mLauncher;
    private float mScrollRangeDelta;

    public AllAppsTransitionController(Launcher launcher) {
        mLauncher = launcher;
    }

    public void setScrollRangeDelta(float delta) {
        mScrollRangeDelta = delta;
    }

    public void animateOpen(View appsView, float shiftRange) {
        appsView.setTranslationY(Math.max(0, shiftRange - mScrollRangeDelta));
        appsView.animate().translationY(0).setDuration(200).start();
    }

    public void loadCaret() {
        setCaretVisibility(View.VISIBLE);
    }

    public void destroyCaret() {
        setCaretVisibility(View.GONE);
    }

    private void setCaretVisibility(int visibility) {
        View caret = mLauncher.findViewById(R.id.all_apps_handle);
        if (caret != null) caret.setVisibility(visibility);
    }
}
