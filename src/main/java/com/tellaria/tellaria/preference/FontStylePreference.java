/*
 * A list preference whose picker draws each font option in its own typeface and applies a choice
 * as soon as a row is tapped. It keeps its own value field in place of the parent's: setValue
 * stores, persists and notifies, getValue reads that field, and findSelectedIndex maps it back to
 * a row. onPrepareDialogBuilder seeds selectedIndex from the current value. A row tap updates
 * selectedIndex and closes the dialog as a positive result. onDialogClosed then turns the index
 * into an entry value and offers it to the change listener before storing it.
 */
package com.tellaria.tellaria.preference;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.preference.ListPreference;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckedTextView;

import com.tellaria.tellaria.R;

import java.util.Arrays;
import java.util.List;

public class FontStylePreference extends ListPreference {

    public String value;
    /**
     * Becomes true on the first setValue, so the first call persists even when the value equals
     * the initial null.
     */
    public boolean valueSet;
    /**
     * Row index shared between the builder, the row-tap lambda and onDialogClosed; -1 when the
     * current value matches no entry.
     */
    public int selectedIndex;

    public FontStylePreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public String getValue() {
        return value;
    }

    @Override
    public void onDialogClosed(boolean positiveResult) {
        // Passing false keeps the parent from applying a selection of its own; the value is
        // applied below from selectedIndex instead.
        super.onDialogClosed(false);

        // With selectedIndex at -1 (no match and no tap), nothing is stored even on a positive
        // close.
        if (positiveResult && selectedIndex >= 0 && getEntryValues() != null) {
            String value = getEntryValues()[selectedIndex].toString();
            if (callChangeListener(value)) {
                setValue(value);
            }
        }
    }

    @Override
    public void onPrepareDialogBuilder(AlertDialog.Builder builder) {
        if (getEntries() == null || getEntryValues() == null) {
            throw new IllegalStateException(
                    "ListPreference requires an entries array and an entryValues array.");
        }

        selectedIndex = findSelectedIndex();
        // The checked row starts at selectedIndex; at -1 no row is checked.
        builder.setSingleChoiceItems(new FontStyleAdapter(getContext()), selectedIndex, (dialog, which) -> {
            selectedIndex = which;
            // Reporting the positive button makes the later onDialogClosed receive true, so a tap
            // alone commits the choice.
            onClick(dialog, DialogInterface.BUTTON_POSITIVE);
            dialog.dismiss();
        });
        // With no positive button, tapping a row is the only way to pick a value.
        builder.setPositiveButton(null, null);
    }

    @Override
    public void onSetInitialValue(boolean restoreValue, Object defaultValue) {
        // When restoring, the current field serves as the fallback if nothing is persisted yet.
        setValue(restoreValue ? getPersistedString(value) : (String) defaultValue);
    }

    @Override
    public void setValue(String value) {
        // TextUtils.equals treats two nulls as equal, so changed is false only when old and new
        // match, nulls included.
        boolean changed = !TextUtils.equals(this.value, value);
        if (changed || !valueSet) {
            this.value = value;
            valueSet = true;
            persistString(value);
            // Listeners are only told about real changes, not about the first store of an
            // unchanged value.
            if (changed) {
                notifyChanged();
            }
        }
    }

    public final int findSelectedIndex() {
        return findIndexOfValue(value);
    }

    public class FontStyleAdapter extends ArrayAdapter<CharSequence> {

        public LayoutInflater inflater;

        public List<CharSequence> labels;
        public List<CharSequence> values;

        public FontStyleAdapter(Context context) {
            // The -1 resource id is never used, because getView inflates its own row layout.
            super(context, -1, getEntryValues());
            this.inflater = LayoutInflater.from(context);

            labels = Arrays.asList(getEntries());
            values = Arrays.asList(getEntryValues());
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // The recycled row is assumed to come from the same layout, whose root must be a
            // CheckedTextView.
            CheckedTextView recycledView = convertView == null ? null
                : (CheckedTextView) convertView;

            CheckedTextView view = null;
            if (recycledView == null) {
                view = (CheckedTextView) inflater.inflate(
                        R.layout.list_item_checkable, parent, false);
            } else {
                view = recycledView;
            }

            if (view != null) {
                view.setText(labels.get(position));
                view.setTag(values.get(position));
                // The entry value itself is used as the font family name, so entry values must be
                // family names and not arbitrary keys.
                view.setTypeface(Typeface.create((String) values.get(position), Typeface.NORMAL));
            }

            return view;
        }
    }

}
