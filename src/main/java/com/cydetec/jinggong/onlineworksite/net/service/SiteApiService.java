package com.cydetec.jinggong.onlineworksite.net.service;

import com.ke.libcore.support.net.adapter.request.LinkCall;
import com.ke.libcore.support.net.bean.base.BaseResultDataInfo;
import com.cydetec.jinggong.onlineworksite.net.bean.EzBoastListBean;
import com.cydetec.jinggong.onlineworksite.net.bean.EzFeedbackBean;
import com.cydetec.jinggong.onlineworksite.net.bean.EzFeedbackSubmitBean;
import com.cydetec.jinggong.onlineworksite.net.bean.EzGiftListBean;
import com.cydetec.jinggong.onlineworksite.net.bean.EzSeeBackInfoBean;
import com.cydetec.jinggong.onlineworksite.net.bean.EzSendGiftBean;
import com.cydetec.jinggong.onlineworksite.net.bean.EzUploadStatusBean;
import com.cydetec.jinggong.onlineworksite.net.bean.OnlyResultBean;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Function: 在线工地相关接口
 */
public interface SiteApiService {
    // 获取礼物列表
    @GET("app/live/v2/site/get-gift-list")
    LinkCall<BaseResultDataInfo<EzGiftListBean>> getGiftList();

    // 赠送礼物
    @POST("app/live/v2/user/send-gift")
    LinkCall<BaseResultDataInfo<EzSendGiftBean>> sendGift(@Query("giftId") String giftId, @Query("requestId") String requestId);

    // 送点赞
    @POST("/app/live/v2/user/send-praise")
    LinkCall<BaseResultDataInfo<OnlyResultBean>> sendPraise(@Query("content") String content, @Query("requestId") String requestId, @Query("projectOrderId") String projectOrderId);

    // 不再提醒
    @POST("/app/live/v2/user/no-more-reminder")
    LinkCall<BaseResultDataInfo<OnlyResultBean>> noNmoreReminder();

    // 送点赞弹幕列表
    @GET("app/live/v2/site/boast-list")
    LinkCall<BaseResultDataInfo<EzBoastListBean>> getBoastList();

    // 更新状态
    @FormUrlEncoded
    @POST("app/live/user/change-status")
    LinkCall<BaseResultDataInfo<EzUploadStatusBean>> uploadStatus(@Field("projectOrderId") String projectOrderId, @Field("status") int status);

    // 获取反馈初始化信息
    @GET("/app/live/init-feedback")
    LinkCall<BaseResultDataInfo<EzFeedbackBean>> initFeedback();

    // 提交反馈
    @FormUrlEncoded
    @POST("/app/live/submit-feedback")
    LinkCall<BaseResultDataInfo<EzFeedbackSubmitBean>> submitFeedback(@Field("label") String label, @Field("content") String content);

    // 获取回看信息
    @GET("app/live/playback/info")
    LinkCall<BaseResultDataInfo<EzSeeBackInfoBean>> getEzSeeBackInfo(@Query("projectOrderId") String projectOrderId);

}
