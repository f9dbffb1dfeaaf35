/*
 * Declares the app's HTTP endpoints as a Retrofit interface. Each method binds one relative path
 * and its annotated parameters to a request, and returns a LinkCall whose parsed body is
 * BaseResultDataInfo around the bean in the type argument, or Void where no data comes back. The
 * calls group by feature: login and profile, home feeds and search, likes, stars and folders,
 * comments, IM cards and messages, my house, design proposals, payment, and butler project orders.
 * Card-creation methods each return an ImBizIdBean, getListCard returns several at once in
 * ImBizIdListBean, and sendImBizIdBean posts a payload with a conversation id and receiver id.
 */
package com.ke.libcore.support.net.service;

import com.ke.libcore.support.net.adapter.request.LinkCall;
import com.ke.libcore.support.net.bean.admin.AdminConstructionSearchBean;
import com.ke.libcore.support.net.bean.admin.AdminCurrentConstructionBean;
import com.ke.libcore.support.net.bean.admin.AdminOutConstructionBean;
import com.ke.libcore.support.net.bean.admin.AdminSelectConstructionBean;
import com.ke.libcore.support.net.bean.authorizehouse.AuthorizeHouseBean;
import com.ke.libcore.support.net.bean.base.BaseResultDataInfo;
import com.ke.libcore.support.net.bean.casedetail.CaseDetailBean;
import com.ke.libcore.support.net.bean.casedetail.CollectAddBean;
import com.ke.libcore.support.net.bean.casedetail.CollectRemoveBean;
import com.ke.libcore.support.net.bean.consultation.AppointmentTelStatus;
import com.ke.libcore.support.net.bean.consultation.VirutalTelNumBean;
import com.ke.libcore.support.net.bean.designforme.demand.DemandDefaultBean;
import com.ke.libcore.support.net.bean.designforme.demand.DemandDetailBean;
import com.ke.libcore.support.net.bean.designforme.demand.DemandFilterBean;
import com.ke.libcore.support.net.bean.designforme.proposal.ProposalCardBean;
import com.ke.libcore.support.net.bean.filter.FilterCaseBean;
import com.ke.libcore.support.net.bean.filter.FilterPicBean;
import com.ke.libcore.support.net.bean.im.ImBizIdBean;
import com.ke.libcore.support.net.bean.im.ImBizIdListBean;
import com.ke.libcore.support.net.bean.im.ImBookMarkBean;
import com.ke.libcore.support.net.bean.im.ImCommentBean;
import com.ke.libcore.support.net.bean.im.ImDemandCardBean;
import com.ke.libcore.support.net.bean.im.ImTokenBean;
import com.ke.libcore.support.net.bean.login.IndexConfigBean;
import com.ke.libcore.support.net.bean.login.LoginBean;
import com.ke.libcore.support.net.bean.login.SmsCodeBean;
import com.ke.libcore.support.net.bean.login.UserDetailBean;
import com.ke.libcore.support.net.bean.main.HomeBean;
import com.ke.libcore.support.net.bean.main.HomeConstructionBean;
import com.ke.libcore.support.net.bean.main.HomeIndexBean;
import com.ke.libcore.support.net.bean.main.HomePicBean;
import com.ke.libcore.support.net.bean.main.HomeRecommendBean;
import com.ke.libcore.support.net.bean.main.PopLayerBean;
import com.ke.libcore.support.net.bean.main.ScheduleBean;
import com.ke.libcore.support.net.bean.mine.CouponBean;
import com.ke.libcore.support.net.bean.mine.bill.BillBean;
import com.ke.libcore.support.net.bean.myhome.CurHouseBean;
import com.ke.libcore.support.net.bean.myhome.TradeHouseListBean;
import com.ke.libcore.support.net.bean.newhouse.NewHouseBeforeBean;
import com.ke.libcore.support.net.bean.pay.SdkPayBean;
import com.ke.libcore.support.net.bean.picture.caselist.CaseListBean;
import com.ke.libcore.support.net.bean.picture.img.ImgDetailBean;
import com.ke.libcore.support.net.bean.picture.img.comment.CommentListBean;
import com.ke.libcore.support.net.bean.picture.img.comment.reply.ReplyListBean;
import com.ke.libcore.support.net.bean.picture.piclist.PicListBean;
import com.ke.libcore.support.net.bean.picture.star.StarFolderListBean;
import com.ke.libcore.support.net.bean.picture.star.StarResultBean;
import com.ke.libcore.support.net.bean.search.SearchCaseResultBean;
import com.ke.libcore.support.net.bean.search.SearchImageResultBean;
import com.ke.libcore.support.net.bean.style.StyleListBean;
import com.ke.libcore.support.net.bean.update.UpdateAppBean;
import com.ke.libcore.support.net.bean.upload.UploadImageBean;
import com.ke.libcore.support.net.bean.upload.UploadVoiceBean;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

