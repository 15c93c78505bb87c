// Stand-in for the launcher base's StackFolderIconLayoutRule (another program): the first three icons of a folder stacked diagonally, the back ones lighter.
package com.android.launcher3.folder;

public class StackFolderIconLayoutRule implements FolderIcon.PreviewLayoutRule {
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
        float cell = mSize * 0.6f, step = (mSize - cell) / 2;
        float x = (2 - index) * step, y = x;
        return params.update(mRtl ? mSize - x - cell : x, y, cell / mIconSize, index * 0.2f);
    }

    @Override
    public boolean clipToBackground() {
        return false;
    }
}
