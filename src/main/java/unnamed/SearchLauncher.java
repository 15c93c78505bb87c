/*
 * Starts search and voice activities in other apps or the browser. The target depends on the
 * search engine setting ("bing", "duckduckgo", anything else meaning Google) and on which of the
 * Google app and Search Lite is installed. Every launch sets NEW_TASK and CLEAR_TASK and catches
 * any exception from startActivity. When no target remains, showSearchNotFound shows a short
 * toast. For Bing and DuckDuckGo, the engine's own app is tried first, with a browser URL as the
 * fallback.
 */
package unnamed;

import android.app.Activity;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import com.android.launcher3.Utilities;
import com.tellaria.tellaria.R;

public class SearchLauncher {

    /**
     * Opens Search Lite's global search with its keyboard shown. Any launch failure, including the
     * app being absent, ends in the toast.
     */
    public static void launchSearchLiteKeyboard(Activity activity) {
        try {
            Intent intent = new Intent(SearchManager.INTENT_ACTION_GLOBAL_SEARCH);
            intent.setPackage("com.google.android.apps.searchlite");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.putExtra("showKeyboard", true);
            intent.putExtra("contentType", 12);
            activity.startActivity(intent);
        } catch (Exception e) {
            showSearchNotFound(activity);
        }
    }

    /**
     * Same as the keyboard variant, but asks Search Lite to open its microphone.
     */
    public static void launchSearchLiteMic(Activity activity) {
        try {
            Intent intent = new Intent(SearchManager.INTENT_ACTION_GLOBAL_SEARCH);
            intent.setPackage("com.google.android.apps.searchlite");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.putExtra("openMic", true);
            activity.startActivity(intent);
        } catch (Exception e) {
            showSearchNotFound(activity);
        }
    }

    public static void launchGoogleAssist(Activity activity) {
        try {
            Intent intent = new Intent(Intent.ACTION_VOICE_ASSIST);
            intent.setPackage("com.google.android.googlequicksearchbox");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            activity.startActivity(intent);
        } catch (Exception e) {
            showSearchNotFound(activity);
        }
    }

    public static void launchGoogleSearch(Activity activity) {
        try {
            Intent intent = new Intent(SearchManager.INTENT_ACTION_GLOBAL_SEARCH);
            intent.setPackage("com.google.android.googlequicksearchbox");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            activity.startActivity(intent);
        } catch (Exception e) {
            showSearchNotFound(activity);
        }
    }

    /**
     * Prefers the Google app's voice command, then Search Lite's microphone, else the toast.
     */
    public static void launchSearch(Activity activity) {
        if (Utilities.checkInstalled(activity, "com.google.android.googlequicksearchbox")) {
            launchVoiceCommand(activity);
        } else if (Utilities.checkInstalled(activity, "com.google.android.apps.searchlite")) {
            launchSearchLiteMic(activity);
        } else {
            showSearchNotFound(activity);
        }
    }

    /**
     * Like launchSearch, but uses the Google app's voice assist action instead of its voice
     * command.
     */
    public static void launchGoogleVoiceOrSearch(Activity activity) {
        if (Utilities.checkInstalled(activity, "com.google.android.googlequicksearchbox")) {
            launchGoogleAssist(activity);
        } else if (Utilities.checkInstalled(activity, "com.google.android.apps.searchlite")) {
            launchSearchLiteMic(activity);
        } else {
            showSearchNotFound(activity);
        }
    }

    public static void launchVoiceCommand(Activity activity) {
        try {
            Intent intent = new Intent("android.intent.action.VOICE_COMMAND");
            intent.setPackage("com.google.android.googlequicksearchbox");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            activity.startActivity(intent);
        } catch (Exception e) {
            showSearchNotFound(activity);
        }
    }

    /**
     * A query is blank when it is null, empty or only whitespace. With the app installed, a
     * non-blank query opens the encoded search URL in that app, so "a b" gives q=a%20b, and a
     * blank query starts the app. Any exception falls to the browser step below.
     */
    public static void searchBing(Activity activity, String query) {
        if (Utilities.checkInstalled(activity, "com.microsoft.bing")) {
            try {
                if (query != null && !query.trim().isEmpty()) {
                    String searchUrl = "https://www.bing.com/search?q=" + Uri.encode(query);
                    Intent searchIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(searchUrl));
                    searchIntent.setPackage("com.microsoft.bing");
                    searchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    activity.startActivity(searchIntent);
                } else {
                    Intent appIntent = activity.getPackageManager().getLaunchIntentForPackage("com.microsoft.bing");
                    // Without a launch intent nothing starts, and the method still returns without
                    // trying the browser.
                    if (appIntent != null) {
                        appIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        activity.startActivity(appIntent);
                    }
                }
                return;
            } catch (Exception ignored) {
            }
        }
        
