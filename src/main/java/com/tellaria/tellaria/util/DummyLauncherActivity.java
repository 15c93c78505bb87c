/*
 * An Activity subclass that adds no fields, methods or behavior of its own.
 */
package com.tellaria.tellaria.util;

import android.app.Activity;

public class DummyLauncherActivity extends Activity {
}
