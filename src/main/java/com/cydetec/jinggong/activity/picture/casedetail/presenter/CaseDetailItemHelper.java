/*
 * Turns a CaseDetailBean into two related lists. The first is the flat item list for the detail
 * page. The second is the table-of-contents entries for the category popup. extractPageList emits,
 * in order: the header, owner appeal, design ideas, a title plus one item per image for each
 * space, the statement, recommendations, and finally comment items from CommentHelper.
 * extractCaseDetailCategoryList walks the same sections in the same order and numbers each entry
 * with the position its section's first item takes in the page list. Both return null for a null
 * bean.
 */
package com.cydetec.jinggong.activity.picture.casedetail.presenter;

import android.text.TextUtils;

import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;
import com.ke.libcore.support.net.bean.casedetail.CaseDetailBean;
import com.cydetec.common.utils.collect.CollectionUtil;
import com.cydetec.jinggong.activity.picture.casedetail.bean.CaseDetailDesingerIdealBean;
import com.cydetec.jinggong.activity.picture.casedetail.bean.CaseDetailFrameBean;
import com.cydetec.jinggong.activity.picture.casedetail.bean.CaseDetailHeaderBean;
import com.cydetec.jinggong.activity.picture.casedetail.bean.CaseDetailOwnerAppealBean;
import com.cydetec.jinggong.activity.picture.casedetail.bean.CaseDetailRecommendBean;
import com.cydetec.jinggong.activity.picture.casedetail.bean.CaseDetailSpaceBean;
import com.cydetec.jinggong.activity.picture.casedetail.bean.CaseDetailStatementBean;
import com.cydetec.jinggong.activity.picture.casedetail.bean.CaseDetailTitleBean;
import com.cydetec.jinggong.activity.picture.casedetail.category.CaseDetailCategoryItemBean;
import com.cydetec.jinggong.activity.picture.imgdetail.manager.CommentHelper;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

public class CaseDetailItemHelper {
    public static final int TYPE_CASE_DETAIL_HEADER = 6;//头部
    public static final int TYPE_CASE_DETAIL_TITLE = 7;//小标题
    public static final int TYPE_CASE_DETAIL_FRAME = 8;//户型图
    public static final int TYPE_CASE_DETAIL_SPACE = 9;//空间效果图
    public static final int TYPE_CASE_DETAIL_OWNER_APPEAL = 10;//业主诉求
    public static final int TYPE_CASE_DETAIL_DESINGER_IDEAL = 11;//设计师理念
    public static final int TYPE_CASE_DETAIL_RECOMMEND = 12;//同风格案例
    public static final int TYPE_CASE_DETAIL_STATEMENT = 13;//声明
    /**
     * Used as the static patch hook. Both methods pass a null target and true for the static flag
     * to PatchProxy.proxy.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * @Description: 组拼item 数据
     */
    public static List<BaseItemDto> extractPageList(CaseDetailBean bean, CommentHelper helper) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{bean, helper}, null, changeQuickRedirect,
                true, 10820, new Class[]{CaseDetailBean.class, CommentHelper.class}, List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        // A null bean gives null, not an empty list, so callers must check.
        if (bean == null) {
            return null;
        }
        List<BaseItemDto> resultList = new ArrayList<>();
        //案例基本信息
        CaseDetailHeaderBean caseDetailHeaderBean = new CaseDetailHeaderBean();
        caseDetailHeaderBean.caseDetailBean = bean;
        resultList.add(caseDetailHeaderBean);


        // 业主诉求
        if (bean.ownerAppeal != null) {
            CaseDetailOwnerAppealBean caseDetailOwnerAppealBean = new CaseDetailOwnerAppealBean();
            caseDetailOwnerAppealBean.ownerAppeal = bean.ownerAppeal;
            resultList.add(caseDetailOwnerAppealBean);
        }


        //设计理念
        if (bean.designIdeas != null || bean.videoInfo != null) {
            CaseDetailDesingerIdealBean caseDetailDesingerIdealBean = new CaseDetailDesingerIdealBean();
            caseDetailDesingerIdealBean.designIdeas = bean.designIdeas;
            caseDetailDesingerIdealBean.videoInfo = bean.videoInfo;
            resultList.add(caseDetailDesingerIdealBean);
        }


