/*
 * Holds items keyed by their short id and stamps each inserted item with the table's page size.
 * Two tables are equal when page size, item count and every non-reserved item match by id.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public class ItemTable {
	
	public static final int[] DEFAULT_INDEXES = new int[] { 0, 1, 2, 3, 4 };
	
	public final Map<Short, Item> itemsById = new HashMap<>();
	public final int pageSize;
	public int counter = 0;

  public static int[] getDefaultIndexes() {
		return DEFAULT_INDEXES;
	}
	
	public ItemTable(int page) {
		this.pageSize = page;
	}
	
	public int size() {
		return itemsById.size();
	}
	
	public Item putItem(Item item) {
		// The page is overwritten with this table's page size. Any item already stored under the
		// same id is replaced, and the displaced item, or null, is returned.
		item.setPage(this.pageSize);
		return itemsById.put( item.getId(), item );
	}
	
	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if(o == null) return false;
		if (!(o instanceof ItemTable)) return false;
		
		ItemTable other = (ItemTable) o;
		if (other.getPageSize() != pageSize) return false;
		if (other.size() != size()) return false;
		
		for (Item item : other.getItems() ) {
			// Reserved ids are skipped, so two tables of equal size that differ only in reserved
			// items still compare equal.
			if (ItemUtils.isReserved(item.getId())) continue;
			if (!item.equals(itemsById.get(item.getId()))) return false;
		}
		return true;
	}

    public int getPageSize() {
        return pageSize;
    }
    
    public Item[] getItems() {
        return itemsById.values().toArray(new Item[itemsById.size()]);
    }

    public Item getItem(short shortcutId) {
        return itemsById.get(shortcutId);
    }
}
