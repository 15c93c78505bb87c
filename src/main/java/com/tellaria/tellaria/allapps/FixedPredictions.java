/*
 * Holds the row of predicted apps shown above the drawer pages and passes the app list and divider
 * choice on to its PredictionRowView. The row is found once inflation finishes, and every other
 * method depends on that.
 */
package com.tellaria.tellaria.allapps;

import android.content.ComponentName;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.android.launcher3.DeviceProfile;
import com.android.launcher3.Insettable;
import com.android.launcher3.Launcher;
import com.tellaria.tellaria.R;
import com.tellaria.tellaria.views.PredictionRowView;

import java.util.List;

import unnamed.PrefsUtil;

public class FixedPredictions extends LinearLayout implements Insettable {
    public PredictionRowView predictionRow;
    public boolean verticalLayout;
    public boolean showAllAppsLabel;
    public boolean predictedAppsEnabled = false;

    public FixedPredictions(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void updatePredictions(boolean isUserContext, List<ComponentName> components) {
        predictionRow.setPredictedApps(isUserContext, components);
    }

    public PredictionRowView getPredictionRowView() {
        return predictionRow;
    }

    public void updateDividers() {
        applyDividerType();
    }

    public final void applyDividerType() {
        // A line divider shows only when predicted apps are disabled.
        predictionRow.setDividerType(predictedAppsEnabled ? PredictionRowView.DividerType.NONE : PredictionRowView.DividerType.LINE);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        predictionRow = (PredictionRowView) findViewById(R.id.predictions_row);
        // showAllAppsLabel starts false, so this call always runs updateDividers once after
        // inflation.
        setShowAllAppsLabel(true);
    }

    @Override
    public void setInsets(Rect insets) {
        Launcher launcher = Launcher.getLauncher(getContext());
        DeviceProfile grid = launcher.getDeviceProfile();
        // Side padding equals the workspace side margin plus the cell layout side padding, which
        // lines the icons up with the workspace grid.
        int qsbWidth = grid.desiredWorkspaceLeftRightMarginPx + grid.cellLayoutPaddingLeftRightPx;

        predictionRow.setPadding(qsbWidth, predictionRow.getPaddingTop(),
                qsbWidth, predictionRow.getPaddingBottom());

        verticalLayout = grid.isVerticalBarLayout();
    }

    public void setShowAllAppsLabel(boolean value) {
        if (showAllAppsLabel != value) {
            showAllAppsLabel = value;
            updateDividers();
        }
    }

    public void setup(boolean predictedAppsEnabled) {
        this.predictedAppsEnabled = predictedAppsEnabled;
        // The row is enabled from the predicted_apps preference, which defaults to true, the same
        // as the drawer's row count.
        predictionRow.setup(null, PrefsUtil.getBoolean(getContext(), "predicted_apps", true));
        applyDividerType();
    }
}
