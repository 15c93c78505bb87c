// Stands in for the companion app's service (com.tellaria.nowcompanion/.MainService, another program) that
// PearNowClient binds: it keeps the overlay state and reports scroll and status to the launcher's callback.
package com.tellaria.nowcompanion;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

public class MainService extends Service
{
    public static final int VERSION = 4;
    public ILauncherClientProxyCallback callback;
    public Bundle window; // extras of the attached launcher window, null while detached
    public int activityState;
    public float progress; // 0 closed, 1 open

    private final ILauncherClientProxy.Stub binder = new ILauncherClientProxy.Stub()
    {
        public int onCreate(ILauncherClientProxyCallback cb)
        {
            callback = cb;
            return VERSION;
        }

        public int reconnect()
        {
            return callback != null ? 1 : 0;
        }

        public void windowAttached(WindowLayoutParams lp, int options) throws RemoteException
        {
            Bundle extras = new Bundle();
            extras.putParcelable("layout_params", lp.mWindowAttrs);
            extras.putInt("client_options", options);
            windowAttached2(extras);
        }

        public void windowAttached2(Bundle extras) throws RemoteException
        {
            window = extras;
            callback.overlayStatusChanged(1);
        }

        public void windowDetached(boolean isChangingConfigurations) throws RemoteException
        {
            closeOverlay(1);
            window = null;
            callback.overlayStatusChanged(0);
        }

        public void setActivityState(int state)
        {
            activityState = state;
        }

        public void onPause()
        {
            activityState &= ~2;
        }

        public void onResume()
        {
            activityState |= 3;
        }

        public void startScroll()
        {
        }

        public void onScroll(float p) throws RemoteException
        {
            if (window == null)
                return;
            progress = p;
            callback.overlayScrollChanged(p);
        }

        public void endScroll() throws RemoteException
        {
            onScroll(progress > 0.5f ? 1f : 0f);
        }

        public void closeOverlay(int options) throws RemoteException
        {
            onScroll(0f);
        }
    };

    @Override
    public IBinder onBind(Intent intent)
    {
        return binder;
    }
}
