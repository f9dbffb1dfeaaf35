/*
 * Declares, as a Retrofit service interface, the HTTP endpoints the app calls on its backend. Each
 * method pairs a verb and a path with annotated parameters, and Retrofit generates the
 * implementation that builds and sends each request. No method keeps state or depends on another;
 * any link between calls comes only from values the caller passes along, such as the sessionId
 * that several style-test calls take. Every method returns a LinkCall wrapping BaseResultDataInfo
 * of the expected data type, so the call adapter and converter installed in the Retrofit instance
 * must handle that shape. Requests use four encodings: query strings, form bodies, JSON bodies and
 * multipart uploads.
 */
package com.cydetec.jinggong.sdk.base.net.service;

import com.ke.libcore.base.support.net.bean.archive.contractlist.ArchiveContractListResponse;
import com.ke.libcore.base.support.net.bean.credential.CredentialOcrResult;
import com.ke.libcore.base.support.net.bean.credential.CredentialUploadResult;
import com.ke.libcore.base.support.net.bean.credential.CredentialVerifyRequestBean;
import com.ke.libcore.base.support.net.bean.credential.CredentialVerifyResult;
import com.ke.libcore.base.support.net.bean.login.SmsCodeBean;
import com.ke.libcore.base.support.net.bean.map.nearby.MapStoreListBean;
import com.ke.libcore.base.support.net.bean.myhome.CurHouseBean;
import com.ke.libcore.base.support.net.bean.pay.SdkPayBean;
import com.ke.libcore.base.support.net.bean.splash.SplashConfigBean;
import com.ke.libcore.base.support.uploadimage.UploadImageItem;
import com.ke.libcore.support.net.adapter.request.LinkCall;
import com.ke.libcore.support.net.bean.base.BaseResultDataInfo;
import com.ke.libcore.support.net.bean.frame.FrameDetailBean;
import com.cydetec.jinggong.sdk.activity.main.newhouse.evaluate.NewHouseNpsEvaluationTipBean;
import com.cydetec.jinggong.sdk.activity.pricedictionary.aftersale.bean.PriceDictionaryAfterSaleListBean;
import com.cydetec.jinggong.sdk.activity.pricedictionary.aftersale.bean.PriceDictionaryAfterSaleTabBean;
import com.cydetec.jinggong.sdk.activity.pricedictionary.construction.bean.PersonalizedConstructionResultBean;
import com.cydetec.jinggong.sdk.activity.pricedictionary.constructiondetail.bean.DictionaryConstructionDetailDialogBaseResponse;
import com.cydetec.jinggong.sdk.activity.pricedictionary.constructiondetail.bean.DictionaryConstructionDetailDialogResponse;
import com.cydetec.jinggong.sdk.activity.pricedictionary.constructiondetail.bean.DictionaryConstructionDetailResponse;
import com.cydetec.jinggong.sdk.activity.pricedictionary.home.bean.PriceDictionaryHomeResultBean;
import com.cydetec.jinggong.sdk.activity.pricedictionary.home.bean.PriceRuleResultBean;
import com.cydetec.jinggong.sdk.activity.pricedictionary.material.bean.PriceComboMaterialBean;
import com.cydetec.jinggong.sdk.activity.pricedictionary.material.bean.PriceComboMaterialProductBean;
import com.cydetec.jinggong.sdk.activity.pricedictionary.material.bean.PriceMaterialClassifyBean;
import com.cydetec.jinggong.sdk.activity.pricedictionary.material.dialog.bean.PriceMaterialFloatBean;
import com.cydetec.jinggong.sdk.activity.pricedictionary.material.dialog.bean.PriceMaterialSpecTopBean;
import com.cydetec.jinggong.sdk.activity.pricedictionary.search.bean.PriceSearchAfterSaleBean;
import com.cydetec.jinggong.sdk.activity.pricedictionary.search.bean.PriceSearchCommonBean;
import com.cydetec.jinggong.sdk.activity.pricedictionary.search.bean.PriceSearchConstructionBean;
import com.cydetec.jinggong.sdk.activity.pricedictionary.search.bean.PriceSearchResultBean;
import com.cydetec.jinggong.sdk.activity.pricedictionary.topic.bean.TopicBean;
import com.cydetec.jinggong.sdk.activity.pricedictionary.toptenlist.bean.DictionaryTopTenListResponse;
import com.cydetec.jinggong.sdk.activity.repair.aftersalehome.bean.AfterSaleHomeBean;
import com.cydetec.jinggong.sdk.activity.repair.aftersalehome.bean.AfterSaleVirtualPhoneBean;
import com.cydetec.jinggong.sdk.activity.repair.neworder.bean.RepairOrderConfigBean;
import com.cydetec.jinggong.sdk.activity.repair.neworder.bean.RepairOrderResult;
import com.cydetec.jinggong.sdk.activity.repair.neworder.bean.RepairReportBean;
import com.cydetec.jinggong.sdk.base.net.bean.admin.AdminConstructionSearchBean;
import com.cydetec.jinggong.sdk.base.net.bean.admin.AdminCurrentConstructionBean;
import com.cydetec.jinggong.sdk.base.net.bean.admin.AdminFilterBean;
import com.cydetec.jinggong.sdk.base.net.bean.admin.AdminOutConstructionBean;
import com.cydetec.jinggong.sdk.base.net.bean.admin.AdminSelectConstructionBean;
import com.cydetec.jinggong.sdk.base.net.bean.archives.ArchivesDetailBean;
import com.cydetec.jinggong.sdk.base.net.bean.authorizehouse.AuthorizeHouseBean;
import com.cydetec.jinggong.sdk.base.net.bean.beiwokonw.BeiwoKnowBean;
import com.cydetec.jinggong.sdk.base.net.bean.beiwomaterial.BeiwoMaterial;
import com.cydetec.jinggong.sdk.base.net.bean.beiwomaterial.BeiwoMaterialConfirmResponseBean;
import com.cydetec.jinggong.sdk.base.net.bean.casedetail.CaseDetailBean;
import com.cydetec.jinggong.sdk.base.net.bean.completeproduct.CompleteProductBean;
import com.cydetec.jinggong.sdk.base.net.bean.decoratearchive.DecorateArchiveResponse;
import com.cydetec.jinggong.sdk.base.net.bean.designerdetail.DesignerAttentionBean;
import com.cydetec.jinggong.sdk.base.net.bean.designerdetail.DesignerDetailBean;
import com.cydetec.jinggong.sdk.base.net.bean.designforme.demand.DemandDefaultBean;
import com.ke.libcore.support.net.bean.designforme.demand.DemandDetailBean;
import com.cydetec.jinggong.sdk.base.net.bean.designforme.demand.DemandFilterBean;
import com.ke.libcore.support.net.bean.designforme.demand.MineDesignResultBean;
import com.ke.libcore.support.net.bean.designforme.proposal.ProposalCardBean;
import com.cydetec.jinggong.sdk.base.net.bean.filter.FilterCaseBean;
import com.cydetec.jinggong.sdk.base.net.bean.filter.FilterPicBean;
import com.cydetec.jinggong.sdk.base.net.bean.frame.ClassicFrameListBean;
import com.ke.libcore.base.support.net.bean.frame.EvaluateBean;
import com.ke.libcore.base.support.net.bean.frame.EvaluateResponseBean;
import com.cydetec.jinggong.sdk.base.net.bean.frame.FrameClassicDetailReceivedBean;
import com.cydetec.jinggong.sdk.base.net.bean.frame.FrameHomeReceivedBean;
import com.cydetec.jinggong.sdk.base.net.bean.frame.FrameHomeRecommendBean;
import com.ke.libcore.support.net.bean.frame.FrameHouseIdBean;
import com.ke.libcore.support.net.bean.frame.FrameSamePlanBean;
import com.cydetec.jinggong.sdk.base.net.bean.frame.OnlyResultBean;
import com.cydetec.jinggong.sdk.base.net.bean.frame.ReceivedListBean;
import com.cydetec.jinggong.sdk.base.net.bean.frame.SimilarFrameBean;
import com.cydetec.jinggong.sdk.base.net.bean.im.ImCommentBean;
import com.cydetec.jinggong.sdk.base.net.bean.invite.ConfirmFamilyAuthBean;
import com.cydetec.jinggong.sdk.base.net.bean.invite.EditFamilyAuthBean;
import com.cydetec.jinggong.sdk.base.net.bean.invite.MyConstructionBean;
import com.cydetec.jinggong.sdk.base.net.bean.live.LiveDetailBean;
import com.cydetec.jinggong.sdk.base.net.bean.live.MaintenanceBean;
import com.cydetec.jinggong.sdk.base.net.bean.live.ReportBean;
import com.cydetec.jinggong.sdk.base.net.bean.live.ReportListBean;
import com.cydetec.jinggong.sdk.base.net.bean.live.ReportResultBean;
import com.cydetec.jinggong.sdk.base.net.bean.livesite.LiveSiteListBean;
import com.cydetec.jinggong.sdk.base.net.bean.livesite.LiveSiteTotalBean;
import com.cydetec.jinggong.sdk.base.net.bean.main.HomeIndexBean;
import com.cydetec.jinggong.sdk.base.net.bean.main.HomePicBean;
import com.cydetec.jinggong.sdk.base.net.bean.main.NewHomeRecommendBean;
import com.ke.libcore.support.net.bean.main.PopLayerBean;
import com.cydetec.jinggong.sdk.base.net.bean.main.ScheduleBean;
import com.cydetec.jinggong.sdk.base.net.bean.main.ScheduleDayDetailBean;
import com.cydetec.jinggong.sdk.base.net.bean.map.MapDetailBean;
import com.cydetec.jinggong.sdk.base.net.bean.mine.FamilyListBean;
import com.cydetec.jinggong.sdk.base.net.bean.mine.MineBean;
import com.cydetec.jinggong.sdk.base.net.bean.mine.MyConstructionTeamBean;
import com.ke.libcore.support.net.bean.mine.OldCustomerInviteNewBean;
import com.ke.libcore.support.net.bean.mine.SiteBean;
import com.cydetec.jinggong.sdk.base.net.bean.mine.bill.BillBean;
import com.cydetec.jinggong.sdk.base.net.bean.mine.bill.BillWaterResponse;
import com.cydetec.jinggong.sdk.base.net.bean.mine.bill.NewBillBean;
import com.cydetec.jinggong.sdk.base.net.bean.mine.invoice.InvalidResultBean;
import com.cydetec.jinggong.sdk.base.net.bean.mine.invoice.InvoiceListBean;
import com.cydetec.jinggong.sdk.base.net.bean.mine.invoice.InvoiceUrlBean;
import com.cydetec.jinggong.sdk.base.net.bean.mycontract.MyContractResponse;
import com.cydetec.jinggong.sdk.base.net.bean.mycontractdetail.MyContractDetailResponse;
import com.cydetec.jinggong.sdk.base.net.bean.newhouse.NewHouseAfterBean;
import com.cydetec.jinggong.sdk.base.net.bean.newhouse.NewHouseBeforeBean;
import com.cydetec.jinggong.sdk.base.net.bean.newhouse.NewHouseBeforeFrameBean;
import com.cydetec.jinggong.sdk.base.net.bean.newhouse.NewHouseBeforeWorkBean;
import com.cydetec.jinggong.sdk.base.net.bean.newhouse.designplan.DesignPlan;
import com.cydetec.jinggong.sdk.base.net.bean.newhouse.working.NewHouseWorkingFeedBean;
import com.cydetec.jinggong.sdk.base.net.bean.newhouse.working.NewHouseWorkingHeaderBean;
import com.cydetec.jinggong.sdk.base.net.bean.phone.JingGongPhoneBean;
import com.ke.libcore.base.support.net.bean.phone.VirtualPhoneBean;
import com.cydetec.jinggong.sdk.base.net.bean.picture.caselist.CaseListBean;
import com.cydetec.jinggong.sdk.base.net.bean.picture.img.ImgDetailBean;
import com.cydetec.jinggong.sdk.base.net.bean.picture.img.comment.CommentListBean;
import com.cydetec.jinggong.sdk.base.net.bean.picture.img.comment.reply.ReplyListBean;
import com.cydetec.jinggong.sdk.base.net.bean.picture.piclist.PicListBean;
import com.cydetec.jinggong.sdk.base.net.bean.picture.star.StarFolderListBean;
import com.cydetec.jinggong.sdk.base.net.bean.picture.star.StarResultBean;
import com.ke.libcore.base.support.net.bean.prise.PriseAndCollectCommonBean;
import com.cydetec.jinggong.sdk.base.net.bean.sceneshopping.SceneShopDetailBean;
import com.cydetec.jinggong.sdk.base.net.bean.sceneshopping.SceneShopListBean;
import com.cydetec.jinggong.sdk.base.net.bean.search.SearchHotResultBean;
import com.cydetec.jinggong.sdk.base.net.bean.search.SearchHotTagBean;
import com.cydetec.jinggong.sdk.base.net.bean.search.SearchImageResultBean;
import com.cydetec.jinggong.sdk.base.net.bean.style.StyleListBean;
import com.cydetec.jinggong.sdk.base.net.bean.styletest.element.ElementImagesBean;
import com.cydetec.jinggong.sdk.base.net.bean.styletest.element.ElementListBean;
import com.cydetec.jinggong.sdk.base.net.bean.styletest.guide.IsTestResponse;
import com.cydetec.jinggong.sdk.base.net.bean.styletest.maintest.ReportImageBean;
import com.cydetec.jinggong.sdk.base.net.bean.styletest.maintest.StyleTestReportImageResponse;
import com.cydetec.jinggong.sdk.base.net.bean.styletest.maintest.StyleTestResponse;
import com.cydetec.jinggong.sdk.base.net.bean.styletest.maintest.StyleTestSubmitResponse;
import com.cydetec.jinggong.sdk.base.net.bean.styletest.result.StyleTestResultResponse;
import com.cydetec.jinggong.sdk.base.net.bean.user.CertificationBean;
import com.cydetec.jinggong.sdk.base.net.bean.user.FaceAuthBean;
import com.cydetec.jinggong.sdk.base.net.bean.user.NullObject;
import com.cydetec.jinggong.sdk.base.net.bean.videoplay.NewHouseVideoBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

