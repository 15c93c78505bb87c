/*
 * Bottom hotseat search bar: the microphone icon calls launcher.startVoice and the rest of the
 * search container calls launcher.startGoogle, with both views looked up by id after inflation.
 */
package com.tellaria.tellaria.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.android.launcher3.Launcher;
import com.tellaria.tellaria.R;

public class HotseatQsbWidget extends RelativeLayout
{
    private ImageView micButton;
    private LinearLayout searchButtonContainer;

    private Launcher launcher;

    public HotseatQsbWidget(Context context)
    {
        this(context, null);
    }

    public HotseatQsbWidget(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public HotseatQsbWidget(Context context, AttributeSet attrs, int defStyleAttr)
    {
        this(context, attrs, defStyleAttr, 0);
    }

    public HotseatQsbWidget(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes)
    {
        super(context, attrs, defStyleAttr, defStyleRes);

        // The launcher is resolved from the context once, and both click handlers depend on it.
        launcher = Launcher.getLauncher(context);
    }

    @Override
    protected void onFinishInflate()
    {
        super.onFinishInflate();

        // setPadding takes raw pixels, so this horizontal inset looks different on screens of
        // different density.
        findViewById(R.id.hotseat_qsb).setPadding(44, 0, 44, 0);

        micButton = findViewById(R.id.qsb_mic);
        micButton.setOnClickListener(view -> onMicClick(view));

        searchButtonContainer = findViewById(R.id.search_button_container);
        searchButtonContainer.setOnClickListener(view -> onSearchClick(view));
    }

    private void onMicClick(View view)
    {
        launcher.startVoice();
    }

    private void onSearchClick(View view)
    {
        launcher.startGoogle();
    }
}
