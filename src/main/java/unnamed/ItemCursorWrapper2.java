/*
 * Wraps a Cursor over item rows. The rank, title, _id and type column indexes are resolved once in
 * the constructor, and each successful moveToNext copies that row's values into the public fields.
 * The fields therefore hold the last row reached through moveToNext; other move methods leave them
 * unchanged.
 */
package unnamed;

import android.database.Cursor;
import android.database.CursorWrapper;
import android.text.TextUtils;

import com.android.launcher3.Utilities;

public class ItemCursorWrapper2 extends CursorWrapper {


    public final int rankColumn;
    public final int titleColumn;
    public final int idColumn;
    public final int typeColumn;

    public int rank;
    public String title;
    public int itemId;
    public int itemType;

    public ItemCursorWrapper2(Cursor cursor)
    {
        super(cursor);
        // getColumnIndexOrThrow makes construction fail if any of the four columns is missing.
        rankColumn = getColumnIndexOrThrow("rank");
        titleColumn = getColumnIndexOrThrow("title");
        idColumn = getColumnIndexOrThrow("_id");
        typeColumn = getColumnIndexOrThrow("type");
    }

    public String getTrimmedTitle() {
        // A null or empty title gives null rather than an empty string.
        String noTitle = TextUtils.isEmpty(title) ? null : Utilities.trim(title);
        return noTitle;
    }

    public int getItemId(){
        return itemId;
    }
    @Override
    public boolean moveToNext() {
        boolean success = super.moveToNext();
        if (success) {
            title = getString(titleColumn);
            itemId = getInt(idColumn);
            rank = getInt(rankColumn);
            itemType = getInt(typeColumn);
        }
        return success;
    }
}