/**
 * Paths here come in two forms that Retrofit resolves differently. Those starting with "/" replace
 * any path in the base URL and start at the host root, while those without it are appended to the
 * base URL's own path. With a base URL that is only a host the two forms match, but with a path
 * prefix they diverge, so keep the slash exactly as it is when copying or moving an entry.
 * Overloaded names such as getSearchResult, videoLike and getComboMaterialList are told apart only
 * by their parameter lists.
 */
public interface JingGongApiService {
    /**
     * Sends a bare GET to a host-root path. Its result is parsed into the same SearchHotResultBean
     * as getStoreSearchHotTag, so both hot-word sources must return a compatible JSON layout or
     * one of them will fail to map.
     */
    @GET("/app/index/search-hot")
    LinkCall<BaseResultDataInfo<SearchHotResultBean>> getSearchHotTag();

    /**
     * Unlike getSearchHotTag, this path has no leading slash, so it is resolved under the base
     * URL's own path. Because the two methods share a result type, a screen can switch between the
     * sources without changing its parsing code.
     */
    @GET("app/mmall/scm-mmall-app/api/search/getHotwordList")
    LinkCall<BaseResultDataInfo<SearchHotResultBean>> getStoreSearchHotTag();

    /**
     * First of two getSearchResult overloads; Java picks this one for (String, int, int). Page and
     * pageSize are primitive ints, so they are always written, zero included: keyword "sofa", page
     * 2 and size 20 give keyword=sofa&currentPage=2&pageSize=20. A null keyword is left out of the
     * query entirely, because Retrofit skips null query values.
     */
    @GET("app/index/v2/search")
    LinkCall<BaseResultDataInfo<SearchImageResultBean>> getSearchResult(@Query("keyword") String keyword,
                                                                        @Query("currentPage") int page,
                                                                        @Query("pageSize") int pageSize);

