/*
 * Carries the received block of the frame home page as an adapter item of type 1. It bundles the
 * user's style items, each with a plan field and a proposal field, plus a collection banner, the
 * current frame and a list of searched frames. The nested beans for labels, tags, buttons and
 * authors hold display texts, colors as strings and schemas.
 */
package com.ke.libcore.support.net.bean.frame;

import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;
import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

public class FrameHomeReceivedBean extends BaseItemDto {

    public static final int TYPE = 1;
    public static ChangeQuickRedirect changeQuickRedirect;
    public List<FrameHomeReceivedMyStyleItemBean> list;

    public FrameCollectionBanner frameCollectionBanner;

    public FrameHomeReceivedFrameBean currentFrame;

    public List<FrameHomeReceivedFrameBean> searchedFrames;

    /**
     * Returns 1 for the whole block; the nested FrameHomeReceivedFrameBean returns 33 instead,
     * keeping the two item types distinct.
     */
    @Override
    public int getItemType() {
        return TYPE;
    }

    public static class FrameCollectionBanner {
        public String title;
        public String subtitle;
        public String imageUrl;
        public String schema;
    }

    /**
     * The constants below give the type values 16 to 19 declared for this item, one for a plan and
     * three for proposal states; plan and proposal are two separate fields rather than one shared
     * reference.
     */
    public static class FrameHomeReceivedMyStyleItemBean {

        public static final int TYPE_PLAN = 19;
        public static final int TYPE_PROPOSAL = 18;
        public static final int TYPE_PROPOSAL_DESIGNING = 17;
        public static final int TYPE_PROPOSAL_WAINTING_DESIGN = 16;

        public int type;
        public FrameHomeReceivedPlanBean plan;
        public FrameHomeReceivedProposalBean proposal;
    }

    /**
     * A proposal entry: proposalOrderId is an int, ctime is kept as a string, and the buttons list
     * holds any number of action buttons, each with its own schema.
     */
    public static class FrameHomeReceivedProposalBean extends BaseItemDto {
        public int proposalOrderId;
        public String ctime;
        public String statusText;
        public String statusDesc;
        public String summary;
        public FrameHomeReceivedProposalLableBean label;

        public FrameHomeReceivedProposalAuthBean author;

        public List<FrameHomeReceivedProposalButtonBean> buttons;

        public int type;
        public String title;
        public String imageUrl;
        public int displayStatus;
        public int imageType;
        public String schema;
    }

    public static class FrameHomeReceivedProposalButtonBean {
        public String text;
        public String textColor;
        public String schema;
        public String type;
    }

    public static class FrameHomeReceivedProposalAuthBean {
        public String price;
        public String avatar;
        public String userId;
        public String name;
        public String type;
        public String schema;
        public String avatarTag;
        public String summary;
        public String imUserId;
    }

    public static class FrameHomeReceivedProposalLableBean {
        public String text;
        public String textColor;
        public String backgroundColor;
    }

    /**
     * A plan entry with progress texts and an integer progressValue, alongside a label and a list
     * of colored tags.
     */
    public static class FrameHomeReceivedPlanBean extends BaseItemDto {

        public int type;    //类型：1游客态布尔案例，2游客态替换案例，11客户态布尔案例，12客户态替换案例
        public String progressTitle;
        public String title;
        public String progressSubtitle;
        public String imageUrl;
        public String schema;
        public int progressValue;
        public FrameHomeReceivedPlanLableBean label;
        public int displayStatus;

        public List<FrameHomeReceivedPlanTagsBean> tags;

    }

    public static class FrameHomeReceivedPlanTagsBean {
        public String text;
        public String backgroundColor;
        public String textColor;
    }

    public static class FrameHomeReceivedPlanLableBean {
        public String text;
        public String backgroundColor;
        public String textColor;
    }

    /**
     * A frame card with its own item type 33 and a frameType field, plus a main button and an edit
     * button.
     */
    public static class FrameHomeReceivedFrameBean extends BaseItemDto {

        public static final int TYPE = 33;
        public static ChangeQuickRedirect changeQuickRedirect;

        public int frameType;
        public String title;
        public String subtitle;
        public String imageUrl;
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
}
