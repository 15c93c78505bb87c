/*
 * Shows an options sheet for one launcher item on top of the widget bottom sheet, with its
 * preferences held by a nested PreferenceFragment that is looked up in the launcher's fragment
 * manager under R.id.sheet_prefs. populateAndShow passes the item to that fragment and installs a
 * layout listener that adds bottom padding while the on-screen keyboard is open.
 * onDetachedFromWindow removes that listener and the fragment again. close notifies the registered
 * OnChangeListener and then tries to hide the keyboard, so setOnChangeListener must be called
 * before the sheet closes.
 */
package com.tellaria.tellaria.sheet;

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
import android.util.DisplayMetrics;
import android.util.TypedValue;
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

    /**
     * Comes from the launcher activity; the prefs fragment is looked up through it on each use
     * rather than kept in a field.
     */
    private FragmentManager fragmentManager;
    private OnChangeListener changeListener;
    /**
     * Bottom padding of the main view, captured in populateAndShow and restored once the keyboard
     * is judged closed.
     */
    private int paddingBottom;
    /**
     * Kept so the listener can be removed before a new one replaces it, and again on detach.
     */
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;

    public BottomSheet(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BottomSheet(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // The context must resolve to a Launcher, otherwise there is no fragment manager to find
        // the prefs fragment in.
        fragmentManager = Launcher.getLauncher(context).getFragmentManager();
    }

    @Override
    public void populateAndShow(ItemInfo itemInfo) {
        // The fragment under R.id.sheet_prefs is cast to BottomSheetFragment, so that id must hold
        // one when the sheet is shown.
        super.populateAndShow(itemInfo);
        ((BottomSheetFragment) fragmentManager.findFragmentById(R.id.sheet_prefs))
                .populate(itemInfo);

        final View mainView     = findViewById(R.id.main_bottomsheet);
        paddingBottom           = mainView.getPaddingBottom();

        // Removing the previous call's listener keeps repeated populateAndShow calls from stacking
        // several listeners on the same view.
        if (layoutListener != null) {
            mainView.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        }
        layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                final int EstimatedKeyboardHeight = 250;

                Rect rect = new Rect();
                mainView.getWindowVisibleDisplayFrame(rect);

                final View rootView = mainView.getRootView();
                // Height of the root view that lies below the visible window frame, which is the
                // part covered by the keyboard or system bars.
                final int heightDiff = rootView.getHeight() - rect.bottom;

                // Any gap above 15% of the root height counts as the keyboard being open; with a
                // 2000 px root, a visible bottom of 1200 gives 800 > 300, but a 100 px bar gives
                // 100, which stays under.
                if (heightDiff > rootView.getHeight() * 0.15) {
                    // A fixed 250 dp is used instead of the measured gap; at density 3.0 this
                    // becomes 750 px.
                    mainView.setPadding(mainView.getPaddingLeft(), mainView.getPaddingTop(),
                            mainView.getPaddingRight(), (int) dpToPx(EstimatedKeyboardHeight));
                } else {
                    mainView.setPadding(mainView.getPaddingLeft(), mainView.getPaddingTop(),
                            mainView.getPaddingRight(), paddingBottom);
                }
            }
        };
        mainView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    /**
     * Converts dp to pixels with the display density, so 250 dp at density 2.0 is 500 px.
     */
    private float dpToPx(float valueInDp) {
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, valueInDp,
                displayMetrics);
    }

    /**
     * updateSwipeSummary casts the item to ShortcutInfo, so this only works while the sheet shows
     * a shortcut.
     */
    public void refreshSwipeSummary() {
        ((BottomSheetFragment) fragmentManager.findFragmentById(R.id.sheet_prefs))
                .updateSwipeSummary();
    }

    @Override
    public void onDetachedFromWindow() {
        if (layoutListener != null) {
            getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
            layoutListener = null;
        }

        Fragment sheetFragment = fragmentManager.findFragmentById(R.id.sheet_prefs);

        if (sheetFragment != null) {
            // commitAllowingStateLoss lets the removal go through even after the activity state
            // has been saved, so no stale fragment stays registered under R.id.sheet_prefs.
            fragmentManager.beginTransaction().remove(sheetFragment).commitAllowingStateLoss();
        }

        super.onDetachedFromWindow();
    }

    /**
     * Left empty so this sheet does nothing when the parent's widget data is bound.
     */
    @Override
    protected void onWidgetsBound() {

    }

    @Override
    public void close(boolean animate) {
        super.close(animate);

        Launcher launcher = Launcher.getLauncher(getContext());
        // Called with no null check, so a listener must have been set before any close.
        changeListener.onChange();

        /* Try to hide keyboard */
        View view = launcher.getCurrentFocus();

        // Hiding the keyboard is best effort: a null focus view or a missing service ends in the
        // ignored exception.
        try {
            InputMethodManager imm = (InputMethodManager) launcher.getSystemService(Context
                    .INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        } catch (Exception e) {
            /* Ignored */
        }
    }

    public void setOnChangeListener(OnChangeListener listener) {
        changeListener = listener;
    }

    public interface OnChangeListener {

        void onChange();

    }

    /**
     * Builds its screen from R.xml.bottomsheet; populate must run before updateSwipeSummary or
     * onPreferenceChange, since both use fields that populate sets.
     */
    public static class BottomSheetFragment extends PreferenceFragment implements Preference
            .OnPreferenceChangeListener {

        private ItemInfo itemInfo;
        private Preference swipePreference;
        private Set<String> hiddenApps;
        /**
         * String form of the item's target component, or "" when none can be read; it is the entry
         * stored in the hidden-apps set.
         */
        private String componentName;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            addPreferencesFromResource(R.xml.bottomsheet);
        }

        public void populate(ItemInfo itemInfo) {
            this.itemInfo   = itemInfo;
            // Loaded fresh on each populate; onPreferenceChange edits this set in place and writes
            // it back.
            hiddenApps      = PrefsUtil.getStringSet(getActivity(), "hidden_apps_set");

            try {
                componentName = itemInfo.getTargetComponent().toString();
            } catch (Exception e) {
                componentName = "";
            }

            swipePreference = findPreference("swipeupaction");
            // Only shortcut items keep the swipe preference; for any other item it is removed from
            // the screen.
            if (itemInfo instanceof ShortcutInfo) {
                updateSwipeSummary();
                swipePreference.setOnPreferenceClickListener(new Preference
                        .OnPreferenceClickListener() {
                    @Override
                    public boolean onPreferenceClick(Preference preference) {
                        Launcher.getLauncher(getActivity()).swipeActionPicker();
                        return false;
                    }
                });
            } else {
                getPreferenceScreen().removePreference(swipePreference);
            }

            // For hotseat items with all_apps_pull on (true by default) the swipe option is
            // disabled and its summary replaced, overriding the one set above.
            if (isHotseatItem(itemInfo) && PrefsUtil.getBoolean(getActivity(),
                    "all_apps_pull", true)) {
                    swipePreference.setSummary(R.string.soon);
                    swipePreference.setEnabled(false);
            }

            SwitchPreference hidePreference = (SwitchPreference) findPreference("hide_app");
            // The hide switch is shown only for items that supportsShortcuts accepts; it starts
            // checked when the component is already in the hidden set.
            if (DeepShortcutManager.supportsShortcuts(itemInfo)) {
                hidePreference.setChecked(hiddenApps.contains(componentName));
                hidePreference.setOnPreferenceChangeListener(this);
            } else {
                getPreferenceScreen().removePreference(hidePreference);
            }

            // The component entry appears only when dialog_component is on (off by default); any
            // failure while building its text removes it as well.
            boolean dialogComponent = PrefsUtil.getBoolean(getActivity(), "dialog_component", false);
            Preference componentPreference = findPreference("component");
            if (dialogComponent) {
                try {
                    // Formats the component as package and class joined by a slash, e.g.
                    // "pkg/pkg.Main".
                    final String componentText = itemInfo.getIntent().getComponent()
                            .getPackageName() + "/" +
                            itemInfo.getIntent().getComponent().getClassName();
                    componentPreference.setSummary(componentText);
                    componentPreference.setOnPreferenceClickListener(new Preference
                            .OnPreferenceClickListener() {
                        @Override
                        public boolean onPreferenceClick(Preference preference) {
                            ClipboardManager clipboard = (ClipboardManager) getActivity()
                                    .getSystemService(android.content.Context.CLIPBOARD_SERVICE);
                            ClipData clip = ClipData
                                    .newPlainText(componentText, componentText);
                            // If copying fails, no toast is shown and the error is dropped.
                            try {
                                clipboard.setPrimaryClip(clip);
                                Toast.makeText(getActivity(), R.string.copied,
                                        Toast.LENGTH_SHORT).show();
                            } catch (Exception e) {
                                /* Ignored */
                            }
                            return false;
                        }
                    });
                } catch (Exception e) {
                    getPreferenceScreen().removePreference(componentPreference);
                }
            } else {
                getPreferenceScreen().removePreference(componentPreference);
            }
        }

        @Override
        public boolean onPreferenceChange(Preference preference, Object newValue) {
            // Only the hide switch registers this listener, so newValue is a Boolean here.
            Boolean b = (Boolean) newValue;
            switch (preference.getKey()) {
                case "hide_app":
                    Launcher launcher = Launcher.getLauncher(getActivity());
                    if (b) {
                        // Adding an entry that is already present or removing one that is absent
                        // leaves the set unchanged.
                        hiddenApps.add(componentName);
                    } else {
                        hiddenApps.remove(componentName);
                    }

                    // The edited set is saved first and the launcher then reloads its apps, so the
                    // list reflects the new hidden state.
                    PrefsUtil.putStringSet(getActivity(), "hidden_apps_set", hiddenApps);
                    launcher.reloadApps();
                    break;
            }
            // Returning true lets the switch keep its new value.
            return true;
        }

        private boolean isHotseatItem(ItemInfo itemInfo) {
            /* -101 is the hotseat container */
            return itemInfo.container == -101L;
        }

        /**
         * Needs itemInfo to be a ShortcutInfo and swipePreference to be set, which populate does
         * only for shortcut items.
         */
        public void updateSwipeSummary() {
            ShortcutInfo shortcutInfo = (ShortcutInfo) itemInfo;

            String resultString     = getSwipeActionLabel(shortcutInfo.swipeAction);

            // An empty label means a custom target, so ActivityResultHelper supplies the label.
            if (resultString.isEmpty()) {
                resultString = ActivityResultHelper.getActionLabel(getActivity(), shortcutInfo.swipeAction);
            }

            /* Set summary */
            swipePreference.setSummary(resultString);
        }

        /**
         * Scans indices 0 to 13 of the values array and returns the name at the same index of the
         * names array, so a match at index 3 gives name 3; with no match both arrays are read up
         * to index 13. An empty target gives "Nothing", and any other unmatched target gives "",
         * which the caller treats as a custom action.
         */
        private String getSwipeActionLabel(String swipeTarget) {
            String res;
            List<CharSequence> actionEntries    = Arrays.asList(getResources().getTextArray(R
                    .array.gesture_target_names));
            List<CharSequence> actionValues     = Arrays.asList(getResources().getTextArray(R
                    .array.gesture_target_values));

            /* Return label of the user assigned action */
            for (int i = 0; i <= 13; i++) {
                if (swipeTarget.equals(actionValues.get(i))) {
                    res = (String) actionEntries.get(i);
                    return res;
                }
            }

            /* Default if nothing or custom */
            res = swipeTarget.isEmpty() ? "Nothing" : "";

            return res;
        }
    }
}
