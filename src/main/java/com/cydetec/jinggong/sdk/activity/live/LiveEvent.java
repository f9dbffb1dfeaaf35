/*
 * Translates live-room UI callbacks into analytics posts. Each implemented callback builds a
 * PageViewEvent, or a ModuleClickEvent with a fixed module ID, and posts it under a uicode. The
 * isAudience flag is passed to the Robust redirect but never reaches any event, so audience and
 * non-audience calls are recorded the same way. The live-screen page view and all click events use
 * live_show; the playback page view uses live_preview.
 */
package com.cydetec.jinggong.sdk.activity.live;

import com.ke.libcore.support.dig.event.ModuleClickEvent;
import com.ke.libcore.support.dig.event.PageViewEvent;
import com.cydetec.jglive.event.EventCallback;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class LiveEvent implements EventCallback {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void pvActivityUiCode(boolean isAudience) {
        // The boolean is boxed as a Byte holding 1 or 0 to fit the redirect's Object array, and
        // Boolean.TYPE describes its real type. The methods below repeat this pattern.
        if (PatchProxy.proxy(new Object[]{new Byte(isAudience ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 15232, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // A page view carries no module ID and is identified only by its uicode.
        new PageViewEvent().uicode("live_show").post();
    }

    @Override
    public void clickDesignerEvent(boolean isAudience) {
        if (PatchProxy.proxy(new Object[]{new Byte(isAudience ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 15233, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Each call builds a fresh event object and posts it at once. Nothing is kept between
        // calls.
        new ModuleClickEvent("35731").uicode("live_show").post();
    }

    @Override
    public void clickDesignerIconEvent(boolean isAudience) {
        if (PatchProxy.proxy(new Object[]{new Byte(isAudience ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 15234, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        new ModuleClickEvent("35732").uicode("live_show").post();
    }

    @Override
    public void clickBusinessListEvent(String object, boolean isAudience) {

    }

    @Override
    public void clickBusinessEvent(boolean isAudience) {
        if (PatchProxy.proxy(new Object[]{new Byte(isAudience ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 15235, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        new ModuleClickEvent("35734").uicode("live_show").post();
    }

    @Override
    public void clickShareEvent(boolean isAudience) {
        if (PatchProxy.proxy(new Object[]{new Byte(isAudience ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 15236, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        new ModuleClickEvent("35736").uicode("live_show").post();

    }

    @Override
    public void clickAppointEvent(boolean isAudience) {
        if (PatchProxy.proxy(new Object[]{new Byte(isAudience ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 15237, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        new ModuleClickEvent("30656").uicode("live_show").post();
    }

    @Override
    public void clickProductEvent(boolean isAudience) {

    }

    @Override
    public void pvPlayBack(boolean isAudience) {
        if (PatchProxy.proxy(new Object[]{new Byte(isAudience ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 15238, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Playback reports under live_preview, while the other posting callbacks use live_show.
        new PageViewEvent().uicode("live_preview").post();
    }

    @Override
    public void clickWindmillEvent(boolean isAudience, int status) {
        if (PatchProxy.proxy(new Object[]{new Byte(isAudience ? (byte) 1 : (byte) 0), new Integer(status)}, this, changeQuickRedirect, false, 15239, new Class[]{Boolean.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The only event here that is marked with action() and carries a parameter. status is sent
        // as its decimal string, for example 2 becomes "2".
        new ModuleClickEvent("43326").uicode("live_show").action().addParam("status", String.valueOf(status)).post();
    }

}
