package com.cydetec.jglive.net.api;

import com.cydetec.jglive.net.api.bean.BaseResultDataInfo;
import com.cydetec.jglive.net.api.bean.LiveBusinessBean;
import com.cydetec.jglive.net.api.bean.ReceiveCouponListBean;
import com.cydetec.jglive.net.api.bean.UserTokenInfo;
import com.cydetec.jglive.net.api.request.LinkCall;
import com.cydetec.jglive.popwindow.bean.DesingerHomeData;
import com.cydetec.jglive.popwindow.bean.GoodsList;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 直播相关接口
 */
public interface APIService {

    /**
     * 获取直播间商品信息
     *
     * @param liveRoomId  直播间ID
     * @param scene       场景
     * @param currentPage 当前页
     * @param pageSize    每页条数
     */
    @GET("app/living/live-room/products-list")
    LinkCall<BaseResultDataInfo<GoodsList>> getGoodsList(@Query("liveRoomId") String liveRoomId, @Query("scene") String scene, @Query("currentPage") int currentPage, @Query("pageSize") int pageSize);

    /**
     * 关注设计师
     *
     * @param userId     游客的userId
     * @param designerId 直播间对应的设计师ID
     */
    @FormUrlEncoded
    @POST("app/designer/follow")
    LinkCall<BaseResultDataInfo<Boolean>> follow(@Field("userId") String userId, @Field("designerId") String designerId);

    /**
     * 取消关注设计师
     *
     * @param userId     游客的userId
     * @param designerId 直播间对应的设计师ID
     */
    @FormUrlEncoded
    @POST("app/designer/un-follow")
    LinkCall<BaseResultDataInfo<Boolean>> unfollow(@Field("userId") String userId, @Field("designerId") String designerId);

    /**
     * 查询直播间信息
     *
     * @param liveRoomId 直播间ID
     */
    @GET("/app/live/live-announcement/query-designer")
    LinkCall<BaseResultDataInfo<DesingerHomeData>> queryDesigner(@Query("liveRoomId") String liveRoomId, @Query("scene") String scene);

    /**
     * 发布直播
     *
     * @param liveRoomId 直播间ID
     */
    @FormUrlEncoded
    @POST("app/live/live-announcement/publish")
    LinkCall<BaseResultDataInfo<Void>> publishLive(@Field("liveRoomId") String liveRoomId, @Field("scene") String scene);


    /**
     * 主播,保存编辑优惠券信息
     *
     * @param announcementId 直播间公告ID
     * @param couponId       优惠券ID
     * @param validity       有效时长
     * @param displaytime    显示方式
     */
    @FormUrlEncoded
    @POST("app/live/scene/designer-live/live-coupon/modify")
    LinkCall<BaseResultDataInfo<Boolean>> modifyCoupon(@Field("liveAnnouncementId") String announcementId, @Field("liveCouponId") String couponId, @Field("validity") String validity, @Field("mode") int displaytime);

    /**
     * 主播, 上架优惠券
     *
     * @param announcementId 直播间公告ID
     * @param couponList     优惠券列表
     */
    @FormUrlEncoded
    @POST("app/live/scene/designer-live/live-coupon/active")
    LinkCall<BaseResultDataInfo<Boolean>> upCoupon(@Field("liveAnnouncementId") String announcementId, @Field("couponList") String couponList);


    /**
     * 获取直播间详情（商家卡片信息）
     *
     * @param liveRoomId 直播间ID
     * @return data：LiveBusinessBean
     */
    @GET("app/live/live-room/detail")
    LinkCall<BaseResultDataInfo<LiveBusinessBean>> getBusinessInfo(@Query("liveRoomId") String liveRoomId);


    /**
     * 房间准备接口
     *
     * @param liveRoomId 必传，room id
     * @return data：UserTokenInfo
     */
    @GET("app/live/live-room/prepare")
    LinkCall<BaseResultDataInfo<UserTokenInfo>> prepareEnterRoomInfo(@Query("liveRoomId") String liveRoomId);

    /**
     * 直播间-结束直播页面接口
     *
     * @param liveRoomId 必传，room id
     */
    @GET("app/live/live-room/get-count")
    LinkCall<BaseResultDataInfo<String>> getLiveEndInfo(@Query("liveRoomId") String liveRoomId);

    /**
     * 领取优惠券
     *
     * @param liveCouponId 必传，优惠券的Id
     * @param liveRoomId   必传，直播间的id
     */
    @FormUrlEncoded
    @POST("app/live/live-room/receive")
    LinkCall<BaseResultDataInfo<String>> receiveCoupon(@Field("liveCouponId") int liveCouponId, @Field("liveRoomId") String liveRoomId);


    /**
     * 获取直播公告优惠券接口
     *
     * @param liveAnnouncementId 直播间公告ID
     */
    @GET("app/live/scene/designer-live/live-coupon/get-list-by-announcement-id")
    LinkCall<BaseResultDataInfo<ReceiveCouponListBean>> getCouponList(@Query("liveAnnouncementId") String liveAnnouncementId);

}
