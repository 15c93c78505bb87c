/*
 * Defines the Binder contract between the launcher and the companion's overlay service. A caller
 * turns an IBinder into this interface with Stub.asInterface and gets a Proxy for a remote object.
 * Each Proxy method writes the interface token and its arguments into a Parcel, sends it under a
 * fixed transaction code and reads back any exception and result. On the service side,
 * Stub.onTransact checks the token, reads the arguments in the same order, calls the implementing
 * method and writes the reply. Both ends must agree on the transaction codes and on the order of
 * every argument, or the service reads wrong values. Default answers every call locally and does
 * nothing.
 */
package com.tellaria.nowcompanion;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/** Binder calls to the companion's service */
public interface ILauncherClientProxy extends IInterface
{

    /**
     * Written first into every request by Proxy and checked by enforceInterface in Stub. It is
     * also the key that queryLocalInterface matches and the answer to INTERFACE_TRANSACTION, so
     * both processes must use the identical string.
     */
    static final String DESCRIPTOR = "com.tellaria.nowcompanion.ILauncherClientProxy";

    /**
     * The callback crosses the process boundary as a strong binder. The int result is whatever the
     * service writes after its no-exception header.
     */
    int onCreate(ILauncherClientProxyCallback callback) throws RemoteException;
    int reconnect() throws RemoteException;
    void windowAttached(WindowLayoutParams lp, int options) throws RemoteException;
    void windowAttached2(Bundle extras) throws RemoteException;
    void windowDetached(boolean isChangingConfigurations) throws RemoteException;
    void setActivityState(int state) throws RemoteException;
    void onPause() throws RemoteException;
    void onResume() throws RemoteException;
    void startScroll() throws RemoteException;
    void onScroll(float progress) throws RemoteException;
    void endScroll() throws RemoteException;
    void closeOverlay(int options) throws RemoteException;



    public static abstract class Stub extends Binder implements ILauncherClientProxy
    {

        /**
         * Codes start at 1, which equals IBinder.FIRST_CALL_TRANSACTION, so every code falls in
         * the range that onTransact token-checks. Renumbering breaks calls from any peer built
         * with the old numbers.
         */
        static final int TRANSACTION_onCreate = 1;
        static final int TRANSACTION_reconnect = 2;
        static final int TRANSACTION_windowAttached = 3;
        static final int TRANSACTION_windowAttached2 = 4;
        static final int TRANSACTION_windowDetached = 5;
        static final int TRANSACTION_setActivityState = 6;
        static final int TRANSACTION_onPause = 7;
        static final int TRANSACTION_onResume = 8;
        static final int TRANSACTION_startScroll = 9;
        static final int TRANSACTION_onScroll = 10;
        static final int TRANSACTION_endScroll = 11;
        static final int TRANSACTION_closeOverlay = 12;

