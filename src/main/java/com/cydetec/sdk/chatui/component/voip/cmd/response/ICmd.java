package com.cydetec.sdk.chatui.component.voip.cmd.response;

import android.content.Context;

import com.cydetec.sdk.mars.MarsPushData;

/** The handling of one call signal push (by its command id, see CallMgr). */
public interface ICmd {
    void action(Context context, MarsPushData pushData);
}
