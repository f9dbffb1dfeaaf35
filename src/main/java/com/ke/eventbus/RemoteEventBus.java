package com.ke.eventbus;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * Binder interface that receives posted events as class name and JSON.
 */
public interface RemoteEventBus extends IInterface {

    /**
     * Receives the event's fully qualified class name and its JSON form.
     */
    void dispatchEvent(String clazzName, String clazzStr) throws RemoteException;
}
