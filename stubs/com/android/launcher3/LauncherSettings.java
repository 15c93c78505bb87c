// Stand-in for the launcher base's LauncherSettings (another program): tables and calls of its provider.
package com.android.launcher3;

import android.content.ContentResolver;
import android.net.Uri;
import android.os.Bundle;

public class LauncherSettings {
    public static final String AUTHORITY = "com.tellaria.tellaria.settings";

    public static final class Favorites {
        public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/favorites");
        public static final String TITLE = "title", CUSTOM_TITLE = "customTitle", INTENT = "intent", ICON = "icon", ITEM_TYPE = "itemType",
                CONTAINER = "container", SCREEN = "screen", CELLX = "cellX", CELLY = "cellY", SPANX = "spanX",
                SPANY = "spanY", RANK = "rank", PROFILE_ID = "profileId", SWIPE_ACTION = "swipeAction",
                WIDGET_PROVIDER = "widgetProvider";
        public static final int ITEM_TYPE_APPLICATION = 0, ITEM_TYPE_SHORTCUT = 1, ITEM_TYPE_FOLDER = 2;
        public static final int CONTAINER_DESKTOP = -100, CONTAINER_HOTSEAT = -101, CONTAINER_ALL_APPS = -107;

        public static Uri getContentUri(long id) {
            return Uri.withAppendedPath(CONTENT_URI, Long.toString(id));
        }
    }

    public static final class DrawerItems {
        public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/drawerItems");
    }

    public static final class Settings {
        public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/settings");

        public static Bundle call(ContentResolver cr, String method) {
            return cr.call(CONTENT_URI, method, null, null);
        }
    }
}
