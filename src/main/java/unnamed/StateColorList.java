/*
 * Builds and queries a state-keyed list of ResolvedStyle values, either parsed from an XML
 * selector resource or assembled in code. The Builder collects parallel arrays of state sets and
 * styles through addState, and StateColorList takes those arrays as they stand. A lookup scans the
 * state sets in insertion order, takes the first match, and falls back to the wildcard entry. Up
 * to four optional StateSpec overrides (pressed, focused, hovered, disabled) are then written into
 * a copy of the matched style. When any override is set, a lookup therefore returns a newly built
 * style rather than the stored one.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.util.AttributeSet;
import android.util.StateSet;
import android.util.Xml;

import java.io.IOException;
import java.util.Objects;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Immutable wrapper for state list colors.
 */
public class StateColorList {

    /**
     * Number of filled slots in stateSpecs and colors. The arrays may be longer than this, with
     * null entries at the tail.
     */
    public final int stateCount;
    /**
     * Holds the style from the first added state, or from the most recent state added with an
     * empty state set.
     */
    public final ResolvedStyle defaultColor;
    public final int[][] stateSpecs;
    public final ResolvedStyle[] colors;

    public final StateSpec pressedSpec;
    public final StateSpec focusedSpec;
    public final StateSpec hoveredSpec;
    public final StateSpec disabledSpec;

    /**
     * Shares the builder's arrays instead of copying them. toBuilder creates fresh outer arrays
     * when further edits are needed.
     */
    public StateColorList(Builder builder) {
        stateCount = Builder.getStateCount(builder);
        defaultColor = Builder.getDefaultColor(builder);
        stateSpecs = Builder.getStateSpecs(builder);
        colors = Builder.getColors(builder);

        pressedSpec = Builder.getPressedSpec(builder);
        focusedSpec = Builder.getFocusedSpec(builder);
        hoveredSpec = Builder.getHoveredSpec(builder);
        disabledSpec = Builder.getDisabledSpec(builder);
    }

    /**
     * Returns null when the attribute has no resource ID, when the resource type is not xml (a
     * plain color resource, for example), or when parsing produces no states.
     */
    public static StateColorList fromAttributes(Context context, TypedArray a, int index) {
        // Retrieve resource ID
        int resId = a.getResourceId(index, 0);
        if (resId == 0) {
            return null;
        }
        // Check if type is xml
        if (!Objects.equals(context.getResources().getResourceTypeName(resId), "xml")) {
            return null;
        }

        return new Builder(context, resId).build();
    }

