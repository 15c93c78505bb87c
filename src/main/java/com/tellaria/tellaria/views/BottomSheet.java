/*
 * Widget bottom sheet reused to host a preference fragment, found by the sheet_prefs id, that
 * edits the settings of a single launcher item. populateAndShow binds the item into
 * BottomSheetFragment and installs a layout listener that enlarges the sheet's bottom padding when
 * much of the window is hidden from view. close reports changes through OnChangeListener, hides
 * the keyboard and clears the sheet from the launcher's icon sheet utilities, while
 * onDetachedFromWindow removes the fragment and the listener. The fragment shows the item's
 * swipe-up action, a hide-app switch saved to a per-user string set, and an optional copyable
 * component name.
 */
package com.tellaria.tellaria.views;

import android.app.Fragment;
import android.app.FragmentManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Process;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.SwitchPreference;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Toast;

import com.android.launcher3.ItemInfo;
import com.android.launcher3.Launcher;
import com.android.launcher3.ShortcutInfo;
import com.android.launcher3.shortcuts.DeepShortcutManager;
import com.android.launcher3.util.UiThreadHelper;
import com.android.launcher3.widget.WidgetsBottomSheet;
import com.tellaria.tellaria.R;

import java.util.Arrays;
import java.util.List;
import java.util.Set;

import unnamed.ActivityResultHelper;
import unnamed.PrefsUtil;

public class BottomSheet extends WidgetsBottomSheet {

    /**
     * Taken from the hosting launcher activity; every lookup of the sheet_prefs fragment goes
     * through it.
     */
    public FragmentManager fragmentManager;
    public OnChangeListener changeListener;
    /**
     * Bottom padding the sheet had when it was last shown, restored whenever the extra padding is
     * not needed.
     */
    public int bottomPadding;
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;

