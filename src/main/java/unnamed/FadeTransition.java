/*
 * Fades views in or out within a visibility transition by animating a transition-alpha property
 * through TransitionAlphaHelper. captureStartValues records each view's starting alpha, onAppear
 * animates from it to 1, and onDisappear animates from it to 0. A FadeListener attached to both
 * the animator and the transition puts the view on a hardware layer while it animates and resets
 * alpha to 1 afterwards. Across a pause it keeps the alpha in a view tag, so the next capture
 * starts from there.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.ViewGroup;

public class FadeTransition extends VisibilityTransition {

    private static final String PROPNAME_TRANSITION_ALPHA = "android:fade:transitionAlpha";

    public FadeTransition(int fadingMode) {
        setMode(fadingMode);
    }

    /**
     * A null TransitionValues or a missing entry yields the fallback; for example, onAppear with
     * nothing captured animates from 0.
     */
    public static float getStartAlpha(TransitionValues values, float fallbackValue) {
        float startAlpha = fallbackValue;
        if (values != null) {
            Float startAlphaFloat = (Float) values.values.get(PROPNAME_TRANSITION_ALPHA);
            if (startAlphaFloat != null) {
                startAlpha = startAlphaFloat;
            }
        }
        return startAlpha;
    }

    public final Animator createAnimator(final View view, float startAlpha, float endAlpha) {
        // Equal alphas produce no animator; a disappearing view captured at alpha 0 gets null
        // here.
        if (startAlpha == endAlpha) {
            return null;
        }
        // The start alpha is applied first because ofFloat with one value animates from the
        // property's current value to endAlpha.
        TransitionAlphaHelper.setTransitionAlpha(view, startAlpha);
        ObjectAnimator anim = ObjectAnimator.ofFloat(view, TransitionAlphaHelper.ALPHA_PROPERTY, endAlpha);
        FadeListener listener = new FadeListener(view);
        anim.addListener(listener);
        getTransition().addListener(listener);
        return anim;
    }

    @Override
    public void captureStartValues(TransitionValues transitionValues) {
        super.captureStartValues(transitionValues);
        // A tag left by onTransitionPause takes priority; otherwise a view that is not VISIBLE
        // counts as alpha 0.
        Float transitionAlpha = (Float) transitionValues.view.getTag(TagKeys.transitionAlpha);
        if (transitionAlpha == null) {
            if (transitionValues.view.getVisibility() == View.VISIBLE) {
                transitionAlpha = TransitionAlphaHelper.getTransitionAlpha(transitionValues.view);
            } else {
                transitionAlpha = 0.0f;
            }
        }
        transitionValues.values.put(PROPNAME_TRANSITION_ALPHA, transitionAlpha);
    }


    @Override
    public Animator onAppear(ViewGroup sceneRoot, View view, TransitionValues startValues,
                             TransitionValues endValues) {
        TransitionAlphaHelper.prepare(view);
        return createAnimator(view, getStartAlpha(startValues, 0), 1);
    }

    @Override
    public Animator onDisappear(ViewGroup sceneRoot, View view, TransitionValues startValues,
                                TransitionValues endValues) {
        TransitionAlphaHelper.prepare(view);
        Animator anim = createAnimator(view, getStartAlpha(startValues, 1), 0);
        if (anim == null) {
            // With no animator, the view is set straight to the alpha captured in the end values,
            // or to 1 if none was captured.
            TransitionAlphaHelper.setTransitionAlpha(view, getStartAlpha(endValues, 1));
        }
        return anim;
    }

    public static class FadeListener extends AnimatorListenerAdapter implements Transition.TransitionListener {

        public final View view;
        /**
         * Set only when this listener switched the view to a hardware layer, so the end removes
         * only that layer and leaves a layer chosen elsewhere alone.
         */
        public boolean layerChanged = false;

        public FadeListener(View view) {
            this.view = view;
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            this.onAnimationEnd(animation, false);
        }

        @Override
        public void onAnimationEnd(Animator animation, boolean isReverse) {
            if (layerChanged) {
                view.setLayerType(View.LAYER_TYPE_NONE, null);
            }
            // A reversed run leaves alpha as it is; a forward run ends at alpha 1 and calls
            // finish, whether the fade went in or out.
            if (!isReverse) {
                TransitionAlphaHelper.setTransitionAlpha(view, 1);
                TransitionAlphaHelper.finish(view);
            }
        }

        @Override
        public void onAnimationStart(Animator animation) {
            if (view.hasOverlappingRendering() && view.getLayerType() == View.LAYER_TYPE_NONE) {
                layerChanged = true;
                view.setLayerType(View.LAYER_TYPE_HARDWARE, null);
            }
        }

        @Override
        public void onAnimationCancel(Animator animation) {
            // Animator calls onAnimationEnd after a cancel, and the layer is restored there; this
            // handler only resets alpha.
            TransitionAlphaHelper.setTransitionAlpha(view, 1);
        }

        @Override
        public void onTransitionStart(Transition transition) {
        }

        @Override
        public void onBeforeChange(Transition transition, boolean b) {
            ListenerBridgeKt.notifyBeforeChange(this, transition, b);
        }

        @Override
        public void onAfterChange(Transition transition, boolean b) {
        }

        @Override
        public void onTransitionEnd(Transition transition) {
        }

        @Override
        public void onTransitionCancel(Transition transition) {
        }

        @Override
        public void onTransitionPause(Transition transition) {
            // Stores the current alpha, or 0 when the view is not VISIBLE, under the tag that
            // captureStartValues checks first; onTransitionResume clears it.
            float alpha = (view.getVisibility() == View.VISIBLE) ? TransitionAlphaHelper.getTransitionAlpha(view)
                    : 0;
            view.setTag(TagKeys.transitionAlpha, alpha);
        }

        @Override
        public void onTransitionResume(Transition transition) {
            view.setTag(TagKeys.transitionAlpha, null);
        }

    }

    public FadeTransition(){
    }
}
