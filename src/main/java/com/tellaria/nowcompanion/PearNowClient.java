/*
 * Connects the Launcher activity to the companion service over Binder, forwards its lifecycle,
 * window attachment and scroll gestures, and receives overlay callbacks. The constructor registers
 * a receiver for companion package changes and binds the service. When the binding arrives,
 * onCreate(callbacks) yields the server version, and reconnect then asks for a status; status 1
 * marks the client connected and, if the window is already attached, sends the window parameters.
 * The lifecycle hooks other than onDestroy do nothing once destroyed or when the preference is
 * off. ProxyCallbacks receives calls on Binder threads and moves UI work to the main thread.
 */
package com.tellaria.nowcompanion;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.PatternMatcher;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import com.android.launcher3.Launcher;

import unnamed.PrefsUtil;

/**
 * Internal helper for handling Companion requests
 */
public final class PearNowClient
{

    /**
     * Static, so the binding and server version are shared by every instance; onDestroy releases
     * the binding, and a recreated Launcher binds again.
     */
    private static ProxyServiceConnection pConnection;
    /**
     * Stays -1 until the first binding, then holds onCreate's result, or 0 on failure; 3 or more
     * selects the Bundle-based window attach, and 4 or more selects setActivityState.
     */
    private static int version = -1;
    private final Launcher mLauncher;
    private final Intent serviceIntent;
    private ProxyCallbacks callbacks;
    private boolean destroyed;
    private ILauncherClientProxy proxy;
    private boolean serviceConnected; // online
    /**
     * For example, started and resumed gives 3, and a later onPause leaves 1.
     */
    private int activityState; // bit 1: started, bit 2: resumed
    /**
     * Written only by notifyStatusChanged, and only when the value differs.
     */
    private int serviceStatus; // for detecting connection state
    /**
     * reconnect acts on 0 (not connected) and 1 (connected); other values are stored but trigger
     * nothing.
     */
    private int status; // status as received from server
    private WindowManager.LayoutParams windowAttrs; // Launcher's window layout params
    /**
     * Fires when the companion package is added or changed, and retries the connection.
     */
    private BroadcastReceiver connector = new BroadcastReceiver()
    {
        public void onReceive(Context something, Intent nothing)
        {
            reconnect();
        }
    };

    public PearNowClient(Launcher l)
    {
        serviceIntent = getServiceIntent();
        callbacks = new ProxyCallbacks();
        destroyed = false;
        serviceConnected = false;
        activityState = 0;
        serviceStatus = 0;
        status = 0;
        mLauncher = l;
        IntentFilter f = new IntentFilter("android.intent.action.PACKAGE_ADDED");
        f.addAction("android.intent.action.PACKAGE_CHANGED");
        f.addDataScheme("package");
        // Only this exact package name matches.
        f.addDataSchemeSpecificPart("com.tellaria.nowcompanion", PatternMatcher.PATTERN_LITERAL);
        // removeClient unregisters this receiver; a registration can be removed only once.
        mLauncher.registerReceiver(connector, f);
        // Binding is started last; its result arrives later through ProxyServiceConnection.
        connectProxy();
    }

    /**
     * Does nothing until the overlay reports connected. It hands this client to the callbacks,
     * attaches the window in the format the server version accepts, and then reports activity
     * state; remote failures are swallowed.
     */
    private void applyWindowToken()
    {
        if (isConnected())
            try
            {
                // Must come before the attach so that window-shift messages find a Window and
                // WindowManager.
                callbacks.setClient(this);
                if (version >= 3)
                {
                    Bundle extras = new Bundle();
                    extras.putParcelable("layout_params", windowAttrs);
                    extras.putParcelable("configuration", mLauncher.getResources().getConfiguration());
                    // The Bundle path and the older windowAttached path both pass the same option
                    // value, 3.
                    extras.putInt("client_options", 3);
                    proxy.windowAttached2(extras);
                } else
                {
                    WindowLayoutParams lp=new WindowLayoutParams(windowAttrs);
                    proxy.windowAttached(lp, 3);
                }
                // Older servers get only pause or resume from bit 2; for example, state 3 on
                // version 2 sends onResume.
                if (version >= 4)
                    proxy.setActivityState(activityState);
                else if ((activityState & 2) == 0)
                    proxy.onPause();
                else
                    proxy.onResume();
            }
            catch (Exception ex) {}
    }

    private void connectProxy() // called from the constructor and from reconnect()
    {
        // Replaces the shared connection with a new one; if bindService throws, the error is only
        // logged and pConnection stays non-null.
        pConnection = new ProxyServiceConnection("com.tellaria.nowcompanion");
        try {
            mLauncher.bindService(serviceIntent, pConnection, Context.BIND_AUTO_CREATE);
        } catch (Exception e) {
            Log.e("pnc","se", e);
        }
    }

    private Intent getServiceIntent()
    {
        Intent i = new Intent();
        i.setComponent(new ComponentName("com.tellaria.nowcompanion", "com.tellaria.nowcompanion.MainService"));
        i.setPackage("com.tellaria.nowcompanion");
        return i;
    }

