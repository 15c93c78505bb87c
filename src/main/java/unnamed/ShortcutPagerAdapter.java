package unnamed;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.ListFragment;

import com.tellaria.tellaria.R;
import com.tellaria.tellaria.pickers.ShortcutsApps;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The pages of ShortcutsApps, in tab order: listed actions, then apps and shortcuts. */
public class ShortcutPagerAdapter extends FragmentPagerAdapter {
    public ShortcutPagerAdapter(FragmentManager fm) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    @Override
    public Fragment getItem(int position) {
        return position == 0 ? new ActionsPage() : new DelayedLoaderFragment();
    }

    @Override
    public int getCount() {
        return 2;
    }

    /**
     * The gesture targets but the last, "custom", which the shortcuts page stands for; a swipe
     * action (no gesture key) may also be "pop", the shortcut's popup widget.
     */
    public static class ActionsPage extends ListFragment {
        @Override
        public void onViewCreated(View view, Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            String[] names = getResources().getStringArray(R.array.gesture_target_names);
            List<String> shown = new ArrayList<>(Arrays.asList(names).subList(0, names.length - 1));
            if (((ShortcutsApps) requireActivity()).gestureKey == null) shown.add(getString(R.string.popup_widget));
            setListAdapter(new ArrayAdapter<>(requireContext(), android.R.layout.simple_list_item_1, shown));
        }

        @Override
        public void onListItemClick(ListView l, View v, int position, long id) {
            String[] values = getResources().getStringArray(R.array.gesture_target_values);
            ((ShortcutsApps) requireActivity()).pickAction(position < values.length - 1 ? values[position] : "pop");
        }
    }
}
