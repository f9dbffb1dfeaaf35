package com.ke.libcore.support.net.bean.frame;

import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;
import com.ke.libcore.support.net.bean.share.ShareBean;

import java.io.Serializable;
import java.util.List;

/**
 * The detail of a floor plan (户型): the plan itself, its photos by room, the design proposals the
 * user received or may apply for, similar plans and cases, analysis, transformations and nearby
 * construction sites. Each section carries a title and a list.
 */
public class FrameDetailBean implements Serializable {
    public String userHouseId;
    public String imUserId;
    public FrameBean frame;
    public ShareBean share;
    public ProspectBean prospect;
    public ReceivedBean received;
    public List<DesignerProposalCardBean> proposalCards;
    public ProposalList proposalList;
    public SimilarFrameSection similarFrame;
    public SimilarFrameCaseSection similarFrameCase;
    public FrameAnalysisBean frameAnalysis;
    public FrameTransformBean frameTransform;
    public NearbyConstructionBean nearbyConstruction;

    /** The plan: its group id, title and rooms. */
    public static class FrameBean implements Serializable {
        public String frameId;
        public String frameGroupId;
        public String title;
        public String frameImage;
        public int roomCount;
        public int parlorCount;
    }

    /** Photos of the plan, by room. */
    public static class ProspectBean implements Serializable {
        public String title;
        public List<ProspectImageSetBean> list;
    }

    /** The photos of one room, with a cover and a bottom image. */
    public static class ProspectImageSetBean implements Serializable {
        public String frameId;
        public String title;
        public int totalCount;
        public ProspectImageInfo coverWithType;
        public ProspectImageInfo bottomWithType;
        public List<ImageListBean> imageList;

        /** A named group of photos (e.g. a room) and how many it has. */
        public static class ImageListBean implements Serializable {
            public String name;
            public int count;
            public List<ProspectImageInfo> imageUrlWithType;
        }
    }

    /** One photo; type 1 is a VR view, opened through its schema. */
    public static class ProspectImageInfo implements Serializable {
        public static final int TYPE_VR = 1;

        public String imageUrl;
        public int type;
        public String schema;

        public boolean isVrImage() {
            return type == TYPE_VR;
        }
    }

    public static class ReceivedBean implements Serializable {
        public String title;
        public List<ReceivedCaseBean> list;
    }

    /** A design the user received: type 1 a proposal, type 2 an AI plan, shown by item type. */
    public static class ReceivedCaseBean extends BaseItemDto implements Serializable {
        public ProposalCardInfo proposal;
        public PlanInfo plan;
        public int type;
    }

    /** A designer's proposal as received. displayStatus tells its state (1 in progress, 2 done, 3 ordered). */
    public static class ProposalCardInfo implements Serializable {
        public long proposalOrderId;
        public String title;
        public String summary;
        public String imageUrl;
        public int imageType;
        public String schema;
        public String statusText;
        public String statusDesc;
        public int displayStatus;
        public AuthorBean author;
        public LabelBean label;
        public List<ButtonsBean> buttons;
    }

    /** An AI plan as received, with its progress while it is made. */
    public static class PlanInfo implements Serializable {
        public String frameId;
        public String title;
        public String imageUrl;
        public int imageType;
        public String schema;
        public int vrId;
        public String vrUrl;
        public int displayStatus;
        public int progressValue;
        public String progressTitle;
        public String progressSubtitle;
        public String appraiseText;
        public LabelBean label;
        public List<TagsBean> tags;
    }

    public static class AuthorBean implements Serializable {
        public String name;
        public String avatar;
    }

    public static class LabelBean implements Serializable {
        public String text;
    }

    public static class TagsBean implements Serializable {
        public String text;
    }

    /** A button of a card; type "hasIcon" shows an icon. */
    public static class ButtonsBean implements Serializable {
        public String type;
        public String text;
        public String textColor;
        public String schema;
    }

    public static class ButtonBean implements Serializable {
        public String text;
        public String schema;
    }

