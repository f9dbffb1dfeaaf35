/*
 * Carries out navigation requests from the live module. routerMethod picks one of three actions by
 * scheme: it shows the appointment phone window, opens the share menu with the data string, or
 * passes the scheme to RouteNavigator as a route. liveStartAppoint reads an optional designerId
 * from the JSON data, then opens AppointTelWindow anchored on the given view with fixed page and
 * button tags.
 */
package com.cydetec.jinggong.activity.live;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.google.gson.reflect.TypeToken;
import com.ke.libcore.core.util.JsonUtils2;
import com.ke.libcore.support.analytics.event.ClickEvent;
import com.ke.libcore.support.route.RouteNavigator;
import com.cydetec.jglive.listener.RouterMethod;
import com.cydetec.jinggong.activity.picture.casedetail.bottom.AppointTelWindow;
import com.cydetec.jinggong.multiunit.consultation.ConsultationManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.Map;

public class LiveRouterMethod implements RouterMethod {

   public static ChangeQuickRedirect changeQuickRedirect;

   @Override
   public void routerMethod(View view, String scheme, Context context, String data) {
      if (PatchProxy.proxy(new Object[]{view, scheme, context, data}, this, changeQuickRedirect, false, 9731, new Class[]{View.class, String.class, Context.class, String.class}, Void.TYPE).isSupported) {
         return;
      }
      // TextUtils.equals treats a null against a string as unequal, so a null scheme falls through
      // to the last branch and is passed to navigate.
      if (TextUtils.equals("showAppoint", scheme)) {
         liveStartAppoint(view, context, data);
      } else if (TextUtils.equals("beikejinggong://share/menu", scheme)) {
         RouteNavigator.share(context, data);
      } else {
         RouteNavigator.navigate(context, scheme);
      }
   }

   private void liveStartAppoint(View view, Context context, String extraParams) {
      if (PatchProxy.proxy(new Object[]{view, context, extraParams}, this, changeQuickRedirect, false, 9732, new Class[]{View.class, Context.class, String.class}, Void.TYPE).isSupported) {
         return;
      }
      // designerId stays empty when data is null, parses to null, or has no designerId key. For
      // example, {"designerId":"42"} yields "42".
      String designerId = "";
      if (extraParams != null) {
         HashMap<String, String> hashMap = (HashMap<String, String>) JsonUtils2.fromJson(extraParams, new TypeToken<HashMap<String, String>>() {
         }.getType());
         if (hashMap != null && hashMap.containsKey("designerId")) {
            designerId = hashMap.get("designerId");
         }
      }
      // These fixed tags go to show together with the designer id and the listener.
      Map<String, String> params = new HashMap<>();
      params.put("pageId", "live_page");
      params.put("buttonId", "appoint_btn");
      AppointTelWindow window = new AppointTelWindow(context);
      window.setContent("欢迎咨询装修顾问，请留下电话\n我们会在工作时间（10:00-19:00）联系您");
      window.show(view, new ConsultationManager.ConsultationListener() {
         public static ChangeQuickRedirect changeQuickRedirect;

         @Override
         public void appointmentTel() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9733, new Class[0], Void.TYPE).isSupported) {
               return;
            }
            new ClickEvent("30657")
                  .setUiCode("live_show")
                  .send();
         }
      }, designerId, params);
   }
}
