/*
 * Retrofit declaration of the app's backend endpoints, with form-encoded POSTs for writes and
 * query-string GETs for reads. Every call returns a LinkCall wrapping BaseResultDataInfo, so the
 * Retrofit instance that creates this interface needs a call adapter for LinkCall. Paths without a
 * leading slash resolve against the base URL's path, and paths starting with "/" resolve from the
 * host root. This is why curSelectHouse and getCurrentSelectHouse, which name the same path, can
 * still reach different URLs. Some endpoints are shared: app/nearby/shop and
 * app/search/construction-site each serve a full map query and a simpler one, parsed into
 * different beans. Primitive int and double query parameters are always sent, while null String
 * query values are left out.
 */
package com.ke.libcore.base.support.net.service;

import com.ke.libcore.base.support.net.bean.designplan.DesignPlanDetailBean;
import com.ke.libcore.base.support.net.bean.globalconfig.GlobalConfigBean;
import com.ke.libcore.base.support.net.bean.houseanalyze.CurrentSelectHouseBean;
import com.ke.libcore.base.support.net.bean.houseanalyze.HouseAnalyzeConfigBean;
import com.ke.libcore.base.support.net.bean.houseanalyze.HouseAnalyzeResultBean;
import com.ke.libcore.base.support.net.bean.im.ImBizIdListBean;
import com.ke.libcore.base.support.net.bean.im.ImBookMarkBean;
import com.ke.libcore.base.support.net.bean.im.ImDemandCardBean;
import com.ke.libcore.base.support.net.bean.invitationarrival.InvitationArrivalBean;
import com.ke.libcore.base.support.net.bean.login.IndexConfigBean;
import com.ke.libcore.base.support.net.bean.login.LoginBean;
import com.ke.libcore.base.support.net.bean.login.SmsCodeBean;
import com.ke.libcore.base.support.net.bean.login.UserDetailBean;
import com.ke.libcore.base.support.net.bean.map.MapFilter;
import com.ke.libcore.base.support.net.bean.map.MapSiteBean;
import com.ke.libcore.base.support.net.bean.map.MapStoreBean;
import com.ke.libcore.base.support.net.bean.map.nearby.MapStoreListBean;
import com.ke.libcore.base.support.net.bean.myhome.CurHouseBean;
import com.ke.libcore.base.support.net.bean.myhome.TradeHouseListBean;
import com.ke.libcore.base.support.net.bean.quotation.QuotationDetailBean;
import com.ke.libcore.base.support.net.bean.user.AuthUrlBean;
import com.ke.libcore.base.support.net.bean.user.SignUrlBean;
import com.ke.libcore.base.support.net.bean.videoplay.VideoDetailBean;
import com.ke.libcore.support.net.adapter.request.LinkCall;
import com.ke.libcore.support.net.bean.base.BaseResultDataInfo;
import com.ke.libcore.support.net.bean.im.ImBizIdBean;
import com.ke.libcore.support.net.bean.im.ImTokenBean;
import com.ke.libcore.support.net.bean.im.ImUserId;

import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * @desc ：与服务器请求接口的集中配置
 */
public interface ApiService {

    /**
     * 一键登录接口
     */
    @FormUrlEncoded
    @POST("app/user/one-login")
    LinkCall<BaseResultDataInfo<LoginBean>> oneLogin(@Field("token") String token, @Field("processId") String processId,
                                                     @Field("oneLoginAuthCode") String oneLoginAuthCode);

    /**
     * 登录接口
     */
    @FormUrlEncoded
    @POST("app/user/login")
    LinkCall<BaseResultDataInfo<LoginBean>> login(@Field("phone") String phone,
                                                  @Field("code") String code);

    /**
     * 请求验证码
     */
    @FormUrlEncoded
    @POST("app/user/send-sms-code")
    LinkCall<BaseResultDataInfo<SmsCodeBean>> sendSmsCode(@Field("phone") String phone);

    /**
     * 退出登录
     */
    @POST("app/user/logout")
    LinkCall<BaseResultDataInfo<Void>> logout();

    /**
     * 获取im配置
     */
    @GET("app/common/get-im-token")
    LinkCall<BaseResultDataInfo<ImTokenBean>> getImToken();

    /**
     * 获取用户详情
     */
    @GET("app/user/detail")
    LinkCall<BaseResultDataInfo<UserDetailBean>> userDetail();

    /**
     * 查询交易侧房产
     */
    @GET("app/my-house/search")
    LinkCall<BaseResultDataInfo<TradeHouseListBean>> tradeHouse();

