/*
 * Lets the user choose which launchable apps belong to a folder that the caller passes in through
 * setFolderInfo before the screen opens. onCreate lists every CATEGORY_LAUNCHER activity sorted by
 * display name and wraps each one in a ShortcutItem inside ShortcutAdapter. A row tap goes from
 * the view holder to onItemClicked and then to toggleItem. Toggles are only staged in
 * addedShortcuts and removedComponents, and isSelected merges them with folderInfo.contents to set
 * each checkbox. Save writes the staged changes to the folder and the database through the
 * launcher's model writer, delete removes the whole drawer folder, and leaving the screen any
 * other way discards the staged changes.
 */
package com.tellaria.tellaria.settings;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.LauncherActivityInfo;
import android.content.pm.LauncherApps;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Process;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.launcher3.FolderInfo;
import com.android.launcher3.Launcher;
import com.android.launcher3.LauncherAppState;
import com.android.launcher3.ShortcutInfo;
import com.android.launcher3.Utilities;
import com.tellaria.tellaria.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.SettingsBaseActivity;

public class AppsPickerActivity extends SettingsBaseActivity {
    private ShortcutAdapter adapter;
    List<ResolveInfo> resolveInfos = new ArrayList<>();
    /**
     * Static so it can be set before the activity exists; it is shared by every instance and stays
     * set after the screen closes.
     */
    private static FolderInfo folderInfo;
    private Launcher launcher;
    /**
     * Set only by deleteFolder, and only for drawer folders. Once set, Save skips saveChanges, so
     * changes are not written to a folder that was just deleted.
     */
    private boolean folderDeleted = false;

    /**
     * Shortcuts the user checked in this session that the folder did not already contain. They are
     * written only by saveChanges.
     */
    private ArrayList<ShortcutInfo> addedShortcuts = new ArrayList<>();
    /**
     * Components the user unchecked that were in the folder when the session started. Like the
     * additions, they wait for saveChanges.
     */
    private ArrayList<ComponentName> removedComponents = new ArrayList<>();
    /**
     * Result of Utilities.checkPearPro, read when onCreate runs. When false, toggleItem caps the
     * folder size at 10.
     */
    private boolean isPro = false;

    public static void setFolderInfo( FolderInfo folder ) {
        folderInfo = folder;
    }

    @Override
    public boolean onCreateOptionsMenu( Menu menu ) {
        // Add icons to the action bar
        MenuItem mItem;
        // delete selected folder
        mItem = menu.add( Menu.NONE, 1, Menu.NONE, R.string.delete_folder );
        mItem.setIcon( R.drawable.ic_bin ).setShowAsAction( MenuItem.SHOW_AS_ACTION_ALWAYS );
        // save changes
        mItem = menu.add( Menu.NONE, 2, Menu.NONE, R.string.add );
        // The title set when the item was added is replaced here by the save string.
        mItem.setTitle( R.string.save ).setShowAsAction( MenuItem.SHOW_AS_ACTION_ALWAYS );

        return true;
    }

    @Override
    public boolean onOptionsItemSelected( MenuItem item ) {
        switch ( item.getItemId() ) {
            case android.R.id.home:
                // Up leaves without saving; onPause then clears the staged changes because the
                // activity is finishing.
                finish();
                break;
            case 1:
                showDeleteDialog();
                break;
            case 2:
                // Don't save changes if this folder has been removed
                if( !folderDeleted )
                    adapter.saveChanges();
                finish();
                break;
            default:
                return super.onOptionsItemSelected( item );
        }
        return true;
    }

    @Override
    public void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
        // Without a folder there is nothing to edit, and the code below would dereference
        // folderInfo, so the screen closes at once.
        if( folderInfo == null ) {
            finish();
            return;
        }

        if( getCompatActionBar() != null ) {
            getCompatActionBar().setDisplayHomeAsUpEnabled( true );
            getCompatActionBar().setTitle( folderInfo.title );
        }

        setContentView( R.layout.shortcut_picker );

