/*
 * Posts analytics events for three screens: a page-view event when a screen is shown, and a
 * module-click event when a control on it is tapped. Each event is tagged with one of three fixed
 * UI codes. All methods are static and keep no state apart from the patch hook field, so they can
 * be called in any order.
 */
package com.cydetec.jinggong.sdk.activity.mine.invite.activity.utils;

import com.ke.libcore.support.dig.event.ModuleClickEvent;
import com.ke.libcore.support.dig.event.PageViewEvent;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ClickManager {
    /**
     * Hook that PatchProxy checks at the top of every method; when the proxy reports the call as
     * supported, the method returns early and posts nothing.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The site list's page view and its click both use this UI code, so the two events are
     * reported against the same page.
     */
    private static final String CHANGE_SITE_UICODE = "home/newhome/changesitlist";
    private static final String FAMILYMANAGE_UICODE = "home/newhome/familymanage";
    private static final String POWERSETTING_UICODE = "home/newhome/powersetting";

    public static void sitePageShow() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 17225, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        new PageViewEvent().uicode(CHANGE_SITE_UICODE).post();
    }

    public static void sitePageClick() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 17226, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        new ModuleClickEvent("37717").uicode(CHANGE_SITE_UICODE).post();
    }

    public static void invFamilyPageShow() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 17227, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        new PageViewEvent().uicode(FAMILYMANAGE_UICODE).post();
    }

    /**
     * Unlike the other click methods, the module id comes from the caller and is passed through
     * unchecked, so null or empty ids reach the event as given.
     */
    public static void invFamilyPageClick(String id) {
        if (PatchProxy.proxy(new Object[]{id}, null, changeQuickRedirect, true, 17228, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        new ModuleClickEvent(id).uicode(FAMILYMANAGE_UICODE).post();
    }

    public static void shareFamilyPageClick() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 17229, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Posts a fixed module id under the power-setting UI code rather than the family-manage
        // one.
        new ModuleClickEvent("37715").uicode(POWERSETTING_UICODE).post();
    }
}
