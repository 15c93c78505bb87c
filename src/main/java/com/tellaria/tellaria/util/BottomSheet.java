/*
 * Provides the launcher's item bottom sheet, which adds a preferences panel and keeps the sheet
 * clear of the soft keyboard. populateAndShow hands the item to the embedded BottomSheetFragment
 * and installs a layout listener that raises the sheet's bottom padding while the keyboard is
 * open. The fragment builds its rows from the item: a swipe-action picker for ShortcutInfo items,
 * a hide-app switch that edits the shared hidden-apps set, and an optional row that copies the
 * component name. Closing notifies the registered OnChangeListener and hides the keyboard, and
 * detaching removes the listener and the fragment.
 */
package com.tellaria.tellaria.util;

import android.app.Fragment;
import android.app.FragmentManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.SwitchPreference;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.android.launcher3.ItemInfo;
import com.android.launcher3.Launcher;
import com.android.launcher3.ShortcutInfo;
import com.android.launcher3.shortcuts.DeepShortcutManager;
import com.android.launcher3.widget.WidgetsBottomSheet;
import com.tellaria.tellaria.R;

import java.util.Arrays;
import java.util.List;
import java.util.Set;

import unnamed.ActivityResultHelper;
import unnamed.PrefsUtil;

public class BottomSheet extends WidgetsBottomSheet {
    private OnChangeListener changeListener;
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;
    private FragmentManager fragmentManager;
    /**
     * Bottom padding read from the sheet when it is populated, restored whenever the keyboard is
     * judged closed.
     */
    private int paddingBottom;

    public BottomSheet(Context context, AttributeSet attrs) {    
        this(context, attrs, 0);
    }

    public BottomSheet(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The fragment manager comes from the hosting Launcher, so the sheet must be inflated
        // inside a Launcher context.
        fragmentManager = Launcher.getLauncher(context).getFragmentManager();
    }

