/*
 * Declares a tag getter, a step that binds item info, and a step that applies an icon and
 * parameters together with a pressed flag.
 */
package unnamed;

public interface ItemBinder {
    Object getTag();

    void bindItem(ItemInfoWithIcon info);

    void applyItem(ResourceHandle<?> icon, ItemParams params, boolean pressed);
}
