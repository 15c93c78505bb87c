/*
 * Finds installed icon packs by the theme intent actions they answer and reads a pack's XML
 * resources into maps, icon pages and drawables for the icon pickers. readXml pulls the start tags
 * of a named XML file. readAppFilter turns the appfilter tags into component-to-drawable maps,
 * which the drawable loaders and page builders then resolve to resource ids. queryPacks feeds both
 * the pack list and the chooser dialog that writes the "icon_pack" preference. The class keeps no
 * state between calls.
 */
package com.tellaria.tellaria.icons;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.graphics.drawable.Drawable;
import android.util.Xml;

import com.android.launcher3.ItemInfo;
import com.android.launcher3.Launcher;
import com.tellaria.tellaria.R;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import unnamed.PrefsUtil;

/** Finds installed icon packs and reads their appfilter and drawable lists. */
public class IconPackLoader {
	/**
	 * A package that has an activity answering any one of these actions counts as an icon pack.
	 */
	static final String[] ACTIONS = {"org.adw.launcher.THEMES", "com.gau.go.launcherex.theme",
			"com.novalauncher.THEME", "com.anddoes.launcher.THEME"};

	public static class IconPackItem {
		public CharSequence label;
		public Drawable icon;
		public String packId;

		public IconPackItem(CharSequence label, Drawable icon, String packId) {
			this.label = label;
			this.icon = icon;
			this.packId = packId;
		}
	}

	/**
	 * Keyed by package name, so a pack answering several actions appears once. Its ResolveInfo
	 * comes from the last action that matched.
	 */
	static Map<String, ResolveInfo> queryPacks(PackageManager pm) {
		Map<String, ResolveInfo> packs = new HashMap<>();
		for (String action : ACTIONS)
			for (ResolveInfo ri : pm.queryIntentActivities(new Intent(action), PackageManager.GET_META_DATA))
				packs.put(ri.activityInfo.packageName, ri);
		return packs;
	}

	public static Map<String, IconPackItem> loadIconPacks(Context context) {
		PackageManager pm = context.getPackageManager();
		Map<String, IconPackItem> items = new HashMap<>();
		for (Map.Entry<String, ResolveInfo> e : queryPacks(pm).entrySet()) {
			ResolveInfo ri = e.getValue();
			// Label and icon come from the pack's application info, not from the matched activity.
			items.put(e.getKey(), new IconPackItem(ri.activityInfo.applicationInfo.loadLabel(pm), ri.activityInfo.applicationInfo.loadIcon(pm), e.getKey()));
		}
		return items;
	}

	static ComponentName toComponent(String s) {
		// Only ComponentName.toString() form is accepted. For example,
		// "ComponentInfo{a.b/a.b.Main}" loses its 14-character prefix and closing brace, leaving
		// "a.b/a.b.Main" for unflattenFromString. Anything else gives null.
		if (s == null || !s.startsWith("ComponentInfo{") || !s.endsWith("}")) return null;
		return ComponentName.unflattenFromString(s.substring(14, s.length() - 1));
	}

	/** Start tags of the pack's res/xml/name.xml, else assets/name.xml, as {tag, attribute values...}. */
	static List<String[]> readXml(Resources res, String pkg, String name, String... attrs) {
		List<String[]> tags = new ArrayList<>();
		int id = res.getIdentifier(name, "xml", pkg);
		XmlPullParser p = null;
		InputStream in = null;
		try {
			// A compiled XML resource wins. The asset file is tried only when no resource of that
			// name exists.
			if (id != 0) {
				p = res.getXml(id);
			} else {
				p = Xml.newPullParser();
				p.setInput(in = res.getAssets().open(name + ".xml"), null);
			}
			// Each start tag yields an array sized attrs.length + 1, with null for any missing
			// attribute.
			for (int e = p.getEventType(); e != XmlPullParser.END_DOCUMENT; e = p.next()) {
				if (e != XmlPullParser.START_TAG) continue;
				String[] t = new String[attrs.length + 1];
				t[0] = p.getName();
				for (int i = 0; i < attrs.length; i++) t[i + 1] = p.getAttributeValue(null, attrs[i]);
				tags.add(t);
			}
		} catch (Exception ignored) {
		}
		try {
			// Only a resource parser needs closing; for the asset case the stream is closed
			// instead.
			if (p instanceof XmlResourceParser) ((XmlResourceParser) p).close();
			if (in != null) in.close();
		} catch (Exception ignored) {
		}
		return tags;
	}

