/*
 * Extends the launcher activity with an optional companion client and a shortcut hook. onCreate
 * reads the "google_now" preference into nowEnabled and builds a NowController only when it is
 * set. Each later lifecycle and window callback forwards to that controller's client under the
 * same flag, so nowEnabled also decides whether nowController exists. Shortcut intents are handled
 * at creation and on each new intent, and activity results go to iconSheetUtils on a background
 * thread.
 */
package com.tellaria.tellaria;

import android.content.Intent;
import android.os.Bundle;

import com.android.launcher3.Launcher;
import com.tellaria.nowcompanion.PearNowClient;

import unnamed.GestureActionHelper;
import unnamed.NowController;
import unnamed.PrefsUtil;

/**
 * Wrapper around the main Launcher activity.
 */
public class TellaRia extends Launcher {

    /**
     * Built only in onCreate and only when nowEnabled is true there, so otherwise it stays null.
     */
    public NowController nowController;
    public boolean nowEnabled;

    /**
     * Callers in this class check nowEnabled first, because the controller is absent when the
     * preference was off at creation.
     */
    public PearNowClient getNowClient() {
        return nowController.getClient();
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode,
                                    final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (iconSheetUtils != null) {
            // The superclass sees the result first; the icon sheet then handles it on a new
            // thread, not the main thread.
            new Thread(() -> handleActivityResult(requestCode, resultCode, data)).start();
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (nowEnabled) {
            getNowClient().onAttachedToWindow();
        }
    }

    @Override
    public void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        // Must come before the check below, or nowEnabled is still false and no controller is
        // made.
        loadNowPreference();
        if (nowEnabled) {
            nowController = new NowController(this);
        }
        runShortcut(getIntent());
    }

    // A launcher-action shortcut (widget/PearActions) runs its action.
    public final void runShortcut(Intent intent) {
        // Both the "pear_shortcut" action and a non-null "shortcut_value" extra are required; that
        // extra is passed unchanged to the swipe action launcher.
        if ("pear_shortcut".equals(intent.getAction()) && intent.getStringExtra("shortcut_value") != null)
            new GestureActionHelper(this).launchSwipeAction(intent.getStringExtra("shortcut_value"));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (nowEnabled) {
            getNowClient().onDestroy();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (nowEnabled) {
            getNowClient().onDetachedFromWindow();
        }
    }

    @Override
    public void onNewIntent(final Intent intent) {
        super.onNewIntent(intent);
        runShortcut(intent);
        if (nowEnabled && Intent.ACTION_MAIN.equals(intent.getAction())) {
            // Only a main-action intent hides the overlay; any exception from the client is
            // swallowed so the rest of intent handling still completes.
            try {
                getNowClient().hideOverlay(true);
            } catch (final Exception e) { }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (nowEnabled) {
            getNowClient().onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (nowEnabled) {
            try {
                getNowClient().onResume();
            } catch (final Exception e) { }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (nowEnabled) {
            getNowClient().onStart();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (nowEnabled) {
            getNowClient().onStop();
        }
    }

    public final void handleActivityResult(int requestCode, int resultCode, Intent data) {
        iconSheetUtils.onActivityResult(requestCode, resultCode, data);
    }

    public final void loadNowPreference() {
        // Defaults to false when the preference has never been set.
        nowEnabled = PrefsUtil.getBoolean(this, "google_now", false);
    }
}
