/*
 * Flattens a product detail response and one page of recommendations into a single list of typed
 * BaseItemDto rows for a multi-type list. parseDetail builds the detail rows in a fixed order:
 * header, select/coupon, optional send-to, assess, brand, attribute info, content rows and the
 * model row. It then merges them into the caller's list and appends the rows that
 * parseRecommendList produces. Each row's item type is one of the int TYPE_ constants below. The
 * caller's list is edited in place, so a later call swaps out the old detail rows and keeps the
 * recommendation rows already loaded.
 */
package com.cydetec.jinggong.store.detail;

import android.text.TextUtils;

import com.ke.libcore.EngineApplication;
import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;
import com.ke.libcore.core.util.CollectionUtil2;
import com.ke.libcore.core.util.Logger;
import com.cydetec.common.utils.device.DeviceUtil;
import com.cydetec.jinggong.store.detail.wrap.SendtoWrapBean;
import com.cydetec.jinggong.store.index.StoreIndexRecommendItemDecoration;
import com.cydetec.jinggong.store.net.bean.business.detail.BuildBusinessAttrInfoBean;
import com.cydetec.jinggong.store.net.bean.business.detail.BuildBusinessDetailBean;
import com.cydetec.jinggong.store.net.bean.business.detail.DetailsBean;
import com.cydetec.jinggong.store.net.bean.business.detail.ModelWrapBean;
import com.cydetec.jinggong.store.net.bean.business.detail.RecommendListBean;
import com.cydetec.jinggong.store.net.bean.business.detail.SelectAndCouponBean;
import com.cydetec.jinggong.store.net.bean.index.ProductBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class BuildBusinessDetailResultHelper {

    /**
     * Robust patch hook: when PatchProxy.proxy reports isSupported, the method returns the patch's
     * result and its own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Row view types. Note that parseDetail adds rows in its own order, not in numeric order; for
     * example TYPE_SENDTO rows come before TYPE_ASSESS rows.
     */
    public static final int TYPE_HEADER = 0;
    public static final int TYPE_SELECT_AND_COUPON = 1;
    public static final int TYPE_ASSESS = 2;
    public static final int TYPE_SENDTO = 3;
    public static final int TYPE_BRANDER = 4;
    public static final int TYPE_DETAIL_INFO = 5;
    public static final int TYPE_CONTENT = 6;
    public static final int TYPE_MODEL = 7;
    public static final int TYPE_LIKE_TITLE = 8;
    public static final int TYPE_LIKE = 9;
    public static final String TYPE_VIDEO = "2";

    /**
     * Turns one recommendation page into rows. It adds a TYPE_LIKE_TITLE row on page 1, then each
     * non-null product retyped as TYPE_LIKE and stamped with titleIndex. The ProductBean objects
     * from the response are added themselves and changed in place.
     */
    public static List<BaseItemDto> parseRecommendList(RecommendListBean recommendBean, int titleIndex) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{recommendBean, titleIndex}, null, changeQuickRedirect, true, 20026, new Class[]{RecommendListBean.class, Integer.TYPE}, List.class);
        if (proxyResult.isSupported) {
            return (List) proxyResult.result;
        } else {
            // A null bean or an empty page yields an empty list, so no title row is added even on
            // page 1.
            if (recommendBean == null || CollectionUtil2.isEmpty(recommendBean.list)) {
                return new ArrayList();
            }
            List<BaseItemDto> result = new ArrayList<>();
            // Only the first page gets the title row, so later pages add just their products after
            // the ones already shown.
            if (recommendBean.currentPage == 1) {
                BaseItemDto item = new BaseItemDto();
                item.setItemType(TYPE_LIKE_TITLE);
                result.add(item);
            }
            for (ProductBean product : recommendBean.list) {
                if (product == null) {
                    continue;
                }
                result.add(product);
                product.titleIndex = titleIndex;
                product.setItemType(TYPE_LIKE);
            }
            return result;
        }
    }

    /**
     * 解析详情数据
     *
     * @param extraDetail  额外展示数据
     * @param bean         返回的主数据
     * @param recommendBean 推荐数据
     */
    public static void parseDetail(List<BaseItemDto> extraDetail, BuildBusinessDetailBean bean, RecommendListBean recommendBean, StoreIndexRecommendItemDecoration decoration) {
        if (PatchProxy.proxy(new Object[]{extraDetail, bean, recommendBean, decoration}, null, changeQuickRedirect, true, 20027, new Class[]{List.class, BuildBusinessDetailBean.class, RecommendListBean.class, StoreIndexRecommendItemDecoration.class}, Void.TYPE).isSupported) {
            return;
        }
        if (bean == null) {
            return;
        }
        List<BaseItemDto> result = new ArrayList<>();
        // 0 equals TYPE_HEADER; the response bean itself serves as the header row.
        bean.setItemType(0);
        result.add(bean);

        // This row is always added, even when the coupon and spec fields are all empty.
        SelectAndCouponBean selectAndCouponBean = new SelectAndCouponBean();
        selectAndCouponBean.couponTags = bean.couponTags;
        selectAndCouponBean.couponCount = bean.couponCount;
        selectAndCouponBean.specValueText = bean.specValueText;
        selectAndCouponBean.setItemType(TYPE_SELECT_AND_COUPON);

        result.add(selectAndCouponBean);
        // The send-to row needs a non-empty deliveryArea and is placed ahead of the assess and
        // brand rows.
        if (!TextUtils.isEmpty(bean.deliveryArea)) {
            SendtoWrapBean deliveryBean = new SendtoWrapBean();
            deliveryBean.title = bean.deliveryArea;
            deliveryBean.setItemType(TYPE_SENDTO);
            result.add(deliveryBean);
        }
        if (bean.assess != null) {
            bean.assess.setItemType(TYPE_ASSESS);
            result.add(bean.assess);
        }
        if (bean.brand != null) {
            bean.brand.setItemType(TYPE_BRANDER);
            result.add(bean.brand);
        }

        // All attributes share one TYPE_DETAIL_INFO row rather than one row each.
        if (CollectionUtil2.isNotEmpty(bean.attrs)) {
            BuildBusinessAttrInfoBean infoBean = new BuildBusinessAttrInfoBean();
            infoBean.data = bean.attrs;
            infoBean.setItemType(TYPE_DETAIL_INFO);
            result.add(infoBean);
        }

        if (CollectionUtil2.isNotEmpty(bean.details)) {
            for (DetailsBean detail : bean.details) {
                if (detail == null) {
                    continue;
                }
                detail.setItemType(TYPE_CONTENT);
                // indexOf finds the first equal element, so showTop is true for the item at the
                // head of bean.details.
                detail.showTop = bean.details.indexOf(detail) == 0;
                if (TextUtils.equals(detail.type, "image")) {
                    // A zero width or height would make the ratio zero or infinite, so such images
                    // keep whatever displayWidth/displayHeight they already had.
                    if (detail.width != 0 && detail.height != 0) {
                        int maxWidth =
                                DeviceUtil.getScreenWidth(EngineApplication.getInstance());
                        // scale the image to the full screen width, keeping its aspect ratio
                        int realWidth = maxWidth;
                        // Height is screen width divided by the width/height ratio, truncated to
                        // int. Example: screen 1080, image 750x1500, ratio 0.5, display size
                        // 1080x2160.
                        int realHeight = (int) (realWidth / ((float) detail.width / (float) detail.height));
                        detail.displayWidth = realWidth;
                        detail.displayHeight = realHeight;
                    }
                    Logger.d("ImageInfo", detail.width + " - " + detail.height);
                    Logger.d("ImageInfo", detail.displayWidth + " - " + detail.displayHeight);

                }
                result.add(detail);
            }
        }

        if (CollectionUtil2.isNotEmpty(bean.models)) {
            ModelWrapBean modelWrapBean = new ModelWrapBean();
            modelWrapBean.beans = bean.models;
            modelWrapBean.setItemType(TYPE_MODEL);
            result.add(modelWrapBean);
        }

        // First load: the list holds nothing yet, so the detail rows go first, followed by the
        // recommendation rows.
        if (CollectionUtil2.isEmpty(extraDetail)) {

            extraDetail.addAll(result);
            if (decoration != null) {
                // The detail rows occupy indexes 0 to size-1 and the title row sits at size, so
                // the first product is at size+1. Example: header, select/coupon and three content
                // rows make 5 rows, so the first product is at index 6.
                decoration.setFirstRecommendItemIndex(result.size() + 1);
            }
            // bean.size is passed through as the titleIndex stamped on every product.
            extraDetail.addAll(parseRecommendList(recommendBean, bean.size));
        }else {
            // drop the previous detail items, keeping everything from the recommendation title on
            Iterator<BaseItemDto> iterator = extraDetail.iterator();
            while (iterator.hasNext()) {
                BaseItemDto item= iterator.next();
                if (item == null) {
                    iterator.remove();
                    continue;
                }
                if(item.getItemType() == TYPE_LIKE_TITLE) {
                    break;
                }else {
                    iterator.remove();
                }
            }
            // The fresh detail rows go back to the front. The new recommendation page is appended
            // after the recommendation rows that were kept.
            extraDetail.addAll(0, result);
            extraDetail.addAll(parseRecommendList(recommendBean, bean.size));
        }

    }
}
