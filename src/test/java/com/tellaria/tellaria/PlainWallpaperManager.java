package com.tellaria.tellaria;

import android.app.WallpaperManager;

import org.robolectric.annotation.Implements;

/** Robolectric's own WallpaperManager shadow names a class that SDK 35 lacks; every test uses the platform class as is. */
@Implements(WallpaperManager.class)
public class PlainWallpaperManager {
}
