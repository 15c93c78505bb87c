package eu.chainfire.librootjava;

import android.os.IBinder;
import android.os.RemoteException;

class RootIPC$1 extends IRootIPC.Stub {
    RootIPC this$0;

    public RootIPC$1(RootIPC ipc) {
        this$0 = ipc;
    }

    @Override
    public void hello(IBinder binder) {
        boolean success = true;
        RootIPC$1$if recipient = new RootIPC$1$if(this);
        try {
            // If linking fails, the client is neither recorded nor announced, and no waiter is
            // notified.
            binder.linkToDeath(recipient, 0);
        } catch (RemoteException e) {
            success = false;
            binder = null;
        }
        if (success) {
            synchronized (RootIPC.for_(null)) {
                RootIPC.for_(null).add(this$0.new if_(binder, recipient));
                RootIPC.new_(null, true);
            }
            synchronized (RootIPC.try_(null)) {
                RootIPC.try_(null).notifyAll();
            }
        }
    }

    @Override
    public IBinder getUserIPC() {
        return RootIPC.case_(null);
    }

    @Override
    public void bye(IBinder binder) {
        synchronized (RootIPC.for_(null)) {
            RootIPC.if_ record = RootIPC.else_(null, binder);
            if (record != null) {
                try {
                    // Unlink errors are ignored so the record is still removed from the list.
                    record.if__4().unlinkToDeath(record.for_(), 0);
                } catch (Exception e) {
                    // ignore errors
                }
                RootIPC.for_(null).remove(record);
            }
        }
        // Waiters are woken only after the list lock is released.
        synchronized (RootIPC.goto_(null)) {
            RootIPC.goto_(null).notifyAll();
        }
    }
}
