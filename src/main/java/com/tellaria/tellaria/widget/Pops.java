/*
 * A widget bottom sheet for one launcher item that works together with a PopsFragment found under
 * R.id.pops_host_view in the launcher's fragment manager. populateAndShow stores the item, wires
 * the edit button and passes the item's widget provider and span to that fragment. The edit button
 * closes the sheet and opens the full widget picker for the same item. When the sheet leaves the
 * window, it removes the fragment. Both paths cast the item to ShortcutInfo.
 */
package com.tellaria.tellaria.widget;

import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.android.launcher3.ItemInfo;
import com.android.launcher3.Launcher;
import com.android.launcher3.ShortcutInfo;
import com.android.launcher3.widget.WidgetsBottomSheet;
import com.android.launcher3.widget.WidgetsFullSheet;
import com.tellaria.tellaria.R;

public class Pops extends WidgetsBottomSheet {
    public ItemInfo item;
    public Launcher launcher;
    public FragmentManager mFragmentManager;

    public Pops(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public Pops(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        this.launcher = Launcher.getLauncher(context);
        this.mFragmentManager = this.launcher.getFragmentManager();
    }

    /**
     * True when the bit with value 512 is set in i, for example 513 gives true and 256 gives
     * false.
     */
    public boolean isOfType(int i) {
        return (i & 512) != 0;
    }

    public final void onEditClicked(ItemInfo itemInfo, View view) {
        close(true);
        WidgetsFullSheet.showPicker(this.launcher, (ShortcutInfo) itemInfo);
    }

    public void onDetachedFromWindow() {
        Fragment findFragmentById = this.mFragmentManager.findFragmentById(R.id.pops_host_view);
        if (findFragmentById != null) {
            // Allowing state loss keeps the removal from throwing if state is already saved.
            // Removing the fragment at once means a later sheet does not find a stale one.
            this.mFragmentManager.beginTransaction().remove(findFragmentById).commitNowAllowingStateLoss();
        }
        super.onDetachedFromWindow();
    }

    public void onWidgetsBound() {
    }

    public void populateAndShow(final ItemInfo itemInfo) {
        super.populateAndShow(itemInfo);
        this.item = itemInfo;
        findViewById(R.id.pops_edit).setOnClickListener(view -> onEditClicked(itemInfo, view));
        Fragment findFragmentById = this.mFragmentManager.findFragmentById(R.id.pops_host_view);
        if (findFragmentById != null) {
            ((PopsFragment) findFragmentById).setWidgetProvider(((ShortcutInfo) itemInfo).widgetProvider, itemInfo.spanX, itemInfo.spanY);
        }
    }
}