public interface ApiService {
    /**
     * 获取最新版本
     */
    @GET("app/common/gray-version/search")
    LinkCall<BaseResultDataInfo<UpdateAppBean>> checkUpdata(@Query("innerVersion") int innerVersion);

    /**
     * The description RequestBody goes out as a part named description. The unnamed file part must
     * be a MultipartBody.Part, whose own headers give the field name and filename the server sees.
     * uploadSingleImage and uploadComImage use the same two-part shape on their own paths and
     * return UploadImageBean, while this one returns UploadVoiceBean. No method here declares a
     * content type, so each RequestBody carries the media type its caller created it with.
     */
    @Multipart
    @POST("app/proposal/voice/upload")
    LinkCall<BaseResultDataInfo<UploadVoiceBean>> uploadVoice(@Part("description") RequestBody description, @Part MultipartBody.Part file);

    /**
     * 提交提案单
     */
    @FormUrlEncoded
    @POST("app/proposal/proposal-order/create")
    LinkCall<BaseResultDataInfo<Void>> createProposalOrder(@FieldMap Map<String, Object> query);

    /**
     * projectOrderId is a String query, the same type IndexConfigBean uses for
     * currentProjectOrderId and querybill uses for decorateProjectOrderId. By contrast,
     * demandCancel sends proposalOrderId as a long form field, so it is always present and is
     * written out in decimal.
     */
    @GET("app/schedule/detail")
    LinkCall<BaseResultDataInfo<ScheduleBean>> schedulDetail(@Query("projectOrderId") String projectOrderId);

    /**
     * 验证短信验证码并登录
     */
    @FormUrlEncoded
    @POST("app/user/login")
    LinkCall<BaseResultDataInfo<LoginBean>> login(@Field("phone") String phone, @Field("code") String code);

    /**
     * 退出登录
     */
    @POST("app/user/logout")
    LinkCall<BaseResultDataInfo<Void>> logout();

    /**
     * 一键登录
     */
    @FormUrlEncoded
    @POST("app/user/one-login")
    LinkCall<BaseResultDataInfo<LoginBean>> oneLogin(@Field("token") String token, @Field("processId") String processId, @Field("oneLoginAuthCode") String oneLoginAuthCode);

    /**
     * 发送手机短信验证码
     */
    @FormUrlEncoded
    @POST("app/user/send-sms-code")
    LinkCall<BaseResultDataInfo<SmsCodeBean>> sendSmsCode(@Field("phone") String mobile);

    /**
     * 修改昵称，头像等接口
     */
    @FormUrlEncoded
    @POST("app/user/modify")
    LinkCall<BaseResultDataInfo<Void>> userModify(@Field("displayName") String displayName, @Field("avatar") String avatar);

    /**
     * 头像信息上传
     */
    @Multipart
    @POST("app/user/avatar/upload")
    LinkCall<BaseResultDataInfo<UploadImageBean>> uploadSingleImage(@Part("description") RequestBody description, @Part MultipartBody.Part file);

