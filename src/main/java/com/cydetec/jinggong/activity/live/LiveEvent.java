/*
 * Sends analytics for live-room actions. Each handler builds one page-view or click event, tags it
 * with a ui code and sends it at once. Live-show page views and clicks use "live_show", and
 * playback page views use "live_preview". The isDecorate flag reaches only PatchProxy, so each
 * handler sends the same event for both values.
 */
package com.cydetec.jinggong.activity.live;

import com.ke.libcore.support.analytics.event.ClickEvent;
import com.ke.libcore.support.analytics.event.PageViewEvent;
import com.cydetec.jglive.event.EventCallback;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class LiveEvent implements EventCallback {

   public static ChangeQuickRedirect changeQuickRedirect;

   @Override
   public void pvActivityUiCode(boolean isDecorate) {
      // PatchProxy takes its arguments as an Object array, so the boolean is boxed as a Byte, 1
      // for true and 0 for false; a patch receives isDecorate in that form.
      if (PatchProxy.proxy(new Object[]{new Byte(isDecorate ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 9724, new Class[]{boolean.class}, Void.TYPE).isSupported) {
         return;
      }
      // Page views carry no event id, so the ui code alone identifies this view.
      new PageViewEvent()
            .setUiCode("live_show")
            .send();
   }

   @Override
   public void clickDesignerEvent(boolean isDecorate) {
      if (PatchProxy.proxy(new Object[]{new Byte(isDecorate ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 9725, new Class[]{boolean.class}, Void.TYPE).isSupported) {
         return;
      }
      // ClickEvent takes an event id string. The ids differ per handler while the ui code stays
      // "live_show", so only the id tells these clicks apart.
      new ClickEvent("35731")
            .setUiCode("live_show")
            .send();
   }

   @Override
   public void clickDesignerIconEvent(boolean isDecorate) {
      if (PatchProxy.proxy(new Object[]{new Byte(isDecorate ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 9726, new Class[]{boolean.class}, Void.TYPE).isSupported) {
         return;
      }
      new ClickEvent("35732")
            .setUiCode("live_show")
            .send();

   }

   @Override
   public void clickBusinessEvent(boolean isDecorate) {
      if (PatchProxy.proxy(new Object[]{new Byte(isDecorate ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 9727, new Class[]{boolean.class}, Void.TYPE).isSupported) {
         return;
      }
      new ClickEvent("35734")
            .setUiCode("live_show")
            .send();

   }

   @Override
   public void clickShareEvent(boolean isDecorate) {
      if (PatchProxy.proxy(new Object[]{new Byte(isDecorate ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 9728, new Class[]{boolean.class}, Void.TYPE).isSupported) {
         return;
      }
      new ClickEvent("35736")
            .setUiCode("live_show")
            .send();
   }

   @Override
   public void clickBusinessListEvent(String itemId, boolean isDecorate) {

   }

   @Override
   public void clickAppointEvent(boolean isDecorate) {
      if (PatchProxy.proxy(new Object[]{new Byte(isDecorate ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 9729, new Class[]{boolean.class}, Void.TYPE).isSupported) {
         return;
      }
      // This covers the appointment button click. The separate appointmentTel callback in
      // LiveRouterMethod sends its own id with the same ui code.
      new ClickEvent("30656")
            .setUiCode("live_show")
            .send();
   }

   @Override
   public void clickProductEvent(boolean isDecorate) {

   }

   @Override
   public void pvPlayBack(boolean isDecorate) {
      if (PatchProxy.proxy(new Object[]{new Byte(isDecorate ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 9730, new Class[]{boolean.class}, Void.TYPE).isSupported) {
         return;
      }
      // The playback page uses its own ui code, unlike the other handlers.
      new PageViewEvent()
            .setUiCode("live_preview")
            .send();
   }
}
