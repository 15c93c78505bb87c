/*
 * Builds a bottom sheet headed by title, with rows from entries, each optionally previewed in a
 * font. OptionsAdapter builds the rows, marks the selected one and wires up the callback. show()
 * fills the sheet's fields before adding it through the activity's fragment manager. The sheet's
 * style follows the dark theme check.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.tellaria.tellaria.R;

/** Single-choice list in a bottom sheet; the tapped row index goes to the callback. */
public class ListSheet extends BottomSheetDialogFragment {
    public String title;
    public int selectedIndex;
    public PickerCallbacks.GridSizeSaver callback;
    public CharSequence[] entries;
    public CharSequence[] fonts;

    /** fonts, when given, names the typeface each row is previewed in. */
    public static void show(SettingsBaseActivity activity, int selectedIndex, String title,
                            PickerCallbacks.GridSizeSaver callback, CharSequence[] entries, CharSequence[] fonts) {
        ListSheet sheet = new ListSheet();
        sheet.title = title;
        sheet.selectedIndex = selectedIndex;
        sheet.callback = callback;
        sheet.entries = entries;
        sheet.fonts = fonts;
        // The title is also used as the fragment tag.
        sheet.show(activity.getSupportFragmentManager(), title);
    }

    @Override
    public int getTheme() {
        return ThemeUtils.isDarkTheme(requireContext()) ? R.style.BottomSheetDialogDark : R.style.BottomSheetDialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A sheet rebuilt by the system has lost its entries and callback.
        if (entries == null) {
            // Dismissing here, instead of building the list, keeps the lost callback from being
            // used; returning null gives the sheet no view.
            dismiss();
            return null;
        }
        View view = inflater.inflate(R.layout.list_sheet, container, false);
        ((TextView) view.findViewById(R.id.sheet_header)).setText(title);
        RecyclerView list = view.findViewById(R.id.recycler_view);
        list.setLayoutManager(new LinearLayoutManager(requireContext()));
        list.setAdapter(new OptionsAdapter(requireContext(), entries, fonts, callback, this, selectedIndex));
        return view;
    }
}
