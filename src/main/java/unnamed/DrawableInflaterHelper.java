/*
 * Inflates drawables from XML through either the platform's hidden DrawableInflater, reached by
 * reflection, or a LegacyDrawableInflater. In both cases the inflater's class loader is swapped
 * for one that turns the "adaptive-icon" tag into AdaptiveIconWrapper. Callers first get an
 * inflater from createDrawableInflater, then pass it with a parser to inflateDrawable or
 * inflateDrawableNoTheme, which both end in inflateWithParser. updateResourcesConfig separately
 * pushes a Resources object's configuration into its AssetManager through the hidden
 * setConfiguration, with a caller-supplied trailing int.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Xml;

import com.android.launcher3.Utilities;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

@SuppressWarnings("JavaReflectionMemberAccess")
public class DrawableInflaterHelper {

    public static ClassLoader sBaseClassLoader = DrawableInflaterHelper.class.getClassLoader();

    // Resolves the "adaptive-icon" tag to the wrapper class, everything else to the base loader
    public static ClassLoader sAdaptiveClassLoader = new ClassLoader() {
        @Override
        public Class<?> loadClass(String name) throws ClassNotFoundException {
            // Only the exact name "adaptive-icon" is rewritten; any other name reaches the base
            // loader unchanged, and a miss there surfaces as ClassNotFoundException.
            Class<?> clazz = getBaseClassLoader().loadClass(name.equals("adaptive-icon") ? AdaptiveIconWrapper.class.getName() : name);
            return clazz;
        }
    };

    // AssetManager#setConfiguration takes one more int parameter from Oreo on
    public static Method getSetConfigurationMethod() throws NoSuchMethodException {
        Method setConfiguration;
        // The Oreo form has 18 parameters and the earlier form 17, matching the argument counts in
        // updateResourcesConfig; getDeclaredMethod throws NoSuchMethodException if the running
        // platform lacks the chosen form.
        if (Utilities.ATLEAST_OREO) {
            setConfiguration = AssetManager.class.getDeclaredMethod("setConfiguration", int.class,
                    int.class, String.class, int.class, int.class, int.class, int.class,
                    int.class, int.class, int.class, int.class, int.class, int.class, int.class,
                    int.class, int.class, int.class, int.class);
        } else {
            setConfiguration = AssetManager.class.getDeclaredMethod("setConfiguration", int.class,
                    int.class, String.class, int.class, int.class, int.class, int.class,
                    int.class, int.class, int.class, int.class, int.class, int.class, int.class,
                    int.class, int.class, int.class);
        }
        return setConfiguration;
    }

    public static Drawable inflateDrawable(Object inflater, XmlPullParser parser, Resources.Theme theme)
            throws IOException, ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException, XmlPullParserException {
        // The attribute set reads from the same parser, so it reflects whichever tag the parser is
        // on once inflateWithParser stops at the first start tag.
        return inflateWithParser(inflater, parser, Xml.asAttributeSet(parser), theme);
    }

    public static Resources updateResourcesConfig(Resources res, int delta)
            throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        // scaledDensity becomes density times fontScale, with a zero fontScale treated as 1;
        // density 2.0 and fontScale 1.15 give 2.3.
        res.getDisplayMetrics().scaledDensity = res.getDisplayMetrics().density * (res.getConfiguration().fontScale != 0 ? res.getConfiguration().fontScale : 1);
        int smallestScreenPixel;
        int largestScreenPixel;
        // Sorting width and height puts the larger side in the largest-screen slot in any
        // orientation; a 1080 by 2340 portrait display gives smallest 1080 and largest 2340.
        if (res.getDisplayMetrics().widthPixels >= res.getDisplayMetrics().heightPixels) {
            smallestScreenPixel = res.getDisplayMetrics().heightPixels;
            largestScreenPixel = res.getDisplayMetrics().widthPixels;
        } else {
            smallestScreenPixel = res.getDisplayMetrics().widthPixels;
            largestScreenPixel = res.getDisplayMetrics().heightPixels;
        }
        // Oreo and later pass 18 arguments, adding colorMode and taking the first entry of
        // getLocales; earlier levels pass 17. delta always goes last. Only the AssetManager
        // changes, and the same Resources is returned.
        if (Utilities.ATLEAST_OREO) {
            getSetConfigurationMethod().invoke(res.getAssets(), res.getConfiguration().mcc, res.getConfiguration().mnc,
                    res.getConfiguration().getLocales().get(0).toLanguageTag(), res.getConfiguration().orientation, res.getConfiguration().touchscreen,
                    res.getConfiguration().densityDpi, res.getConfiguration().keyboard, res.getConfiguration().keyboardHidden,
                    res.getConfiguration().navigation, largestScreenPixel, smallestScreenPixel,
                    res.getConfiguration().smallestScreenWidthDp, res.getConfiguration().screenWidthDp,
                    res.getConfiguration().screenHeightDp, res.getConfiguration().screenLayout,
                    res.getConfiguration().uiMode, res.getConfiguration().colorMode, delta);
        } else {
            getSetConfigurationMethod().invoke(res.getAssets(), res.getConfiguration().mcc, res.getConfiguration().mnc,
                    res.getConfiguration().locale.toLanguageTag(), res.getConfiguration().orientation, res.getConfiguration().touchscreen,
                    res.getConfiguration().densityDpi, res.getConfiguration().keyboard, res.getConfiguration().keyboardHidden,
                    res.getConfiguration().navigation, largestScreenPixel, smallestScreenPixel,
                    res.getConfiguration().smallestScreenWidthDp, res.getConfiguration().screenWidthDp,
                    res.getConfiguration().screenHeightDp, res.getConfiguration().screenLayout,
                    res.getConfiguration().uiMode, delta);
        }
        return res;
    }

    public static Drawable inflateDrawableNoTheme(Object inflater, XmlPullParser parser) throws IOException, ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException, XmlPullParserException {
        return inflateDrawable(inflater, parser, null);
    }

    public static Drawable inflateWithParser(Object inflater, XmlPullParser parser, AttributeSet attrs, Resources.Theme theme)
            throws IOException, ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException, XmlPullParserException {
        int type;
        // Skips every event before the first start tag; reaching the end of the document first
        // leads to the exception below.
        while ((type = parser.next()) != XmlPullParser.START_TAG &&
                type != XmlPullParser.END_DOCUMENT) {
        }

        if (type != XmlPullParser.START_TAG) {
            throw new XmlPullParserException("No start tag found");
        }
        // From Nougat up to, but not including, Oreo, the hidden inflateFromXml is invoked with
        // the root tag name. On other levels only a LegacyDrawableInflater is accepted, so on Oreo
        // and later callers need an inflater made with forceCompat set.
        if (Utilities.ATLEAST_NOUGAT && !Utilities.ATLEAST_OREO) {
            return (Drawable) getInflateFromXmlMethod().invoke(inflater, parser.getName(), parser, attrs, theme);
        } else if (inflater instanceof LegacyDrawableInflater) {
            return ((LegacyDrawableInflater) inflater).inflateFromXml(parser.getName(), parser, attrs, theme);
        }
        throw new UnsupportedOperationException("");
    }

    public static Field getClassLoaderField() throws ClassNotFoundException, NoSuchFieldException {
        // The private mClassLoader field of the platform DrawableInflater; the caller must make it
        // accessible before writing it.
        return getBaseClassLoader().loadClass("android.graphics.drawable.DrawableInflater").getDeclaredField("mClassLoader");
    }

    public static Method getDrawableInflaterMethod() throws NoSuchMethodException {
        return Resources.class.getDeclaredMethod("getDrawableInflater");
    }

    public static ClassLoader getBaseClassLoader() {
        return sBaseClassLoader;
    }

    public static Object createDrawableInflater(Resources resources, boolean forceCompat)
            throws ClassNotFoundException, IllegalAccessException, NoSuchFieldException, NoSuchMethodException, InvocationTargetException {
        // On Nougat or later without forceCompat, the private class loader of the inflater
        // obtained from Resources is overwritten in place, so tag-to-class lookups go through
        // sAdaptiveClassLoader.
        if (Utilities.ATLEAST_NOUGAT && !forceCompat) {
            Object inflater = getDrawableInflaterMethod()
                    .invoke(resources);
            Field classLoaderField = getClassLoaderField();
            classLoaderField.setAccessible(true);
            classLoaderField.set(inflater, sAdaptiveClassLoader);
            return inflater;
        }
        // A LegacyDrawableInflater is built with the Resources class loader and then given
        // sAdaptiveClassLoader, so both paths resolve "adaptive-icon" the same way.
        LegacyDrawableInflater inflater = new LegacyDrawableInflater(resources, Resources.class.getClassLoader());
        inflater.classLoader = sAdaptiveClassLoader;
        return inflater;
    }

    @SuppressLint("SoonBlockedPrivateApi")
    public static Method getInflateFromXmlMethod() throws ClassNotFoundException, NoSuchMethodException {
        // Looked up on every call; the parameter list must match the invoke in inflateWithParser.
        Class c = getBaseClassLoader().loadClass("android.graphics.drawable.DrawableInflater");
        return c.getDeclaredMethod("inflateFromXml", String.class, XmlPullParser.class, AttributeSet.class, Resources.Theme.class);
    }
}
