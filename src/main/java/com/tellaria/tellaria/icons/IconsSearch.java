/*
 * Provides the icon picker's search overlay. It is a panel that opens and closes with a circular
 * reveal, filters the picker's flattened icon list by package name as the user types, and shows
 * the matches in a five-column grid. Each text change goes through filterIcons to
 * SearchAdapter.setItems, and an empty or null list makes the adapter show one full-width message
 * row instead of icons. setActivity has to run before a non-empty query is typed, because
 * filterIcons iterates iconItems and binding reads activity. Tapping a match hands its index and
 * the current filtered list to the activity, and a long press shows its name.
 */
package com.tellaria.tellaria.icons;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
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
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.launcher3.ExtendedEditText;
import com.android.launcher3.Utilities;
import com.android.launcher3.graphics.TintedDrawableSpan;
import com.android.launcher3.uioverrides.WallpaperColorInfo;
import com.android.launcher3.util.UiThreadHelper;
import com.bumptech.glide.request.RequestOptions;
import com.tellaria.tellaria.R;

import java.util.ArrayList;

import unnamed.SearchViewHolder;
import unnamed.ThemeUtils;

public class IconsSearch extends LinearLayout implements WallpaperColorInfo.OnChangeListener {
    public ImageView dismissButton;
    
    public ExtendedEditText searchInput;
    public RecyclerView recyclerView;
    public SearchAdapter adapter;
    public IconPickerActivity activity;
    public InputMethodManager inputMethodManager;
    /**
     * True while the query is empty; onBindViewHolder uses it to choose between the prompt text
     * and the not-found text for the message row.
     */
    public boolean showAll = true;

    public final WallpaperColorInfo colorInfo;
    public boolean darkTheme;
    /**
     * Every entry from all picker groups in one list, built by setActivity and searched by
     * filterIcons.
     */
    public ArrayList<IconPickerActivity.IconEntry> iconItems;

    public IconsSearch(Context context, AttributeSet set) {
        super(context, set);
        colorInfo = WallpaperColorInfo.getInstance(context);
    }

    /**
     * Matching is a case-insensitive substring test on packageName, so a query of "cam" keeps an
     * entry whose packageName contains "Camera". Placeholder entries are dropped even when they
     * match.
     */
    private void filterIcons(String query) {
        // An empty query clears the results rather than listing every icon, so the adapter shows
        // its single prompt row.
        if (query.isEmpty()) {
            showAll = true;
            adapter.setItems(new ArrayList<>());
        } else {
            showAll = false;
            query = query.toLowerCase();
            ArrayList<IconPickerActivity.IconEntry> filteredItems = new ArrayList<>();
            for (int i = 0; i < iconItems.size(); i++) {
                if (iconItems.get(i).packageName.toLowerCase().contains(query) && !iconItems.get(i).isPlaceholder) {
                    filteredItems.add(iconItems.get(i));
                }
            }

            adapter.setItems(filteredItems);
        }
    }

