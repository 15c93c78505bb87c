/*
 * Fragment that shows a loading placeholder while a list adapter is built on a worker thread, then
 * swaps the placeholder for the list. onCreateView inflates the layout and starts the thread.
 * prepareAdapter hides the RecyclerView through the activity's UI thread, builds the adapter on
 * the worker, and posts showAdapter. showAdapter hides the placeholder, attaches the adapter and
 * shows the list.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tellaria.tellaria.R;
import com.tellaria.tellaria.pickers.ShortcutsApps;

public class DelayedLoaderFragment extends Fragment {

    public static void showAdapter(View view, RecyclerView rv, ShortcutAppsAdapter adapter) {
        view.findViewById(R.id.delay_loader).setVisibility(View.GONE);
        rv.setAdapter(adapter);
        rv.setVisibility(View.VISIBLE);
    }

    public static void prepareAdapter(RecyclerView rv, ShortcutsApps shortcutsApps, View v) {
        // Both view changes are posted to the UI thread because the worker must not touch views;
        // the hide is queued before the show, so they run in that order.
        shortcutsApps.runOnUiThread(() -> rv.setVisibility(View.GONE));
        ShortcutAppsAdapter adapter = new ShortcutAppsAdapter(shortcutsApps);
        shortcutsApps.runOnUiThread(() -> showAdapter(v, rv, adapter));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View recyclerLayout = inflater.inflate(R.layout.delayed_rv, container, false);
        RecyclerView recyclerView = recyclerLayout.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));

        // If getActivity() returns null, no adapter is built and the loader stays visible.
        ShortcutsApps shortcutsApps = (ShortcutsApps) getActivity();

        // The adapter is built off the main thread
        if (shortcutsApps != null) {
            new Thread(() -> prepareAdapter(recyclerView, shortcutsApps, recyclerLayout)).start();
        }

        return recyclerLayout;
    }
}