    public BottomSheet(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BottomSheet(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        fragmentManager = Launcher.getLauncher(context).getFragmentManager();
    }

    @Override
    public void close(boolean animate) {
        super.close(animate);
        // Called without a null check, so setOnChangeListener must run before the sheet is closed.
        changeListener.onSettingsChanged();
        View view = mLauncher.getCurrentFocus();
        // No view may have focus, in which case getWindowToken throws; the exception is swallowed
        // so the cleanup below still runs.
        try {
            UiThreadHelper.hideKeyboardAsync(mLauncher, view.getWindowToken());
        } catch (Exception ignored) {}
        mLauncher.getIconSheetUtils().clearBottomSheet();
    }

    @Override
    public void onDetachedFromWindow() {
        // Remove the prefs fragment at once when the sheet leaves the window. State loss is allowed
        // because this can run after the activity has saved its state.
        Fragment fragment = fragmentManager.findFragmentById(R.id.sheet_prefs);
        if (fragment != null) {
            fragmentManager.beginTransaction().remove(fragment).commitNowAllowingStateLoss();
        }
        if (layoutListener != null) {
            getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
            layoutListener = null;
        }
        super.onDetachedFromWindow();
    }

    @Override
    public void populateAndShow(final ItemInfo itemInfo) {
        super.populateAndShow(itemInfo);
        ((BottomSheetFragment) fragmentManager.findFragmentById(R.id.sheet_prefs)).bindItem(itemInfo);

        final View sheet = findViewById(R.id.main_bottomsheet);
        bottomPadding = sheet.getPaddingBottom();
        // Any previous layout listener is replaced, so only one is registered at a time.
        if (layoutListener != null) {
            sheet.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        }
        // Runs on every global layout pass, so the padding follows changes to the visible frame
        // while the sheet is shown.
        layoutListener = () -> applyBottomPadding(sheet);
        sheet.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    public final void applyBottomPadding(View sheet) {
        final Rect bottom = new Rect();
        sheet.getWindowVisibleDisplayFrame(bottom);
        // Height of the root view lying below the visible display frame.
        final int delta = sheet.getRootView().getHeight() - (bottom.bottom);

        // More than 15% hidden triggers 250 dp of padding. Example: a root of 2000 px with a
        // visible bottom of 1400 gives a delta of 600, which is over 300, so the padding grows; a
        // visible bottom of 1900 gives 100 and the saved padding returns.
        if (delta > sheet.getRootView().getHeight() * 0.15){
            sheet.setPadding(sheet.getPaddingLeft(), sheet.getPaddingTop(), sheet.getPaddingRight(),
                    (int) (250 * getResources().getDisplayMetrics().density));
        } else {
            sheet.setPadding(sheet.getPaddingLeft(), sheet.getPaddingTop(), sheet.getPaddingRight(), bottomPadding);
        }
    }

    /**
     * Only valid once an item has been bound and that item is a ShortcutInfo, since
     * updateSwipeSummary casts it.
     */
    public void refreshPrefs() {
        ((BottomSheetFragment) fragmentManager.findFragmentById(R.id.sheet_prefs)).updateSwipeSummary();
    }

    public void setOnChangeListener(OnChangeListener listener) {
        changeListener = listener;
    }

    /**
     * Does nothing when widgets are bound; the sheet's content comes from the preference fragment
     * instead.
     */
    @Override
    public void onWidgetsBound() {
    }

    public interface OnChangeListener {
        void onSettingsChanged();
    }

    /**
     * Preference screen loaded from R.xml.bottomsheet; bindItem removes the entries that do not
     * apply to the bound item.
     */
    public static class BottomSheetFragment extends PreferenceFragment
            implements Preference.OnPreferenceChangeListener {

        public ItemInfo item;
        public Preference swipePreference;
        /**
         * Mutable set of hidden component strings for the item's user; the hide switch changes it
         * and writes it back under the same key.
         */
        public Set<String> hiddenApps;
        public String componentName;
        /**
         * Chooses between the hidden_apps_set key for the current user and hidden_apps_work for
         * any other profile.
         */
        public boolean isCurrentUser;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            addPreferencesFromResource(R.xml.bottomsheet);
        }

        public void updateSwipeSummary() {
            ShortcutInfo shortcutInfo = (ShortcutInfo) item;
            String shownGesture = getSwipeActionLabel(shortcutInfo.swipeAction);
            // An empty label means the action is not a listed gesture target, so
            // ActivityResultHelper supplies the label instead.
            String swipeUp = shownGesture.isEmpty()
                    ? ActivityResultHelper.getActionLabel(getActivity(), shortcutInfo.swipeAction)
                    : shownGesture;
            swipePreference.setSummary(swipeUp);
        }

        public void bindItem(final ItemInfo itemInfo) {
            item = itemInfo;

            isCurrentUser = itemInfo.user.equals(Process.myUserHandle());
            String prefKey = isCurrentUser ? "hidden_apps_set" : "hidden_apps_work";
            hiddenApps = PrefsUtil.getStringSet(getActivity(), prefKey);

            try {
                // Any failure here leaves componentName as an empty string, which the hide switch
                // then looks up and stores as is.
                componentName = itemInfo.getTargetComponent().toString();
            } catch (Exception ignored) {
                componentName = "";
            }

            // Swipe actions
            swipePreference = findPreference("swipeupaction");
            // Swipe actions exist only on ShortcutInfo items; for any other item the entry is
            // removed from the screen.
            if (itemInfo instanceof ShortcutInfo) {
                updateSwipeSummary();
                swipePreference.setOnPreferenceClickListener(this::openSwipeTargets);
            } else {
                getPreferenceScreen().removePreference(swipePreference);
            }

            // Hide app
            SwitchPreference hidePref = (SwitchPreference) findPreference("hide_app");
            // The hide switch appears only for items that DeepShortcutManager.supportsShortcuts
            // accepts, and starts checked when the component is already in the hidden set.
            if (DeepShortcutManager.supportsShortcuts(itemInfo)) {
                hidePref.setChecked(hiddenApps.contains(componentName));
                hidePref.setOnPreferenceChangeListener(this);
            } else {
                getPreferenceScreen().removePreference(hidePref);
            }

            // Component name
            boolean showComponent = PrefsUtil.getBoolean(getActivity(), "dialog_component", false);
            Preference componentPref = findPreference("component");
            // Shown only when the dialog_component preference is on. The summary reads
            // package/class, e.g. com.example.app/com.example.app.MainActivity, and any failure
            // while reading the intent's component removes the entry.
            if (showComponent) {
                try {
                    String component = itemInfo.getIntent().getComponent().getPackageName()
                            + "/" + itemInfo.getIntent().getComponent().getClassName();
                    componentPref.setSummary(component);
                    componentPref.setOnPreferenceClickListener(preference
                            -> copyComponentName(component, preference));
                } catch (Exception e) {
                    getPreferenceScreen().removePreference(componentPref);
                }
            } else {
                getPreferenceScreen().removePreference(componentPref);
            }
        }

        /**
         * Returns false from the click handler; if setting the clipboard fails, the toast is
         * skipped without notice.
         */
        public final boolean copyComponentName(String component, Preference preference) {
            ClipboardManager cm = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText(component, component);
            try {
                cm.setPrimaryClip(clip);
                Toast.makeText(getActivity(), R.string.copied, Toast.LENGTH_SHORT).show();
            } catch (Exception ignored) { }
            return false;
        }

        public final String getSwipeActionLabel(String action) {
            List<CharSequence> names = Arrays.asList(getResources().getTextArray(R.array.gesture_target_names));
            List<CharSequence> values = Arrays.asList(getResources().getTextArray(R.array.gesture_target_values));
            // Stops one short of the end, so the last entry of gesture_target_values is never
            // compared here; with five values, only indices 0 to 3 are checked.
            for (int i = 0; i < values.size() - 1; i++) {
                if (action.equals(values.get(i))) {
                    return (String) names.get(i);
                }
            }
            // Handles unmatched actions: an empty action reads "Nothing", "pop" gets the popup
            // widget label, and anything else returns an empty string that makes
            // updateSwipeSummary fall back.
            if (action.isEmpty()) {
                return "Nothing";
            } else if (action.equals("pop")) {
                return getResources().getString(R.string.popup_widget);
            } else {
                return "";
            }
        }
        @Override
        public boolean onPreferenceChange(Preference preference, Object newValue) {
            // Only the hide switch registers this listener, so the new value is a Boolean.
            boolean status = (boolean) newValue;
            if (preference.getKey().equals("hide_app")) {
                Launcher launcher = Launcher.getLauncher(getActivity());
                if (status) {
                    hiddenApps.add(componentName);
                } else {
                    hiddenApps.remove(componentName);
                }
                String prefKey = isCurrentUser ? "hidden_apps_set" : "hidden_apps_work";
                // Saves the whole set under the per-user key, then reloads apps so the launcher
                // reflects the change.
                PrefsUtil.putStringSet(getActivity(), prefKey, hiddenApps);
                launcher.reloadApps();
            }
            return true;
        }

        /**
         * Opens the launcher's picker for swipe targets and returns false from the click handler.
         */
        public final boolean openSwipeTargets(Preference preference) {
            Launcher launcher = Launcher.getLauncher(getActivity());
            launcher.getIconSheetUtils().openShortcutsApps();
            return false;
        }
    }
}
