/*
 * Defines the contract for an action mode: subclasses supply the menu, inflater, title, subtitle,
 * custom view, busy state, invalidate and finish, while the base itself only stores a free tag
 * object and a title-optional flag. ActionModeCallback is the listener side, receiving create,
 * prepare, item-click and destroy events with the mode passed to each.
 */
package unnamed;

import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

public abstract class ActionModeBase {
	/**
	 * Defaults to false; read and written here only through isTitleOptional and setTitleOptional.
	 */
	public boolean titleOptional = false;
	public Object tag;

	public boolean isTitleOptional() {
		return titleOptional;
	}

	public abstract void finish();
	public abstract Menu getMenu();
	public abstract MenuInflater getMenuInflater();
	public abstract CharSequence getSubtitle();
	public abstract CharSequence getTitle();
	public abstract boolean isBusy();
	public abstract void setCustomView(View view);
	public abstract void setSubtitle(CharSequence subtitle);
	public abstract void setSubtitleResource(int resId);
	public abstract void invalidate();
	public abstract View getCustomView();

	public void setTag(Object tag) {
		this.tag = tag;
	}

    public Object getTag() {
		return tag;
	}
	public abstract void setTitle(CharSequence title);
	public abstract void setTitleResource(int resId);
	public void setTitleOptional(boolean titleOptional) {
		this.titleOptional = titleOptional;
	}

    public interface ActionModeCallback {
		boolean onActionItemClicked(ActionModeBase mode, MenuItem item);
		boolean onCreateActionMode(ActionModeBase mode, Menu menu);
		void onDestroyActionMode(ActionModeBase mode);
		boolean onPrepareActionMode(ActionModeBase mode, Menu menu);
	}
}
