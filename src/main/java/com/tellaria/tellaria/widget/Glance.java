/*
 * Shows a clock that opens the calendar when tapped, plus a weather area whose visibility is set
 * from isWeatherAvailable. A broadcast receiver for time tick, time changed and time zone changed
 * events redraws the clock. The receiver is registered in the constructor, registered again on
 * attach if it is missing, and unregistered on detach. timeReceiverRegistered tracks which state
 * holds, so unregisterReceiver runs only for a live registration.
 */
package com.tellaria.tellaria.widget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.format.DateUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.launcher3.Launcher;
import com.tellaria.tellaria.R;

public class Glance extends LinearLayout
{
    private TextView clock;
    private View titleSeparator;
    private ViewGroup weatherBox;
    private ImageView weatherIcon;
    private TextView weatherText;
    private Launcher launcher;

    public Glance(Context context)
    {
        this(context, null);
    }

    public Glance(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public Glance(Context context, AttributeSet attrs, int defStyleAttr)
    {
        this(context, attrs, defStyleAttr, 0);
    }

    public Glance(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes)
    {
        super(context, attrs, defStyleAttr, defStyleRes);

        launcher = Launcher.getLauncher(context);

        this.timeReceiver = new BroadcastReceiver()
        {
            @Override
            public void onReceive(Context context, Intent intent)
            {
                // clock stays null until onFinishInflate, so broadcasts arriving earlier are
                // ignored; only non-tick actions pass true as forceUpdate.
                if (clock != null) updateTime(!Intent.ACTION_TIME_TICK.equals(intent.getAction()));
            }
        };

        try
        {
            registerTimeReceiver();
        }
        catch (Exception e)
        {
            // Registration failures are ignored; the clock simply stops updating.
        }
    }

    private final BroadcastReceiver timeReceiver;
    /**
     * Set after a successful registerReceiver and cleared after unregistering. It guards both
     * calls, so the receiver is never registered twice or unregistered when absent.
     */
    private boolean timeReceiverRegistered;

    private void registerTimeReceiver()
    {
        IntentFilter filter = new IntentFilter();

        filter.addAction(Intent.ACTION_TIME_TICK);
        filter.addAction(Intent.ACTION_TIME_CHANGED);
        filter.addAction(Intent.ACTION_TIMEZONE_CHANGED);

        getContext().registerReceiver(timeReceiver, filter);
        timeReceiverRegistered = true;
    }

    @Override
    protected void onAttachedToWindow()
    {
        super.onAttachedToWindow();

        // Re-registers after a detach/attach cycle and redraws at once, because the time may have
        // changed while no broadcasts were received.
        if (!timeReceiverRegistered)
        {
            try
            {
                registerTimeReceiver();
            }
            catch (Exception e)
            {
                // Registration failures are ignored; the clock simply stops updating.
            }
            if (clock != null) updateTime(true);
        }
    }

    @Override
    protected void onDetachedFromWindow()
    {
        if (timeReceiverRegistered)
        {
            getContext().unregisterReceiver(timeReceiver);
            timeReceiverRegistered = false;
        }

        super.onDetachedFromWindow();
    }

    @Override
    protected void onFinishInflate()
    {
        super.onFinishInflate();

        clock = findViewById(R.id.clock);
        titleSeparator = findViewById(R.id.titleSeparator);
        weatherBox = findViewById(R.id.weather_box);
        weatherIcon = findViewById(R.id.weather_icon);
        weatherText = findViewById(R.id.weather_text);

        clock.setOnClickListener(view -> onClockClick(view));
        // Draws the time immediately instead of waiting up to a minute for the first tick
        // broadcast.
        updateTime(true);

        if (isWeatherAvailable())
        {
            titleSeparator.setVisibility(VISIBLE);
            weatherBox.setVisibility(VISIBLE);
            weatherText.setText("25C");
            weatherIcon.setImageDrawable(getResources().getDrawable(R.drawable.weather_none_available));
        }
        else
        {
            weatherBox.setVisibility(GONE);
            titleSeparator.setVisibility(GONE);
        }
    }

    private void onClockClick(View view)
    {
        launcher.showCalendar();
    }

    public void updateTime(boolean forceUpdate)
    {
        // Formats the current time with a fixed DateUtils flags value, and the same text becomes
        // the view's content description for accessibility.
        String clockText = DateUtils.formatDateTime(getContext(), System.currentTimeMillis(), 65554);
        clock.setText(clockText);
        setContentDescription(clockText);
    }

    private boolean isWeatherAvailable()
    {
        return false;
    }
}
