/*
 * Flattens one NewHouseAfterBean response into the ordered rows of a list, adding one item bean
 * for each section the response carries. Each bean returns one of the TYPE_ constants from
 * getItemType, which is how a list adapter can tell the rows apart. Sections are appended in a
 * fixed order: header, compensation, at most one rating row, banner, guarantee, after-sales, the
 * WB card and articles. An absent section is simply left out, so the list gets shorter rather than
 * holding empty rows. NewHouseEndingPresenter calls extractPageList once for each non-null
 * response.
 */
package com.cydetec.jinggong.sdk.activity.main.newhouse.ending;

import android.text.TextUtils;

import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.activity.main.newhouse.ending.bean.NewHouseEndingAfterSaleBean;
import com.cydetec.jinggong.sdk.activity.main.newhouse.ending.bean.NewHouseEndingBannerBean;
import com.cydetec.jinggong.sdk.activity.main.newhouse.ending.bean.NewHouseEndingCompensationBean;
import com.cydetec.jinggong.sdk.activity.main.newhouse.ending.bean.NewHouseEndingGuaranteeBean;
import com.cydetec.jinggong.sdk.activity.main.newhouse.ending.bean.NewHouseEndingHeaderBean;
import com.cydetec.jinggong.sdk.activity.main.newhouse.ending.bean.NewHouseEndingStarBean;
import com.cydetec.jinggong.sdk.activity.main.newhouse.ending.bean.NewHouseEndingSuggestionBean;
import com.cydetec.jinggong.sdk.activity.main.newhouse.ending.bean.NewHouseEndingTipsBean;
import com.cydetec.jinggong.sdk.activity.main.newhouse.ending.bean.NewHouseEndingWBBean;
import com.cydetec.jinggong.sdk.base.net.bean.newhouse.NewHouseAfterBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

public class NewHouseEndingHelper {
    /**
     * Robust static redirect field; each guarded method below passes it to PatchProxy.proxy before
     * running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * item类型
     */
    public final static int TYPE_HEADER = 0;           //头部信息
    public final static int TYPE_COMPENSATION = 1;     //赔偿
    public final static int TYPE_SUGGESTION = 2;       //评价和建议
    public final static int TYPE_STAR = 3;             //评分
    public final static int TYPE_GUARANTEE = 4;        //保障
    public final static int TYPE_BANNER = 5;           //广告栏
    public final static int TYPE_TIPS = 6;             //文章
    public final static int TYPE_WB_INFO = 7;          //维保
    public final static int TYPE_AFTER_SALES = 8;      //售后
    public final static int TYPE_EVALUATE = 9;          //评价

    /**
     * Returns null for a null response; otherwise returns a list, which is empty if no section is
     * present. Example: a response with headInfo set, type "star" and a two-entry starList, and
     * nothing else, yields [header row, star row].
     */
    public static List<BaseItemDto> extractPageList(NewHouseAfterBean dto) {
        // If the Robust redirect reports the call as supported, its result is returned and the
        // body below does not run.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{dto}, null, changeQuickRedirect, true, 15969, new Class[]{NewHouseAfterBean.class},
                List.class);
        if (proxyResult.isSupported) {
            return (List<BaseItemDto>) proxyResult.result;
        }
        // Null input gives null, not an empty list, so a caller must check before addAll; the
        // presenter checks data before calling.
        if (dto == null) {
            return null;
        }
        List<BaseItemDto> baseItemDtoList = new ArrayList<>();
        //头部信息
        if (dto.headInfo != null) {
            NewHouseEndingHeaderBean bean = new NewHouseEndingHeaderBean();
            bean.headInfoBean = dto.headInfo;
            bean.brandName = dto.brandName;
            bean.projectOrderState = dto.projectOrderState;
            baseItemDtoList.add(bean);
        }
        //补偿
        if (dto.refundNotice != null) {
            NewHouseEndingCompensationBean bean = new NewHouseEndingCompensationBean();
            bean.refundNoticeBean = dto.refundNotice;
            baseItemDtoList.add(bean);
        }
        //评价列表
        if (dto.starList != null && dto.starList.size() > 0) {
            if ("new".equals(dto.type)) {
                // Only the first entry is used in the "new" form, and a null first entry adds no
                // row.
                NewHouseAfterBean.StarListBean starListBean = dto.starList.get(0);
                if (starListBean != null) {
                    NewHouseAfterBean.NewHouseAfterEvaluateBean bean = new NewHouseAfterBean.NewHouseAfterEvaluateBean(starListBean.firstQuestion, starListBean.schema,
                            R.drawable.newhouse_ending_suggestion_list_bg);
                    bean.bgImg = starListBean.bgImg;
                    baseItemDtoList.add(bean);
                }
                //nps评价
            } else if (!TextUtils.isEmpty(dto.type) && dto.type.equals("nps")) {
                NewHouseEndingSuggestionBean bean = new NewHouseEndingSuggestionBean();
                bean.starListBean = dto.starList;
                baseItemDtoList.add(bean);
                //星级评价
            } else if (!TextUtils.isEmpty(dto.type) && dto.type.equals("star")) {
                NewHouseEndingStarBean bean = new NewHouseEndingStarBean();
                bean.starListBean = dto.starList;
                // The refund notice may be null here, and it is the same object the compensation
                // row holds, not a copy.
                bean.refundNoticeBean = dto.refundNotice;
                baseItemDtoList.add(bean);
            }
        }
        //广告位信息
        if (dto.operationPosition != null && dto.operationPosition.size() > 0) {
            NewHouseEndingBannerBean bean = new NewHouseEndingBannerBean();
            bean.operationPositionBean = dto.operationPosition;
            baseItemDtoList.add(bean);
        }
        //保障
        if (dto.warranty != null) {
            NewHouseEndingGuaranteeBean bean = new NewHouseEndingGuaranteeBean();
            bean.title = dto.guaranteeTitle;
            bean.warrantyBean = dto.warranty;
            bean.refundNoticeBean = dto.refundNotice;
            bean.starListBean = dto.starList;
            bean.brandName = dto.brandName;
            baseItemDtoList.add(bean);
        }
        //售后信息
        if (dto.afterSales != null) {
            NewHouseEndingAfterSaleBean bean = new NewHouseEndingAfterSaleBean();
            bean.title = dto.afterSales.title;
            bean.activeService = dto.afterSales.activeService;
            bean.curTab = dto.afterSales.curTab;
            bean.customerService = dto.afterSales.customerService;
            bean.warranty = dto.afterSales.warranty;
            baseItemDtoList.add(bean);
        }
        //维保
        if (dto.wbCardInfo != null) {
            NewHouseEndingWBBean bean = new NewHouseEndingWBBean();
            bean.content = dto.wbCardInfo.content;
            bean.schema = dto.wbCardInfo.schema;
            bean.subTitle = dto.wbCardInfo.subTitle;
            bean.firstContent = dto.wbCardInfo.firstContent;
            bean.templateName = dto.wbCardInfo.templateName;
            bean.tel = dto.wbCardInfo.tel;
            bean.telContent = dto.wbCardInfo.telContent;
            bean.title = dto.wbCardInfo.title;
            bean.secondContent = dto.wbCardInfo.secondContent;
            baseItemDtoList.add(bean);
        }
        //文章列表
        if (dto.articleList != null) {
            NewHouseEndingTipsBean bean = new NewHouseEndingTipsBean();
            bean.articleListBeans = dto.articleList;
            if (!TextUtils.isEmpty(dto.articleTitle)) {
                bean.articleTitle = dto.articleTitle;
            }
            baseItemDtoList.add(bean);
        }
        return baseItemDtoList;
    }

}
