/*
 * Shows the desktop settings screen by loading DesktopSettingsFragment under the desktop title. It
 * also defines DesktopPreview, a view that paints a grid of circles, each with a numbered label,
 * over a solid background. The grid shape comes from rowCount and columnCount, which start at 0
 * and are set from outside. While either count is 0 the loops draw nothing but the background.
 */
package com.tellaria.tellaria.settings;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;

import com.tellaria.tellaria.R;

import unnamed.SettingsBaseActivity;

public class Desktop extends SettingsBaseActivity {

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadFragment(new DesktopSettingsFragment(),R.string.desktop);
    }

    /**
     * Colours, text alignment and spacing are fixed at construction from resources. Only the two
     * counts decide the grid when onDraw runs.
     */
    public static class DesktopPreview extends View {

        public float itemSpacing;
        public int backgroundColor;
        public Paint foregroundPaint;

        public int rowCount = 0;
        public int columnCount = 0;

        public DesktopPreview(Context context, AttributeSet attrs) {
            super(context, attrs);
            Resources res = context.getResources();

            foregroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            foregroundPaint.setColor(res.getColor(R.color.dynamic_grid_preview_foreground));
            foregroundPaint.setTextAlign(Paint.Align.CENTER);

            backgroundColor = res.getColor(R.color.dynamic_grid_preview_background);
            itemSpacing = res.getDimensionPixelSize(R.dimen.grid_item_spacing);
        }

        @Override
        public void onDraw(Canvas canvas) {
            float availableWidth = getWidth() - getPaddingLeft() - getPaddingRight();
            float availableHeight = getHeight() - getPaddingTop() - getPaddingBottom() - itemSpacing;
            float paddingStartX = getPaddingLeft();
            float paddingStartY = getPaddingTop();

            canvas.drawColor(backgroundColor);
            float buttonHeight = availableHeight / rowCount;
            float buttonWidth = availableWidth / columnCount;
            // Each cell is buttonWidth by buttonHeight. The radius is half the smaller side minus
            // a fifth of the cell height, and the text size is two thirds of that radius. For
            // example, 400x500 px of space with 4 columns and 5 rows (spacing ignored) gives
            // 100x100 cells, a radius of 50-20=30 and a text size of 20.
            float radius = Math.min(buttonWidth, buttonHeight) / 2f;
            radius -= (buttonHeight / 5f);
            foregroundPaint.setTextSize(radius / 1.5f);

            // Labels are numbered from 1, row by row and left to right, so a 2x3 grid reads Label
            // 1 to Label 6.
            int index = 1;
            for (int r = 0; r < rowCount; r++) {
                float startY = paddingStartY + (r * buttonHeight);
                for (int c = 0; c < columnCount; c++) {
                    float startX = paddingStartX + (c * buttonWidth) + (buttonWidth / 2f);
                    canvas.drawCircle(startX, startY + (buttonHeight / 2f), radius, foregroundPaint);

                    canvas.drawText("Label " + index, startX, startY + paddingStartY + buttonHeight, foregroundPaint);
                    index++;
                }
            }
        }
    }
}
