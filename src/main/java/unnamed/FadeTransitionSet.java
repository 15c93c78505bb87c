/*
 * Plays its transitions one after another (ordering 1 is sequential): a fade-out (Fade 2), then a
 * bounds change, then a fade-in (Fade 1).
 */
package unnamed;

import androidx.transition.ChangeBounds;
import androidx.transition.Fade;
import androidx.transition.TransitionSet;

public class FadeTransitionSet extends TransitionSet {
    public FadeTransitionSet() {
        setupTransitions();
    }

    public final void setupTransitions() {
        setOrdering(1);
        addTransition(new Fade(2))
                .addTransition(new ChangeBounds())
                .addTransition(new Fade(1));
    }
}