    /**
     * 评论信息上传
     */
    @Multipart
    @POST("app/image/upload")
    LinkCall<BaseResultDataInfo<UploadImageBean>> uploadComImage(@Part("description") RequestBody description, @Part MultipartBody.Part file);

    /**
     * 首页 公司新闻 设计理念 模块
     */
    @GET("app/index/v2/search")
    LinkCall<BaseResultDataInfo<SearchImageResultBean>> getSearchResult(@Query("keyword") String keyword, @Query("currentPage") int currentPage, @Query("pageSize") int pageSize);

    /**
     * 首页 公司新闻 设计理念 模块 相关图集及作品 案例
     */
    @GET("app/album-case/search/feed")
    LinkCall<BaseResultDataInfo<SearchCaseResultBean>> getSearchCaseResult(@Query("rs") String rs, @Query("currentPage") int currentPage, @Query("pageSize") int pageSize);

    /**
     * 首页拼装接口
     */
    @GET("app/index")
    LinkCall<BaseResultDataInfo<HomeBean>> appIndex();

    /**
     * 首页拼装接口 v2 版本
     */
    @GET("app/v2/index")
    LinkCall<BaseResultDataInfo<HomeIndexBean>> getHomeIndex();

    /**
     * 首页推荐接口
     */
    @GET("app/index/feed/search")
    LinkCall<BaseResultDataInfo<HomePicBean>> getHomeRecommendFeedPic(@Query("queryId") String queryId, @Query("pageSize") int pageSize);

    /**
     * 首页推荐接口 案例类型
     */
    @GET("app/index/album-case/feed")
    LinkCall<BaseResultDataInfo<HomeRecommendBean>> getHomeRecommendFeedCase(@Query("queryId") String queryId, @Query("pageSize") int pageSize, @Query("currentPage") int currentPage);

    /**
     * 首页趣闻八卦
     */
    @GET("app/index/construction-site/search")
    LinkCall<BaseResultDataInfo<HomeConstructionBean>> getHomeConstruction(@Query("page") int page, @Query("pageSize") int pageSize);

    /**
     * 弹窗接口
     */
    @FormUrlEncoded
    @POST("app/poplayer/get-poplayer")
    LinkCall<BaseResultDataInfo<PopLayerBean>> getPopLayers(@Field("position") int position, @Field("action") int action);

    /**
     * 案例筛选前拉取筛选数据
     */
    @GET("app/album-case/search/filters")
    LinkCall<BaseResultDataInfo<FilterCaseBean>> caseFilters();

    /**
     * 案例列表数据
     */
    @GET("app/album-case/search")
    LinkCall<BaseResultDataInfo<CaseListBean>> caseList(@Query("currentPage") int currentPage, @Query("pageSize") int pageSize, @Query("roomCount") String roomCount, @Query("area") String area, @Query("style") String style, @Query("decorationPrice") String price);

    /**
     * 首页图片见证模块点赞
     */
    @FormUrlEncoded
    @POST("app/designer/like")
    LinkCall<BaseResultDataInfo<Void>> imgLike(@Field("albumImageId") String albumImageId);

    /**
     * 首页图片见证模块取消点赞
     */
    @FormUrlEncoded
    @POST("app/designer/unlike")
    LinkCall<BaseResultDataInfo<Void>> imgUnlike(@Field("albumImageId") String albumImageId);

    /**
     * 首页图片见证模块普通收藏
     */
    @FormUrlEncoded
    @POST("app/designer/collect")
    LinkCall<BaseResultDataInfo<StarResultBean>> imgStar(@Field("albumImageId") String albumImageId, @Field("favoritesId") String favoritesId);

    /**
     * 首页图片见证模块取消收藏
     */
    @FormUrlEncoded
    @POST("app/designer/un-collect")
    LinkCall<BaseResultDataInfo<Void>> imgUnstar(@Field("albumImageId") String albumImageId);

    /**
     * 首页相关案例模块点赞
     */
    @FormUrlEncoded
    @POST("app/album-case/like")
    LinkCall<BaseResultDataInfo<Void>> caseLike(@Field("albumCaseId") String albumCaseId);

