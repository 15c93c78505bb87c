/*
 * Wraps a cursor over item rows, resolving its five column indices once at construction. Each
 * successful moveToNext copies component, title, id and profile id into public fields. loadIcon
 * decodes the icon blob on demand.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.database.CursorWrapper;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.android.launcher3.graphics.LauncherIcons;

public class ItemCursorWrapper extends CursorWrapper {
	public final int componentColumn;
	public final int titleColumn;
	public final int idColumn;
	public final int profileIdColumn;
	public final int iconColumn;

	public String component;
	public String title;
	public int id;
	public int profileId;

	/**
	 * getColumnIndexOrThrow throws IllegalArgumentException if any of the five columns is missing,
	 * so construction fails rather than reading wrong columns later.
	 */
	public ItemCursorWrapper(Cursor cursor) {
		super(cursor);
		componentColumn = getColumnIndexOrThrow("component");
		titleColumn = getColumnIndexOrThrow("title");
		idColumn = getColumnIndexOrThrow("_id");
		profileIdColumn = getColumnIndexOrThrow("profileId");
		iconColumn = getColumnIndexOrThrow("icon");
	}

	/**
	 * Any exception, including a null blob reaching blob.length, yields null; the finally block
	 * recycles the LauncherIcons on both paths.
	 */
	public Bitmap loadIcon(Context context) {
		byte[] blob = getBlob(iconColumn);
		LauncherIcons li = LauncherIcons.obtain(context);
		try {
			return li.createIconBitmap(BitmapFactory.decodeByteArray(blob, 0, blob.length)).icon;
		} catch (Exception e) {
			return null;
		} finally {
			li.recycle();
		}
	}

	/**
	 * Only this method refreshes the cached fields; other cursor moves leave them holding the last
	 * row read here, and a false return leaves them unchanged.
	 */
	@Override
	public boolean moveToNext() {
		boolean ret = super.moveToNext();
		if (ret) {
			component = getString(componentColumn);
			title = getString(titleColumn);
			id = getInt(idColumn);
			profileId = getInt(profileIdColumn);
		}
		return ret;
	}
}
