// Stand-in for the launcher base's AllAppsTransitionController (another program): the drawer's controller, which
// also shows the caret (the arrow above the dock, a view with id "caret" in the home layout) or takes it away.
package com.android.launcher3.allapps;

import android.view.View;

import com.android.launcher3.Launcher;
import com.tellaria.tellaria.R;

public class AllAppsTransitionController {
    private final Launcher mLauncher;

    public AllAppsTransitionController(Launcher launcher) {
        mLauncher = launcher;
    }

    public void loadCaret() {
        setCaretVisibility(View.VISIBLE);
    }

    public void destroyCaret() {
        setCaretVisibility(View.GONE);
    }

    private void setCaretVisibility(int visibility) {
        View caret = mLauncher.findViewById(R.id.caret);
        if (caret != null) caret.setVisibility(visibility);
    }
}
