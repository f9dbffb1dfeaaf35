/*
 * Serializes an event to JSON with Gson, keeping null fields, and hands its class name and JSON to
 * a remote bus. Posting does nothing while the event or the remote service is null.
 */
package com.ke.eventbus;

import android.os.IBinder;
import android.os.RemoteException;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.HashMap;
import java.util.Map;

public class EventBus {

    static Map<String, IBinder> binderCache = new HashMap<String, IBinder>();
    private static RemoteEventBus remoteService;
    private static final Gson sGson = new GsonBuilder().serializeNulls().create();

    public static void post(Object paramObject) {
        if (paramObject != null && remoteService != null) {
            try {
                String objString = sGson.toJson(paramObject);
                // A RemoteException is dropped, so a failed dispatch returns quietly.
                remoteService.dispatchEvent(paramObject.getClass().getName(), objString);
            } catch (RemoteException ex) {
            }
        }
    }

}
