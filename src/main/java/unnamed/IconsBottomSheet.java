/*
 * Shows the icon shape names as a single-choice list with the stored shape's path checked. A tap
 * stores the matching path and closes the sheet. When built with restartLauncher and a launcher is
 * running, the launcher is also flagged to restart.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.android.launcher3.Launcher;
import com.android.launcher3.LauncherAppState;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.tellaria.tellaria.R;

import java.util.Arrays;

/** Icon shape chooser: the chosen mask path is stored as "pref_override_icon_shape". */
public class IconsBottomSheet extends BottomSheetDialogFragment {
    /** Restart the running launcher so its icons take the new shape. */
    public boolean restartLauncher;

    /**
     * This no-argument constructor is the one used when the system recreates the sheet;
     * restartLauncher is then false.
     */
    public IconsBottomSheet() {
    }

    public IconsBottomSheet(boolean restartLauncher) {
        this.restartLauncher = restartLauncher;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        String[] paths = getResources().getStringArray(R.array.icon_shape_values);
        ListView list = new ListView(requireContext());
        list.setAdapter(new ArrayAdapter<>(requireContext(), android.R.layout.simple_list_item_single_choice,
                getResources().getStringArray(R.array.icon_shape_names)));
        list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        // The names and values arrays are matched by index; a stored path that is not in the list
        // gives index -1.
        list.setItemChecked(Arrays.asList(paths).indexOf(PrefsUtil.getStringOrDefault(requireContext(), "pref_override_icon_shape", "")), true);
        list.setOnItemClickListener((parent, view, position, id) -> {
            PrefsUtil.putString(requireContext(), "pref_override_icon_shape", paths[position]);
            Launcher launcher = LauncherAppState.getInstance(requireContext()).getLauncher();
            if (restartLauncher && launcher != null) launcher.setRestart(true);
            dismiss();
        });
        return list;
    }
}
