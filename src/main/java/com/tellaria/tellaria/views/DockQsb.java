/*
 * Draws the hotseat search bar: a frame holding the inflated mic and G icons on top of a
 * pill-shaped shadow bitmap that is stretched to the view's width. The shadow is built lazily in
 * draw from cachedColor and dropped by refreshColors whenever the theme background color changes.
 * onMeasure sizes the bar to span the hotseat icons and sets the bottom margin from
 * getBottomMargin. While attached, the view listens to shared preferences and device profile
 * changes, and it unregisters both on detach. Clicks go to SearchLauncher, and a long press opens
 * the popup for the view.
 */
package com.tellaria.tellaria.views;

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
import android.view.WindowInsets;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.android.launcher3.DeviceProfile;
import com.android.launcher3.Launcher;
import com.android.launcher3.LauncherAppState;
import com.android.launcher3.Utilities;
import com.android.launcher3.graphics.ShadowGenerator;
import com.android.launcher3.popup.PopupContainerWithArrow;
import com.tellaria.tellaria.R;

import unnamed.PrefsUtil;
import unnamed.SearchLauncher;
import unnamed.SettingsReader;
import unnamed.ThemeUtils;

public class DockQsb extends FrameLayout
        implements View.OnClickListener, View.OnLongClickListener, DeviceProfile.OnDeviceProfileChangeListener,
        SharedPreferences.OnSharedPreferenceChangeListener {

    public boolean assistantEnabled;

    public final Launcher launcher;
    public ImageView micIcon;
    public ImageView googleIcon;

    /**
     * Cached pill shadow; null means draw must rebuild it before use.
     */
    public Bitmap shadowBitmap;

    /**
     * Scratch rects shared by drawBackground and drawSegment: drawBackground sets their top and
     * bottom once per draw, and each drawSegment call sets only left and right.
     */
    public final Rect sourceRect = new Rect();
    public final RectF destRect = new RectF();
    public final Paint shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public int cachedColor = 0;

    public DockQsb(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DockQsb(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        launcher = Launcher.getLauncher(context);
        // Inflation comes first because initViews looks up mic_icon and g_icon among the inflated
        // children.
        inflateContent();
        setOnClickListener(this);
        setOnLongClickListener(this);
        initViews();
    }

    private int availableWidth(int widthSize) {
        View layout = launcher.getHotseat().getLayout();
        // The hotseat layout's horizontal padding is not available to the bar.
        return  widthSize - layout.getPaddingLeft() - layout.getPaddingRight();
    }

    private SharedPreferences initViews() {
        // micIcon is used without a null check, so the layout must provide it; googleIcon is
        // null-checked here and in updateAssistantIcon.
        micIcon = (ImageView) findViewById(R.id.mic_icon);
        micIcon.setOnClickListener(this);
        googleIcon = (ImageView) findViewById(R.id.g_icon);
        if (googleIcon != null) {
            googleIcon.setOnClickListener(this);
        }
        // The prefs are returned so that onAttachedToWindow registers on the same instance it just
        // read.
        SharedPreferences prefs = PrefsUtil.getPrefs(getContext());
        updateAssistantIcon(prefs);
        return prefs;
    }

    private Bitmap createShadow(float radius, float offset, int color) {
        // Content height. The pill is requested 2 * shadowOffset wider than it is tall, and
        // drawBackground assumes that same 20 px.
        int hotseatHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        int shadowOffset = 10;

        ShadowGenerator.Builder builder = new ShadowGenerator.Builder(color);
        builder.shadowBlur = radius;
        builder.keyShadowDistance = offset;
        // The key shadow takes the ambient shadow's alpha.
        builder.keyShadowAlpha = builder.ambientShadowAlpha;
        Bitmap result = builder.createPill(hotseatHeight + (shadowOffset  * 2), hotseatHeight);

        // Create background
        if (Color.alpha(color) < 255) {
            Canvas c = new Canvas(result);
            Paint p = new Paint();
            p.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            c.drawRoundRect(builder.bounds, hotseatHeight / 2, hotseatHeight / 2, p);

            p.setXfermode(null);
            p.setColor(color);
            c.drawRoundRect(builder.bounds, hotseatHeight / 2, hotseatHeight / 2, p);
            c.setBitmap(null);
        }

        // On Oreo and later a hardware copy is returned; that copy is immutable, so all drawing
        // into the bitmap has to happen before this line.
        return Utilities.ATLEAST_OREO ? result.copy(Bitmap.Config.HARDWARE, false) : result;
    }

    private void drawBackground(Bitmap srcBitmap, Canvas canvas) {
        int hotseatHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        int srcInW = srcBitmap.getWidth();
        int srcInH = srcBitmap.getHeight();

        sourceRect.top = 0;
        sourceRect.bottom = srcInH;
        // Centers the bitmap's height on the content area. Example: a bitmap 140 tall, content 100
        // tall and top padding 8 give top = 8 - 20 = -12.
        destRect.top = getPaddingTop() - (int) (((float) (srcInH - hotseatHeight) / 2f));
        destRect.bottom = destRect.top + srcInH;

        // The bitmap's horizontal margin outside the pill, which is hotseatHeight + 20 wide.
        // Shifting by it lines the pill's ends up with the paddings. The integer division happens
        // before the float conversion.
        float pressedOffset = (srcInW - (hotseatHeight + 20)) / 2;

        // Three-piece horizontal stretch. The left half is drawn at natural width from the left
        // padding, and the right half at natural width ending at the right padding. A 10 px strip
        // around the middle is then stretched between the halves' inner edges. Example: a bitmap
        // 140 wide with content 100 tall gives offset 10, so the left half (0..70) lands at
        // paddingLeft - 10 .. paddingLeft + 60.
        int halfWidth = srcInW / 2;

        float leftPadding = getPaddingLeft() - pressedOffset;
        float leftShadowCenter = leftPadding + halfWidth;
        drawSegment(srcBitmap, canvas, 0, halfWidth, leftPadding, leftShadowCenter);

        float rightPadding = getWidth() - getPaddingRight() + pressedOffset;
        float rightShadowCenter = rightPadding - halfWidth;
        drawSegment(srcBitmap, canvas, halfWidth, srcInW, rightShadowCenter, rightPadding);

        drawSegment(srcBitmap, canvas, halfWidth - 5, halfWidth + 5, leftShadowCenter, rightShadowCenter);
    }

    public static int getBottomMargin(Launcher launcher) {
        DeviceProfile dp = launcher.getDeviceProfile();
        Rect insets = dp.getInsets();
        Resources res = launcher.getResources();
        // Base margin plus the bottom inset, or a hardware-button fallback dimension when the
        // inset is zero. Example: base 16 and inset 48 give 64.
        int bottomMarginSize = res.getDimensionPixelSize(R.dimen.qsb_hotseat_bottom_margin)
                + (insets.bottom == 0 ? res.getDimensionPixelSize(R.dimen.qsb_hotseat_bottom_margin_hw) :
                insets.bottom);

        // On V and later, outside multi-window, the margin is raised to at least the
        // navigation-bar inset. This step is skipped while the root insets are null.
        if (Utilities.ATLEAST_V && !launcher.isInMultiWindowModeCompat()) {
            WindowInsets windowInsets =
                    launcher.getWindow().getDecorView().getRootWindowInsets();

            if (windowInsets != null) {
                bottomMarginSize = Math.max(bottomMarginSize,
                        windowInsets.getInsets(WindowInsets.Type.navigationBars()).bottom);
            }
        }
        int searchBarType = SettingsReader.getSearchbarType(launcher);
        // Search bar type 2 lifts the bar above the hotseat row. The fallback margin, if it was
        // added, is removed again when dock labels are hidden.
        if (searchBarType == 2) {
            bottomMarginSize += launcher.getDeviceProfile().hotseatBarSizePx;
            if (!SettingsReader.isDockShowIconLabel(launcher) && insets.bottom == 0) {
                bottomMarginSize = bottomMarginSize - res.getDimensionPixelSize(R.dimen.qsb_hotseat_bottom_margin_hw);
            }
        }
        return bottomMarginSize;
    }

    public final void updateAssistantIcon(SharedPreferences prefs) {
        // Mic visibility follows the voice-search setting. The image is the assistant drawable
        // unless assistant_button is false (default true), and assistantEnabled also chooses the
        // mic's click action. requestLayout follows because icon changes affect the children
        // onMeasure centers.
        micIcon.setVisibility(SettingsReader.isVoiceSearchEnabled(getContext()) ? VISIBLE : GONE);
        assistantEnabled = prefs.getBoolean("assistant_button", true);
        micIcon.setImageDrawable(getResources()
                .getDrawable(assistantEnabled ? R.drawable.google_assistant
                        : R.drawable.ic_mic_color));
        if (googleIcon != null) {
            googleIcon.setImageResource(SearchLauncher.getSearchIconRes(getContext()));
        }
        requestLayout();
    }

    public final void inflateContent() {
        inflate(getContext(), R.layout.qsb_hotseat_content, this);

        // Update the background colour
        refreshColors();
    }

    @Override
    public void draw(Canvas canvas) {
        if (shadowBitmap == null) {
            float iconBitmapSize = LauncherAppState.getIDP(getContext()).iconBitmapSize;
            // Blur and key-shadow distance scale with the launcher's icon bitmap size. The shadow
            // is drawn before super.draw so the children paint on top of it.
            shadowBitmap = createShadow(0.010416667f * iconBitmapSize, iconBitmapSize * 0.020833334f, cachedColor);
        }
        drawBackground(shadowBitmap, canvas);
        super.draw(canvas);
    }

    /**
     * Changes the current layout params in place; onMeasure calls this every time, so the margin
     * tracks insets and settings.
     */
    public final void updateBottomMargin() {
        ((ViewGroup.MarginLayoutParams) getLayoutParams()).bottomMargin = getBottomMargin(launcher);
    }

    public void refreshColors() {
        int accentColor = ThemeUtils.getBackgroundColor(getContext());
        // Only a real color change drops the shadow; an equal color keeps the cached bitmap and
        // skips the redraw.
        if (cachedColor != accentColor) {
            cachedColor = accentColor;
            shadowBitmap = null;
            invalidate();
        }
    }

    /**
     * Copies source columns inLeft..inRight into the destination x range outLeft..outRight. The
     * vertical extents come from the rects' top and bottom, which drawBackground sets before
     * calling this.
     */
    public final void drawSegment(Bitmap src, Canvas canvas, int inLeft, int inRight, float outLeft, float outRight) {
        sourceRect.left = inLeft;
        sourceRect.right = inRight;
        destRect.left = outLeft;
        destRect.right = outRight;
        canvas.drawBitmap(src, sourceRect, destRect, shadowPaint);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Reloads the icons on each attach and registers the listener; onDetachedFromWindow undoes
        // both registrations.
        initViews().registerOnSharedPreferenceChangeListener(this);
        launcher.addOnDeviceProfileChangeListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == micIcon) {
            // For the mic, assistantEnabled picks launchSearch and otherwise
            // launchGoogleVoiceOrSearch. A click on the frame itself or on the G icon runs
            // searchWithDefault.
            if (assistantEnabled) {
                SearchLauncher.launchSearch(launcher);
            } else {
                SearchLauncher.launchGoogleVoiceOrSearch(launcher);
            }
        } else if (v == this || v == googleIcon) {
            SearchLauncher.searchWithDefault(launcher);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        PrefsUtil.getPrefs(getContext()).unregisterOnSharedPreferenceChangeListener(this);
        launcher.removeOnDeviceProfileChangeListener(this);
        super.onDetachedFromWindow();
    }

    @Override
    public void onDeviceProfileChanged(DeviceProfile dp) {
        // Only redraws; the cached shadow bitmap is kept.
        invalidate();
    }

    @Override
    public boolean onLongClick(View v) {
        PopupContainerWithArrow.showForView(v);
        // Returning true consumes the long press, so no click follows it.
        return true;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Runs before measuring so the margin reflects the current insets and settings.
        updateBottomMargin();
        DeviceProfile dp = launcher.getDeviceProfile();
        int availableWidth = availableWidth(MeasureSpec.getSize(widthMeasureSpec));
        int cellWidth = DeviceProfile.calculateCellWidth(availableWidth, dp.inv.numHotseatIcons);
        int iconVisibleSize = Math.round(dp.iconSizePx * 0.92f);

        // Removes one cell's spare space (half at each end), so the bar spans from the first
        // icon's visible left edge to the last icon's visible right edge. Example: available 1000,
        // cellWidth 200 and iconSizePx 100 give a visible size of 92 and a width of 1000 - 108 =
        // 892, plus padding. The height is taken straight from the spec.
        int newSize = availableWidth - (cellWidth - iconVisibleSize);
        setMeasuredDimension(newSize + getPaddingLeft() + getPaddingRight(),
                MeasureSpec.getSize(heightMeasureSpec));

        for (int i = getChildCount() - 1; i >= 0; i--) {
            View child = getChildAt(i);
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            // Wider children keep their margins. Narrower ones get equal side margins that center
            // them in an icon-sized box; for example, a 48 px child with a visible size of 92 gets
            // 22 on each side.
            if (child.getMeasuredWidth() > iconVisibleSize) {
                continue;
            }

            // If this child is no wider than the visible icon size, horizontally
            // center it in that space.
            android.widget.FrameLayout.LayoutParams lp =
                    (android.widget.FrameLayout.LayoutParams) child.getLayoutParams();
            lp.leftMargin = lp.rightMargin = (iconVisibleSize - child.getMeasuredWidth()) / 2;
        }
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
        // Icon-related keys refresh the icons, and background and theme keys refresh the shadow
        // color; all other keys are ignored.
        if ("searchbar_voice".equals(key) || "assistant_button".equals(key) || "search_engine".equals(key)) {
            updateAssistantIcon(prefs);
        } else if ("searchbar_background".equals(key) || "theme".equals(key)) {
            refreshColors();
        }
    }
}
