/*
 * Groups the framing data for the home page shown before signing. Most nested wrappers pair a
 * title with a list whose element type is declared in FrameDetailBean, so the element fields are
 * defined there. Only NearbyConstruction extends BaseItemDto.
 */
package com.ke.libcore.base.support.net.bean.newhouse;

import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;
import com.ke.libcore.support.net.bean.frame.FrameDetailBean;

import java.util.List;

/**
 * 获取签约前主页框架信息
 */
public class NewHouseBeforeFrameBean {
    public MyHouseBean myHouse;
    public SimilarFrameBean similarFrame;
    public SimilarFrameCaseBean similarFrameCase;
    public ProspectImageSetBean prospect;// 问卷填完后有的“户型图”
    public ProposalInfoBean proposal;// 问卷填完后有的“大家问题”
    /**
     * These two fields use FrameDetailBean types directly, without a local wrapper carrying a
     * title.
     */
    public FrameDetailBean.ProposalList proposalList;
    public List<FrameDetailBean.DesignerProposalCardBean> proposalCards;
    public ReceivedCaseBean received;
    public NearbyConstruction nearbyConstruction;

    public static class NearbyConstructionListBean {
        public String distanceName;
        /**
         * hasVR is declared as an int, unlike the boolean hasVr in the other beans, so it must be
         * tested by value.
         */
        public int hasVR;
        public String imageUrl;
        public String projectOrderId;
        public String pvCount;
        public String resblockName;
        public String schema;
        public String stageInfoName;
        public String tag;
    }

    public static class MoreInfoBean {
        public String moreImageUrl;
        public String moreSchema;
        public String moreText;
    }

    /**
     * list and moreInfo take the FrameDetailBean nested types, so field changes for these entries
     * belong in that class.
     */
    public static class NearbyConstruction extends BaseItemDto {
        public String title;
        public List<FrameDetailBean.NearbyConstructionListBean> list;
        public FrameDetailBean.MoreInfoBean moreInfo;
    }
    public static class ReceivedCaseBean {
        public String title;
        public List<FrameDetailBean.ReceivedCaseBean> list;
    }

    //相似框架
    public static class SimilarFrameCaseBean {
        public String title;
        public List<FrameDetailBean.SimilarFrameCaseBean> list;
        public FrameDetailBean.ButtonBean button;
    }

    public static class SimilarFrameBean {
        public String title;
        public List<FrameDetailBean.SimilarFrameBean> list;
    }

    public static class ProspectImageSetBean {
        public String title;
        public List<FrameDetailBean.ProspectImageSetBean> list;
    }

    /**
     * A separate type from NewHouseBeforeBean.MyHouseBean despite the shared name; it carries the
     * frame image, frame group id and edit link instead of plot details.
     */
    public static class MyHouseBean {
        public String frameImage;
        public String title;
        public String schema;
        public String frameGroupId;
        public String editSchema;
    }

    public static class ProposalInfoBean {
        public String title;
        public FrameDetailBean.ProposalInfoBean proposalInfo;
    }
}