        // The browser fallback sets no package, so any app that handles the URL may open it; a
        // blank query opens the home page.
        try {
            String url = (query != null && !query.trim().isEmpty())
                ? "https://www.bing.com/search?q=" + Uri.encode(query)
                : "https://www.bing.com";
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            activity.startActivity(intent);
        } catch (Exception e) {
            showSearchNotFound(activity);
        }
    }

    /**
     * Same flow as searchBing, using the DuckDuckGo app and URLs.
     */
    public static void searchDuckDuckGo(Activity activity, String query) {
        if (Utilities.checkInstalled(activity, "com.duckduckgo.mobile.android")) {
            try {
                if (query != null && !query.trim().isEmpty()) {
                    String searchUrl = "https://duckduckgo.com/?q=" + Uri.encode(query);
                    Intent searchIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(searchUrl));
                    searchIntent.setPackage("com.duckduckgo.mobile.android");
                    searchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    activity.startActivity(searchIntent);
                } else {
                    Intent appIntent = activity.getPackageManager().getLaunchIntentForPackage("com.duckduckgo.mobile.android");
                    if (appIntent != null) {
                        appIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        activity.startActivity(appIntent);
                    }
                }
                return;
            } catch (Exception ignored) {
            }
        }
        
        try {
            String url = (query != null && !query.trim().isEmpty())
                ? "https://duckduckgo.com/?q=" + Uri.encode(query)
                : "https://duckduckgo.com";
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            activity.startActivity(intent);
        } catch (Exception e) {
            showSearchNotFound(activity);
        }
    }

    public static void showSearchNotFound(Activity activity) {
        Toast.makeText(activity, R.string.activity_not_found, Toast.LENGTH_SHORT).show();
    }

    /**
     * Maps the engine setting to an icon; it differs from getSearchIconRes only in the drawable
     * used for Google.
     */
    public static int getSearchIconResForEngine(Context context) {
        String engine = SettingsReader.getSearchEngine(context);
        if ("bing".equals(engine)) {
            return R.drawable.ic_bing_color;
        } else if ("duckduckgo".equals(engine)) {
            return R.drawable.ic_duckduckgo_color;
        } else {
            return R.drawable.ic_color_google;
        }
    }

    /**
     * A null query makes the chosen engine open its app, home page or search screen rather than
     * run a query.
     */
    public static void searchWithDefault(Activity activity) {
        searchWithEngine(activity, null);
    }

    public static void searchWithEngine(Activity activity, String query) {
        String engine = SettingsReader.getSearchEngine(activity);
        if ("bing".equals(engine)) {
            searchBing(activity, query);
        } else if ("duckduckgo".equals(engine)) {
            searchDuckDuckGo(activity, query);
        } else {
            searchGoogle(activity, query);
        }
    }

    public static int getSearchIconRes(Context context) {
        String engine = SettingsReader.getSearchEngine(context);
        if ("bing".equals(engine)) {
            return R.drawable.ic_bing_color;
        } else if ("duckduckgo".equals(engine)) {
            return R.drawable.ic_duckduckgo_color;
        } else {
            return R.drawable.ic_super_g_color;
        }
    }

    /**
     * A non-blank query goes first to ACTION_WEB_SEARCH with the query extra, then to a Google
     * search URL in the browser, and ends in the toast if both fail. Each of these paths returns,
     * so the steps below are skipped.
     */
    public static void searchGoogle(Activity activity, String query) {
        if (query != null && !query.trim().isEmpty()) {
            try {
                Intent intent = new Intent(Intent.ACTION_WEB_SEARCH);
                intent.putExtra(android.app.SearchManager.QUERY, query);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                activity.startActivity(intent);
                return;
            } catch (Exception e) {
                try {
                    String searchUrl = "https://www.google.com/search?q=" + Uri.encode(query);
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(searchUrl));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    activity.startActivity(intent);
                    return;
                } catch (Exception ex) {
                    showSearchNotFound(activity);
                    return;
                }
            }
        }
        
        // For a blank query, tries the Google app's search, then Search Lite with its keyboard,
        // then the activity's own search UI requested as a global search tagged with a source.
        if (Utilities.checkInstalled(activity, "com.google.android.googlequicksearchbox")) {
            launchGoogleSearch(activity);
        } else if (Utilities.checkInstalled(activity, "com.google.android.apps.searchlite")) {
            launchSearchLiteKeyboard(activity);
        } else {
            try {
                Bundle params = new Bundle();
                params.putString("source", "launcher-search");
                activity.startSearch(null, false, params, true);
            } catch (Exception e) {
                showSearchNotFound(activity);
            }
        }
    }
}
