/*
 * A preference that offers two index-aligned arrays, display entries and stored entryValues, and
 * lets the user pick one from a ListSheet rather than a dialog. The constructor reads both arrays,
 * a summary format and a default value from styled attributes, then makes a click open the sheet.
 * The sheet reports the chosen index to onSheetItemSelected, which maps it to a value, asks the
 * change listener, and stores it through setValue. getSummary then puts the entry matching
 * currentValue into summaryFormat.
 */
package com.tellaria.tellaria.preference;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.preference.Preference;

import com.android.launcher3.R;

import unnamed.SettingsBaseActivity;
import unnamed.ListSheet;

public class SheetListPreference extends Preference {


    public CharSequence[] entries;
    public CharSequence[] entryValues;
    public String summaryFormat;

    public String currentValue;
    public boolean valueSet;

    public Object defaultValue;

    public SheetListPreference(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Each attribute is read at a first index and, when that is absent, at a second one.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SheetListPreference);

        entries = getTextArrayAttr(a, 2, 0);
        entryValues = getTextArrayAttr(a, 3, 1);

        // Recycled before a is reassigned; otherwise the first TypedArray would be lost without
        // ever being released.
        a.recycle();

        a = context.obtainStyledAttributes(attrs, R.styleable.Preference);
        summaryFormat = getStringAttr(a, 35, 7);
        // The default comes back as the attribute's string, or null when it is not set.
        defaultValue = onGetDefaultValue(a, 11);
        a.recycle();

        setupClickListener();
    }

    /**
     * Returns the string at resId, falls back to resIdAndroid only when the first is missing, and
     * returns null when neither is set.
     */
    public static String getStringAttr(TypedArray a, int resId, int resIdAndroid) {
        String s = a.getString(resId);
        if (s == null) {
            s = a.getString(resIdAndroid);
        }

        return s;
    }

    public static CharSequence[] getTextArrayAttr(TypedArray a, int resId, int resIdAndroid) {
        CharSequence[] s = a.getTextArray(resId);
        if (s == null) {
            s = a.getTextArray(resIdAndroid);
        }

        return s;
    }

    private int getCurrentValueIndex() {
        return findIndexOfValue(currentValue);
    }



    private void setupClickListener() {
        setOnPreferenceClickListener(this::showSheet);
    }

    /**
     * The sheet is preselected at the index of the persisted value, not currentValue. The context
     * must be a SettingsBaseActivity for the cast to succeed. Returning true marks the click as
     * handled.
     */
    private boolean showSheet(Preference p) {

        // The font list also passes its values so the sheet can preview them
        ListSheet.show(
                (SettingsBaseActivity) p.getContext(),
                findDefaultValueIndex(),
                (String) getTitle(),
                this::onSheetItemSelected,
                entries, getKey().equals("icons_text_font") ? entryValues : null);

        return true;

    }

    /**
     * Finds the index of a value in the entries array.
     *
     * @param value The value whose index should be returned.
     * @return The index of the value, or -1 if not found.
     */
    public int findIndexOfValue(String value) {
        if (value != null && entryValues != null) {
            // Scans from the end, so with duplicate values the last index wins: values {a, b, a}
            // searched for "a" give 2.
            for (int i = entryValues.length - 1; i >= 0; i--) {
                if (entryValues[i].equals(value)) {
                    return i;
                }
            }
        }
        return -1;
    }

    public CharSequence getEntry() {
        int index = getCurrentValueIndex();
        // Null when currentValue matches no entry value or entries is unset.
        return index >= 0 && entries != null ? entries[index] : null;
    }

    public String getValue() {
        return currentValue;
    }

    /**
     * Reads the persisted string, or defaultValue when nothing is stored, and scans from the
     * start, so with duplicates the first index wins.
     */
    public final int findDefaultValueIndex() {
        final String value = getPersistedString((String) defaultValue);
        for (int i = 0; i < entryValues.length; i++) {
            if (TextUtils.equals(value, entryValues[i])) {
                return i;
            }
        }
        return -1;
    }


    @Override
    public Object onGetDefaultValue(TypedArray a, int index) {
        return a.getString(index);
    }

    public void setEntriesRes(int entriesResId) {
        setEntries(getContext().getResources().getTextArray(entriesResId));
    }

    public void setEntries(CharSequence[] entries) {
        this.entries = entries;
    }

    public void setEntryValuesRes(int entryValuesResId) {
        setEntryValues(getContext().getResources().getTextArray(entryValuesResId));
    }

    public void setEntryValues(CharSequence[] entryValues) {
        this.entryValues = entryValues;
    }

    /**
     * The first call always stores and persists the value and sets valueSet, even when it equals
     * currentValue. Later calls with the same text do nothing. notifyChanged runs only when the
     * text actually differs, so a first call with null while currentValue is null persists but
     * does not notify.
     */
    public void setValue(String value) {
        final boolean changed = !TextUtils.equals(currentValue, value);
        if (changed || !valueSet) {
            currentValue = value;
            valueSet = true;
            persistString(value);
            if (changed) {
                notifyChanged();
            }
        }
    }

    public void onSheetItemSelected(Object selection) {
        if (entryValues != null) {
            // selection must be an Integer index into entryValues. The value is stored only when
            // callChangeListener accepts it.
            final int which = (Integer) selection;
            String value = entryValues[which].toString();
            if (callChangeListener(value)) {
                setValue(value);
            }
        }
    }

    @Override
    public void onSetInitialValue(Object defaultValue) {
        // Uses the stored string when there is one, otherwise the attribute default.
        setValue(getPersistedString((String) defaultValue));
    }

    @Override
    public CharSequence getSummary() {
        final CharSequence entry = getEntry();
        final CharSequence superSummary = super.getSummary();
        if (summaryFormat == null) {
            return superSummary;
        }
        // With summaryFormat "Font: %s" and entry "Roboto" this yields "Font: Roboto". A missing
        // entry is substituted as an empty string.
        final String summary = String.format(summaryFormat, entry == null ? "" : entry);
        // When formatting produces the same text, the base summary object is returned unchanged.
        if (TextUtils.equals(summary, superSummary)) {
            return superSummary;
        } else {
            return summary;
        }
    }
}
