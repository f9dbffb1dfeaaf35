/*
 * Wraps a list of FrameDetailBean.ReceivedCaseBean, a type imported from the support.net package
 * rather than this one.
 */
package com.ke.libcore.base.support.net.bean.frame;

import com.ke.libcore.support.net.bean.frame.FrameDetailBean;

import java.util.List;

public class ReceivedListBean {
    public List<FrameDetailBean.ReceivedCaseBean> list;
}
