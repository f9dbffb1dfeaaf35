/*
 * Wraps a list of received cases, each in the shape that FrameDetailBean defines.
 */
package com.cydetec.jinggong.sdk.base.net.bean.frame;

import com.ke.libcore.support.net.bean.frame.FrameDetailBean;

import java.util.List;

public class ReceivedListBean {
    public List<FrameDetailBean.ReceivedCaseBean> list;
}
