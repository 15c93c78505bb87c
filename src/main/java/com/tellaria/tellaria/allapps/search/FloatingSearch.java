/*
 * Provides a pop-up app search panel. At inflation it queries every launcher activity, sorts them
 * by display name and wraps each as an entry holding a label, icon and component. Typing filters
 * that fixed list by a case-insensitive substring of the label and hands the matches to a
 * four-column grid adapter, while a hint row switches between the search prompt and a not-found
 * message. show and hide run circular reveal animations and drive the scrim and soft keyboard;
 * tapping a result starts its activity, and a long press starts a workspace drag with this panel
 * as drag source and closes the panel.
 */
package com.tellaria.tellaria.allapps.search;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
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

import com.android.launcher3.DeviceProfile;
import com.android.launcher3.DragSource;
import com.android.launcher3.DropTarget;
import com.android.launcher3.ExtendedEditText;
import com.android.launcher3.ItemInfo;
import com.android.launcher3.Launcher;
import com.android.launcher3.dragndrop.DragController;
import com.android.launcher3.dragndrop.DragOptions;
import com.android.launcher3.graphics.ColorScrim;
import com.android.launcher3.graphics.TintedDrawableSpan;
import com.android.launcher3.userevent.nano.LauncherLogProto;
import com.android.launcher3.util.Themes;
import com.android.launcher3.util.UiThreadHelper;
import com.tellaria.tellaria.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FloatingSearch extends LinearLayout implements DragSource
{
    private RecyclerView appGrid;
    private AppAdapter adapter;
    private ExtendedEditText searchInput;
    private InputMethodManager inputMethodManager;
    private View content;
    private ImageView dismissButton;
    private Launcher launcher;
    private LinearLayout hintsContainer;
    private TextView hintText;
    private PackageManager packageManager;
    /**
     * Built once in onFinishInflate and not refreshed in this class, so it reflects the apps
     * present at inflation time; every filter pass starts from this full list.
     */
    private List<AppEntry> allApps;
    protected final ColorScrim scrim;

    public FloatingSearch(Context context, AttributeSet attrs) {
        super(context, attrs);

        launcher = Launcher.getLauncher(context);
        packageManager = getContext().getPackageManager();
        scrim = ColorScrim.createExtractedColorScrim(this);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        List<ResolveInfo> apps = getApps();
        allApps = new ArrayList<AppEntry>();

        for (int i = 0; i < apps.size(); i++)
        {
            allApps.add(new AppEntry(apps.get(i)));
        }

        searchInput = findViewById(R.id.flos_input);
        searchInput.setCursorColor(Themes.getAccentColor(getContext()));
        // The two leading spaces give the span a character to replace: the tinted search icon
        // covers index 0 to 1, and the second space separates the icon from the hint text.
        SpannableString hint = new SpannableString("  " + searchInput.getHint());

        hint.setSpan(
                new TintedDrawableSpan(getContext(), R.drawable.ic_allapps_search),
                0, 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        searchInput.setHint(hint);
        searchInput.setHintTextColor(Themes.getAccentColor(getContext()));

        DeviceProfile dp = launcher.getDeviceProfile();
        // Side and top padding come from the device profile so the panel lines up with the
        // workspace margins, while the layout's own bottom padding is kept.
        setPadding(dp.edgeMarginPx, dp.workspacePadding.top, dp.edgeMarginPx, getPaddingBottom());

        content = findViewById(R.id.flos_content);
        dismissButton = findViewById(R.id.flos_dismiss);
        hintsContainer = findViewById(R.id.flos_hints);
        hintText = findViewById(R.id.flos_hint);

        dismissButton.setOnClickListener(view -> onDismissClick(view));
        content.setOnClickListener(view -> onContentClick(view));

        appGrid = findViewById(R.id.flos_recycler_view);
        appGrid.setHasFixedSize(true);
        appGrid.setLayoutManager(new GridLayoutManager(getContext(), 4));
        adapter = new AppAdapter(allApps, this);
        appGrid.setAdapter(adapter);

        searchInput.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs before afterTextChanged. For empty text the grid is hidden and the search
                // prompt shown, and filterApps("") then matches every label because every string
                // contains the empty string, so the not-found message is not set. For text with no
                // matches the hint is hidden here and filterApps then shows the not-found message.
                if (s.length() == 0)
                {
                    appGrid.setVisibility(GONE);
                    updateHint(false);
                }
                else
                {
                    hideHint();
                    appGrid.setVisibility(VISIBLE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                filterApps(s.toString());
            }
        });

        inputMethodManager = (InputMethodManager)getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    private void onDismissClick(View view)
    {
        hide(view);
    }

    private void onContentClick(View view)
    {
        hide(view);
    }

    public void show(View fromV)
    {
        // The reveal grows from radius 0 to the panel width, centred on fromV's getX/getY
        // position, which is measured in fromV's parent coordinates.
        Animator anim = ViewAnimationUtils.createCircularReveal(this, (int)fromV.getX(), (int)fromV.getY(), 0, getWidth());
        anim.setDuration(150);

        anim.addListener(new AnimatorListenerAdapter()
        {
            @Override
            public void onAnimationStart(Animator animation)
            {
                // Clearing the text fires the watcher, which hides the grid and shows the search
                // prompt before the panel becomes visible.
                searchInput.setText("");

                super.onAnimationStart(animation);
                setVisibility(View.VISIBLE);

                searchInput.requestFocus();
            }
        });

        anim.start();
        scrim.setProgress(1f);

        // SHOW_FORCED requests the soft keyboard as soon as the animation starts; hide closes it
        // again through UiThreadHelper.
        inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
    }

    public void hide(View fromV)
    {
        // A null fromV collapses the panel toward the top-left corner (0, 0); the radius shrinks
        // from the width down to 0.
        Animator anim = ViewAnimationUtils.createCircularReveal(this, fromV == null ? 0 : (int)fromV.getX(), fromV != null ? (int)fromV.getY() : 0, getWidth(), 0);
        anim.setDuration(150);

        anim.addListener(new AnimatorListenerAdapter()
        {
            @Override
            public void onAnimationEnd(Animator animation)
            {
                super.onAnimationEnd(animation);

                // Visibility switches to GONE only once the shrink finishes, so the panel stays on
                // screen while the animation runs.
                setVisibility(View.GONE);
            }
        });

        anim.start();
        scrim.setProgress(0f);

        UiThreadHelper.hideKeyboardAsync(getContext(), getWindowToken());
    }

    private void filterApps(String term)
    {
        List<AppEntry> newApps = new ArrayList<>();

        for (int i = 0; i < allApps.size(); i++)
        {
            // Case-insensitive substring match on the label, and results keep the display-name
            // order of allApps. For example, "MA" lowercases to "ma" and matches both "Maps" and
            // "Gmail".
            if (allApps.get(i).label.toString().toLowerCase().contains(term.toLowerCase())) newApps.add(allApps.get(i));
        }

        adapter.setItems(newApps);

        if (newApps.size() == 0)
        {
            updateHint(true);
        }
    }

    private List<ResolveInfo> getApps() {
        final Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
        mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);

        List<ResolveInfo> apps = getContext().getPackageManager().queryIntentActivities(mainIntent, 0);
        // Sorting before copying fixes the order the grid shows, both unfiltered and filtered.
        Collections.sort(apps, new ResolveInfo.DisplayNameComparator(getContext().getPackageManager()));

        List<ResolveInfo> copy = new ArrayList<ResolveInfo>(apps.size());

        for (ResolveInfo app : apps)
        {
            // Activities whose package equals this literal are left out, and each kept entry is
            // copied through the ResolveInfo copy constructor.
            if (!app.activityInfo.packageName.equals("com.tellaria.tellaria")) copy.add(new ResolveInfo(app));
        }

        return copy;
    }

    /**
     * Positions passed to bindItem and launchItem index into whichever list setItems installed
     * last, because setItems swaps the list reference.
     */
    public class AppAdapter extends RecyclerView.Adapter
    {
        private List<AppEntry> items;
        private FloatingSearch search;

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int index)
        {
            bindItem((ShortcutHolder) holder, index);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int index) {
            return createHolder(parent, index);
        }

        AppAdapter(List<AppEntry> items, FloatingSearch search)
        {
            this.search = search;
            this.items = items;
        }

        public ShortcutHolder createHolder(ViewGroup parent, int type)
        {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.iconpack_icon, parent, false);
            return new ShortcutHolder(v, search);
        }

        public void bindItem(ShortcutHolder holder, int index)
        {
            holder.title.setText(items.get(index).getLabel());
            holder.icon.setImageDrawable(items.get(index).getIcon());
        }

        void launchItem(int index)
        {
            Intent shortcut = new Intent();
            // The explicit component skips intent resolution, and FLAG_ACTIVITY_NEW_TASK starts
            // the target app in its own task.
            shortcut.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            shortcut.setComponent(items.get(index).getComponent());
            try
            {
                launcher.startActivity(shortcut);
            }
            catch (ActivityNotFoundException e)
            {
                // The app was removed after the list was built; there is nothing to start.
            }
        }

        public void setItems(List<AppEntry> items)
        {
            this.items = items;

            if (items.size() == 0)
            {
                // An empty result makes the grid INVISIBLE, and the flag records this so the next
                // non-empty result can restore it.
                empty = true;
                appGrid.setVisibility(INVISIBLE);
            }
            else if (empty)
            {
                empty = false;
                // The grid comes back only while the input still has text, because an empty input
                // means the watcher chose to hide it.
                if (searchInput.length() > 0) appGrid.setVisibility(VISIBLE);
            }

            notifyDataSetChanged();
        }

        /**
         * True from the moment an empty list is set until a non-empty one replaces it; starts
         * false because the adapter begins with the full list.
         */
        boolean empty = false;

        @Override
        public int getItemCount() {
            return items.size();
        }
    }

    class ShortcutHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        public ImageView icon;
        public TextView title;
        public FloatingSearch search;

        ShortcutHolder(View v, FloatingSearch search){
            super(v);
            this.search = search;
            icon = v.findViewById(R.id.shortcut_icon);
            title = v.findViewById(R.id.shortcut_title);
            v.setOnClickListener(this);
            v.setOnLongClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (search != null){
                // getAdapterPosition gives the row's position in the currently bound filtered
                // list, which launchItem uses to pick the entry.
                search.launchApp(getAdapterPosition());
            }
        }

        @Override
        public boolean onLongClick(View view)
        {
            // The target component is read lazily from the adapter's current list at this holder's
            // position, so it follows whatever list is bound when the drag code asks.
            ItemInfo info = new ItemInfo()
            {
                @Override
                public ComponentName getTargetComponent()
                {
                    return search.adapter.items.get(getAdapterPosition()).getComponent();
                }
            };

            // NO_ID marks the item as not yet belonging to any container.
            info.container = ItemInfo.NO_ID;

            view.setTag(info);
            beginDrag(view);
            // The drag is begun first, and only then does the panel's hide animation start from
            // the pressed view.
            hide(view);

            // Returning true consumes the long press, so onClick does not also launch the app.
            return true;
        }

        private boolean beginDrag(View target) {
            Launcher launcher = Launcher.getLauncher(target.getContext());
            final DragController dragController = launcher.getDragController();
            // The dragged icon is hidden for the length of the drag and restored at its end. The
            // listener then removes itself, so repeated drags do not pile up listeners.
            dragController.addDragListener(new DragController.DragListener() {
                @Override
                public void onDragStart(DropTarget.DragObject dragObject, DragOptions options) {
                    target.setVisibility(INVISIBLE);
                }

                @Override
                public void onDragEnd() {
                    target.setVisibility(VISIBLE);
                    dragController.removeDragListener(this);
                }
            });

            DeviceProfile dp = launcher.getDeviceProfile();
            DragOptions options = new  DragOptions();
            // The float cast avoids integer division: with 120 px all-apps icons and 100 px
            // workspace icons the factor is 1.2 rather than 1.
            options.intrinsicIconScaleFactor = (float)dp.allAppsIconSizePx / dp.iconSizePx;

            // The launcher's floating search instance is passed as the DragSource, so that
            // instance receives the drop callbacks.
            launcher.getWorkspace().beginDragShared(target, launcher.getFloatingSearch(), options);
            return false;
        }
    }

    private void launchApp(int index)
    {
        adapter.launchItem(index);
    }

    class AppEntry
    {
        private Drawable icon;
        private CharSequence label;
        private ComponentName component;

        public AppEntry(ResolveInfo info)
        {
            // Label and icon are loaded once here, so filtering and binding reuse them without
            // querying the package manager again.
            this.label = info.loadLabel(packageManager);
            this.icon = info.loadIcon(packageManager);
            this.component = new ComponentName(info.activityInfo.applicationInfo.packageName, info.activityInfo.name);
        }

        public CharSequence getLabel()
        {
            return this.label;
        }

        public Drawable getIcon()
        {
            return this.icon;
        }

        public ComponentName getComponent() { return this.component; }
    }

    @Override
    public void onDropCompleted(final View target, final DropTarget.DragObject d, final boolean success) {

    }

    @Override
    public void fillInLogContainerData(
            final View v, final ItemInfo info, final LauncherLogProto.Target target, final LauncherLogProto.Target targetParent) {
    }

    private void updateHint(boolean notFound)
    {
        // The hint row is always made visible here; notFound only chooses between the not-found
        // message and the normal search prompt.
        hintsContainer.setVisibility(VISIBLE);

        if (notFound)
        {
            hintText.setText(getResources().getString(R.string.activity_not_found));
        }
        else
        {
            hintText.setText(getResources().getString(R.string.all_apps_search_bar_hint));
        }
    }

    private void hideHint()
    {
        hintsContainer.setVisibility(GONE);
    }
}
