/*
 * Draws a grid preview that fills the padded area with a background color and divides it with
 * evenly spaced lines into the given number of rows and columns. On a dark theme, the line and
 * background colors swap.
 */
package com.tellaria.tellaria.views;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.tellaria.tellaria.R;

import unnamed.ThemeUtils;

public class GridSizeView extends View {
    public int backgroundColor;
    public Paint linePaint;
    public int rows = 0;
    public int columns = 0;

    public GridSizeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Resources res = context.getResources();
        linePaint = new Paint();
        int color = res.getColor(R.color.dynamic_grid_preview_background);
        // The dark theme draws colored lines on white; otherwise it draws white lines on the
        // colored background.
        if (ThemeUtils.isDarkTheme(context)) {
            linePaint.setColor(color);
            backgroundColor = Color.WHITE;
        } else {
            linePaint.setColor(Color.WHITE);
            backgroundColor = color;
        }
    }

    public void setGridSize(int rows, int columns) {
        this.rows = rows;
        this.columns = columns;
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        final float w = getWidth() - getPaddingLeft() - getPaddingRight();
        final float h = getHeight() - getPaddingTop() - getPaddingBottom();
        final float x = getPaddingLeft();
        final float y = getPaddingTop();

        canvas.drawColor(backgroundColor);

        // Starting at 1 draws only the interior lines, e.g. rows 4 and h 400 give lines at y +
        // 100, 200 and 300; zero or one rows or columns draw no lines and never divide by zero.
        for (int i = 1; i < rows; i++) {
            final float dy = y + (h / rows) * i;
            canvas.drawLine(x, dy, x + w, dy, linePaint);
        }
        for (int i = 1; i < columns; i++) {
            final float dx = x + (w / columns) * i;
            canvas.drawLine(dx, y, dx, y + h, linePaint);
        }
    }
}