    /**
     * 首页相关案例模块取消点赞
     */
    @FormUrlEncoded
    @POST("app/album-case/attention")
    LinkCall<BaseResultDataInfo<Void>> caseUnlike(@Field("albumCaseId") String albumCaseId);

    /**
     * 首页相关案例模块收藏
     */
    @FormUrlEncoded
    @POST("app/album-case/collect")
    LinkCall<BaseResultDataInfo<StarResultBean>> caseStar(@Field("albumCaseId") String albumCaseId, @Field("favoritesId") String favoritesId);

    /**
     * 首页相关案例模块取消收藏
     */
    @FormUrlEncoded
    @POST("app/album-case/un-collect")
    LinkCall<BaseResultDataInfo<Void>> caseUnstar(@Field("albumCaseId") String albumCaseId);

    /**
     * 根据相册图片的id查询图片详情
     */
    @GET("app/album-image/detail")
    LinkCall<BaseResultDataInfo<ImgDetailBean>> imgDetail(@Query("albumImageId") String albumImageId);

    /**
     * 根据相册案例的id查询
     */
    @GET("app/album-case/detail")
    LinkCall<BaseResultDataInfo<CaseDetailBean>> getAlbumCaseDetail(@Query("albumCaseId") String albumCaseId);

    /**
     * 关注设计师
     */
    @FormUrlEncoded
    @POST("app/designer/follow")
    LinkCall<BaseResultDataInfo<Void>> follow(@Field("userId") String userId, @Field("designerId") String designerId);

    /**
     * Sends the same userId and designerId form fields as follow, on the un-follow path, with no
     * response data. Other toggles pair the same way. imgLike and imgUnlike, and caseLike and
     * caseUnlike, each send only one id. imgStar and caseStar also send a favoritesId and get a
     * StarResultBean back, while their undo calls send only the item id. collectionAdd and
     * collectionRemove instead take an itemType and itemId pair and return separate beans.
     */
    @FormUrlEncoded
    @POST("app/designer/un-follow")
    LinkCall<BaseResultDataInfo<Void>> unfollow(@Field("userId") String userId, @Field("designerId") String designerId);

    /**
     * 查看收藏列表
     */
    @GET("app/designer/favorites-list")
    LinkCall<BaseResultDataInfo<StarFolderListBean>> starFolderList();

    /**
     * 删除收藏夹
     */
    @POST("app/designer/delete-favorites")
    LinkCall<BaseResultDataInfo<Void>> delStarFolder(@Query("favoritesId") String favoritesId);

    /**
     * 移动收藏
     */
    @FormUrlEncoded
    @POST("app/designer/move-favorites")
    LinkCall<BaseResultDataInfo<StarResultBean>> moveStarFolder(@Field("favoritesId") String favoritesId, @Field("uniqueId") String uniqueId, @Field("type") String type);

    /**
     * 新建收藏夹
     */
    @FormUrlEncoded
    @POST("app/designer/create-favorites")
    LinkCall<BaseResultDataInfo<StarFolderListBean.StarFolder>> createStarFolder(@Field("favoritesTitle") String favoritesTitle);

    /**
     * 更新收藏夹
     */
    @FormUrlEncoded
    @POST("app/designer/update-favorites")
    LinkCall<BaseResultDataInfo<Void>> updateStarFolder(@Query("favoritesId") String favoritesId, @Field("favoritesTitle") String favoritesTitle);

    /**
     * 删除评论
     */
    @FormUrlEncoded
    @POST("app/comment/delete")
    LinkCall<BaseResultDataInfo<Void>> delComment(@Field("commentId") String commentId);

    /**
     * 评论列表分段获取
     */
    @GET("app/comment/search")
    LinkCall<BaseResultDataInfo<CommentListBean>> commentList(@Query("contentType") String contentType,
                                                              @Query("contentId") String contentId,
                                                              @Query("currentPage") int currentPage,
                                                              @Query("pageSize") int pageSize);

