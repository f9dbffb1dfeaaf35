/*
 * Pushes string events to Flutter over an event channel: onListen stores the sink, onCancel clears
 * it, and sendEvent forwards each event to whatever sink is stored at that moment.
 */
package com.ke.flutter.plugin;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import io.flutter.plugin.common.EventChannel;

public class JgEventStreamHandler implements EventChannel.StreamHandler {

    private EventChannel.EventSink eventSink;

    @Override
    public void onListen(Object o, EventChannel.EventSink eventSink) {
        this.eventSink = eventSink;
    }

    @Override
    public void onCancel(Object object) {
        eventSink = null;
    }

    public void sendEvent(String event) {
        if(PatchProxy.proxy(new Object[]{event},this,changeQuickRedirect,false,403,new Class[]{String.class},Void.TYPE).isSupported) return;
        // Events sent before onListen or after onCancel are dropped without notice, because there
        // is no sink to receive them.
        if (eventSink != null) {
            eventSink.success(event);
        }
    }

    public static ChangeQuickRedirect changeQuickRedirect;
}