	/** appfilter: item tags into items (component to drawable), calendar tags into calendars (component to prefix). */
	static void readAppFilter(Resources res, String pkg, Map<ComponentName, String> items, Map<ComponentName, String> calendars) {
		for (String[] t : readXml(res, pkg, "appfilter", "component", "drawable", "prefix")) {
			ComponentName cn = toComponent(t[1]);
			if (cn == null) continue;
			// For items, the first entry per component wins because of the containsKey check. For
			// calendars, a later tag overwrites an earlier one. Callers that do not want calendars
			// pass null.
			if ("item".equals(t[0]) && t[2] != null && !items.containsKey(cn)) items.put(cn, t[2]);
			else if ("calendar".equals(t[0]) && t[3] != null && calendars != null) calendars.put(cn, t[3]);
		}
	}

	public static Drawable loadIconDrawable(Context context, ComponentName cn, String packId) throws Exception {
		Resources res = context.getPackageManager().getResourcesForApplication(packId);
		Map<ComponentName, String> items = new HashMap<>();
		readAppFilter(res, packId, items, null);
		String name = items.get(cn);
		// Yields null both when the component is not mapped and when the mapped name has no
		// drawable in the pack.
		int id = name == null ? 0 : res.getIdentifier(name, "drawable", packId);
		return id == 0 ? null : res.getDrawable(id, null);
	}

	/** Adds the pack's folder icons: drawable list and appfilter names that contain "folder". */
	public static void loadIconsInto(Context context, String packId, List<Drawable> out) throws Exception {
		Resources res = context.getPackageManager().getResourcesForApplication(packId);
		// Names from the drawable list come first, then appfilter names. The set drops duplicates
		// while keeping that order.
		Set<String> names = new LinkedHashSet<>();
		for (String[] t : readXml(res, packId, "drawable", "drawable")) if ("item".equals(t[0]) && t[1] != null) names.add(t[1]);
		Map<ComponentName, String> items = new HashMap<>();
		readAppFilter(res, packId, items, null);
		names.addAll(items.values());
		for (String name : names) {
			// Only names containing "folder" are looked up; names the pack cannot resolve are
			// skipped.
			int id = name.contains("folder") ? res.getIdentifier(name, "drawable", packId) : 0;
			if (id != 0) out.add(res.getDrawable(id, null));
		}
	}

	static IconPickerActivity.IconEntry entry(String pkg, int resId) {
		IconPickerActivity.IconEntry e = new IconPickerActivity.IconEntry();
		e.packageName = pkg;
		e.resId = resId;
		return e;
	}

	/** One page of launchable apps' icons; packageName is the app owning resId. */
	public static ArrayList<ArrayList<IconPickerActivity.IconEntry>> loadAllIcons(Context context) {
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
		ArrayList<IconPickerActivity.IconEntry> page = new ArrayList<>();
		Set<String> seen = new LinkedHashSet<>();
		for (ResolveInfo ri : context.getPackageManager().queryIntentActivities(main, 0)) {
			String pkg = ri.activityInfo.packageName;
			int resId = ri.getIconResource();
			// Dedupes on package plus icon resource, so activities of one app that share an icon
			// add a single entry.
			if (resId != 0 && seen.add(pkg + "/" + resId)) page.add(entry(pkg, resId));
		}
		// ArrayList.sort is stable, so entries of one package keep the order in which they were
		// queried.
		page.sort((a, b) -> a.packageName.compareTo(b.packageName));
		ArrayList<ArrayList<IconPickerActivity.IconEntry>> pages = new ArrayList<>();
		// No icons gives an empty list, not a list holding one empty page.
		if (!page.isEmpty()) pages.add(page);
		return pages;
	}

