/*
 * Draws a preview row of four app icons with optional text labels below them. The update method
 * converts its dp sizes to pixels using the display density and sets the text colour, size and
 * optional shadow on the shared paint. It then reloads the icon bitmaps at the new size and asks
 * for a redraw. onDraw divides the usable width into four equal cells. It needs update to have run
 * first, because icons stays null until loadIcons fills it.
 */
package com.tellaria.tellaria.views;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.android.launcher3.LauncherAppState;
import com.tellaria.tellaria.R;

import java.util.ArrayList;

import unnamed.BitmapUtils;

public class IconPreview extends View {

    /**
     * Both sizes hold pixels once update has scaled the dp arguments by density.
     */
    public float iconSize;
    public float textSize;
    public boolean showLabels;
    public boolean showOverflowLabel;
    public Paint paint;
    public Context context;

    public ArrayList<Bitmap> icons;
    public ArrayList<String> labels;
    /**
     * Holds one resource for each of the four cells, while labels holds five entries; the fifth is
     * used only for the overflow line.
     */
    public int[] iconResIds = new int[] {
            R.mipmap.ic_dialer,
            R.mipmap.ic_contacts,
            R.mipmap.ic_messaging,
            R.mipmap.ic_launcher_settings
    };

    public int folderPreviewPadding;
    public int gridPadding;

    public IconPreview(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.context = context;

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextAlign(Paint.Align.CENTER);

        Resources resources = this.context.getResources();

        labels = new ArrayList<>();
        labels.add(resources.getString(R.string.phone));
        labels.add(resources.getString(R.string.contact));
        labels.add(resources.getString(R.string.messaging));
        // Only the first four characters of the app name are kept as the fourth cell's label.
        labels.add(resources.getString(R.string.app_name).substring(0, 4));
        labels.add(resources.getString(R.string.settings));

        folderPreviewPadding = resources.getDimensionPixelOffset(R.dimen.folder_preview_padding);
        gridPadding = resources.getDimensionPixelOffset(R.dimen.grid_padding);
    }

    public void update(
            float iconSize,
            boolean showLabels,
            boolean showOverflowLabel,
            int textColor,
            float textSize,
            boolean iconShadow
    ) {
        this.showLabels = showLabels;
        this.showOverflowLabel = showOverflowLabel;

        float density = getResources().getDisplayMetrics().density;

        this.iconSize = iconSize * density;
        this.textSize = textSize * density;
        paint.setColor(textColor);
        paint.setTextSize(this.textSize);
        if (iconShadow) {
            // The shadow radius is 4dp in pixels with no offset, and it applies to both the
            // bitmaps and the text drawn with this paint.
            paint.setShadowLayer(4f * density, 0, 0, 0xdd000000);
        } else {
            paint.setShadowLayer(0, 0, 0, 0);
        }

        loadIcons();
        invalidate();
    }

    public void loadIcons() {
        // Bitmaps are decoded at the launcher profile's icon density and requested at iconSize
        // truncated to whole pixels.
        int fillResIconDpi = LauncherAppState.getInstance(context).getInvariantDeviceProfile().fillResIconDpi;
        icons = new ArrayList<>();
        for (int resId : iconResIds)
            icons.add(BitmapUtils.loadDensityBitmap(context, resId, fillResIconDpi, (int)this.iconSize));
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Width 400 with no view padding and folderPreviewPadding 16 gives space 384, cells 96
        // wide, and with a 48px icon an offset of 24 centres the icon in its cell.
        float space = getWidth() - getPaddingLeft() - getPaddingRight() - folderPreviewPadding;
        float x = getPaddingLeft() + folderPreviewPadding;
        float y = getPaddingTop() + gridPadding;
        float splitDistance = space / 4.0f;
        float iconOffset = (splitDistance - iconSize) / 2.0f;
        for (int i = 0; i < 4; i++) {
            float cellX = x + i * splitDistance;
            canvas.drawBitmap(icons.get(i), cellX + iconOffset, y, paint);
            if (showLabels) {
                // When the overflow label is off, the fourth label gets "..." appended; the label
                // baseline sits 1.3 icon heights below the icon top.
                canvas.drawText(labels.get(i) + (i == 3 && !showOverflowLabel ? "..." : ""),
                        cellX + splitDistance / 2.0f, y + iconSize * 1.3f, paint);
                if (i == 3 && showOverflowLabel) {
                    // The fifth label goes one text size below the fourth, in the same cell.
                    canvas.drawText(labels.get(4),
                            cellX + splitDistance / 2.0f, y + iconSize * 1.3f + textSize, paint);
                }
            }
        }
    }

}
