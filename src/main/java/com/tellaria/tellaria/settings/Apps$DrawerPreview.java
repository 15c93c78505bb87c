/*
 * Draws a static preview of an app drawer: a background fill, a rows-by-columns grid of white
 * circles with numbered labels, and a rounded search bar with hint text across the top. Callers
 * set the public rows and columns fields, and each onDraw pass divides the padded area by them.
 */
package com.tellaria.tellaria.settings;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.tellaria.tellaria.R;

public class Apps$DrawerPreview extends View {

    public int backgroundColor;

    public Paint iconPaint;
    public Paint searchBarPaint;
    public float spacing;

    /**
     * Both start at zero, so the grid loops draw nothing until a caller sets them.
     */
    public int rows = 0;
    public int columns = 0;

    public Apps$DrawerPreview(Context context, AttributeSet attrs) {
        super(context, attrs);

        Resources r = context.getResources();

        iconPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        iconPaint.setColor(r.getColor(R.color.white));
        iconPaint.setTextAlign(Paint.Align.CENTER);

        searchBarPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        backgroundColor = r.getColor(R.color.dynamic_grid_preview_background);
        spacing = r.getDimensionPixelSize(R.dimen.grid_item_spacing);
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Space reserved above the grid for the search bar
        float searchBarVerticalSpacing = spacing * 3f;

        float gridWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        float gridHeight = getHeight() - getPaddingTop() - getPaddingBottom()
                - searchBarVerticalSpacing;

        float xOffset = getPaddingLeft() + spacing;
        float yOffset = getPaddingTop() + searchBarVerticalSpacing;

        canvas.drawColor(backgroundColor);

        // Each cell gets an equal share of the padded area: for example, a grid height of 300 with
        // 4 rows gives cells 75 pixels tall.
        float iconSize = gridHeight / rows;
        float iconWidth = gridWidth / columns;

        // The radius is 90% of half the smaller cell side, so min(75, 60) gives 27.
        float iconRadius = (float) (Math.min(iconSize, iconWidth) / 2f * 0.9);
        // The colour is reset on each pass because the search-bar hint below leaves this paint
        // gray.
        iconPaint.setColor(0xffffffff);
        iconPaint.setTextSize(iconRadius / 2f);

        for (int i = 1; i <= rows; i++) {
            float iconY = yOffset + (i - 1) * iconSize;

            for (int j = 1; j <= columns; j++) {
                float iconX = xOffset + (j - 1) * iconWidth + (iconWidth / 2f);
                canvas.drawCircle(iconX, iconY + (iconSize / 2f), iconRadius, iconPaint);
                // The label number runs row by row from 1: row 2, column 3 with 4 columns gives 2
                // + 4 + 1 = 7.
                canvas.drawText("Label " + ((j - 1) + ((i - 1) * columns) + 1),
                    iconX, iconY + iconSize, iconPaint);
            }
        }

        searchBarPaint.setColor(0xffffffff);
        // The bar spans spacing/4 to 2.5×spacing vertically, inside the 3×spacing band reserved
        // above the grid.
        canvas.drawRoundRect(spacing /4, spacing / 2, gridWidth - spacing /4,
                spacing * 2.5f, 5, 5, searchBarPaint);
        iconPaint.setColor(Color.GRAY);
        iconPaint.setTextSize(spacing / 1.5f);
        canvas.drawText(getResources().getString(R.string.all_apps_search_bar_hint),
            gridWidth / 2f, spacing * 1.5f + iconPaint.getTextSize() / 2f, iconPaint);
    }
}
