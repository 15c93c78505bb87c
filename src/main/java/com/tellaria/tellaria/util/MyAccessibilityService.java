/*
 * Accessibility service that handles no events itself and exists to expose its running instance
 * through the static GestureActionHelper.accessibilityService field. On connection it configures
 * event filtering and publishes itself, and on destruction it clears that field again.
 */
package com.tellaria.tellaria.util;

import android.accessibilityservice.AccessibilityService;
import android.accessibilityservice.AccessibilityServiceInfo;
import android.content.Intent;
import android.util.Log;
import android.view.accessibility.AccessibilityEvent;

import unnamed.GestureActionHelper;

public class MyAccessibilityService extends AccessibilityService {

    @Override
    public void onAccessibilityEvent(AccessibilityEvent event) {
    }

    @Override
    public void onInterrupt() {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Asks the system to recreate the service after it has been killed.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        // Cleared before super.onDestroy so GestureActionHelper stops holding a reference to the
        // destroyed service.
        GestureActionHelper.accessibilityService = null;
        super.onDestroy();
    }

    @Override
    public void onServiceConnected() {
        super.onServiceConnected();
        Log.d("TAG", "onServiceConnected");
        AccessibilityServiceInfo accInfo = new AccessibilityServiceInfo();
        accInfo.eventTypes = AccessibilityEvent.TYPES_ALL_MASK;
        accInfo.feedbackType = AccessibilityServiceInfo.FEEDBACK_ALL_MASK;
        accInfo.packageNames =  new String[] { "com.tellaria.tellaria" };
        // Events of the same type are delivered at most once per 1000 ms.
        accInfo.notificationTimeout = 1000;

        GestureActionHelper.accessibilityService = this;
        setServiceInfo(accInfo);
    }
}