    /**
     * 回复评论列表分段获取
     */
    @GET("app/comment/reply/search")
    LinkCall<BaseResultDataInfo<ReplyListBean>> replyList(@Query("contentType") String contentType,
                                                          @Query("contentId") String contentId,
                                                          @Query("currentPage") int currentPage,
                                                          @Query("pageSize") int pageSize);

    /**
     * 评论接口
     */
    @FormUrlEncoded
    @POST("app/comment/create")
    LinkCall<BaseResultDataInfo<CommentListBean.CommentBean>> addComment(@Field("comment") String comment,
                                                                                 @Field("contentId") String contentId,
                                                                                 @Field("commentId") String commentId,
                                                                                 @Field("replyId") String commentReplyId,
                                                                                 @Field("contentType") String contentType);

    /**
     * 筛选图片列表
     */
    @GET("app/album-image/search")
    LinkCall<BaseResultDataInfo<PicListBean>> filterPicList(@Query("currentPage") int currentPage,
                                                            @Query("pageSize") int pageSize,
                                                            @Query("space") String space,
                                                            @Query("style") String style,
                                                            @Query("color") String color,
                                                            @Query("myHouseId") String myHouseId,
                                                            @Query("cellId") String cellId,
                                                            @Query("area") String area);

    /**
     * 筛选图片的条件
     */
    @GET("app/album-image/search/filters")
    LinkCall<BaseResultDataInfo<FilterPicBean>> picFilters();

    /**
     * 获取IM会话token
     */
    @GET("app/common/get-im-token")
    LinkCall<BaseResultDataInfo<ImTokenBean>> getImToken();

    /**
     * 获取收藏夹首界面入口数据
     */
    @GET("app/designer/get-collects-schema")
    LinkCall<BaseResultDataInfo<ImBookMarkBean>> getBookMarkUrl();

    /**
     * 获取IM相关评论列表
     *
     * @return 评论分页数据
     */
    @GET("app/comment/relatedSearch")
    LinkCall<BaseResultDataInfo<ImCommentBean>> getImComment(@Query("currentPage") int currentPage, @Query("pageSize") int pageSize);

    /**
     * 获取IM相册见证过来的预览图动态卡片信息
     *
     * @param imageId im相册见证小预览图的id
     * @return im卡片bizId
     */
    @FormUrlEncoded
    @POST("app/im/dynamic-card/album-image/create")
    LinkCall<BaseResultDataInfo<ImBizIdBean>> getImAlbumImage(@Field("albumImageId") String imageId);

    /**
     * 获取IM图集过来的预览图动态卡片信息
     *
     * @param albumCaseId im相册过来的案例id
     * @return im卡片bizId
     */
    @FormUrlEncoded
    @POST("app/im/dynamic-card/album-case/create")
    LinkCall<BaseResultDataInfo<ImBizIdBean>> getImAlbumCase(@Field("albumCaseId") String albumCaseId);

    /**
     * 获取im头条过来的预览图动态卡片信息
     *
     * @param articleId im头条小预览图的id
     * @return im卡片bizId
     */
    @FormUrlEncoded
    @POST("app/im/dynamic-card/design-article/create")
    LinkCall<BaseResultDataInfo<ImBizIdBean>> getImArticle(@Field("designArticleId") String articleId);

    /**
     * 获取IM信息未读数 (点击动态卡片的时候调用)
     *
     * @param convId     会话id
     * @param fromUserId 发送方的设计师id
     * @param toUserId   接受方的用户当前登录id
     * @return 失败与成功析构返回的数据都一样
     */
    @FormUrlEncoded
    @POST("app/im/dynamic-card/report-conversation")
    LinkCall<BaseResultDataInfo> sendIMInfo(@Field("convId") long convId, @Field("fromUserId") String fromUserId, @Field("toUserId") String toUserId);