    /**
     * Second overload, chosen for (String, String, int, int). Its argument order puts pageSize
     * before currentPage, the reverse of the other overload, so swapped arguments compile without
     * complaint and send the wrong paging. It targets the v3 search feed and parses results into
     * NewHomeRecommendBean, the same type the home feed uses.
     */
    @GET("app/index/v3/search-feed")
    LinkCall<BaseResultDataInfo<NewHomeRecommendBean>> getSearchResult(@Query("rs") String rs,
                                                                       @Query("queryId") String queryId,
                                                                       @Query("pageSize") int pageSize,
                                                                       @Query("currentPage") int currentPage);

    /**
     * Sends the position string as a query parameter and returns the style options for it. The
     * values accepted for position are decided by the server; nothing here checks them, and a null
     * position drops the key.
     */
    @GET("app/index/style/filters")
    LinkCall<BaseResultDataInfo<StyleListBean>> styleFilter(
            @Query("position") String position);

    @FormUrlEncoded
    @POST("app/index/style/submit")
    LinkCall<BaseResultDataInfo<Void>> styleSubmit(
            @Field("style") String style);

    /* 风格测试 */
    @GET("/app/style-test/start-up")
    LinkCall<BaseResultDataInfo<IsTestResponse>> styleTestStartUp();

    /**
     * Starts a style-test round for the given sessionId. The same id is passed to
     * styleTestSubmitTest, styleTestQueryResult and getStyleTestElementList, and that shared
     * parameter is the only thing tying these calls together in this interface.
     */
    @GET("/app/style-test/init-test")
    LinkCall<BaseResultDataInfo<StyleTestResponse>> styleTestInit(
            @Query("sessionId") String sessionId);

    /**
     * Posts the session's chosen images as one form field. imageList is a single string, so the
     * caller must encode the whole selection into it before the call; Retrofit then form-encodes
     * that string as it is.
     */
    @FormUrlEncoded
    @POST("/app/style-test/submit-test")
    LinkCall<BaseResultDataInfo<StyleTestSubmitResponse>> styleTestSubmitTest(
            @Field("sessionId") String sessionId,
            @Field("imageList") String imageList);

    /**
     * Fetches the outcome for a sessionId. A null id is dropped from the query, so the request
     * would then go out with no session key at all.
     */
    @GET("/app/style-test/query-result")
    LinkCall<BaseResultDataInfo<StyleTestResultResponse>> styleTestQueryResult(
            @Query("sessionId") String sessionId);

    @Headers({"Content-type:application/json"})
    @POST("/app/style-test/report-image")
    LinkCall<BaseResultDataInfo<StyleTestReportImageResponse>> styleTestReportImage(@Body ReportImageBean reportImage);

    /**
     * Lists style elements for a session and a code. Both are query strings, and either one set to
     * null is dropped from the URL instead of being sent empty.
     */
    @GET("/app/style-test/element-list")
    LinkCall<BaseResultDataInfo<ElementListBean>> getStyleTestElementList(
            @Query("sessionId") String sessionId,
            @Query("code") String code);

    /**
     * Pages through the images for one element code and, unlike the element list, takes no
     * sessionId. For example, code "A", page 1 and size 30 produce
     * code=A&currentPage=1&pageSize=30.
     */
    @GET("/app/style-test/element-images")
    LinkCall<BaseResultDataInfo<ElementImagesBean>> getStyleTestElementImages(
            @Query("code") String code,
            @Query("currentPage") int currentPage,
            @Query("pageSize") int pageSize);

    /**
     * Fetches the filter options for image search with a bare GET. It shares nothing with
     * filterPicList in code, so turning these options into that method's query values is up to the
     * caller.
     */
    @GET("app/album-image/search/filters")
    LinkCall<BaseResultDataInfo<FilterPicBean>> picFilters();

    /**
     * Java parameter names differ from the wire keys: spaceId goes out as space, styleId as style
     * and colorId as color. Every String filter left null is omitted, so only the chosen filters
     * narrow the search. For example, (1, 20, "5", null, null, null, null, null) sends
     * currentPage=1&pageSize=20&space=5 and nothing else.
     */
    @GET("app/album-image/search")
    LinkCall<BaseResultDataInfo<PicListBean>> filterPicList(
            @Query("currentPage") int currentPage,
            @Query("pageSize") int pageSize,
            @Query("space") String spaceId,
            @Query("style") String styleId,
            @Query("color") String colorId,
            @Query("myHouseId") String myHouseId,
            @Query("cellId") String cellId,
            @Query("area") String area
    );

    /**
     * Same pattern as picFilters, applied to case search, with the result parsed into
     * FilterCaseBean instead.
     */
    @GET("app/album-case/search/filters")
    LinkCall<BaseResultDataInfo<FilterCaseBean>> caseFilters();

    /**
     * Filters are strings even where they look numeric, such as roomCount and decorationPrice, so
     * the caller controls the exact text sent. Null filters drop out: (2, 10, "3", null, null,
     * null) sends currentPage=2&pageSize=10&roomCount=3.
     */
    @GET("app/album-case/search")
    LinkCall<BaseResultDataInfo<CaseListBean>> caseList(
            @Query("currentPage") int currentPage,
            @Query("pageSize") int pageSize,
            @Query("roomCount") String roomCount,
            @Query("area") String area,
            @Query("style") String style,
            @Query("decorationPrice") String decorationPrice
    );

    /**
     * Like and unlike take only the case id, sent as the form field albumCaseId. Their data type
     * is Void, so no payload is parsed from the reply.
     */
    @FormUrlEncoded
    @POST("app/album-case/like")
    LinkCall<BaseResultDataInfo<Void>> caseLike(
            @Field("albumCaseId") String caseId
    );

    /**
     * Mirror of caseLike on the unlike path. The Java parameter caseId is sent under the key
     * albumCaseId.
     */
    @FormUrlEncoded
    @POST("app/album-case/unlike")
    LinkCall<BaseResultDataInfo<Void>> caseUnlike(
            @Field("albumCaseId") String caseId
    );

    /**
     * Collecting names a target folder: cid goes out as favoritesId next to albumCaseId. The reply
     * is parsed into StarResultBean, unlike the Void replies of like and unlike.
     */
    @FormUrlEncoded
    @POST("app/album-case/collect")
    LinkCall<BaseResultDataInfo<StarResultBean>> caseStar(
            @Field("albumCaseId") String caseId,
            @Field("favoritesId") String cid
    );

    /**
     * Uncollecting sends only albumCaseId, with no favoritesId, so the request names no folder.
     */
    @FormUrlEncoded
    @POST("app/album-case/un-collect")
    LinkCall<BaseResultDataInfo<Void>> caseUnstar(
            @Field("albumCaseId") String caseId
    );

    /**
     * Image likes sit under the designer path even though they act on albumImageId. The parameter
     * id is sent as albumImageId, and the reply has no data payload.
     */
    @FormUrlEncoded
    @POST("app/designer/like")
    LinkCall<BaseResultDataInfo<Void>> imgLike(
            @Field("albumImageId") String id
    );

    /**
     * Mirror of imgLike on the unlike path, with the same single albumImageId field.
     */
    @FormUrlEncoded
    @POST("app/designer/unlike")
    LinkCall<BaseResultDataInfo<Void>> imgUnlike(
            @Field("albumImageId") String id
    );

    /**
     * Collects an image into a folder: id goes as albumImageId and cid as favoritesId, and the
     * reply is parsed into StarResultBean like caseStar.
     */
    @FormUrlEncoded
    @POST("app/designer/collect")
    LinkCall<BaseResultDataInfo<StarResultBean>> imgStar(
            @Field("albumImageId") String id,
            @Field("favoritesId") String cid
    );

    /**
     * Uncollects an image by albumImageId alone, with no folder id, matching caseUnstar.
     */
    @FormUrlEncoded
    @POST("app/designer/un-collect")
    LinkCall<BaseResultDataInfo<Void>> imgUnstar(
            @Field("albumImageId") String id
    );

    /* 首页数据 */
    @GET("app/v2/index")
    LinkCall<BaseResultDataInfo<HomeIndexBean>> getHomeIndex();

    /* 首页弹层 */
    @FormUrlEncoded
    @POST("app/poplayer/get-poplayer")
    LinkCall<BaseResultDataInfo<PopLayerBean>> getPopLayers(
            @Field("position") int position,
            @Field("action") int action);

