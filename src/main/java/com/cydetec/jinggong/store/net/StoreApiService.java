/*
 * Declares the store module's HTTP endpoints as Retrofit annotations. The endpoints cover the home
 * page, product detail, search, brands, categories, cart, group buys, coupons, orders, checkout,
 * addresses, delivery areas, refunds and package lists. Every method returns a LinkCall around a
 * BaseResultDataInfo envelope, and the envelope's type argument names the expected data. Reads are
 * GETs built from @Query or @QueryMap, and writes are either form POSTs built from @Field values
 * or JSON POSTs carrying a @Body bean. Paths with a leading slash resolve from the host root and
 * those without from the base URL's path, so the two agree only when the base URL has no path.
 */
package com.cydetec.jinggong.store.net;

import com.ke.libcore.base.support.net.bean.pay.PayRequest;
import com.ke.libcore.base.support.net.bean.pay.PayResponse;
import com.ke.libcore.base.support.net.bean.search.SearchHotResultBean;
import com.ke.libcore.support.net.adapter.request.LinkCall;
import com.ke.libcore.support.net.bean.base.BaseResultDataInfo;
import com.cydetec.jinggong.store.confirmorder.ConfirmOrderBean;
import com.cydetec.jinggong.store.confirmorder.ConfirmOrderReqBean;
import com.cydetec.jinggong.store.confirmorder.ConfirmOrderRespBean;
import com.cydetec.jinggong.store.confirmorder.OrderSubmitReqBean;
import com.cydetec.jinggong.store.confirmorder.coupon.CouponListBean;
import com.cydetec.jinggong.store.groupbuy.GroupBuyPageBean;
import com.cydetec.jinggong.store.groupbuy.bean.GroupbuyChannelPageListRespBean;
import com.cydetec.jinggong.store.location.AddAddressReqBean;
import com.cydetec.jinggong.store.location.CityListRespBean;
import com.cydetec.jinggong.store.location.DeleteAddressReqBean;
import com.cydetec.jinggong.store.location.ReceiverAddressBean;
import com.cydetec.jinggong.store.location.ReceiverAddressListBean;
import com.cydetec.jinggong.store.location.sendtodialog.AddDeliverAreaBean;
import com.cydetec.jinggong.store.location.sendtodialog.AreaBean;
import com.cydetec.jinggong.store.net.bean.BuildBusinessCollectBean;
import com.cydetec.jinggong.store.net.bean.StoreClassifyBean;
import com.cydetec.jinggong.store.net.bean.StoreSearchResultBean;
import com.cydetec.jinggong.store.net.bean.StoreSuggestionHeaderBean;
import com.cydetec.jinggong.store.net.bean.StoreSuggestionResultBean;
import com.cydetec.jinggong.store.net.bean.brand.StoreBrandBean;
import com.cydetec.jinggong.store.net.bean.brand.StoreBrandListBean;
import com.cydetec.jinggong.store.net.bean.business.detail.BuildBusinessDetailBean;
import com.cydetec.jinggong.store.net.bean.business.detail.BuildBusinessPriceBean;
import com.cydetec.jinggong.store.net.bean.business.detail.RecommendListBean;
import com.cydetec.jinggong.store.net.bean.business.detail.SkuSpecValuesBean;
import com.cydetec.jinggong.store.net.bean.classify.ClassifyProductInfoBean;
import com.cydetec.jinggong.store.net.bean.groupbuy.BrandGroupBuyHeadBean;
import com.cydetec.jinggong.store.net.bean.groupbuy.BrandGroupBuyListResponse;
import com.cydetec.jinggong.store.net.bean.index.IndexRecommendResponse;
import com.cydetec.jinggong.store.net.bean.index.IndexResponse;
import com.cydetec.jinggong.store.net.bean.index.ShoppingNumberBean;
import com.cydetec.jinggong.store.net.bean.index.StoreIndexCouponBean;
import com.cydetec.jinggong.store.net.bean.notice.StoreNoticeBean;
import com.cydetec.jinggong.store.net.bean.order.OrderDetailResponse;
import com.cydetec.jinggong.store.net.bean.order.OrderListResponse;
import com.cydetec.jinggong.store.net.bean.order.OrderListTabResponse;
import com.cydetec.jinggong.store.net.bean.qa.QuestionAnswerBean;
import com.cydetec.jinggong.store.net.bean.shopping.ShoppingAddBody;
import com.cydetec.jinggong.store.net.bean.shopping.ShoppingModifyBody;
import com.cydetec.jinggong.store.net.bean.shopping.StoreCouponListBean;
import com.cydetec.jinggong.store.net.bean.shopping.StoreShoppingCartBean;
import com.cydetec.jinggong.store.net.bean.shopping.StoreShoppingSingleBean;
import com.cydetec.jinggong.store.refund.RefundApplyPageBean;
import com.cydetec.jinggong.store.refund.RefundApplyReqBean;
import com.cydetec.jinggong.store.refund.RefundApplyRespBean;
import com.cydetec.jinggong.store.refund.RefundDetailPageBean;
import com.cydetec.jinggong.store.setmeal.bean.QueryConditionResponse;
import com.cydetec.jinggong.store.setmeal.bean.SetMealPageBean;
import com.cydetec.jinggong.store.setmeal.bean.SetMealPageListBean;

