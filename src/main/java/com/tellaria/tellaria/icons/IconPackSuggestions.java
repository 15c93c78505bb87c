/*
 * Shows a screen for choosing a new icon for the launcher item held in the static pending slot.
 * Installed icon packs, sorted by label, fill a four-column grid, followed by a gallery entry and
 * an app-icons entry. Tapping one reports back to the launcher, opens the image picker, or starts
 * IconPickerActivity. For an app with a component name, or for a folder, a horizontal row of
 * candidate icons is built on a background thread and handed to the UI thread; tapping one applies
 * it at once. The pending item must be set before launch, and a receiver closes this screen when
 * the picker broadcasts.
 */
package com.tellaria.tellaria.icons;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.launcher3.FolderInfo;
import com.android.launcher3.ItemInfo;
import com.android.launcher3.Launcher;
import com.android.launcher3.LauncherAppState;
import com.android.launcher3.Utilities;
import com.tellaria.tellaria.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import unnamed.SettingsBaseActivity;
import unnamed.SearchViewHolder;
import unnamed.ThemeUtils;

/** @noinspection ALL*/
public class IconPackSuggestions extends SettingsBaseActivity {
	/**
	 * Static so the caller can fill it before starting this activity; the close receiver clears
	 * it, and the click handlers read it.
	 */
	public static ItemInfo pendingItem;
	public ArrayList<IconPackLoader.IconPackItem> packItems;
	/**
	 * The same code is used when reporting straight to the launcher and when starting
	 * IconPickerActivity through the launcher.
	 */
	public int requestCode = 15;
	public String componentName, appLabel;
	/**
	 * Set in onCreate when the pending item is a FolderInfo; it decides which icons
	 * SimilarIconsAdapter gathers.
	 */
	public boolean isFolder;
	public SimilarIconsAdapter similarAdapter;
	// Closes this screen once an icon has been picked in IconPickerActivity
	public BroadcastReceiver closeReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			// The null check comes first, so an intent without an action is ignored instead of
			// throwing.
			if (action != null && action.equals("cls_sgs")) {
				// Cleared before finishing so a later launch does not pick up the item this screen
				// was opened for.
				setPendingItem(null);
				finish();
			}
		}
	};

	public static ItemInfo getPendingItem() {
		return pendingItem;
	}

	/**
	 * Returns the value it was given so a caller can store and use it in one expression.
	 */
	public static ItemInfo setPendingItem(ItemInfo pendingItem) {
		IconPackSuggestions.pendingItem = pendingItem;
		return pendingItem;
	}

	/**
	 * Case-insensitive, so a pack labelled "alpha" sorts before one labelled "Beta".
	 */
	public static int compareByLabel(IconPackLoader.IconPackItem a, IconPackLoader.IconPackItem b) {
		return a.label.toString().compareToIgnoreCase(b.label.toString());
	}

	public static void updatePendingItem(ItemInfo info) {
		pendingItem = info;
	}

	/**
	 * Called after sorting, so these two entries always sit at the end of the grid rather than in
	 * label order; their pack ids are the markers that onPackClicked and isIconPack test for.
	 */
	public final void addDefaultPacks() {
		Resources r = getBaseContext().getResources();
		String label = r.getString(R.string.gallery);
		Drawable icon = r.getDrawable(R.drawable.gallery);
		packItems.add(new IconPackLoader.IconPackItem(label, icon, "gallery"));
		label = r.getString(R.string.app_icons);
		icon = r.getDrawable(android.R.mipmap.sym_def_app_icon);
		packItems.add(new IconPackLoader.IconPackItem(label, icon, "appIcons"));
	}

	/**
	 * Runs on the UI thread; the loader is hidden and the row shown only once the adapter is in
	 * place.
	 */
	public final void applySimilarAdapter(RecyclerView grid) {
		grid.setAdapter(similarAdapter);
		findViewById(R.id.similar_loader).setVisibility(View.GONE);
		grid.setVisibility(View.VISIBLE);
	}

	/**
	 * Runs on a background thread, and the adapter constructor does all the icon loading, so only
	 * the view changes are posted to the UI thread.
	 */
	public final void loadSimilarIcons(RecyclerView grid) {
		similarAdapter = new SimilarIconsAdapter();
		runOnUiThread(() -> applySimilarAdapter(grid));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The theme is set before super.onCreate and setContentView so the layout is inflated with
		// it.
		if (ThemeUtils.isDarkTheme(this)) setTheme(R.style.darkBg);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.iconpack_suggestions);
		Toolbar toolbar = findViewById(R.id.toolbar_ip);
		setSupportActionBar(toolbar);
		ItemInfo info = IconPackSuggestions.getPendingItem();
		// With no pending item the screen keeps only its toolbar and no receiver is registered.
		if (info == null) return;
		CharSequence title = info.title;
		if (title != null) ((TextView) findViewById(R.id.ip_txt)).setText(info.title);
		ActionBar stateManager = getSupportActionBar();
		if (stateManager != null) {
			stateManager.setDisplayHomeAsUpEnabled(true);
			stateManager.setDisplayShowTitleEnabled(false);
		}
		Map<String, IconPackLoader.IconPackItem> items = IconPackLoader.loadIconPacks(getBaseContext());
		packItems = new ArrayList<>(items.values());
		Collections.sort(packItems, (a, b) -> compareByLabel(a, b));
		addDefaultPacks();
		appLabel = getIntent().getStringExtra("app_label");
		componentName = getIntent().getStringExtra("componentName");
		// On Android 13 and later the receiver is registered as not exported, so broadcasts from
		// other apps do not reach it.
		if (Utilities.ATLEAST_T) registerReceiver(closeReceiver, new IntentFilter("cls_sgs"), Context.RECEIVER_NOT_EXPORTED);
		else registerReceiver(closeReceiver, new IntentFilter("cls_sgs"));
		if (IconPackSuggestions.getPendingItem() instanceof FolderInfo) {
			isFolder = true;
		}
		// The suggestion row needs either a component to look up or a folder; otherwise its label
		// and container are hidden.
		if (componentName != null || isFolder) {
			RecyclerView grid = findViewById(R.id.similar_icons_grid);
			// Kept hidden until applySimilarAdapter swaps the loader for the filled row.
			grid.setVisibility(View.GONE);
			grid.setHasFixedSize(true);
			grid.setLayoutManager(new LinearLayoutManager(IconPackSuggestions.this, RecyclerView.HORIZONTAL, false));
			new Thread(() -> loadSimilarIcons(grid)).start();
		} else {
			findViewById(R.id.similar_text).setVisibility(View.GONE);
			findViewById(R.id.similar_view).setVisibility(View.GONE);
		}
		RecyclerView grid = findViewById(R.id.iconpacks_grid);
		grid.setHasFixedSize(true);
		// Four columns match the quarter-width cells that both adapters create.
		grid.setLayoutManager(new GridLayoutManager(IconPackSuggestions.this, 4));
		grid.setAdapter(new IconPackAdapter());
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Unregistering throws when onCreate returned before registering, so the exception is
		// caught and ignored.
		try {
			unregisterReceiver(closeReceiver);
		} catch (Exception e) {
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case android.R.id.home:
				finish();
				return true;
			default:
				return super.onOptionsItemSelected(item);
		}
	}

	/**
	 * Copies each pack's label and icon in order, so adapter positions match packItems indexes one
	 * to one, which onPackClicked relies on.
	 */
	public class IconPackAdapter extends RecyclerView.Adapter<SearchViewHolder> {
		public List<PackEntry> entries = new ArrayList<>();

		public IconPackAdapter() {
			for (int i = 0; i < packItems.size(); i++) {
				entries.add(new PackEntry(packItems.get(i).label, packItems.get(i).icon));
			}
		}

		@Override
		public SearchViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			// Inflated without a parent, so the layout params are set by hand below.
			View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.icon_text, null);
			SearchViewHolder holder = new SearchViewHolder(itemView);
			itemView.setOnClickListener(v -> onItemClick(holder, v));
			// A 1080-pixel-wide grid gives 270-pixel cells.
			int width = parent.getWidth() / 4;
			int height = getResources().getDimensionPixelSize(R.dimen.hundred);
			itemView.setLayoutParams(new LinearLayout.LayoutParams(width, height));
			holder.title.setTextColor(Color.WHITE);
			return holder;
		}

		private void onItemClick(SearchViewHolder holder, View v) {
			onPackClicked(holder.getAdapterPosition());
		}

		@Override
		public void onBindViewHolder(SearchViewHolder holder, int position) {
			holder.icon.setImageDrawable(entries.get(position).getIcon(entries.get(position)));
			holder.title.setText(entries.get(position).getLabel(entries.get(position)));
		}

		@Override
		public int getItemCount() {
			return entries.size();
		}

		/**
		 * An empty pack id reports RESULT_OK with no data to the launcher, "gallery" opens the
		 * launcher's image picker, and any other id opens IconPickerActivity, with "appIcons" sent
		 * as the sys flag. The pending item is copied into the picker's own static slot before it
		 * starts.
		 */
		public void onPackClicked(int position) {
			String packId = packItems.get(position).packId;
			Launcher launcher = LauncherAppState.getInstance(getBaseContext()).getLauncher();
			if (TextUtils.isEmpty(packId)) {
				launcher.onActivityResult(requestCode, RESULT_OK, null);
			} else if (TextUtils.equals(packId,"gallery")) {
				launcher.getIconSheetUtils().pickImageFile(appLabel);
			} else {
				boolean isSystemIcons = TextUtils.equals(packId,"appIcons");
				Intent intent = new Intent();
				intent.setClass(getBaseContext(), IconPickerActivity.class);
				intent.putExtra("package", packId);
				intent.putExtra("app_label", appLabel);
				intent.putExtra("sys", isSystemIcons);
				IconPickerActivity.setPendingItem(pendingItem);
				launcher.startActivityForResult(intent, requestCode);
			}
		}

		public class PackEntry {
			public CharSequence label;
			public Drawable icon;

			public PackEntry(CharSequence charSequence, Drawable drawable) {
				label = charSequence;
				icon = drawable;
			}

			public CharSequence getLabel(PackEntry packItem) {
				return packItem.label;
			}
			public Drawable getIcon(PackEntry packItem) {
				return packItem.icon;
			}
		}

	}

	/**
	 * The constructor fills the list synchronously, so it must be created off the UI thread, as
	 * loadSimilarIcons does.
	 */
	public class SimilarIconsAdapter extends RecyclerView.Adapter<IconViewHolder> {
		public List<Drawable> icons = new ArrayList<>();

		public SimilarIconsAdapter() {
			if (isFolder) {
				loadIconsFromPacks();
			} else {
				loadDefaultIcon();
			}
		}

		/**
		 * The app's own activity icon goes first, and a failed lookup is only logged. Then each
		 * real icon pack adds its icon for the same component; packs that throw or return null are
		 * skipped. So three packs where one lacks the app give at most three extra icons.
		 */
		public final void loadDefaultIcon() {
			try {
				// componentName is a flattened component string that is parsed back here.
				Drawable defIcon = getPackageManager().getActivityIcon(ComponentName.unflattenFromString(componentName));
				icons.add(defIcon);
			} catch (Exception e) {
				Log.e("IconPackSuggestions", "defIconSuggFail", e);
			}
			for (int i = 0; i < packItems.size(); i++) {
				String packId = packItems.get(i).packId;
				if (isIconPack(packId)) {
					Drawable drawable = null;
					try {
						drawable = IconPackLoader.loadIconDrawable(getBaseContext(), ComponentName.unflattenFromString(componentName), packItems.get(i).packId);
					} catch (Exception e) {

					}
					if (drawable != null)
						icons.add(drawable);
				}
			}
		}

		@Override
		public IconViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.icon_image, parent, false);
			IconViewHolder holder = new IconViewHolder(itemView);
			itemView.setOnClickListener(v -> onItemClick(holder, v));
			int width = parent.getWidth() / 4;
			int height = getResources().getDimensionPixelSize(R.dimen.hundred);
			itemView.setLayoutParams(new LinearLayout.LayoutParams(width, height));
			return holder;
		}

		public final void onItemClick(IconViewHolder holder, View v) {
			onIconSelected(holder.getAdapterPosition());
		}

		@Override
		public void onBindViewHolder(IconViewHolder holder, int position) {
			holder.iconView.setImageDrawable(icons.get(position));
		}

		/**
		 * The two built-in entries are not packs, so only installed packs are queried for icons.
		 */
		public final boolean isIconPack(String packId) {
			return !packId.equals("gallery") && !packId.equals("appIcons");
		}

		@Override
		public int getItemCount() {
			return icons.size();
		}

		/**
		 * Applies the chosen drawable to the pending item through the launcher's icon sheet, then
		 * closes the screen; a null entry only closes it.
		 */
		public void onIconSelected(int position) {
			Drawable drawable = icons.get(position);
			if (drawable != null) LauncherAppState.getInstance(getBaseContext()).getLauncher().getIconSheetUtils().applyCustomIcon(IconPackSuggestions.getPendingItem(), drawable, appLabel);
			finish();
		}

		/**
		 * For a folder, every icon from every pack is pooled into one row.
		 */
		public final void loadIconsFromPacks() {
			for (int i = 0; i < packItems.size(); i++) {
				String packId = packItems.get(i).packId;
				if (isIconPack(packId)) {
					try {
						IconPackLoader.loadIconsInto(getBaseContext(), packItems.get(i).packId, icons);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
			// If no pack gave anything, one folder drawable is offered so the row is never empty.
			if (icons.size() == 0) icons.add(getResources().getDrawable(R.drawable.s_folder));
		}
	}

	public class IconViewHolder extends RecyclerView.ViewHolder {
		public ImageView iconView;

		public IconViewHolder(View itemView) {
			super(itemView);
			iconView = itemView.findViewById(R.id.ionly);
		}
	}
}