    /* 首页推荐feed */
    @GET("app/index/v3/feed")
    LinkCall<BaseResultDataInfo<NewHomeRecommendBean>> getNewHomeRecommendFeedCase(
            @Query("queryId") String queryId,
            @Query("pageSize") int pageSize,
            @Query("currentPage") int currentPage,
            @Query("feedFlowType") String feedFlowType);

    /**
     * Sends queryId and pageSize but has no page-number parameter, so as declared this method
     * cannot ask for a specific page.
     */
    @GET("app/index/feed/search")
    LinkCall<BaseResultDataInfo<HomePicBean>> getHomeRecommendFeedPic(
            @Query("queryId") String queryId,
            @Query("pageSize") int pageSize);

    /**
     * Plain paging over frame-case recommendations. Both ints are always sent, so a page of 0
     * reaches the server as currentPage=0.
     */
    @GET("app/frame-case/recommend")
    LinkCall<BaseResultDataInfo<FrameHomeRecommendBean>> getFrameCaseRecommend(
            @Query("currentPage") int currentPage, @Query("pageSize") int pageSize);

    /**
     * Takes frameGroupId, formerFrameGroupId and source as separate query keys. Passing null for
     * one omits that key, while an empty string sends the key with no value.
     */
    @GET("app/frame-case/detail")
    LinkCall<BaseResultDataInfo<FrameDetailBean>> getFrameDetail(
            @Query("frameGroupId") String frameGroupId, @Query("formerFrameGroupId") String formerFrameGroupId,
            @Query("source") String source);


    /**
     * Looks up a user house id from a frame group and a gbCode. The two are independent query
     * keys, and null ones are omitted.
     */
    @GET("app/frame-case/get-user-house-id")
    LinkCall<BaseResultDataInfo<FrameHouseIdBean>> getUserHouseId(
            @Query("frameGroupId") String frameGroupId,
            @Query("gbCode") String gbCode);

    /**
     * Single-key GET for the frame cases similar to the given frameGroupId.
     */
    @GET("app/frame-case/similar-frame-case-list")
    LinkCall<BaseResultDataInfo<SimilarFrameBean>> getSimilarFrameList(
            @Query("frameGroupId") String frameGroupId);

    /**
     * Shares its path with getReceivedPlanList but sends no query and parses into
     * FrameHomeReceivedBean. Which of the two methods is called decides how the same endpoint's
     * JSON is mapped.
     */
    @GET("app/frame-case/received")
    LinkCall<BaseResultDataInfo<FrameHomeReceivedBean>> getFrameCaseReceived();

    /**
     * Bare GET for the classic frame index, resolved under the base URL's path. The detail and
     * list calls below both key on a cfcId.
     */
    @GET("app/frame-case/cfc/index")
    LinkCall<BaseResultDataInfo<ClassicFrameListBean>> getClassicFrameList();

    /**
     * Fetches one classic frame collection by cfcId on a host-root path, unlike the index call
     * above, which has no leading slash.
     */
    @GET("/app/frame-case/cfc/detail")
    LinkCall<BaseResultDataInfo<FrameClassicDetailReceivedBean>> getClassicFrameDetail(
            @Query("cfcId") String cfcId);

    /**
     * Pages the frames inside one collection. The result type is a nested class of
     * FrameClassicDetailReceivedBean, so edits to that outer class touch both this call and
     * getClassicFrameDetail.
     */
    @GET("/app/frame-case/cfc/frame-search")
    LinkCall<BaseResultDataInfo<FrameClassicDetailReceivedBean.ClassicFrameHomeRecommendBean>> getClassicFrameDetailList(
            @Query("cfcId") String cfcId,
            @Query("currentPage") int currentPage,
            @Query("pageSize") int pageSize);

    /**
     * Same endpoint as getFrameCaseReceived, here with a frameGroupRepresentativeId query and a
     * ReceivedListBean result. A null id drops the key and leaves the request the same as that
     * no-argument call; only the parsed type then differs.
     */
    @GET("app/frame-case/received")
    LinkCall<BaseResultDataInfo<ReceivedListBean>> getReceivedPlanList(@Query("frameGroupRepresentativeId") String frameGroupRepresentativeId);

    /**
     * Host-root GET for the NPS popup data of one projectOrderId.
     */
    @GET("/app/my-house/popinfo")
    LinkCall<BaseResultDataInfo<NewHouseNpsEvaluationTipBean>> getNpsEvaluateData(@Query("projectOrderId") String projectOrderId);

    /* 意见列表 */
    @GET("app/comment/search")
    LinkCall<BaseResultDataInfo<CommentListBean>> commentList(
            @Query("contentType") String contentType,
            @Query("contentId") String contentId,
            @Query("currentPage") int currentPage,
            @Query("pageSize") int pageSize
    );

    /* 回复列表 */
    @GET("app/comment/reply/search")
    LinkCall<BaseResultDataInfo<ReplyListBean>> replyList(
            @Query("contentType") String contentType,
            @Query("contentId") String contentId,
            @Query("currentPage") int currentPage,
            @Query("pageSize") int pageSize
    );

    /* 相关评论列表 */
    @GET("app/comment/relatedSearch")
    LinkCall<BaseResultDataInfo<ImCommentBean>> getImComment(
            @Query("currentPage") int currentPage,
            @Query("pageSize") int pageSize
    );

    /* 删除意见 */
    @FormUrlEncoded
    @POST("app/comment/delete")
    LinkCall<BaseResultDataInfo<Void>> delComment(
            @Field("commentId") String id
    );

    /* 意见新增 */
    @FormUrlEncoded
    @POST("app/comment/create")
    LinkCall<BaseResultDataInfo<CommentListBean.CommentBean>> addComment(
            @Field("comment") String comment,
            @Field("contentId") String contentId,
            @Field("commentId") String commentId,
            @Field("replyId") String replyId,
            @Field("contentType") String contentType

    );

    /* 图片详情 */
    @GET("app/album-image/detail")
    LinkCall<BaseResultDataInfo<ImgDetailBean>> imgDetail(
            @Query("albumImageId") String id
    );

    /* 案例详情 */
    @GET("app/album-case/detail")
    LinkCall<BaseResultDataInfo<CaseDetailBean>> getAlbumCaseDetail(
            @Query("albumCaseId") String albumCaseId
    );

    /* 获取star */
    @GET("app/designer/favorites-list")
    LinkCall<BaseResultDataInfo<StarFolderListBean>> starFolderList();

    /* 创建star */
    @FormUrlEncoded
    @POST("app/designer/create-favorites")
    LinkCall<BaseResultDataInfo<StarFolderListBean.StarFolder>> createStarFolder(
            @Field("favoritesTitle") String starFolderName
    );

    /* 移动star */
    @FormUrlEncoded
    @POST("app/designer/move-favorites")
    LinkCall<BaseResultDataInfo<StarResultBean>> moveStarFolder(
            @Field("favoritesId") String favoritesId,
            @Field("uniqueId") String uniqueId,
            @Field("type") String type
    );

    /* 需求卡片 */
    @GET("app/proposal/proposal-order/card")
    LinkCall<BaseResultDataInfo<ProposalCardBean>> proposalCard();

    /* 需求详情 */
    @GET("app/proposal/proposal-order/detail")
    LinkCall<BaseResultDataInfo<DemandDetailBean>> demandDetail();

    /* 需求详情页筛选数据 */
    @GET("app/proposal/proposal-order/filters")
    LinkCall<BaseResultDataInfo<DemandFilterBean>> demandFilter(
            @Query("position") String position
    );

    /* 需求详情页取消或关闭 */
    @FormUrlEncoded
    @POST("app/proposal/proposal-order/cancel")
    LinkCall<BaseResultDataInfo<Void>> demandCancel(
            @Field("proposalOrderId") long propertyId
    );

    /* 需求默认值 */
    @GET("app/proposal/proposal-order/default")
    LinkCall<BaseResultDataInfo<DemandDefaultBean>> demandDefault();

    //提交需求单（生成需求单）
    @FormUrlEncoded
    @POST("app/proposal/proposal-order/ai-proposal")
    LinkCall<BaseResultDataInfo<MineDesignResultBean>> aiProposal(
            @Field("liveStatus") String liveStatus,
            @Field("otherMember") String otherMember,
            @Field("style") String style,
            @Field("userHouseId") String userHouseId,
            @Field("selectedRights") int selectedRights
    );

