/*
 * Supplies the geometry for a side sheet that sits against the parent's right edge. It measures
 * the child's left edge against offsets derived from the SideSheetBehavior, decides whether a
 * release or fling should hide the sheet, and reads or writes the right margin. The expanded
 * offset is the anchor from which the hidden offset and the hide fraction are computed.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.sidesheet.SideSheetBehavior;

public final class RightSideSheetCallback extends SheetDragCallback {

    public final SideSheetBehavior<? extends View> behavior;

    public RightSideSheetCallback(SideSheetBehavior<? extends View> behavior) {
        this.behavior = behavior;
    }

    @Override
    public <V extends View> int getChildOffset(V child) {
        return child.getLeft() - behavior.y();
    }

    @Override
    public int getParentEdge(CoordinatorLayout parent) {
        return parent.getRight();
    }

    @Override
    public boolean shouldHide(View child, float velocity) {

        // Projects the right edge by the velocity scaled by behavior.w(), then compares the
        // absolute result with behavior.x(); right 900, velocity 200 and w() 0.1 project to 920.
        if (Math.abs(child.getRight() + velocity * behavior.w())
                > behavior.x()) {
            return true;
        }

        return false;
    }

    @Override
    public boolean isPastHalfway(View child) {
        // The threshold is the midpoint of the two offsets: expanded 1000 and hidden 600 give 800,
        // so a left edge of 801 counts as past halfway.
        return child.getLeft() > (getExpandedOffset() + getHiddenOffset()) / 2;
    }

    @Override
    public void setRightMargin(ViewGroup.MarginLayoutParams marginParams, int rightMargin) {
        marginParams.rightMargin = rightMargin;
    }

    @Override
    public int getRightMargin(ViewGroup.MarginLayoutParams marginParams) {
        return marginParams.rightMargin;
    }

    @Override
    public int getRightMarginValue(ViewGroup.MarginLayoutParams marginParams) {
        return marginParams.rightMargin;
    }

    @Override
    public float getHideFraction(int innerRight) {
        // Gives 0 at the expanded offset and 1 at the hidden one: expanded 1000, hidden 600 and
        // innerRight 800 give 200 / 400 = 0.5.
        return (float) (getExpandedOffset() - innerRight) / (getExpandedOffset() - getHiddenOffset());
    }

    @Override
    public int getExpandedOffset() {
        return behavior.B();
    }

    @Override
    public int getMaxOffset() {
        return behavior.B();
    }

    @Override
    public int getInnerOffset() {
        return getHiddenOffset();
    }

    @Override
    public int getHiddenOffset() {
        // Clamped at 0 so the result cannot go negative when r() plus y() exceeds the expanded
        // offset.
        return Math.max(0, getExpandedOffset() - behavior.r() - behavior.y());
    }

    @Override
    public int getCollapsedOffset() {
        return 0;
    }

    @Override
    public void applyMargin(ViewGroup.MarginLayoutParams marginParams, int innerRight, int expandedMarginRight) {
        int expandedOffset = behavior.B();
        // The margin is written only when innerRight has not passed the expanded offset, so it
        // stays non-negative; otherwise it is left unchanged.
        if (innerRight <= expandedOffset) {
            marginParams.rightMargin = expandedOffset - innerRight;
        }
    }

    @Override
    public boolean isFlinging(float velocityX, float velocityY) {
        // A fling needs a mostly horizontal direction and a horizontal speed above behavior.C().
        return SwipeUtils.isMostlyHorizontal(velocityX, velocityY)
                && Math.abs(velocityX) > behavior.C();
    }

    @Override
    public boolean isFlingTowardsExpanded(float velocity) {
        // Negative x velocity is leftward motion, the opposite of the positive velocity that
        // pushes shouldHide toward hiding.
        return velocity < 0.f;
    }
}
