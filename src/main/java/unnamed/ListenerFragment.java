/*
 * Keeps an ordered set of selection-change listeners for a fragment, which subclasses can add to
 * and clear.
 */
package unnamed;

import com.google.android.material.datepicker.OnSelectionChangedListener;

import androidx.fragment.app.Fragment;

import java.util.LinkedHashSet;

public abstract class ListenerFragment<S> extends Fragment {

    /**
     * The linked set keeps insertion order and drops duplicates, so adding the same listener twice
     * makes addListener return false.
     */
    public final LinkedHashSet<OnSelectionChangedListener<S>> listeners = new LinkedHashSet<>();

    public boolean addListener(OnSelectionChangedListener<S> listener) {
        return this.listeners.add(listener);
    }

    public void clearListeners() {
        this.listeners.clear();
    }

}
