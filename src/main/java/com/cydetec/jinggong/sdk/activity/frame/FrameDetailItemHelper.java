/*
 * Turns a FrameDetailBean, an optional evaluation bean and comment data into the ordered
 * BaseItemDto list that the frame detail adapter shows. The TYPE_ constants are the view-type keys
 * that FrameDetailActivity registers its wraps under. A header is always first and comments are
 * always last. Every other section is added only when its source block exists and has a non-empty
 * list, in a fixed order: proposal cards, analysis, received plans, same-frame cases, user
 * proposals, album, transform, nearby construction, evaluation, similar frames.
 */
package com.cydetec.jinggong.sdk.activity.frame;

import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;
import com.ke.libcore.core.util.CollectionUtil2;
import com.ke.libcore.support.net.bean.frame.FrameDetailBean;
import com.cydetec.jinggong.sdk.activity.frame.bean.CommonEvaluateBean;
import com.cydetec.jinggong.sdk.activity.frame.bean.FrameDetailAiProposalCardBean;
import com.cydetec.jinggong.sdk.activity.frame.bean.FrameDetailAnalysisBean;
import com.cydetec.jinggong.sdk.activity.frame.bean.FrameDetailHeaderBean;
import com.cydetec.jinggong.sdk.activity.frame.bean.FrameDetailNeighbourAlbumBean;
import com.cydetec.jinggong.sdk.activity.frame.bean.FrameDetailProposalListBean;
import com.cydetec.jinggong.sdk.activity.frame.bean.FrameDetailSameCaseBean;
import com.cydetec.jinggong.sdk.activity.frame.bean.FrameDetailSimilarFrameBean;
import com.cydetec.jinggong.sdk.activity.frame.bean.FrameReceivedPlanBean;
import com.cydetec.jinggong.sdk.activity.frame.bean.FrameTransformBean;
import com.cydetec.jinggong.sdk.activity.frame.bean.NearbyConstructionBean;
import com.cydetec.jinggong.sdk.activity.picture.imgdetail.manager.CommentHelper;
import com.cydetec.sdk.push.util.CollectionUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 组装主页数据
 */
public class FrameDetailItemHelper {
    /**
     * When PatchProxy reports a call as supported through this field, extractPageList returns the
     * proxy's result instead.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Each value must differ from every other, because the adapter picks a wrap by this key.
     */
    public static final int TYPE_HEADER = 6;
    public static final int TYPE_TOP_DESIGN = 7;
    public static final int TYPE_FRAME_ANALYSIS = 8;
    public static final int TYPE_RECEIVED_PLAN = 9;
    public static final int TYPE_SAME_FRAME = 10;
    public static final int TYPE_USERS_TRANSFORM_PLAN = 11;
    public static final int TYPE_NEIGHBOUR_ALBUN = 12;
    public static final int TYPE_SIMILAR_FRAME = 13;
    public static final int TYPE_NEARBY_CONSTRUCTION = 100;
    public static final int TYPE_FRAME_TRANSFORM = 101;

    public static final int TYPE_EVALUATE = 99;