    /**
     * 授权房产
     */
    @FormUrlEncoded
    @POST("app/my-house/submitWithHouseId/v2")
    LinkCall<BaseResultDataInfo<Void>> authorizeMyHouse(@Field("houseId") String houseId);

    /**
     * 查询用户当前选择的房产
     */
    @GET("app/my-house/current")
    LinkCall<BaseResultDataInfo<CurHouseBean>> curSelectHouse();

    /**
     * 选择当前房产
     */
    @FormUrlEncoded
    @POST("app/my-house/select")
    LinkCall<BaseResultDataInfo<Void>> selectHouse(@Field("myHouseId") String myHouseId);

    /**
     * 获取授权url
     */
    @GET("app/symfony/sign-contract/api/sign-contract/fetch-auth-url")
    LinkCall<BaseResultDataInfo<AuthUrlBean>> getAuthUrl(@Query("authType") String authType,
                                                         @Query("customerId") String customerId,
                                                         @Query("phone") String phone);

    /**
     * 手签生成签约URL
     */
    @GET("app/symfony/sign-contract/api/sign-contract/fetch-hand-sign-url")
    LinkCall<BaseResultDataInfo<SignUrlBean>> getSignUrl(@Query("contractId") String contractId,
                                                         @Query("returnUrl") String returnUrl,
                                                         @Query("customerId") String customerId);

    /**
     * 首页配置
     */
    @GET("app/index/config")
    LinkCall<BaseResultDataInfo<IndexConfigBean>> indexConfig();

    /**
     * 获取房屋信息接口
     */
    @GET("/app/my-house/current")
    LinkCall<BaseResultDataInfo<CurrentSelectHouseBean>> getCurrentSelectHouse();

    /**
     * 邀约到店接口
     */
    @GET("/app/decoration-shop/invitation")
    LinkCall<BaseResultDataInfo<InvitationArrivalBean>> invitationDetail(@Query("customerCommissionCode") String customerCommissionCode);

    /**
     * 获取 地图上门店 bean
     */
    @GET("app/nearby/shop")
    LinkCall<BaseResultDataInfo<MapStoreBean>> getMapStoreList();


    /**
     * 获取工地 bean
     * {@link MapSiteBean}
     * {@link MapFilter}
     * getMapSiteList 可以通过传入 customLatitude,customLongitude 查找附近范围的site，
     * 也可以传入areaId 筛选区域的工地
     */
    @GET("app/search/construction-site")
    LinkCall<BaseResultDataInfo<MapSiteBean>> getMapSiteList(@Query("customLatitude") double customLatitude
            , @Query("customLongitude") double customLongitude
            , @Query("distance") String distance
            , @Query("bizcircleId") String bizcircleId
            , @Query("areaId") String areaId
            , @Query("status") String status
            , @Query("decorationForm") String decorationForm
            , @Query("sort") String sort
            , @Query(value = "currentPage") int currentPage
            ,@Query(value = "pageSize") int pageSize);

    /**
     * 获取筛选条件
     */
    @GET("app/construction-site/filters")
    LinkCall<BaseResultDataInfo<MapFilter>> siteFilter();

    /**
     * 业务卡片
     */
    @FormUrlEncoded
    @POST("app/im/dynamic-card/album-case/create")
    LinkCall<BaseResultDataInfo<ImBizIdBean>> getImAlbumCase(@Field("albumCaseId") String albumCaseId);

    /**
     * 业务卡片
     */
    @FormUrlEncoded
    @POST("app/im/dynamic-card/album-image/create")
    LinkCall<BaseResultDataInfo<ImBizIdBean>> getImAlbumImage(@Field("albumImageId") String albumImageId);

    /**
     * 业务卡片
     */
    @FormUrlEncoded
    @POST("app/im/dynamic-card/frame/create")
    LinkCall<BaseResultDataInfo<ImBizIdBean>> getImFrame(@Field("houseId") String houseId);

    /**
     * 业务卡片
     */
    @FormUrlEncoded
    @POST("app/im/dynamic-card/design-article/create")
    LinkCall<BaseResultDataInfo<ImBizIdBean>> getImArticle(@Field("designArticleId") String designArticleId);

    /**
     * 获取询单参数
     */
    @FormUrlEncoded
    @POST("app/clue/add/im")
    LinkCall<BaseResultDataInfo<ImUserId>> getImUserId(@Field("content")String content, @Field("payload")String payload);

