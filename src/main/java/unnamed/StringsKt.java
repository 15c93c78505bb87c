/*
 * Search helpers over CharSequence: last-index searches over one or several chars, region
 * comparison, forward and backward substring search, and substring after a delimiter. Methods
 * ending in Default read a bit mask whose set bits replace particular arguments with defaults
 * before calling the main method. Plain Strings searched case-sensitively go straight to
 * String.indexOf or lastIndexOf; everything else uses char-by-char loops built on
 * CharsKt.equalsChar.
 */
package unnamed;

@SuppressWarnings("RedundantUnnamedConstructor")
public class StringsKt extends StringsKtBase
{
public final static int lastIndexOfAny(CharSequence sequence, char[] chars, int startIndex, boolean ignoreCase) {
    Checks.checkNotNullParameter(sequence, "<this>");
    Checks.checkNotNullParameter(chars, "chars");
    if (!ignoreCase && chars.length == 1 && sequence instanceof String) {
       char single = ArraysKt.singleChar(chars);
       return ((String) sequence).lastIndexOf(single, startIndex);
    }
    // The scan starts at startIndex capped at the last index and runs down to 0, testing each char
    // against every candidate; for "a/b/c" with '/' and startIndex 10 it starts at 4 and returns
    // 3. A negative startIndex returns -1 without scanning.
    for (int index = RangesKt.coerceAtMost(startIndex, StringsKt.getLastIndex(sequence)); -1 < index; index--) {
       char current = sequence.charAt(index);
       for (char c : chars) {
          if (CharsKt.equalsChar(c, current, ignoreCase)) {
             return index;
          }
       }
    }
    return -1;
}

public final static int getLastIndex(CharSequence sequence) {
    Checks.checkNotNullParameter(sequence, "<this>");
    // An empty sequence gives -1.
    return sequence.length() - 1;
}

public final static boolean regionMatches(CharSequence sequence, int thisOffset, CharSequence other, int otherOffset, int length, boolean ignoreCase) {
    Checks.checkNotNullParameter(sequence, "<this>");
    Checks.checkNotNullParameter(other, "other");
    // Rejects negative offsets and any region running past the end of either sequence: for
    // "hello", offset 3 and length 3, 3 > 5 - 3 so the result is false.
    if (otherOffset < 0 || thisOffset < 0 || thisOffset > sequence.length() - length || otherOffset > other.length() - length) {
       return false;
    }
    for (int index = 0; index < length; index++) {
       if (!CharsKt.equalsChar(sequence.charAt(thisOffset + index), other.charAt(otherOffset + index), ignoreCase)) {
          return false;
       }
    }
    return true;
}

/**
 * Returns the index within this char sequence of the first occurrence of the specified [string].
 *
 * @param startIndex the index to start searching from.
 * @param ignoreCase `true` to ignore character case when comparing strings.
 */

public final static int indexOfString(CharSequence sequence, String string, int startIndex, boolean ignoreCase) {
    Checks.checkNotNullParameter(sequence, "<this>");
    Checks.checkNotNullParameter(string, "string");
    // The fallback passes mask 16, which forces a forward search from startIndex to the end.
    return !ignoreCase && sequence instanceof String
            ? ((String) sequence).indexOf(string, startIndex)
            : StringsKt.indexOfCharSequenceDefault(sequence, string, startIndex, sequence.length(), ignoreCase, false, 16, null);
}

public final static String substringAfter(String text, char delimiter, String missingDelimiterValue) {
    Checks.checkNotNullParameter(text, "<this>");
    Checks.checkNotNullParameter(missingDelimiterValue, "missingDelimiterValue");

    // A case-sensitive search from the start takes the text after the first
    // delimiter. For "a/b/c" and '/' it gives "b/c".
    int index = text.indexOf(delimiter);
    String string = index == -1
            ? missingDelimiterValue
            : text.substring(index + 1, text.length());
    return string;
}

public static int indexOfCharSequenceDefault(CharSequence sequence, CharSequence other, int startIndex, int endIndex, boolean ignoreCase, boolean last, int mask, Object impl) {
   // Bit 0x10 of the mask forces last to false.
   return StringsKt.indexOfCharSequence(sequence, other, startIndex, endIndex, ignoreCase, (mask & 0x10) != 0 ? false : last);
 }

public final static int lastIndexOfChar(CharSequence sequence, char chCode, int startIndex, boolean ignoreCase) {
    Checks.checkNotNullParameter(sequence, "<this>");
    return !ignoreCase && sequence instanceof String
            ? ((String) sequence).lastIndexOf((char) chCode, startIndex)
            : StringsKt.lastIndexOfAny(sequence, new char[]{(char) chCode}, startIndex, ignoreCase);
}

public static int lastIndexOfCharDefault(CharSequence sequence, char chCode, int startIndex, boolean ignoreCase, int mask, Object impl) {
   // Bit 2 starts the search at the last index, and bit 4 turns off ignoreCase.
   return lastIndexOfChar(sequence, chCode, (mask & 2) != 0 ? getLastIndex(sequence) : startIndex, (mask & 4) != 0 ? false : ignoreCase);
 }

public final static int indexOfCharSequence(CharSequence sequence, CharSequence other, int startIndex, int endIndex, boolean ignoreCase, boolean last) {
    IntProgression intRange;
    if (!last) {
       // The forward range includes endIndex clamped to the length, so an empty pattern can match
       // at the very end.
       int rangeStart = RangesKt.coerceAtLeast(startIndex, 0);
       int rangeEnd = RangesKt.coerceAtMost(endIndex, sequence.length());
       intRange = (IntProgression) new IntRange(rangeStart, rangeEnd);
    } else {
       // Backward, indexes run from startIndex capped at the last index down to endIndex floored
       // at 0; for "abcabc", "bc", start 5 and end 0 the first match is 4.
       intRange = RangesKt.downTo(RangesKt.coerceAtMost(startIndex, getLastIndex(sequence)), RangesKt.coerceAtLeast(endIndex, 0));
    }
    if (sequence instanceof String && other instanceof String) {
       // One loop condition serves both directions by checking the step's sign; the pattern is
       // compared from its start against the sequence at each index.
       for (int index = intRange.getFirst(), lastIndex = intRange.getLast(), step = intRange.getStep(); (step > 0 && index <= lastIndex) || (step < 0 && lastIndex <= index); index += step) {
          if (StringsKtBase.regionMatchesImpl((String) other, 0, (String) sequence, index, other.length(), ignoreCase)) {
              return index;
          }
       }
       return -1;
    }
    for (int index = intRange.getFirst(), lastIndex = intRange.getLast(), step = intRange.getStep(); (step > 0 && index <= lastIndex) || (step < 0 && lastIndex <= index); index += step) {
       if (regionMatches(other, 0, sequence, index, other.length(), ignoreCase)) {
          return index;
       }
    }
    return -1;
}
public static String substringAfterDefault(String text, char delimiter, String missingDelimiterValue, int mask, Object impl) {
   // Bit 2 makes a missing delimiter return the whole text, so "abc" with '/' gives "abc".
   return StringsKt.substringAfter(text, delimiter, (mask & 2) != 0 ? text : missingDelimiterValue);
}}
