package com.app.startup.remote.data;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/**
 * Binder interface (the form aidl writes) whose local Stub AppBootstrap.register takes; its
 * callers use only the Stub type.
 */
public interface ExcelData extends IInterface {

    abstract class Stub extends Binder implements ExcelData {
        private static final String DESCRIPTOR = "com.app.startup.remote.data.ExcelData";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
