/*
 * A color picker preference whose row carries a warning text, shown when the theme overrides
 * colors or when fullscreen has been flagged as unsupported. Both constructors swap in the warning
 * layout and compute the initial warning state. onBindViewHolder applies showWarning and
 * fullscreenNotSupported to that text each time the row is bound.
 */
package com.tellaria.tellaria.preference;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.jaredrummler.android.colorpicker.ColorPreferenceCompat;
import com.tellaria.tellaria.R;

import androidx.preference.PreferenceViewHolder;
import unnamed.ThemeUtils;

public class WarnColorPreference extends ColorPreferenceCompat {

    public boolean showWarning = true;
    public boolean fullscreenNotSupported = false;

    public WarnColorPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyThemeState(context);
    }

    public WarnColorPreference(Context context, AttributeSet attrs, int styleResId) {
        super(context, attrs, styleResId);
        applyThemeState(context);
    }

    /**
     * notifyChanged runs only when the warning state flips, so the row is rebound only when its
     * visibility must change.
     */
    public final void applyThemeState(Context context) {
        setLayoutResource(R.layout.warn_theme_preference);
        boolean showNow = ThemeUtils.isThemeOverridingColors(context);
        if (showWarning != showNow) {
            showWarning = showNow;
            notifyChanged();
        }
    }

    public void setFullscreen(boolean enabled) {
        fullscreenNotSupported = enabled;

        // The fullscreen flag forces the warning on whatever the theme says.
        showWarning = fullscreenNotSupported || ThemeUtils.isThemeOverridingColors(getContext());

        notifyChanged();
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        TextView warnText = (TextView) holder.itemView.findViewById(R.id.warn_theme_text);
        if (warnText != null) {
            warnText.setVisibility(showWarning ? View.VISIBLE : View.GONE);
            // The fullscreen message takes precedence over the theme message whenever both
            // conditions hold.
            warnText.setText(fullscreenNotSupported ?
                    R.string.not_supported_fullscreen : R.string.theme_overrides);
        }
    }
}
