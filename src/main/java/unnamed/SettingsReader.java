/*
 * Static readers that map preference keys to typed values, each with a default for when the key is
 * absent. Values stored as strings are converted with Integer.parseInt, so a stored value that is
 * not a number throws NumberFormatException. Other values go through the PrefsUtil int and boolean
 * readers. Voice search and the assistant button also require the search engine preference to
 * equal "google".
 */
package unnamed;

import android.content.Context;

public class SettingsReader {

    public static int getSearchbarType(Context context) {
        // The key holds a string that is parsed to an int, defaulting to "1".
        return Integer.parseInt(PrefsUtil.getStringOrDefault(context, "searchbar", "1"));
    }

    public static int getDrawerStyle(Context context) {
        return Integer.parseInt(PrefsUtil.getStringOrDefault(context, "drawer_style", "0"));
    }

    public static int getDockStyle(Context context) {
        return Integer.parseInt(PrefsUtil.getStringOrDefault(context, "dock_style", "1"));
    }

    public static int getDockPages(Context context) {
        // Read as an int through PrefsUtil's fallback reader, defaulting to 1.
        return PrefsUtil.getIntWithFallback(context, "dock_pages", 1);
    }

    public static boolean isDesktopTwoLines(Context context) {
        return PrefsUtil.getBoolean(context, "desktop_two_lines", false);
    }

    public static boolean isDrawerTwoLines(Context context) {
        return PrefsUtil.getBoolean(context, "drawer_two_lines", false);
    }

    public static boolean isDockShowIconLabel(Context context) {
        return PrefsUtil.getBoolean(context, "dock_show_icon_label", false);
    }

    public static boolean isDesktopShowIconLabel(Context context) {
        return PrefsUtil.getBoolean(context, "desktop_show_icon_label", true);
    }

    public static boolean isDrawerShowIconLabel(Context context) {
        return PrefsUtil.getBoolean(context, "drawer_show_icon_label", true);
    }

    public static boolean isDesktopShadow(Context context) {
        return PrefsUtil.getBoolean(context, "desktop_shadow", true);
    }

    public static boolean isDrawerShadow(Context context) {
        return PrefsUtil.getBoolean(context, "drawer_shadow", false);
    }

    public static boolean isVoiceSearchEnabled(Context context) {
        // Both conditions must hold: the engine must be exactly "google", compared
        // case-sensitively, and the searchbar_voice flag, default true, must be set; with any
        // other engine the flag is ignored.
        return "google".equals(getSearchEngine(context)) && PrefsUtil.getBoolean(context, "searchbar_voice", true);
    }

    public static boolean isAssistantButtonEnabled(Context context) {
        // Same rule as voice search, but using the assistant_button flag.
        return "google".equals(getSearchEngine(context)) && PrefsUtil.getBoolean(context, "assistant_button", true);
    }

    public static boolean isUpFolder(Context context) {
        return PrefsUtil.getBoolean(context, "up_folder", false);
    }

    public static boolean isFolderTwoLines(Context context) {
        return PrefsUtil.getBoolean(context, "folder_two_lines", false);
    }

    public static boolean isFolderTextVisible(Context context) {
        return PrefsUtil.getBoolean(context, "folder_txt", true);
    }

    public static boolean isDockVisible(Context context) {
        return PrefsUtil.getBoolean(context, "show_dock", true);
    }

    public static boolean isFolderShadow(Context context) {
        return PrefsUtil.getBoolean(context, "folder_shadow", false);
    }

    public static int getNewFolderIconStyle(Context context) {
        return Integer.parseInt(PrefsUtil.getStringOrDefault(context, "new_folder_icon", "1"));
    }

    public static int getDockWidthMarginScale(Context context) {
        return PrefsUtil.getIntWithFallback(context, "dock_width_margin_scale", 1);
    }

    public static int getDockIconCount(Context context) {
        // Defaults to 5 icons when no count is stored.
        return PrefsUtil.getIntWithFallback(context, "dock_icon_count", 5);
    }

    public static int getFolderIconShape(Context context) {
        return Integer.parseInt(PrefsUtil.getStringOrDefault(context, "folder_icon_shape", "0"));
    }

    public static int getFolderType(Context context) {
        return Integer.parseInt(PrefsUtil.getStringOrDefault(context, "folder_type", "0"));
    }

    public static String getSearchEngine(Context context) {
        // Defaults to "google" when nothing is stored, which turns on both voice search and the
        // assistant button unless their own flags are off.
        return PrefsUtil.getStringOrDefault(context, "search_engine", "google");
    }

    public static String getIconPack(Context context) {
        return PrefsUtil.getStringOrDefault(context, "icon_pack", "default");
    }

    public static boolean isHiddenShownInSearch(Context context) {
        return PrefsUtil.getBoolean(context, "hidden_show_in_search", false);
    }

    public static boolean isFolderTypeOne(Context context) {
        // Parses folder_type again on each call; true only for the value 1, so the default 0 gives
        // false.
        return getFolderType(context) == 1;
    }
}
