// Stand-in for the launcher base's PagedView (another program): a horizontal pager of full-width pages.
package com.android.launcher3;

import android.animation.TimeInterpolator;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.OverScroller;

import com.android.launcher3.pageindicators.PageIndicator;

public abstract class PagedView extends ViewGroup {
    public static final int INVALID_PAGE = -1;

    protected int mCurrentPage;
    protected int mNextPage = INVALID_PAGE;
    protected PageIndicator mPageIndicator;
    protected Rect mInsets = new Rect();
    private int mPageSpacing;
    private OverScroller mScroller;
    private VelocityTracker mVelocity;
    private float mDownX, mLastX;
    private boolean mDragging;
    private int mTouchSlop;

    public PagedView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PagedView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    protected void init() {
        mScroller = new OverScroller(getContext());
        mTouchSlop = ViewConfiguration.get(getContext()).getScaledPagingTouchSlop();
    }

    public int getPageCount() { return getChildCount(); }
    public int getCurrentPage() { return mCurrentPage; }
    protected int indexToPage(int index) { return index; }
    public View getPageAt(int index) { return getChildAt(index); }

    private int stride() { return getMeasuredWidth() + mPageSpacing; }
    /**
     * Pages here always run left to right, one stride apart, while the base PagedView takes each
     * page's offset from scrolls it works out at layout, mirrored for right-to-left layouts.
     */
    public int getScrollForPage(int index) { return index * stride(); }
    protected int computeMaxScrollX() { return Math.max(0, getScrollForPage(getPageCount() - 1)); }

    public void setPageSpacing(int spacing) {
        mPageSpacing = spacing;
        requestLayout();
    }

