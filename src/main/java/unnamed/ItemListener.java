/*
 * Callbacks for selecting, changing, dismissing and clearing items.
 */
package unnamed;

import com.android.launcher3.ItemInfo;

public interface ItemListener {

    void onItemSelected(ItemInfo item);

    void onItemChanged(ItemInfo item);

    void onDismissed();

    void onCleared();

}
