/*
 * Draws a preview of a folder icon: a circular background, sample app icons placed by the layout
 * rule that matches the folder-icon style setting, an optional clip and border, and a folder label
 * underneath. The style setting decides both the rule (updateLayoutRule) and how many items it
 * gets (getMaxPreview). onDraw calls updateSize, which re-inits the rule and rebuilds previewItems
 * only when the icon size, measured width or top padding has changed. The overridden invalidate
 * resets iconSizePx to -1, so the next draw always rebuilds with the current style and dimensions.
 */
package com.tellaria.tellaria.views;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.graphics.ColorUtils;

import com.android.launcher3.Utilities;
import com.android.launcher3.folder.BigGridLayoutRule;
import com.android.launcher3.folder.ClippedFolderIconLayoutRule;
import com.android.launcher3.folder.FanLayoutRule;
import com.android.launcher3.folder.FolderIcon;
import com.android.launcher3.folder.PreviewItemDrawingParams;
import com.android.launcher3.folder.StackFolderIconLayoutRule;
import com.android.launcher3.folder.TiltStackLayoutRule;
import com.tellaria.tellaria.R;

import java.util.ArrayList;

import unnamed.SettingsReader;
import unnamed.ShapeDrawer;
import unnamed.ThemeUtils;

public class FolderIconPreview extends View {

    public PreviewBackground background = new PreviewBackground();

    /**
     * Chosen from the style setting and chosen again on every invalidate.
     */
    public FolderIcon.PreviewLayoutRule layoutRule;
    /**
     * Its intrinsic width serves as the icon size passed to the layout rule.
     */
    public Drawable defaultIcon;

    /**
     * Shared by the background fill and the border; each of them sets its own style before
     * drawing.
     */
    public Paint fillPaint;
    public Paint textPaint;
    /**
     * Cached layout keys; -1 forces updateSize to rebuild.
     */
    public int iconSizePx = -1;
    public int cachedHeight = -1;
    public int cachedPaddingTop = -1;

    public Rect boundsRect = new Rect();
    public ArrayList<PreviewItemDrawingParams> previewItems = new ArrayList<>();

    public FolderIconPreview(Context context, AttributeSet attrs) {
        super(context, attrs);
        fillPaint = new Paint();
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        defaultIcon = getResources().getDrawable(R.mipmap.ic_launcher_home);

        updateLayoutRule();

        background.loadDimensions(context);

        textPaint.setTextSize(getResources().getDimensionPixelSize(R.dimen.folder_name_text));
        textPaint.setColor(ThemeUtils.getTextColor(context));
    }

    /**
     * Style 4 shows 9 items, styles 0, 2 and 3 show 3, and style 1 or any other value shows 4.
     */
    private int getMaxPreview() {
        int index = SettingsReader.getNewFolderIconStyle(getContext());
        switch (index) {
        case 4:
            return 9;
        case 0:
        case 2:
        case 3:
            return 3;
        default:
            return 4;
        }
    }

    public final void updatePreviewItems() {
        int max = getMaxPreview();

        // We want to remove the extra items
        while (max < previewItems.size()) {
            previewItems.remove(previewItems.size() - 1);
        }

        // Or add the items that are missing
        while (max > previewItems.size()) {
            previewItems.add(new PreviewItemDrawingParams(0, 0, 0, 0));
        }

        for (int i = 0; i < previewItems.size(); i++) {
            PreviewItemDrawingParams item = previewItems.get(i);
            item.drawable = getPreviewDrawable(i);
            // The rule fills in the translation, scale and overlay for item i out of max, so it
            // must have been initialized by updateSize first.
            layoutRule.computePreviewItemDrawingParams(i, max, item);
            // Falls back to the first item's drawable only when the launcher icon resource gave
            // null.
            if (defaultIcon == null) {
                defaultIcon = item.drawable;
            }
        }
    }

