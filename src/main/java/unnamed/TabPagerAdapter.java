/*
 * Gives the icon picker one page per tab, with the tab count set by the caller. Each page is an
 * IconGridFragment that gets its tab index as the "category" argument. The fragment shows a
 * four-column RecyclerView backed by IconAdapter. As a state pager adapter, it may destroy pages
 * away from the current one and keep only their saved state.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tellaria.tellaria.icons.IconPickerActivity;

/** Pages of the icon picker: one icon grid per tab. */
public class TabPagerAdapter extends FragmentStatePagerAdapter {
    public final int count;

    public TabPagerAdapter(FragmentManager fm, int count) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.count = count;
    }

    @Override
    public int getCount() {
        return count;
    }

    @Override
    public Fragment getItem(int position) {
        IconGridFragment fragment = new IconGridFragment();
        Bundle args = new Bundle();
        // Passed as an argument rather than a field, so the index survives when the fragment is
        // recreated from saved state.
        args.putInt("category", position);
        fragment.setArguments(args);
        return fragment;
    }

    public static class IconGridFragment extends Fragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            RecyclerView grid = new RecyclerView(requireContext());
            grid.setLayoutManager(new GridLayoutManager(requireContext(), 4));
            // The host must be an IconPickerActivity, or this cast throws ClassCastException.
            grid.setAdapter(new IconAdapter((IconPickerActivity) requireActivity(), requireArguments().getInt("category")));
            return grid;
        }
    }
}
