/*
 * Cursor wrapper over rows with "name" and "_id" columns that copies both values into fields each
 * time it advances, so callers read the current row through plain getters.
 */
package unnamed;

import android.database.Cursor;
import android.database.CursorWrapper;
import android.text.TextUtils;

import com.android.launcher3.Utilities;

// contains a list of names and ids
public class NameIdCursor extends CursorWrapper {
    public final int nameColumn;
    public final int idColumn;

    public String currentName;
    public int currentId;

    public NameIdCursor(Cursor cursor) {
        super(cursor);
        // Column indexes are looked up once, and the lookup throws if either column is missing.
        nameColumn = getColumnIndexOrThrow("name");
        idColumn = getColumnIndexOrThrow("_id");
    }

    public String getTrimmedName() {
        // Returns null for a null or empty name, and the trimmed name otherwise.
        return TextUtils.isEmpty(currentName) ? null : Utilities.trim(currentName);
    }

    public int getCurrentId() {
        return currentId;
    }

    @Override
    public boolean moveToNext() {
        boolean result = super.moveToNext();
        // Fields change only when the move succeeds, so after the last row they keep that row's
        // values.
        if (result) {
            currentName = getString(nameColumn);
            currentId = getInt(idColumn);
        }

        return result;
    }
}