    @Override
    public void populateAndShow(ItemInfo itemInfo) {
        super.populateAndShow(itemInfo);
        // Assumes the layout already holds a BottomSheetFragment under this id, and the cast fails
        // for any other fragment type.
        BottomSheetFragment prefsFragment =
            (BottomSheetFragment) fragmentManager.findFragmentById(R.id.sheet_prefs);
        prefsFragment.bindItem(itemInfo);

        // Alter bottom sheets padding depending on keyboard state
        final View sheet = findViewById(R.id.main_bottomsheet);
        paddingBottom = sheet.getPaddingBottom();
        // A sheet can be populated more than once, so the previous listener is removed before a
        // new one replaces it and listeners do not pile up.
        if (layoutListener != null) {
            sheet.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        }
        layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                sheet.getWindowVisibleDisplayFrame(r);

                int screenHeight = sheet.getRootView().getHeight();
                // The part of the root view below the visible display frame is treated as keyboard
                // height.
                int keypadHeight = screenHeight - r.bottom;

                // The keyboard counts as open when it covers more than 15% of the screen: with a
                // 2000 px root and r.bottom at 1400, 600 > 300, so the padding becomes 250 dp.
                if (keypadHeight > screenHeight * 0.15) {
                    sheet.setPadding(
                            sheet.getPaddingLeft(),
                            sheet.getPaddingTop(),
                            sheet.getPaddingRight(),
                            (int) dpToPx(250));
                } else {
                    sheet.setPadding(
                            sheet.getPaddingLeft(),
                            sheet.getPaddingTop(),
                            sheet.getPaddingRight(),
                            paddingBottom);
                }
            }
        };
        sheet.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    /**
     * Converts dp to pixels by the display density, so 250 dp at density 2.75 gives 687.5, which
     * the caller truncates to 687.
     */
    private float dpToPx(float dp) {
        float density = getResources().getDisplayMetrics().density;
        float px = dp * density;
        return px;
    }

    /**
     * Refreshes the swipe summary after the swipe action changes, and relies on the fragment
     * having been bound to a ShortcutInfo item.
     */
    public void refreshPreferences() {
        BottomSheetFragment prefsFragment =
            (BottomSheetFragment) fragmentManager.findFragmentById(R.id.sheet_prefs);
        prefsFragment.updateSwipeSummary();
    }

    /**
     * Left empty, so the inherited widget list is not filled into this sheet.
     */
    @Override
    protected void onWidgetsBound() {
    }

    @Override
    public void onDetachedFromWindow() {
        if (layoutListener != null) {
            getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
            layoutListener = null;
        }
        // Remove the preferences fragment when the sheet is detached
        Fragment fragment = fragmentManager.findFragmentById(R.id.sheet_prefs);
        if (fragment != null) {
            // Commits allowing state loss because detaching can happen after the activity has
            // saved its state, when a plain commit would throw.
            fragmentManager.beginTransaction().remove(fragment).commitAllowingStateLoss();
        }
        
        super.onDetachedFromWindow();
    }

    @Override
    public void close(boolean animate) {
        super.close(animate);
        Launcher launcher = Launcher.getLauncher(getContext());

        // Calls the listener on every close with no null check, so setOnChangeListener must be
        // called before the sheet closes.
        changeListener.onChange();

        // Hide the keyboard when the bottom sheet is closed
        View view = launcher.getCurrentFocus();
        // getCurrentFocus can return null, and the resulting exception is swallowed so the close
        // still completes.
        try {
            InputMethodManager imm = (InputMethodManager) launcher.getSystemService(
                Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        } catch (Exception ignored) {
        }
    }

    public void setOnChangeListener(OnChangeListener changeListener) {
        this.changeListener = changeListener;
    }

    public interface OnChangeListener {
        void onChange();
    }

    public static class BottomSheetFragment extends PreferenceFragment
            implements Preference.OnPreferenceChangeListener {
        /**
         * Target component string of the bound item, or empty when it has none, used as the key in
         * the hidden-apps set.
         */
        private String componentName;
        private ItemInfo itemInfo;
        private Preference swipePreference;
        /**
         * Set read from PrefsUtil in bindItem and changed in place by the hide-app switch.
         */
        private Set<String> hiddenApps;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            addPreferencesFromResource(R.xml.bottomsheet);
        }

        /**
         * Shows, hides or fills each preference row for the given item, and must run before
         * updateSwipeSummary or onPreferenceChange.
         */
        public void bindItem(ItemInfo itemInfo) {
            this.itemInfo = itemInfo;
            hiddenApps = PrefsUtil.getStringSet(getActivity(), "hidden_apps_set");

            try {
                componentName = itemInfo.getTargetComponent().toString();
            } catch (Exception ignored) {
                componentName = "";
            }

            swipePreference = findPreference("swipeupaction");

            if (itemInfo instanceof ShortcutInfo) {
                updateSwipeSummary();
                swipePreference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                    @Override
                    public boolean onPreferenceClick(Preference preference) {
                        Launcher.getLauncher(getActivity()).swipeActionPicker();
                        // Returning false leaves the click unconsumed, so the preference's default
                        // handling still runs.
                        return false;
                    }
                });
            } else {
                getPreferenceScreen().removePreference(swipePreference);
            }

            // Items whose container is -101 get a disabled swipe row marked "soon" while
            // all_apps_pull is on, which is its default.
            if (isInHotseat(itemInfo) && PrefsUtil.getBoolean(getActivity(), "all_apps_pull", true)) {
                swipePreference.setSummary(R.string.soon);
                swipePreference.setEnabled(false);
            }


            // Try hide app preference
            SwitchPreference hidePreference = (SwitchPreference) findPreference("hide_app");

            // The hide switch is offered only for items that DeepShortcutManager accepts, and
            // starts checked if the component is already hidden.
            if (DeepShortcutManager.supportsShortcuts(itemInfo)) {
                hidePreference.setChecked(hiddenApps.contains(componentName));
                hidePreference.setOnPreferenceChangeListener(this);
            } else {
                getPreferenceScreen().removePreference(hidePreference);
            }

            if (PrefsUtil.getBoolean(getActivity(), "dialog_component", false)) {
                // Try component preference
                final Preference componentPreference = findPreference("component");

                try {
                    // Builds a package/class string from the intent, and a missing intent or
                    // component throws into the catch, which removes the row.
                    final String componentName = itemInfo.getIntent().getComponent().getPackageName()
                            + "/" + itemInfo.getIntent().getComponent().getClassName();
                    componentPreference.setSummary(componentName);
                    componentPreference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                        @Override
                        public boolean onPreferenceClick(Preference preference) {
                            ClipboardManager clipboard = (ClipboardManager) getActivity().
                                    getSystemService(Context.CLIPBOARD_SERVICE);
                            ClipData clip = ClipData.newPlainText(componentName, componentName);
                            try {
                                clipboard.setPrimaryClip(clip);
                                Toast.makeText(getActivity(), R.string.copied, Toast.LENGTH_SHORT).show();
                            } catch (Exception ignored) {}
                            return false;
                        }
                    });
                } catch (Exception ignored) {
                    // No component to copy
                    getPreferenceScreen().removePreference(componentPreference);
                }
            } else {
                getPreferenceScreen().removePreference(findPreference("component"));
            }
        }

        @Override
        public boolean onPreferenceChange(Preference preference, Object newValue) {
            boolean value = (boolean) newValue;

            // Only the hide-app key is handled, and every change is accepted by returning true.
            switch ((String) preference.getKey()) {
                case "hide_app":
                    Launcher launcher = Launcher.getLauncher(getActivity());
                    if (value) {
                        hiddenApps.add(componentName);
                    } else {
                        hiddenApps.remove(componentName);
                    }
                    // Reloads the apps after the set changes so the launcher applies the new
                    // hidden state.
                    launcher.reloadApps();
                    break;
            }
            return true;
        }

        private boolean isInHotseat(ItemInfo itemInfo) {
            return itemInfo.container == -101L;
        }

        public void updateSwipeSummary() {
            // The cast assumes the bound item is a ShortcutInfo, which holds whenever bindItem
            // kept the swipe row.
            ShortcutInfo shortcutInfo = (ShortcutInfo) itemInfo;

            // Gesture picker
            String action = getSwipeActionLabel(shortcutInfo.swipeAction);

            if (action.isEmpty()) {
                action = ActivityResultHelper.getActionLabel(getActivity(), shortcutInfo.swipeAction);
            }

            swipePreference.setSummary(action);
        }

        private String getSwipeActionLabel(String act) {
            List<CharSequence> names = Arrays.asList(getResources().getTextArray(R.array.gesture_target_names));
            List<CharSequence> values = Arrays.asList(getResources().getTextArray(R.array.gesture_target_values));
            // Matches the action against the first 14 gesture values and returns the name at the
            // same index.
            for (int i = 0; i <= 13; i++) {
                if (act.equals(values.get(i))) {
                    return (String) names.get(i);
                }
            }
            // An empty action reads as "Nothing"; an unmatched value returns "" so
            // updateSwipeSummary falls back to ActivityResultHelper.
            return act.isEmpty() ? "Nothing" : "";
        }
    }
}
