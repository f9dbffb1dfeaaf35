/*
 * Carries share info over the event bus; StyleTestElementActivity treats a null value as a signal
 * to hide sharing.
 */
package com.cydetec.jinggong.sdk.activity.styletest.element;

import com.ke.libcore.support.net.bean.share.ShareBean;

/**
 * Description: 风格测试分享信息变更事件
 */
public class StyleTestShareBeanChangeEvent {
    public ShareBean shareInfo;

    public StyleTestShareBeanChangeEvent(ShareBean mshareInfo) {
        shareInfo = mshareInfo;
    }
}
