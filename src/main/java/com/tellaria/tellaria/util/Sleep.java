package com.tellaria.tellaria.util;

import android.app.admin.DeviceAdminReceiver;

/** The device admin that lets the "sleep" gesture lock the screen (lockNow). */
public class Sleep extends DeviceAdminReceiver {
}
