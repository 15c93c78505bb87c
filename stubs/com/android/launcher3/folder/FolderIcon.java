// Stand-in for the launcher base's FolderIcon (another program): a folder drawn as a disc with its first icons, or as
// its custom icon, its title under it; a tap opens it.
package com.android.launcher3.folder;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.launcher3.FolderInfo;
import com.android.launcher3.Launcher;
import com.android.launcher3.touch.ItemClickHandler;
import com.android.launcher3.util.Themes;

public class FolderIcon extends TextView implements FolderInfo.FolderListener {
    // Places the first icons of a folder in its preview disc of availableSpace pixels.
    public interface PreviewLayoutRule {
        void init(int availableSpace, float intrinsicIconSize, boolean rtl);

        PreviewItemDrawingParams computePreviewItemDrawingParams(int index, int curNumItems, PreviewItemDrawingParams params);

        boolean clipToBackground();
    }

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private Launcher mLauncher;
    private FolderInfo mInfo;

    public FolderIcon(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Unlike updateIconFromInfo, this sets no tag, text or click listener, and it measures and
     * lays out the view as an icon-size square at once; the launcher's fromXml also sets the click
     * listener.
     */
    public static FolderIcon fromXml(int resId, Launcher launcher, ViewGroup group, FolderInfo folderInfo) {
        FolderIcon icon = (FolderIcon) LayoutInflater.from(group.getContext()).inflate(resId, group, false);
        icon.mLauncher = launcher;
        icon.mInfo = folderInfo;
        folderInfo.addListener(icon);
        icon.setContentDescription(folderInfo.title);
        int size = launcher.getDeviceProfile().iconSizePx;
        icon.measure(MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY));
        icon.layout(0, 0, size, size);
        return icon;
    }

    public static void updateIconFromInfo(Launcher launcher, FolderIcon icon, FolderInfo folderInfo) {
        icon.mLauncher = launcher;
        icon.mInfo = folderInfo;
        icon.setTag(folderInfo);
        folderInfo.addListener(icon);
        icon.setContentDescription(folderInfo.title);
        icon.setText(folderInfo.title);
        icon.setOnClickListener(ItemClickHandler.INSTANCE);
    }

    /**
     * The animate flag is ignored, and the view only redraws.
     */
    @Override
    public void onItemsChanged(boolean animate) {
        invalidate();
    }

    // The folder's custom icon, else up to four of the folder's icons, in a 2x2 grid on the folder colour.
    @Override
    protected void onDraw(Canvas canvas) {
        if (mInfo == null) return;
        int w = getWidth(), h = getHeight() - (getText().length() > 0 ? getLineHeight() + getPaddingBottom() : 0);
        if (mInfo.getCustomIcon() != null) {
            canvas.drawBitmap(mInfo.getCustomIcon(), null, new Rect(0, 0, w, h), null);
            super.onDraw(canvas);
            return;
        }
        mPaint.setColor(Themes.folderColor(getContext()));
        canvas.drawCircle(w / 2f, h / 2f, Math.min(w, h) / 2f, mPaint);
        // The grid is a fixed 2x2, whereas the launcher places preview icons by its
        // PreviewLayoutRule.
        int cell = Math.min(w, h) * 3 / 10, gap = cell / 6;
        int left = (w - 2 * cell - gap) / 2, top = (h - 2 * cell - gap) / 2;
        Rect dst = new Rect();
        for (int i = 0; i < Math.min(4, mInfo.contents.size()); i++) {
            Bitmap b = mInfo.contents.get(i).getIcon(mLauncher.getIconCache());
            if (b == null) continue;
            int x = left + (i % 2) * (cell + gap), y = top + (i / 2) * (cell + gap);
            dst.set(x, y, x + cell, y + cell);
            canvas.drawBitmap(b, null, dst, mPaint);
        }
        super.onDraw(canvas);
    }
}
