/*
 * Turns one NewHouseBeforeFrameBean response into the ordered item list that the before-frame page
 * shows. extractPageList puts a HeaderBean first, then appends one item per section in a fixed
 * order, each only when that section's list has entries, copying the list and title into the
 * matching bean. A null response yields an empty list with no header.
 */
package com.cydetec.jinggong.activity.main.newhouse.beforeframe;

import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;
import com.ke.libcore.core.util.CollectionUtil2;
import com.ke.libcore.support.net.bean.newhouse.NewHouseBeforeFrameBean;
import com.cydetec.jinggong.activity.frame.bean.FrameDetailAiProposalCardBean;
import com.cydetec.jinggong.activity.frame.bean.FrameDetailNeighbourAlbumBean;
import com.cydetec.jinggong.activity.frame.bean.FrameDetailProposalListBean;
import com.cydetec.jinggong.activity.frame.bean.FrameDetailSameCaseBean;
import com.cydetec.jinggong.activity.frame.bean.FrameDetailSimilarFrameBean;
import com.cydetec.jinggong.activity.frame.bean.FrameReceivedPlanBean;
import com.cydetec.jinggong.activity.main.newhouse.beforeframe.bean.HeaderBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

public class NewHouseBeforeFrameItemHelper {
    /**
     * View-type value of the header item; the fragment registers HeaderWrap under the same 0.
     */
    public static final int TYPE_HEADER = 0;
    public static ChangeQuickRedirect changeQuickRedirect;

    public static List<BaseItemDto> extractPageList(NewHouseBeforeFrameBean data) {
        // The static form of the redirect check passes null as the target and true for static.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{data}, null, changeQuickRedirect, true, 10177,
                new Class[]{NewHouseBeforeFrameBean.class}, List.class);
        if (proxyResult.isSupported) {
            return (List<BaseItemDto>) proxyResult.result;
        }
        // Returns a new empty list instead of null, so callers can always iterate the result.
        if (null == data) {
            return new ArrayList<>();
        }
        List<BaseItemDto> result = new ArrayList<>();
        HeaderBean headerBean = new HeaderBean();
        // The header is added whatever myHouse holds, so a non-null response always yields at
        // least one item.
        headerBean.myHouseBean = data.myHouse;
        result.add(headerBean);
        // Sections follow the fixed order AI proposal cards, received plans, same-frame cases,
        // proposal list, neighbour album, similar frames; a missing wrapper or an empty list skips
        // only that section.
        if (CollectionUtil2.isNotEmpty(data.proposalCards)) {
            FrameDetailAiProposalCardBean aiProposalCardBean = new FrameDetailAiProposalCardBean();
            aiProposalCardBean.cardBeans = data.proposalCards;
            result.add(aiProposalCardBean);
        }
        if (null != data.received && CollectionUtil2.isNotEmpty(data.received.list)) {
            FrameReceivedPlanBean frameReceivedPlanBean = new FrameReceivedPlanBean();
            frameReceivedPlanBean.receivedCase = data.received.list;
            // Each section after the cards also copies its title; the cards item carries only the
            // list.
            frameReceivedPlanBean.title = data.received.title;
            result.add(frameReceivedPlanBean);
        }
        if (null != data.similarFrameCase && CollectionUtil2.isNotEmpty(data.similarFrameCase.list)) {
            FrameDetailSameCaseBean sameCaseBean = new FrameDetailSameCaseBean();
            sameCaseBean.buttonBean = data.similarFrameCase.button;
            sameCaseBean.similarFrameCaseBean = data.similarFrameCase.list;
            sameCaseBean.title = data.similarFrameCase.title;
            result.add(sameCaseBean);
        }
        if (null != data && null != data.proposalList && CollectionUtil2.isNotEmpty(data.proposalList.list)) {
            FrameDetailProposalListBean proposalListBean = new FrameDetailProposalListBean();
            proposalListBean.proposals = data.proposalList.list;
            proposalListBean.title = data.proposalList.title;
            result.add(proposalListBean);
        }
        if (null != data.prospect && CollectionUtil2.isNotEmpty(data.prospect.list)) {
            FrameDetailNeighbourAlbumBean frameDetailAiProposalCardBean = new FrameDetailNeighbourAlbumBean();
            frameDetailAiProposalCardBean.prospectImageSetBean = data.prospect.list;
            frameDetailAiProposalCardBean.title = data.prospect.title;
            result.add(frameDetailAiProposalCardBean);
        }
        if (null != data.similarFrame && CollectionUtil2.isNotEmpty(data.similarFrame.list)) {
            FrameDetailSimilarFrameBean frameDetailAiProposalCardBean = new FrameDetailSimilarFrameBean();
            frameDetailAiProposalCardBean.similarFrameBean = data.similarFrame.list;
            frameDetailAiProposalCardBean.title = data.similarFrame.title;
            result.add(frameDetailAiProposalCardBean);
        }

        // For example, a response with myHouse, two proposal cards, a received block whose list is
        // empty and no other sections returns two items: the HeaderBean and one
        // FrameDetailAiProposalCardBean.
        return result;
    }
}
