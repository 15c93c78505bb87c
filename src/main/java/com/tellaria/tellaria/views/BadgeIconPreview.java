/*
 * Preview that draws notification badges over the four icons of its IconPreview parent.
 * setBadgeConfig sets the size, label paint and colour options, then loads the icons and redraws.
 * onDraw lays the icons out in four equal columns and draws one badge per column. refreshBadgeType
 * reads the stored preference and switches the renderer between dots-only and its other style.
 */
package com.tellaria.tellaria.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.AttributeSet;

import com.android.launcher3.badge.BadgeRenderer;
import com.android.launcher3.graphics.ColorExtractor;
import com.android.launcher3.graphics.IconPalette;

import unnamed.PrefsUtil;

public class BadgeIconPreview extends IconPreview {

    public BadgeRenderer badgeRenderer;
    public boolean enabled, useDominantColor;
    public int badgeColor;
    /**
     * Badge value passed to the renderer for each of the four columns, by index.
     */
    public int[] badgeTypes = {5, 1, 115, 2};

    public BadgeIconPreview(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        badgeRenderer = new BadgeRenderer(context, (int) (density * 70.0F));
    }

    public void refreshBadgeType() {
        String type = PrefsUtil.getStringOrDefault(getContext(), "badge_type", "0");
        // The stored value must parse as an integer; "0" turns dots-only on and any other number
        // turns it off.
        badgeRenderer.DOTS_ONLY = Integer.parseInt(type) == 0;
    }

    @Override
    @SuppressLint("DrawAllocation")
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float munWidth = getWidth() - getPaddingLeft() - getPaddingRight() - folderPreviewPadding;
        float sx = getPaddingLeft() + folderPreviewPadding;
        float sy = getPaddingTop() + gridPadding;
        // Worked example: 400 px of usable width gives a 100 px step, and with a 70 px icon the
        // padding is 15, so each icon starts 15 px into its column.
        float step = munWidth / 4;
        float padding = (step - iconSize) / 2;

        if (enabled) {
            for (int i = 0; i < 4; i++) {
                float x = sx + i * step;
                Rect bounds = new Rect((int)(x + padding), (int)sy, (int)(x + padding + iconSize), (int)(sy + iconSize));
                if (useDominantColor) {
                    // Overwrites the shared badgeColor field, so with the palette option each
                    // column gets its own icon's muted dominant colour; icons must hold at least
                    // four entries.
                    badgeColor = IconPalette.getMutedColor(ColorExtractor.findDominantColorByHue(icons.get(i)), 0.54f);
                }

                // A zero colour falls back to the stored badge_color; once set, that value stays
                // in the field for later columns and redraws.
                if (badgeColor == 0) {
                    badgeColor = PrefsUtil.getIntWithFallback(getContext(), "badge_color", -12417291);
                }

                badgeRenderer.draw(canvas, badgeColor, bounds,
                        1.0f, new Point(0, (int)sy), badgeTypes[i]);
            }
        }
    }

    public void setBadgeConfig(boolean status, boolean palette, int color) {
        enabled = status;
        useDominantColor = palette;
        badgeColor = color;
        showLabels = true;
        showOverflowLabel = false;
        float density = getResources().getDisplayMetrics().density;
        // Matches the 70 dp size the renderer was built with in the constructor.
        iconSize = 70 * density;
        textSize = 15 * density;
        paint.setColor(Color.WHITE);
        paint.setTextSize(textSize);
        paint.setShadowLayer(4 * density, 0, 0, 0xDD000000);
        loadIcons();
        invalidate();
    }
}
