/*
 * Declares what a child view of the live screen offers on top of IBaseChildView: adding, revoking
 * and replacing chat captions, updating like and viewer counts given as strings, showing coupons
 * and updating one by id and time, and returning its Activity.
 */
package com.cydetec.jglive.activity.audience.view;

import android.app.Activity;

import com.ke.live.controller.im.entity.RevokeMsg;
import com.cydetec.jglive.activity.base.view.childview.IBaseChildView;
import com.cydetec.jglive.entity.CaptionItemBean;
import com.cydetec.jglive.net.api.bean.CouponListBean;

import java.util.List;

public interface IAudienceBusinessView extends IBaseChildView {
    void addFabulous();

    void addMsgData(CaptionItemBean captionItemBean);

    Activity getActivity();

    void hide();

    void hideBg();

    void removeMsgData(List<RevokeMsg.MsgId> list);

    void replaceChatData(List<CaptionItemBean> list);

    void showCouponView(List<CouponListBean> list);

    void upCouponView(int time, int couponId);

    void upLikeNumber(String num);

    void upUserNumber(String num);
}