    public final void drawPreviewItem(Canvas canvas, PreviewItemDrawingParams params) {
        canvas.save();

        // Each item's transform is applied inside a saved canvas, so it does not carry over to the
        // next item.
        canvas.translate(params.transX, params.transY);
        canvas.scale(params.scale, params.scale);
        Drawable d = params.drawable;

        if (d != null) {
            // The drawable's own bounds are saved and restored around the draw, and its filter is
            // cleared, so drawing at iconSizePx leaves the drawable as it was.
            boundsRect.set(d.getBounds());
            d.setBounds(0, 0, iconSizePx, iconSizePx);

            int overlayAlpha = (int) (255 * params.overlayAlpha);
            // SRC_ATOP paints white only over the icon's opaque pixels, with alpha taken from
            // overlayAlpha; for example, 0.5 gives alpha 127.
            d.setColorFilter(Color.argb(overlayAlpha, 255, 255, 255), PorterDuff.Mode.SRC_ATOP);
            d.draw(canvas);
            d.clearColorFilter();
            d.setBounds(boundsRect);
        }

        canvas.restore();
    }

    public final void updateSize(int iconPixelSize, int measuredHeight) {
        // Rebuilds only when a key changes; onDraw passes getMeasuredWidth as the second key.
        if (iconSizePx != iconPixelSize || cachedHeight != measuredHeight || cachedPaddingTop != getPaddingTop()) {
            iconSizePx = iconPixelSize;
            cachedHeight = measuredHeight;
            cachedPaddingTop = getPaddingTop();
            background.loadDimensions(getContext());
            // The rule must be initialized before updatePreviewItems, which asks it for each
            // item's parameters.
            layoutRule.init(background.previewSize, iconSizePx, Utilities.isRtl(getResources()));
            updatePreviewItems();
        }
    }

    @Override
    public void invalidate() {
        // Forces updateSize in the next onDraw to rebuild, picking up a changed style through the
        // new rule and item count.
        iconSizePx = -1;
        updateLayoutRule();
        background.loadDimensions(getContext());
        super.invalidate();
    }

    /**
     * Indexes 0 to 3 get fixed sample icons; higher indexes, reached only by the 9-item style, get
     * the system default app icon.
     */
    public final Drawable getPreviewDrawable(int index) {
        switch (index) {
        case 0:
            return getResources().getDrawable(R.mipmap.ic_messaging);
        case 1:
            return getResources().getDrawable(R.mipmap.ic_dialer);
        case 2:
            return getResources().getDrawable(R.mipmap.ic_launcher_settings);
        case 3:
            return getResources().getDrawable(R.mipmap.ic_contacts);
        }

        // Return the default app icon
        return getResources().getDrawable(android.R.drawable.sym_def_app_icon);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (defaultIcon != null) {
            int intrinsicWidth = defaultIcon.getIntrinsicWidth();
            // Without a default icon, updateSize is skipped and any items built earlier are drawn
            // as they are.
            updateSize(intrinsicWidth, getMeasuredWidth());
        }
        background.drawBackground(canvas, fillPaint);

        // Draw icons, clipped to the background if the layout rule asks for it
        canvas.save();

        if (layoutRule.clipToBackground()) {
            PreviewBackground.clipCanvas(background, canvas);
        }

        // Items are positioned relative to the background's origin, the same space in which the
        // clip above was set.
        canvas.translate(PreviewBackground.getOffsetX(background), PreviewBackground.getOffsetY(background));

        // Draw current items
        for (int i = previewItems.size() - 1; i >= 0; i--) {
            // Iterates from last to first, so item 0 is drawn last and ends up on top.
            PreviewItemDrawingParams iter = previewItems.get(i);
            drawPreviewItem(canvas, iter);
        }
        canvas.restore();

        // The border is drawn only for rules that clip, and it outlines the clip edge.
        if (layoutRule.clipToBackground()) {
            background.drawBorder(canvas, fillPaint);
        }
        // The label's x is the origin plus textSize/1.5, and its baseline sits 1.22 text sizes
        // below the bottom of the preview circle.
        canvas.drawText(getResources().getString(R.string.folder), background.getOriginX() + (textPaint.getTextSize() / 1.5f),
                background.getOriginY() + background.previewSize + (textPaint.getTextSize() * 1.22f), textPaint);
    }

