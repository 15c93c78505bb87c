/*
 * Robolectric test of the home date line. It must show today in weekday, date and
 * abbreviated-month form and keep the weather box hidden. It must rewrite its text on a time-tick
 * broadcast and, when clicked, open a calendar time URI.
 */
package com.tellaria.tellaria.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.TextView;

import com.android.launcher3.Launcher;
import com.tellaria.tellaria.R;
import com.tellaria.tellaria.TellaRia;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class GlanceTest {
    @Test
    public void showsTodayRefreshesAndOpensCalendar() {
        Launcher launcher = Robolectric.buildActivity(TellaRia.class).setup().get();
        TextView clock = launcher.findViewById(R.id.clock);
        View glance = (View) clock.getParent();
        String today = DateUtils.formatDateTime(launcher, System.currentTimeMillis(),
                DateUtils.FORMAT_SHOW_WEEKDAY | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_MONTH);
        assertEquals(today, clock.getText().toString());
        assertEquals(View.GONE, glance.findViewById(R.id.weather_box).getVisibility());

        // Blanking the text first proves that the tick broadcast restores the date.
        clock.setText("");
        launcher.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        // Runs the queued broadcast delivery on the main looper before the check.
        ShadowLooper.idleMainLooper();
        assertEquals(today, clock.getText().toString());

        clock.performClick();
        Intent started = shadowOf(launcher).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertTrue(started.getDataString().startsWith("content://com.android.calendar/time/"));
    }
}
