/*
 * Declares the static methods that RootIPC$1 calls with a null RootIPC argument, covering the
 * connection list, the two wait objects, the user binder and the Connection lookups by binder or
 * death recipient. It also declares the Connection record that RootIPC$1 stores.
 */
package eu.chainfire.librootjava;

import android.os.IBinder;

import java.util.List;

public class RootIPC {
    public static IBinder userIPC(RootIPC ipc) {
        throw null;
    }

    public static Connection getConnection(RootIPC ipc, IBinder binder) {
        throw null;
    }

    public static List connections(RootIPC ipc) {
        throw null;
    }

    public static Object byeWaiter(RootIPC ipc) {
        throw null;
    }

    public static Connection getConnection(RootIPC ipc, IBinder.DeathRecipient recipient) {
        throw null;
    }

    public static boolean setConnectionSeen(RootIPC ipc, boolean connected) {
        throw null;
    }

    public static Object helloWaiter(RootIPC ipc) {
        throw null;
    }

    /**
     * Pairs a client binder with the death recipient linked to it.
     */
    public class Connection {
        /**
         * Both fields are final, so bye unlinks exactly the recipient that hello linked to this
         * binder.
         */
        public final IBinder binder;
        public final IBinder.DeathRecipient deathRecipient;

        public Connection(IBinder binder, IBinder.DeathRecipient recipient) {
            this.binder = binder;
            this.deathRecipient = recipient;
        }

        public IBinder.DeathRecipient getDeathRecipient() {
            return deathRecipient;
        }

        public IBinder getBinder() {
            return binder;
        }
    }
}
