package com.tellaria.tellaria.icons;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.LauncherActivityInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.util.HashMap;
import java.util.Map;

import unnamed.PrefsUtil;

/** The selected icon pack ("icon_pack" preference): its appfilter items and calendar prefixes. */
public class IconPack {
	public final Context context;
	public final Map<ComponentName, String> drawables = new HashMap<>();
	/** Calendar components mapped to the drawable prefix that the day of month completes. */
	public final Map<ComponentName, String> iconNames = new HashMap<>();
	public String packageName;
	public Resources resources;

	public IconPack(Context context) {
		this.context = context;
	}

	public void load() {
		drawables.clear();
		iconNames.clear();
		resources = null;
		packageName = PrefsUtil.getStringOrDefault(context, "icon_pack", "default");
		if (!isProtected(packageName)) return;
		try {
			resources = context.getPackageManager().getResourcesForApplication(packageName);
			IconPackLoader.readAppFilter(resources, packageName, drawables, iconNames);
		} catch (Exception e) {
			resources = null;
		}
	}

	/** True when the package is an installed icon pack. */
	public boolean isProtected(String pkg) {
		return IconPackLoader.queryPacks(context.getPackageManager()).containsKey(pkg);
	}

	public boolean hasPack() {
		return resources != null;
	}

	public Resources getResources() {
		return resources;
	}

	public int getIconResId(LauncherActivityInfo info) {
		return resId(info.getComponentName());
	}

	/** component is ComponentName.toString(), the appfilter form; null for unmapped or non-bitmap icons. */
	public Bitmap loadBitmap(String component) {
		int id = resId(IconPackLoader.toComponent(component));
		return id == 0 ? null : BitmapFactory.decodeResource(resources, id);
	}

	int resId(ComponentName cn) {
		String name = cn == null ? null : drawables.get(cn);
		return name == null || resources == null ? 0 : resources.getIdentifier(name, "drawable", packageName);
	}
}
