/*
 * Bottom sheet for choosing a row and column count with two seek bars, for either the home screen
 * grid or the drawer grid. onCreateView reads the saved size through PrefsUtil and sets each bar's
 * progress to the value minus minValue. As the bars move, it keeps the labels and the GridSizeView
 * preview current. OK sends a "rows|columns" string to the GridSizeSaver, redraws the preview from
 * preferences and dismisses; the dismiss button closes without sending anything. The constructor
 * fields must be set before onCreateView runs.
 */
package unnamed;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.tellaria.tellaria.R;
import com.tellaria.tellaria.views.GridSizeView;

public class GridSizeDialogFragment extends BottomSheetDialogFragment
    implements SeekBar.OnSeekBarChangeListener {
  /**
   * Assigned to the row seek bar so that onProgressChanged can tell it apart; any other bar is
   * treated as the column picker.
   */
  public final int pickerId = 567;

  public String title;
  public String gridType;

  public PickerCallbacks.GridSizeSaver listener;

  public GridSizeView gridSizeView;

  public SeekBar rowPicker;
  public SeekBar columnPicker;
  public TextView rowValue;
  public TextView columnValue;

  /**
   * Both pickers share this range, and progress is stored relative to minValue, so progress 0
   * means minValue.
   */
  public int minValue;
  public int maxValue;

  /**
   * Used when the system recreates the fragment. gridType is then null, and onCreateView dismisses at once.
   */
  public GridSizeDialogFragment() {
    super();
  }

  public GridSizeDialogFragment(String t,
                                String type,
                                int maxValue,
                                int minValue,
                                PickerCallbacks.GridSizeSaver listener) {
    super();

    this.title = t;
    this.gridType = type;
    this.minValue = minValue;
    this.maxValue = maxValue;
    this.listener = listener;
  }

  @Override
  public int getTheme() {
    return ThemeUtils.isDarkTheme(requireContext())
        ? R.style.BottomSheetDialogDark : R.style.BottomSheetDialog;
  }

  /**
   * Any gridType other than homescreen_grid reads the drawer preference. rows true selects the
   * first stored int and false the second. Defaults are 5 by 5 for the home screen and 5 rows by 4
   * columns for the drawer.
   */
  public final int getGridSize(boolean rows) {
    if (gridType.equals("homescreen_grid")) {
      if (rows) {
        return PrefsUtil.getFirstInt(requireContext(),
                "homescreen_grid", 5);
      } else {
        return PrefsUtil.getSecondInt(requireContext(),
                "homescreen_grid", 5);
      }
    } else {
      if (rows) {
        return PrefsUtil.getFirstInt(requireContext(),
                "portrait_drawer_grid", 5);
      } else {
        return PrefsUtil.getSecondInt(requireContext(),
                "portrait_drawer_grid", 4);
      }
    }
  }

  /**
   * Example: minValue 2, row progress 3 and column progress 2 give "5|4". The preview afterwards
   * is read from preferences, not from the bars, so it shows the new size only once the listener
   * has stored it.
   */
  public void applyGridSize() {
    int rows = rowPicker.getProgress() + minValue;
    int columns = columnPicker.getProgress() + minValue;

    String s = rows + "|" + columns;
    listener.accept(s);
    updateGridSizeImage();

    dismiss();
  }


  public final void onOkClicked(View v) {
    applyGridSize();
  }

  public final void onDismissClicked(View v) {
    dismiss();
  }

  public final void updateGridSizeImage() {
    if (gridType.equals("homescreen_grid")) {
      gridSizeView.setGridSize(PrefsUtil.getFirstInt(
              requireContext(),
              "homescreen_grid",
              5),
          PrefsUtil.getSecondInt(requireContext(),
              "homescreen_grid",
              5));
    } else {
      gridSizeView.setGridSize(PrefsUtil.getFirstInt(
              requireContext(),
              "portrait_drawer_grid",
              5),
          PrefsUtil.getSecondInt(requireContext(),
              "portrait_drawer_grid",
              4));
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater,
                                 ViewGroup container,
                                 Bundle savedInstanceState) {

    // If there is no grid type set, just skip this inflation and close the fragment
    if (gridType == null) {
      // Returning null after dismiss gives the recreated dialog no content view.
      dismiss();
      return null;
    }

      // requireDialog succeeds here because DialogFragment creates its dialog before onCreateView.
      // Expanding and skipping the collapsed state makes the sheet open at full height and close
      // straight from expanded.
      BottomSheetBehavior<FrameLayout> behavior = ((BottomSheetDialog) requireDialog()).getBehavior();

      // Start expanded
      behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
      behavior.setSkipCollapsed(true);

      View rootView = inflater.inflate(R.layout.np_grid_sheet, container, false);

      TextView sheetHeader = rootView.findViewById(R.id.sheet_header);
      sheetHeader.setText(title);

    if (ThemeUtils.isDarkTheme(requireContext())) {
      sheetHeader.setTextColor(Color.WHITE);
    }

    gridSizeView = rootView.findViewById(R.id.dynamic_grid_size_image);

      rowPicker = rootView.findViewById(R.id.row_picker);
      columnPicker = rootView.findViewById(R.id.column_picker);

      rowValue = rootView.findViewById(R.id.row_value);
      columnValue = rootView.findViewById(R.id.column_value);

      if (rowPicker != null && columnPicker != null) {

          rowPicker.setId(pickerId);
          // The listener is attached before setProgress, so these calls can trigger
          // onProgressChanged during creation; that works only because gridSizeView and both value
          // labels were looked up above.
          rowPicker.setOnSeekBarChangeListener(this);
          // Max is the width of the range: minValue 2 and maxValue 8 give progress 0..6, mapping
          // to 2..8. The stored size is shifted the same way before being set.
          rowPicker.setMax(maxValue - minValue);
          rowPicker.setProgress(getGridSize(true) - minValue);

          columnPicker.setOnSeekBarChangeListener(this);
          columnPicker.setMax(maxValue - minValue);
          columnPicker.setProgress(getGridSize(false) - minValue);

          rowValue.setText(requireContext().getResources().getString(
                  R.string.grid_size_rows_title) + " : "
                  + getGridSize(true));

          columnValue.setText(requireContext().getResources().getString(
                  R.string.grid_size_columns_title) + " : "
                  + getGridSize(false));

      } else {
          throw new RuntimeException("RowPicker or ColumnPicker is null!");
      }

      updateGridSizeImage();

      Button ok = rootView.findViewById(R.id.ok_sheet);
      Button dismiss = rootView.findViewById(R.id.dismiss_sheet);

      // Both buttons go through methods that receive the clicked view but do not use it.
      ok.setOnClickListener(v -> onOkClicked(v));
      dismiss.setOnClickListener(v -> onDismissClicked(v));

      if (ThemeUtils.isDarkTheme(requireContext())) {
          rowValue.setTextColor(Color.WHITE);
          columnValue.setTextColor(Color.WHITE);
      }

      return rootView;
  }

  @Override
  public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    // Only the moved bar's label changes, but the preview is rebuilt from both bars' current
    // progress, whether or not the user made the change.
    if (seekBar.getId() == pickerId) {
      rowValue.setText(requireContext().getResources().getString(
          R.string.grid_size_rows_title) + " : " + (progress + minValue));
    } else {
      columnValue.setText(requireContext().getResources().getString(
          R.string.grid_size_columns_title)
          + " : " + (progress + minValue));
    }

    gridSizeView.setGridSize(rowPicker.getProgress()
        + minValue, columnPicker.getProgress() + minValue);
  }

  @Override
  public void onStartTrackingTouch(SeekBar seekBar) {
  }

  @Override
  public void onStopTrackingTouch(SeekBar seekBar) {
  }
}
