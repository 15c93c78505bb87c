/*
 * Keeps view models by string key in insertion order. The map starts empty and getViewModels hands
 * out the same instance, so callers change it directly.
 */
package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

public final class ViewModelMap {

    public final Map<String, androidx.lifecycle.ViewModel> viewModels;

    public final Map<String, androidx.lifecycle.ViewModel> getViewModels() { return this.viewModels; }

    public ViewModelMap() {
        this.viewModels = new LinkedHashMap<>();
    }
}
