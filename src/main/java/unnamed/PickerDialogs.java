/*
 * Opens the picker sheets of the settings screens on a SettingsBaseActivity. The number and grid
 * pickers are fragments shown through the activity's fragment manager. The seek bar sheet is built
 * in place as a BottomSheetDialog. Each sheet hands the user's final pick to the caller's
 * GridSizeSaver. The seek bar sheet first maps the stored value through the ValueFormatter, then
 * works in offsets from min.
 */
package unnamed;

import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.tellaria.tellaria.R;

/** Opens the picker sheets of the settings pages; each hands the user's pick to its saver. */
public class PickerDialogs {
    public static void showNumberPicker(SettingsBaseActivity activity, String title, int max, int min, int value,
                                        PickerCallbacks.GridSizeSaver saver, PickerCallbacks.ValueFormatter formatter) {
        // The title doubles as the fragment's tag.
        new NumberPickerSheet(title, max, min, value, saver, formatter).show(activity.getSupportFragmentManager(), title);
    }

    public static void showGridPicker(SettingsBaseActivity activity, String title, String key, int max, int min,
                                      PickerCallbacks.GridSizeSaver saver) {
        // The preference key is the tag, so grid pickers for different keys get different tags.
        new GridSizeDialogFragment(title, key, max, min, saver).show(activity.getSupportFragmentManager(), key);
    }

    /** A sheet with a bar from min to max, starting at the stored value, labelled "label value unit". */
    public static void showSeekBarSheet(SettingsBaseActivity activity, String title, int max, int min, int value,
                                        String label, String unit, PickerCallbacks.GridSizeSaver saver,
                                        PickerCallbacks.ValueFormatter formatter) {
        BottomSheetDialog sheet = new BottomSheetDialog(activity,
                ThemeUtils.isDarkTheme(activity) ? R.style.BottomSheetDialogDark : R.style.BottomSheetDialog);
        // Inflated with no parent because the dialog becomes its parent through setContentView
        // below.
        View view = activity.getLayoutInflater().inflate(R.layout.seekbar_sheet, null);
        ((TextView) view.findViewById(R.id.sheet_header)).setText(title);
        TextView valueView = view.findViewById(R.id.seekbar_value);
        SeekBar seekBar = view.findViewById(R.id.seekbar);
        // The bar runs from 0 to max - min, and every progress value is shifted by min when shown
        // or saved. For example, min 2 and max 10 give a bar of 0..8, and progress 3 shows and
        // saves as 5.
        seekBar.setMax(max - min);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                valueView.setText(label + " " + (progress + min) + unit);
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
            }
        });
        // The listener is attached first so the label follows later drags. SeekBar clamps the
        // progress to 0..max - min: a formatted value of 12 with min 2 and max 10 lands on
        // progress 8 and is saved as 10.
        seekBar.setProgress(formatter.toPickerValue(value) - min);
        // Set by hand because setProgress does not call onProgressChanged when the progress is
        // unchanged. Starting at min gives progress 0, which the bar already holds, so the label
        // would otherwise stay empty.
        valueView.setText(label + " " + (seekBar.getProgress() + min) + unit);
        view.findViewById(R.id.ok_sheet).setOnClickListener(v -> {
            // Saves the number the label shows, progress plus min, not the raw bar position.
            saver.accept(seekBar.getProgress() + min);
            sheet.dismiss();
        });
        view.findViewById(R.id.dismiss_sheet).setOnClickListener(v -> sheet.dismiss());
        sheet.setContentView(view);
        sheet.show();
    }
}
