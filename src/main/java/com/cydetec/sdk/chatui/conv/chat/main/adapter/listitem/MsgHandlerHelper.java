/*
 * Builds string tags that identify a list item kind from the sender side, a base-name flag and the
 * message type.
 */
package com.cydetec.sdk.chatui.conv.chat.main.adapter.listitem;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Locale;

public class MsgHandlerHelper {
    public static ChangeQuickRedirect changeQuickRedirect;

    MsgHandlerHelper() {
    }

    /**
     * Shorthand that always treats the message as not mine.
     */
    static String getItemTag(int msgType, boolean showBaseName) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(msgType), new Byte(showBaseName ? (byte) 1 : 0)}, null, changeQuickRedirect, true, 25507, new Class[]{Integer.TYPE, Boolean.TYPE}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return getItemTag(msgType, false, showBaseName);
    }

    static String getItemTag(int msgType, boolean isMine, boolean showBaseName) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(msgType), new Byte(isMine ? (byte) 1 : 0), new Byte(showBaseName ? (byte) 1 : 0)}, null, changeQuickRedirect, true, 25508, new Class[]{Integer.TYPE, Boolean.TYPE, Boolean.TYPE}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Format is isMine|showBaseName|t:type with flags as 1 or 0, so type 5, mine, no base name
        // gives 1|0|t:5; Locale.US keeps the digits ASCII whatever the device locale.
        return String.format(Locale.US, "%d|%d|t:%d", isMine ? 1 : 0, showBaseName ? 1 : 0, msgType);
    }

}