    //提交需求
    @FormUrlEncoded
    @POST("app/proposal/proposal-order/create")
    LinkCall<BaseResultDataInfo<Void>> createProposalOrder(
            @FieldMap Map<String, Object> map
    );

    /* 关注 */
    @FormUrlEncoded
    @POST("app/designer/follow")
    LinkCall<BaseResultDataInfo<Boolean>> follow(
            @Field("userId") String uid,
            @Field("designerId") String did
    );

    /* 取关 */
    @FormUrlEncoded
    @POST("app/designer/un-follow")
    LinkCall<BaseResultDataInfo<Boolean>> unfollow(
            @Field("userId") String uid,
            @Field("designerId") String did
    );

    /* 获取设计详情 */
    @GET("/app/designer/detail")
    LinkCall<BaseResultDataInfo<DesignerDetailBean>> getDesignerDetail(
            @Query("designerId") String designerId
    );

    /* 获取设计详情关注用户和关注状态数据 */
    @GET("/app/designer/get-designer-attention-counter")
    LinkCall<BaseResultDataInfo<DesignerAttentionBean>> getDesignerAttentionStatus(
            @Query("designerId") String designerId
    );

    /* 获取虚拟手机号 */
    @GET("app/home/get-virtual-number")
    LinkCall<BaseResultDataInfo<JingGongPhoneBean>> getDesignerPhoneNumber(
            @Query("userId") String userId,
            @Query("port") String port

    );

    /* 分配虚拟手机号 */
    @FormUrlEncoded
    @POST("/app/common/alloc")
    LinkCall<BaseResultDataInfo<VirtualPhoneBean>> getVirtualNumber(
            @Field("phone") String phone
    );

    /* 现场列表数据 */
    @GET("/app/live-site/list")
    LinkCall<BaseResultDataInfo<LiveSiteListBean>> getLiveSiteList();

    /* 现场列表总数据 */
    @GET("/app/live-site/open-info")
    LinkCall<BaseResultDataInfo<LiveSiteTotalBean>> getLiveTotal();

    /* 现场详情 */
    @GET("/app/live-site/detail")
    LinkCall<BaseResultDataInfo<LiveDetailBean>> liveDetail(
            @Query("projectOrderId") String projectOrderId,
            @Query("cameraType") String cameraType,
            @Query("liveStatus") String liveStatus
    );

    /* 举报原因 */
    @GET("/app/live-site/reason")
    LinkCall<BaseResultDataInfo<ReportListBean>> getReportReason();

    /* 提交举报 */
    @Headers({"Content-type:application/json"})
    @POST("/app/live-site/report")
    LinkCall<BaseResultDataInfo<ReportResultBean>> submitReport(@Body ReportBean report);

    /* 维保列表数据 */
    @GET("app/symfony/decorhub/api/maintenance/index")
    LinkCall<BaseResultDataInfo<MaintenanceBean>> getMaintenanceList(@Query("projectOrderId") String projectOrderId);

    /* 主材详情 */
    @GET("app/main-material/detail")
    LinkCall<BaseResultDataInfo<BeiwoMaterial>> mainMaterialDetail(
            @Query("projectOrderId") String projectOrderId,
            @Query("materialListCode") String materialListCode);

    /* 发送验证码 */
    @FormUrlEncoded
    @POST("app/message/sms-send")
    LinkCall<BaseResultDataInfo<SmsCodeBean>> materialConfirmSendSmsCode(
            @Field("phone") String phone);

    /* 校验验证码并确认主材 */
    @POST("app/main-material/confirm")
    LinkCall<BaseResultDataInfo<BeiwoMaterialConfirmResponseBean>> mainMaterialConfirm(
            @Query("smsCode") String smsCode,
            @Query("projectOrderId") String projectOrderId,
            @Query("phone") String phone,
            @Query("materialListCode") String materialListCode);

    /*获取品类信息数据*/
    @GET("app/find-package")
    LinkCall<BaseResultDataInfo<CompleteProductBean>> getCompleteProduct();

    /* 获取隐号 */
    @FormUrlEncoded
    @POST("app/clue/add/phone")
    LinkCall<BaseResultDataInfo<JingGongPhoneBean>> getPhoneNumber(
            @Field("content") String broker,
            @Field("payload") String payLoad);

    /* 添加线索 */
    @FormUrlEncoded
    @POST("app/clue/add")
    LinkCall<BaseResultDataInfo<Void>> appointmentPhone(
            @Field("content") String broker,
            @Field("payload") String payLoad);

    /**
     * Fetches the family member list. getAuthInfoList below reads from the same invite-family
     * group and parses into a class nested in FamilyListBean.
     */
    @GET("app/invite-family/family-list")
    LinkCall<BaseResultDataInfo<FamilyListBean>> getInviteFamilyList();

    /**
     * Returns FamilyListBean.AuthInfo, a type nested in the list bean, so both calls depend on
     * that one class.
     */
    @GET("app/invite-family/auth-info")
    LinkCall<BaseResultDataInfo<FamilyListBean.AuthInfo>> getAuthInfoList();

    /**
     * A POST whose only input is a query parameter. There are no form fields or body, so
     * projectOrderId travels in the URL and Retrofit sends an empty request body.
     */
    @POST("app/invite-family/site-current")
    LinkCall<BaseResultDataInfo<SiteBean.ChoiceBean>> chooseSite(
            @Query("projectOrderId") String projectOrderId
    );

    /**
     * rightsList is one string sent in the URL query. The caller must encode the chosen rights
     * into it, and Retrofit percent-encodes it as a query value.
     */
    @POST("app/invite-family/send-card")
    LinkCall<BaseResultDataInfo<FamilyListBean.ShareRightsBean>> gethareRightsCard(
            @Query("rightsList") String rightsList
    );


    /**
     * Cancels a member's authorization by userId, passed as a query parameter on a POST like
     * chooseSite rather than as a form field.
     */
    @POST("app/invite-family/cancel-family-auth")
    LinkCall<BaseResultDataInfo<FamilyListBean.CancelAuth>> cancelFamilyAuth(
            @Query("userId") String userId
    );

    /**
     * houseIds is a single query string. Since the method takes no list, several ids must be
     * joined by the caller into that one value.
     */
    @GET("app/my-house/agreementHousesList")
    LinkCall<BaseResultDataInfo<AuthorizeHouseBean>> getAgreementHouseList(
            @Query("houseIds") String houseIds
    );

    /**
     * Fetches one house by userHouseId and parses it into CurHouseBean.
     */
    @GET("app/my-house/query-by-user-house-id")
    LinkCall<BaseResultDataInfo<CurHouseBean>> getHouseBean(
            @Query("userHouseId") String userHouseId
    );

    /**
     * GET that reads a member's current authorization for editing, keyed by userId.
     */
    @GET("app/invite-family/edit-family-auth")
    LinkCall<BaseResultDataInfo<EditFamilyAuthBean>> getFamilyAuthInfo(
            @Query("userId") String userId
    );

    /**
     * Form POST that confirms authorization for userId with rightsList. Unlike gethareRightsCard,
     * which puts rightsList in the query, here it goes in the form body, so the two calls carry
     * the same string in different places.
     */
    @FormUrlEncoded
    @POST("app/invite-family/confirm-family-auth")
    LinkCall<BaseResultDataInfo<ConfirmFamilyAuthBean>> confirmFamilyAuth(
            @Field("userId") String userId,
            @Field("rightsList") String rightsList
    );


    /*查询预算详情账单列表*/
    @GET("app/payment/owner/decorate/bill/query")
    LinkCall<BaseResultDataInfo<NewBillBean>> queryNewbill();

    /*查询预算账单详情流水*/
    @GET("app/finance-payment/api/payment/owner/decorate/fundSerial/query")
    LinkCall<BaseResultDataInfo<BillWaterResponse>> billWater(
            @Query("decorateFundId") String decorateFundId);