    public final void updateLayoutRule() {
        int style = SettingsReader.getNewFolderIconStyle(getContext());
        switch (style) {
        case 0:
            layoutRule = new StackFolderIconLayoutRule();
            break;
        case 1:
            layoutRule = new ClippedFolderIconLayoutRule();
            break;
        case 2:
            layoutRule = new TiltStackLayoutRule();
            break;
        case 3:
            layoutRule = new FanLayoutRule();
            break;
        default:
            layoutRule = new BigGridLayoutRule();
            break;
        }
    }

    public static class PreviewBackground {
        public int previewSize;
        public int borderColor;
        public int strokeWidth;

        public int offsetX;
        public int offsetY;

        /**
         * A circle path in origin-relative coordinates, rebuilt by loadDimensions.
         */
        public Path clipPath = new Path();

        public int getRadius() {
            return previewSize / 2;
        }

        public int getOriginX() {
            return offsetX;
        }

        public int getOriginY() {
            return offsetY;
        }

        public static int getOffsetX(PreviewBackground background) {
            return background.offsetX;
        }

        public static int getOffsetY(PreviewBackground background) {
            return background.offsetY;
        }

        public static void clipCanvas(PreviewBackground background, Canvas canvas) {
            background.clipToPath(canvas);
        }

        public void drawBackground(Canvas canvas, Paint paint) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(borderColor);
            ShapeDrawer.getInstance().drawCircle(canvas, getOriginX(), getOriginY(), getRadius(), paint);
        }

        public void loadDimensions(Context context) {
            // The preview diameter is the folder icon size minus the padding on both sides.
            previewSize = context.getResources().getDimensionPixelSize(R.dimen.folderIconSize)
                    - (2 * context.getResources().getDimensionPixelSize(R.dimen.folder_preview_padding));
            offsetX = (int) context.getResources().getDimension(R.dimen.baseoffsetX);
            offsetY = (int) context.getResources().getDimension(R.dimen.baseoffsetY);

            // Landscape doubles the horizontal offset.
            if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                offsetX = offsetX * 2;
            }

            strokeWidth = Utilities.pxFromDp(1f, context.getResources().getDisplayMetrics());

            // The dark theme uses a fixed constant, while other themes read the theme's border
            // color.
            if (ThemeUtils.isDarkTheme(context)) {
                borderColor = 0xDD3C4043;
            } else {
                borderColor = ThemeUtils.getBorderColor(context);
            }

            buildClipPath();
        }

        public void buildClipPath() {
            clipPath.reset();
            ShapeDrawer.getInstance().addCircle(clipPath, 1f, 1f, getRadius() - 1f);
        }

        public void drawBorder(Canvas canvas, Paint paint) {
            // The border uses borderColor forced fully opaque, while the fill keeps borderColor's
            // own alpha.
            paint.setColor(ColorUtils.setAlphaComponent(borderColor, 0xFF));
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(strokeWidth);

            // Inset by 1 px with a radius 1 px smaller, the same geometry as clipPath, so the
            // stroke traces the clip edge.
            ShapeDrawer.getInstance().drawCircle(canvas, getOriginX() + 1f, getOriginY() + 1f, getRadius() - 1f, paint);
        }

        /**
         * clipPath is origin-relative, so the canvas is shifted to the origin for the clip and
         * shifted back afterwards; the clip stays in effect after the shift back.
         */
        public final void clipToPath(Canvas canvas) {
            canvas.translate(getOriginX(), getOriginY());
            canvas.clipPath(clipPath);
            canvas.translate(-getOriginX(), -getOriginY());
        }
    }
}
