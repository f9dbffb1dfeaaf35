/*
 * Turns the new-house page response into the ordered list of rows that the page's adapter shows. A
 * header row always comes first. Each later section is added only when its source list is
 * non-empty, and the order of the checks below sets the order on screen.
 */
package com.cydetec.jinggong.sdk.activity.main.newhouse.beforeframe;

import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;
import com.ke.libcore.core.util.CollectionUtil2;
import com.cydetec.jinggong.sdk.activity.frame.bean.FrameDetailAiProposalCardBean;
import com.cydetec.jinggong.sdk.activity.frame.bean.FrameDetailNeighbourAlbumBean;
import com.cydetec.jinggong.sdk.activity.frame.bean.FrameDetailProposalListBean;
import com.cydetec.jinggong.sdk.activity.frame.bean.FrameDetailSameCaseBean;
import com.cydetec.jinggong.sdk.activity.frame.bean.FrameDetailSimilarFrameBean;
import com.cydetec.jinggong.sdk.activity.frame.bean.FrameReceivedPlanBean;
import com.cydetec.jinggong.sdk.activity.frame.bean.FrameTransformBean;
import com.cydetec.jinggong.sdk.activity.frame.bean.NearbyConstructionBean;
import com.cydetec.jinggong.sdk.activity.main.newhouse.beforeframe.bean.HeaderBean;
import com.cydetec.jinggong.sdk.base.net.bean.newhouse.NewHouseBeforeFrameBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 新房交底前首页的items帮助类
 */

public class NewHouseBeforeFrameItemHelper {

    public static final int TYPE_HEADER = 0;

    /**
     * Each row is a new bean that holds references to the response's own lists and titles. Nothing
     * is filtered, sorted or trimmed here, so the number of rows in each section is decided by the
     * views that render those beans.
     */
    public static List<BaseItemDto> extractPageList(NewHouseBeforeFrameBean data) {
        // A null response gives an empty mutable list rather than null, so callers can test the
        // result with a plain emptiness check.
        if (data == null) {
            return new ArrayList<>();
        }

        List<BaseItemDto> list = new ArrayList<>();

        //添加header
        HeaderBean headerBean = new HeaderBean();
        // The header is added even when myHouse is null, so a non-null response always yields at
        // least one row.
        headerBean.myHouseBean = data.myHouse;
        list.add(headerBean);

        //添加AI建议卡片
        if (CollectionUtil2.isNotEmpty(data.proposalCards)) {
            FrameDetailAiProposalCardBean frameDetailAiProposalCardBean = new FrameDetailAiProposalCardBean();
            frameDetailAiProposalCardBean.cardBeans = data.proposalCards;
            list.add(frameDetailAiProposalCardBean);
        }

        //添加诉求列表
        if (data.received != null && CollectionUtil2.isNotEmpty(data.received.list)) {
            FrameReceivedPlanBean receivedPlanBean = new FrameReceivedPlanBean();
            receivedPlanBean.receivedCase = data.received.list;
            receivedPlanBean.title = data.received.title;
            list.add(receivedPlanBean);
        }

        //添加同户型案列
        if (data.similarFrameCase != null && CollectionUtil2.isNotEmpty(data.similarFrameCase.list)) {
            FrameDetailSameCaseBean frameDetailSameCaseBean = new FrameDetailSameCaseBean();
            frameDetailSameCaseBean.buttonBean = data.similarFrameCase.button;
            frameDetailSameCaseBean.similarFrameCaseBean = data.similarFrameCase.list;
            frameDetailSameCaseBean.title = data.similarFrameCase.title;
            list.add(frameDetailSameCaseBean);
        }

        //添加交底建议
        if (data != null && data.proposalList != null && CollectionUtil2.isNotEmpty(data.proposalList.list)) {
            FrameDetailProposalListBean frameDetailProposalListBean = new FrameDetailProposalListBean();
            frameDetailProposalListBean.proposals = data.proposalList.list;
            frameDetailProposalListBean.title = data.proposalList.title;
            list.add(frameDetailProposalListBean);
        }

        //添加邻里实景
        if (data.prospect != null && CollectionUtil2.isNotEmpty(data.prospect.list)) {
            FrameDetailNeighbourAlbumBean frameDetailNeighbourAlbumBean = new FrameDetailNeighbourAlbumBean();
            frameDetailNeighbourAlbumBean.prospectImageSetBean = data.prospect.list;
            frameDetailNeighbourAlbumBean.title = data.prospect.title;
            list.add(frameDetailNeighbourAlbumBean);
        }

        //添加户型改造
        if (data.frameTransform != null && CollectionUtil2.isNotEmpty(data.frameTransform.list)) {
            FrameTransformBean frameTransformBean = new FrameTransformBean();
            frameTransformBean.title = data.frameTransform.title;
            // The frame id is only filled in when myHouse exists; otherwise the bean keeps its
            // default frameId while the section is still shown.
            if (data.myHouse != null) {
                frameTransformBean.frameId = data.myHouse.frameGroupId;
            }
            frameTransformBean.list = data.frameTransform.list;
            list.add(frameTransformBean);
        }

        //楼盘实景
        if (data.nearbyConstruction != null && CollectionUtil2.isNotEmpty(data.nearbyConstruction.list)) {
            NearbyConstructionBean nearbyConstructionBean = new NearbyConstructionBean();
            nearbyConstructionBean.title = data.nearbyConstruction.title;
            nearbyConstructionBean.list = data.nearbyConstruction.list;
            // moreInfo is copied as it is, with no check, so it may be null even when the list has
            // items.
            nearbyConstructionBean.moreInfo = data.nearbyConstruction.moreInfo;
            list.add(nearbyConstructionBean);
        }

        //相似户型
        if (data.similarFrame != null && CollectionUtil2.isNotEmpty(data.similarFrame.list)) {
            FrameDetailSimilarFrameBean frameDetailSimilarFrameBean = new FrameDetailSimilarFrameBean();
            frameDetailSimilarFrameBean.similarFrameBean = data.similarFrame.list;
            frameDetailSimilarFrameBean.title = data.similarFrame.title;
            list.add(frameDetailSimilarFrameBean);
        }


        return list;
    }


}
