/*
 * Draws a plain colored rectangle that follows keyboard focus inside a paged container by moving
 * and scaling itself over whichever view reports a focus change to it. onFocusChange finds the
 * offsets of this view and of the focused view within this view's parent. The ratio of their sizes
 * becomes the scale and the difference of their offsets becomes the translation. A focus move
 * animates when the highlight is already showing; otherwise the highlight snaps into place and
 * fades in. A focus event that arrives before layout is stored in pendingFocus and replayed from
 * onDraw after an invalidate.
 */
package unnamed;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.View;

import com.android.launcher3.LauncherAnimUtils;
import com.android.launcher3.PagedView;
import com.tellaria.tellaria.R;

/**
 * View to display focus highlight for elements inside a PagedView.
 */
public class FocusHighlightView extends View implements View.OnFocusChangeListener {

    /**
     * Offset of this highlight within its parent, computed once, on the first focus event after
     * the view has a width.
     */
    public final int[] selfLocation = new int[2];

    /**
     * Scratch buffer for the focused view's offset, overwritten on each focus gain.
     */
    public final int[] focusLocation = new int[2];

    public boolean offsetsComputed;

    public View focusedView;

    /**
     * Animation currently running or last started; cancelAnimations sets it back to null.
     */
    public ObjectAnimator animator;

    /**
     * Target of the running move-and-scale animation, kept so a cancel can jump straight to it; it
     * stays null when only alpha animates.
     */
    public FocusState animatedState;

    /**
     * Focus event held back until layout gives this view a size; onDraw consumes it.
     */
    public Pair<View, Boolean> pendingFocus;

    public FocusHighlightView(Context context) {
        this(context, null);
    }

    public FocusHighlightView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Starts invisible; the first focus gain fades it in.
        setAlpha(0f);
        setBackgroundColor(getResources().getColor(R.color.focused_background));
    }

    /**
     * Calculates the relative offset (in pixels) of a descendant view from its ancestor view.
     *
     * @param descendant    the descendant.
     * @param ancestor      the ancestor.
     * @param result        the relative offset (in pixels) of the descendant location from its ancestor.
     */
    public static void computeRelativeOffset(View descendant, View ancestor, int[] result) {
        // Resets the output first, because accumulateOffset only adds to it.
        result[0] = result[1] = 0;
        accumulateOffset(descendant, ancestor, result);
        // Adds the gap that a center-pivoted scale leaves on each side, which gives the visible
        // left edge; a 100 px wide view at scale 0.8 adds 10 px. The sum is truncated to an int.
        result[0] += (1f - descendant.getScaleX()) * descendant.getWidth() / 2f;
        result[1] += (1f - descendant.getScaleY()) * descendant.getHeight() / 2f;
    }

    /**
     * Walks up the parent chain, adding each view's left and top, until it reaches the ancestor;
     * the recursion only ends if the ancestor is on that chain.
     */
    public static void accumulateOffset(View descendant, View ancestor, int[] result) {
        View currentParent = (View) descendant.getParent();
        result[0] += descendant.getLeft();
        result[1] += descendant.getTop();
        // For a child of a PagedView, subtracts the scroll position of the page that holds it, so
        // the offset is measured as if that page were scrolled into view.
        if (currentParent instanceof PagedView) {
            PagedView pagedView = (PagedView) currentParent;
            int scrollForPage = pagedView.getScrollForPage(pagedView.indexOfChild(descendant));
            result[0] -= scrollForPage;
        }
        if (currentParent != ancestor) {
            accumulateOffset(currentParent, ancestor, result);
        }
    }

    /**
     * Sets position and scale directly, with no animation.
     */
    public final void applyState(FocusState state) {
        setTranslationX(state.translationX);
        setTranslationY(state.translationY);
        setScaleX(state.scaleX);
        setScaleY(state.scaleY);
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (pendingFocus != null) {
            // We request focus before layout. Post the operation until layout is complete.
            onFocusChange(pendingFocus.first, pendingFocus.second);
        }
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // Cleared first so that a replay from onDraw runs only once; it is set again only if the
        // size is still zero.
        pendingFocus = null;
        // Before the first measurement the width is zero, and the scale computation below divides
        // by it, so the event is deferred and a redraw is requested to retry it.
        if (!offsetsComputed && getWidth() == 0) {
            pendingFocus = Pair.create(view, hasFocus);
            invalidate();
            return;
        }
        if (!offsetsComputed) {
            // Record this view's own offset once
            computeRelativeOffset(this, (View) getParent(), selfLocation);
            offsetsComputed = true;
        }

        if (hasFocus) {
            int width = getWidth();
            int height = getHeight();

            cancelAnimations();

            FocusState endState = new FocusState();
            // Scale is the focused view's on-screen size divided by this view's size; a 50 px wide
            // view at scale 1 under a 100 px highlight gives 0.5.
            endState.scaleX = (view.getScaleX() * view.getWidth()) / width;
            endState.scaleY = (view.getScaleY() * view.getHeight()) / height;
            computeRelativeOffset(view, (View) getParent(), focusLocation);
            // Subtracts the shift that a center-pivoted scale introduces; continuing the example,
            // a target 200 px right of this view's origin gives 200 - (1 - 0.5) * 100 / 2 = 175.
            endState.translationX = focusLocation[0] - selfLocation[0] - (1 - endState.scaleX) * width / 2;
            endState.translationY = focusLocation[1] - selfLocation[1] - (1 - endState.scaleY) * height / 2;

            // When the highlight is already mostly visible it glides to the new target; otherwise
            // it jumps there and only fades in.
            if (getAlpha() > .2f) {
                animatedState = endState;
                animator = LauncherAnimUtils.ofPropertyValuesHolder(this,
                                PropertyValuesHolder.ofFloat(ALPHA, 1),
                                PropertyValuesHolder.ofFloat(TRANSLATION_X, animatedState.translationX),
                                PropertyValuesHolder.ofFloat(TRANSLATION_Y, animatedState.translationY),
                                PropertyValuesHolder.ofFloat(SCALE_X, animatedState.scaleX),
                                PropertyValuesHolder.ofFloat(SCALE_Y, animatedState.scaleY));
            } else {
                applyState(endState);
                animator = LauncherAnimUtils
                        .ofPropertyValuesHolder(this, PropertyValuesHolder.ofFloat(ALPHA, 1f));
            }
            focusedView = view;
        } else if (focusedView == view) {
            focusedView = null;
            cancelAnimations();
            animator = LauncherAnimUtils
                    .ofPropertyValuesHolder(this, PropertyValuesHolder.ofFloat(ALPHA, 0f));
        }

        if (animator != null) {
            // Every animation started here runs for 150 ms.
            animator.setDuration(150L).start();
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A size change makes the scale computed from the old width and height stale, so the
        // current focus is replayed on the next draw.
        if (focusedView != null) {
            pendingFocus = Pair.create(focusedView, true);
            invalidate();
        }
    }

    /**
     * Stops any running animation and applies its stored end state, so the next computation starts
     * from a settled position.
     */
    public final void cancelAnimations() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }

        if (animatedState != null) {
            applyState(animatedState);
            animatedState = null;
        }
    }

    public static final class FocusState {
        public float scaleX;
        public float scaleY;
        public float translationX;
        public float translationY;
    }
}
