/*
 * Drives a view's look during a back gesture. updateBackProgress scales the view about one side as
 * progress changes, cancelBackAnimation animates the view and its children back to scale 1, and
 * startBackAnimation slides the view out toward the gravity side. The maximum translation, scale
 * and margin come from dimension resources and are turned into ratios of the current view size on
 * each transform. Children of a view group get pivots and scales derived from the parent's values.
 * When no event was held beforehand, the parent returns null, so that update only stores the
 * event.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.res.Resources;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

public class ViewBackHelper extends BackHelper<View> {

    public final float mTranslationMax;
    public final float mScaleMax;
    public final float mMarginMax;

    public ViewBackHelper(View view) {
        super(view);
        final Resources res = view.getResources();
        mTranslationMax = res.getDimension(Dimens.backTranslationMax);
        mScaleMax = res.getDimension(Dimens.backScaleMax);
        mMarginMax = res.getDimension(Dimens.backMarginMax);
    }

    /**
     * Returns 0 when the layout params carry no margins.
     */
    public final int getMarginForSide(boolean left) {
        ViewGroup.LayoutParams params = mView.getLayoutParams();
        if (params instanceof ViewGroup.MarginLayoutParams) {
            final ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) params;
            return left ? marginParams.leftMargin : marginParams.rightMargin;
        }
        return 0;
    }

    /**
     * Stores the event without transforming, so the next updateBackProgress call receives a
     * non-null previous event and applies a transform.
     */
    public void updateStartedEvent(BackEvent event) {
        super.updateEvent(event);
    }

    public void applyTransform(float progress, boolean isShrink, int gravity) {
        final float scale = interpolate(progress);
        final boolean fromLeft = hasGravity(gravity, Gravity.LEFT);
        // When isShrink matches fromLeft, X grows by mScaleMax over the width; otherwise X shrinks
        // by mTranslationMax over the width.
        final boolean playAnimation = isShrink == fromLeft;
        final int viewWidth = mView.getWidth();
        final int viewHeight = mView.getHeight();
        // A view with zero size is skipped, which also prevents dividing by zero in the ratios
        // below.
        if (viewWidth <= 0 || viewHeight <= 0) {
            return;
        }
        final float transitionTranslationRatio = mTranslationMax / viewWidth;
        final float transitionScaleRatio = mScaleMax / viewWidth;
        final float transitionMarginRatio = mMarginMax / viewHeight;
        mView.setPivotX(fromLeft ? 0 : viewWidth);
        final float widthDelta =
                AnimUtils.lerp(0, (playAnimation ? transitionScaleRatio : -transitionTranslationRatio), scale);
        final float scaleX = 1 + widthDelta;
        final float scaleY = 1 - AnimUtils.lerp(0, transitionMarginRatio, scale);
        if (Float.isNaN(scaleX) || Float.isNaN(scaleY)) {
            return;
        }
        mView.setScaleX(scaleX);
        mView.setScaleY(scaleY);
        if (mView instanceof ViewGroup) {
            final ViewGroup viewGroup = (ViewGroup) mView;
            final int childCount = viewGroup.getChildCount();
            for (int i = 0; i < childCount; i++) {
                final View child = viewGroup.getChildAt(i);
                child.setPivotX(fromLeft ? viewWidth - child.getRight() + child.getWidth() : -child.getLeft());
                // Pivots are given in the child's own coordinates, so -getTop places the Y pivot
                // at the parent's top edge.
                child.setPivotY(-child.getTop());
                final float childScaleX = playAnimation ? (1 - widthDelta) : 1;
                // When scaleY is 0, the child's Y scale falls back to 1 instead of dividing by
                // zero.
                final float childScaleY = scaleY != 0 ? scaleX / scaleY * childScaleX : 1;
                if (Float.isNaN(childScaleX) || Float.isNaN(childScaleY)) {
                    continue;
                }
                child.setScaleX(childScaleX);
                child.setScaleY(childScaleY);
            }
        }
    }

    public void updateBackProgress(BackEvent event, int gravity) {
        BackEvent oldEvent = super.onUpdateBackProgress(event);
        if (oldEvent == null) {
            return;
        }

        // A swipe edge of 0 counts as shrinking, and any other edge value does not.
        final boolean isShrink = event.getSwipeEdge() == 0;
        applyTransform(event.getProgress(), isShrink, gravity);
    }

    public void cancelBackAnimation() {
        BackEvent oldEvent = super.onCancelBackProgress();
        if (oldEvent == null) {
            return;
        }

        AnimatorSet set = new AnimatorSet();
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(mView, View.SCALE_X, 1);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(mView, View.SCALE_Y, 1);
        // Each later playTogether call adds a child's animators to the same set, so every scale
        // returns to 1 together over mSwipeDuration.
        set.playTogether(scaleX, scaleY);
        if (mView instanceof ViewGroup) {
            final ViewGroup viewGroup = (ViewGroup) mView;
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                final View view = viewGroup.getChildAt(i);
                ObjectAnimator childScaleX = ObjectAnimator.ofFloat(view, View.SCALE_X, 1);
                ObjectAnimator childScaleY = ObjectAnimator.ofFloat(view, View.SCALE_Y, 1);
                set.playTogether(childScaleX, childScaleY);
            }
        }
        set.setDuration(mSwipeDuration);
        set.start();
    }

    public final boolean hasGravity(int gravity, int flag) {
        final int absGravity = Gravity.getAbsoluteGravity(gravity, mView.getLayoutDirection());
        return (absGravity & flag) == flag;
    }

    public void startBackAnimation(BackEvent event, int gravity, final Animator.AnimatorListener listener, ValueAnimator.AnimatorUpdateListener updateListener) {
        final boolean isShrink = event.getSwipeEdge() == 0;
        final boolean fromLeft = hasGravity(gravity, Gravity.LEFT);
        final float margin = getMarginForSide(fromLeft);
        // Uses the scaled width so the view moves past its current visual width plus its margin;
        // for example, width 400 at scale 0.9 with margin 16 gives 376.
        final float parentViewWidth = mView.getWidth() * mView.getScaleX();
        final float destinationX = parentViewWidth + margin;
        ObjectAnimator positionAnimator =
                ObjectAnimator.ofFloat(mView, View.TRANSLATION_X, fromLeft ? -destinationX : destinationX);
        if (updateListener != null) {
            positionAnimator.addUpdateListener(updateListener);
        }
        positionAnimator.setInterpolator(new OvershootTimeInterpolator());
        // The slide takes mMaxDuration at progress 0 and moves toward mCancelDuration as progress
        // approaches 1.
        positionAnimator.setDuration(AnimUtils.lerpInt(mMaxDuration, mCancelDuration, event.getProgress()));
        positionAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // applyTransform with progress 0 gives widthDelta 0, so the view and its children
                // return to scale 1 at the same time the translation is cleared.
                mView.setTranslationX(0F);
                applyTransform(0, isShrink, gravity);
            }
        });
        if (listener != null) {
            positionAnimator.addListener(listener);
        }
        positionAnimator.start();
    }
}
