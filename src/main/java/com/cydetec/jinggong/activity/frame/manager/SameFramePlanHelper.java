/*
 * Turns one FrameSamePlanBean into a one-item list of BaseItemDto by wrapping it in a
 * FrameSamePlanDetailBean.
 */
package com.cydetec.jinggong.activity.frame.manager;

import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;
import com.ke.libcore.support.net.bean.frame.FrameSamePlanBean;
import com.cydetec.jinggong.activity.frame.bean.FrameSamePlanDetailBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

public class SameFramePlanHelper {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static List<BaseItemDto> extractPageList(FrameSamePlanBean frameSamePlanBean) {
        // When a patch redirect is installed and supports this method, its result is returned and
        // the body below is skipped; the same guard recurs throughout these files.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{frameSamePlanBean}, null, changeQuickRedirect, true, 9629, new Class[]{FrameSamePlanBean.class}, List.class);
        if (proxy.isSupported) {
            return (List) proxy.result;
        }
        // A null bean yields null, not an empty list, so callers must check for null or emptiness.
        if (frameSamePlanBean == null) {
            return null;
        }
        List<BaseItemDto> list = new ArrayList<>();
        FrameSamePlanDetailBean frameSamePlanDetailBean = new FrameSamePlanDetailBean();
        frameSamePlanDetailBean.frameSamePlanBean = frameSamePlanBean;
        list.add(frameSamePlanDetailBean);
        return list;
    }
}
