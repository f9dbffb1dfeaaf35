/*
 * Wraps a list of FrameDetailBean.ReceivedCaseBean entries.
 */
package com.ke.libcore.support.net.bean.frame;

import java.util.List;

public class ReceivedListBean {

    public List<FrameDetailBean.ReceivedCaseBean> list;
}