    /*业主付款*/
    @FormUrlEncoded
    @POST("app/finance-payment/api/payment/owner/decorate/fund/pay")
    LinkCall<BaseResultDataInfo<SdkPayBean>> pay(
            @Field("cashierType") String cashierType,
            @Field("decoratePaymentOrderId") String decoratePaymentOrderId,
            @Field("decorateFundId") String decorateFundId,
            @Field("payAmount") String payAmount,
            @Field("mergedFundPay") int mergedFundPay,
            @Field("mergedFundIdList") String mergedFundIdList,
            @Field("useExtraBalance") int useExtraBalance
    );

    /*查询付款返回*/
    @GET("app/finance-payment/api/payment/decorate/payment/query")
    LinkCall<BaseResultDataInfo<BillBean>> queryPayResult(
            @Query("middleEndSN") String middleEndSN);

    /*查询发票列表*/
    @FormUrlEncoded
    @POST("finance-payment/api/payment/owner/invoiceManagement/list/query")
    LinkCall<BaseResultDataInfo<InvoiceListBean>> getInvoiceList(
            @Field("decorateOrderId") String decorateOrderId);

    /*查询发票Url*/
    @FormUrlEncoded
    @POST("finance-payment/api/payment/owner/invoiceManagement/geturl")
    LinkCall<BaseResultDataInfo<InvoiceUrlBean>> getInvoiceUrl(
            @Field("invoiceId") String invoiceId);

    /*作废发票接口*/
    @FormUrlEncoded
    @POST("finance-payment/api/payment/owner/invoiceManagement/writeOff")
    LinkCall<BaseResultDataInfo<InvalidResultBean>> invalidInvoice(
            @Field("invoiceId") String invoiceId);


    /* 获取附近工地和门店 */
    @GET("app/index/nearby/construction-site-shop")
    LinkCall<BaseResultDataInfo<MapDetailBean>> getMapDetail(@Query("isSmall") int isSmall);

    /* 获取附近门店 */
    @GET("app/nearby/shop")
    LinkCall<BaseResultDataInfo<MapStoreListBean>> getMapNearByShopList();

    // 场景购列表
    @GET("app/scenario-buy/list")
    LinkCall<BaseResultDataInfo<SceneShopListBean>> getSceneShopList(
            @Query("contentIds") String contentIds,
            @Query("page") int page,
            @Query("pageSize") int pageSize
    );

    // 场景购详情
    @GET("/app/scenario-buy/detail")
    LinkCall<BaseResultDataInfo<SceneShopDetailBean>> sceneShopDetail(
            @Query("contentId") String contentId,
            @Query("imageContentId") String imageContentId
    );

    // 我的管家们
    @GET("app/servant-profile/my-construction-team")
    LinkCall<BaseResultDataInfo<MyConstructionTeamBean>> getMyConstructionTeam(
            @Query("projectOrderId") String id
    );

    // 邀请新用户首页数据
    @GET("app/invite-activity/banner")
    LinkCall<BaseResultDataInfo<OldCustomerInviteNewBean>> getOldCustomerInviteNew();

    // 邀请新用户 选择工地
    @GET("app/invite-family/site-list")
    LinkCall<BaseResultDataInfo<SiteBean>> getChoiceSiteList();

    // 请求施工进度列表
    @GET("app/invite-family/site-menu")
    LinkCall<BaseResultDataInfo<MyConstructionBean>> getMyConstructionList();

    // 新房施工进度首页信息
    @GET("app/home/detail")
    LinkCall<BaseResultDataInfo<NewHouseWorkingHeaderBean>> getNewHouseWorkingDetail(@Query("projectOrderId") String projectOrderId);

    // 新房施工进度feed
    @GET("/utopia-i-decor-hub-home/api/middle-decoration/feed")
    LinkCall<BaseResultDataInfo<NewHouseWorkingFeedBean>> getNewHouseWorkingFeed(
            @Query("projectOrderId") String projectOrderId,
            @Query("page") int page,
            @Query("pageSize") int pageSize
    );

    // 施工进度点赞动作
    @POST("app/symfony/decorhub/api/home/feed/like")
    LinkCall<BaseResultDataInfo<NewHouseWorkingFeedBean.LikeOperateBean>> likeNewHouseFeed(@Query("projectOrderId") String projectOrderId, @Query("contentId") String contentId, @Query("operateType") String operateType);

    // 开工前准备首页信息
    @GET("app/home/pre-construction")
    LinkCall<BaseResultDataInfo<NewHouseBeforeWorkBean>> newHouseBeforeWork(@Query("projectOrderId") String projectOrderId, @Query("designOrderId") String designOrderId);

    // 装修前首页信息
    @GET("app/home/before-renovation")
    LinkCall<BaseResultDataInfo<NewHouseBeforeBean>> getNewHouseBefore();

    // 装修前户型案例
    @GET("app/home/before-renovation-frame-case")
    LinkCall<BaseResultDataInfo<NewHouseBeforeFrameBean>> getNewHouseFrame(@Query("source") String source);

    // 装修后首页信息
    @GET("/utopia-nrs-decorhub-plus/web/after-decor/home")
    LinkCall<BaseResultDataInfo<NewHouseAfterBean>> getNewHouseAfter(@Query("projectOrderId") String projectOrderId);

    // 施工日程
    @GET("app/schedule/detailV2")
    LinkCall<BaseResultDataInfo<ScheduleBean>> scheduleDetailV2(@Query("projectOrderId") String projectOrderId);

    // 施工日程当日详情
    @GET("app/schedule/popup")
    LinkCall<BaseResultDataInfo<List<ScheduleDayDetailBean>>> schedulePopDetail(@Query("projectOrderId") String projectOrderId,
                                                                                  @Query("date") String date);

    // 服务合约
    @GET("/app/symfony/sign-contract/api/sign-contract/contract-info/list")
    LinkCall<BaseResultDataInfo<MyContractResponse>> contractInfoList(
            @Query("customerId") String customerId
    );

    // 服务合约详情
    @GET("app/symfony/sign-contract/api/sign-contract/contract-info/detail")
    LinkCall<BaseResultDataInfo<MyContractDetailResponse>> contractInfoDetail(
            @Query("contractType") int contractType,
            @Query("customerId") String customerId
    );

    /**
     * Reads face-authentication info by customerId and phone. isQuery is a string flag whose
     * accepted values are set by the server, and any null among the three parameters is left out
     * of the URL.
     */
    @GET("app/symfony/sign-contract/api/sign-contract/get-authentication-info")
    LinkCall<BaseResultDataInfo<FaceAuthBean>> getFaceAuthInfo(
            @Query("customerId") String customerId,
            @Query("isQuery") String isQuery,
            @Query("phone") String phone
    );

    /**
     * Uses the same customerId and phone keys as getFaceAuthInfo, without the isQuery flag, and
     * parses into CertificationBean.
     */
    @GET("app/symfony/sign-contract/api/sign-contract/get-certification-info")
    LinkCall<BaseResultDataInfo<CertificationBean>> getCertificationInfo(
            @Query("customerId") String customerId,
            @Query("phone") String phone
    );

    /**
     * Clears certification for a customerId with a GET rather than a POST. The data part of the
     * reply is parsed into NullObject rather than Void.
     */
    @GET("app/symfony/sign-contract/api/sign-contract/cancel-auth-info")
    LinkCall<BaseResultDataInfo<NullObject>> resetCertification(
            @Query("customerId") String customerId
    );

    // 查询查验H5 ocr结果
    @GET("/utopia-nrs-decorhub-plus/web/certificate/ocr-result")
    LinkCall<BaseResultDataInfo<CredentialOcrResult>> getCredentialOcrResult(@Query("verifyCode") String verifyCode,
                                                                             @Query("projectOrderId") String projectOrderId,
                                                                             @Query("certificateType") String certificateType,
                                                                             @Query("page") String page);

    // 走查验接口
    @Headers({"Content-type:application/json"})
    @POST("/utopia-nrs-decorhub-plus/web/certificate/verify")
    LinkCall<BaseResultDataInfo<CredentialVerifyResult>> getCredentialVerifyResult(@Body CredentialVerifyRequestBean requestBean);

    @Multipart
    @POST("/utopia-nrs-user-service/web/certificate/upload")
    LinkCall<BaseResultDataInfo<CredentialUploadResult>> uploadCredentialImage(@Part MultipartBody.Part image);