    private void notifyStatusChanged(final int newStatus)
    {
        if (serviceStatus != newStatus)
            serviceStatus = newStatus;
    }

    /**
     * Window parameters go out only if the window is already attached; otherwise setWindowAttrs
     * sends them when attachment happens.
     */
    private final void onOverlayConnected()
    {
        status = 1;
        serviceConnected = true;
        if (windowAttrs != null)
            applyWindowToken();
    }

    /**
     * With a connection object present, it queries the proxy for a status, giving 0 while no proxy
     * exists; an exception leaves the previous status in place. With no connection, it rebinds
     * only when the preference is on.
     */
    private final void reconnect()
    {
        if (pConnection != null)
        {
            try
            {
                status = (proxy != null ? proxy.reconnect() : 0);
            } catch (Exception e)
            {
                e.printStackTrace();
            }
            if (status == 0)
                mLauncher.runOnUiThread(() -> notifyStatusChanged(0));
            else if (status == 1)
                onOverlayConnected();
        }
        else if (PrefsUtil.getBoolean(mLauncher, "google_now", false))
            connectProxy();
    }

    private void removeClient(boolean unbind)
    {
        // After this flag is set, every lifecycle hook except onDestroy returns early.
        destroyed = true;
        mLauncher.unregisterReceiver(connector);
        if ((unbind) && (pConnection != null))
        {
            try
            {
                mLauncher.unbindService(pConnection);
            }
            catch (Exception e) {}
            // Cleared so that a later reconnect sees no connection and binds again.
            pConnection = null;
        }
    }

    private void setWindowAttrs(WindowManager.LayoutParams win)
    {
        windowAttrs = win;
        // Null means detached; the detach call needs only a proxy, not a connected overlay, and it
        // passes whether a configuration change is under way.
        if (win == null)
        {
            if (proxy != null)
            {
                try
                {
                    proxy.windowDetached(mLauncher.isChangingConfigurations());
                }
                catch (Exception e) {}
            }
        }
        else
            applyWindowToken();
    }

    public void endMove()
    {
        if (isConnected())
        {
            try
            {
                proxy.endScroll();
            }
            catch (Exception e) {}
        }
    }

    /**
     * instant maps to 1 and otherwise to 0.
     */
    public void hideOverlay(boolean instant)
    {
        try
        {
            if (isConnected())
                proxy.closeOverlay(instant ? 1 : 0);
        }
        catch (Exception e) {}
    }

    public boolean isConnected()
    {
        // Reflects only the overlay status: the flag is false until status 1 arrives, even when a
        // proxy exists.
        return (serviceConnected);
    }

    public void onAttachedToWindow()
    {
        if (!destroyed && PrefsUtil.getBoolean(mLauncher, "google_now", false))
            setWindowAttrs(mLauncher.getWindow().getAttributes());
    }

    public void onDestroy()
    {
        // The binding belongs to this Activity's context, so it is released here; a recreated
        // Launcher binds again through its own context.
        removeClient(true);
    }

    public void onDetachedFromWindow()
    {
        if (!destroyed && PrefsUtil.getBoolean(mLauncher, "google_now", false))
            setWindowAttrs(null);
    }

    public void onPause()
    {
        if (!destroyed && PrefsUtil.getBoolean(mLauncher, "google_now", false))
        {
            // Clears the resumed bit; for example, 3 becomes 1.
            activityState = (activityState & (~2));
            if (windowAttrs != null)
            {
                try
                {
                    if (proxy != null)
                        proxy.onPause();
                }
                catch (Exception e) {}
            }
        }
    }

    public void onResume()
    {
        if (!destroyed && PrefsUtil.getBoolean(mLauncher, "google_now", false))
        {
            activityState = (activityState | 2);
            // Refreshes the connection status before the resume is forwarded.
            reconnect();
            if (windowAttrs != null)
            {
                try
                {
                    if (proxy != null)
                        proxy.onResume();
                }
                catch (Exception e) {}
            }
        }
    }

    public void onStart()
    {
        if (!destroyed && PrefsUtil.getBoolean(mLauncher, "google_now", false))
        {
            // Sets the started bit and sends the whole mask, so 0 becomes 1.
            activityState = (activityState | 1);
            if (windowAttrs != null)
            {
                try
                {
                    if (proxy != null)
                        proxy.setActivityState(activityState);
                }
                catch (Exception e) {}
            }
        }
    }

    public void onStop()
    {
        if (!destroyed && PrefsUtil.getBoolean(mLauncher, "google_now", false))
        {
            // Clears the started bit; for example, 1 becomes 0.
            activityState = activityState & (~1);
            if (windowAttrs != null)
            {
                try
                {
                    if (proxy != null)
                        proxy.setActivityState(activityState);
                }
                catch (Exception e) {}
            }
        }
    }

    public void startMove()
    {
        if (isConnected())
        {
            try
            {
                proxy.startScroll();
            }
            catch (Exception e) {}
        }
    }

