/*
 * Defines a three-call Binder interface with its own marshalling code. A caller turns an IBinder
 * into an IRootIPC through Stub.asInterface, which returns the local object when the binder lives
 * in the same process and wraps it in a Proxy otherwise. Each Proxy method writes the DESCRIPTOR
 * token and any binder argument into a Parcel, transacts with a fixed code, and rethrows any
 * remote exception carried in the reply. Stub.onTransact reads that same layout back and
 * dispatches to the abstract hello, getUserIPC and bye. Default supplies no-op methods that return
 * null.
 */
package eu.chainfire.librootjava;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IRootIPC extends IInterface {
    public static final String DESCRIPTOR = "eu.chainfire.librootjava.IRootIPC";

    public void hello(IBinder binder) throws RemoteException;
    public IBinder getUserIPC() throws RemoteException;
    public void bye(IBinder binder) throws RemoteException;

    public static abstract class Stub extends Binder implements IRootIPC {
        /**
         * Proxy and onTransact must use the same codes. Code 1 equals FIRST_CALL_TRANSACTION, so
         * all three codes fall inside the range where onTransact checks the interface token.
         */
        static final int TRANSACTION_hello = 1;
        static final int TRANSACTION_getUserIPC = 2;
        static final int TRANSACTION_bye = 3;

        public Stub() {
            // Registering this object under DESCRIPTOR lets queryLocalInterface in asInterface
            // find it, so callers in the same process bypass the Proxy.
            this.attachInterface(this, DESCRIPTOR);
        }

        public static IRootIPC asInterface(IBinder obj) {
            if (obj == null) return null;
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            // A null binder yields null, a local Stub is returned as is, and any other binder gets
            // a new Proxy on each call.
            if ((iin != null) && (iin instanceof IRootIPC))
                return (IRootIPC) iin;
            return new Proxy(obj);
        }

        public IBinder asBinder() {
            return this;
        }

        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Rejects a call parcel whose leading token does not match the DESCRIPTOR that Proxy
            // writes with writeInterfaceToken.
            if ((code >= FIRST_CALL_TRANSACTION) && (code <= LAST_CALL_TRANSACTION))
                data.enforceInterface(DESCRIPTOR);
            switch (code) {
                // This code lies outside the call range, so descriptor queries are answered
                // without a token check.
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_hello:
                    hello(data.readStrongBinder());
                    reply.writeNoException();
                    return true;
                case TRANSACTION_getUserIPC:
                    IBinder retbinder = getUserIPC();
                    // The status header goes first and the binder second, which is the order
                    // Proxy.getUserIPC reads them back with readException and then
                    // readStrongBinder.
                    reply.writeNoException();
                    reply.writeStrongBinder(retbinder);
                    return true;
                case TRANSACTION_bye:
                    bye(data.readStrongBinder());
                    reply.writeNoException();
                    return true;
            }

            // Codes not handled above fall through to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }

        public static class Proxy implements IRootIPC {
            private IBinder mRemote;

            public Proxy(IBinder remote) {
                mRemote = remote;
            }

            public IBinder asBinder() {
                return mRemote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            public void hello(IBinder binder) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeStrongBinder(binder);
                    // Flag 0 makes the call blocking rather than one-way, so the reply parcel is
                    // filled when transact returns.
                    mRemote.transact(TRANSACTION_hello, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    // Both parcels go back to the pool even when transact or readException throws.
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public IBinder getUserIPC() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                IBinder _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_getUserIPC, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readStrongBinder();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            public void bye(IBinder binder) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeStrongBinder(binder);
                    mRemote.transact(TRANSACTION_bye, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }

    /**
     * Default is a no-op implementation: calls do nothing and asBinder returns null.
     */
    public static class Default implements IRootIPC {
        public IBinder asBinder() {
            return null;
        }

        public void bye(IBinder binder) {
        }

        public IBinder getUserIPC() {
            return null;
        }

        public void hello(IBinder binder) {
        }
    }
}