    // 开工前准备首页信息 图纸
    @GET("/app/design/scheme/detail")
    LinkCall<BaseResultDataInfo<DesignPlan>> getDesignPlan(@Query("projectOrderId") String projectOrderId);

    //获取首屏信息
    @GET("/app/splash/screen")
    LinkCall<BaseResultDataInfo<SplashConfigBean>> getSplashConfig();

    /**
     * Bare GET for the mine page tabs, parsed into MineBean and resolved under the base URL's
     * path.
     */
    @GET("app/common/get-my-tabs")
    LinkCall<BaseResultDataInfo<MineBean>> getMineDetail();

    // 查询详情页信息
    @GET("/app/home/archive/detail")
    LinkCall<BaseResultDataInfo<ArchivesDetailBean>> archiveDetail(@Query("projectOrderId") String projectOrderId, @Query("type") String type);

    // 档案搜索
    @GET("/app/home/archive/search")
    LinkCall<BaseResultDataInfo<DecorateArchiveResponse>> archiveSearch(@Query("projectOrderId") String projectOrderId);

    // 档案合同列表
    @GET("/app/symfony/decorhub/api/archive/decor-contract-list")
    LinkCall<BaseResultDataInfo<ArchiveContractListResponse>> archiveDecorContractList(@Query("projectOrderId") String projectOrderId);

    // 收藏
    @POST("app/collect/collect")
    LinkCall<BaseResultDataInfo<PriseAndCollectCommonBean>> appCommoCollect(@Query("favoritesId") String favoritesId,
                                                                            @Query("type") String type,
                                                                            @Query("uniqueId") String uniqueId,
                                                                            @Query("imageUrl") String imageUrl);

    // 取消收藏
    @POST("app/collect/un-collect")
    LinkCall<BaseResultDataInfo<PriseAndCollectCommonBean>> appCommoUnCollect(@Query("type") String type,
                                                                              @Query("uniqueId") String uniqueId);

    // 点赞
    @POST("app/praise/like")
    LinkCall<BaseResultDataInfo<PriseAndCollectCommonBean>> praiseLike(@Query("type") String type,
                                                                       @Query("uniqueId") String uniqueId);

    // 取消点赞
    @POST("app/praise/unlike")
    LinkCall<BaseResultDataInfo<PriseAndCollectCommonBean>> praiseUnLike(@Query("type") String type,
                                                                         @Query("uniqueId") String uniqueId);

    /**
     * Fetches plans similar to the given proposalOrderId. A null id is dropped, leaving a request
     * with no query.
     */
    @GET("/app/frame-case/similar-proposal-list")
    LinkCall<BaseResultDataInfo<FrameSamePlanBean>> getFrameProposalList(@Query("proposalOrderId") String proposalOrderId);

    //获取评价页配置
    @GET("/app/common/page-config")
    LinkCall<BaseResultDataInfo<EvaluateBean>> getEvaluateData(@Query("type") String type, @Query("schema") String schema);

    /**
     * Form POST of an evaluation. result is a primitive int and always sent, while each null
     * String among type, schema, tags, selfText and context is skipped. type and schema are the
     * same keys that getEvaluateData takes, so a submission can echo the values used to load the
     * page.
     */
    @FormUrlEncoded
    @POST("/app/user-evaluate/submit")
    LinkCall<BaseResultDataInfo<EvaluateResponseBean>> evaluateSubmit(
            @Field("type") String type,
            @Field("schema") String schema,
            @Field("result") int result,
            @Field("tags") String tags,
            @Field("selfText") String selfText,
            @Field("context") String context
    );

    /**
     * Sends an appraisal with every value in the query string of a POST, not in a form. star and
     * vrId are ints and always present: star 5 and vrId 0 still send star=5&vrId=0. Long content
     * text lengthens the URL itself.
     */
    @POST("app/frame-case/appraise-ai-proposal")
    LinkCall<BaseResultDataInfo<OnlyResultBean>> sendAppraise(@Query("frameId") String frameId,
                                                              @Query("content") String content,
                                                              @Query("star") int star,
                                                              @Query("vrUrl") String vrUrl,
                                                              @Query("vrId") int vrId);

    //用户修改资料
    @FormUrlEncoded
    @POST("app/user/modify")
    LinkCall<BaseResultDataInfo<Void>> userModify(
            @Field("displayName") String nickName,
            @Field("avatar") String avatar
    );

    /* 视频取消收藏 */
    @FormUrlEncoded
    @POST("app/single-video/un-collect")
    LinkCall<BaseResultDataInfo<Void>> vidoeUnstar(@Field("singleVideoId") String videoId,
                                                                  @Field("favoritesId") String cid);

    /* 用户点赞 */
    @FormUrlEncoded
    @POST("app/single-video/like")
    LinkCall<BaseResultDataInfo<Void>> videoLike(@Field("singleVideoId") String videoId);

    /* 用户点赞（取消点赞） */
    @FormUrlEncoded
    @POST("app/single-video/like")
    LinkCall<BaseResultDataInfo<Void>> videoLike(
            @Field("singleVideoId") String videoId,
            @Field("type") String type
    );

    /* 用户取消点赞 */
    @FormUrlEncoded
    @POST("app/single-video/unlike")
    LinkCall<BaseResultDataInfo<Void>> videoUnLike(@Field("singleVideoId") String videoId);

    /* 新房视频取消点赞 */
    @FormUrlEncoded
    @POST("app/single-video/unlike")
    LinkCall<BaseResultDataInfo<Void>> newHouseVideoUnLike(
            @Field("singleVideoId") String videoId,
            @Field("type") String type
    );


    /* 新房视频详情 */
    @GET("app/home/feed/new-home-time/detail")
    LinkCall<BaseResultDataInfo<NewHouseVideoBean>> getNewHouseVideoDetailInfo(
            @Query("id") String videoId
    );

    /* 视频收藏 */
    @FormUrlEncoded
    @POST("/app/single-video/collect")
    LinkCall<BaseResultDataInfo<StarResultBean>> videoStar(
            @Field("singleVideoId") String videoId,
            @Field("favoritesId") String cid
    );
    /**
     * 价格字典
     */

    //首页数据
    @GET("/utopia-nrs-decorhub-plus/web/price-dictionary/index")
    LinkCall<BaseResultDataInfo<PriceDictionaryHomeResultBean>> getPriceDictionaryHome();
    
    //获取配套材料列表
    @GET("/utopia-nrs-decorhub-plus/web/price-dictionary/search-main-materials")
    LinkCall<BaseResultDataInfo<PriceSearchCommonBean<PriceDictionaryHomeResultBean.ProductItemBean>>> getComboMaterialList(@Query("keyword") String keyword,
                                                                                                                                   @Query("comboId") String comboId,
                                                                                                                                   @Query("tabCode") String tabCode,
                                                                                                                                   @Query("currentPage") int currentPage,
                                                                                                                                   @Query("pageSize") int pageSize);
    
    /**
     * 主材组合
     */
    //配套搭配弹窗信息
    @GET("/utopia-nrs-decorhub-plus/web/price-dictionary/comboMaterial")
    LinkCall<BaseResultDataInfo<PriceComboMaterialBean>> getComboMaterial();
    
    //主材dialog分类
    @GET("/utopia-nrs-decorhub-plus/web/price-dictionary/classification")
    LinkCall<BaseResultDataInfo<PriceMaterialClassifyBean>> getComboMaterialClassification(@Query("comboId") String comboId,
                                                                                           @Query("tabCode") String tabCode,
                                                                                           @Query("subCode") String subCode);
    
    //主材dialog列表
    @GET("/utopia-nrs-decorhub-plus/web/price-dictionary/material")
    LinkCall<BaseResultDataInfo<PriceComboMaterialProductBean>> getComboMaterialList(@Query("comboId") String comboId,
                                                                                     @Query("tabCode") String tabCode,
                                                                                     @Query("subCode") String subCode,
                                                                                     @Query("brand") String brand,
                                                                                     @Query("classification") String classification,
                                                                                     @Query("sort") String sort,
                                                                                     @Query("currentPage") int currentPage,
                                                                                     @Query("pageSize") int pageSize);
    
