/*
 * Frame container for the apps pane: it turns window insets into margins on its content child,
 * blocks focus from reaching its children while hidden, and passes reset and reload requests on to
 * the paged view. setInsets uses the content view found in onFinishInflate, so it needs inflation
 * to have finished.
 */
package com.tellaria.tellaria.allapps;

import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.Keep;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.android.launcher3.Insettable;
import com.tellaria.tellaria.R;

import unnamed.PrefsUtil;

public class AppsCustomizeTabHost extends FrameLayout implements Insettable {
    private final Rect insets = new Rect();
    private AppsCustomizePagedView appsPane;
    private View contentView;

    public AppsCustomizeTabHost(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setInsets(Rect insets) {
        this.insets.set(insets);
        // All four insets become margins, so the content avoids system bars on every side.
        LayoutParams lp = (LayoutParams) contentView.getLayoutParams();
        lp.topMargin = insets.top;
        lp.bottomMargin = insets.bottom;
        lp.leftMargin = insets.left;
        lp.rightMargin = insets.right;
        contentView.setLayoutParams(lp);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        appsPane =
                (AppsCustomizePagedView) findViewById(R.id.apps_customize_pane_content);
        contentView = findViewById(R.id.content);
    }

    public View getView() {return this;
    }

    @Keep
    public View getContentView() {
        // Looks the pane up again on each call rather than using the cached field.
        return findViewById(R.id.apps_customize_pane_content);
    }

    public View getRevealView() {
        return findViewById(R.id.fake_page);
    }

    @Override
    public int getDescendantFocusability() {
        // While hidden, children cannot take keyboard focus.
        if (getVisibility() != View.VISIBLE) return ViewGroup.FOCUS_BLOCK_DESCENDANTS;
        return super.getDescendantFocusability();
    }

    public ViewGroup getContent() {
        return appsPane;
    }

    /**
     * Moves the apps pane back to its first page when scroll-to-top is enabled.
     */
    public void resetScrollPosition() {
        if (PrefsUtil.getBoolean(getContext(), "scroll_to_top", true))
            appsPane.resetToAppsPage();
    }

    public void reloadPagedView() {
        // Reloads folders and apps, then rebinds unless bulk binding defers it.
        appsPane.reloadApps();
    }
}
