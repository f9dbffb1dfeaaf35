/*
 * Turns one FrameDetailBean response into the flat, ordered item list the frame detail adapter
 * shows: one bean per section, followed by comment items from a CommentHelper. The TYPE_ constants
 * are the view-type keys that FrameDetailActivity registers its section wraps under, using the
 * same literal values.
 */
package com.cydetec.jinggong.activity.frame;

import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;
import com.ke.libcore.core.util.CollectionUtil2;
import com.ke.libcore.support.net.bean.frame.FrameDetailBean;
import com.cydetec.jinggong.activity.frame.bean.FrameDetailAiProposalCardBean;
import com.cydetec.jinggong.activity.frame.bean.FrameDetailHeaderBean;
import com.cydetec.jinggong.activity.frame.bean.FrameDetailNeighbourAlbumBean;
import com.cydetec.jinggong.activity.frame.bean.FrameDetailProposalListBean;
import com.cydetec.jinggong.activity.frame.bean.FrameDetailSameCaseBean;
import com.cydetec.jinggong.activity.frame.bean.FrameDetailSimilarFrameBean;
import com.cydetec.jinggong.activity.frame.bean.FrameReceivedPlanBean;
import com.cydetec.jinggong.activity.picture.imgdetail.manager.CommentHelper;
import com.cydetec.sdk.push.util.CollectionUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

public class FrameDetailItemHelper {
    /**
     * Robust patch hook; when a loaded patch handles extractPageList, its result replaces the code
     * below.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Values 6 to 12 must stay equal to the keys passed to addViewObtains in
     * FrameDetailActivity.initView; a mismatch would leave a section type without its intended
     * wrap.
     */
    public static final int TYPE_HEADER = 6;
    public static final int TYPE_TOP_DESIGN = 7;
    public static final int TYPE_RECEIVED_PLAN = 8;
    public static final int TYPE_SAME_FRAME = 9;
    public static final int TYPE_USERS_TRANSFORM_PLAN = 10;
    public static final int TYPE_NEIGHBOUR_ALBUN = 11;
    public static final int TYPE_SIMILAR_FRAME = 12;

    /**
     * Returns null for null data. Otherwise the header always comes first, even when data.frame is
     * null. Each later section is added only when its list is non-empty, in the order below, and
     * comment items, added only when data.frame is present, come last. For example, data with a
     * frame and only received and prospect lists gives header, received, prospect, then comments.
     */
    public static List<BaseItemDto> extractPageList(FrameDetailBean data, CommentHelper commentHelper) {
        // A patch result is returned as is, without the null-data check below.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{data, commentHelper}, null, changeQuickRedirect, true, 9445, new Class[]{FrameDetailBean.class, CommentHelper.class}, List.class);
        if (proxyResult.isSupported) {
            return (List) proxyResult.result;
        }
        if (data == null) {
            return null;
        }

        List<BaseItemDto> itemList = new ArrayList<>();
        // The header bean is created unconditionally, so the returned list is never empty for
        // non-null data.
        FrameDetailHeaderBean frameDetailHeaderBean = new FrameDetailHeaderBean();
        frameDetailHeaderBean.frame = data.frame;
        itemList.add(frameDetailHeaderBean);

        if (CollectionUtil2.isNotEmpty(data.proposalCards)) {
            FrameDetailAiProposalCardBean frameDetailTopDesignCard = new FrameDetailAiProposalCardBean();
            // The bean stores the same list object as the response, not a copy.
            frameDetailTopDesignCard.cardBeans = data.proposalCards;
            itemList.add(frameDetailTopDesignCard);
        }

        // Both the wrapper and its list must be present; a null received block or an empty list
        // drops the section together with its title.
        if (data.received != null && CollectionUtil2.isNotEmpty(data.received.list)) {
            FrameReceivedPlanBean frameReceivedPlanBean = new FrameReceivedPlanBean();
            frameReceivedPlanBean.receivedCase = data.received.list;
            frameReceivedPlanBean.title = data.received.title;
            itemList.add(frameReceivedPlanBean);
        }

        // This section also carries the wrapper's button bean alongside the list and title.
        if (data.similarFrameCase != null && CollectionUtil.isNotEmpty(data.similarFrameCase.list)) {
            FrameDetailSameCaseBean frameDetailSameCaseBean = new FrameDetailSameCaseBean();
            frameDetailSameCaseBean.buttonBean = data.similarFrameCase.button;
            frameDetailSameCaseBean.similarFrameCaseBean = data.similarFrameCase.list;
            frameDetailSameCaseBean.title = data.similarFrameCase.title;
            itemList.add(frameDetailSameCaseBean);
        }
        // Proposal list section: list and title are copied into a FrameDetailProposalListBean only
        // when the wrapper exists and its list is non-empty.
        if(data != null && data.proposalList != null && CollectionUtil2.isNotEmpty(data.proposalList.list)){
            FrameDetailProposalListBean bean = new FrameDetailProposalListBean();
            bean.proposals = data.proposalList.list;
            bean.title = data.proposalList.title;
            itemList.add(bean);
        }
        // Neighbour album section; its beans keep the prospect list and title.
        if (data.prospect != null && CollectionUtil.isNotEmpty(data.prospect.list)) {
            FrameDetailNeighbourAlbumBean frameNeighbourAlbumSource = new FrameDetailNeighbourAlbumBean();
            frameNeighbourAlbumSource.prospectImageSetBean = data.prospect.list;
            frameNeighbourAlbumSource.title = data.prospect.title;
            itemList.add(frameNeighbourAlbumSource);
        }
        // Similar-frame section, the last one before the comment items.
        if (data.similarFrame != null && CollectionUtil.isNotEmpty(data.similarFrame.list)) {
            FrameDetailSimilarFrameBean frameDetailSimilarFrameBean = new FrameDetailSimilarFrameBean();
            frameDetailSimilarFrameBean.similarFrameBean = data.similarFrame.list;
            frameDetailSimilarFrameBean.title = data.similarFrame.title;
            itemList.add(frameDetailSimilarFrameBean);
        }
        // commentHelper is dereferenced here, so it must be non-null whenever data is; comments
        // are added only when data.frame is present.
        if (data.frame != null) {
            itemList.addAll(commentHelper.getCommentData(data.frame.frameGroupId));
        }
        return itemList;
    }
}
