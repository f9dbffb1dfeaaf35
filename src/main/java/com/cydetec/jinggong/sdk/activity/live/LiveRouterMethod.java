/*
 * Handles router requests raised inside the live module by dispatching on the routerMethod string.
 * The literal showAppoint opens a phone-appointment popup anchored to the given view. The
 * share-menu scheme passes data on to RouteUtil.share, and any other value is opened as a scheme
 * through RouteUtil.openScheme. For the appointment, data is read as a JSON object of strings, and
 * only its designerId is used.
 */
package com.cydetec.jinggong.sdk.activity.live;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.google.gson.reflect.TypeToken;
import com.ke.libcore.base.support.globalconfig.GlobalConfigManager;
import com.ke.libcore.base.support.route.RouteUtil;
import com.ke.libcore.core.util.JsonUtils2;
import com.ke.libcore.support.dig.event.ModuleClickEvent;
import com.cydetec.jglive.listener.RouterMethod;
import com.cydetec.jinggong.sdk.activity.picture.casedetail.bottom.AppointTelWindow;
import com.cydetec.jinggong.sdk.multiunit.consultation.ConsultationManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public class LiveRouterMethod implements RouterMethod {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void routerMethod(View view, String routerMethod, Context context, String data) {
        if (PatchProxy.proxy(new Object[]{view, routerMethod, context, data}, this, changeQuickRedirect, false, 15240, new Class[]{View.class, String.class, Context.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // TextUtils.equals accepts null, so a null routerMethod matches neither literal and falls
        // through to openScheme.
        if (TextUtils.equals("showAppoint", routerMethod)) {
            liveStartAppoint(view, context, data);
        } else if(TextUtils.equals("beikejinggong://share/menu",routerMethod)){
            RouteUtil.share(context,data);
        } else {
            RouteUtil.openScheme(context, routerMethod);
        }
    }

    private void liveStartAppoint(View view, Context context, String data) {
        if (PatchProxy.proxy(new Object[]{view, context, data}, this, changeQuickRedirect, false, 15241, new Class[]{View.class, Context.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // designerId stays empty when data is null, when the parse yields null, or when the key is
        // absent. A key that is present with a null value yields null. Example:
        // {"designerId":"12"} gives "12".
        HashMap<String, String> map = null;
        String designerId = "";
        if (data != null) {
            // The anonymous TypeToken subclass keeps the generic HashMap<String, String> type, so
            // JsonUtils2 can parse into that exact shape.
            Type type = new TypeToken<HashMap<String, String>>() {
            }.getType();
            map = (HashMap<String, String>) JsonUtils2.getData(data, type);
            if (map != null && map.containsKey("designerId")) {
                designerId = map.get("designerId");
            }
        }

        // Fixed tags for this entry point. They are handed to the window's show call together with
        // designerId.
        Map additional = new HashMap();
        additional.put("pageId", "live_page");
        additional.put("tel", "appoint_btn");
        AppointTelWindow mAppointWindow = new AppointTelWindow(context);
        // The message asks the user to leave a phone number and names the service hours as
        // start-end. Those times are read from GlobalConfigManager each time the popup opens.
        mAppointWindow.setContent("欢迎咨询装修顾问，请留下电话\n我们会在工作时间（" + GlobalConfigManager.getInstance().getServiceStartTime()
                + "-" + GlobalConfigManager.getInstance().getServiceEndTime() + "）联系您");
        mAppointWindow.show(view, new ConsultationManager.ConsultationListener() {
            @Override
            public void appointmentTel() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15242, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // Posted when the popup reports a phone appointment. This is the only tracking
                // event this method sends.
                new ModuleClickEvent("30657").uicode("live_show").post();
            }
        }, designerId, additional);
    }
}
