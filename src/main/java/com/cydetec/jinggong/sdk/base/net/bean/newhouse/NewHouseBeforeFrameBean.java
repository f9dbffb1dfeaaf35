/*
 * Holds frame-page data mostly by wrapping nested types from FrameDetailBean. Most local holders
 * pair a title with a list or a single value taken from FrameDetailBean, and several fields use
 * FrameDetailBean types directly. MyHouseBean is defined here with its own edit and view schemas.
 */
package com.cydetec.jinggong.sdk.base.net.bean.newhouse;

import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;
import com.ke.libcore.support.net.bean.frame.FrameDetailBean;

import java.util.List;

public class NewHouseBeforeFrameBean {
    public MyHouseBean myHouse;
    public ProposalInfoBean proposal;
    public FrameDetailBean.ProposalList proposalList;
    public ProspectImageSetBean prospect;
    /**
     * Reuses FrameDetailBean's card type directly, with no local title wrapper, unlike proposal or
     * prospect.
     */
    public List<FrameDetailBean.DesignerProposalCardBean> proposalCards;
    public ReceivedCaseBean received;
    public SimilarFrameBean similarFrame;
    public SimilarFrameCaseBean similarFrameCase;
    public NearbyConstruction nearbyConstruction;
    public FrameDetailBean.FrameTransformBean frameTransform;

    public static class MyHouseBean {
        public String editSchema;
        /**
         * frameGroupId is a String, so ids are compared as text.
         */
        public String frameGroupId;
        public String frameImage;
        public String schema;
        public String title;
    }

    public static class ProposalInfoBean {
        public FrameDetailBean.ProposalInfoBean proposalInfo;
        public String title;
    }

    public static class ProspectImageSetBean {
        public List<FrameDetailBean.ProspectImageSetBean> list;
        public String title;
    }

    public static class ReceivedCaseBean {
        public List<FrameDetailBean.ReceivedCaseBean> list;
        public String title;
    }

    public static class SimilarFrameBean {
        public List<FrameDetailBean.SimilarFrameBean> list;
        public String title;
    }

    public static class SimilarFrameCaseBean {
        public FrameDetailBean.ButtonBean button;
        public List<FrameDetailBean.SimilarFrameCaseBean> list;
        public String title;
    }

    /**
     * Extends BaseItemDto, unlike the other wrappers here; its list and moreInfo are typed by
     * FrameDetailBean's nested classes.
     */
    public static class NearbyConstruction extends BaseItemDto {
        public List<FrameDetailBean.NearbyConstructionListBean> list;
        public FrameDetailBean.MoreInfoBean moreInfo;
        public String title;
    }

    /**
     * hasVR is an int, not a boolean, and projectOrderId is a String.
     */
    public static class NearbyConstructionListBean {
        public String distanceName;
        public int hasVR;
        public String imageUrl;
        public String pvCount;
        public String resblockName;
        public String stageInfoName;
        public String tag;
        public String schema;
        public String projectOrderId;
    }

    public static class MoreInfoBean {
        public String moreImageUrl;
        public String moreSchema;
        public String moreText;
    }
}