        /**
         * Registering this object under DESCRIPTOR lets queryLocalInterface in the same process
         * hand back the Stub itself instead of a Proxy.
         */
        public Stub()
        {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * A null binder gives null. A binder from this process that already implements the
         * interface is returned as is, so calls become plain method calls with no parceling. Any
         * other binder is wrapped in a new Proxy.
         */
        public static ILauncherClientProxy asInterface(IBinder binder)
        {
            if (binder == null)
                return null;
            IInterface iInterface = binder.queryLocalInterface(DESCRIPTOR);
            if (iInterface != null && (iInterface instanceof ILauncherClientProxy))
                return (ILauncherClientProxy) iInterface;
            return new Proxy(binder);
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException
        {
            // enforceInterface consumes the token at the front of the parcel and throws
            // SecurityException when it differs from DESCRIPTOR. It must run before any argument
            // is read, because the arguments follow the token.
            if (code >= FIRST_CALL_TRANSACTION && code <= LAST_CALL_TRANSACTION)
                data.enforceInterface(DESCRIPTOR);
            // INTERFACE_TRANSACTION lies outside the call range, so it carries no token and is
            // answered with the descriptor alone.
            if (code == INTERFACE_TRANSACTION)
            {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            switch (code)
            {
                case TRANSACTION_onCreate:
                    // A null binder from the caller reaches onCreate as a null callback, because
                    // asInterface maps null to null.
                    int version = onCreate(ILauncherClientProxyCallback.Stub.asInterface(data.readStrongBinder()));
                    // The no-exception header must come before the result, because Proxy calls
                    // readException first and then readInt.
                    reply.writeNoException();
                    reply.writeInt(version);
                    return true;
                case TRANSACTION_reconnect:
                    int status = reconnect();
                    reply.writeNoException();
                    reply.writeInt(status);
                    return true;
                case TRANSACTION_windowAttached:
                    // A leading 0 int stands for a null parcelable.
                    WindowLayoutParams lp = data.readInt() != 0 ? WindowLayoutParams.CREATOR.createFromParcel(data) : null;
                    // The options int is read after the optional parcelable, matching the order in
                    // which Proxy.windowAttached writes them. The 0 or 1 marker is always
                    // consumed, so options is found even when lp is null.
                    windowAttached(lp, data.readInt());
                    reply.writeNoException();
                    return true;
                case TRANSACTION_windowAttached2:
                    // Same marker scheme as windowAttached: 1 followed by the Bundle's contents,
                    // or a lone 0 for null.
                    windowAttached2(data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null);
                    reply.writeNoException();
                    return true;
                case TRANSACTION_windowDetached:
                    // The boolean travels as an int: 1 becomes true, 0 becomes false, and any
                    // other nonzero value also reads as true.
                    windowDetached(data.readInt() != 0);
                    reply.writeNoException();
                    return true;
                case TRANSACTION_setActivityState:
                    setActivityState(data.readInt());
                    reply.writeNoException();
                    return true;
                case TRANSACTION_onPause:
                    onPause();
                    reply.writeNoException();
                    return true;
                case TRANSACTION_onResume:
                    onResume();
                    reply.writeNoException();
                    return true;
                case TRANSACTION_startScroll:
                    startScroll();
                    reply.writeNoException();
                    return true;
                case TRANSACTION_onScroll:
                    onScroll(data.readFloat());
                    reply.writeNoException();
                    return true;
                case TRANSACTION_endScroll:
                    endScroll();
                    reply.writeNoException();
                    return true;
                case TRANSACTION_closeOverlay:
                    closeOverlay(data.readInt());
                    reply.writeNoException();
                    return true;
            }
            // Codes this switch does not know, including system codes such as dump, fall to
            // Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }

        /**
         * The Stub is its own binder, so the object handed to other processes is this instance.
         */
        @Override
        public IBinder asBinder()
        {
            return this;
        }

        public static class Proxy implements ILauncherClientProxy
        {

            /**
             * The remote binder every call is sent through. It is set once in the constructor and
             * never replaced.
             */
            private IBinder mRemote;

            public Proxy(IBinder remote)
            {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder()
            {
                // Returns the remote binder rather than this Proxy, so passing proxy.asBinder() on
                // to another process forwards the original service.
                return mRemote;
            }

            public String getInterfaceDescriptor()
            {
                return DESCRIPTOR;
            }

            @Override
            public int onCreate(ILauncherClientProxyCallback callback) throws RemoteException
            {
                // Both parcels come from the platform pool and go back in the finally block, so
                // they are recycled even when transact or readException throws.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    // Flags 0 make a two-way call. transact blocks the calling thread until the
                    // service's onTransact has filled reply.
                    mRemote.transact(Stub.TRANSACTION_onCreate, data, reply, 0);
                    // Rethrows an exception the service wrote in place of writeNoException; only
                    // on success does readInt reach the returned value.
                    reply.readException();
                    return reply.readInt();
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public int reconnect() throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // No arguments follow the token. The reply holds the no-exception header and
                    // then the int status.
                    mRemote.transact(Stub.TRANSACTION_reconnect, data, reply, 0);
                    reply.readException();
                    return reply.readInt();
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void windowAttached(WindowLayoutParams lp, int options) throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Writes a marker 1 and then the parcelable's fields, or a lone 0 for null.
                    // This matches the check Stub makes before calling createFromParcel.
                    if (lp != null)
                    {
                        data.writeInt(1);
                        lp.writeToParcel(data, 0);
                    }
                    else
                        data.writeInt(0);
                    // Options go after the parcelable, the order in which Stub reads them.
                    data.writeInt(options);
                    mRemote.transact(Stub.TRANSACTION_windowAttached, data, reply, 0);
                    reply.readException();
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void windowAttached2(Bundle extras) throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Same presence marker as windowAttached, here written for the Bundle.
                    if (extras != null)
                    {
                        data.writeInt(1);
                        extras.writeToParcel(data, 0);
                    }
                    else
                        data.writeInt(0);
                    mRemote.transact(Stub.TRANSACTION_windowAttached2, data, reply, 0);
                    reply.readException();
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void windowDetached(boolean isChangingConfigurations) throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Encoded as 1 or 0; Stub treats any nonzero value as true.
                    data.writeInt(isChangingConfigurations ? 1 : 0);
                    mRemote.transact(Stub.TRANSACTION_windowDetached, data, reply, 0);
                    reply.readException();
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void setActivityState(int state) throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(state);
                    mRemote.transact(Stub.TRANSACTION_setActivityState, data, reply, 0);
                    reply.readException();
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void onPause() throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_onPause, data, reply, 0);
                    reply.readException();
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void onResume() throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_onResume, data, reply, 0);
                    reply.readException();
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void startScroll() throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_startScroll, data, reply, 0);
                    reply.readException();
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void onScroll(float progress) throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // The float is written raw and read back with readFloat on the service side.
                    data.writeFloat(progress);
                    mRemote.transact(Stub.TRANSACTION_onScroll, data, reply, 0);
                    reply.readException();
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void endScroll() throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_endScroll, data, reply, 0);
                    reply.readException();
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void closeOverlay(int options) throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Only the options int follows the token. Nothing is returned beyond the
                    // exception header.
                    data.writeInt(options);
                    mRemote.transact(Stub.TRANSACTION_closeOverlay, data, reply, 0);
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
     * A no-op implementation: no server, so onCreate and reconnect answer 0.
     */
    class Default implements ILauncherClientProxy
    {

        @Override
        public int onCreate(ILauncherClientProxyCallback callback)
        {
            // Returns 0 without touching the callback, so nothing is ever called back.
            return 0;
        }

        @Override
        public int reconnect()
        {
            return 0;
        }

        @Override
        public void windowAttached(WindowLayoutParams lp, int options)
        {
        }

        @Override
        public void windowAttached2(Bundle extras)
        {
        }

        @Override
        public void windowDetached(boolean isChangingConfigurations)
        {
        }

        @Override
        public void setActivityState(int state)
        {
        }

        @Override
        public void onPause()
        {
        }

        @Override
        public void onResume()
        {
        }

        @Override
        public void startScroll()
        {
        }

        @Override
        public void onScroll(float progress)
        {
        }

        @Override
        public void endScroll()
        {
        }

        @Override
        public void closeOverlay(int options)
        {
        }

        @Override
        public IBinder asBinder()
        {
            // Null because no binder exists to send. Passing a Default where a binder is needed
            // sends nothing.
            return null;
        }
    }

}
