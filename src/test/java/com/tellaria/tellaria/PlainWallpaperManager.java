package com.tellaria.tellaria;

import android.app.WallpaperManager;

import org.robolectric.annotation.Implements;

/**
 * Robolectric's own WallpaperManager shadow names a class that SDK 35 lacks, so the platform class is used as it is
 * (robolectric.properties names this for every test and the start command).
 */
@Implements(WallpaperManager.class)
public class PlainWallpaperManager {
}
