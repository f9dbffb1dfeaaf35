/*
 * Models a received-frames home item: the current frame, a list of style items that each may hold
 * a proposal or a plan, a collection banner and searched frames. The outer bean reports item type
 * 1, while nested FrameHomeReceivedFrameBean declares its own TYPE of 33 and reports that. The
 * proposal and plan beans also extend BaseItemDto but do not override getItemType here, so they
 * inherit whatever BaseItemDto supplies. The other nested beans only hold strings and ints.
 */
package com.ke.libcore.base.support.net.bean.frame;

import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;
import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

public class FrameHomeReceivedBean extends BaseItemDto {


    /**
     * The nested TYPE of 33 hides the outer TYPE of 1 inside this class, so getItemType here
     * returns 33 even though the enclosing bean returns 1.
     */
    public static class FrameHomeReceivedFrameBean extends BaseItemDto {
        public static final int TYPE = 33;
        public String title;
        public String subtitle;
        public String imageUrl;
        /**
         * This int has no counterpart in the same-named bean inside
         * FrameClassicDetailReceivedBean.
         */
        public int         frameType;
        public FrameHomeReceivedFrameEditButtonBean    editButton;
        public FrameHomeReceivedFrameButtonBean    button;

        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public int getItemType() {
            return TYPE;
        }
    }

    /**
     * Unlike the public fields elsewhere, these fields have package access, so code outside this
     * package cannot read iconUrl or schema directly.
     */
    public static class FrameHomeReceivedFrameEditButtonBean {
        String iconUrl;
        String schema;
    }

    public static class FrameHomeReceivedFrameButtonBean {
        public String text;
        public String textColor;
        public String schema;
    }



    /**
     * type is a plain int, so nothing here limits it to the four constants below. proposal and
     * plan are independent fields and either may be null, so readers should check both.
     */
    public static class FrameHomeReceivedMyStyleItemBean {
        public static final int TYPE_PROPOSAL_WAINTING_DESIGN = 16;
        public static final int TYPE_PROPOSAL_DESIGNING = 17;
        public static final int TYPE_PROPOSAL                 = 18;
        public static final int TYPE_PLAN                     = 19;

        public int type;
        public FrameHomeReceivedProposalBean proposal;
        public FrameHomeReceivedPlanBean plan;
    }

    /**
     * Extends BaseItemDto without overriding getItemType. It carries type, imageType and
     * displayStatus as ints, and none of them is range-checked here.
     */
    public static class FrameHomeReceivedProposalBean extends BaseItemDto {
        public String imageUrl;
        public String statusText;
        public FrameHomeReceivedProposalLableBean label;
        public String title;
        public String summary;
        public String schema;
        public int displayStatus;
        public FrameHomeReceivedProposalAuthBean author;
        public List<FrameHomeReceivedProposalButtonBean> buttons;
        public String statusDesc;
        public String ctime;
        /**
         * proposalOrderId is an int, whereas the plan bean keeps frameId as a String.
         */
        public int proposalOrderId;
        public int type;
        public int imageType;
    }

    public static class FrameHomeReceivedProposalAuthBean {
        public String type;
        public String userId;
        public String name;
        public String avatar;
        public String summary;
        public String imUserId;
        public String price;
        public String schema;
        public String avatarTag;
    }

    public static class FrameHomeReceivedProposalButtonBean {
        public String type;
        public String text;
        public String textColor;
        public String schema;
    }

    public static class FrameHomeReceivedProposalLableBean {
        public String text;
        public String textColor;
        public String backgroundColor;
    }



    /**
     * Also a BaseItemDto without its own getItemType. Its ids are mixed: frameId is a String while
     * vrId is an int.
     */
    public static class FrameHomeReceivedPlanBean extends BaseItemDto {
        public String title;
        public String imageUrl;
        public FrameHomeReceivedPlanLableBean label;
        public String appraiseText;
        public List<FrameHomeReceivedPlanTagsBean> tags;
        public String frameId;
        public String schema;
        public int displayStatus;
        public String vrUrl;
        public int vrId;
        public int type;
        public String progressTitle;
        public String progressSubtitle;
        /**
         * progressValue is an int with no range enforced here, and it is stored apart from the
         * progress title and subtitle strings.
         */
        public int progressValue;
    }

    /**
     * Has the same three string fields as the proposal label and the plan tag bean: text, text
     * color and background color.
     */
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


    public FrameHomeReceivedFrameBean   currentFrame;

    public List<FrameHomeReceivedMyStyleItemBean> list;

    public FrameCollectionBanner frameCollectionBanner;
    /**
     * Holds FrameHomeReceivedFrameBean entries, so each searched frame reports item type 33 rather
     * than the outer 1.
     */
    public List<FrameHomeReceivedFrameBean> searchedFrames;


    public static class FrameCollectionBanner {
        public String subtitle;
        public String imageUrl;
        public String title;
        public String schema;
    }

   /**
    * This is the outer item type. Nested FrameHomeReceivedFrameBean hides it with its own TYPE.
    */
   public final static int TYPE = 1;

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Returns the outer TYPE, which is 1, for this bean.
     */
    @Override
    public int getItemType() {
        return TYPE;
    }
}
