/*
 * Reads typed values from a TypedArray for an XML tag, and most reads happen only if the element
 * itself declares the attribute in the android namespace. hasAndroidAttribute checks this against
 * the parser. When the check fails, the getters return the caller's default or null, so a value
 * the TypedArray carries from a style never replaces the default. The WithFallback methods skip
 * that check and instead try a primary index, then a fallback index, then a default. Inline color
 * ints become single-color results, and other color values go to ColorStateListInflater or
 * ComplexColorValue.inflate.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;

import org.xmlpull.v1.XmlPullParser;

public class AttributeReader {

    public static ColorStateList getColorStateList(TypedArray a, XmlPullParser parser, Resources.Theme theme,
                                          String attrName, int resId) {
        if (hasAndroidAttribute(parser, attrName)) {
            TypedValue value = new TypedValue();
            a.getValue(resId, value);
            // A theme attribute reference that the TypedArray could not resolve cannot become
            // colors, so it fails here instead of being inflated as a resource id.
            if (value.type == TypedValue.TYPE_ATTRIBUTE) {
                throw new UnsupportedOperationException("Failed to resolve attribute at index " + resId + ": " + value);
            }
            // Inline colors arrive as one of the color-int types and become a single-color list;
            // any other value is taken as a reference to a color-state-list resource.
            if (value.type >= TypedValue.TYPE_FIRST_COLOR_INT && value.type <= TypedValue.TYPE_LAST_COLOR_INT) {
                return toColorStateList(value);
            }
            // getResourceId falls back to 0 when the index holds no resource reference.
            return ColorStateListInflater.inflate(a.getResources(), a.getResourceId(resId, 0), theme);
        }

        // Null, not an empty list, tells the caller the tag did not set the attribute.
        return null;
    }

    /**
     * Unlike getColorStateList this never returns null: an undeclared attribute and a reference
     * that inflates to null both yield fromColor(def).
     */
    public static ComplexColorValue getThemedValue(TypedArray a, XmlPullParser parser, Resources.Theme theme,
                                                    String attrName, int resId, int def) {
        if (hasAndroidAttribute(parser, attrName)) {
            TypedValue value = new TypedValue();
            a.getValue(resId, value);
            if (value.type >= TypedValue.TYPE_FIRST_COLOR_INT && value.type <= TypedValue.TYPE_LAST_COLOR_INT) {
                return ComplexColorValue.fromColor(value.data);
            }
            ComplexColorValue colorValue = ComplexColorValue.inflate(a.getResources(),
                    a.getResourceId(resId, 0), theme);
            if (colorValue != null) {
                return colorValue;
            }
        }

        return ComplexColorValue.fromColor(def);
    }

    public static boolean getBooleanAttribute(TypedArray a, XmlPullParser parser,
                                              String attrName, int resId, boolean defValue) {
        if (!hasAndroidAttribute(parser, attrName)) {
            return defValue;
        }
        return a.getBoolean(resId, defValue);
    }

    public static int getIntAttribute(TypedArray a, XmlPullParser parser,
                                      String attrName, int resId, int defValue) {
        if (!hasAndroidAttribute(parser, attrName)) {
            return defValue;
        }
        return a.getInt(resId, defValue);
    }

    public static int getResourceIdAttribute(TypedArray a, XmlPullParser parser,
                                             String attrName, int resId, int defValue) {
        if (!hasAndroidAttribute(parser, attrName)) {
            return defValue;
        }
        return a.getResourceId(resId, defValue);
    }

    public static int getColorAttribute(TypedArray a, XmlPullParser parser,
                                        String attrName, int resId, int defValue) {
        if (!hasAndroidAttribute(parser, attrName)) {
            return defValue;
        }
        return a.getColor(resId, defValue);
    }

    public static String getStringAttribute(TypedArray a, XmlPullParser parser,
                                            String attrName, int resId) {
        if (!hasAndroidAttribute(parser, attrName)) {
            return null;
        }
        return a.getString(resId);
    }

    /**
     * The fallback is read first and serves as the default of the primary read, so the primary
     * index wins when set, then the fallback, then defValue; the fallback read runs even when the
     * primary is set.
     */
    public static boolean getBooleanWithFallback(TypedArray a, int resId, int fallbackResId, boolean defValue) {
        return a.getBoolean(resId, a.getBoolean(fallbackResId, defValue));
    }

    public static float getFloatAttribute(TypedArray a, XmlPullParser parser,
                                          String attrName, int resId, float defValue) {
        if (!hasAndroidAttribute(parser, attrName)) {
            return defValue;
        }
        return a.getFloat(resId, defValue);
    }

    /**
     * Returns attrId itself, not the resource it points to, when the theme resolves it (following
     * references) to a nonzero resource id; a zero resourceId, as when the theme does not define
     * the attribute, selects fallbackId.
     */
    public static int resolveAttributeId(Context context, int attrId, int fallbackId) {
        TypedValue outValue = new TypedValue();
        context.getTheme().resolveAttribute(attrId, outValue, true);
        return outValue.resourceId != 0 ? attrId : fallbackId;
    }

    public static String getStringWithFallback(TypedArray a, int resId, int fallbackResId) {
        String s = a.getString(resId);
        return s == null ? a.getString(fallbackResId) : s;
    }

    public static int getIntWithFallback(TypedArray a, int resId, int fallbackResId, int defValue) {
        return a.getInt(resId, a.getInt(fallbackResId, defValue));
    }

    public static int getResourceIdWithFallback(TypedArray a, int resId, int fallbackResId, int defValue) {
        int value = a.getResourceId(resId, a.getResourceId(fallbackResId, defValue));
        return value;
    }

    public static CharSequence getTextWithFallback(TypedArray a, int resId, int fallbackResId) {
        CharSequence cs = a.getText(resId);
        return cs == null ? a.getText(fallbackResId) : cs;
    }

    /**
     * Null has two meanings here: the tag lacks the attribute, or the TypedArray holds no value at
     * that index.
     */
    public static TypedValue peekAttributeValue(TypedArray a, XmlPullParser parser,
                                                String attrName, int resId) {
        if (!hasAndroidAttribute(parser, attrName)) {
            return null;
        }
        return a.peekValue(resId);
    }

    public static CharSequence[] getTextArrayWithFallback(TypedArray a, int resId, int fallbackResId) {
        CharSequence[] cs = a.getTextArray(resId);
        return cs == null ? a.getTextArray(fallbackResId) : cs;
    }

    public static Drawable getDrawableWithFallback(TypedArray a, int resId, int fallbackResId) {
        Drawable d = a.getDrawable(resId);
        return d == null ? a.getDrawable(fallbackResId) : d;
    }

    /**
     * Only the android namespace is checked, so an attribute with the same local name in another
     * namespace counts as absent.
     */
    public static boolean hasAndroidAttribute(XmlPullParser parser, String attrName) {
        return parser.getAttributeValue("http://schemas.android.com/apk/res/android", attrName) != null;
    }

    /**
     * Without a theme, values come from the set alone and theme references stay unresolved; with
     * one, no default style attribute or style resource is applied (both 0).
     */
    public static TypedArray obtainStyledAttributes(Resources res, Resources.Theme theme,
            AttributeSet set, int[] attrs) {
        return theme == null ? res.obtainAttributes(set, attrs)
                : theme.obtainStyledAttributes(set, attrs, 0, 0);
    }

    /**
     * Uses tv.data as one color for every state, which matches the color-int types the callers
     * check for.
     */
    public static ColorStateList toColorStateList(TypedValue tv) {
        return ColorStateList.valueOf(tv.data);
    }
}
