// Stand-in for the launcher base's BigGridLayoutRule (another program): the first nine icons of a folder in a 3x3 grid inside its disc.
package com.android.launcher3.folder;

public class BigGridLayoutRule implements FolderIcon.PreviewLayoutRule {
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
        float cell = mSize / 4f, gap = (mSize - 3 * cell) / 4f;
        float x = gap + (index % 3) * (cell + gap), y = gap + (index / 3) * (cell + gap);
        return params.update(mRtl ? mSize - x - cell : x, y, cell / mIconSize, 0);
    }

    @Override
    public boolean clipToBackground() {
        return true;
    }
}
