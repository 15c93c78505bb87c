/*
 * Implements an overlay search panel that opens with a circular reveal from a touch point and
 * filters apps by case-insensitive title substring. Results appear in a five-column grid.
 * `loadApps` builds a sorted list without hidden apps, and each edit of `searchInput` goes through
 * `setQuery` to `filterApps`, which hands a new list to `SearchAdapter`. An empty list shows a
 * single full-width placeholder. `onFinishInflate` assigns the views and adapter that
 * `onAppsUpdated` and `onExtractedColorsChanged` use, so it must run before them.
 * `revealX`/`revealY` remember where the panel opened, so a tap on the content hides it back
 * toward that point. A long press on a result starts a workspace drag with the launcher's floating
 * search as the source and closes the panel.
 */
package com.tellaria.tellaria.allapps;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Process;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.launcher3.AppInfo;
import com.android.launcher3.DeviceProfile;
import com.android.launcher3.DragSource;
import com.android.launcher3.DropTarget;
import com.android.launcher3.ExtendedEditText;
import com.android.launcher3.ItemInfo;
import com.android.launcher3.Launcher;
import com.android.launcher3.Utilities;
import com.android.launcher3.allapps.AllAppsStore;
import com.android.launcher3.allapps.AppInfoComparator;
import com.android.launcher3.allapps.search.DefaultAppSearchAlgorithm;
import com.android.launcher3.dragndrop.DragController;
import com.android.launcher3.dragndrop.DragOptions;
import com.android.launcher3.graphics.ColorScrim;
import com.android.launcher3.graphics.TintedDrawableSpan;
import com.android.launcher3.uioverrides.WallpaperColorInfo;
import com.android.launcher3.userevent.nano.LauncherLogProto;
import com.android.launcher3.util.UiThreadHelper;
import com.tellaria.tellaria.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import unnamed.AppViewHolder;
import unnamed.PrefsUtil;
import unnamed.SettingsReader;
import unnamed.ThemeUtils;
import unnamed.ThemeUtils;

