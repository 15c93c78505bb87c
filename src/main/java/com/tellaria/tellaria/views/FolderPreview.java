/*
 * Renders a static preview of a folder holding six sample app icons in a three-column, two-row
 * grid, optionally with labels, a rounded background box or an expanded header with a title and
 * overflow icon. The constructor reads pixel sizes from resources, configure loads the colors,
 * shadow, icon bitmaps and label strings, and onDraw lays them out. onDraw reads previewIcons and
 * labels, which only configure fills, so configure must run before the first draw.
 */
package com.tellaria.tellaria.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.android.launcher3.LauncherAppState;
import com.tellaria.tellaria.R;

import java.util.ArrayList;

public class FolderPreview extends View {
    public Context context;
    /**
     * Each index is one grid cell, paired with the same index of labelResIds; onDraw draws exactly
     * six cells, so both arrays need at least six entries.
     */
    public int[] iconResIds = {
            R.mipmap.ic_messaging,
            R.mipmap.ic_dialer,
            android.R.drawable.sym_def_app_icon,
            R.mipmap.ic_launcher_settings,
            R.mipmap.ic_contacts,
            R.mipmap.ic_launcher_home
    };
    public int[] labelResIds = {
            R.string.messaging,
            R.string.phone,
            R.string.label,
            R.string.settings,
            R.string.contact,
            R.string.app_name
    };
    public ArrayList<Bitmap> previewIcons;
    public ArrayList<String> labels;
    public Bitmap moreIcon;
    public Paint backgroundPaint;
    public Paint textPaint;
    public boolean showLabels;
    public boolean showSecondLine;
    public boolean expanded;
    public int iconSize;
    public int textSize;
    public int titleSpacing;
    public int cornerRadius;
    public int boxWidth;
    public int boxHeight;

    public FolderPreview(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextAlign(Paint.Align.CENTER);

        // getDimensionPixelOffset truncates each dimension to whole pixels; these are read once
        // here and not refreshed later.
        iconSize = dimenToPx(R.dimen.folder_icon);
        textSize = dimenToPx(R.dimen.folder_text);
        titleSpacing = dimenToPx(R.dimen.toolbar_text);
        cornerRadius = dimenToPx(R.dimen.bg_round_rect_radius);
        boxWidth = dimenToPx(R.dimen.folder_width);
        boxHeight = dimenToPx(R.dimen.folder_height);
    }

    public final int dimenToPx(int id) {
        return getResources().getDimensionPixelOffset(id);
    }

    /**
     * Picks the drawable variant for the given density, then stretches it to fill a new
     * size-by-size ARGB bitmap by setting its bounds before drawing.
     */
    public final Bitmap loadScaledIcon(int size, int resId, int dpi) {
        Drawable d = getResources().getDrawableForDensity(resId, dpi);
        Canvas c = new Canvas();
        Bitmap b = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        c.setBitmap(b);
        d.setBounds(0, 0, size, size);
        d.draw(c);
        return b;
    }

    public void configure(int backgroundColor, boolean showLabels, boolean showSecondLine,
                          boolean textShadowsEnabled, int textColor, boolean expanded) {
        this.showLabels = showLabels;
        this.showSecondLine = showSecondLine;
        this.expanded = expanded;
        backgroundPaint.setColor(backgroundColor);
        textPaint.setColor(textColor);
        // Density turns dp into pixels here: a 4dp shadow radius and the 24dp overflow icon.
        float density = getResources().getDisplayMetrics().density;
        if (textShadowsEnabled) {
            textPaint.setShadowLayer(density * 4.0f, 0, 0, 0xdd000000);
        } else {
            // A zero radius clears any shadow layer set by an earlier call.
            textPaint.setShadowLayer(0f, 0, 0, 0);
        }
        LauncherAppState launcherAppState = LauncherAppState.getInstance(context);
        int fillResIconDpi = launcherAppState.getInvariantDeviceProfile().fillResIconDpi;
        // Icons and labels are rebuilt as new lists on every call.
        previewIcons = new ArrayList<>();
        for (int resId : iconResIds) {
            previewIcons.add(loadScaledIcon(iconSize, resId, fillResIconDpi));
        }
        labels = new ArrayList<>();
        for (int id : labelResIds) {
            labels.add(getResources().getString(id));
        }
        // Cell 5 keeps only the first four characters of its label; onDraw shows the rest as a
        // second line or replaces it with "...".
        labels.set(5, labels.get(5).substring(0, 4));
        moreIcon = loadScaledIcon((int) (density * 24.0f),
                R.drawable.ic_more_vert_w, fillResIconDpi);
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        float x = getPaddingLeft();
        float y = getPaddingTop() + titleSpacing;
        textPaint.setTextSize(textSize);
        // Expanded mode skips the background box and moves the grid down by one more titleSpacing
        // to leave room for the title.
        if (expanded) {
            y = y + titleSpacing;
        } else {
            canvas.drawRoundRect(0, 0, boxWidth, boxHeight, cornerRadius, cornerRadius, backgroundPaint);
        }
        // Each column is a third of the box width and the icon is centred in it, e.g. boxWidth 300
        // and iconSize 60 give gapSize 100 and leftBorderX 20, so cell 4 (column 1) draws at x +
        // 120.
        float gapSize = (boxWidth / 3.0f);
        float leftBorderX = (gapSize - iconSize) / 2.0f;
        for (int i = 0; i < 6; i++) {
            float xStart = x + (i % 3) * gapSize;
            // The second row starts one icon plus two text lines lower, which leaves room for the
            // first row's labels.
            float yStart = y + ((i >= 3) ? (iconSize + textSize * 2) : 0);

            canvas.drawBitmap(previewIcons.get(i), xStart + leftBorderX, yStart, textPaint);
            if (showLabels) {
                // Without the second line, the shortened label of cell 5 is marked as cut off.
                String text = labels.get(i) + ((i == 5 && !showSecondLine) ? "..." : "");
                canvas.drawText(text,
                        xStart + gapSize / 2,
                        yStart + iconSize * 1.3f,
                        textPaint);
                // The remainder comes from a fresh resource lookup, from the fifth character
                // onward.
                if (i == 5 && showSecondLine) {
                    canvas.drawText(getResources().getString(labelResIds[5]).substring(4),
                            xStart + gapSize / 2,
                            yStart + iconSize * 1.3f + textSize,
                            textPaint);
                }
            }
        }
        if (expanded) {
            // The title is drawn at 2.2 times the label size, at the row that was reserved above
            // the grid.
            textPaint.setTextSize(textSize * 2.2f);
            canvas.drawText(getResources().getString(R.string.folder),
                    x + gapSize * 0.8f,
                    y - titleSpacing,
                    textPaint);
            // The overflow icon sits at the very top of the view, two and a half columns in.
            canvas.drawBitmap(moreIcon, x + gapSize * 2.5f, 0, textPaint);
        }
    }
}
