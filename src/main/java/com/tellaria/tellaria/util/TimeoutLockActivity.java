/*
 * Locks the screen by setting the system screen-off timeout to 0 and showing a black full-screen
 * activity. lockScreen saves the user's timeout and starts the activity. The screen-off broadcast
 * finishes the activity, and onDestroy writes the saved timeout back, so the zero timeout lasts
 * only as long as this activity.
 */
package com.tellaria.tellaria.util;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;

import unnamed.PrefsUtil;

/**
 * Locks by the screen timeout: the timeout drops to nothing over a black screen, and when the screen goes off the
 * user's timeout comes back.
 */
public class TimeoutLockActivity extends Activity {
    public static void lockScreen(Context context) {
        // The system setting is in milliseconds; 60000 is the fallback when it is unset.
        int timeout = Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, 60000);
        // A reading of 0 keeps the earlier saved value, so a second call before the restore does
        // not save the zero timeout.
        if (timeout > 0) PrefsUtil.putInt(context, "saved_screen_timeout", timeout);
        Settings.System.putInt(context.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, 0);
        context.startActivity(new Intent(context, TimeoutLockActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    private final BroadcastReceiver screenOff = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View black = new View(this);
        black.setBackgroundColor(0xFF000000);
        setContentView(black);
        // Screen-off is delivered only to receivers registered at runtime, so it cannot be
        // declared in the manifest.
        registerReceiver(screenOff, new IntentFilter(Intent.ACTION_SCREEN_OFF));
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(screenOff);
        // Restores the saved timeout, or 60000 ms if nothing was saved.
        Settings.System.putInt(getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT,
                PrefsUtil.getIntWithFallback(this, "saved_screen_timeout", 60000));
        super.onDestroy();
    }
}
