/*
 * Header row of the app drawer holding a search icon and a tab strip. The header, icon and tabs
 * all share one click handler, which acts only on a search-icon tap by calling launcher.openSheet.
 */
package com.tellaria.tellaria.allapps;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.android.launcher3.Launcher;
import com.android.launcher3.util.Themes;
import com.google.android.material.tabs.TabLayout;
import com.tellaria.tellaria.R;

import androidx.core.graphics.ColorUtils;

public class Header extends LinearLayout implements View.OnClickListener, View.OnLongClickListener {
    private final Launcher launcher;
    protected TabLayout tabLayout;
    private ImageView searchIcon;

    public Header(Context context) {
        this(context, null);
    }

    public Header(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Header(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        launcher = Launcher.getLauncher(context);
        setOnClickListener(this);
        setOnLongClickListener(this);
        // Rounds the initial translation to a whole pixel.
        setTranslationY(Math.round(getTranslationY()));
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        searchIcon = findViewById(R.id.drawer_search_icon);
        searchIcon.setOnClickListener(this);
        tabLayout = findViewById(R.id.tabs);
        tabLayout.setOnClickListener(this);

        // A drawer colour with luminance below 0.5 counts as dark and gets light gray/white tab
        // text; otherwise the layout's text colours stay.
        if (ColorUtils.calculateLuminance(Themes.allAppsDrawerColor(getContext())) < 0.5) {
            tabLayout.setTabTextColors(Color.LTGRAY, Color.WHITE);
        }
    }

    @Override
    public void onClick(View view) {
        if (view == searchIcon) {
            launcher.openSheet(view);
        }
    }

    @Override
    public boolean onLongClick(View view) {
        // Every long click is consumed, so it does nothing and goes no further.
        return true;
    }

}
