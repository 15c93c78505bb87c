/*
 * Preference whose row always spans the full list width and takes a fixed height read from
 * R.dimen.preference_height, instead of the height the default row layout would wrap to.
 */
package com.tellaria.tellaria.preference;

import android.content.Context;
import android.content.res.Resources;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.tellaria.tellaria.R;

public class MyPreference extends Preference {
    public MyPreference( Context context, AttributeSet attrs )
    {
        super( context, attrs );
    }
    public MyPreference( Context context )
    {
        super( context );
    }
    @Override
    protected View onCreateView( ViewGroup parent )
    {
        final Resources res=getContext().getResources();
        View v = super.onCreateView( parent );
        // The row sits in the preference list's list view, so it needs AbsListView layout params;
        // setting them here replaces whatever params the inflated view came with.
        v.setLayoutParams( new AbsListView.LayoutParams( AbsListView.LayoutParams.MATCH_PARENT, res.getDimensionPixelSize( R.dimen.preference_height ) ) );
        return v;
    }
}