    //获取主材sku弹窗数据
    @GET("/utopia-nrs-decorhub-plus/web/price-dictionary/materials-price-float")
    LinkCall<BaseResultDataInfo<PriceMaterialFloatBean>> getComboMaterialSpecList(@Query("comboId") String comboId,
                                                                                  @Query("tabCode") String tabCode,
                                                                                  @Query("type") String type,
                                                                                  @Query("code") String code);
    
    //获取主材sku弹窗顶部数据
    @GET("/utopia-nrs-decorhub-plus/web/price-dictionary/material/sku-detail")
    LinkCall<BaseResultDataInfo<PriceMaterialSpecTopBean>> getComboMaterialSkuDetail(@Query("comboId") String comboId,
                                                                                     @Query("tabCode") String tabCode,
                                                                                     @Query("skuId") String skuId,
                                                                                     @Query("type") String type,
                                                                                     @Query("code") String code);
    
    //售后问题库
    @GET("/utopia-nrs-decorhub-plus/web/price-dictionary/after-sale-label")
    LinkCall<BaseResultDataInfo<PriceDictionaryAfterSaleTabBean>> getAfterSaleTabData();
    
    //售后问题库列表
    @GET("/utopia-nrs-decorhub-plus/web/price-dictionary/after-sale")
    LinkCall<BaseResultDataInfo<PriceDictionaryAfterSaleListBean>> getAfterSaleListData(@Query("tabCode") String tabCode);
    
    //工序列表
    @GET("/utopia-nrs-decorhub-plus/web/price-dictionary/construction")
    LinkCall<BaseResultDataInfo<PersonalizedConstructionResultBean>> getPersonalizedConstruction();
    
    /**
     * Bare GET for price dictionary topics, under the same host-root prefix as the other
     * price-dictionary calls.
     */
    @GET("/utopia-nrs-decorhub-plus/web/price-dictionary/topics")
    LinkCall<BaseResultDataInfo<TopicBean>> getPriceTopics();
    
    // 搜索页热词
    @GET("/utopia-nrs-decorhub-plus/web/price-dictionary/popular-search")
    LinkCall<BaseResultDataInfo<List<SearchHotTagBean>>> getPricePopularSearch(@Query("type") int type);
    
    // 搜索页推荐
    @GET("/utopia-nrs-decorhub-plus/web/price-dictionary/search-recommend")
    LinkCall<BaseResultDataInfo<ArrayList<SearchHotTagBean>>> getPriceSearchRecommend(@Query("type") int type);
    
    // 搜索结果
    @GET("/utopia-nrs-decorhub-plus/web/price-dictionary/search")
    LinkCall<BaseResultDataInfo<PriceSearchResultBean>> getPriceSearchList(@Query("keyword") String keyword);
    
    // 搜索结果-售后问题库
    @GET("/utopia-nrs-decorhub-plus/web/price-dictionary/search-after-sale")
    LinkCall<BaseResultDataInfo<PriceSearchCommonBean<PriceSearchAfterSaleBean>>> getPriceSearchAfterSaleList(@Query("keyword") String keyword,
                                                                                                               @Query("currentPage") int currentPage,
                                                                                                               @Query("pageSize") int pageSize);
    
    // 搜索结果-工序列表
    @GET("/utopia-nrs-decorhub-plus/web/price-dictionary/search-construction")
    LinkCall<BaseResultDataInfo<PriceSearchCommonBean<PriceSearchConstructionBean>>> getPriceSearchConstructionList(@Query("keyword") String keyword,
                                                                                                                     @Query("currentPage") int currentPage,
                                                                                                                     @Query("pageSize") int pageSize);
    
    // 报价规则
    @GET("/utopia-nrs-decorhub-plus/web/price-dictionary/point-price-rule")
    LinkCall<BaseResultDataInfo<List<PriceRuleResultBean>>> getPriceRule();
    
    // 获取工序价格表
    @GET("/utopia-nrs-decorhub-plus/web/price-dictionary/construction-detail")
    LinkCall<BaseResultDataInfo<DictionaryConstructionDetailResponse>> getPriceConstructonDetail(@Query("constructionCode") String constructionCode);
    
    // 工序默认weight
    @GET("/utopia-nrs-decorhub-plus/web/price-dictionary/construction-float")
    LinkCall<BaseResultDataInfo<DictionaryConstructionDetailDialogResponse>> getPriceConstructonDetailFloat(@Query("constructionCode") String constructionCode);
    
    // 工序默认weight  base code
    @GET("/utopia-nrs-decorhub-plus/web/price-dictionary/construction-float-base")
    LinkCall<BaseResultDataInfo<DictionaryConstructionDetailDialogBaseResponse>> getPriceConstructonDetailFloatBase(@Query("constructionCode") String constructionCode,
                                                                                                                    @Query("craftCode") String craftCode);
    
    // 查询价格字典排名
    @GET("/utopia-nrs-decorhub-plus/web/price-dictionary/rank")
    LinkCall<BaseResultDataInfo<DictionaryTopTenListResponse>> priceDictionaryTopTenRank();
    
    // 保修虚拟手机号
    @GET("/utopia-nrs-decorhub-plus/web/warranty/repair/order/worker/virtual-phone")
    LinkCall<BaseResultDataInfo<AfterSaleVirtualPhoneBean>> afterSaleVirtualPhone(@Query("businessKey") String businessKey, @Query("projectOrderId") String projectOrderId);
    
    // 保修首页
    @GET("/utopia-nrs-decorhub-plus/web/warranty/repair/home")
    LinkCall<BaseResultDataInfo<AfterSaleHomeBean>> afterSaleWarrantyHome(@Query("projectOrderId") String projectOrderId);
    
    // 报修信息
    @GET("/utopia-nrs-decorhub-plus/web/warranty/repair/order/form")
    LinkCall<BaseResultDataInfo<RepairOrderConfigBean>> getRepairOrderConfig(@Query("projectOrderId") String projectOrderId);
    
    /**
     * Multipart upload of one repair file. As with uploadCredentialImage, the caller builds the
     * Part with its own name, and the reply is parsed into UploadImageItem.
     */
    @Multipart
    @POST("/utopia-nrs-decorhub-plus/web/warranty/repair/file/upload")
    LinkCall<BaseResultDataInfo<UploadImageItem>> uploadRepairImage(@Part MultipartBody.Part file);
    
    /**
     * Submits a repair order as JSON. The explicit Content-type header sets the media type of the
     * serialized RepairReportBean, as in styleTestReportImage and submitReport.
     */
    @Headers({"Content-type:application/json"})
    @POST("/utopia-nrs-decorhub-plus/web/warranty/repair/order/submit")
    LinkCall<BaseResultDataInfo<RepairOrderResult>> submitReportOrder(@Body RepairReportBean report);
    
    // 选择工地
    @FormUrlEncoded
    @POST("app/project-order/set")
    LinkCall<BaseResultDataInfo<AdminSelectConstructionBean>> adminSelectConstruction(@Field("projectOrderId") String projectOrderId);
    
    // admin筛选项
    @GET("/app/project-order/filter-config")
    LinkCall<BaseResultDataInfo<AdminFilterBean>> getAdminFilter(@Query("gbCode") String gbCode);
    
    // 空间管家工地搜索
    @GET("app/project-order/search")
    LinkCall<BaseResultDataInfo<AdminConstructionSearchBean>> adminSearch(@Query("page") int page,
                                                                          @Query("pageSize") int pageSize,
                                                                          @Query("keyword") String keyword,
                                                                          @Query("gbCode") String gbCode,
                                                                          @Query("status") String status,
                                                                          @Query("combo") String combo,
                                                                          @Query("camera") String camera);
    // 空间管家当前工地
    @GET("app/project-order/current")
    LinkCall<BaseResultDataInfo<AdminCurrentConstructionBean>> adminCurrentConstruction();
    
    // 空间管家移除工地
    @POST("app/project-order/clear")
    LinkCall<BaseResultDataInfo<AdminOutConstructionBean>> adminOutConstruction();
    
    // 工序知识
    @GET("/app/knowledge/catalog")
    LinkCall<BaseResultDataInfo<BeiwoKnowBean>> getBeiwoKnowCategory();

}