        // Spaces with no images add nothing, not even a title. Images of type "house" become frame
        // items and all others become space items, one item per image right after the space's
        // title.
        if (!CollectionUtil.isEmpty(bean.spaces)) {
            for (CaseDetailBean.SpacesBean spaces : bean.spaces) {
                if (!CollectionUtil.isEmpty(spaces.images)) {
                    CaseDetailTitleBean caseDetailTitleBean = new CaseDetailTitleBean();
                    caseDetailTitleBean.text = spaces.name;
                    resultList.add(caseDetailTitleBean);

                    if ("house".equals(spaces.type)) {
                        for (CaseDetailBean.ImagesBean imagesBean : spaces.images) {
                            CaseDetailFrameBean caseDetailFrameBean = new CaseDetailFrameBean();
                            caseDetailFrameBean.imagesBean = imagesBean;
                            resultList.add(caseDetailFrameBean);
                        }
                    } else {
                        for (CaseDetailBean.ImagesBean images : spaces.images) {
                            CaseDetailSpaceBean caseDetailSpace = new CaseDetailSpaceBean();
                            caseDetailSpace.imagesBean = images;
                            resultList.add(caseDetailSpace);
                        }
                    }

                }
            }
        }



        // The statement is added only when declare is non-empty.
        if (!TextUtils.isEmpty(bean.declare)) {
            CaseDetailStatementBean caseDetailStatementBean = new CaseDetailStatementBean();
            caseDetailStatementBean.desc = bean.declare;
            resultList.add(caseDetailStatementBean);
        }


        if (!CollectionUtil.isEmpty(bean.recommendCases)) {
            CaseDetailRecommendBean caseDetailRecommendBean = new CaseDetailRecommendBean();
            caseDetailRecommendBean.recommends = bean.recommendCases;
            caseDetailRecommendBean.moreSchema = bean.moreSchema;
            // The author name is copied only when an author exists; otherwise the field keeps its
            // default.
            if (bean.author != null) {
                caseDetailRecommendBean.author = bean.author.name;
            }
            caseDetailRecommendBean.title = bean.title;
            caseDetailRecommendBean.id = bean.albumCaseId;
            resultList.add(caseDetailRecommendBean);
        }
        // Comment items go last. helper must be non-null, even though a null bean is tolerated.
        resultList.addAll(helper.getCommentData(bean.albumCaseId));
        return resultList;
    }


    /**
     * @Description: 组拼目录 数据
     */
    public static List<CaseDetailCategoryItemBean> extractCaseDetailCategoryList(CaseDetailBean bean) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{bean}, null, changeQuickRedirect,
                true, 10821, new Class[]{CaseDetailBean.class}, List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        if (bean == null) {
            return null;
        }
        List<CaseDetailCategoryItemBean> resultList = new ArrayList<>();
        // index tracks the position of each section in extractPageList's result. It starts at 1
        // because the header sits at 0.
        int index = 1;
        if (bean.ownerAppeal != null) {
            CaseDetailCategoryItemBean caseDetailCategoryItemBean = new CaseDetailCategoryItemBean();
            caseDetailCategoryItemBean.setCategoryContentIndex(index++);
            caseDetailCategoryItemBean.setCategoryTitle(bean.ownerAppeal.title);
            resultList.add(caseDetailCategoryItemBean);
        }


        //设计理念
        if (bean.designIdeas != null) {
            CaseDetailCategoryItemBean caseDetailCategoryItemBean = new CaseDetailCategoryItemBean();
            caseDetailCategoryItemBean.setCategoryTitle(bean.designIdeas.title);
            caseDetailCategoryItemBean.setCategoryContentIndex(index++);
            resultList.add(caseDetailCategoryItemBean);
        } else if (bean.videoInfo != null) {
            index++;
        }


        if (!CollectionUtil.isEmpty(bean.spaces)) {
            for (CaseDetailBean.SpacesBean spaces : bean.spaces) {
                if (!CollectionUtil.isEmpty(spaces.images)) {
                    CaseDetailCategoryItemBean caseDetailCategoryItemBean = new CaseDetailCategoryItemBean();
                    caseDetailCategoryItemBean.setCategoryContentIndex(index++);
                    caseDetailCategoryItemBean.setCategoryTitle(spaces.name);
                    resultList.add(caseDetailCategoryItemBean);
                    // Both branches add the URL and advance index once per image, because each
                    // image is one page-list item. Example: an owner appeal and design ideas are
                    // entries 1 and 2. A space with 3 images takes 3 for its title and 4 to 6 for
                    // its images, so the next space is numbered 7.
                    if ("house".equals(spaces.type)) {
                        for (CaseDetailBean.ImagesBean imagesBean : spaces.images) {
                            caseDetailCategoryItemBean.getCategoryImgs().add(imagesBean.imageUrl);
                            index++;
                        }
                    } else {
                        for (CaseDetailBean.ImagesBean images : spaces.images) {
                            caseDetailCategoryItemBean.getCategoryImgs().add(images.imageUrl);
                            index++;
                        }
                    }
                }
            }
        }

        // The statement, recommendations and comments get no entries.
        return resultList;
    }


}