    /**
     * A proposal card: type 0 the AI card, else the designer's. The user may apply for it
     * (canApply 1) or has applied (isApplied 1); button is the text of its action.
     */
    public static class DesignerProposalCardBean implements Serializable {
        public int type;
        public String title;
        public String subTitle;
        public String imageUrl;
        public String schema;
        public int canApply;
        public int isApplied;
        public String button;
    }

    public static class ProposalList implements Serializable {
        public String title;
        public List<ProposalListBean> list;
    }

    /** A user's request and the designer's answer to it. */
    public static class ProposalListBean implements Serializable {
        public String userName;
        public String userAvatar;
        public String userContentDescription;
        public List<String> tags;
        public ButtonBean button;
        public SubProposalInfoSchemaBean subProposalInfoSchema;

        public static class SubProposalInfoSchemaBean implements Serializable {
            public ProposalInfoBean.DesignerInfoBean designerInfo;
            public String designerContentDescription;
            public List<String> contentImages;
        }
    }

    /** A user's request (name, avatar, what they asked, tags) and the designer's answer. */
    public static class ProposalInfoBean implements Serializable {
        public String userName;
        public String userAvatar;
        public String userContentDescription;
        public List<String> tags;
        public SubProposalInfoSchemaBean subProposalInfoSchema;

        public static class SubProposalInfoSchemaBean implements Serializable {
            public DesignerInfoBean designerInfo;
            public String designerContentDescription;
            public List<String> contentImages;
        }

        /** A designer: certificated 1 shows the certificate mark. */
        public static class DesignerInfoBean implements Serializable {
            public String userId;
            public String name;
            public String avatar;
            public String avatarTag;
            public String summary;
            public int certificated;
            public String certificatedUrl;
            public String schema;
        }
    }

    public static class SimilarFrameSection implements Serializable {
        public String title;
        public List<SimilarFrameBean> list;
    }

    public static class SimilarFrameBean implements Serializable {
        public String title;
        public String frameImage;
        public String frameGroupId;
        public String schema;
    }

    public static class SimilarFrameCaseSection implements Serializable {
        public String title;
        public ButtonBean button;
        public List<SimilarFrameCaseBean> list;
    }

    /** A case of a similar plan; type is e.g. "vr-case" or "single-video". */
    public static class SimilarFrameCaseBean implements Serializable {
        public String caseId;
        public String type;
        public String title;
        public String description;
        public String imageUrl;
        public String tag;
        public List<String> tags;
        public String leftCornerTag;
        public String vrDesignBrand;
        public String schema;
        public ProposalInfoBean.DesignerInfoBean designerInfo;
    }

    public static class FrameAnalysisBean implements Serializable {
        public String title;
        public String schema;
        public List<AnalysisItemBean> list;
    }

    /** A group of the analysis with its title and icon, and its entries. */
    public static class AnalysisItemBean implements Serializable {
        public String title;
        public String icon;
        public List<AnalysisTabBean> list;
    }

    /** An entry of a group; selected 1 shows it dark, 0 grey. */
    public static class AnalysisTabBean implements Serializable {
        public String text;
        public String icon;
        public int selected;
    }

    public static class FrameTransformBean implements Serializable {
        public String title;
        public String frameId;
        public List<ListBean> list;

        public static class ListBean implements Serializable {
            public String title;
            public String subtitle;
            public String imageUrl;
            public List<String> tags;
            public String schema;
        }
    }

    public static class NearbyConstructionBean implements Serializable {
        public String title;
        public MoreInfoBean moreInfo;
        public List<NearbyConstructionListBean> list;
    }

    public static class MoreInfoBean implements Serializable {
        public String moreText;
        public String moreImageUrl;
        public String moreSchema;
    }

    /** A construction site nearby; hasVR 1 shows the VR mark. */
    public static class NearbyConstructionListBean implements Serializable {
        public String resblockName;
        public String imageUrl;
        public String stageInfoName;
        public String distanceName;
        public String tag;
        public int liveStatus;
        public String pvCount;
        public int hasVR;
        public String schema;
    }
}