    public void updateMove(float progress)
    {
        if (isConnected())
        {
            try
            {
                proxy.onScroll(progress);
            }
            catch (Exception e) {}
        }
    }

    /**
     * The Binder methods run on Binder threads, so anything that touches views or client state is
     * posted to the main thread. Being an inner class, it writes the outer client's fields
     * directly.
     */
    public final class ProxyCallbacks extends ILauncherClientProxyCallback.Stub implements Handler.Callback
    {

        /**
         * Uses the main looper with this object as its callback, so handleMessage runs on the UI
         * thread.
         */
        private final Handler mUIHandler = new Handler(Looper.getMainLooper(), this);
        private PearNowClient mClient;
        private boolean mWindowHidden;
        private WindowManager mWindowManager;
        private Window mWindow;
        /**
         * Set by setClient to the longer side of the real display size.
         */
        private int mWindowShift;

        private ProxyCallbacks()
        {
            mClient = null;
            mWindowHidden = false;
            mWindowManager = null;
            mWindow = null;
            mWindowShift = 0;
        }

        private void hideActivityNonUI(final boolean state)
        {
            if (mWindowHidden != state)
            {
                mWindowHidden = state;
            }
        }

        public final void clear()
        {
            mClient = null;
            mWindowManager = null;
            mWindow = null;
        }

        @Override
        public boolean handleMessage(Message message)  // Handle window shifting and status updates on the UI thread
        {
            // Before setClient, or after clear, messages are consumed without any action.
            if (mClient != null)
            {
                switch (message.what)
                {
                    // obj must be a Boolean. true moves the window right by mWindowShift and lets
                    // it lay out beyond the screen; false re-applies the current attributes
                    // unchanged.
                    case 3:
                        final WindowManager.LayoutParams attrs = mWindow.getAttributes();
                        if ((boolean) message.obj)
                        {
                            attrs.x = mWindowShift;
                            attrs.flags |= WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
                        }
                        mWindowManager.updateViewLayout(mWindow.getDecorView(), attrs);
                        return true;
                    case 4:
                        // arg1 carries the status sent by overlayStatusChanged.
                        mClient.notifyStatusChanged(message.arg1);
                        return true;
                    default:
                        // Returning false lets the Handler's own handleMessage run, which does
                        // nothing for a plain Handler.
                        return false;
                }
            }
            return true;
        }

        @Override
        public void onServiceConnected()
        {
            mUIHandler.post(() -> onOverlayConnected());
        }

        @Override
        public void onServiceDisconnected()
        {
            // Clears the state on the UI thread, where the other code that uses these fields runs.
            mUIHandler.post(() -> {
                status = 0;
                serviceConnected = false;
                notifyStatusChanged(0);
            });
        }

        @Override
        public void overlayScrollChanged(float offset)
        {
            // Drop pending scroll updates, keep only the latest
            mUIHandler.removeMessages(2);
            // Posted as code 2, with the offset boxed in obj.
            Message.obtain(mUIHandler, 2,
                    Float.valueOf(offset)).sendToTarget();
            if (offset > 0f)
                hideActivityNonUI(false);
            // The workspace follows the overlay only while the overlay preference is false;
            // runOnUiThread is used because this runs on a Binder thread.
            if (!PrefsUtil.getBoolean(mLauncher, "google_overlay", false))
                mLauncher.runOnUiThread(() -> mLauncher.getWorkspace().onOverlayScrollChanged(offset));
        }

        @Override
        public void overlayStatusChanged(int status)
        {
            Message.obtain(mUIHandler, 4, status, 0).sendToTarget();
        }

        /**
         * Needs a client whose Launcher has a window. For example, a 1080 x 2340 display gives a
         * shift of 2340, enough to move the window off either edge.
         */
        public final void setClient(PearNowClient client)
        {
            mClient = client;
            mWindowManager = mClient.mLauncher.getWindowManager();
            Point realSize = new Point();
            mWindowManager.getDefaultDisplay().getRealSize(realSize);
            mWindowShift = Math.max(realSize.x, realSize.y);
            mWindow = mClient.mLauncher.getWindow();
        }
    }

    public final class ProxyServiceConnection implements ServiceConnection
    {

        /**
         * Compared on disconnect so that only this package's service clears the shared connection.
         */
        private final String packageName;

        public ProxyServiceConnection(String packageName)
        {
            this.packageName = packageName;
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder iBinder)
        {
            proxy = ILauncherClientProxy.Stub.asInterface(iBinder);
            try
            {
                // onCreate registers the callbacks and returns the server version; a null proxy or
                // a thrown error yields 0.
                version = (proxy != null ? proxy.onCreate(callbacks) : 0);
            }
            catch (Exception ex)
            {
                version = 0;
            }
            // Then asks for the status, which decides whether the overlay counts as connected.
            reconnect();
        }

        @Override
        public void onServiceDisconnected(ComponentName name)
        {
            serviceConnected = false;
            // Once the connection is cleared, the next reconnect binds again if the preference is
            // on.
            if (name.getPackageName().equals(packageName))
                pConnection = null;
        }
    }

}
