/*
 * List item for similar-frame cases that holds the frame, a title, the case list and an optional
 * button; it reports item type 10, and showMoreButton decides whether that button is shown.
 */
package com.cydetec.jinggong.sdk.activity.frame.bean;

import android.text.TextUtils;

import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;
import com.ke.libcore.support.net.bean.frame.FrameDetailBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

public class FrameDetailSameCaseBean extends BaseItemDto {

    public static ChangeQuickRedirect changeQuickRedirect;

    public FrameDetailBean.FrameBean frame;

    public String title;
    public List<FrameDetailBean.SimilarFrameCaseBean> similarFrameCaseBean;

    public FrameDetailBean.ButtonBean buttonBean;

    public boolean showMoreButton() {
        // Robust patch check: when an installed patch supports this method, its result replaces
        // the test below.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14943, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        // True only when the button exists and both its text and schema are non-empty, so a button
        // with text but no schema gives false.
        return buttonBean != null && !TextUtils.isEmpty(buttonBean.text) && !TextUtils.isEmpty(buttonBean.schema);
    }

    @Override
    public int getItemType() {
        return 10;
    }
}
