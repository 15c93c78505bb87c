/*
 * Checks under Robolectric that the app's MAIN/LAUNCHER intent resolves to TellaRia. It then
 * starts that activity through the resolved intent and checks that its icon sheet helper exists
 * and refers back to the same launcher instance.
 */
package com.tellaria.tellaria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LauncherStartTest {
    @Test
    public void launcherIntentStartsTellaRia() {
        Context context = RuntimeEnvironment.getApplication();
        // setPackage limits resolution to this app, so another app's launcher activity cannot
        // match.
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.getPackageName());
        ResolveInfo info = context.getPackageManager().resolveActivity(intent, 0);
        assertEquals(TellaRia.class.getName(), info.activityInfo.name);
        intent.setComponent(new ComponentName(info.activityInfo.packageName, info.activityInfo.name));
        TellaRia launcher = Robolectric.buildActivity(TellaRia.class, intent).setup().get();
        assertNotNull(launcher.getIconSheetUtils());
        // assertSame checks identity, not equality: the helper must hold this exact activity.
        assertSame(launcher, launcher.getIconSheetUtils().launcher);
    }
}
