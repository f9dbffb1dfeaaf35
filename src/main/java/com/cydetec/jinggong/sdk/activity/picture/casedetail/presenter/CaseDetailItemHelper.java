/*
 * Turns one CaseDetailBean into the flat list of rows shown on the case detail page, plus a
 * shorter list of category entries whose indices point into that row list. extractPageList lays
 * rows out in a fixed order: header, owner appeal, design ideas or video, then for each space a
 * title row followed by one row per image, then statement, construction scene, recommendations and
 * comments. extractCaseDetailCategoryList walks the same sections in the same order and counts row
 * positions as it goes, so any change to what extractPageList adds or skips must be made in both
 * methods. Each method first calls PatchProxy.proxy and returns its result when isSupported is
 * true.
 */
package com.cydetec.jinggong.sdk.activity.picture.casedetail.presenter;

import android.text.TextUtils;

import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;
import com.cydetec.common.utils.collect.CollectionUtil;
import com.cydetec.jinggong.sdk.activity.picture.casedetail.bean.CaseDetailDesingerIdealBean;
import com.cydetec.jinggong.sdk.activity.picture.casedetail.bean.CaseDetailFrameBean;
import com.cydetec.jinggong.sdk.activity.picture.casedetail.bean.CaseDetailHeaderBean;
import com.cydetec.jinggong.sdk.activity.picture.casedetail.bean.CaseDetailOwnerAppealBean;
import com.cydetec.jinggong.sdk.activity.picture.casedetail.bean.CaseDetailRecommendBean;
import com.cydetec.jinggong.sdk.activity.picture.casedetail.bean.CaseDetailSpaceBean;
import com.cydetec.jinggong.sdk.activity.picture.casedetail.bean.CaseDetailStatementBean;
import com.cydetec.jinggong.sdk.activity.picture.casedetail.bean.CaseDetailTitleBean;
import com.cydetec.jinggong.sdk.activity.picture.casedetail.category.CaseDetailCategoryItemBean;
import com.cydetec.jinggong.sdk.activity.picture.imgdetail.manager.CommentHelper;
import com.cydetec.jinggong.sdk.base.net.bean.casedetail.CaseDetailBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class CaseDetailItemHelper {
    /**
     * Item type numbers for the case detail rows; only TYPE_CASE_DETAIL_CONSTRUCTION_REAL is
     * assigned in this class, to siteContentInfo.
     */
    public static final int TYPE_CASE_DETAIL_HEADER = 6;
    public static final int TYPE_CASE_DETAIL_TITLE = 7;
    public static final int TYPE_CASE_DETAIL_FRAME = 8;
    public static final int TYPE_CASE_DETAIL_SPACE = 9;
    public static final int TYPE_CASE_DETAIL_OWNER_APPEAL = 10;
    public static final int TYPE_CASE_DETAIL_DESINGER_IDEAL = 11;
    public static final int TYPE_CASE_DETAIL_RECOMMEND = 12;
    public static final int TYPE_CASE_DETAIL_STATEMENT = 13;  // 声明
    public static final int TYPE_CASE_DETAIL_CONSTRUCTION_REAL = 14;  // 施工实景
    /**
     * Static handle passed to every PatchProxy.proxy call in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public static List<BaseItemDto> extractPageList(CaseDetailBean caseDetailBean, CommentHelper commentHelper) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{caseDetailBean, commentHelper}, null, changeQuickRedirect, true, 17447, new Class[]{CaseDetailBean.class, CommentHelper.class}, List.class);
        if (proxy.isSupported) {
            return (List) proxy.result;
        }
        // A null bean yields null, not an empty list, so callers must check for null before using
        // the result.
        if (caseDetailBean == null) {
            return null;
        }
        // 页面用到的各类title以及图片等
        List<BaseItemDto> pageTitleList = new ArrayList<>();
        // 大图header，去除空白关键词
        CaseDetailHeaderBean headBean = new CaseDetailHeaderBean();
        headBean.caseDetailBean = caseDetailBean;
        headBean.extractData();

        // Tags are removed in place from the bean's own list, so every holder of caseDetailBean
        // sees the filtered tags. Iterator.remove is used so removing during the walk is allowed;
        // for example ["a", "  ", ""] becomes ["a"].
        if (headBean.caseDetailBean.tags != null) {
            Iterator<String> stringIterator = headBean.caseDetailBean.tags.iterator();
            while (stringIterator.hasNext()) {
                String next = stringIterator.next();
                if (TextUtils.isEmpty(next) || TextUtils.isEmpty(next.trim())) {
                    stringIterator.remove();
                }
            }
        }
        // The header is always row 0, which is why category indices start at 1.
        pageTitleList.add(headBean);

        if (caseDetailBean.ownerAppeal != null) {
            CaseDetailOwnerAppealBean ownerAppealBean = new CaseDetailOwnerAppealBean();
            ownerAppealBean.ownerAppeal = caseDetailBean.ownerAppeal;
            pageTitleList.add(ownerAppealBean);
        }

        // A single row carries both design ideas and video, added when either one is present.
        if (caseDetailBean.designIdeas != null || caseDetailBean.videoInfo != null) {
            CaseDetailDesingerIdealBean desinerIdealBean = new CaseDetailDesingerIdealBean();
            desinerIdealBean.designIdeas = caseDetailBean.designIdeas;
            desinerIdealBean.videoInfo = caseDetailBean.videoInfo;
            pageTitleList.add(desinerIdealBean);
        }

        if (!CollectionUtil.isEmpty(caseDetailBean.spaces)) {
            for (CaseDetailBean.SpacesBean spacesBean : caseDetailBean.spaces) {
                // A space with no images adds neither a title nor image rows, so it takes no
                // position in the list.
                if (!CollectionUtil.isEmpty(spacesBean.images)) {
                    CaseDetailTitleBean caseDetailTitleBean = new CaseDetailTitleBean();
                    caseDetailTitleBean.text = spacesBean.name;
                    pageTitleList.add(caseDetailTitleBean);
                    // Spaces of type "house" get frame rows and all other spaces get space rows,
                    // one row per image either way; a space with 3 images adds 4 rows including
                    // its title.
                    if ("house".equals(spacesBean.type)) {// layout为frame属性
                        for (CaseDetailBean.ImagesBean imagesBean : spacesBean.images) {
                            CaseDetailFrameBean caseDetailFrameBean = new CaseDetailFrameBean();
                            caseDetailFrameBean.imagesBean = imagesBean;
                            pageTitleList.add(caseDetailFrameBean);
                        }
                    } else {// layout为space属性
                        for (CaseDetailBean.ImagesBean imagesBean : spacesBean.images) {
                            CaseDetailSpaceBean caseDetailSpaceBean = new CaseDetailSpaceBean();
                            caseDetailSpaceBean.imagesBean = imagesBean;
                            pageTitleList.add(caseDetailSpaceBean);
                        }
                    }
                }

            }
        }
        // 声明
        if (!TextUtils.isEmpty(caseDetailBean.declare)) {
            CaseDetailStatementBean caseDetailStatementBean = new CaseDetailStatementBean();
            caseDetailStatementBean.desc = caseDetailBean.declare;
            pageTitleList.add(caseDetailStatementBean);
        }
        // 施工实景
        if (caseDetailBean.siteContentInfo != null) {
            // The bean's own siteContentInfo object becomes the row after its item type is set,
            // rather than a new wrapper.
            caseDetailBean.siteContentInfo.setItemType(TYPE_CASE_DETAIL_CONSTRUCTION_REAL);
            pageTitleList.add(caseDetailBean.siteContentInfo);
        }
        // 推荐
        if (!CollectionUtil.isEmpty(caseDetailBean.recommendCases)) {
            CaseDetailRecommendBean recommendBean = new CaseDetailRecommendBean();
            recommendBean.recommends = caseDetailBean.recommendCases;
            recommendBean.moreSchema = caseDetailBean.moreSchema;
            // Without an author, recommendBean.author is left unset; the other fields are copied
            // regardless.
            if (caseDetailBean.author != null) {
                recommendBean.author = caseDetailBean.author.name;
            }
            recommendBean.title = caseDetailBean.title;
            recommendBean.id = caseDetailBean.albumCaseId;
            pageTitleList.add(recommendBean);
        }
        // 评论
        pageTitleList.addAll(commentHelper.getCommentData(caseDetailBean.albumCaseId));

        return pageTitleList;
    }

    // 获得标题分类点击跳转所需要的实体类
    public static List<CaseDetailCategoryItemBean> extractCaseDetailCategoryList(CaseDetailBean caseDetailBean) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{caseDetailBean}, null, changeQuickRedirect, true, 17448, new Class[]{CaseDetailBean.class}, List.class);
        if (proxy.isSupported) {
            return (List) proxy.result;
        }
        if (caseDetailBean == null) {
            return null;
        }
        List<CaseDetailCategoryItemBean> caseDetailCategoryList = new ArrayList<>();
        // 当前item序号
        int totalItemNum = 1;
        if (caseDetailBean.ownerAppeal != null) {
            CaseDetailCategoryItemBean ownerAppealItem = new CaseDetailCategoryItemBean();
            ownerAppealItem.setCategoryContentIndex(totalItemNum++);
            ownerAppealItem.setCategoryTitle(caseDetailBean.ownerAppeal.title);
            caseDetailCategoryList.add(ownerAppealItem);

        }
        // This entry is added only when designIdeas is present. A video alone adds no entry here,
        // but its row in the page list still takes a position.
        if (caseDetailBean.designIdeas != null) {
            CaseDetailCategoryItemBean desingerIndexItem = new CaseDetailCategoryItemBean();
            desingerIndexItem.setCategoryTitle(caseDetailBean.designIdeas.title);
            desingerIndexItem.setCategoryContentIndex(totalItemNum++);
            caseDetailCategoryList.add(desingerIndexItem);

        } else if (caseDetailBean.videoInfo != null) {
            totalItemNum++;
        }
        // Example: with owner appeal, design ideas, space A of 2 images and space B of 3 images,
        // the rows run appeal 1, ideas 2, A title 3, A images 4 and 5, B title 6, B images 7 to 9,
        // giving entry indices 1, 2, 3 and 6.
        if (!CollectionUtil.isEmpty(caseDetailBean.spaces)) {
            for (CaseDetailBean.SpacesBean spacesBean : caseDetailBean.spaces) {
                // The same empty-images check as in extractPageList keeps the count aligned with
                // the rows actually added.
                if (!CollectionUtil.isEmpty(spacesBean.images)) {
                    CaseDetailCategoryItemBean contentIndexTitleList = new CaseDetailCategoryItemBean();
                    contentIndexTitleList.setCategoryContentIndex(totalItemNum++);
                    contentIndexTitleList.setCategoryTitle(spacesBean.name);
                    caseDetailCategoryList.add(contentIndexTitleList);
                    // Both branches add to the count in the same way; the type split in
                    // extractPageList only changes the row type, not how many rows are added.
                    if ("house".equals(spacesBean.type)) {// layout为frame属性
                        for (CaseDetailBean.ImagesBean imagesBean : spacesBean.images) {
                            // Image URLs are collected onto the space's entry in page order.
                            contentIndexTitleList.getCategoryImgs().add(imagesBean.imageUrl);
                            // 每添加一张图片totalItemNum便+1
                            totalItemNum += 1;
                        }
                    } else {// layout为space属性
                        for (CaseDetailBean.ImagesBean imagesBean : spacesBean.images) {
                            contentIndexTitleList.getCategoryImgs().add(imagesBean.imageUrl);
                            // 每添加一张图片totalItemNum便+1
                            totalItemNum += 1;
                        }
                    }
                }
            }
        }
        // Statement, construction scene, recommendations and comments follow the spaces in the row
        // list but get no entries.
        return caseDetailCategoryList;
    }
}
