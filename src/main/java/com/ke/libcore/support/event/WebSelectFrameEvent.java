/*
 * Pairs a callback string with a CurHouseBean and has no constructor or logic.
 */
package com.ke.libcore.support.event;

import com.ke.libcore.support.net.bean.myhome.CurHouseBean;

public class WebSelectFrameEvent {
    public String callback;
    public CurHouseBean curHouseBean;
}