import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface StoreApiService {

    //获取首页信息
    @GET("app/mmall/scm-mmall-app/api/index")
    LinkCall<BaseResultDataInfo<IndexResponse>> storeIndexData();

    //首页推荐列表
    @GET("app/mmall/scm-mmall-app/api/index/getRecommendList")
    LinkCall<BaseResultDataInfo<IndexRecommendResponse>> getStoreIndexRecommendList(@Query("currentPage") int currentPage,
                                                                                    @Query("pageSize") int pageSize);

    //加入购物车操作
    @Headers("Content-type:application/json")
    @POST("app/mmall/scm-mmall-app/api/cart/add-with-number")
    LinkCall<BaseResultDataInfo<Integer>> addShoppingCartBusiness(@Body ShoppingAddBody body);

    //首页用户购物车信息
    @GET("app/mmall/scm-mmall-app/api/index/user/status")
    LinkCall<BaseResultDataInfo<ShoppingNumberBean>> getStoreShoppingNumber(@Query("skuId") String skuId);

    //商品收藏
    @FormUrlEncoded
    @POST("app/product/collect")
    LinkCall<BaseResultDataInfo<BuildBusinessCollectBean>> collectBusiness(@Field("skuId") String skuId);

    //商品取消收藏
    @FormUrlEncoded
    @POST("app/product/un-collect")
    LinkCall<BaseResultDataInfo<BuildBusinessCollectBean>> unCollectBusiness(@Field("skuId") String skuId);

    //获取商品详情
    @GET("app/mmall/scm-mmall-app/api/productDetail/getProductDetail")
    LinkCall<BaseResultDataInfo<BuildBusinessDetailBean>> getBuildBusinessDetail(
            @Query("skuId") String skuId);

    //获取商品详情--商品问答
    @GET("app/mmall/scm-mmall-app/api/productDetail/getQADetail")
    LinkCall<BaseResultDataInfo<List<QuestionAnswerBean>>> getQADetail(@Query("productId") String productId);

    //获取商品详情--商品公告
    @GET("app/mmall/scm-mmall-app/api/productDetail/getNoticeDetail")
    LinkCall<BaseResultDataInfo<StoreNoticeBean>> getNoticeDetail(@Query("productId") String productId);

    //获取商品详情--SC-推荐列表
    @GET("/app/mmall/scm-mmall-app/api/productDetail/getRecommendList")
    LinkCall<BaseResultDataInfo<RecommendListBean>> getBuildBusinessRecommendList(
            @Query("skuId") String skuId, @Query("currentPage") int currentPage, @Query("pageSize") int pageSize);

    //获取商品详情--sc-价格 商品价格
    @GET("app/mmall/scm-mmall-app/api/productDetail/getSpecPrice")
    LinkCall<BaseResultDataInfo<BuildBusinessPriceBean>> getBuildBusinessPrice(@Query("skuId") String skuId);

    //获取购物车商品规格
    @GET("app/mmall/scm-mmall-app/api/cart/query-sku-specs")
    LinkCall<BaseResultDataInfo<List<SkuSpecValuesBean>>> getBusinessType(@Query("cartId") long cartId,
                                                                          @Query("itemId") int itemId);

    //获取地址列表信息
    @GET("/app/mmall/scm-mmall-app/api/address/getAddressList")
    LinkCall<BaseResultDataInfo<ReceiverAddressListBean>> getAddressList();

    //随便逛逛
    @GET("app/mmall/scm-mmall-app/api/productList/recommendPageBase")
    LinkCall<BaseResultDataInfo<StoreSuggestionHeaderBean>> getStoreSuggestionHeadInfo(@Query("type") String type);

    //随便逛逛
    @GET("app/mmall/scm-mmall-app/api/productList/getRecommendList")
    LinkCall<BaseResultDataInfo<StoreSuggestionResultBean>> getStoreSuggestionList(@Query("type") String type,
                                                                                   @Query("currentPage") int currentPage,
                                                                                   @Query("pageSize") int pageSize);

    //搜索结果
    @GET("app/mmall/scm-mmall-app/api/search/getProductList")
    LinkCall<BaseResultDataInfo<StoreSearchResultBean>> getStoreSearchResult(@Query("query") String query,
                                                                             @Query("pageSize") int pageSize,
                                                                             @Query("currentPage") int currentPage);

    //搜索热词
    @GET("app/mmall/scm-mmall-app/api/search/getHotwordList")
    LinkCall<BaseResultDataInfo<SearchHotResultBean>> getStoreSearchHotTag();

    //合作品牌
    @GET("app/mmall/scm-mmall-app/api/brand/getBrandList")
    LinkCall<BaseResultDataInfo<StoreBrandListBean>> getBrandList(@Query("currentPage") int currentPage, @Query("pageSize") int pageSize);

    //合作品牌详情
    @GET("app/mmall/scm-mmall-app/api/brand/getBrandById")
    LinkCall<BaseResultDataInfo<StoreBrandBean>> getBrandInfo(@Query("brandId") String brandId);

    //合作品牌商品列表
    @GET("app/mmall/scm-mmall-app/api/brand/getSkuList")
    LinkCall<BaseResultDataInfo<RecommendListBean>> getBrandBusinessList(@Query("brandId") String brandId,
                                                                         @Query("currentPage") int currentPage,
                                                                         @Query("pageSize") int pageSize);

    //分类树
    @GET("app/mmall/scm-mmall-app/api/category/getCategoryTree")
    LinkCall<BaseResultDataInfo<StoreClassifyBean>> getStoreCategoryTree(@Query("type") String type);


    //内购分类信息
    @GET("app/mmall/scm-mmall-app/api/category/getBaseByCategoryId")
    LinkCall<BaseResultDataInfo<ClassifyProductInfoBean>> getBaseByCategoryId(@Query("categoryId") String categoryId);

    //内购分类商品列表
    @GET("app/mmall/scm-mmall-app/api/category/getSkuList")
    LinkCall<BaseResultDataInfo<StoreSuggestionResultBean>> getCategorySkuList(@QueryMap Map<String, String> params);

    //购物车列表信息
    @GET("app/mmall/scm-mmall-app/api/cart/detail")
    LinkCall<BaseResultDataInfo<StoreShoppingCartBean>> getShoppingCartDetail();

    //购物车单个勾选
    @FormUrlEncoded
    @POST("app/mmall/scm-mmall-app/api/cart/select")
    LinkCall<BaseResultDataInfo<StoreShoppingSingleBean>> shoppingCartSelect(@Field("cartId") long cartId,
                                                                             @Field("itemId") int itemId);

    //购物车单个取消勾选
    @FormUrlEncoded
    @POST("app/mmall/scm-mmall-app/api/cart/unselect")
    LinkCall<BaseResultDataInfo<StoreShoppingSingleBean>> shoppingCartUnSelect(@Field("cartId") long cartId,
                                                                               @Field("itemId") int itemId);

    //购物车多个勾选
    @FormUrlEncoded
    @POST("app/mmall/scm-mmall-app/api/cart/select-all")
    LinkCall<BaseResultDataInfo<Boolean>> shoppingCartSelectAll(@Field("cartId") long cartId);

    //购物车多个取消勾选
    @FormUrlEncoded
    @POST("app/mmall/scm-mmall-app/api/cart/unselect-all")
    LinkCall<BaseResultDataInfo<Boolean>> shoppingCartUnSelectAll(@Field("cartId") long cartId);

    //购物车单个修改商品数量
    @FormUrlEncoded
    @POST("app/mmall/scm-mmall-app/api/cart/modify-number")
    LinkCall<BaseResultDataInfo<StoreShoppingSingleBean>> shoppingCartModifyNumber(
            @Field("cartId") long cartId,
            @Field("itemId") int itemId,
            @Field("number") int number);

    //购物车单个修改商品类型
    @Headers("Content-type:application/json")
    @POST("app/mmall/scm-mmall-app/api/cart/modify")
    LinkCall<BaseResultDataInfo<StoreShoppingSingleBean>> shoppingCartModifyType(@Body ShoppingModifyBody body);

    //购物车批量删除
    @FormUrlEncoded
    @POST("app/mmall/scm-mmall-app/api/cart/remove")
    LinkCall<BaseResultDataInfo<Boolean>> shoppingCartRemove(@Field("cartId") long cartId,
                                                             @Field("itemIds") Integer[] itemIds);

    //购物车批量移入心仪
    @FormUrlEncoded
    @POST("app/mmall/scm-mmall-app/api/cart/migrate-to-collections")
    LinkCall<BaseResultDataInfo<Boolean>> moveToHope(@Field("cartId") long cartId,
                                                     @Field("itemIds") Integer[] itemIds);

    //拼团列表
    @GET("app/mmall/scm-mmall-app/api/groupBuy/activity/list")
    LinkCall<BaseResultDataInfo<GroupbuyChannelPageListRespBean>> getGroupBuyActivityList(
            @Query("type") String type,
            @Query("lastActivityId") String lastActivityId,
            @Query("pageSize") int pageSize);

    //全部（拼团）
    @GET("app/mmall/scm-mmall-app/api/groupBuy/index")
    LinkCall<BaseResultDataInfo<GroupBuyPageBean>> getGroupBuyIndex();

    //拼团入口详情
    @GET("app/mmall/scm-mmall-app/api/groupBuy/activity/detail/index")
    LinkCall<BaseResultDataInfo<BrandGroupBuyHeadBean>> getBaseByActivityId(@Query("activityId") String activityId);

    //拼团列表
    @GET("app/mmall/scm-mmall-app/api/groupBuy/activity/detail/list")
    LinkCall<BaseResultDataInfo<BrandGroupBuyListResponse>> getGroupBuyList(@Query("activityId") String activityId,
                                                                            @Query("currentPage") int currentPage,
                                                                            @Query("pageSize") int pageSize);

    //提醒和取消
    @FormUrlEncoded
    @POST("/app/mmall/scm-mmall-app/api/groupBuy/remind")
    LinkCall<BaseResultDataInfo> remind(@Field("skuId") String skuId, @Field("activityId") String activityId);

    /**
     * Mirrors remind with the same two url-encoded fields, skuId and activityId, and a
     * leading-slash path. Only the final path segment tells the server whether to set or clear the
     * reminder. Both methods return the envelope without a type argument, so whatever data the
     * reply carries reaches the caller untyped.
     */
    @FormUrlEncoded
    @POST("/app/mmall/scm-mmall-app/api/groupBuy/cancelRemind")
    LinkCall<BaseResultDataInfo> cancelRemind(@Field("skuId") String skuId, @Field("activityId") String activityId);

    //首页推送优惠券
    @GET("app/mmall/scm-mmall-app/api/coupon/getIndexPushList")
    LinkCall<BaseResultDataInfo<StoreIndexCouponBean>> getStoreIndexCouponList();

    //优惠券领取
    @GET("app/mmall/scm-mmall-app/api/coupon/receive")
    LinkCall<BaseResultDataInfo<Boolean>> getCouponReceive(@Query("couponTemplateId") String couponTemplateId);

    //选择优惠券
    @GET("app/mmall/scm-mmall-app/api/coupon/order/list")
    LinkCall<BaseResultDataInfo<CouponListBean>> getCouponOrederList(@Query("cartId") String cartId,
                                                                     @Query("skuId") String skuId,
                                                                     @Query("number") String number,
                                                                     @Query("addressId") String addressId,
                                                                     @Query("beforeSelectedCouponCodes") String beforeSelectedCouponCodes,
                                                                     @Query("selectedCouponCode") String selectedCouponCode,
                                                                     @Query("unSelectedCouponCode") String unSelectedCouponCode);

    //平台优惠券
    @GET("app/mmall/scm-mmall-app/api/coupon/getReceiveList")
    LinkCall<BaseResultDataInfo<StoreCouponListBean>> getStoreCouponList(@Query("currentPage") int currentPage,
                                                                         @Query("pageSize") int pageSize,
                                                                         @Query("skuIds") String skuIds);

    //获取订单列表tab
    @GET("app/mmall/scm-mmall-app/api/order/statusList")
    LinkCall<BaseResultDataInfo<OrderListTabResponse>> getTabs();

    /*******************************************订单服务********************************************/

    @GET("app/mmall/scm-mmall-app/api/order/list")
    LinkCall<BaseResultDataInfo<OrderListResponse>> getOrderListByStatus(@Query("status") int status,
                                                                         @Query("currentPage") int currentPage,
                                                                         @Query("pageSize") int pageSize);

    /**
     * Takes orderNo then orderKind, while getRefundApplyPageConfig takes the same two strings as
     * orderKind then orderNo. Swapped arguments compile in either place, so a call written as
     * getOrderDetail(no, kind) must become getRefundApplyPageConfig(kind, no). A null orderKind is
     * dropped from the query rather than sent as an empty value.
     */
    @GET("app/mmall/scm-mmall-app/api/order/detail")
    LinkCall<BaseResultDataInfo<OrderDetailResponse>> getOrderDetail(@Query("orderNo") String orderNo, @Query("orderKind") String orderKind);

    /**
     * Confirms receipt with orderNo as the only form field, unlike getOrderDetail, which also
     * needs orderKind. The data type is Object, so the caller receives whatever the converter
     * makes of the reply's data and should not depend on its shape.
     */
    @FormUrlEncoded
    @POST("app/mmall/scm-mmall-app/api/order/confirmReceipt")
    LinkCall<BaseResultDataInfo<Object>> confirmOrder(@Field("orderNo") String orderNo);

    /**
     * Same shape as confirmOrder: one url-encoded orderNo field and Object data, with the path
     * ending in cancel instead of confirmReceipt. Because null fields are omitted, a null orderNo
     * leaves the form body with no fields at all.
     */
    @FormUrlEncoded
    @POST("app/mmall/scm-mmall-app/api/order/cancel")
    LinkCall<BaseResultDataInfo<Object>> cancelOrder(@Field("orderNo") String orderNo);

    /*******************************************确认订单********************************************/
    @Headers("Content-type:application/json")
    @POST("/app/mmall/scm-mmall-app/api/settle/preview/v2")
    LinkCall<BaseResultDataInfo<ConfirmOrderBean>> getSettlePreview(@Body ConfirmOrderReqBean confirmOrderReqBean);

    /**
     * Posts an OrderSubmitReqBean, and the Content-type header marks the converted body as
     * application/json. The result is a ConfirmOrderRespBean. That is a different type from the
     * ConfirmOrderBean returned by getSettlePreview, which posts a ConfirmOrderReqBean to the
     * neighbouring settle path.
     */
    @Headers("Content-type:application/json")
    @POST("/app/mmall/scm-mmall-app/api/settle/order-submit")
    LinkCall<BaseResultDataInfo<ConfirmOrderRespBean>> orderSubmit(@Body OrderSubmitReqBean orderSubmitReqBean);

    /**
     * Posts an AddAddressReqBean as JSON and returns ReceiverAddressBean.RequestResult.
     * updateAddress sends the same bean type, so only the method called, and with it the path,
     * decides whether an address is created or changed.
     */
    @Headers("Content-type:application/json")
    @POST("/app/mmall/scm-mmall-app/api/address/addAddress")
    LinkCall<BaseResultDataInfo<ReceiverAddressBean.RequestResult>> addAddress(@Body AddAddressReqBean addAddressReqBean);

    /**
     * Uses its own DeleteAddressReqBean body but shares the RequestResult reply type with
     * addAddress and updateAddress. Code that reads one address result can therefore read all
     * three.
     */
    @Headers("Content-type:application/json")
    @POST("/app/mmall/scm-mmall-app/api/address/deleteAddress")
    LinkCall<BaseResultDataInfo<ReceiverAddressBean.RequestResult>> deleteAddress(@Body DeleteAddressReqBean deleteAddressReqBean);

    /**
     * Same request bean and reply type as addAddress, sent to the updateAddress path with a
     * leading slash like the other address endpoints. getAddressList reads the saved addresses
     * back as a ReceiverAddressListBean.
     */
    @Headers("Content-type:application/json")
    @POST("/app/mmall/scm-mmall-app/api/address/updateAddress")
    LinkCall<BaseResultDataInfo<ReceiverAddressBean.RequestResult>> updateAddress(@Body AddAddressReqBean addAddressReqBean);

    /**
     * Sends a PayRequest as JSON and expects a PayResponse, both imported from the libcore pay
     * package rather than this module. Its path has no leading slash, unlike settle/preview/v2 and
     * settle/order-submit. It therefore resolves against the base URL's path, while those two
     * start from the host root.
     */
    @Headers("Content-type:application/json")
    @POST("app/mmall/scm-mmall-app/api/settle/pay")
    LinkCall<BaseResultDataInfo<PayResponse>> pay(@Body PayRequest payRequest);

    /*******************************************配送目的地选择********************************************/
    @GET("/app/mmall/scm-mmall-app/api/address/get-delivery-area-list")
    LinkCall<BaseResultDataInfo<List<AreaBean>>> getAreaListByCodeAndLevel
            (@Query("code") String code, @Query("level") int level);

    /**
     * Takes no parameters and returns a CityListRespBean. getAreaListByCodeAndLevel serves
     * narrower lookups: it takes a parent code string, which is omitted when null, and an int
     * level, which is always sent.
     */
    @GET("/app/mmall/scm-mmall-app/api/address/getCityList")
    LinkCall<BaseResultDataInfo<CityListRespBean>> getCityList();

    /**
     * Posts an AddDeliverAreaBean as JSON. The envelope has no type argument, so any data in the
     * reply reaches the caller untyped.
     */
    @Headers("Content-type:application/json")
    @POST("/app/mmall/scm-mmall-app/api/address/addDeliverArea")
    LinkCall<BaseResultDataInfo> addDeliverArea(@Body AddDeliverAreaBean addDeliverAreaBean);

    /**
     * Takes a raw Map as the JSON body. Its keys and value types are not checked by the compiler
     * and are written out however the converter serializes a map. Like addDeliverArea, this method
     * returns an envelope with no type argument.
     */
    @Headers("Content-type:application/json")
    @POST("/app/mmall/scm-mmall-app/api/address/chooseDeliverAddress")
    LinkCall<BaseResultDataInfo> chooseDeliverAddress(@Body Map params);

    /*******************************************退款售后********************************************/
    //退款页面信息
    @GET("/app/mmall/scm-mmall-app/api/refund/get-config")
    LinkCall<BaseResultDataInfo<RefundApplyPageBean>> getRefundApplyPageConfig(@Query("orderKind") String orderKind,
                                                                               @Query("orderNo") String orderNo);

    //申请退款
    @Headers("Content-type:application/json")
    @POST("/app/mmall/scm-mmall-app/api/refund/apply")
    LinkCall<BaseResultDataInfo<RefundApplyRespBean>> applyRefund(@Body RefundApplyReqBean refundApplyReqBean);

    //退款进度详情
    @GET("/app/mmall/scm-mmall-app/api/refund/detail")
    LinkCall<BaseResultDataInfo<RefundDetailPageBean>> refundDetail(@Query("orderNo") String orderNo);

    /*******************************************内购套餐-套装列表********************************************/
    //获取全部套装列表
    @GET("app/mmall/scm-mmall-app/api/package/product/list/index")
    LinkCall<BaseResultDataInfo<SetMealPageBean>> getPackageIndex();

    //获取选中的套装列表
    @GET("app/mmall/scm-mmall-app/api/package/product/list")
    LinkCall<BaseResultDataInfo<SetMealPageListBean>> getPackageProductList(@Query("currentPage") int currentPage,
                                                                            @Query("pageSize") int pageSize,
                                                                            @Query("categoryId") String categoryId,
                                                                            @Query("brandId") String brandId,
                                                                            @Query("space") String space,
                                                                            @Query("sort") String sort,
                                                                            @Query("packageId") String packageId,
                                                                            @Query("skuId") String skuId);

    //筛选获取配置项
    @GET("app/mmall/scm-mmall-app/api/package/product/option/all")
    LinkCall<BaseResultDataInfo<QueryConditionResponse>> getPackageProductOption();
}
