/*
 * Reads a selector XML resource whose item elements each carry a pixel dimension or fraction plus
 * state attributes, then answers which item applies to a given view state. parse opens the
 * resource named by a styled attribute, parseItems turns each item into a state set and a
 * StateEntry, and addEntry stores them in two parallel growable arrays filled up to size. getEntry
 * returns the first matching item, then a wildcard match, then the default entry.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.util.AttributeSet;
import android.util.StateSet;
import android.util.TypedValue;
import android.util.Xml;

import androidx.annotation.NonNull;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

@SuppressLint("Recycle")
@SuppressWarnings({"SameParameterValue", "PrivateStaticFinalLoggers"})
public class StateList {
  private static final int ARRAY_INIT_SIZE = 10;

  public StateEntry defaultEntry;
  public int size;
  // stateSets[i] and entries[i] describe the same item; only indexes below size are filled.
  public int[][] stateSets = new int[ARRAY_INIT_SIZE][];
  public StateEntry[] entries = new StateEntry[ARRAY_INIT_SIZE];

  public static StateList parse(Context context, TypedArray styledAttributes, int ressourceIdAttr) {
    final Resources token = context.getResources();

    final int listResourceId = styledAttributes.getResourceId(ressourceIdAttr, 0);
    if (listResourceId == 0) {
      return null;
    }

    String resourceType = context.getResources().getResourceTypeName(listResourceId);
    if (!resourceType.equals("xml")) {
      return null;
    }

    try (XmlResourceParser xml = token.getXml(listResourceId)){
      final StateList stateList = new StateList();
      final AttributeSet set = Xml.asAttributeSet(xml);
      // Events before the first start tag are skipped; reaching the end of the document first
      // throws, which the catch turns into null. A root other than selector yields an empty list.
      while (true) {
        final int eventType = xml.next();
        if (eventType == XmlPullParser.START_TAG || eventType == XmlPullParser.END_DOCUMENT) {
          if (eventType != XmlPullParser.START_TAG) {
            throw new XmlPullParserException("No start tag found");
          }
          if ("selector".equals(xml.getName())) {
            stateList.parseItems(context, xml, set, context.getTheme());
          }
          return stateList;
        }
      }
    }
    catch (XmlPullParserException | IOException | Resources.NotFoundException exception) {
      return null;
    }
  }

  public StateEntry getEntry(int[] currentState) {
    // Items are tried in the order they were added, so an earlier match wins over a later one.
    int entryIndex = indexOfStateSet(currentState);
    if (entryIndex < 0) {
      entryIndex = indexOfStateSet(StateSet.WILD_CARD);
    }
    return entryIndex < 0 ? defaultEntry : entries[entryIndex];
  }

  public final void grow(int oldSize, int newSize) {
    int[][] oldStateSets = stateSets;
    int[][] newStateSets = new int[newSize][];
    System.arraycopy(oldStateSets, 0, newStateSets, 0, oldSize);
    stateSets = newStateSets;

    StateEntry[] oldEntries = entries;
    StateEntry[] newEntries = new StateEntry[newSize];
    System.arraycopy(oldEntries, 0, newEntries, 0, oldSize);
    entries = newEntries;
  }

  public final int indexOfStateSet(int[] stateSet) {
    final int[][] stateSets = this.stateSets;
    final int count = size;
    for (int i = 0; i < count; i++) {
      if (StateSet.stateSetMatches(stateSets[i], stateSet)) {
        return i;
      }
    }
    return -1;
  }

  public final void addEntry(@NonNull int[] stateSet, StateEntry defaultEntry) {
    int currentSize = size;
    // Add the default entry eagerly.
    if (currentSize == 0 || stateSet.length == 0) {
      this.defaultEntry = defaultEntry;
    }
    if (currentSize >= stateSets.length) {
      // Grows by ten slots, so a full 10-slot array becomes 20.
      grow(currentSize, currentSize + ARRAY_INIT_SIZE);
    }
    stateSets[currentSize] = stateSet;
    entries[currentSize] = defaultEntry;
    size = currentSize + 1;
  }

  public int getMaxDimension(int relativeBase) {
    // Starting at -relativeBase makes an empty list return a negative value. With base 200 and
    // items of 50 px and 0.5, the result is max(-200, 50, 100) = 100.
    int max = -relativeBase;
    for (int i = 0; i < size; i++) {
      Dimension dimension = entries[i].dimension;
      if (dimension.unit == Unit.PIXELS) {
        max = (int) Math.max(max, dimension.value);
      } else if (dimension.unit == Unit.PERCENT) {
        max = (int) Math.max(max, relativeBase * dimension.value);
      }
    }
    return max;
  }

  @SuppressWarnings("ResultOfMethodCallIgnored")
  public final void parseItems(Context context, XmlPullParser parser, AttributeSet attrs, Resources.Theme theme)
      throws IOException, XmlPullParserException {
    // Items must be direct children of the tag the parser is on; deeper items are skipped and that
    // tag's end tag ends the loop.
    int minDepth = parser.getDepth() + 1;
    while (true) {
      int eventType = parser.next();
      if (eventType == XmlPullParser.END_DOCUMENT) {
        return;
      }
      final int currentDepth = parser.getDepth();
      if (currentDepth < minDepth && eventType == XmlPullParser.END_TAG) {
        return;
      }
      if (eventType == XmlPullParser.START_TAG && currentDepth <= minDepth &&
          "item".equals(parser.getName())) {
        // Parse the value.
        Resources resources = context.getResources();
        TypedArray a;
        if (theme == null) {
          // Without a theme only plain attribute values are read; with one, theme references can
          // be resolved too.
          a = resources.obtainAttributes(attrs, ResourceIds.ITEM_STYLEABLE);
        } else {
          a = theme.obtainStyledAttributes(attrs, ResourceIds.ITEM_STYLEABLE, 0, 0);
        }
        // Parse a value.
        Dimension value = readDimension(a, ResourceIds.ITEM_VALUE, null);
        a.recycle();
        int attrCount = attrs.getAttributeCount();
        int[] staterSet = new int[attrCount];
        int pos = 0;
        // Every attribute except the one whose name resource equals AttrNames.IGNORED becomes a
        // state, and pos counts those kept so trimStateSet cuts the array to that length.
        for (int i = 0; i < attrCount; ++i) {
          final int stateResId = attrs.getAttributeNameResource(i);
          if (stateResId == AttrNames.IGNORED) {
            continue;
          }
          // A state that is false is stored as its negated id, so we can later
          // distinguish between wildcards and specific attributes.
          staterSet[pos] = attrs.getAttributeBooleanValue(i, false)
              ? stateResId
              : -stateResId;
          ++pos;
        }
        staterSet = StateSet.trimStateSet(staterSet, pos);
        addEntry(staterSet, new StateEntry(value));
      }
    }
  }

  @SuppressWarnings("NumbericCastWithImplicitPositiveIntLiteralTarget")
  public final Dimension readDimension(TypedArray a, int index, Dimension fallback) {
    TypedValue value = a.peekValue(index);
    if (value == null) {
      return fallback;
    }
    if (value.type == TypedValue.TYPE_DIMENSION) {
      return new Dimension(Unit.PIXELS,
          TypedValue.complexToDimensionPixelSize(value.data, a.getResources().getDisplayMetrics()));
    }

    if (value.type == TypedValue.TYPE_FRACTION) {
      // getFraction with bases of 1 gives the plain fraction, so 50% is stored as 0.5.
      return new Dimension(Unit.PERCENT, value.getFraction(1f, 1f));
    }
    return fallback;
  }

  public static class StateEntry {
    public Dimension dimension;
    public StateEntry(Dimension dimension) {
      this.dimension = dimension;
    }
  }

  public static class Dimension {
    public Unit unit;
    public float value;

    public Dimension(Unit unit, float value) {
      this.unit = unit;
      this.value = value;
    }

    public int resolve(int bounds) {
      if (unit == Unit.PERCENT) {
        // Truncates toward zero: 0.5 of 101 gives 50.
        return (int) (this.value * bounds);
      } else if (unit == Unit.PIXELS) {
        return (int) this.value;
      }

      // A null unit resolves to 0.
      return  0;
    }
  }

  public enum Unit { PERCENT, PIXELS }
}
