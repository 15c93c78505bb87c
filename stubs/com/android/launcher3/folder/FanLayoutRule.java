// Stand-in for the launcher base's FanLayoutRule (another program): the first three icons of a folder fanned out side by side, the middle one in front.
package com.android.launcher3.folder;

public class FanLayoutRule implements FolderIcon.PreviewLayoutRule {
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
        float cell = mSize * (index == 0 ? 0.55f : 0.45f);
        float x = index == 0 ? (mSize - cell) / 2 : index == 1 ? 0 : mSize - cell, y = (mSize - cell) / 2;
        return params.update(mRtl ? mSize - x - cell : x, y, cell / mIconSize, index == 0 ? 0 : 0.25f);
    }

    @Override
    public boolean clipToBackground() {
        return false;
    }
}
