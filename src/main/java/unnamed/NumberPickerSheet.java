/*
 * Shows a bottom sheet dialog with a number picker for choosing one integer, themed dark or light
 * through ThemeUtils both in getTheme and in the layout picked by onCreateView. The constructor
 * only stores its arguments, and onCreateView applies them once the dialog exists. The OK button
 * hands the picker's current value to callback and closes the sheet, while the dismiss button only
 * closes it.
 */
package unnamed;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.tellaria.tellaria.R;

public class NumberPickerSheet extends BottomSheetDialogFragment {
    public String headerText;
    public int maxValue, minValue, initialValue;
    public PickerCallbacks.GridSizeSaver callback;
    public PickerCallbacks.ValueFormatter formatter;
    public NumberPicker numberPicker;

    /**
     * Leaves headerText null, so onCreateView builds no view and calls dismiss instead.
     */
    public NumberPickerSheet() {
    }

    /**
     * Takes maxValue before minValue, unlike the order in which they are assigned, so callers must
     * pass the upper bound first.
     */
    public NumberPickerSheet(String headerText, int maxValue, int minValue, int initialValue, PickerCallbacks.GridSizeSaver callback, PickerCallbacks.ValueFormatter formatter) {
        this.headerText = headerText;
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.initialValue = initialValue;
        this.callback = callback;
        this.formatter = formatter;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (headerText == null) {
            this.dismiss();
            return null;
        }

        BottomSheetBehavior<FrameLayout> behavior = ((BottomSheetDialog) requireDialog()).getBehavior();
        // Opening expanded and skipping the collapsed state means a downward drag hides the sheet
        // at once instead of leaving it at a partial peek height.
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        behavior.setSkipCollapsed(true);

        int layout = ThemeUtils.isDarkTheme(requireContext()) ? R.layout.np_sheet_dark : R.layout.np_sheet;
        View view = inflater.inflate(layout, container, false);

        TextView header = view.findViewById(R.id.sheet_header);
        header.setText(headerText);
        if (ThemeUtils.isDarkTheme(requireContext()))
            header.setTextColor(Color.WHITE);

        // create number picker view
        numberPicker = view.findViewById(R.id.number_picker);
        // The picker works in its own scale: formatter turns the stored initialValue into a picker
        // value, and the range limits apply to that scale.
        numberPicker.setMaxValue(maxValue);
        numberPicker.setMinValue(minValue);
        numberPicker.setValue(formatter.toPickerValue(initialValue));
        numberPicker.setWrapSelectorWheel(false);
        // Blocking descendant focus keeps the picker's inner text field from taking focus, so the
        // value changes only by scrolling and no keyboard opens.
        numberPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);

        Button okButton = view.findViewById(R.id.ok_sheet);
        Button dismissButton = view.findViewById(R.id.dismiss_sheet);
        okButton.setOnClickListener((v) -> onOkClick(v));
        dismissButton.setOnClickListener((v) -> onDismissClick(v));

        return view;
    }

    @Override
    public int getTheme() {
        return ThemeUtils.isDarkTheme(requireContext()) ? R.style.BottomSheetDialogDark : R.style.BottomSheetDialog;
    }

    private void onOkClick(View v) {
        this.submitValue();
    }

    private void onDismissClick(View v) {
        dismiss();
    }

    /**
     * Sends the raw picker value to callback without passing it back through formatter, then
     * dismisses. numberPicker is only assigned in onCreateView, so this must run after the view
     * was built.
     */
    public void submitValue() {
        Integer value = numberPicker.getValue();
        callback.accept(value);
        this.dismiss();
    }
}
