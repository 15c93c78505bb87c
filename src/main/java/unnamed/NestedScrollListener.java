package unnamed;

import android.view.View;

/**
 * Listener for nested scroll events.
 */
public interface NestedScrollListener {

    /**
     * Reports that a scroll is about to occur
     *
     * @param child          hierarchal view of target
     * @param target         direct view target   which initiated scroll
     * @param nestedScrollAx axes of scroll to which this listener would like to respond
     * @return whether the scroll is ok
     */
    boolean onStartNestedScroll(View child, View target, int nestedScrollAx, int type);

    /**
     * Reports that  onStartNestedScroll reported that a scroll will occur
     *
     * @param child         hierarchal view of target
     * @param target        direct view target   which initiated scroll
     * @param nestedScrAxis An axis for which this view accepted scrolling should proceed or 0 if
     *                      none
     */
    void onNestedScrollAccepted(View child, View target, int nestedScrAxis, int type);

    /**
     * Reports that a scroll ended
     *
     * @param target target of the nested scroll
     */
    void onStopNestedScroll(View target, int type);

    /**
     * Reports that a scroll occurred
     *
     * @param target          original target which is scrolling
     * @param dxConsumed      portion of scroll along X axis that the target consumed
     * @param dyConsumed      portion of scroll along Y axis that the target consumed
     * @param dxUnconsumed    portion of scroll along X axis that the target did not consume
     * @param dyUnconsumed    portion of scroll along Y axis that the target did not consume
     */
    void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed,
                        int dyUnconsumed, int type);

    /**
     * Reports that a scroll is about to occur
     *
     * @param target   direct view target   which initiated scroll
     * @param dx       portion of scroll along X axis
     * @param dy       portion of scroll along Y axis
     * @param consumed The portion of the scroll that will be consumed by the targets
     */
    void onNestedPreScroll(View target, int dx, int dy, int[] consumed, int type);

}
