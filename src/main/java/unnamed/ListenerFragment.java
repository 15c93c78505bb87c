package unnamed;

import androidx.fragment.app.Fragment;

import java.util.LinkedHashSet;

public abstract class ListenerFragment<S> extends Fragment {

    /**
     * Keeps insertion order and ignores duplicates; adding a repeat returns false.
     */
    public final LinkedHashSet<Listener2<S>> listeners = new LinkedHashSet<>();

    public boolean addListener(Listener2<S> listener) {
        return this.listeners.add(listener);
    }

    public void clearListeners() {
        this.listeners.clear();
    }

}
