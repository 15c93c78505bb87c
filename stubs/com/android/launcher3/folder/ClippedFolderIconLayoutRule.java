// Stand-in for the launcher base's ClippedFolderIconLayoutRule (another program): the first four icons of a folder in a 2x2 grid inside its disc.
package com.android.launcher3.folder;

public class ClippedFolderIconLayoutRule implements FolderIcon.PreviewLayoutRule {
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
        float cell = mSize / 3f, gap = (mSize - 2 * cell) / 3f;
        float x = gap + (index % 2) * (cell + gap), y = gap + (index / 2) * (cell + gap);
        return params.update(mRtl ? mSize - x - cell : x, y, cell / mIconSize, 0);
    }

    @Override
    public boolean clipToBackground() {
        return true;
    }
}
