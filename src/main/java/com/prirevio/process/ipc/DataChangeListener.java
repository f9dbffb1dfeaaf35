/*
 * Binder plumbing for one callback, dispatchMessage. The side holding a remote binder uses Proxy,
 * which writes the interface token and the Message and transacts. The Stub subclass receives the
 * call in onTransact, checks the token, rebuilds the Message and runs dispatchMessage. A Message
 * travels as a 0/1 presence flag followed by its parcel, written by
 * MessageInterface.Stub.writeMessage, so both interfaces use the same format.
 */
package com.prirevio.process.ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Message;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder interface (the form aidl writes) through which the service hands a message back to a
 * connected client: ServiceConnManager registers its stub with the service's MessageInterface.
 */
public interface DataChangeListener extends IInterface {

    void dispatchMessage(Message message) throws RemoteException;

    abstract class Stub extends Binder implements DataChangeListener {
        private static final String DESCRIPTOR = "com.prirevio.process.ipc.DataChangeListener";
        /**
         * The code the proxy sends and onTransact matches; both sides must use the same value.
         */
        static final int TRANSACTION_dispatchMessage = IBinder.FIRST_CALL_TRANSACTION;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * The local stub itself when the binder lives in this process, otherwise a proxy that
         * parcels each call.
         */
        public static DataChangeListener asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof DataChangeListener) {
                return (DataChangeListener) local;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // INTERFACE_TRANSACTION is answered with the descriptor, so a caller can ask which
            // interface this binder implements.
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            if (code == TRANSACTION_dispatchMessage) {
                // enforceInterface throws when the parcel's token is not this descriptor, so a
                // caller of another interface fails here.
                data.enforceInterface(DESCRIPTOR);
                // Reads the flag that writeMessage writes; 0 stands for a null message.
                Message message = data.readInt() != 0 ? Message.CREATOR.createFromParcel(data) : null;
                dispatchMessage(message);
                // The reply carries only the no-exception header, which the proxy's readException
                // consumes.
                reply.writeNoException();
                return true;
            }
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements DataChangeListener {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void dispatchMessage(Message message) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    MessageInterface.Stub.writeMessage(data, message);
                    // Flags of 0 make this a blocking call that returns only after the other
                    // side's onTransact has finished.
                    remote.transact(TRANSACTION_dispatchMessage, data, reply, 0);
                    reply.readException();
                } finally {
                    // Both parcels are recycled even when transact or readException throws.
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
