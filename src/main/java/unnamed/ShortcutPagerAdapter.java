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

import java.util.Arrays;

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

    /** The gesture targets but the last, "custom", which the shortcuts page stands for. */
    public static class ActionsPage extends ListFragment {
        @Override
        public void onViewCreated(View view, Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            String[] names = getResources().getStringArray(R.array.gesture_target_names);
            setListAdapter(new ArrayAdapter<>(requireContext(), android.R.layout.simple_list_item_1,
                    Arrays.asList(names).subList(0, names.length - 1)));
        }

        @Override
        public void onListItemClick(ListView l, View v, int position, long id) {
            ((ShortcutsApps) requireActivity()).pickAction(getResources().getStringArray(R.array.gesture_target_values)[position]);
        }
    }
}
