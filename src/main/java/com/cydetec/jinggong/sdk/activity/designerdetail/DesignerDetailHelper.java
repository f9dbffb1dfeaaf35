/*
 * Flattens a designer-detail response into the ordered list of list items that the designer page
 * shows. extractPageList is the only entry point. It calls one private extractor per section, in a
 * fixed order: header, cases, articles, honours, team, service process, then promise and
 * guarantee. Each extractor returns null when its section has nothing to show, and null sections
 * are left out of the list. The new item beans keep references to the response's own lists and
 * objects rather than copies. The service-process item is the response's own object, with its item
 * type changed in place.
 */
package com.cydetec.jinggong.sdk.activity.designerdetail;

import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;
import com.cydetec.jinggong.sdk.activity.designerdetail.bean.DesignerDetailArticleBean;
import com.cydetec.jinggong.sdk.activity.designerdetail.bean.DesignerDetailCaseShowBean;
import com.cydetec.jinggong.sdk.activity.designerdetail.bean.DesignerDetailGloryBean;
import com.cydetec.jinggong.sdk.activity.designerdetail.bean.DesignerDetailHeaderBean;
import com.cydetec.jinggong.sdk.activity.designerdetail.bean.DesignerTeamBean;
import com.cydetec.jinggong.sdk.base.net.bean.completeproduct.CompleteProductBean;
import com.cydetec.jinggong.sdk.base.net.bean.completeproduct.CompleteProductJingGongBean;
import com.cydetec.jinggong.sdk.base.net.bean.designerdetail.DesignerAttentionBean;
import com.cydetec.jinggong.sdk.base.net.bean.designerdetail.DesignerDetailBean;

import java.util.ArrayList;
import java.util.List;

public class DesignerDetailHelper {

    /**
     * Item type identifiers for the page's sections. Types 2 and 3 have no named constant here;
     * they are set directly on the service-process item and the promise/guarantee item below.
     */
    public static final int DESIGNER_DETAIL_HEADER = 0;
    public static final int DESIGNER_DETAIL_CASE = 1;
    public static final int DESIGNER_DETAIL_ARTICLE = 4;
    public static final int DESIGNER_DETAIL_GLORY = 5;
    public static final int DESIGNER_DETAIL_TEAM = 6;

    /**
     * Returns null only when detailBean is null. Otherwise the header item and the
     * promise/guarantee item are always built, so the list always has at least those two entries.
     * The other sections appear only when their data is present and non-empty.
     */
    public static List<BaseItemDto> extractPageList(DesignerDetailBean detailBean, DesignerAttentionBean attentionBean) {
        if (detailBean == null) {
            return null;
        }

        final List<BaseItemDto> list = new ArrayList<>();
        // 设计师头部 Item
        DesignerDetailHeaderBean headerBean = extractHeaderBean(detailBean);
        if (headerBean != null) {
            // Attention data is attached only when the caller has it. A null attentionBean leaves
            // the header's attention field as the header bean created it.
            if (attentionBean != null) {
                headerBean.designerAttentionBean = attentionBean;
            }
            list.add(headerBean);
        }


        // 作品 Item
        DesignerDetailCaseShowBean caseShowBean = extractCaseBean(detailBean);
        if (caseShowBean != null) {
            list.add(caseShowBean);
        }


        // 文章 Item
        DesignerDetailArticleBean articleBean = extractArticleBean(detailBean);
        if (articleBean != null) {
            list.add(articleBean);
        }

        // 荣誉
        DesignerDetailGloryBean gloryBean = extractGloryBean(detailBean);
        if (gloryBean != null) {
            list.add(gloryBean);
        }

        // 设计团队
        DesignerTeamBean designerTeamBean = extractTeamBean(detailBean);
        if (designerTeamBean != null) {
            list.add(designerTeamBean);
        }

        // 服务流程
        CompleteProductBean.ServiceProcessBean jgServiceProcessBean = extractServiceBean(detailBean);
        if (jgServiceProcessBean != null) {
            list.add(jgServiceProcessBean);
        }

        // 服务承诺、服务保障
        CompleteProductJingGongBean productJingGongBean = extractCompleteProductJingGongBean(detailBean);
        if (productJingGongBean != null) {
            list.add(productJingGongBean);
        }
        return list;
    }

    /**
     * The response's serviceProcess object is used as the item itself, not a new wrapper. Setting
     * type 2 changes the DesignerDetailBean's own instance, so calling this again on the same
     * response sets the same type again.
     */
    private static CompleteProductBean.ServiceProcessBean extractServiceBean(DesignerDetailBean detailBean) {
        if (detailBean == null || detailBean.serviceProcess == null) {
            return null;
        }
        CompleteProductBean.ServiceProcessBean productBean = detailBean.serviceProcess;
        productBean.setItemType(2);
        return productBean;
    }

