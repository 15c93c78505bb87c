package unnamed;

/**
 * A fade, then a bounds change, then a fade, added in that order.
 */
public class FadeTransitionSet extends TransitionGroup {
    public FadeTransitionSet() {
        setupTransitions();
    }

    public final void setupTransitions() {
        setOrdering(1);
        addTransition(new FadeTransition(2))
                .addTransition(new ChangeBoundsTransition())
                .addTransition(new FadeTransition(1));
    }
}
