/*
 * Binder plumbing for the service's four calls: register or unregister a DataChangeListener, send
 * a Message, or send one and get a Message back. A Proxy in the calling process writes the token
 * and arguments, transacts with a numbered code and reads the reply. The Stub decodes each code in
 * onTransact and calls the matching abstract method. Messages cross as a presence flag plus their
 * parcel through writeMessage and readMessage. Listeners cross as binders, which
 * DataChangeListener.Stub.asInterface turns back into a local stub or a Proxy.
 */
package com.prirevio.process.ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Message;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder interface (the form aidl writes) that BaseAidlService offers: clients register a
 * DataChangeListener and send messages, with or without a reply.
 */
public interface MessageInterface extends IInterface {

    void registerListener(DataChangeListener listener) throws RemoteException;

    void unregisterListener(DataChangeListener listener) throws RemoteException;

    void handlerMessage(Message message) throws RemoteException;

    Message handleMessageWithReturn(Message message) throws RemoteException;

    abstract class Stub extends Binder implements MessageInterface {
        private static final String DESCRIPTOR = "com.prirevio.process.ipc.MessageInterface";
        /**
         * The codes follow the method order. Proxy and Stub must share this numbering, or a call
         * reaches the wrong method.
         */
        static final int TRANSACTION_registerListener = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_unregisterListener = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_handlerMessage = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_handleMessageWithReturn = IBinder.FIRST_CALL_TRANSACTION + 3;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * The local stub when the binder lives in this process, otherwise a Proxy that parcels
         * each call.
         */
        public static MessageInterface asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof MessageInterface) {
                return (MessageInterface) local;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        /** A null message is written as a 0 flag, as aidl does for "in" parcelables. */
        static void writeMessage(Parcel parcel, Message message) {
            if (message == null) {
                parcel.writeInt(0);
            } else {
                parcel.writeInt(1);
                message.writeToParcel(parcel, 0);
            }
        }

        /**
         * The counterpart of writeMessage: it reads the flag first and reads a message body only
         * when the flag is non-zero.
         */
        private static Message readMessage(Parcel parcel) {
            return parcel.readInt() != 0 ? Message.CREATOR.createFromParcel(parcel) : null;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_registerListener:
                    data.enforceInterface(DESCRIPTOR);
                    // The listener arrives as a binder. asInterface returns null when a null
                    // binder was sent, and a Proxy when the binder lives in another process.
                    registerListener(DataChangeListener.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                case TRANSACTION_unregisterListener:
                    data.enforceInterface(DESCRIPTOR);
                    unregisterListener(DataChangeListener.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                case TRANSACTION_handlerMessage:
                    data.enforceInterface(DESCRIPTOR);
                    handlerMessage(readMessage(data));
                    reply.writeNoException();
                    return true;
                case TRANSACTION_handleMessageWithReturn:
                    data.enforceInterface(DESCRIPTOR);
                    Message result = handleMessageWithReturn(readMessage(data));
                    // writeNoException goes before the result, because the proxy calls
                    // readException before it reads the message.
                    reply.writeNoException();
                    writeMessage(reply, result);
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements MessageInterface {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            /**
             * Returns the reply still open for the caller to read and recycle, and recycles data
             * in every case. On failure, the reply is recycled here before the exception is
             * rethrown.
             */
            private Parcel call(int code, Parcel data) throws RemoteException {
                Parcel reply = Parcel.obtain();
                try {
                    remote.transact(code, data, reply, 0);
                    // readException rethrows any exception the other side wrote into the reply.
                    reply.readException();
                } catch (RemoteException | RuntimeException e) {
                    reply.recycle();
                    throw e;
                } finally {
                    data.recycle();
                }
                return reply;
            }

            /**
             * Every request starts with this token, which enforceInterface checks in onTransact.
             */
            private Parcel token() {
                Parcel data = Parcel.obtain();
                data.writeInterfaceToken(DESCRIPTOR);
                return data;
            }

            @Override
            public void registerListener(DataChangeListener listener) throws RemoteException {
                Parcel data = token();
                // A null listener is sent as a null binder, which asInterface on the other side
                // turns back into null.
                data.writeStrongBinder(listener != null ? listener.asBinder() : null);
                // The reply holds only the exception header, so it is recycled at once.
                call(TRANSACTION_registerListener, data).recycle();
            }

            @Override
            public void unregisterListener(DataChangeListener listener) throws RemoteException {
                Parcel data = token();
                data.writeStrongBinder(listener != null ? listener.asBinder() : null);
                call(TRANSACTION_unregisterListener, data).recycle();
            }

            @Override
            public void handlerMessage(Message message) throws RemoteException {
                Parcel data = token();
                writeMessage(data, message);
                call(TRANSACTION_handlerMessage, data).recycle();
            }

            @Override
            public Message handleMessageWithReturn(Message message) throws RemoteException {
                Parcel data = token();
                writeMessage(data, message);
                Parcel reply = call(TRANSACTION_handleMessageWithReturn, data);
                try {
                    // The reply is recycled after reading, even when readMessage throws.
                    return readMessage(reply);
                } finally {
                    reply.recycle();
                }
            }
        }
    }
}