    /**
     * Returns null when frameDetailBean is null, and otherwise a new list. For example, a bean
     * with a frame and only a non-empty similarFrame list, plus a null evaluation bean and a
     * helper that returns two comments, gives four items: header, similar frames, comment,
     * comment.
     */
    public static List<BaseItemDto> extractPageList(FrameDetailBean frameDetailBean, CommonEvaluateBean commonEvaluateBean, CommentHelper commentHelper) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{frameDetailBean, commonEvaluateBean, commentHelper}, null, changeQuickRedirect, true, 14866, new Class[]{FrameDetailBean.class, CommonEvaluateBean.class, CommentHelper.class}, List.class);
        if (result.isSupported) {
            return (List<BaseItemDto>) result.result;
        }
        if (frameDetailBean == null) {
            return null;
        }
        List<BaseItemDto> dtoList = new ArrayList<>();
        // The header is added even when frame is null, so a non-null bean always yields at least
        // one item.
        FrameDetailHeaderBean prospectHeaderBean = new FrameDetailHeaderBean();
        prospectHeaderBean.frame = frameDetailBean.frame;
        dtoList.add(prospectHeaderBean);
        //ai户型方案（当有卡片类型时才显示）
        if (CollectionUtil2.isNotEmpty(frameDetailBean.proposalCards)) {
            FrameDetailAiProposalCardBean aiProposalCardBean = new FrameDetailAiProposalCardBean();
            aiProposalCardBean.cardBeans = frameDetailBean.proposalCards;
            dtoList.add(aiProposalCardBean);
        }
        //户型分析
        if (frameDetailBean.frameAnalysis != null && CollectionUtil.isNotEmpty(frameDetailBean.frameAnalysis.list)) {
            FrameDetailAnalysisBean detailAnalysisBean = new FrameDetailAnalysisBean();
            detailAnalysisBean.title = frameDetailBean.frameAnalysis.title;
            detailAnalysisBean.list = frameDetailBean.frameAnalysis.list;
            detailAnalysisBean.schema = frameDetailBean.frameAnalysis.schema;
            dtoList.add(detailAnalysisBean);
        }
        //收到的方案
        if (frameDetailBean.received != null && CollectionUtil2.isNotEmpty(frameDetailBean.received.list)) {
            FrameReceivedPlanBean frameReceivedPlanBean = new FrameReceivedPlanBean();
            frameReceivedPlanBean.receivedCase = frameDetailBean.received.list;
            frameReceivedPlanBean.title = frameDetailBean.received.title;
            dtoList.add(frameReceivedPlanBean);
        }
        //相似户型案例集合
        if (frameDetailBean.similarFrameCase != null && CollectionUtil.isNotEmpty(frameDetailBean.similarFrameCase.list)) {
            FrameDetailSameCaseBean sameCaseBean = new FrameDetailSameCaseBean();
            sameCaseBean.frame = frameDetailBean.frame;
            sameCaseBean.buttonBean = frameDetailBean.similarFrameCase.button;
            sameCaseBean.similarFrameCaseBean = frameDetailBean.similarFrameCase.list;
            sameCaseBean.title = frameDetailBean.similarFrameCase.title;
            dtoList.add(sameCaseBean);
        }
        //用户改造方案
        if (frameDetailBean != null && frameDetailBean.proposalList != null && CollectionUtil2.isNotEmpty(frameDetailBean.proposalList.list)) {
            FrameDetailProposalListBean proposalItemBean = new FrameDetailProposalListBean();
            proposalItemBean.proposals = frameDetailBean.proposalList.list;
            proposalItemBean.title = frameDetailBean.proposalList.title;
            dtoList.add(proposalItemBean);
        }
        //小区相册
        if (frameDetailBean.prospect != null && CollectionUtil.isNotEmpty(frameDetailBean.prospect.list)) {
            FrameDetailNeighbourAlbumBean frameDetailNeighbourAlbumBean = new FrameDetailNeighbourAlbumBean();
            frameDetailNeighbourAlbumBean.prospectImageSetBean = frameDetailBean.prospect.list;
            frameDetailNeighbourAlbumBean.title = frameDetailBean.prospect.title;
            dtoList.add(frameDetailNeighbourAlbumBean);
        }
        //户型改造案例
        if (frameDetailBean.frameTransform != null && CollectionUtil2.isNotEmpty(frameDetailBean.frameTransform.list)) {
            FrameTransformBean frameTransformBean = new FrameTransformBean();
            frameTransformBean.title = frameDetailBean.frameTransform.title;
            // With no frame the section keeps a null frameId.
            frameTransformBean.frameId = frameDetailBean.frame != null ? frameDetailBean.frame.frameGroupId : null;
            frameTransformBean.list = frameDetailBean.frameTransform.list;
            dtoList.add(frameTransformBean);
        }
        //附近在施工地
        if (frameDetailBean.nearbyConstruction != null && CollectionUtil2.isNotEmpty(frameDetailBean.nearbyConstruction.list)) {
            NearbyConstructionBean nearbyConstructionBean = new NearbyConstructionBean();
            nearbyConstructionBean.title = frameDetailBean.nearbyConstruction.title;
            nearbyConstructionBean.list = frameDetailBean.nearbyConstruction.list;
            nearbyConstructionBean.moreInfo = frameDetailBean.nearbyConstruction.moreInfo;
            dtoList.add(nearbyConstructionBean);
        }
        //评价
        if (commonEvaluateBean != null && commonEvaluateBean.evaluateBean != null) {
            dtoList.add(commonEvaluateBean);
        }
        //相似户型
        if (frameDetailBean.similarFrame != null && CollectionUtil.isNotEmpty(frameDetailBean.similarFrame.list)) {
            FrameDetailSimilarFrameBean similarFrameBean = new FrameDetailSimilarFrameBean();
            similarFrameBean.similarFrameBean = frameDetailBean.similarFrame.list;
            similarFrameBean.title = frameDetailBean.similarFrame.title;
            dtoList.add(similarFrameBean);
        }
        // Comments always come last. This step needs a non-null commentHelper; comments are added
        // only when frame is present. Every item returned by getCommentData is appended.
        if (frameDetailBean.frame != null) {
            // Each comment item returned by the helper becomes its own row, after all the other
            // sections.
            dtoList.addAll(commentHelper.getCommentData(frameDetailBean.frame.frameGroupId));
        }
        return dtoList;
    }
}
