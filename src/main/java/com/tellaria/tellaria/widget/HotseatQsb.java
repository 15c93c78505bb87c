/*
 * Search bar view for the launcher dock. It draws a shadowed pill behind its inflated content,
 * sizes itself to the dock icons, and sends taps on itself and on a mic icon to launcher actions.
 * The pill bitmap is built lazily in draw and cached in backgroundBitmap. Colour changes and
 * device profile changes clear the cache so the next draw rebuilds it at the current height.
 * Preferences are read in the constructor and again on attach, where preference and profile
 * listeners are registered; detach removes both.
 */
package com.tellaria.tellaria.widget;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.android.launcher3.DeviceProfile;
import com.android.launcher3.InvariantDeviceProfile;
import com.android.launcher3.Launcher;
import com.android.launcher3.LauncherAppState;
import com.android.launcher3.Utilities;
import com.android.launcher3.graphics.ShadowGenerator;
import com.android.launcher3.popup.PopupContainerWithArrow;
import com.tellaria.tellaria.R;

import unnamed.PrefsUtil;

public class HotseatQsb
        extends FrameLayout
        implements View.OnClickListener,
        View.OnLongClickListener,
        DeviceProfile.OnDeviceProfileChangeListener,
        SharedPreferences.OnSharedPreferenceChangeListener {

    public final Launcher launcher;
    /**
     * drawPill sets the vertical bounds of both rects once, and each drawSegment call then sets
     * only left and right, so the vertical values carry over between segments.
     */
    public final Rect srcRect = new Rect();
    public final RectF dstRect = new RectF();
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public ImageView micIcon;
    /**
     * Starts at 0, so the constructor's updateBackgroundColor call records the real colour; the
     * bitmap is still null then, so draw builds it either way.
     */
    public int backgroundColor = 0;
    /**
     * A null value means the pill must be rebuilt on the next draw.
     */
    public Bitmap backgroundBitmap;
    /**
     * Set by applyPreferences; decides whether a mic tap opens the assistant or voice search.
     */
    public boolean assistantEnabled;

    public HotseatQsb(Context context) {
        this(context, null);
    }

    public HotseatQsb(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HotseatQsb(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        launcher = Launcher.getLauncher(context);

        // Inflation must come first because initPreferences looks up mic_icon in the inflated
        // layout.
        inflateContent();
        setOnClickListener(this);
        setOnLongClickListener(this);
        initPreferences();
    }

    /**
     * Example with base 16, hardware margin 24 and bottom inset 48: 16 + 48 = 64; with inset 0 it
     * is 16 + 24 = 40; mode 2 then adds hotseatBarSizePx, and without labels takes the 24 back
     * off.
     */
    public static int calculateBottomMargin(Launcher launcher) {
        Rect insets = launcher.getDeviceProfile().getInsets();
        Resources res = launcher.getResources();
        int bottomMargin = res.getDimensionPixelSize(R.dimen.qsb_hotseat_bottom_margin);
        if (insets.bottom == 0) {
            // Without a bottom inset, fall back to the hardware-navigation margin.
            bottomMargin += res.getDimensionPixelSize(R.dimen.qsb_hotseat_bottom_margin_hw);
        } else {
            bottomMargin += insets.bottom;
        }

        // The mode is stored as a string and parsed; a non-integer value makes parseInt throw
        // NumberFormatException.
        if (Integer.parseInt(PrefsUtil.getStringOrDefault(launcher, "searchbar", "1")) == 2) {
            // Mode 2 lifts the bar above the dock; without icon labels the dock needs less room,
            // so the hardware margin, if it was added, is taken back.
            bottomMargin += launcher.getDeviceProfile().hotseatBarSizePx;
            if (!PrefsUtil.getBoolean(launcher, "dock_show_icon_label", false) && insets.bottom == 0) {
                bottomMargin -= res.getDimensionPixelSize(R.dimen.qsb_hotseat_bottom_margin_hw);
            }
        }

        return bottomMargin;
    }

    @Override
    public void draw(Canvas canvas) {
        // Built here rather than earlier because createShadowBitmap depends on getHeight, which is
        // only known after layout.
        if (backgroundBitmap == null) {
            // Initialize the resources
            InvariantDeviceProfile dp = LauncherAppState.getIDP(getContext());
            // Blur and shadow offset scale with icon size: a 192 px icon gives 2 px blur and 4 px
            // offset.
            float blurSizeOutline = dp.iconBitmapSize * 0.010416667f;
            float ambientShadowOffset = dp.iconBitmapSize * 0.020833334f;
            backgroundBitmap = createShadowBitmap(blurSizeOutline,
                    ambientShadowOffset, backgroundColor);

        }
        // The pill is drawn before super.draw, so the children appear on top of it.
        drawPill(backgroundBitmap, canvas);
        super.draw(canvas);
    }

    /**
     * Called at the start of onMeasure; the margin field is written in place, which assumes the
     * parent supplied MarginLayoutParams.
     */
    public void updateBottomMargin() {
        ((ViewGroup.MarginLayoutParams) getLayoutParams()).bottomMargin =
                HotseatQsb.calculateBottomMargin(launcher);
    }

    public int getAvailableWidth(int maxWidth) {
        ViewGroup parent = launcher.getHotseat().getLayout();
        return maxWidth - parent.getPaddingLeft() - parent.getPaddingRight();
    }

    /**
     * Returns the preferences so onAttachedToWindow can register its listener on the same object.
     */
    public SharedPreferences initPreferences() {
        micIcon = findViewById(R.id.mic_icon);
        micIcon.setOnClickListener(this);
        SharedPreferences prefs = PrefsUtil.getPrefs(getContext());
        applyPreferences(prefs);
        return prefs;
    }

    /* Picks the pill colour from the current theme or the preference and
     redraws the background when it changes */
    public void updateBackgroundColor() {
        int bgColor;
        // Any theme other than 0 uses the night colour; the default 0xCCFFFFFF has alpha 0xCC
        // (204), so createShadowBitmap takes its translucent branch.
        if ((launcher.getCurrentTheme() != 0)) {
            bgColor = getResources().getColor(R.color.night_color);
        } else {
            bgColor = PrefsUtil.getIntWithFallback(getContext(), "searchbar_background", 0xCCFFFFFF);
        }
        // Dropping the bitmap only on a real change avoids rebuilding the shadow on every call.
        if (backgroundColor != bgColor) {
            backgroundColor = bgColor;
            backgroundBitmap = null;
            invalidate();
        }
    }

    public final void inflateContent() {
        inflate(getContext(), R.layout.qsb_hotseat_content, this);
        updateBackgroundColor();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Preferences are re-read here because changes made while detached were not heard.
        SharedPreferences prefs = initPreferences();
        prefs.registerOnSharedPreferenceChangeListener(this);
        launcher.addOnDeviceProfileChangeListener(this);
    }

    /**
     * The pill bitmap is drawn in three parts: the left half as a cap, the right half as a cap,
     * and a 10 px slice from the centre stretched between them, so any width keeps round ends.
     */
    public void drawPill(Bitmap bg, Canvas canvas) {
        // Don't draw the bg over the entire widget, only the portion that we want to show.
        int availableHeight = getHeight() - getPaddingTop() - getPaddingBottom();

        int bitmapWidth = bg.getWidth();
        int bitmapHeight = bg.getHeight();

        // Draw the left cap, the right cap and a stretched middle part between them
        srcRect.top = 0;
        srcRect.bottom = bitmapHeight;
        // Centres the bitmap vertically in the padded area: a 130 px bitmap over 100 px of space
        // starts 15 px above the top padding.
        dstRect.top = getPaddingTop() - (bitmapHeight - availableHeight) / 2;
        dstRect.bottom = dstRect.top + bitmapHeight;

        // This bitmap contains padding, and to centralize it we computed how much padding
        // are we getting width both left and right
        float paddingOffset = ((bitmapWidth - (availableHeight + 20)) / 2);
        int midPoint = bitmapWidth / 2;

        float left = getPaddingLeft() - paddingOffset;
        float right = left + midPoint;
        drawSegment(bg, canvas, 0, midPoint, left, right);

        float rightEdge = getWidth() - getPaddingRight() + paddingOffset;
        float rightStart = rightEdge - midPoint;
        drawSegment(bg, canvas, midPoint, bitmapWidth, rightStart, rightEdge);

        // The middle slice fills from the end of the left cap to the start of the right cap.
        drawSegment(bg, canvas, midPoint - 5, midPoint + 5, right, rightStart);
    }

    /**
     * Draws a part of the background bitmap.
     *
     * @param from  left in bitmap coordinates
     * @param to    right in bitmap coordinates
     * @param left  left in canvas coordinates
     * @param right right in canvas coordinates
     */
    public final void drawSegment(Bitmap bg, Canvas canvas, int from, int to, float left, float right) {
        srcRect.left = from;
        srcRect.right = to;
        dstRect.left = left;
        dstRect.right = right;
        canvas.drawBitmap(bg, srcRect, dstRect, paint);
    }

    @Override
    public void onDetachedFromWindow() {
        // Mirrors the registrations made in onAttachedToWindow.
        PrefsUtil.getPrefs(getContext()).unregisterOnSharedPreferenceChangeListener(this);
        launcher.removeOnDeviceProfileChangeListener(this);
        super.onDetachedFromWindow();
    }

    @Override
    public void onClick(View v) {
        // One listener serves both the mic icon and the bar itself, told apart by identity.
        if (v == micIcon) {
            if (assistantEnabled) {
                launcher.launchAssistant();
            } else {
                launcher.startVoice();
            }
        }

        if (v == this) {
            launcher.startGoogle();
        }
    }

    @Override
    public boolean onLongClick(View v) {
        PopupContainerWithArrow.showForIcon(v);
        // Returning true consumes the long press so no click follows.
        return true;
    }

    @Override
    public void onDeviceProfileChanged(DeviceProfile dp) {
        // A new profile can change icon size and bar height, so the cached pill is dropped.
        backgroundBitmap = null;
        invalidate();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        updateBottomMargin();
        DeviceProfile dp = launcher.getDeviceProfile();
        int numHotseatIcons = dp.inv.numHotseatIcons;
        int maxWidth = getAvailableWidth(MeasureSpec.getSize(widthMeasureSpec));
        int hotseatCellWidth = DeviceProfile.calculateCellWidth(maxWidth, numHotseatIcons);
        int iconSize = Math.round(dp.iconSizePx * 0.92f);
        // Takes off the unused part of one cell: with maxWidth 1000, cell width 200 and icon size
        // 92, the width is 1000 - 108 = 892 before padding.
        int newWidth = maxWidth - (hotseatCellWidth - iconSize);
        newWidth += getPaddingLeft() + getPaddingRight();
        setMeasuredDimension(newWidth, MeasureSpec.getSize(heightMeasureSpec));

        for (int i = getChildCount() - 1; i >= 0; --i) {
            View child = getChildAt(i);
            // Children are measured against the incoming specs, not newWidth.
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);

            // A child no wider than the icon gets equal side margins: a 48 px child with a 92 px
            // icon gets 22 px on each side.
            if (child.getMeasuredWidth() <= iconSize) {
                LayoutParams layoutParams = (LayoutParams) child.getLayoutParams();
                int margin = (iconSize - child.getMeasuredWidth()) / 2;
                layoutParams.leftMargin = margin;
                layoutParams.rightMargin = margin;
            }
        }
    }

    /**
     * Creates a pill bitmap in {@code backgroundColor} with {@code shadowBlur} spread around it
     * and the key shadow shifted by {@code keyShadowDistance}.
     */
    public Bitmap createShadowBitmap(float shadowBlur, float keyShadowDistance,
                                     int backgroundColor) {
        // The pill is made only 20 px wider than tall; drawPill stretches it to the real width.
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        ShadowGenerator.Builder builder = new ShadowGenerator.Builder(backgroundColor);
        builder.shadowBlur = shadowBlur;
        builder.keyShadowDistance = keyShadowDistance;
        // The key shadow uses the same alpha as the ambient shadow.
        builder.keyShadowAlpha = builder.ambientShadowAlpha;
        Bitmap bitmap = builder.createPill(height + 20, height);
        if (Color.alpha(backgroundColor) < 255) {
            // Clear the pill area and redraw it with the translucent colour.
            Canvas shaderCanvas = new Canvas(bitmap);
            Paint paint = new Paint();
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            // A radius of half the height gives fully rounded ends; the CLEAR pass leaves only the
            // translucent colour inside the pill, not colour over shadow.
            shaderCanvas.drawRoundRect(builder.bounds, height / 2, height / 2, paint);
            paint.setXfermode(null);
            paint.setColor(backgroundColor);
            shaderCanvas.drawRoundRect(builder.bounds, height / 2, height / 2, paint);
            // Detaches the canvas from the bitmap before the bitmap is copied.
            shaderCanvas.setBitmap(null);
        }
        if (Utilities.ATLEAST_OREO) {
            // A hardware bitmap cannot be drawn into, so the copy must come after all drawing on
            // it.
            bitmap = bitmap.copy(Bitmap.Config.HARDWARE, false);
        }
        return bitmap;
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
        // Both mic keys go through applyPreferences; keys not named here are ignored.
        if ("searchbar_voice".equals(key) || "assistant_button".equals(key)) {
            applyPreferences(prefs);
        } else if ("searchbar_background".equals(key)) {
            updateBackgroundColor();
        }
    }

    public final void applyPreferences(SharedPreferences prefs) {
        micIcon.setVisibility(
                prefs.getBoolean("searchbar_voice", true) ? View.VISIBLE : View.GONE);
        assistantEnabled = prefs.getBoolean("assistant_button", true);
        micIcon.setImageDrawable(assistantEnabled
                ? getResources().getDrawable(R.drawable.google_assistant)
                : getResources().getDrawable(R.drawable.ic_mic_color));
        // Showing or hiding the mic changes how the children measure, so layout runs again.
        requestLayout();
    }
}