    /**
     * Posts a prepared IM payload to one conversation and one recipient. The Void data type means
     * callers only read the wrapper's status fields.
     */
    @FormUrlEncoded
    @POST("app/im/handle-message")
    LinkCall<BaseResultDataInfo<Void>> sendImBizIdBean(@Field("payload")String payload, @Field("convId") String convId, @Field("toUserId")String toUserId);

    /**
     * 简易地图--附近门店
     */
    @GET("app/nearby/shop")
    LinkCall<BaseResultDataInfo<MapStoreListBean>> getSimpleMapNearByShopList(@Query("isSmall") int isSmall);

    /**
     * 简易地图--工地
     */
    @GET("app/search/construction-site")
    LinkCall<BaseResultDataInfo<MapSiteBean>> getSimpleMapNearByConstructionList(@Query("sort") String sort,
                                                                                 @Query(value = "pageSize") int pageSize,
                                                                                 @Query(value = "currentPage") int currentPage);
    /**
     * Declared with the raw BaseResultDataInfo type and no data bean. The three form fields are
     * sent as given, and a null String field is omitted from the form body.
     */
    @FormUrlEncoded
    @POST("app/im/consult")
    LinkCall<BaseResultDataInfo> sendConsult(@Field("type") String type, @Field("id") String id,
                                             @Field("designerId") String designerId);

    /**
     * convId is a long here, while sendImBizIdBean takes a String. Retrofit writes the number out
     * as its decimal text in the form body.
     */
    @FormUrlEncoded
    @POST("app/im/dynamic-card/report-conversation")
    LinkCall<BaseResultDataInfo> sendIMInfo(@Field("convId") long convId, @Field("fromUserId") String fromUserId, @Field("toUserId")String toUserId);

    /**
     * Batch counterpart of the single-card create calls above. One payload field yields an
     * ImBizIdListBean rather than a single ImBizIdBean.
     */
    @FormUrlEncoded
    @POST("app/im/dynamic-card/batch-create-cards")
    LinkCall<BaseResultDataInfo<ImBizIdListBean>> getListCard(@Field("payload") String payload);

    /**
     * GET keyed only by singleVideoId. If the id is null, Retrofit drops the query parameter and
     * the request goes out with no id.
     */
    @GET("app/single-video/detail")
    LinkCall<BaseResultDataInfo<VideoDetailBean>> getVideoDetailInfo(@Query("singleVideoId") String singleVideoId);

    /**
     * Each map entry becomes one form field, its value written out with toString. Retrofit rejects
     * a null key or value in a FieldMap with IllegalArgumentException, so callers must drop empty
     * entries first. The path begins with "/", so it resolves from the host root.
     */
    @FormUrlEncoded
    @POST("/app/live/frame/liuzi")
    LinkCall<BaseResultDataInfo<HouseAnalyzeResultBean>> submitHouseAnalyze(@FieldMap Map<String, Object> params);

    /**
     * Parameterless GET for app-wide switches, parsed into GlobalConfigBean.
     */
    @GET("app/index/switch")
    LinkCall<BaseResultDataInfo<GlobalConfigBean>> getGlobalConfig();

    /**
     * 获取户型解析配置
     */
    @GET("/app/live/frame/config")
    LinkCall<BaseResultDataInfo<HouseAnalyzeConfigBean>> getNewhouseAnalyzeConfig(@Query("liveAnnouncementId") String liveAnnouncementId);

    /**
     * 获取报价详情接口
     */
    @GET("/app/symfony/decorhub/api/pre-quotation/detail")
    LinkCall<BaseResultDataInfo<QuotationDetailBean>> quotationDetail(@Query("customerCommissionCode") String customerCommissionCode);

    /**
     * 获取设计图详情接口
     */
    @GET("/app/pre-design/detail")
    LinkCall<BaseResultDataInfo<DesignPlanDetailBean>> designPlanDetail(@Query("projectOrderId") String projectOrderId);

    /**
     * Parameterless GET whose bean ImBookMarkBean holds the bookmark schema data.
     */
    @GET("app/designer/get-collects-schema")
    LinkCall<BaseResultDataInfo<ImBookMarkBean>> getBookMarkUrl();

    /**
     * Parameterless GET for the current requirement card. The server picks the card, so nothing
     * identifies it in the request.
     */
    @GET("app/requirement-card/current")
    LinkCall<BaseResultDataInfo<ImDemandCardBean>> getCurDemandCard();
}
