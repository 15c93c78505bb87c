package unnamed;

import android.content.Context;

import java.util.Set;

/**
 * Colours of the chosen theme, read from the settings that the theme, dock, desktop and drawer pages write.
 * Theme "0" is the light theme; any other theme is dark and, for the parts ticked in "theme_mode", overrides
 * the colours picked on the other pages.
 */
public class ThemeUtils
{
    public static boolean isDarkTheme(Context context)
    {
        return !"0".equals(PrefsUtil.getStringOrDefault(context, "theme", "0"));
    }

    public static boolean isThemeOverridingColors(Context context)
    {
        Set<String> parts = PrefsUtil.getStringSet(context, "theme_mode");
        return isDarkTheme(context) && !parts.isEmpty();
    }

    public static boolean isThemeOverridingColors(Context context, String part)
    {
        return isDarkTheme(context) && PrefsUtil.containsInStringSet(context, "theme_mode", part);
    }

    public static int getAccentColor(Context context)
    {
        return PrefsUtil.getIntWithFallback(context, "accent_color", 0xFF1E88E5);
    }

    public static int getTextColor(Context context)
    {
        return isDarkTheme(context) ? 0xFFFFFFFF : 0xFF202124;
    }

    public static int getBackgroundColor(Context context)
    {
        return isThemeOverridingColors(context, "searchbar") ? 0xFF303134
                : PrefsUtil.getIntWithFallback(context, "searchbar_background", 0xCCFFFFFF);
    }

    public static int getBorderColor(Context context)
    {
        return 0x33000000;
    }

    public static int getDockColor(Context context)
    {
        return isThemeOverridingColors(context, "dock") ? 0xFF202124
                : PrefsUtil.getIntWithFallback(context, "dock_bgd_color", 0x66000000);
    }

    public static int getDesktopTextColor(Context context)
    {
        return PrefsUtil.getIntWithFallback(context, "desktop_text_color", 0xFFFFFFFF);
    }

    public static int getColor(Context context, int colorRes)
    {
        return context.getColor(colorRes);
    }
}