    public static void parseItems(Builder builder,
                                  Context context,
                                  XmlPullParser parser,
                                  AttributeSet attributeSet,
                                  Resources.Theme theme)
            throws IOException, XmlPullParserException {
        // Item tags are expected one level below the current tag. For a selector root at depth 1,
        // items sit at depth 2.
        int depth = parser.getDepth() + 1;
        while (true) {
            // The event codes follow XmlPullParser: 1 is END_DOCUMENT, 2 is START_TAG and 3 is
            // END_TAG.
            int type = parser.next();
            if (type == 1) {
                return;
            }
            int numTimesThrough = parser.getDepth();
            // An end tag shallower than the item depth closes the enclosing element, so the scan
            // ends there. Tags nested inside an item are skipped by the depth check below.
            if (numTimesThrough < depth && type == 3) {
                return;
            }
            if (type == 2 && numTimesThrough <= depth && parser.getName().equals("item")) {
                Resources resources = context.getResources();
                TypedArray obtainStyledAttributes;
                // Without a theme, the attributes are read unthemed, so theme attribute references
                // inside an item stay unresolved.
                if (theme == null) {
                    obtainStyledAttributes = resources.obtainAttributes(attributeSet, Styleables.stateItem);
                } else {
                    obtainStyledAttributes = theme.obtainStyledAttributes(attributeSet, Styleables.stateItem, 0, 0);
                }
                final ResolvedStyle.Builder itemBuilder =
                        ResolvedStyle.builder(context,
                                obtainStyledAttributes.getResourceId(Styleables.stateItemBaseStyle, 0),
                                obtainStyledAttributes.getResourceId(Styleables.stateItemExtraStyle, 0));
                // Both style IDs are read before the recycle call, because a recycled TypedArray
                // must not be accessed again.
                obtainStyledAttributes.recycle();

                ResolvedStyle itemColor = itemBuilder.build();

                // Sign the state specs
                int attCount = attributeSet.getAttributeCount();
                // The array is sized for every attribute and then trimmed to the number of state
                // entries actually written.
                int[] states = new int[attCount];
                int stateCount = 0;
                for (int i = 0; i < attCount; i++) {
                    int attStateSpec = attributeSet.getAttributeNameResource(i);

                    // Skip the style attributes; the others are states
                    if (attStateSpec == StyleAttrs.baseStyle ||
                            attStateSpec == StyleAttrs.extraStyle) {
                        continue;
                    }

                    boolean state = attributeSet.getAttributeBooleanValue(i, false);
                    // A state that is true is stored as its attribute ID, and a false one as the
                    // negated ID; StateSet matching treats a negative entry as a state that must
                    // be absent. For example, a false attribute with ID 100 is stored as -100.
                    states[stateCount++] = state ? attStateSpec : -attStateSpec;
                }

                // An item with only style attributes ends up with an empty set. addState makes
                // such an entry the default, and findStateIndex matches it against every state
                // set.
                states = StateSet.trimStateSet(states, stateCount);

                builder.addState(states, itemColor);
            }
        }

    }

    public static void parseSelector(Builder builder,
                                     Context context,
                                     XmlPullParser parser,
                                     AttributeSet attributeSet,
                                     Resources.Theme theme)
            throws IOException, XmlPullParserException {

        // Hands off directly to parseItems, since no attribute of the selector tag itself is read.
        parseItems(builder, context, parser, attributeSet, theme);
    }

    // Swaps each pair of neighbouring flag bits (1 <-> 2, 4 <-> 8)
    public static int swapStateBits(int stateSpec) {
        // Example: 5 (binary 0101) becomes 10 (1010), and 3 stays 3. Bits above the low four are
        // dropped, so 16 becomes 0.
        return (stateSpec & 5) << 1 | (stateSpec & 0xa) >> 1;
    }

    public Builder toBuilder() {
        // The new builder gets fresh outer arrays but shares the stored state sets and style
        // objects.
        return new Builder(this);
    }

