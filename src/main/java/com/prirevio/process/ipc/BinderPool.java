package com.prirevio.process.ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/**
 * Binder interface (the form aidl writes) that ServiceBinder keeps for the main-process service;
 * its callers use only the binder itself (asBinder, to watch for the service's death).
 */
public interface BinderPool extends IInterface {

    abstract class Stub extends Binder implements BinderPool {
        private static final String DESCRIPTOR = "com.prirevio.process.ipc.BinderPool";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static BinderPool asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof BinderPool) {
                return (BinderPool) local;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        private static class Proxy implements BinderPool {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }
        }
    }
}