public class FloatingSearch extends LinearLayout implements DragSource,
        AllAppsStore.OnUpdateListener, WallpaperColorInfo.OnChangeListener {

    /**
     * Scrim progress is set to 1 when showing and 0 when hiding, without animation here.
     */
    public final ColorScrim colorScrim;
    public final WallpaperColorInfo wallpaperColorInfo;
    public SearchAdapter resultsAdapter;
    public ExtendedEditText searchInput;
    public InputMethodManager inputMethodManager;
    /**
     * Decides which placeholder text the empty-result item shows.
     */
    public boolean queryEmpty = true;
    public boolean darkTheme;
    /**
     * Set by `animateShow` even when the show is skipped, and reset to 0 by `animateHide`.
     */
    public int revealX = 0, revealY = 0;
    public RecyclerView resultsView;
    public ImageView dismissButton;
    public Launcher launcher;
    /**
     * Rebuilt by `loadApps`; `filterApps` reads from it. The adapter starts on this same list
     * object, so it shows every loaded app until `filterApps` gives it a new list.
     */
    public List<AppInfo> allApps;

    public FloatingSearch(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);

        launcher = Launcher.getLauncher(context);
        wallpaperColorInfo = WallpaperColorInfo.getInstance(context);
        colorScrim = ColorScrim.createExtractedColorScrim(this);
    }

    /**
     * The static accessors take the instance explicitly and are used by the listeners and the
     * inner adapter below.
     */
    public static boolean isDarkTheme(FloatingSearch search) {
        return search.darkTheme;
    }

    public static boolean isQueryEmpty(FloatingSearch search) {
        return search.queryEmpty;
    }

    public static SearchAdapter getResultsAdapter(FloatingSearch search) {
        return search.resultsAdapter;
    }

    public static Launcher getLauncher(FloatingSearch search) {
        return search.launcher;
    }

    public static void setQuery(FloatingSearch search, String query) {
        search.filterApps(query);
    }

    public static void hideSearchKeyboard(FloatingSearch search) {
        search.hideKeyboard();
    }

    public static ExtendedEditText getSearchInput(FloatingSearch search) {
        return search.searchInput;
    }

    /**
     * Does nothing before inflation has assigned `searchInput`; after hiding the soft keyboard it
     * also clears focus.
     */
    public final void hideKeyboard() {
        if (searchInput == null) {
            return;
        }

        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
        }
        searchInput.clearFocus();
    }

    /**
     * Shrinks a circle centred at (x, y) from the view's width down to 0 over 150 ms. `GONE` is
     * set only when the animation ends, so the shrink stays visible.
     */
    public void animateHide(int x, int y) {
        // A circular reveal cannot start on a detached view, so hiding is skipped entirely in that
        // case.
        if (!isAttachedToWindow()) {
            return;
        }

        Animator mAnim = ViewAnimationUtils.createCircularReveal(this, x, y,
                getWidth(), 0);
        mAnim.setDuration(150);
        mAnim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                FloatingSearch.this.setVisibility(GONE);
            }
        });
        mAnim.start();

        colorScrim.setProgress(0);

        // The keyboard is hidden asynchronously by the window token and again directly by
        // `hideKeyboard`, which also clears the input focus.
        UiThreadHelper.hideKeyboardAsync(getContext(), getWindowToken());

        // After a hide, a later `hideAtLastTouch` without a new show animates from (0, 0).
        revealX = 0;
        revealY = 0;
        hideKeyboard();
    }

    public void animateHideFrom(View view) {
        // A null view gives the origin (0, 0); otherwise the view's x and y within its parent are
        // used.
        int x = view == null ? 0 : (int) view.getX();
        int y = view == null ? 0 : (int) view.getY();
        animateHide(x, y);
    }

    public final void filterApps(String query) {
        // An empty query gives an empty result list, so the adapter shows one placeholder with the
        // search hint.
        if (query.isEmpty()) {
            queryEmpty = true;
            resultsAdapter.setApps(new ArrayList<>());
            return;
        }

        queryEmpty = false;
        // Both sides are lowercased with the default locale. For example, "Cam" becomes "cam" and
        // matches both "Camera" and "Webcam".
        query = query.toLowerCase();
        List<AppInfo> newApps = new ArrayList<>();

        for (int i = 0; i < allApps.size(); i++) {
            if (allApps.get(i).title.toString().toLowerCase().contains(query)) {
                newApps.add(allApps.get(i));
            }
        }

        resultsAdapter.setApps(newApps);
    }

    /**
     * No log data is filled in for items dragged from this panel.
     */
    @Override
    public void fillInLogContainerData(View v, ItemInfo info, LauncherLogProto.Target target,
                                       LauncherLogProto.Target targetParent) {

    }

    public final void hideAtLastTouch(View view) {
        // The clicked view is ignored; the panel hides toward the point it was last shown from.
        animateHide(revealX, revealY);
    }

    @Override
    public void onAppsUpdated() {
        // The apps are reloaded first, then the current text is reapplied, so the visible results
        // reflect the updated app set.
        loadApps();
        filterApps(searchInput.getText().toString());
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Wallpaper color changes are received only while the view is attached.
        wallpaperColorInfo.addOnChangeListener(this);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        wallpaperColorInfo.removeOnChangeListener(this);
    }

    @Override
    public void onDropCompleted(View view, DropTarget.DragObject dragObject, boolean b) {
    }

    @Override
    public void onExtractedColorsChanged(WallpaperColorInfo wallpaperColorInfo) {
        darkTheme = ThemeUtils.isDarkTheme(getContext());

        // Only the dark theme changes anything here: it uses white text, a different dismiss icon
        // and the night color on the container and results backgrounds.
        if (darkTheme) {
            int color = ThemeUtils.getColor(getContext(), R.color.night_color);
            searchInput.setTextColor(Color.WHITE);
            dismissButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_arrow));

            // On API 22 and later the backgrounds are tinted with a tint list. Older versions get
            // fresh drawables with a multiply color filter instead.
            if (Utilities.ATLEAST_LOLLIPOP_MR1) {
                findViewById(R.id.flos_container).setBackgroundTintList(ColorStateList.valueOf(color));
                resultsView.setBackgroundTintList(ColorStateList.valueOf(color));
            } else {
                Drawable drawable = getResources().getDrawable(R.drawable.round_rect);
                drawable.setColorFilter(color, PorterDuff.Mode.MULTIPLY);
                resultsView.setBackground(drawable);

                drawable = getResources().getDrawable(R.drawable.rounded_qsb);
                drawable.setColorFilter(color, PorterDuff.Mode.MULTIPLY);
                findViewById(R.id.flos_container).setBackground(drawable);
            }
        }
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // Must come before the adapter is created below, since the adapter is built from
        // `allApps`.
        loadApps();
        searchInput = findViewById(R.id.flos_input);
        searchInput.setCursorColor(ThemeUtils.getAccentColor(getContext()));

        // The hint gets two leading spaces. The span over the first character replaces it with the
        // search icon, and the second space is the gap before the text.
        SpannableString spannableString = new SpannableString("  " + searchInput.getHint());
        TintedDrawableSpan span = new TintedDrawableSpan(getContext(),
                R.drawable.ic_allapps_search);
        spannableString.setSpan(span, 0, 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        searchInput.setHint(spannableString);
        searchInput.setHintTextColor(ThemeUtils.getAccentColor(getContext()));

        DeviceProfile grid = launcher.getDeviceProfile();
        int edgeMargin = grid.edgeMarginPx;
        // Uses the edge margin on the left and right and the workspace's top padding, and keeps
        // the existing bottom padding.
        setPadding(edgeMargin, grid.workspacePadding.top, edgeMargin, getPaddingBottom());

        findViewById(R.id.flos_content).setOnClickListener(this::hideAtLastTouch);

        dismissButton = findViewById(R.id.flos_dismiss);
        dismissButton.setOnClickListener(this::animateHideFrom);

        resultsView = findViewById(R.id.flos_recycler_view);
        resultsView.setHasFixedSize(true);

        // Five columns, matching the span count that the lookup below returns for the placeholder.
        final GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 5);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // The empty-state item spans the whole row
                int pos = FloatingSearch.getResultsAdapter(FloatingSearch.this).getItemViewType(0);
                if (pos == 0) {
                    return 5;
                } else {
                    return 1;
                }
            }
        });

        resultsView.setLayoutManager(layoutManager);
        resultsAdapter = new SearchAdapter(allApps);
        resultsView.setAdapter(resultsAdapter);

        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Every edit refilters the list, including clearing the text.
                setQuery(FloatingSearch.this, editable.toString());
            }
        });
        inputMethodManager = (InputMethodManager) getContext().
                getSystemService(Context.INPUT_METHOD_SERVICE);
        // Applies theme colors immediately, instead of waiting for a wallpaper color change.
        onExtractedColorsChanged(wallpaperColorInfo);
    }

    public final void loadApps() {
        // Each call replaces `allApps` with a fresh list; hidden apps are then removed unless the
        // setting keeps them in search, and the result is sorted.
        allApps = DefaultAppSearchAlgorithm.getAllApps(getContext());

        // Drop hidden apps, checking the set that belongs to the app's profile
        if (!SettingsReader.isHiddenShownInSearch(getContext())) {
            Set<String> hidden = PrefsUtil.getStringSet(getContext(), "hidden_apps_set");
            Set<String> hiddenWork = PrefsUtil.getStringSet(getContext(), "hidden_apps_work");
            for (Iterator<AppInfo> iterator = allApps.iterator();
                 iterator.hasNext(); ) {
                AppInfo appInfo = iterator.next();
                // Any app whose user differs from this process's user is checked against the work
                // set; the rest are checked against the main set. Both sets are keyed by
                // `ComponentName.toString()`.
                if (!Process.myUserHandle().equals(appInfo.user)) {
                    if (hiddenWork.contains(appInfo.componentName.toString())) {
                        // Removing through the iterator allows deletion while looping without a
                        // concurrent-modification failure.
                        iterator.remove();
                    }
                } else {
                    if (hidden.contains(appInfo.componentName.toString())) {
                        iterator.remove();
                    }
                }
            }
        }

        // Sorting happens after filtering, so only the remaining apps are ordered.
        Collections.sort(allApps, new AppInfoComparator(getContext()));
    }

    public void animateShow(int x, int y) {
        // The origin is stored before the attach check, so a later `hideAtLastTouch` uses it even
        // if this show was skipped.
        revealX = x;
        revealY = y;
        if (!isAttachedToWindow()) {
            return;
        }

        // Grows a circle from radius 0 to the view's width over 150 ms, centred on (x, y).
        Animator mAnim = ViewAnimationUtils.createCircularReveal(this, x, y, 0,
                getWidth());
        mAnim.setDuration(150);
        mAnim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                // The input is cleared and the panel made visible when the reveal starts. Focus
                // and the soft keyboard are requested only when it ends.
                getSearchInput(FloatingSearch.this).setText("");
                FloatingSearch.this.setVisibility(VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                getSearchInput(FloatingSearch.this).requestFocus();
                InputMethodManager imm
                        = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.showSoftInput(
                            getSearchInput(FloatingSearch.this), InputMethodManager.SHOW_IMPLICIT);
                }
            }
        });
        mAnim.start();

        colorScrim.setProgress(1);
    }

    public void animateShowFrom(View view) {
        int x = view == null ? 0 : (int) view.getX();
        int y = view == null ? 0 : (int) view.getY();
        animateShow(x, y);
    }

    /**
     * Holds the current results; an empty list yields one item of type 0 as a placeholder,
     * otherwise there is one type-1 item per app.
     */
    public class SearchAdapter extends RecyclerView.Adapter<AppViewHolder> {

        public List<AppInfo> apps;

        public SearchAdapter(List<AppInfo> list) {
            apps = list;
        }

        private void onItemClick(AppViewHolder holder, View view) {
            // The position is read from the holder at click time, so it matches the list currently
            // bound.
            launchApp(view, holder.getAdapterPosition());
        }

        /**
         * Returns true so the long press is consumed and no click follows.
         */
        public final boolean onItemLongClick(AppViewHolder holder, View view) {
            startDrag(view, holder.getAdapterPosition());
            return true;
        }

        @Override
        public void onBindViewHolder(AppViewHolder holder, int position) {
            if (holder.getItemViewType() == 0) {
                // No query shows the search hint; a query with no match shows the not-found text.
                if (isQueryEmpty(FloatingSearch.this)) {
                    holder.titleView.setText(getResources().getString(R.string.all_apps_search_bar_hint));
                } else {
                    holder.titleView.setText(getResources().getString(R.string.activity_not_found));
                }
            } else {
                holder.titleView.setText(apps.get(position).title);
                holder.iconView.setImageBitmap(apps.get(position).iconBitmap);
            }
        }

        public void launchApp(View view, int position) {
            AppInfo info = apps.get(position);
            // Launches through the launcher and hides the keyboard; the panel itself stays open
            // here.
            getLauncher(FloatingSearch.this).startActivitySafely(view, info.getIntent(), info);
            hideSearchKeyboard(FloatingSearch.this);
        }

        @Override
        public AppViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == 0) {
                View view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.floating_search_empty, null);
                TextView textView = view.findViewById(R.id.shortcut_title);

                // In the dark theme the placeholder gets white text and a night-colored
                // background, using the same API-level split as the panel.
                if (isDarkTheme(FloatingSearch.this)) {
                    textView.setTextColor(Color.WHITE);
                    textView.setHintTextColor(Color.WHITE);

                    int color = ThemeUtils.getColor(getContext(), R.color.night_color);

                    if (Utilities.ATLEAST_LOLLIPOP_MR1) {
                        view.findViewById(R.id.floating_search_empty)
                                .setBackgroundTintList(ColorStateList.valueOf(color));
                    } else {
                        Drawable drawable = getResources().getDrawable(R.drawable.round_rect);
                        drawable.setColorFilter(color, PorterDuff.Mode.MULTIPLY);
                        view.findViewById(R.id.floating_search_empty).setBackground(drawable);
                    }
                }

                return new AppViewHolder(view);
            } else {
                View view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.icon_text, null);
                // The icon cell's background is cleared, and in the dark theme its title is white.
                view.setBackground(null);

                if (isDarkTheme(FloatingSearch.this)) {
                    TextView textView = view.findViewById(R.id.shortcut_title);
                    textView.setTextColor(Color.WHITE);
                }

                AppViewHolder holder = new AppViewHolder(view);
                // The listeners capture the holder, not a fixed position, so a rebound holder
                // still launches or drags the right app.
                view.setOnClickListener(view1 -> onItemClick(holder, view1));
                view.setOnLongClickListener(view12 -> onItemLongClick(holder, view12));
                return holder;
            }
        }

        @Override
        public int getItemCount() {
            // Reports one item for an empty list, so the placeholder is always shown.
            if (apps.isEmpty()) {
                return 1;
            } else {
                return apps.size();
            }
        }

        @Override
        public int getItemViewType(int i) {
            if (apps.isEmpty()) {
                return 0;
            } else {
                return 1;
            }
        }

        public void startDrag(View view, int position) {
            // Tags the view with the app so the drag carries it. The listener hides the view while
            // dragging, restores it at the end and then unregisters itself.
            view.setTag(getResultsAdapter(FloatingSearch.this).apps.get(position));
            DragController dragController = getLauncher(FloatingSearch.this).getDragController();
            dragController.addDragListener(new DragController.DragListener() {
                @Override
                public void onDragStart(DropTarget.DragObject dragObject, DragOptions dragOptions) {
                    view.setVisibility(View.INVISIBLE);
                    view.findViewById(R.id.shortcut_title).setVisibility(View.INVISIBLE);
                }

                @Override
                public void onDragEnd() {
                    view.setVisibility(View.VISIBLE);
                    view.findViewById(R.id.shortcut_title).setVisibility(View.VISIBLE);
                    dragController.removeDragListener(this);
                }
            });
            DeviceProfile grid = getLauncher(FloatingSearch.this).getDeviceProfile();
            DragOptions options = new DragOptions();
            // Scales the drag icon to the cell's size; for example, a 120 px wide view with
            // `iconSizePx` 60 gives 2.0.
            options.intrinsicIconScaleFactor = view.getWidth() / (float) grid.iconSizePx;
            getLauncher(FloatingSearch.this).getWorkspace().beginDragShared(view,
                    getLauncher(FloatingSearch.this).getFloatingSearch(), options);
            // The panel hides toward the dragged view's position right after the drag begins.
            animateHideFrom(view);
        }

        public void setApps(List<AppInfo> list) {
            // Replaces the list reference and rebinds every item, which also switches between the
            // placeholder and the result types.
            apps = list;
            notifyDataSetChanged();
        }
    }
}
