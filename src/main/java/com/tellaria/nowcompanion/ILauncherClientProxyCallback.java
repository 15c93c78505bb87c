/*
 * Defines a Binder callback contract with four calls: scroll progress, an integer status, and
 * connect and disconnect notices. Stub receives transactions, checks the interface token and
 * dispatches each code to the matching abstract method. Proxy does the reverse: it writes the
 * token and arguments into a Parcel, sends them to the remote binder and rethrows any exception
 * the remote side reported. asInterface chooses between the two, returning the local object when
 * one is registered in this process and a Proxy otherwise. Default provides no-op implementations.
 */
package com.tellaria.nowcompanion;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/** Binder callbacks */
public interface ILauncherClientProxyCallback extends IInterface
{

    /**
     * Proxy writes this string as the interface token and Stub enforces it, so both sides must
     * carry the identical value; it is also the reply to INTERFACE_TRANSACTION.
     */
    static final String DESCRIPTOR = "com.tellaria.nowcompanion.ILauncherClientProxyCallback";

    void overlayScrollChanged(float progress) throws RemoteException;
    void overlayStatusChanged(int status) throws RemoteException;
    void onServiceConnected() throws RemoteException;
    void onServiceDisconnected() throws RemoteException;



    public static abstract class Stub extends Binder implements ILauncherClientProxyCallback
    {

        /**
         * Codes start at 1, which is IBinder.FIRST_CALL_TRANSACTION; the sending and receiving
         * sides must use the same numbering, or calls are dispatched to the wrong method.
         */
        static final int TRANSACTION_overlayScrollChanged = 1;
        static final int TRANSACTION_overlayStatusChanged = 2;
        static final int TRANSACTION_onServiceConnected = 3;
        static final int TRANSACTION_onServiceDisconnected = 4;

        public Stub()
        {
            // Registering this object under DESCRIPTOR lets queryLocalInterface find it, so
            // callers in the same process skip parceling.
            this.attachInterface(this, DESCRIPTOR);
        }

        public static ILauncherClientProxyCallback asInterface(IBinder binder)
        {
            if (binder == null)
                return null;
            // A local hit returns the implementation itself; any other binder, including one from
            // another process, is wrapped in a Proxy.
            IInterface iInterface = binder.queryLocalInterface(DESCRIPTOR);
            if (iInterface != null && (iInterface instanceof ILauncherClientProxyCallback))
                return (ILauncherClientProxyCallback) iInterface;
            return new Proxy(binder);
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException
        {
            // The token precedes the arguments in the parcel, so it must be consumed before any
            // read; a mismatch throws a SecurityException.
            if (code >= FIRST_CALL_TRANSACTION && code <= LAST_CALL_TRANSACTION)
                data.enforceInterface(DESCRIPTOR);
            if (code == INTERFACE_TRANSACTION)
            {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            switch (code)
            {
                case TRANSACTION_overlayScrollChanged:
                    // Arguments are read in the same order and type that Proxy writes them.
                    overlayScrollChanged(data.readFloat());
                    // Marks success in the reply so that the caller's readException returns
                    // normally.
                    reply.writeNoException();
                    return true;
                case TRANSACTION_overlayStatusChanged:
                    overlayStatusChanged(data.readInt());
                    reply.writeNoException();
                    return true;
                case TRANSACTION_onServiceConnected:
                    onServiceConnected();
                    reply.writeNoException();
                    return true;
                case TRANSACTION_onServiceDisconnected:
                    onServiceDisconnected();
                    reply.writeNoException();
                    return true;
            }
            // Codes not handled above fall through to Binder's own handling.
            return super.onTransact(code, data, reply, flags);
        }

        @Override
        public IBinder asBinder()
        {
            return this;
        }

        /**
         * Runs on the calling side; every method blocks until the remote side replies, because
         * transact is called with flags 0 rather than FLAG_ONEWAY.
         */
        public static class Proxy implements ILauncherClientProxyCallback
        {

            private IBinder mRemote;

            public Proxy(IBinder remote)
            {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder()
            {
                return mRemote;
            }

            public String getInterfaceDescriptor()
            {
                return DESCRIPTOR;
            }

            @Override
            public void overlayScrollChanged(float progress) throws RemoteException
            {
                // Both parcels come from the pool and are recycled in finally, even when transact
                // or readException throws.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeFloat(progress);
                    mRemote.transact(Stub.TRANSACTION_overlayScrollChanged, data, reply, 0);
                    // Rethrows any exception that the receiving side wrote into the reply.
                    reply.readException();
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void overlayStatusChanged(int status) throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(status);
                    mRemote.transact(Stub.TRANSACTION_overlayStatusChanged, data, reply, 0);
                    reply.readException();
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void onServiceConnected() throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_onServiceConnected, data, reply, 0);
                    reply.readException();
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void onServiceDisconnected() throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_onServiceDisconnected, data, reply, 0);
                    reply.readException();
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }

        }

    }

    /**
     * Every callback is a no-op, and asBinder returns null, so no binder stands behind this
     * object.
     */
    class Default implements ILauncherClientProxyCallback
    {

        @Override
        public void overlayScrollChanged(float progress)
        {
        }

        @Override
        public void overlayStatusChanged(int status)
        {
        }

        @Override
        public void onServiceConnected()
        {
        }

        @Override
        public void onServiceDisconnected()
        {
        }

        @Override
        public IBinder asBinder()
        {
            return null;
        }
    }

}
