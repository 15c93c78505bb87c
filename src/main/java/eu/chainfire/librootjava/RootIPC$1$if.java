package eu.chainfire.librootjava;

import android.os.IBinder;

/**
 * One instance per client is created in hello, and it holds the stub so that death can reach its
 * bye.
 */
public class RootIPC$1$if implements IBinder.DeathRecipient {
    public final RootIPC$1 this$1;

    public RootIPC$1$if(RootIPC$1 stub) {
        this$1 = stub;
    }

    public void binderDied() {
        // A dead client is handled as if it had said bye
        RootIPC.Connection record = RootIPC.getConnection(null, this);
        if (record != null) {
            this$1.bye(record.getBinder());
        }
    }
}