    /**
     * Grows a circle from the given view's top-left position out to a radius of the panel width
     * over 150 ms. A null view puts the center at the panel's own corner (0, 0).
     */
    public void revealFrom(View v) {
        int displacementX, displacementY;

        if (v == null) {
            displacementX = displacementY = 0;
        } else {
            displacementX = (int) v.getX();
            displacementY = (int) v.getY();
        }

        // Circular reveal from the given view's position
        if (!isAttachedToWindow()) {
            return;
        }
        Animator circularReveal = ViewAnimationUtils.createCircularReveal(this, displacementX, displacementY, 0, getWidth());
        circularReveal.setDuration(150);
        circularReveal.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                // Clearing the text fires the TextWatcher, which resets filtering to the
                // empty-query prompt before the panel becomes visible.
                searchInput.setText("");
                super.onAnimationStart(animation);
                setVisibility(VISIBLE);
                searchInput.requestFocus();
            }
        });
        circularReveal.start();
        // Runs right after the animation starts rather than waiting for it to end.
        inputMethodManager.toggleSoftInput(2, 0);
    }

    /**
     * Reverse of revealFrom: the circle shrinks from the panel width to zero toward the view's
     * position. It is the click handler for the content area and the dismiss button, so the tapped
     * view supplies the center.
     */
    public void hideFrom(View v) {
        int displacementX, displacementY;

        if (v == null) {
            displacementX = displacementY = 0;
        } else {
            displacementX = (int) v.getX();
            displacementY = (int) v.getY();
        }

        // Circular hide towards the given view's position
        if (!isAttachedToWindow()) {
            return;
        }
        Animator circularReveal = ViewAnimationUtils.createCircularReveal(this, displacementX, displacementY, getWidth(), 0);
        circularReveal.setDuration(150);
        circularReveal.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Set GONE only once the animation ends, so the panel stays drawn while it
                // shrinks.
                setVisibility(GONE);
            }
        });
        circularReveal.start();
        UiThreadHelper.hideKeyboardAsync(getContext(), getWindowToken());
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Listens for wallpaper color changes only while attached; onDetachedFromWindow removes
        // the same listener.
        colorInfo.addOnChangeListener(this);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        colorInfo.removeOnChangeListener(this);
    }

    @Override
    public void onExtractedColorsChanged(WallpaperColorInfo wallpaperColorInfo) {
        // Only the dark branch restyles anything, so in a light theme the views keep their
        // inflated look. darkTheme is also read later by the adapter when it creates rows.
        darkTheme = ThemeUtils.isDarkTheme(getContext());
        if (darkTheme) {
            int color = ContextCompat.getColor(getContext(), R.color.night_color);
            searchInput.setTextColor(Color.WHITE);
            dismissButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_arrow));

            // From Lollipop MR1 the existing backgrounds are tinted in place; below it, fresh
            // drawables are color-filtered with MULTIPLY and set as backgrounds.
            if (Utilities.ATLEAST_LOLLIPOP_MR1) {
                findViewById(R.id.icons_search_container).setBackgroundTintList(ColorStateList.valueOf(color));
                recyclerView.setBackgroundTintList(ColorStateList.valueOf(color));
            } else {
                Drawable background = getResources().getDrawable(R.drawable.round_rect);
                background.setColorFilter(color, PorterDuff.Mode.MULTIPLY);
                recyclerView.setBackground(background);
                background = getResources().getDrawable(R.drawable.rounded_qsb);
                background.setColorFilter(color, PorterDuff.Mode.MULTIPLY);

                findViewById(R.id.icons_search_container).setBackground(background);
            }
        }
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        searchInput = findViewById(R.id.icons_search_input);
        searchInput.setCursorColor(ThemeUtils.getAccentColor(getContext()));

        // Prefixes the hint with two spaces and replaces the first with the search icon span,
        // leaving the second as a gap before the hint text.
        SpannableString hint = new SpannableString("  " + searchInput.getHint());
        hint.setSpan(new TintedDrawableSpan(getContext(), R.drawable.ic_allapps_search), 0, 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        searchInput.setHint(hint);
        searchInput.setHintTextColor(ThemeUtils.getAccentColor(getContext()));
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit, including the setText in revealFrom, reruns the filter.
                filterIcons(s.toString());
            }
        });

        int searchBarMargin = getResources().getDimensionPixelSize(R.dimen.dynamic_grid_edge_margin);
        setPadding(searchBarMargin, searchBarMargin, searchBarMargin, searchBarMargin);

        // Both the content area and the dismiss button close the panel, passing themselves as the
        // animation center.
        findViewById(R.id.icons_search_content).setOnClickListener(this::hideFrom);
        dismissButton = findViewById(R.id.icons_search_dismiss);
        dismissButton.setOnClickListener(this::hideFrom);

        recyclerView = findViewById(R.id.icons_search_recycler_view);
        recyclerView.setHasFixedSize(true);
        // The grid has five columns.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 5);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Only the type of position 0 is checked: when the adapter holds its single
                // message row, that row spans all five columns, otherwise each icon takes one.
                return adapter.getItemViewType(0) == 0 ? 5 : 1;
            }
        });
        recyclerView.setLayoutManager(gridLayoutManager);
        // The adapter starts with whatever iconItems holds at inflate time; later results arrive
        // only through setItems.
        adapter = new SearchAdapter(iconItems);
        recyclerView.setAdapter(adapter);

        inputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);

        // Applies the current theme now instead of waiting for a color-change callback.
        onExtractedColorsChanged(colorInfo);
    }

    public void setActivity(IconPickerActivity activity) {
        this.activity = activity;
        ArrayList<IconPickerActivity.IconEntry> icons = new ArrayList();

        // Reads the view model's current grouped icons once and flattens the groups in order. A
        // null value gives an empty list, and later changes to the view model do not reach
        // iconItems.
        ArrayList<ArrayList<IconPickerActivity.IconEntry>> groupedItems = (ArrayList) this.activity.viewModel.getIcons().getValue();

        if (groupedItems != null) {
            for (ArrayList<IconPickerActivity.IconEntry> group : groupedItems) {
                icons.addAll(group);
            }
        }

        iconItems = icons;
    }

    public class SearchAdapter extends RecyclerView.Adapter<SearchViewHolder> {
        public ArrayList<IconPickerActivity.IconEntry> items;

        public SearchAdapter(ArrayList<IconPickerActivity.IconEntry> items) {
            this.items = items;
        }

        @Override
        public int getItemCount() {
            // A null or empty list still yields one item, the message row, so the grid is never
            // blank. getItemViewType returns 0 for that row and 1 for icons.
            return items == null || items.isEmpty() ? 1 : items.size();
        }

        @Override
        public int getItemViewType(int position) {
            return items == null || items.isEmpty() ? 0 : 1;
        }

        @Override
        public SearchViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == 0) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.floating_search_empty, null);

                ImageView imageView = view.findViewById(R.id.empty_icon);
                // The message row pads its image from the top. In dark theme it also whitens its
                // text and image and tints its background with night_color, using the same
                // API-level split as onExtractedColorsChanged.
                imageView.setPadding(0, getResources().getDimensionPixelSize(R.dimen.qsb_margin_top_adjusting), 0, 0);
                imageView.setImageResource(R.drawable.ic_photo);

                if (darkTheme) {
                    TextView textView = view.findViewById(R.id.shortcut_title);
                    textView.setTextColor(Color.WHITE);
                    textView.setHintTextColor(Color.WHITE);

                    imageView.setImageTintList(ColorStateList.valueOf(Color.WHITE));
                    int color = ContextCompat.getColor(getContext(), R.color.night_color);

                    if (Utilities.ATLEAST_LOLLIPOP_MR1) {
                        view.findViewById(R.id.floating_search_empty).setBackgroundTintList(ColorStateList.valueOf(color));
                    } else {
                        Drawable background = getResources().getDrawable(R.drawable.round_rect);
                        background.setColorFilter(color, PorterDuff.Mode.MULTIPLY);
                        view.findViewById(R.id.floating_search_empty).setBackground(background);
                    }
                }

                return new SearchViewHolder(view);
            }

            // Icon rows have their background cleared.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.icon_text, null);
            view.setBackground(null);

            if (darkTheme) {
                ((TextView) view.findViewById(R.id.shortcut_title)).setTextColor(Color.WHITE);
            }

            SearchViewHolder holder = new SearchViewHolder(view);
            // Click and long click read the holder's adapter position at tap time, so they follow
            // the current list after setItems.
            view.setOnClickListener(v -> SearchAdapter.this.onItemClick(holder, v));
            view.setOnLongClickListener(v -> SearchAdapter.this.onItemLongClick(holder, v));

            return holder;
        }

        private boolean onItemLongClick(SearchViewHolder holder, View v) {
            showIconName(v, holder.getAdapterPosition());
            return true;
        }

        private void onItemClick(SearchViewHolder holder, View v) {
            selectIcon(v, holder.getAdapterPosition());
        }

        @Override
        public void onBindViewHolder(SearchViewHolder holder, int position) {
            // For the message row, showAll picks the prompt when the query is empty and the
            // not-found text when a query matched nothing.
            if (holder.getItemViewType() == 0) {
                if (showAll) {
                    holder.title.setText(getResources().getString(R.string.icon_search));
                } else {
                    holder.title.setText(getResources().getString(R.string.icon_not_found));
                }
            } else {
                holder.title.setText(items.get(position).packageName);

                // Create a Uri from an icon resource ID
                Uri imageUri;
                if (activity.isSystemIcons) {
                    imageUri = Uri.parse("android.resource://" + items.get(position).packageName + "/" + items.get(position).resId);
                } else {
                    imageUri = Uri.parse("android.resource://" + activity.packageName + "/" + items.get(position).resId);
                }

                // Glide loads the resource Uri into the row's icon and shows
                // R.drawable.placeholder until it arrives.
                com.bumptech.glide.Glide.with(IconsSearch.this.getContext())
                        .load(imageUri)
                        .apply(new RequestOptions()
                        .placeholder(R.drawable.placeholder))
                        .into(holder.icon);
            }
        }

        public void showIconName(View v, int index) {
            Toast.makeText(IconsSearch.this.getContext(), items.get(index).packageName, Toast.LENGTH_LONG).show();
        }

        public void selectIcon(View v, int index) {
            // The keyboard is hidden before the activity is told about the choice.
            UiThreadHelper.hideKeyboardAsync(IconsSearch.this.getContext(), getWindowToken());
            // The index is relative to the filtered list, so that list is passed along with it.
            activity.onIconSelected(index, items);
        }

        /**
         * Replaces the list reference and redraws every row; an empty list switches back to the
         * single message row.
         */
        public void setItems(ArrayList<IconPickerActivity.IconEntry> items) {
            this.items = items;
            notifyDataSetChanged();
        }
    }
}
