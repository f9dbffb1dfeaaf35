/*
 * Posts a schedule-page click event through ModuleClickEvent, tagged with a fixed uiCode and with
 * the current project order id and status read from IndexConfigLoader.
 */
package com.cydetec.jinggong.sdk.activity.main.schedule.event;

import com.ke.libcore.base.support.appconfig.index.IndexConfigLoader;
import com.ke.libcore.support.dig.event.ModuleClickEvent;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ScheduleEventHelper {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static String uiCode = "home/newhome/scheduletable";

    public static void postStyleEvent(String eventId, String time) {
        if (PatchProxy.proxy(new Object[]{eventId, time}, null, changeQuickRedirect, true, 16432,
                new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Both arguments are required; a null eventId or time drops the event without posting
        // anything.
        if (eventId == null) {
            return;
        }
        if (time == null) {
            return;
        }
        // The status is read as an int and sent as its decimal string.
        int state = IndexConfigLoader.getInstance().getCurrentProjectOrderStatus();
        new ModuleClickEvent("39247")
                .uicode(uiCode).action(4)
                .put("baoguang_type", eventId)
                .put("time", time)
                .put("project_order_id", IndexConfigLoader.getInstance().getCurrentProjectOrderId())
                .put("project_order_state", String.valueOf(state))
                .post();
    }


}
