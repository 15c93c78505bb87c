package com.tellaria.tellaria;

import android.app.WallpaperManager;

import org.robolectric.annotation.Implements;

/** Robolectric's own WallpaperManager shadow names a class that SDK 35 lacks; with this one the platform class runs. */
@Implements(WallpaperManager.class)
public class PlainWallpaperManager {
}
