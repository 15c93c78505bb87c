package eu.chainfire.librootjava;

import android.os.IBinder;

import java.util.List;

public class RootIPC {
    public static IBinder case_(RootIPC ipc) {
        throw null;
    }

    public static if_ else_(RootIPC ipc, IBinder binder) {
        throw null;
    }

    public static List for_(RootIPC ipc) {
        throw null;
    }

    public static Object goto_(RootIPC ipc) {
        throw null;
    }

    public static if_ if__4(RootIPC ipc, IBinder.DeathRecipient recipient) {
        throw null;
    }

    public static boolean new_(RootIPC ipc, boolean connected) {
        throw null;
    }

    public static Object try_(RootIPC ipc) {
        throw null;
    }

    /**
     * Pairs a client binder with the death recipient linked to it.
     */
    public class if_ {
        /**
         * Both fields are final, so bye unlinks with the same recipient object that hello linked
         * to this binder.
         */
        public final IBinder if__4;
        public final IBinder.DeathRecipient for_;

        public if_(IBinder binder, IBinder.DeathRecipient recipient) {
            this.if__4 = binder;
            this.for_ = recipient;
        }

        public IBinder.DeathRecipient for_() {
            return for_;
        }

        public IBinder if__4() {
            return if__4;
        }
    }
}
