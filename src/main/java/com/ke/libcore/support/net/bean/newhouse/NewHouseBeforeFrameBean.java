/*
 * Describes the floor-plan section for a new house: the user's plan, prospect images, a proposal,
 * received cases, similar plans, proposal cards and similar-plan cases. Most nested classes only
 * pair a section title with a list or object whose element types are nested types of
 * FrameDetailBean. This class therefore wraps those reused types in titled sections rather than
 * defining the content itself.
 */
package com.ke.libcore.support.net.bean.newhouse;

import com.ke.libcore.support.net.bean.frame.FrameDetailBean;

import java.util.List;

/**
 * 新房申请施工前的信息
 */

public class NewHouseBeforeFrameBean {


    /**
     * myHouse : {"editSchema":"","schema":"","frameImage":"","frameGroupId":"","title":""}
     */
    public MyHouseBean myHouse;
    /**
     * prospect : {"list":[],"title":""}
     */
    public ProspectImageSetBean prospect;
    /**
     * proposal : {"proposalInfo":{},"title":""}
     */
    public ProposalInfoBean proposal;
    /**
     * received : {"list":[],"title":""}
     */
    public ReceivedCaseBean received;
    /**
     * similarFrame : {"list":[],"title":""}
     */
    public SimilarFrameBean similarFrame;
    /**
     * proposalCards : [{"id":"","image":"","subtitle":"","schema":""}]
     */
    public List<FrameDetailBean.DesignerProposalCardBean> proposalCards;
    /**
     * similarFrameCase : {"button":{"editSchema":"1","schema":"1"},"title":"","list":[]}
     */
    public SimilarFrameCaseBean similarFrameCase;
    /**
     * proposalList : {"hasAppointment":true,"hasProposal":true,"button":{"editSchema":"","schema":""}}
     */
    public FrameDetailBean.ProposalList proposalList;


    /**
     * The user's own plan entry, with separate schema and editSchema links plus image, group id
     * and title.
     */
    public static class MyHouseBean {
        /**
         * editSchema :
         * schema :
         * frameImage :
         * frameGroupId :
         * title :
         */
        public String editSchema;
        public String schema;
        public String frameImage;
        public String frameGroupId;
        public String title;

    }

    /**
     * Titled wrapper whose list elements are FrameDetailBean's type of the same name, not this
     * class.
     */
    public static class ProspectImageSetBean {
        /**
         * title :
         */
        public String title;
        public List<FrameDetailBean.ProspectImageSetBean> list;


    }

    /**
     * Wraps one proposal object, not a list, under a title.
     */
    public static class ProposalInfoBean {
        /**
         * proposalInfo : {}
         * title :
         */
        public FrameDetailBean.ProposalInfoBean proposalInfo;
        public String title;

    }

    public static class ReceivedCaseBean {
        /**
         * title :
         */
        public String title;
        public List<FrameDetailBean.ReceivedCaseBean> list;

    }

    public static class SimilarFrameBean {
        /**
         * title :
         */
        public String title;

        public List<FrameDetailBean.SimilarFrameBean> list;
    }

    /**
     * Adds a button, also FrameDetailBean's type, to the title and list.
     */
    public static class SimilarFrameCaseBean {
        /**
         * button : {"editSchema":"1","schema":"1"}
         * title :
         */
        public FrameDetailBean.ButtonBean button;
        public String title;
        public List<FrameDetailBean.SimilarFrameCaseBean> list;
    }
}
