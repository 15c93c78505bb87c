/*
 * Turns epoch-millisecond timestamps into display strings. formatSmartDate uses formatDate for
 * timestamps in the current year and formatTime otherwise. formatWithPrefix then wraps that result
 * in optional prefix and first or second format strings taken from resources. On API 24 and newer
 * the locale helpers use DateFormats patterns; older versions fall back to a medium date format or
 * to DateUtils.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.text.format.DateUtils;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateFormatter {

  /**
   * Compares only the calendar year of the timestamp with today's year, both taken from
   * DateFormats calendars.
   */
  public static boolean isSameYear(long selectedDate) {
    Calendar currentDate = DateFormats.getToday();
    Calendar targetDate = DateFormats.getCalendar();
    targetDate.setTimeInMillis(selectedDate);

    return currentDate.get(Calendar.YEAR) == targetDate.get(Calendar.YEAR);
  }

  public static String getYearLabel(Context context, int selectedYear) {
    Calendar currentDate = DateFormats.getToday();

    if (currentDate.get(Calendar.YEAR) == selectedYear) {
      // Both branches pass the year to a resource format string; only the choice of string differs
      // between the current year and any other year.
      return String.format(context.getString(Strings.currentYearFormat), selectedYear);
    }

    return String.format(context.getString(Strings.otherYearFormat), selectedYear);
  }

  public static String formatFullDate(long timeInMillis) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
      return DateFormats.getYearMonthFormat(Locale.getDefault()).format(new Date(timeInMillis));
    } else {
      // Below API 24, DateUtils formats in UTC, showing the year but not the day of the month.
      return DateUtils.formatDateTime(null, timeInMillis,
          DateUtils.FORMAT_SHOW_YEAR
              | DateUtils.FORMAT_NO_MONTH_DAY
              | DateUtils.FORMAT_UTC);
    }
  }

  public static String formatDate(long timeInMillis) {
    return formatDateWithLocale(timeInMillis, Locale.getDefault());
  }

  public static String formatTime(long timeInMillis) {
    return formatTimeWithLocale(timeInMillis, Locale.getDefault());
  }

  /**
   * Steps apply in order. The smart date is wrapped in the prefix format if requested, then in the
   * first format, or in the second format only when isFirst is false. For example, withPrefix and
   * isFirst both true nest the prefixed date inside the first format.
   */
  public static String formatWithPrefix(Context context, long timeInMillis,
                                        boolean withPrefix, boolean isFirst, boolean isSecond) {
    String formattedDate = formatSmartDate(timeInMillis);
    String displayName;

    if (withPrefix) {
      displayName = String.format(context.getString(Strings.prefixFormat),
          formattedDate);
    } else {
      displayName = formattedDate;
    }

    if (isFirst) {
      displayName = String.format(context.getString(Strings.firstFormat),
          displayName);
    } else if (isSecond) {
      displayName = String.format(context.getString(Strings.secondFormat),
          displayName);
    }

    return displayName;
  }

  public static String formatDateWithLocale(long timeInMillis, Locale locale) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
      return DateFormats.getMonthDayFormat(locale).format(new Date(timeInMillis));

    } else {
      return DateFormats.getMediumDateFormat(locale).format(new Date(timeInMillis));
    }
  }

  /**
   * Produces a date, not a clock time: year, month and day on API 24 and newer; below that, the
   * same medium date format that formatDateWithLocale uses.
   */
  public static String formatTimeWithLocale(long timeInMillis, Locale locale) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
      return DateFormats.getYearMonthDayFormat(locale).format(new Date(timeInMillis));
    } else {
      return DateFormats.getMediumDateFormat(locale).format(new Date(timeInMillis));
    }
  }

  /**
   * For example, a timestamp in the current year goes through the month-day pattern, while one
   * from another year goes through the pattern that includes the year.
   */
  public static String formatSmartDate(long timeInMillis) {
    if (isSameYear(timeInMillis)) {
      return formatDate(timeInMillis);
    } else {
      return formatTime(timeInMillis);
    }
  }
}
