/*
 * Implements the service side of IRootIPC. hello links a death recipient to the client binder and
 * records a Connection, getUserIPC hands back the binder from RootIPC.userIPC, and bye unlinks the
 * recipient and removes that record. Changes to the shared connection list are made while holding
 * that list's lock. Afterwards, hello wakes threads waiting on helloWaiter and bye wakes threads
 * waiting on byeWaiter.
 */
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
            // If linking fails, the client is not recorded and no waiter is notified.
            binder.linkToDeath(recipient, 0);
        } catch (RemoteException e) {
            success = false;
            binder = null;
        }
        if (success) {
            synchronized (RootIPC.connections(null)) {
                RootIPC.connections(null).add(this$0.new Connection(binder, recipient));
                RootIPC.setConnectionSeen(null, true);
            }
            synchronized (RootIPC.helloWaiter(null)) {
                RootIPC.helloWaiter(null).notifyAll();
            }
        }
    }

    @Override
    public IBinder getUserIPC() {
        return RootIPC.userIPC(null);
    }

    @Override
    public void bye(IBinder binder) {
        synchronized (RootIPC.connections(null)) {
            RootIPC.Connection record = RootIPC.getConnection(null, binder);
            if (record != null) {
                try {
                    record.getBinder().unlinkToDeath(record.getDeathRecipient(), 0);
                } catch (Exception e) {
                    // ignore errors
                }
                RootIPC.connections(null).remove(record);
            }
        }
        synchronized (RootIPC.byeWaiter(null)) {
            RootIPC.byeWaiter(null).notifyAll();
        }
    }
}