    /**
     * 提交动态卡片的bizId信息给服务器。让服务器发送im信息
     *
     * @param bizData  bizData 需要发送的信息体
     * @param convId   convId 会话ID
     * @param toUserId toUserId 接收方用户id
     * @return 发送成功
     */
    @FormUrlEncoded
    @POST("app/im/handle-message")
    LinkCall<BaseResultDataInfo<Void>> sendImBizIdBean(@Field("payload") String bizData, @Field("convId") String convId, @Field("toUserId") String toUserId);

    /**
     * 批量获取卡片的bizInfo信息
     */
    @FormUrlEncoded
    @POST("app/im/dynamic-card/batch-create-cards")
    LinkCall<BaseResultDataInfo<ImBizIdListBean>> getListCard(@Field("payload") String bizList);

    /**
     * 获取IM动态卡片信息
     *
     * @param houseId im 户型卡片bizId
     * @return im卡片bizId
     */
    @FormUrlEncoded
    @POST("app/im/dynamic-card/frame/create")
    LinkCall<BaseResultDataInfo<ImBizIdBean>> getImFrame(@Field("houseId") String houseId);

    /**
     * 查询我的家
     */
    @GET("app/my-house/search")
    LinkCall<BaseResultDataInfo<TradeHouseListBean>> tradeHouse();

    /**
     * 选择我的家
     */
    @FormUrlEncoded
    @POST("app/my-house/select")
    LinkCall<BaseResultDataInfo<Void>> selectHouse(@Field("myHouseId") String myHouseId);

    /**
     * 关联户型
     */
    @FormUrlEncoded
    @POST("app/my-house/submitWithHouseId/v2")
    LinkCall<BaseResultDataInfo<Void>> authorizeMyHouse(@Field("houseId") String houseId);

    /**
     * 获取客户当前选中的幸福家
     */
    @GET("app/my-house/current")
    LinkCall<BaseResultDataInfo<CurHouseBean>> curSelectHouse();

    /**
     * 获取用户信息
     */
    @GET("app/user/detail")
    LinkCall<BaseResultDataInfo<UserDetailBean>> userDetail();

    /**
     * 需求卡片接口
     */
    @GET("app/requirement-card/current")
    LinkCall<BaseResultDataInfo<ImDemandCardBean>> getCurDemandCard();

    /**
     * 风格偏好列表数据
     */
    @GET("app/index/style/filters")
    LinkCall<BaseResultDataInfo<StyleListBean>> styleFilter();

    /**
     * 风格偏好提交接口
     *
     * @param stylePost 提交的风格
     */
    @FormUrlEncoded
    @POST("app/index/style/submit")
    LinkCall<BaseResultDataInfo<Void>> styleSubmit(@Field("style") String stylePost);

    /**
     * 设计提案拉取默认值
     */
    @GET("app/proposal/proposal-order/default")
    LinkCall<BaseResultDataInfo<DemandDefaultBean>> demandDefault();

    /**
     * 设计提案拉取筛选条件
     */
    @GET("app/proposal/proposal-order/filters")
    LinkCall<BaseResultDataInfo<DemandFilterBean>> demandFilter();

    /**
     * 设计提案详情
     */
    @GET("app/proposal/proposal-order/detail")
    LinkCall<BaseResultDataInfo<DemandDetailBean>> demandDetail();

    /**
     * 取消设计提案
     */
    @FormUrlEncoded
    @POST("app/proposal/proposal-order/cancel")
    LinkCall<BaseResultDataInfo<Void>> demandCancel(@Field("proposalOrderId") long proposalOrderId);

    /**
     * 提案接口
     */
    @GET("app/proposal/proposal-order/card")
    LinkCall<BaseResultDataInfo<ProposalCardBean>> proposalCard();

    /**
     * 加载首页装修前照片
     */
    @GET("app/home/before-renovation")
    LinkCall<BaseResultDataInfo<NewHouseBeforeBean>> getNewHouseBefore();

