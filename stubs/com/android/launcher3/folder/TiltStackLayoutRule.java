// Stand-in for the launcher base's TiltStackLayoutRule (another program): the first three icons of a folder stacked upwards, the back ones smaller and lighter.
package com.android.launcher3.folder;

public class TiltStackLayoutRule implements FolderIcon.PreviewLayoutRule {
    private float mSize, mIconSize;
    private boolean mRtl;

    @Override
    public void init(int availableSpace, float intrinsicIconSize, boolean rtl) {
        mSize = availableSpace;
        mIconSize = intrinsicIconSize;
        mRtl = rtl;
    }

    @Override
    public PreviewItemDrawingParams computePreviewItemDrawingParams(int index, int curNumItems, PreviewItemDrawingParams params) {
        float cell = mSize * (0.6f - index * 0.08f), step = mSize * 0.15f;
        float x = (mSize - cell) / 2, y = mSize - cell - index * step;
        return params.update(mRtl ? mSize - x - cell : x, y, cell / mIconSize, index * 0.2f);
    }

    @Override
    public boolean clipToBackground() {
        return false;
    }
}
