/*
 * Lays out predicted apps as one horizontal row with the drawer's column count. setPredictedApps
 * rebuilds the children each time, looking each component up among the drawer's app lists. The row
 * is always filled to the column count with empty spacers, so icons line up with the drawer grid.
 * setDividerType chooses whether onDraw paints a thin line along the bottom edge.
 */
package com.tellaria.tellaria.views;

import android.content.ComponentName;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.android.launcher3.AppInfo;
import com.android.launcher3.BubbleTextView;
import com.android.launcher3.Launcher;
import com.android.launcher3.LauncherAppState;
import com.android.launcher3.allapps.AlphabeticalAppsList;
import com.android.launcher3.touch.ItemClickHandler;
import com.android.launcher3.touch.ItemLongClickListener;
import com.tellaria.tellaria.R;

import java.util.List;

/**
 * The drawer's row of predicted apps, one drawer row wide, with an optional line below it.
 */
public class PredictionRowView extends LinearLayout {
    public enum DividerType { NONE, LINE }

    private final Paint linePaint = new Paint();
    private DividerType dividerType = DividerType.NONE;

    public PredictionRowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // LinearLayout skips onDraw by default; without this call the divider line is never drawn.
        setWillNotDraw(false);
        linePaint.setColor(Color.LTGRAY);
    }

    public void setup(ViewGroup parent, boolean enabled) {
        setVisibility(enabled ? VISIBLE : GONE);
    }

    /**
     * Shows the given apps that the drawer lists (so hidden apps stay out), in the given order.
     */
    public void setPredictedApps(boolean isUserContext, List<ComponentName> components) {
        // Clears the previous icons so each call replaces the row rather than appending to it.
        removeAllViews();
        Launcher launcher = Launcher.getLauncher(getContext());
        int columns = LauncherAppState.getIDP(getContext()).numColumnsDrawer;
        for (ComponentName cn : components) {
            AppInfo app = find(launcher, cn);
            // Unknown components are skipped, and components beyond the column count are ignored;
            // the loop continues rather than stops.
            if (app == null || getChildCount() >= columns) continue;
            BubbleTextView icon = (BubbleTextView) LayoutInflater.from(getContext()).inflate(R.layout.app_icon_paged, this, false);
            icon.applyFromApplicationInfo(app);
            icon.setOnClickListener(ItemClickHandler.INSTANCE);
            icon.setOnLongClickListener(ItemLongClickListener.INSTANCE_ALL_APPS);
            // Zero width with weight 1 gives every child an equal share of the row width.
            addView(icon, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        // Pads with weighted empty views. With 5 columns and 3 apps found, 2 spacers are added and
        // each icon keeps a fifth of the row.
        for (int i = getChildCount(); i < columns; i++) addView(new android.view.View(getContext()), new LayoutParams(0, 0, 1));
    }

    private static AppInfo find(Launcher launcher, ComponentName cn) {
        for (AlphabeticalAppsList list : launcher.getAppsView().appLists) {
            // Scans every list linearly and returns the first app whose component matches.
            for (AppInfo app : list.getApps()) if (cn.equals(app.componentName)) return app;
        }
        return null;
    }

    public void setDividerType(DividerType type) {
        dividerType = type;
        // Redraws so the new divider setting shows at once.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Paints a 2-pixel strip along the bottom edge in light gray.
        if (dividerType == DividerType.LINE) canvas.drawRect(0, getHeight() - 2, getWidth(), getHeight(), linePaint);
    }
}
