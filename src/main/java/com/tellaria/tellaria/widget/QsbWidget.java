/*
 * A search bar with a mic button and a search icon, whose appearance follows the app's
 * preferences. onFinishInflate finds the child views, wires their clicks and applies the current
 * tint and icons. While the bar is attached, it listens for preference changes and refreshes only
 * the part that the changed key affects. The mic calls SearchLauncher.launchSearch when the cached
 * "assistant_button" setting is on, and launchGoogleVoiceOrSearch otherwise.
 */
package com.tellaria.tellaria.widget;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.android.launcher3.Launcher;
import com.tellaria.tellaria.R;

import unnamed.PrefsUtil;
import unnamed.SearchLauncher;
import unnamed.SettingsReader;
import unnamed.ThemeUtils;

public class QsbWidget extends RelativeLayout implements SharedPreferences.OnSharedPreferenceChangeListener {
    public Launcher launcher;
    public ImageView micButton;
    public ImageView searchButton;
    /**
     * A cached copy of "assistant_button", which defaults to true; it is refreshed by
     * updateMicIcon, and onMicClicked reads this copy rather than the preferences.
     */
    public boolean useAssistant;

    public QsbWidget(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public QsbWidget(Context context, AttributeSet attributeSet, int i) {
        this(context, attributeSet, i, 0);
    }

    public QsbWidget(Context context, AttributeSet attributeSet, int i, int i2) {
        super(context, attributeSet, i, i2);
        this.launcher = Launcher.getLauncher(context);
    }

    public final void onMicClicked(View view) {
        if (this.useAssistant) {
            SearchLauncher.launchSearch(this.launcher);
        } else {
            SearchLauncher.launchGoogleVoiceOrSearch(this.launcher);
        }
    }

    public final void onSearchContainerClicked(View view) {
        SearchLauncher.searchWithDefault(this.launcher);
    }

    public final void updateMicIcon() {
        // 0 is View.VISIBLE and 8 is View.GONE, so with voice search off the mic takes no space in
        // the layout.
        this.micButton.setVisibility(SettingsReader.isVoiceSearchEnabled(getContext()) ? 0 : 8);
        this.useAssistant = PrefsUtil.getBoolean(getContext(), "assistant_button", true);
        this.micButton.setImageDrawable(this.useAssistant ? getResources().getDrawable(R.drawable.google_assistant) : getResources().getDrawable(R.drawable.ic_mic_color));
        ImageView imageView = this.searchButton;
        // findViewById returns null when the layout has no R.id.search_button, and in that case
        // the engine icon update is skipped.
        if (imageView != null) {
            imageView.setImageResource(SearchLauncher.getSearchIconResForEngine(getContext()));
        }
        // A layout pass is requested because the mic's visibility or drawable may have changed.
        requestLayout();
    }

    public final void updateBackgroundTint() {
        setBackgroundTintList(ColorStateList.valueOf(ThemeUtils.getBackgroundColor(getContext())));
    }

    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The listener is registered here and removed in onDetachedFromWindow, so only an attached
        // bar reacts to preference changes.
        PrefsUtil.getPrefs(getContext()).registerOnSharedPreferenceChangeListener(this);
    }

    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        PrefsUtil.getPrefs(getContext()).unregisterOnSharedPreferenceChangeListener(this);
    }

    public void onFinishInflate() {
        super.onFinishInflate();
        this.micButton = (ImageView) findViewById(R.id.qsb_mic);
        this.micButton.setOnClickListener(view -> onMicClicked(view));
        this.searchButton = (ImageView) findViewById(R.id.search_button);
        ((LinearLayout) findViewById(R.id.search_button_container)).setOnClickListener(view -> onSearchContainerClicked(view));
        // micButton is set above, before the view can be attached and receive preference
        // callbacks, and updateMicIcon depends on it.
        updateBackgroundTint();
        updateMicIcon();
    }

    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String str) {
        // Keys are handled in two groups: voice, assistant and engine changes refresh the icons,
        // background and theme changes refresh the tint, and any other key is ignored.
        if ("searchbar_voice".equals(str) || "assistant_button".equals(str) || "search_engine".equals(str)) {
            updateMicIcon();
        } else if ("searchbar_background".equals(str) || "theme".equals(str)) {
            updateBackgroundTint();
        }
    }
}
