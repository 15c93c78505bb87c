/*
 * Shows the icons of one icon pack, or of installed apps when the sys extra is set, in tabbed
 * pages, and applies the chosen icon to the static pending item. onCreate reads the extras, sets
 * the title, hides the pager and starts a background load. loadIcons posts the lists into the
 * ViewModel, then on the UI thread shows the pager and observes them to build the tabs and pages.
 * A selection resolves the drawable, applies it through the launcher, sets a result, clears the
 * pending item, finishes, and broadcasts so the suggestions screen closes too.
 */
package com.tellaria.tellaria.icons;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.appcompat.app.ActionBar;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import com.android.launcher3.ItemInfo;
import com.android.launcher3.Launcher;
import com.android.launcher3.LauncherAppState;
import com.google.android.material.tabs.TabLayout;
import com.tellaria.tellaria.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.SettingsBaseActivity;
import unnamed.BitmapUtils;
import unnamed.TabPagerAdapter;

/** @noinspection ALL*/
public class IconPickerActivity extends SettingsBaseActivity {
	public ViewPager viewPager;
	public IconPickerViewModel viewModel;
	/**
	 * Filled by IconPackSuggestions before launch; read and cleared in onIconSelected.
	 */
	public static ItemInfo pendingItem;
	public String packageName;
	public String appLabel;
	/**
	 * Assigned by fillIcons on the background thread; onIconSelected later resolves pack icons
	 * from it.
	 */
	public Resources packResources;
	public IconsSearch iconsSearch;
	public boolean isSystemIcons;

	public static ViewPager getViewPager(IconPickerActivity iconPickerActivity) {
		return iconPickerActivity.viewPager;
	}

	public static void setPendingItem(ItemInfo pendingItem) {
		IconPickerActivity.pendingItem = pendingItem;
	}

	public static class IconPickerViewModel extends ViewModel {
		/**
		 * The outer list holds one inner list per page. It starts as an empty list so the LiveData
		 * never begins as null.
		 */
		public final MutableLiveData<ArrayList<ArrayList<IconEntry>>> listData = new MutableLiveData<>(new ArrayList<>());

		public LiveData<ArrayList<ArrayList<IconEntry>>> getIcons() {
			return listData;
		}

		public void setIcons(ArrayList<ArrayList<IconEntry>> liste) {
			// postValue because fillIcons runs on a background thread, where setValue would throw.
			listData.postValue(liste);
		}
	}

	/**
	 * On each inner list, the first entry's hasTab and packageName decide whether that page gets a
	 * tab and what it reads.
	 */
	public static class IconEntry {
		public int resId;
		public String packageName;
		public int id;
		public boolean hasTab = false;
		public boolean isPlaceholder = false;
	}

	public final void showIcons() {
		findViewById(R.id.icon_picker_loader).setVisibility(View.GONE);
		// LiveData hands the latest posted value to an observer once it is active, so the tabs are
		// built even if the post landed before this call.
		viewModel.getIcons().observe(this, this::setupTabs);
		viewPager.setVisibility(View.VISIBLE);
	}

	public final void loadIcons() {
		fillIcons(viewModel);
		runOnUiThread(this::showIcons);
	}

	/**
	 * If the pack is not installed, the empty list is posted and the pager has no pages.
	 */
	public final void fillIcons(IconPickerViewModel viewModel) {
		ArrayList<ArrayList<IconEntry>> icons = new ArrayList<>();
		if (isSystemIcons) {
			icons = IconPackLoader.loadAllIcons(getBaseContext());
		} else {
			try {
				PackageManager manager = getBaseContext().getPackageManager();
				packResources = manager.getResourcesForApplication(packageName);
				icons = IconPackLoader.loadPackIcons(packResources, packageName);
			} catch (PackageManager.NameNotFoundException e) {
			}
		}
		viewModel.setIcons(icons);
	}

