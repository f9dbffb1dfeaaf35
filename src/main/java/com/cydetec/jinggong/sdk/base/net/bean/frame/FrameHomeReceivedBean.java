/*
 * Models the received-frames section of a frame home page: a collection banner, frames found by
 * search, the current frame and a list of style items, each holding a plan slot and a proposal
 * slot next to a type number. The outer bean and the frame, proposal and plan beans extend
 * BaseItemDto, but only the outer bean and the frame bean override getItemType, returning 1 and
 * 33. The button, label, tag and author beans are plain holders of text, color and schema strings.
 */
package com.cydetec.jinggong.sdk.base.net.bean.frame;

import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;

import java.util.List;

public class FrameHomeReceivedBean extends BaseItemDto {
    /**
     * Returned by the outer getItemType; the nested frame bean declares its own TYPE, which
     * shadows this one.
     */
    public static final int TYPE = 1;
    public FrameCollectionBanner frameCollectionBanner;
    public List<FrameHomeReceivedFrameBean> searchedFrames;
    public FrameHomeReceivedFrameBean currentFrame;
    public List<FrameHomeReceivedMyStyleItemBean> list;

    public static class FrameCollectionBanner {
        public String title;
        public String subtitle;
        public String imageUrl;
        public String schema;
    }

    @Override
    public int getItemType() {
        return TYPE;
    }

    /**
     * Its getItemType resolves TYPE to its own 33, not the outer 1, because the nested constant
     * shadows the outer one.
     */
    public static class FrameHomeReceivedFrameBean extends BaseItemDto {
        public static final int TYPE = 33;
        public String title;
        public String subtitle;
        public String imageUrl;
        public int frameType;
        public FrameHomeReceivedFrameButtonBean button;
        public FrameHomeReceivedFrameEditButtonBean editButton;

        @Override
        public int getItemType() {
            return TYPE;
        }
    }

    public static class FrameHomeReceivedFrameButtonBean {
        public String text;
        public String textColor;
        public String schema;
    }

    public static class FrameHomeReceivedFrameEditButtonBean {
        String iconUrl;
        String schema;
    }

    /**
     * Holds a plan slot and a proposal slot side by side; the four constants give the type values
     * 16 to 19, and nothing in this class checks type or which slot is set.
     */
    public static class FrameHomeReceivedMyStyleItemBean {
        public static final int TYPE_PROPOSAL_WAINTING_DESIGN = 16;
        public static final int TYPE_PROPOSAL_DESIGNING = 17;
        public static final int TYPE_PROPOSAL = 18;
        public static final int TYPE_PLAN = 19;
        public int type;
        public FrameHomeReceivedPlanBean plan;
        public FrameHomeReceivedProposalBean proposal;
    }

    /**
     * Extends BaseItemDto without overriding getItemType, so its item type comes from
     * BaseItemDto's own method.
     */
    public static class FrameHomeReceivedProposalBean extends BaseItemDto {
        public String ctime;
        public String title;
        public String summary;
        public String statusText;
        public String statusDesc;
        public String imageUrl;
        public String schema;
        public int type; // 0 普通，1：非当前效果图，2：配色
        /**
         * proposalOrderId and displayStatus are plain ints, so an unset value stays 0.
         */
        public int proposalOrderId;
        public int displayStatus;
        public int imageType; // 0无，1：普通图片；2：VR
        public FrameHomeReceivedProposalLableBean label;
        public List<FrameHomeReceivedProposalButtonBean> buttons;
        public FrameHomeReceivedProposalAuthBean author;
    }

    public static class FrameHomeReceivedProposalLableBean {
        public String text;
        public String textColor;
        public String backgroundColor;
    }

    public static class FrameHomeReceivedProposalButtonBean {
        public String text;
        public String textColor;
        public String schema;
        public String type; // assign 签约 adjust 调整报价 cancel 取消含糊单
    }

    public static class FrameHomeReceivedProposalAuthBean {
        public String type; // 1:C端 2:B端
        public String userId;
        public String price;
        public String avatar;
        public String avatarTag;
        public String name;
        public String summary;
        public String schema;
        public String imUserId;
    }

    public static class FrameHomeReceivedPlanBean extends BaseItemDto {
        public String frameId;
        public String progressTitle;
        public String progressSubtitle;
        public String title;
        public String imageUrl;
        /**
         * The note gives a range of 1 to 6, but the field is a plain int and nothing in this class
         * enforces that range.
         */
        public int progressValue; // 1,2,3,4,5,6
        public String appraiseText;
        public String schema;
        public int displayStatus; // 1：美图设计中 2：开始试色
        public int vrId;
        public String vrUrl;
        public int type; // 0普通 1:非当前 2:配色
        public FrameHomeReceivedPlanLableBean label;
        public List<FrameHomeReceivedPlanTagsBean> tags;
    }

    public static class FrameHomeReceivedPlanLableBean {
        public String text;
        public String textColor;
        public String backgroundColor;
    }

    public static class FrameHomeReceivedPlanTagsBean {
        public String text;
        public String textColor;
        public String backgroundColor;
    }
}