    /**
     * 根据房屋编号获取网签协议房屋列表
     */
    @GET("app/my-house/agreementHousesList")
    LinkCall<BaseResultDataInfo<AuthorizeHouseBean>> getAgreementHouseList(@Query("houseIds") String houseIds);

    /**
     * 获取配置接口
     */
    @GET("app/index/config")
    LinkCall<BaseResultDataInfo<IndexConfigBean>> indexConfig();

    /**
     * 管家电话咨询
     */
    @GET("/app/common/get-virtual-number")
    LinkCall<BaseResultDataInfo<VirutalTelNumBean>> getConsultVirtualNumber(@Query("port") String port, @Query("designerId") String designerId);

    /**
     * 云帮装 发起付款 插件
     */
    @FormUrlEncoded
    @POST("app/finance-payment/api/payment/owner/decorate/fund/pay")
    LinkCall<BaseResultDataInfo<SdkPayBean>> pay(@Field("cashierType") String cashierType,
                                                 @Field("decoratePaymentOrderId") String decoratePaymentOrderId,
                                                 @Field("decorateFundId") String decorateFundId,
                                                 @Field("payAmount") String payAmount,
                                                 @Field("mergedFundPay") boolean mergedFundPay,
                                                 @Field("mergedFundIdList") String mergedFundIdList);

    /**
     * 云帮装 获取特定 order 账单支付结果
     */
    @GET("app/finance-payment/api/payment/owner/decorate/order/query")
    LinkCall<BaseResultDataInfo<BillBean>> querybill(@Query("decorateProjectOrderId") String projectOrderId);

    /**
     * 云帮装 查询支付结果
     */
    @GET("app/finance-payment/api/payment/decorate/payment/query")
    LinkCall<BaseResultDataInfo<BillBean>> queryPayResult(@Query("middleEndSN") String middleEndSN);

    /**
     * 云帮装 获取优惠券数量
     */
    @GET("app/market/coupon-list")
    LinkCall<BaseResultDataInfo<CouponBean>> getCouponList();

    /**
     * designerId is the only query here, and the same query name also goes to
     * getConsultVirtualNumber next to port. Among the paged calls, adminSearch and
     * getHomeConstruction name the page number page, while the search, case, picture, comment,
     * reply and IM comment lists name it currentPage. getHomeRecommendFeedPic takes only queryId
     * and pageSize, with no page number. sendIMInfo returns the raw BaseResultDataInfo, so its
     * data part carries no bean type.
     */
    @GET("app/designer/appointment/status")
    LinkCall<BaseResultDataInfo<AppointmentTelStatus>> appointmentTelStatus(@Query("designerId") String designerId);

    /**
     * 收藏
     */
    @FormUrlEncoded
    @POST("app/collection/add")
    LinkCall<BaseResultDataInfo<CollectAddBean>> collectionAdd(@Field("itemType") String itemType, @Field("itemId") String itemId);

    /**
     * 取消收藏
     */
    @FormUrlEncoded
    @POST("app/collection/remove")
    LinkCall<BaseResultDataInfo<CollectRemoveBean>> collectionRemove(@Field("itemType") String itemType, @Field("itemId") String itemId);

    /**
     * 管家获取项目
     */
    @GET("app/project-order/current")
    LinkCall<BaseResultDataInfo<AdminCurrentConstructionBean>> adminCurrentConstruction();

    /**
     * 管家设置项目
     */
    @FormUrlEncoded
    @POST("app/project-order/set")
    LinkCall<BaseResultDataInfo<AdminSelectConstructionBean>> adminSelectConstruction(@Field("projectOrderId") String projectOrderId);

    /**
     * 管家退出登录
     */
    @POST("app/project-order/clear")
    LinkCall<BaseResultDataInfo<AdminOutConstructionBean>> adminOutConstruction();

    /**
     * 管家搜索
     */
    @GET("app/project-order/search")
    LinkCall<BaseResultDataInfo<AdminConstructionSearchBean>> adminSearch(@Query("page") int page, @Query("pageSize") int pageSize, @Query("keyword") String keyword);

}