    // Pages take the full width; without an exact height (wrap_content) the pager is as high as its highest page.
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = MeasureSpec.getSize(widthMeasureSpec), h = MeasureSpec.getSize(heightMeasureSpec);
        int pad = getPaddingTop() + getPaddingBottom(), content = 0;
        boolean wrap = MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY;
        int cw = MeasureSpec.makeMeasureSpec(Math.max(0, w - getPaddingLeft() - getPaddingRight()), MeasureSpec.EXACTLY);
        int ch = MeasureSpec.makeMeasureSpec(Math.max(0, h - pad), MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            View page = getChildAt(i);
            page.measure(cw, wrap ? getChildMeasureSpec(heightMeasureSpec, pad, page.getLayoutParams().height) : ch);
            content = Math.max(content, page.getMeasuredHeight());
        }
        setMeasuredDimension(w, wrap ? content + pad : h);
    }

    // Pages come and go: the pager renews its page indicator.
    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        updatePageIndicator();
    }

    @Override
    public void onViewRemoved(View child) {
        super.onViewRemoved(child);
        updatePageIndicator();
    }

    public void updatePageIndicator() {
        if (mPageIndicator != null) mPageIndicator.setMarkersCount(getPageCount());
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getPageCount(); i++) {
            View page = getPageAt(i);
            int left = getPaddingLeft() + getScrollForPage(i);
            page.layout(left, getPaddingTop(), left + page.getMeasuredWidth(), getPaddingTop() + page.getMeasuredHeight());
        }
        if (mScroller.isFinished()) setCurrentPage(mCurrentPage);
    }

    public void setCurrentPage(int page) {
        mScroller.forceFinished(true);
        int prev = mCurrentPage;
        mCurrentPage = Utilities.boundToRange(page, 0, Math.max(0, getPageCount() - 1));
        mNextPage = INVALID_PAGE;
        scrollTo(getScrollForPage(mCurrentPage), 0);
        if (prev != mCurrentPage) notifyPageSwitchListener(prev);
        invalidate();
    }

    public void notifyPageSwitchListener(int prevPage) {
        announceForAccessibility(getCurrentPageDescription());
    }

    protected String getCurrentPageDescription() {
        return (getCurrentPage() + 1) + " / " + getPageCount();
    }

    @Override
    public void scrollTo(int x, int y) {
        int max = computeMaxScrollX();
        if (x < 0 || x > max) {
            super.scrollTo(x < 0 ? 0 : max, y);
            overScroll(x < 0 ? x : x - max);
        } else {
            super.scrollTo(x, y);
        }
    }

    protected void overScroll(float amount) {
        dampedOverScroll(amount);
    }

    // Lets the edge page follow a third of the pull past the end.
    protected void dampedOverScroll(float amount) {
        super.scrollTo(getScrollX() + Math.round(amount / 3), getScrollY());
    }

    public boolean snapToPage(int whichPage) {
        // A fixed 300 ms snap here, while the base PagedView's one-argument snapToPage uses its
        // own default page snap duration.
        return snapToPage(whichPage, 0, 300, false, null);
    }

    /**
     * delta and interpolator are ignored here: the distance always comes from the current scroll
     * and the scroller keeps its default curve, while the base PagedView scrolls by the given
     * delta with the given interpolator.
     */
    public boolean snapToPage(int whichPage, int delta, int duration, boolean immediate, TimeInterpolator interpolator) {
        whichPage = Utilities.boundToRange(whichPage, 0, Math.max(0, getPageCount() - 1));
        mNextPage = whichPage;
        mScroller.startScroll(getScrollX(), 0, getScrollForPage(whichPage) - getScrollX(), 0, duration);
        if (immediate) forceFinishScroller(true);
        invalidate();
        return true;
    }

    public void snapToDestination() {
        snapToPage(getPageNearestToCenterOfScreen());
    }

    public int getPageNearestToCenterOfScreen() {
        int s = stride();
        return s <= 0 ? 0 : Utilities.boundToRange(Math.round(getScrollX() / (float) s), 0, Math.max(0, getPageCount() - 1));
    }

    public boolean isPageInTransition() {
        return !mScroller.isFinished() || mDragging;
    }

    public void forceFinishScroller(boolean resetNextPage) {
        int next = mNextPage;
        mScroller.forceFinished(true);
        if (next != INVALID_PAGE) setCurrentPage(next);
        else if (resetNextPage) mNextPage = INVALID_PAGE;
    }

    public int[] getVisibleChildrenRange() {
        int s = Math.max(1, stride()), last = Math.max(0, getPageCount() - 1);
        return new int[]{Utilities.boundToRange(getScrollX() / s, 0, last),
                Utilities.boundToRange((getScrollX() + getMeasuredWidth() - 1) / s, 0, last)};
    }

    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset()) {
            super.scrollTo(mScroller.getCurrX(), 0);
            postInvalidateOnAnimation();
        } else if (mNextPage != INVALID_PAGE) {
            int prev = mCurrentPage;
            mCurrentPage = mNextPage;
            mNextPage = INVALID_PAGE;
            if (prev != mCurrentPage) notifyPageSwitchListener(prev);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownX = mLastX = ev.getX();
            mDragging = !mScroller.isFinished();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && Math.abs(ev.getX() - mDownX) > mTouchSlop
                && !Launcher.getLauncher(getContext()).getDragController().isDragging()) {
            mDragging = true;
            mLastX = ev.getX();
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mVelocity == null) mVelocity = VelocityTracker.obtain();
        mVelocity.addMovement(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mScroller.forceFinished(true);
                mDownX = mLastX = ev.getX();
                mDragging = true;
                break;
            case MotionEvent.ACTION_MOVE:
                scrollBy(Math.round(mLastX - ev.getX()), 0);
                mLastX = ev.getX();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mVelocity.computeCurrentVelocity(1000);
                float v = mVelocity.getXVelocity();
                int page = getPageNearestToCenterOfScreen();
                // The fling threshold here is a fixed 500 pixels per second, while the base
                // PagedView scales its threshold by screen density.
                if (Math.abs(v) > 500 && Math.abs(ev.getX() - mDownX) > mTouchSlop) page = mCurrentPage + (v < 0 ? 1 : -1);
                mDragging = false;
                mVelocity.recycle();
                mVelocity = null;
                // A touch that moved nothing starts no snap, so the next tap isn't taken for a page drag.
                if (page != mCurrentPage || getScrollX() != getScrollForPage(page)) snapToPage(page);
                break;
        }
        return true;
    }
}