        // The launcher is kept for its model writer, which saveChanges and deleteFolder use to
        // change the database.
        launcher = LauncherAppState.getInstance( getApplicationContext() ).getLauncher();

        // Get list of launchable activities and sort it
        Intent appsQuery = new Intent( Intent.ACTION_MAIN, null );
        appsQuery.addCategory( Intent.CATEGORY_LAUNCHER );
        resolveInfos = getBaseContext().getPackageManager().queryIntentActivities( appsQuery, 0 );
        // Sorted by the label the package manager reports, so rows appear in alphabetical
        // display-name order.
        Collections.sort( resolveInfos, new ResolveInfo.DisplayNameComparator( getBaseContext().getPackageManager() ) );

        RecyclerView mRecyclerView = (RecyclerView) findViewById( R.id.shortcuts_picker_view );
        mRecyclerView.setHasFixedSize( true );
        mRecyclerView.setLayoutManager( new LinearLayoutManager( getBaseContext(), LinearLayoutManager.VERTICAL, false ) );

        // The adapter builds every ShortcutItem in its constructor, so all labels, icons and
        // ShortcutInfo objects are loaded before the list first draws.
        adapter = new ShortcutAdapter( resolveInfos, this );
        mRecyclerView.setAdapter( adapter );

        isPro = Utilities.checkPearPro( getBaseContext() );
    }

    // Discard unsaved selection changes when the screen closes; a screen that is only
    // backgrounded keeps them, as its checkboxes still show them
    @Override
    public void onPause() {
        super.onPause();
        if( isFinishing() )
            adapter.clearSelection();
    }

    /**
     * Builds an explicit intent from the package and activity names, resolves it through
     * LauncherApps for the current user (Process.myUserHandle), and builds the ShortcutInfo from
     * the resulting LauncherActivityInfo.
     */
    private ShortcutInfo createShortcutInfo( ResolveInfo resolveInfo ) {
        ActivityInfo activityInfo = resolveInfo.activityInfo;
        ComponentName name = new ComponentName( activityInfo.applicationInfo.packageName, activityInfo.name );

        Intent manifestIntent = new Intent();
        manifestIntent.setComponent( name );

        LauncherApps mLauncherApps = (LauncherApps) getBaseContext().getSystemService( Context.LAUNCHER_APPS_SERVICE );
        LauncherActivityInfo lai = mLauncherApps.resolveActivity( manifestIntent, Process.myUserHandle() );

        return new ShortcutInfo( lai, getBaseContext() );
    }

    public void onItemClicked( int adapterPosition ) {
        adapter.toggleItem( adapterPosition );
    }

    private void showDeleteDialog() {
        AlertDialog.Builder deleteDialogBuilder = new AlertDialog.Builder( AppsPickerActivity.this );
        deleteDialogBuilder.setTitle( R.string.delete_folder );
        deleteDialogBuilder.setMessage( R.string.confirm_delete_folder );
        // On confirm the folder is deleted before finish(), so folderDeleted is already set if
        // anything later checks it; the cancel button just closes the dialog.
        deleteDialogBuilder.setPositiveButton( R.string.delete_string, new DialogInterface.OnClickListener() {
            @Override
            public void onClick( DialogInterface di, int i ) {
                adapter.deleteFolder();
                finish();
            }
        } );
        deleteDialogBuilder.setNegativeButton( android.R.string.cancel, null );
        deleteDialogBuilder.show();
    }

    class ShortcutAdapter extends RecyclerView.Adapter {
        private List<ShortcutItem> items;
        private AppsPickerActivity activity;
        private PackageManager packageManager;


        // ViewHolder for the item view
        class ShortcutViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            public TextView title;
            public ImageView icon;
            public CheckBox checkBox;
            public AppsPickerActivity activity;

            /**
             * Looks up the row's title, icon and checkbox once, and makes the whole row the click
             * target.
             */
            ShortcutViewHolder( View v, AppsPickerActivity appsPickerActivity ) {
                super( v );
                activity = appsPickerActivity;

                title = (TextView) v.findViewById( R.id.shortcut_title );
                icon = (ImageView) v.findViewById( R.id.shortcut_icon );
                checkBox = (CheckBox) v.findViewById( R.id.shortcut_check );

                v.setOnClickListener( this );
            }

            @Override
            public void onClick( View v ) {
                // getAdapterPosition gives the row's current position in the adapter, which
                // toggleItem uses to index items.
                if( activity != null )
                    activity.onItemClicked( getAdapterPosition() );
            }
        }

        /**
         * ShortcutItem represents a ResolveInfo object as a CharSequence
         * name, Drawable icon, and a ShortcutInfo
         */
        class ShortcutItem {
            private CharSequence label;
            private Drawable icon;
            private ShortcutInfo shortcut;

            /**
             * The label and icon are loaded once here, so binding a row does not go back to the
             * package manager.
             */
            public ShortcutItem( ResolveInfo ri ) {
                label = ri.loadLabel( packageManager );
                icon = ri.loadIcon( packageManager );
                shortcut = createShortcutInfo( ri );
            }

            public CharSequence getLabel() {
                return label;
            }

            public Drawable getIcon() {
                return icon;
            }

            public ShortcutInfo getShortcut() {
                return shortcut;
            }
        }

        ShortcutAdapter( List<ResolveInfo> results, AppsPickerActivity appsPickerActivity ) {
            activity = appsPickerActivity;
            // This must be assigned before the loop below, because each ShortcutItem constructor
            // reads packageManager.
            packageManager = getBaseContext().getPackageManager();

            items = new ArrayList<>();
            for( int i=0; i<results.size(); i++ ) {
                ShortcutItem shortcutItem = new ShortcutItem( results.get( i ) );
                items.add( shortcutItem );
            }
        }

        @Override
        public ShortcutViewHolder onCreateViewHolder( ViewGroup viewGroup, int position ) {
            View v = LayoutInflater.from( viewGroup.getContext() ).inflate( R.layout.shortcut_picker_item, null );
            return new ShortcutViewHolder( v, activity );
        }

        @Override
        public void onBindViewHolder( RecyclerView.ViewHolder holder, int position ) {
            bindItem( (ShortcutViewHolder) holder, position );
        }

        public void bindItem( ShortcutViewHolder holder, int position ) {
            holder.title.setText( items.get( position ).getLabel() );
            holder.icon.setImageDrawable( items.get( position ).getIcon() );
            // The checkbox shows the staged state from isSelected, not just the saved folder
            // contents.
            holder.checkBox.setChecked( isSelected( items.get( position ).getShortcut().getTargetComponent() ) );
        }

        private void toggleItem( int position ) {
            ShortcutInfo shortcutInfo = items.get( position ).getShortcut();
            ComponentName cmp = shortcutInfo.getTargetComponent();
            boolean isSelected = isSelected( cmp );

            // Non-pro users can't select a new app once the effective size reaches 10. For
            // example, 8 saved items plus 3 added minus 1 removed gives 10, so checking another
            // app shows the toast. Unchecking is never blocked, because the check also requires
            // that the item is not selected.
            if( !isPro && folderInfo.contents.size() + addedShortcuts.size() - removedComponents.size() >= 10 &&
                    !isSelected ) {
                Toast.makeText( getBaseContext(), R.string.pro_for_folders, Toast.LENGTH_LONG ).show();
                return;
            }

            // Unchecking an item that was added this session just drops the staged addition.
            // Otherwise the item came from the folder, so its component is queued for removal.
            if( isSelected ) {
                // Maybe it was just added in this session and has to be removed
                if( addedShortcuts.contains( shortcutInfo ) )
                    addedShortcuts.remove( shortcutInfo );
                else
                    removedComponents.add( cmp );
            }
            else {
                // Undo a pending removal of this component
                if( removedComponents.contains( cmp ) )
                    removedComponents.remove( cmp );

                // If the folder already contains this component, don't add it to the list
                // of new items
                if( !containsShortcut( folderInfo.contents, shortcutInfo.intent.getComponent() ) )
                    addedShortcuts.add( shortcutInfo );
            }

            // Rebinds only this row, so its checkbox picks up the new state from isSelected.
            notifyItemChanged( position );
        }

        /**
         * Matches on target component, not on ShortcutInfo identity, so a new ShortcutInfo for an
         * app already in the folder still counts as present.
         */
        private boolean containsShortcut( ArrayList<ShortcutInfo> shortcuts, ComponentName cmp ) {
            for( int i=0; i<shortcuts.size(); i++ ) {
                if( shortcuts.get( i ).getTargetComponent().equals( cmp ) )
                    return true;
            }
            return false;
        }

        private boolean containsComponent( ArrayList<ComponentName> components, ComponentName cmp ) {
            for( int i=0; i<components.size(); i++ ) {
                if( components.get( i ).equals( cmp ) )
                    return true;
            }
            return false;
        }

        /**
         * The checks run in order of precedence: a staged addition wins, then a staged removal,
         * then the saved folder contents. For example, an app that is in the folder and also in
         * removedComponents reports false.
         */
        boolean isSelected( ComponentName cmp ) {
            ArrayList<ShortcutInfo> temp = folderInfo.contents;

            for( int i=0; i<addedShortcuts.size(); i++ ) {
                if( containsShortcut( addedShortcuts, cmp ) )
                    return true;
            }
            for( int i=0; i<removedComponents.size(); i++ ) {
                if( containsComponent( removedComponents, cmp ) )
                    return false;
            }
            for( int i=0; i<temp.size(); i++ ) {
                if( containsShortcut( temp, cmp ) )
                    return true;
            }

            return false;
        }

        /**
         * Additions are written only for drawer folders. Each one goes to the database first and
         * then into folderInfo. For any other folder, added shortcuts are not applied.
         */
        private void saveChanges() {
            if( !addedShortcuts.isEmpty() ) {
                for( int i=0; i<addedShortcuts.size(); i++ ) {
                    if( folderInfo.isDrawerFolder ) {
                        launcher.getModelWriter().addDrawerItemToDatabase( addedShortcuts.get( i ), folderInfo );
                        folderInfo.add( addedShortcuts.get( i ), false );
                    }
                }
            }
            if( !removedComponents.isEmpty() ) {
                // Repeat a few passes while items keep being removed, since removing
                // shifts the folder contents. Arbitrary number of loops
                for( int i=0; i<5; i++ ) {
                    // Counts the removals made in this pass. A pass that removes nothing ends the
                    // method, and there are at most five passes.
                    int trigger = 0;
                    ArrayList<ShortcutInfo> temp = folderInfo.contents;
                    for( int t=0; t<temp.size(); t++ ) {
                        ComponentName cmp = temp.get( t ).getTargetComponent();
                        for( int c=0; c<removedComponents.size(); c++ ) {
                            if( cmp.equals( removedComponents.get( c ) ) ) {
                                ShortcutInfo si = temp.get( t );
                                // Each match is taken out of the in-memory folder and then deleted
                                // from the database.
                                folderInfo.remove( si, false );
                                launcher.getModelWriter().deleteDrawerItemFromDatabase( si );
                                // Count removed items
                                trigger++;
                            }
                        }
                    }
                    if( trigger == 0 )
                        return;
                }
            }
        }

        /**
         * Drops all staged changes without touching the folder. onPause calls this when the screen
         * is finishing.
         */
        private void clearSelection() {
            addedShortcuts.clear();
            removedComponents.clear();
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        /**
         * Only drawer folders are deleted. For other folders the call does nothing and
         * folderDeleted stays false, so a later Save still applies the staged changes.
         */
        private void deleteFolder() {
            if( folderInfo.isDrawerFolder ) {
                launcher.getModelWriter().deleteDrawerFolderAndContentsFromDatabase( folderInfo );
                folderDeleted = true;
            }
        }
    }
}