	/**
	 * One page per category of the pack's drawable list, led by a header entry (hasTab) whose
	 * packageName is the title; icon entries carry the drawable name. Without a drawable list, one
	 * page of the appfilter's drawables.
	 */
	public static ArrayList<ArrayList<IconPickerActivity.IconEntry>> loadPackIcons(Resources res, String pkg) {
		ArrayList<ArrayList<IconPickerActivity.IconEntry>> pages = new ArrayList<>();
		ArrayList<IconPickerActivity.IconEntry> page = null;
		for (String[] t : readXml(res, pkg, "drawable", "title", "drawable")) {
			// A category starts a new page whose first entry is a header carrying the title. Later
			// items join that page, and items before any category get a header-less page.
			if ("category".equals(t[0]) && t[1] != null) {
				IconPickerActivity.IconEntry head = entry(t[1], 0);
				head.hasTab = true;
				head.isPlaceholder = true;
				pages.add(page = new ArrayList<>());
				page.add(head);
			} else if ("item".equals(t[0]) && t[2] != null) {
				int id = res.getIdentifier(t[2], "drawable", pkg);
				if (id == 0) continue;
				if (page == null) pages.add(page = new ArrayList<>());
				page.add(entry(t[2], id));
			}
		}
		// Drops categories whose items all failed to resolve. For example, categories A (x
		// resolves) and B (y does not) give [[A, x], [B]], which becomes [[A, x]].
		pages.removeIf(p -> p.size() == 1 && p.get(0).hasTab);
		if (pages.isEmpty()) {
			Map<ComponentName, String> items = new HashMap<>();
			readAppFilter(res, pkg, items, null);
			page = new ArrayList<>();
			// The TreeSet removes repeated drawable names and orders the fallback page
			// alphabetically.
			for (String name : new TreeSet<>(items.values())) {
				int id = res.getIdentifier(name, "drawable", pkg);
				if (id != 0) page.add(entry(name, id));
			}
			if (!page.isEmpty()) pages.add(page);
		}
		return pages;
	}

	/** Opens IconPackSuggestions for the item. */
	public static void pickIcon(Launcher launcher, String label, ItemInfo item) {
		// The item is stored before the activity starts, so IconPackSuggestions can read it when
		// it opens.
		IconPackSuggestions.setPendingItem(item);
		Intent intent = new Intent(launcher, IconPackSuggestions.class).putExtra("app_label", label);
		ComponentName cn = item.getTargetComponent();
		// The component extra is added only for items that have a target component, in
		// flattenToString form.
		if (cn != null) intent.putExtra("componentName", cn.flattenToString());
		launcher.startActivity(intent);
	}

	/** Chooser for the "icon_pack" preference: the default icons, then installed packs by label. */
	public static void showIconPacks(Context context) {
		List<IconPackItem> packs = new ArrayList<>(loadIconPacks(context).values());
		// Packs are sorted first and the default entry is inserted afterwards, so the default
		// always stays first.
		packs.sort(IconPackSuggestions::compareByLabel);
		packs.add(0, new IconPackItem(context.getString(R.string.default_iconpack_title), null, "default"));
		String current = PrefsUtil.getStringOrDefault(context, "icon_pack", "default");
		CharSequence[] labels = new CharSequence[packs.size()];
		int checked = 0;
		for (int i = 0; i < labels.length; i++) {
			labels[i] = packs.get(i).label;
			// If the stored id matches no entry, for example an uninstalled pack, the default at
			// index 0 stays checked.
			if (packs.get(i).packId.equals(current)) checked = i;
		}
		new AlertDialog.Builder(context)
				.setTitle(R.string.choose_icon_pack)
				.setSingleChoiceItems(labels, checked, (dialog, which) -> {
					// which indexes the same list the labels were built from, so the selected
					// position maps to its pack id.
					PrefsUtil.putString(context, "icon_pack", packs.get(which).packId);
					dialog.dismiss();
				})
				.show();
	}
}