    /**
     * The scan runs in insertion order, so an earlier, broader state set shadows later, more
     * specific ones. Returns -1 when nothing matches.
     */
    public final int findStateIndex(int[] states) {
        int[][] stateSpecs = this.stateSpecs;
        int stateCount = this.stateCount;
        for (int i = 0; i < stateCount; i++) {
            if (StateSet.stateSetMatches(stateSpecs[i], states)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Returns whether this color list has state specs.
     */
    public boolean hasStateSpecs() {
        // Returns true when there is more than one state entry or when any override spec is itself
        // stateful. A single entry whose specs are all non-stateful counts as stateless.
        return stateCount > 1 ||
                pressedSpec != null && pressedSpec.isStateful() ||
                focusedSpec != null && focusedSpec.isStateful() ||
                hoveredSpec != null && hoveredSpec.isStateful() ||
                disabledSpec != null && disabledSpec.isStateful();
    }

    /**
     * When wildCard is false or no override is set, returns the stored default itself. Otherwise,
     * builds a new style from a copy of the default with each set override's default value
     * applied.
     */
    public ResolvedStyle resolveStyle(boolean wildCard) {
        if (!wildCard ||
                pressedSpec == null &&
                focusedSpec == null &&
                hoveredSpec == null &&
                disabledSpec == null) {
            return defaultColor;
        }

        // Generate new colors
        ResolvedStyle.Builder newColorsBuilder = defaultColor.toBuilder();

        if (pressedSpec != null) {
            newColorsBuilder.setPressedValue(pressedSpec.getDefaultValue());
        }
        if (focusedSpec != null) {
            newColorsBuilder.setFocusedValue(focusedSpec.getDefaultValue());
        }
        if (hoveredSpec != null) {
            newColorsBuilder.setHoveredValue(hoveredSpec.getDefaultValue());
        }
        if (disabledSpec != null) {
            newColorsBuilder.setDisabledValue(disabledSpec.getDefaultValue());
        }

        return newColorsBuilder.build();
    }

    /**
     * Retrieves the color associated with the specified state set.
     */
    public ResolvedStyle getColorForState(int[] states) {
        // States that match nothing fall back to the first entry that matches the wildcard, such
        // as an entry with an empty state set.
        int stateIndex = findStateIndex(states);
        if (stateIndex < 0) {
            stateIndex = findStateIndex(StateSet.WILD_CARD);
        }

        // Modify color if specs are set
        if (pressedSpec == null &&
                focusedSpec == null &&
                hoveredSpec == null &&
                disabledSpec == null) {
            return colors[stateIndex];
        }

        // The overrides are evaluated against the states the caller asked for, not against the
        // wildcard used for the fallback.
        ResolvedStyle.Builder newColorsBuilder = colors[stateIndex].toBuilder();

        if (pressedSpec != null) {
            newColorsBuilder.setPressedValue(pressedSpec.getValueForState(states));
        }
        if (focusedSpec != null) {
            newColorsBuilder.setFocusedValue(focusedSpec.getValueForState(states));
        }
        if (hoveredSpec != null) {
            newColorsBuilder.setHoveredValue(hoveredSpec.getValueForState(states));
        }
        if (disabledSpec != null) {
            newColorsBuilder.setDisabledValue(disabledSpec.getValueForState(states));
        }

        return newColorsBuilder.build();
    }

    /**
     * Builder class for constructing StateColorList instances.
     */
    public static final class Builder {

        /**
         * Count of filled slots. reset leaves this value unchanged, which is why the parsing
         * constructor's failure path sets it to zero separately.
         */
        public int stateCount;
        public ResolvedStyle defaultColor;
        /**
         * reset creates this array with ten slots, and addState grows it ten slots at a time. It
         * must be non-null before addState is called.
         */
        public int[][] stateSpecs;
        public ResolvedStyle[] colors;

        public StateSpec pressedSpec;
        public StateSpec focusedSpec;
        public StateSpec hoveredSpec;
        public StateSpec disabledSpec;

        public Builder addState(int[] stateSet, ResolvedStyle color) {
            // The first entry always becomes the default, and any later entry with an empty state
            // set replaces it.
            if (stateCount == 0 || stateSet.length == 0) {
                defaultColor = color;
            }

            if (stateCount >= stateSpecs.length) {
                // For example, adding an eleventh state to the ten slots created by reset grows
                // both arrays to 20.
                grow(stateCount, stateCount + 10);
            }

            stateSpecs[stateCount] = stateSet;
            colors[stateCount] = color;
            stateCount++;

            return this;
        }

        public StateColorList build() {
            if (stateCount == 0) {
                // A builder with no states, including one whose parse failed, produces null
                // instead of an empty list.
                return null;
            }
            return new StateColorList(this);
        }


        public final boolean hasFlag(int flags, int flag) {
            // Returns true when every bit of flag is present in flags: hasFlag(5, 1) is true and
            // hasFlag(5, 2) is false. A flag of 0 always returns true.
            return (flag | flags) == flags;
        }

        public final void grow(int oldSize, int newSize) {
            int[][] newStateSpecs = new int[newSize][];
            // Only the first oldSize entries are copied, so oldSize must not exceed the current
            // array length.
            System.arraycopy(stateSpecs, 0, newStateSpecs, 0, oldSize);
            stateSpecs = newStateSpecs;
            ResolvedStyle[] newColors = new ResolvedStyle[newSize];
            System.arraycopy(colors, 0, newColors, 0, oldSize);
            colors = newColors;
        }

        public final void reset() {
            // stateCount and the four override specs keep their current values.
            defaultColor = new ResolvedStyle();

            stateSpecs = new int[10][];
            colors = new ResolvedStyle[10];
        }

        public Builder setSpec(StateSpec spec, int states) {
            // Bits 1, 2, 4 and 8 select the pressed, focused, hovered and disabled slots. One spec
            // can fill several slots: states 3 sets both pressed and focused, while 0 sets none.
            if (hasFlag(states, 1)) {
                pressedSpec = spec;
            }
            if (hasFlag(states, 2)) {
                focusedSpec = spec;
            }
            if (hasFlag(states, 4)) {
                hoveredSpec = spec;
            }
            if (hasFlag(states, 8)) {
                disabledSpec = spec;
            }

            return this;
        }

        public Builder(StateColorList colorList) {
            stateCount = colorList.stateCount;
            defaultColor = colorList.defaultColor;
            // Keeps the source list's capacity. Because the outer arrays are new, adding states
            // here leaves the source list unchanged.
            stateSpecs = new int[colorList.stateSpecs.length][];
            colors = new ResolvedStyle[colorList.colors.length];
            System.arraycopy(colorList.stateSpecs, 0, stateSpecs, 0, stateCount);
            System.arraycopy(colorList.colors, 0, colors, 0, stateCount);

            pressedSpec = colorList.pressedSpec;
            focusedSpec = colorList.focusedSpec;
            hoveredSpec = colorList.hoveredSpec;
            disabledSpec = colorList.disabledSpec;
        }

        public Builder(Context context, int resId) {
            reset();
            try (XmlResourceParser xml = context.getResources().getXml(resId)) {
                final AttributeSet attributeSet = Xml.asAttributeSet(xml);
                int type;
                // Skips leading events until the first start tag or the end of the document.
                do {
                    type = xml.next();
                } while (type != 2 && type != 1);

                if (type != 2) {
                    throw new XmlPullParserException("No start tag found");
                }

                final String rootTag = xml.getName();
                // Only a selector root is parsed. Any other root leaves the builder empty, so
                // build returns null.
                switch (rootTag) {
                    case "selector":
                        parseSelector(this, context, xml, attributeSet, context.getTheme());
                }

            } catch (XmlPullParserException | IOException | Resources.NotFoundException e) {
                // Discards any states added before the failure, so a partly parsed selector is not
                // kept.
                reset();
                stateCount = 0;
            }
        }

        public Builder(ResolvedStyle defaultStyle) {
            // Produces a single wildcard entry that is also the default, so every lookup resolves
            // to defaultStyle.
            reset();
            addState(StateSet.WILD_CARD, defaultStyle);
        }

        /**
         * Static accessors that the StateColorList constructor uses to read the builder's fields.
         */
        public static ResolvedStyle getDefaultColor(Builder builder) {
            return builder.defaultColor;
        }

        public static int[][] getStateSpecs(Builder builder) {
            return builder.stateSpecs;
        }

        public static int getStateCount(Builder builder) {
            return builder.stateCount;
        }

        public static ResolvedStyle[] getColors(Builder builder) {
            return builder.colors;
        }

        public static StateSpec getPressedSpec(Builder builder) {
            return builder.pressedSpec;
        }

        public static StateSpec getFocusedSpec(Builder builder) {
            return builder.focusedSpec;
        }

        public static StateSpec getHoveredSpec(Builder builder) {
            return builder.hoveredSpec;
        }

        public static StateSpec getDisabledSpec(Builder builder) {
            return builder.disabledSpec;
        }
    }
}
