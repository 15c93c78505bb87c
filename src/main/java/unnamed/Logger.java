/*
 * Writes debug lines under a tag made from the last dot-separated segment of a package name, but
 * only while the static sEnabled flag is set. The static block sets sEnabled to false, so nothing
 * is logged until another caller sets it.
 */
package unnamed;

import android.util.Log;

import java.util.Locale;

public class Logger {

    public static String sTag;

    // Returns the last segment of the package name.
    public static String computeTag() {
        final String packageName =
                "com.example.app";
        String tag = packageName;
        // Drops everything up to and including the first dot on each pass; "com.example.app"
        // becomes "example.app" and then "app".
        while(true) {
            final int index = tag.indexOf('.');
            if (index < 0) {
                break;
            } else {
                tag = tag.substring(index + 1);
            }
        }
        return tag;
    }

    public static boolean sEnabled;
    static {
        sTag = computeTag();
        sEnabled = false;
    }

    public static void logException(Exception e) {
        if(sEnabled) {
            Logger.log("EXCEPTION", "%s: %s",
                    e.getClass().getSimpleName(),
                    e.getMessage());
            e.printStackTrace();
        }
    }

    public static void log(String prefix, String format, Object... args) {
        if(sEnabled) {
            if(args != null && args.length > 0) {
                format = String.format(Locale.ENGLISH, format, args);
            }
            // Puts the prefix in brackets and adds a space before the message unless the message
            // already starts with "[" or a space; for example, prefix "NET" with "hi" gives "[NET]
            // hi".
            format = String.format(Locale.ENGLISH, "[%s]%s%s",		prefix,
                    format.startsWith("[") ? "" : (format.startsWith(" ") ? "" : " "),
                    format);
            Log.d(sTag, format);
        }
    }
}