	public final void setupTabs(ArrayList<ArrayList<IconEntry>> list) {
		TabLayout tabs = findViewById(R.id.tabs_layout);
		tabs.setTabMode(TabLayout.MODE_SCROLLABLE);
		if (list != null && !list.isEmpty()) {
			for (int i = 0; i < list.size(); i++) {
				ArrayList<IconEntry> subList = list.get(i);
				// Only inner lists whose first entry is flagged get a tab of their own.
				if (subList.get(0).hasTab) tabs.addTab(tabs.newTab().setText(subList.get(0).packageName));
			}
		}
		// When nothing is flagged, a single "all icons" tab stands in.
		if (tabs.getTabCount() == 0) tabs.addTab(tabs.newTab().setText(getResources().getString(R.string.all_icons)));
		// The page count follows the list size, not the tab count.
		TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager(), list.size());
		viewPager.setAdapter(adapter);
		// The page listener moves the tabs and the tab listener moves the pager, keeping them in
		// step both ways.
		viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabs));
		tabs.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
			@Override
			public void onTabSelected(TabLayout.Tab tab) {
				getViewPager(IconPickerActivity.this).setCurrentItem(tab.getPosition());
			}

			@Override
			public void onTabUnselected(TabLayout.Tab tab) {
			}

			@Override
			public void onTabReselected(TabLayout.Tab tab) {
			}
		});
	}

	/**
	 * With a pack package p and an entry package q, the result extra reads "p|q". System icons
	 * come from the entry's own app resources, and pack icons from packResources.
	 */
	public void onIconSelected(int position, List<IconEntry> drawables) {
		Intent resultIntent = new Intent();
		IconEntry resolveInfo = drawables.get(position);
		int resId = resolveInfo.resId;
		Drawable drawable = null;
		try {
			if (isSystemIcons) {
				Resources systemRes = getPackageManager().getResourcesForApplication(resolveInfo.packageName);
				drawable = systemRes.getDrawable(resId);
			} else {
				drawable = packResources.getDrawable(resId);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		Launcher launcher =  LauncherAppState.getInstance(getBaseContext()).getLauncher();
		if (drawable != null) launcher.getIconSheetUtils().applyCustomIcon(IconPickerActivity.pendingItem, drawable, appLabel);
		resultIntent.putExtra("selected_resource", packageName + "|" + resolveInfo.packageName);
		resultIntent.putExtra("bitmap", BitmapUtils.drawableToBitmap(drawable));
		// The result is set on this activity, which the caller started for a result.
		setResult(Activity.RESULT_OK, resultIntent);
		// Cleared so a later launch does not reuse this item.
		pendingItem = null;
		finish();
		// Limited to the launcher's package, to reach the receiver that IconPackSuggestions
		// registers; that receiver clears its own pending item and finishes.
		Intent intent = new Intent("cls_sgs");
		intent.setPackage(launcher.getPackageName());
		sendBroadcast(intent);
	}

	@Override
	public void onBackPressed() {
		// Back closes an open search overlay before leaving the screen.
		if (iconsSearch != null && iconsSearch.getVisibility() == View.VISIBLE) iconsSearch.hideFrom(null);
		else super.onBackPressed();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.icon_picker);
		Toolbar toolbar = findViewById(R.id.icp_toolbar);
		setSupportActionBar(toolbar);
		packageName = getIntent().getStringExtra("package");
		appLabel = getIntent().getStringExtra("app_label");
		isSystemIcons = getIntent().getBooleanExtra("sys", false);
		TextView ip_txt = findViewById(R.id.icp_txt);
		if (isSystemIcons) {
			CharSequence appName = getApplicationContext().getResources().getString(R.string.app_icons);
			ip_txt.setText(appName);
		} else {
			PackageManager pm = getPackageManager();
			ApplicationInfo applicationInfo = null;
			try {
				applicationInfo = pm.getApplicationInfo(packageName, 0);
			} catch (PackageManager.NameNotFoundException e) {
			}
			// Falls back to the activity title when the pack is not installed.
			CharSequence appName = (applicationInfo != null) ? pm.getApplicationLabel(applicationInfo) : getTitle();
			ip_txt.setText(appName);
		}
		ActionBar stateManager = getSupportActionBar();
		if (stateManager != null) {
			stateManager.setDisplayHomeAsUpEnabled(true);
			stateManager.setDisplayShowTitleEnabled(false);
		}
		viewPager = findViewById(R.id.viewPager);
		// Stays hidden until showIcons runs; the search item uses this to tell whether loading is
		// done.
		viewPager.setVisibility(View.GONE);
		viewModel = new ViewModelProvider(this).get(IconPickerViewModel.class);
		new Thread(this::loadIcons).start();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add(0, 1, 0, R.string.label_search)
				.setIcon(R.drawable.ic_search_white_24dp)
				.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case 1:
				// While icons are still loading, search only shows a toast.
				if (viewPager != null && viewPager.getVisibility() == View.GONE) {
					Toast.makeText(this, R.string.loading, Toast.LENGTH_SHORT).show();
					return true;
				}
				if (iconsSearch == null) {
					// The search overlay is inflated into the content frame once and reused
					// afterwards.
					View.inflate(this, R.layout.icons_search, (FrameLayout) findViewById(android.R.id.content));
					iconsSearch = findViewById(R.id.icons_search_content);
					iconsSearch.setActivity(this);
				}
				iconsSearch.revealFrom(item.getActionView());
				return true;
			case android.R.id.home:
				finish();
				return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
