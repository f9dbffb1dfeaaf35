/*
 * Carries the current house bean together with a callback string.
 */
package com.ke.libcore.base.support.event;

import com.ke.libcore.base.support.net.bean.myhome.CurHouseBean;

public class WebSelectFrameEvent {
    public CurHouseBean curHouseBean;
    public String callback;
}
