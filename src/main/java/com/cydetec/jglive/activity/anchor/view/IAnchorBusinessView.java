/*
 * Updates through which the anchor's business overlay is driven. Counters and coupon state arrive
 * as ready-made values or lists, and chat items can be appended, replaced wholesale or removed by
 * revoked message id.
 */
package com.cydetec.jglive.activity.anchor.view;

import com.ke.live.controller.im.entity.RevokeMsg;
import com.cydetec.jglive.activity.base.view.childview.IBaseChildView;
import com.cydetec.jglive.entity.CaptionItemBean;
import com.cydetec.jglive.net.api.bean.CouponListBean;

import java.util.List;

public interface IAnchorBusinessView extends IBaseChildView {
    void upCouponView(int sold, int stock);


    void showCouponView(List<CouponListBean> itemBeans);

    void upLiveTime(String time);

    void upUserNumber(String number);

    void upLikeNumber(String number);

    void addMsgData(CaptionItemBean item);

    void showEnterView();

    void replaceChatData(List<CaptionItemBean> data);

    void backToList();

    void removeMsgData(List<RevokeMsg.MsgId> msgIds);

    void hideView();
}
