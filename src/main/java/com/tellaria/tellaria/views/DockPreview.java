/*
 * Renders a static mock-up of the launcher dock: a row of itemCount circles, optional "App N"
 * labels, an optional backdrop, and an accent-colored search pill that sits above the dots, below
 * them or nowhere, depending on placement. configure stores the options, sets the horizontal
 * padding, reloads the pill's icon bitmaps and invalidates. onDraw then reads those fields and
 * draws nothing until previewVisible is set. The pill reads icons, so configure must run before
 * any draw with a placement other than 0.
 */
package com.tellaria.tellaria.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.android.launcher3.LauncherAppState;
import com.tellaria.tellaria.R;

import java.util.ArrayList;

import unnamed.BitmapUtils;
import unnamed.SearchLauncher;
import unnamed.ThemeUtils;

public class DockPreview extends View {
    public int iconSize;
    public int padding;
    public int barHeight;
    public int cornerRadius;
    public Paint paint;
    public int itemCount;
    public int placement;
    public int backgroundColor;
    public int backgroundShape;
    public ArrayList<Bitmap> icons;

    public int dotColor;

    public boolean previewVisible;

    public boolean showLabels;

    public int accentColor;

    public float dotDiameter;

    public boolean showSecondIcon;

    public boolean useAssistantIcon;

    /**
     * Order matters: onDraw picks index 1 or 2 for the pill's right-hand icon, and loadIcons
     * overwrites slot 0 with the current engine's icon.
     */
    public int[] iconResIds = new int[] {
            R.drawable.ic_color_google,
            R.drawable.google_assistant,
            R.drawable.ic_mic_color
    };


    public DockPreview(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextAlign(Paint.Align.CENTER);

        padding = getResources().getDimensionPixelOffset(R.dimen.folder_preview_padding);
        iconSize = getResources().getDimensionPixelOffset(R.dimen.search_reveal);
        barHeight = getResources().getDimensionPixelOffset(R.dimen.sections_height);
        cornerRadius = getResources().getDimensionPixelOffset(R.dimen.hundred);

        dotColor = getResources().getColor(R.color.settings_bg);

        dotDiameter = getResources().getDimensionPixelOffset(R.dimen.ip_picker_icon_size);
    }

    @SuppressLint("DrawAllocation")
    @Override
    public void onDraw(Canvas canvas) {
        if (!previewVisible) return;

        // Content width between the horizontal paddings; configure sets those to padding *
        // columns, so more columns narrow the row.
        float viewWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        float top = getPaddingTop() + padding;

        // Placement 2 draws the pill at the top (y = padding), so the dots move down by its height
        // plus a gap. Placement 0 has no pill and only shifts the dots by half a bar height.
        if (placement == 2) {
            top += barHeight + padding;
        }
        final float startX = getPaddingLeft();

        if (placement == 0) top += barHeight / 2f;
        // Each item owns an equal slot. If a full dot plus padding does not fit, the dot shrinks
        // so that padding/2 remains on each side; otherwise the full dot is centered. Example:
        // slot 100, padding 20 and dot 60 give radius 30 and spacing 20, so the first center falls
        // at startX + 50, the middle of the slot.
        final float itemSlotWidth = viewWidth / itemCount;
        final float spacing, circleRadius;
        if (itemSlotWidth < padding + dotDiameter) {
            circleRadius = (itemSlotWidth - padding) / 2f;
            spacing = (padding / 2f);
        } else {
            circleRadius = (dotDiameter / 2f);
            spacing = (itemSlotWidth - dotDiameter) / 2f;
        }

        // Draw background
        if (backgroundShape != 1) {
            // Shape 1 means no backdrop; shape 0 fills the whole view.
            paint.setColor(backgroundColor);
            switch (backgroundShape) {
            case 0:
                canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
                break;
            default:
                // For any other shape the rounded rect runs radius pixels past the bottom edge, so
                // only the top corners show as rounded.
                int radius = getResources().getDimensionPixelSize(R.dimen.shelf_surface_radius);
                canvas.drawRoundRect(0, 0, getWidth(), getHeight() + radius, radius, radius, paint);
                break;
            }
        }

        // Draw circles
        for (int i = 0; i < itemCount; i++) {
            // Set for each dot, as a label below turns the paint white.
            paint.setColor(dotColor);
            float centerX = spacing + (i * itemSlotWidth + startX) + circleRadius;
            float centerY = top + circleRadius;

            canvas.drawCircle(centerX, centerY, circleRadius, paint);

            if (showLabels) {
                paint.setColor(Color.WHITE);
                // Labels are centered on the dot, with the baseline 1.2 text sizes below the
                // circle's bottom.
                canvas.drawText("App " + (i + 1), centerX, (circleRadius * 2f) + top + (paint.getTextSize() * 1.2f), paint);
            }
        }

        // Draw search bar/pill if needed
        boolean showSearchBar = placement != 0;
        if (showSearchBar) {
            final float searchBarY;
            if (placement == 2) {
                searchBarY = padding;
            } else {
                // A placement other than 0 or 2 puts the pill under the dots, leaving two text
                // heights so the labels fit.
                searchBarY = (circleRadius * 2f) + (paint.getTextSize() * 2f) + top;
            }

            paint.setColor(accentColor);
            canvas.drawRoundRect(startX, searchBarY, viewWidth + startX, searchBarY + barHeight, cornerRadius, cornerRadius, paint);
            // The icon is vertically centered in the bar and inset 1.5 * padding from its left
            // end; the optional second icon mirrors this at the right end.
            canvas.drawBitmap(icons.get(0), startX + (padding * 1.5f), searchBarY + (barHeight / 2f) - (iconSize / 2f), paint);
            if (showSecondIcon) {
                int idx = useAssistantIcon ? 1 : 2;
                canvas.drawBitmap(icons.get(idx), startX + viewWidth - iconSize - (padding * 1.5f), searchBarY + (barHeight / 2f) - (iconSize / 2f), paint);
            }
        }

    }

    public void configure(boolean previewVisible, boolean showLabels, int itemCount, int placement, int backgroundColor,
                          int backgroundShape, boolean showSecondIcon, boolean useAssistantIcon, int columns) {
        this.previewVisible = previewVisible;
        setPadding(padding * columns, getPaddingTop(), padding * columns, getPaddingBottom());
        this.showLabels = showLabels;
        this.itemCount = itemCount;
        this.placement = placement;
        paint.setColor(Color.WHITE);
        // The size is in pixels, and onDraw also uses it to place the pill below the dots.
        paint.setTextSize(20);
        paint.setTextAlign(Paint.Align.CENTER);
        accentColor = ThemeUtils.getAccentColor(getContext());
        this.backgroundColor = backgroundColor;
        this.backgroundShape = backgroundShape;
        this.showSecondIcon = showSecondIcon;
        this.useAssistantIcon = useAssistantIcon;
        loadIcons();
        invalidate();

    }

    /**
     * Builds a fresh list on each call so its indexes always match iconResIds. Slot 0 is refreshed
     * from the current search engine first, and each bitmap is loaded for the launcher's
     * fill-resource dpi at iconSize.
     */
    public final void loadIcons() {
        int dpi = LauncherAppState.getInstance(getContext()).getInvariantDeviceProfile().fillResIconDpi;

        icons = new ArrayList<>();
        iconResIds[0] = SearchLauncher.getSearchIconResForEngine(getContext());
        for (int resId : iconResIds) {
            icons.add(BitmapUtils.loadDensityBitmap(getContext(), resId, dpi, iconSize));
        }
    }
}
