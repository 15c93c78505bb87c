/*
 * Reads a text appearance style into fields and applies it to a TextPaint: typeface, size,
 * colours, shadow, letter spacing and font variation settings. The typeface comes from a font
 * resource when possible, loaded either synchronously or through FontLoader callbacks. Otherwise
 * ensureTypeface builds it from the family name or the typeface attribute. Two flags are shared
 * state: fontRequested lets the XML family lookup run at most once, and fontLoaded, once set on
 * success or failure, makes later load calls reuse the current typeface. applyTextAppearance may
 * apply a fallback typeface first and replace it when an asynchronous load finishes.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.Log;
import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

public class TextStyle {

    public String fontVariationSettings;

    public Typeface typeface;

    /**
     * Set by the first call to loadFontFamilyTypeface; from then on that method returns null
     * without reading the resource.
     */
    public boolean fontRequested = false;

    /**
     * Set once loading has finished, with either result; the load methods check it first and then
     * hand back the current typeface.
     */
    public boolean fontLoaded = false;

    public final int textStyle;

    /**
     * Picks the fallback base in ensureTypeface: 1 gives sans serif, 2 serif, 3 monospace, and any
     * other value the default. The constructor reads 1 when the attribute is absent.
     */
    public final int typefaceIndex;

    public final int fontResId;

    public final String fontFamilyName;

    public final boolean allCaps;

    public float textSize;

    public final ColorStateList textColors;

    public final ColorStateList linkColors;

    public ColorStateList textColor;

    public final ColorStateList shadowColors;

    public final float shadowDx;

    public final float shadowDy;

    public final float shadowRadius;

    /**
     * Tells an unset attribute apart from an explicit 0, so applyFontToPaint leaves the paint's
     * letter spacing alone when the style sets none.
     */
    public final boolean hasLetterSpacing;

    public final float letterSpacing;

    @SuppressLint("ResourceType")
    public static String readFontFamily(Context context, int font_family_index) {
        Resources res = context.getResources();
        if (font_family_index == 0) {
            return null;
        }
        // check if the resource is a font, first
        if (!res.getResourceTypeName(font_family_index).equals("font")) {
            return null;
        }
        // if the resource is a font in XML, get the font-family directly
        try {
            XmlPullParser parser = res.getXml(font_family_index);
            while (parser.getEventType() != XmlPullParser.END_DOCUMENT) {
                if (parser.getEventType() == XmlPullParser.START_TAG) {
                    if (parser.getName().equals("font-family")) {
                        AttributeSet attrs = Xml.asAttributeSet(parser);
                        TypedArray getAttr = res.obtainAttributes(attrs, AttrIds.sliderAttrs);
                        String family = getAttr.getString(AttrIds.throwAttr);
                        getAttr.recycle();
                        return family;
                    }
                }
                parser.next();
            }
        } catch (Throwable e) {
            // exceptions occurred, return null
            return null;
        }

        // no font-family tag was found
        return null;
    }

    public TextStyle(Context context, int font_style_id) {
        // This TypedArray is recycled after its last read, before the second style lookup below.
        TypedArray font_attrs = context.obtainStyledAttributes(font_style_id, ResourceIds2.textAppearanceAttrs);

        setTextSize(font_attrs.getDimension(ResourceIds2.textSizeAttr, 0.0F));
        setTextColor(AttributeReader2.getColorStateList(context, font_attrs, ResourceIds2.textColorAttr));
        textColors = AttributeReader2.getColorStateList(context, font_attrs, ResourceIds2.textColorsAttr);
        linkColors = AttributeReader2.getColorStateList(context, font_attrs, ResourceIds2.linkColorsAttr);
        textStyle = font_attrs.getInt(ResourceIds2.textStyleAttr, Typeface.NORMAL);
        typefaceIndex = font_attrs.getInt(ResourceIds2.typefaceAttr, 1);

        // The family is read from whichever index AttributeReader2.getIndexWithFallback returns,
        // both as a resource id (0 if none) and as a string.
        int font_family_index = AttributeReader2.getIndexWithFallback(font_attrs, ResourceIds2.fontFamilyAttr,
                ResourceIds2.fallbackFontFamilyAttr);

        fontResId = font_attrs.getResourceId(font_family_index, 0);
        fontFamilyName = font_attrs.getString(font_family_index);
        allCaps = font_attrs.getBoolean(ResourceIds2.allCapsAttr, false);
        shadowColors = AttributeReader2.getColorStateList(context, font_attrs, ResourceIds2.shadowColorAttr);
        shadowDx = font_attrs.getFloat(ResourceIds2.shadowDxAttr, 0.0F);
        shadowDy = font_attrs.getFloat(ResourceIds2.shadowDyAttr, 0.0F);
        shadowRadius = font_attrs.getFloat(ResourceIds2.shadowRadiusAttr, 0.0F);
        font_attrs.recycle();
        TypedArray letterSpacingAttr = context.obtainStyledAttributes(font_style_id, ResourceIds.letterSpacingAttrs);
        hasLetterSpacing = letterSpacingAttr.hasValue(ResourceIds.letterSpacingAttr);
        letterSpacing = letterSpacingAttr.getFloat(ResourceIds.letterSpacingAttr, 0);
        // Font variation settings are read only on API 26 and above; on older versions the field
        // stays null.
        if (Build.VERSION.SDK_INT >= 26) {
            int font_variation_index = AttributeReader2.getIndexWithFallback(letterSpacingAttr,
                    ResourceIds.fontVariationSettingsAttr, ResourceIds.fallbackFontVariationSettingsAttr);
            fontVariationSettings = letterSpacingAttr.getString(font_variation_index);
        }
        letterSpacingAttr.recycle();
    }

    public ColorStateList getTextColor() {
        return textColor;
    }

    public float getTextSize() {
        return textSize;
    }

    /**
     * Only the first call reads the family name; later calls return null. The family is created in
     * normal style, and a result equal to Typeface.DEFAULT is treated as no match, giving null;
     * otherwise textStyle is applied to it.
     */
    public final Typeface loadFontFamilyTypeface(Context context) {
        if (fontRequested) {
            return null;
        }
        fontRequested = true;
        String str = readFontFamily(context, fontResId);
        if (str == null) {
            return null;
        }
        Typeface typeface = Typeface.create(str, 0);
        if (typeface != Typeface.DEFAULT) {
            return Typeface.create(typeface, textStyle);
        }
        return null;
    }

    /**
     * Keeps an existing typeface. Otherwise it tries the family name, and if that still gives none
     * it picks a base from typefaceIndex; textStyle is then applied to that base.
     */
    public final void ensureTypeface() {
        if (typeface == null && fontFamilyName != null) {
            typeface = Typeface.create(this.fontFamilyName, this.textStyle);
        }
        if (typeface != null) {
            return;
        }
        switch (typefaceIndex) {
            default: {
                typeface = Typeface.DEFAULT;
                break;
            }
            case 3: {
                typeface = Typeface.MONOSPACE;
                break;
            }
            case 2: {
                typeface = Typeface.SERIF;
                break;
            }
            case 1: {
                typeface = Typeface.SANS_SERIF;
                break;
            }
        }
        typeface = Typeface.create(typeface, textStyle);
    }

    /**
     * Tries the quick sources in order and reports whether a typeface is settled. In synchronous
     * mode it loads fully and returns true. Otherwise it returns true when already loaded and
     * false when there is no font resource, then tries the FontLoader.getCachedFont result, then
     * the XML family name. A false result leaves fontLoaded unchanged.
     */
    public final boolean tryLoadFont(Context context) {
        if (FontSupport.shouldLoadSynchronously()) {
            loadFontSync(context);
            return true;
        }
        if (fontLoaded) {
            return true;
        }
        if (fontResId == 0) {
            return false;
        }
        Typeface typeface = FontLoader.getCachedFont(context, fontResId);
        if (typeface != null) {
            this.typeface = typeface;
            fontLoaded = true;
            return true;
        }
        typeface = loadFontFamilyTypeface(context);
        if (typeface != null) {
            this.typeface = typeface;
            fontLoaded = true;
            return true;
        }
        return false;
    }

    /**
     * A restricted context skips resource loading and uses the fallback. Otherwise ensureTypeface
     * fills in a fallback when the loader returned null or threw. fontLoaded is set in both cases,
     * so later calls return the same typeface.
     */
    public Typeface loadFontSync(Context context) {
        if (fontLoaded) {
            return typeface;
        }
        if (context.isRestricted()) {
            ensureTypeface();
            fontLoaded = true;
            return typeface;
        }
        try {
            typeface = FontLoader.getFont(context, fontResId);
            if (typeface != null) {
                typeface = Typeface.create(typeface, textStyle);
            }
        } catch (UnsupportedOperationException | Resources.NotFoundException e) {
            // Fall back to the default typeface below.
        } catch (Exception e) {
            Log.d("TextAppearance", "Error loading font " + fontFamilyName, e);
        }
        ensureTypeface();
        fontLoaded = true;
        return typeface;
    }

    /**
     * Resolves synchronously when it can and calls back with true; otherwise it requests the font
     * and calls back later with false. A fallback typeface is set first when tryLoadFont fails,
     * and a missing font resource counts as loaded. Each failure path also sets fontLoaded, so the
     * font is not requested again.
     */
    public void loadFontAsync(Context context, final FontCallback callback) {
        if (!tryLoadFont(context)) {
            ensureTypeface();
        }
        if (fontResId == 0) {
            fontLoaded = true;
        }
        if (fontLoaded) {
            callback.onFontRetrieved(typeface, true /* fontResolvedSynchronously */);
            return;
        }
        try {
            FontLoader.requestFont(context, fontResId,
                    new FontLoader.LoadCallback() {
                        @Override
                        public void onFontRetrieved(Typeface loaded_typeface) {
                            // textStyle is applied to the loaded font before it is stored and
                            // reported.
                            typeface = Typeface.create(loaded_typeface, textStyle);
                            fontLoaded = true;
                            callback.onFontRetrieved(typeface, false /* fontResolvedSynchronously */);
                        }

                        @Override
                        public void onFontRetrievalFailed(int reason) {
                            fontLoaded = true;
                            callback.onFontRetrievalFailed(reason);
                        }
                    }, null);
        } catch (Resources.NotFoundException e) {
            fontLoaded = true;
            callback.onFontRetrievalFailed(1);
        } catch (Exception e) {
            Log.d("TextAppearance", "Error loading font " + fontFamilyName, e);
            fontLoaded = true;
            callback.onFontRetrievalFailed(-3);
        }
    }

    public void applyFontIfReady(Context context, TextPaint textPaint, FontCallback callback) {
        // tryLoadFont can return true in synchronous mode, so fontLoaded and a non-null typeface
        // are checked as well before the direct path is taken; in every other case the
        // asynchronous path runs.
        if (tryLoadFont(context) && fontLoaded) {
            Typeface typeface = this.typeface;
            if (typeface != null) {
                applyFontToPaint(context, textPaint, typeface);
                return;
            }
        }
        applyFontToPaintAsync(context, textPaint, callback);
    }

    public Typeface getTypeface() {
        ensureTypeface();
        return typeface;
    }

    public void applyFontToPaintAsync(final Context context, final TextPaint textPaint,
                                      final FontCallback callback) {
        // The current or fallback typeface is applied first, so the paint has one while the load
        // is pending; the callback then replaces it with the loaded font.
        applyFontToPaint(context, textPaint, getTypeface());

        loadFontAsync(context, new FontCallback() {
            @Override
            public void onFontRetrieved(Typeface typeface, boolean fontResolvedSynchronously) {
                applyFontToPaint(context, textPaint, typeface);
                callback.onFontRetrieved(typeface, fontResolvedSynchronously);
            }

            @Override
            public void onFontRetrievalFailed(int reason) {
                callback.onFontRetrievalFailed(reason);
            }
        });
    }

    /**
     * Uses TypefaceAdjuster's result when it returns one. Style bits that textStyle requests but
     * the typeface lacks are simulated: bold with fake bold text and italic with a -0.25 skew. For
     * example textStyle BOLD_ITALIC (3) with a BOLD typeface (1) gives 3 & ~1 = 2, so the text is
     * skewed but gets no fake bold.
     */
    public void applyFontToPaint(Context context, TextPaint textPaint, Typeface typeface) {
        Typeface compat_typeface = TypefaceAdjuster.adjust(context, typeface);
        if (compat_typeface == null) {
            compat_typeface = typeface;
        }
        textPaint.setTypeface(compat_typeface);

        int styleDifference = textStyle & ~compat_typeface.getStyle();
        textPaint.setFakeBoldText((styleDifference & Typeface.BOLD) != 0);
        textPaint.setTextSkewX((styleDifference & Typeface.ITALIC) != 0 ? -0.25f : 0);
        textPaint.setTextSize(textSize);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            textPaint.setFontVariationSettings(fontVariationSettings);
        }
        if (hasLetterSpacing) {
            textPaint.setLetterSpacing(letterSpacing);
        }
    }

    public void setTextSize(float textSize) {
        this.textSize = textSize;
    }

    public void setTextColor(ColorStateList colorStateList) {
        textColor = colorStateList;
    }

    /**
     * Colours are resolved for the paint's drawableState, falling back to each list's default
     * colour. Without a text colour the paint becomes black, and without a shadow colour the
     * shadow is transparent. The shadow layer is set on every call, so it replaces any shadow
     * already on the paint.
     */
    public void applyTextAppearance(Context context, TextPaint textPaint, FontCallback callback) {
        applyFontIfReady(context, textPaint, callback);
        if (textColor != null) {
            textPaint.setColor(
                    textColor.getColorForState(textPaint.drawableState, textColor.getDefaultColor()));
        } else {
            textPaint.setColor(Color.BLACK);
        }
        final float shadowRadius = this.shadowRadius;
        final float shadowDx = this.shadowDx;
        final float shadowDy = this.shadowDy;
        final ColorStateList shadowColor = this.shadowColors;

        textPaint.setShadowLayer(
                shadowRadius,
                shadowDx,
                shadowDy,
                shadowColor != null
                        ? shadowColor.getColorForState(textPaint.drawableState, shadowColor.getDefaultColor())
                        : Color.TRANSPARENT);
    }
}
