/*
 * Defines a parcelable date selection model of type S. createView builds the input UI and reports
 * changes to the given listener, and setSelection takes a single millisecond value. The selection
 * is read back as the raw S value, as individual dates or as ranges, along with display and
 * accessibility strings. isSelectionComplete reports whether the selection is complete.
 */
package unnamed;

import com.google.android.material.datepicker.OnSelectionChangedListener;
import androidx.core.util.Pair;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.datepicker.CalendarConstraints;

import java.util.Collection;

public interface DateSelector<S> extends Parcelable {
  View createView(LayoutInflater inflater, ViewGroup root, Bundle savedInstanceState,
                  CalendarConstraints calendarConstraints, OnSelectionChangedListener<S> listener);

  int getTitleResId(Context context);

  S getSelection();

  void setSelection(long selection);

  Collection<Long> getSelectedDates();

  Collection<Pair<Long, Long>> getSelectedRanges();

  String getDisplayString(Context context);

  String getAccessibilityLabel(Context context);

  boolean isSelectionComplete();
}
