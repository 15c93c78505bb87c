/*
 * Reads launcher settings through PrefsUtil, with each method passing one preference key and a
 * default to it. Styles, shapes and folder type are stored as strings and turned into ints with
 * Integer.parseInt, so a stored value that is not a decimal integer throws NumberFormatException.
 * Flags use getBoolean, and counts and scales use getIntWithFallback with an int default.
 * isFolderTypeOne derives its answer from getFolderType rather than reading its own key.
 */
package unnamed;

import android.content.Context;

public class LauncherPrefs {

    public static int getDrawerStyle(Context context) {
        // With nothing stored, the default string "0" parses to drawer style 0.
        return Integer.parseInt(PrefsUtil.getStringOrDefault(context,"drawer_style","0"));
    }

    public static int getDockStyle(Context context) {
                // The dock style defaults to "1", not "0" as the drawer style does.
                return Integer.parseInt(PrefsUtil.getStringOrDefault(context,"dock_style","1"));
    }

    public static boolean isUpFolder(Context context) {
        return PrefsUtil.getBoolean(context,"up_folder",false);
    }

    public static boolean isFolderShadow(Context context) {
        return PrefsUtil.getBoolean(context,"folder_shadow",false);
    }

    public static int getNewFolderIcon(Context context) {
        return Integer.parseInt(PrefsUtil.getStringOrDefault(context,"new_folder_icon","1"));
    }

    public static boolean isDesktopTwoLines(Context context) {
        return PrefsUtil.getBoolean(context,"desktop_two_lines",false);
    }


    /**
     * Read through getIntWithFallback with an int default, so no string parsing happens here.
     */
    public static int getDockWidthMarginScale(Context context) {
        return PrefsUtil.getIntWithFallback(context,"dock_width_margin_scale",1);
    }

    public static boolean isDrawerTwoLines(Context context) {
        return PrefsUtil.getBoolean(context,"drawer_two_lines",false);
    }

    public static int getFolderIconShape(Context context) {
        return Integer.parseInt(PrefsUtil.getStringOrDefault(context,"folder_icon_shape","0"));
    }

    public static boolean isFolderTwoLines(Context context) {
        return PrefsUtil.getBoolean(context,"folder_two_lines",false);
    }

    public static int getDockIconCount(Context context) {
        // The dock holds 5 icons when no count is stored.
        return PrefsUtil.getIntWithFallback(context,"dock_icon_count",5);
    }

    public static boolean isDrawerShadow(Context context) {
        return PrefsUtil.getBoolean(context,"drawer_shadow",false);
    }

    public static boolean isDesktopShadow(Context context) {
        // Defaults to true, while the drawer and folder shadow flags default to false.
        return PrefsUtil.getBoolean(context,"desktop_shadow",true);
    }

    public static boolean isAssistantButton(Context context) {
        return PrefsUtil.getBoolean(context,"assistant_button",true);
    }

    public static boolean isSearchbarVoice(Context context) {
        return PrefsUtil.getBoolean(context,"searchbar_voice",true);
    }

    public static int getDockPages(Context context) {
        return PrefsUtil.getIntWithFallback(context,"dock_pages",1);
    }

    public static boolean isDesktopShowIconLabel(Context context) {
        return PrefsUtil.getBoolean(context,"desktop_show_icon_label",true);
    }

    public static boolean isShowDock(Context context) {
        return PrefsUtil.getBoolean(context,"show_dock",true);
    }

    public static boolean isDockShowIconLabel(Context context) {
        return PrefsUtil.getBoolean(context,"dock_show_icon_label",false);
    }

    public static int getFolderType(Context context) {
        // folder_type is stored as a string; with nothing stored, the default "0" gives type 0.
        return Integer.parseInt(PrefsUtil.getStringOrDefault(context,"folder_type","0"));
    }

    public static boolean isDrawerShowIconLabel(Context context) {
        return PrefsUtil.getBoolean(context,"drawer_show_icon_label",true);
    }

    public static boolean isHiddenShowInSearch(Context context) {
        return PrefsUtil.getBoolean(context,"hidden_show_in_search",false);
    }

    public static String getIconPack(Context context) {
        // Returned as the raw string without parsing, with "default" as the fallback value.
        return PrefsUtil.getStringOrDefault(context,"icon_pack","default");
    }

    public static boolean isFolderTxt(Context context) {
        return PrefsUtil.getBoolean(context,"folder_txt",true);
    }

    public static boolean isFolderTypeOne(Context context){
        // Compares the parsed folder_type with 1, so a stored "1" gives true, while "0" or nothing
        // stored gives false.
        return getFolderType(context) == 1;
    }

    public static int getSearchBar(Context context) {
        // The search bar setting is parsed the same way, with "1" as the default string.
        return Integer.parseInt(PrefsUtil.getStringOrDefault(context,"searchbar","1"));
    }
}