    /**
     * Never returns null for a non-null response. Both fields are copied even when they are null,
     * so the promise/guarantee item (type 3) is always added to the page list.
     */
    private static CompleteProductJingGongBean extractCompleteProductJingGongBean(DesignerDetailBean detailBean) {
        if (detailBean == null) {
            return null;
        }
        CompleteProductJingGongBean jingGongBean = new CompleteProductJingGongBean();
        jingGongBean.servicePromise = detailBean.servicePromise;
        jingGongBean.serviceGuarantee = detailBean.serviceGuarantee;
        jingGongBean.setItemType(3);
        return jingGongBean;
    }

    /**
     * A missing or empty honours list gives no item. Otherwise the new bean holds the same list
     * reference as the response.
     */
    private static DesignerDetailGloryBean extractGloryBean(DesignerDetailBean detailBean) {
        if (detailBean == null || detailBean.gloryList == null || detailBean.gloryList.isEmpty()) {
            return null;
        }
        DesignerDetailGloryBean gloryBean = new DesignerDetailGloryBean();
        gloryBean.gloryList = detailBean.gloryList;
        return gloryBean;
    }

    /**
     * A team item is added only when designerTeam has at least one entry. The list is shared with
     * the response, not copied.
     */
    private static DesignerTeamBean extractTeamBean(DesignerDetailBean detailBean) {
        if (detailBean == null || detailBean.designerTeam == null || detailBean.designerTeam.isEmpty()) {
            return null;
        }
        final DesignerTeamBean teamBean = new DesignerTeamBean();
        teamBean.designerTeam = detailBean.designerTeam;
        return teamBean;
    }

    /**
     * The article item is skipped when articleList is null or empty. When it is built, the "more"
     * link schema and text travel with it even if those two fields are null.
     */
    private static DesignerDetailArticleBean extractArticleBean(DesignerDetailBean detailBean) {
        if (detailBean == null || detailBean.articleList == null || detailBean.articleList.isEmpty()) {
            return null;
        }
        DesignerDetailArticleBean articleBean = new DesignerDetailArticleBean();
        articleBean.articleList = detailBean.articleList;
        articleBean.articleMoreSchema = detailBean.articleMoreSchema;
        articleBean.articleMoreText = detailBean.articleMoreText;
        return articleBean;
    }

    /**
     * Mirrors the article extractor for the album case list. An empty albumCaseList drops the
     * whole case section, including its "more" schema and text.
     */
    private static DesignerDetailCaseShowBean extractCaseBean(DesignerDetailBean detailBean) {
        if (detailBean == null || detailBean.albumCaseList == null || detailBean.albumCaseList.isEmpty()) {
            return null;
        }
        DesignerDetailCaseShowBean detailCaseShowBean = new DesignerDetailCaseShowBean();
        detailCaseShowBean.albumCaseList = detailBean.albumCaseList;
        detailCaseShowBean.albumMoreSchema = detailBean.albumMoreSchema;
        detailCaseShowBean.albumMoreText = detailBean.albumMoreText;
        return detailCaseShowBean;
    }

    /**
     * Builds the header for any non-null response. Some fields are renamed on the way: displayName
     * becomes name, banner becomes headBgImgUrl, avatar becomes headImgUrl and tagList becomes
     * tags.
     */
    private static DesignerDetailHeaderBean extractHeaderBean(DesignerDetailBean detailBean) {
        if (detailBean == null) {
            return null;
        }
        DesignerDetailHeaderBean headerBean = new DesignerDetailHeaderBean();

        headerBean.designerId = detailBean.designerId;
        headerBean.name = detailBean.displayName;
        headerBean.headBgImgUrl = detailBean.banner;
        headerBean.headImgUrl = detailBean.avatar;
        headerBean.customerServiceAvatar = detailBean.customerServiceAvatar;
        headerBean.certificationStatus = detailBean.certificationStatus;
        headerBean.designerIdentificationSchema = detailBean.designerIdentificationSchema;

        // 设计师介绍
        headerBean.selfIntro = detailBean.selfIntro;
        headerBean.tags = detailBean.tagList;
        headerBean.selfIntroduction = detailBean.selfIntroduction;

        // 关注与粉丝
        headerBean.fansCount = detailBean.fansCount;
        headerBean.respectCount = detailBean.respectCount;

        // 设计费
        headerBean.priceTitle = detailBean.priceTitle;
        headerBean.designFeeAtLeast = detailBean.designFeeAtLeast;
        headerBean.chargingStandard = detailBean.chargingStandard;

        // 设计服务
        headerBean.serviceTypeText = detailBean.serviceTypeText;
        headerBean.qualificationText = detailBean.qualificationText;
        headerBean.designerServiceDetailSchema = detailBean.designerServiceDetailSchema;

        headerBean.imPhoto = detailBean.imPhoto;

        return headerBean;
    }
}
