/*
 * Describes a list response whose entries are NewHouseWorkingFeedItemBean objects. Each entry
 * names its kind in the type string and offers one payload field per kind, such as a construction
 * broadcast, VR gallery, acceptance report, delay or change request, or satisfaction score.
 * getItemType turns that string into a row code through the shared static map in TYPE, which its
 * static block fills once when TYPE is first loaded. The other nested classes are payload shapes.
 * Many share HomeFeedAuthorBean for the author, and the card classes share
 * HomeFeedItemCardBaseBean. InteractBean groups like, feedback and share data behind getters.
 */
package com.ke.libcore.base.support.net.bean.newhouse.working;

import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;
import com.ke.libcore.support.net.bean.base.BaseListBean;
import com.ke.libcore.support.net.bean.share.ShareBean;
import com.meituan.robust.ChangeQuickRedirect;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Adds the feed entries in list to whatever BaseListBean already carries.
 */
public class NewHouseWorkingFeedBean extends BaseListBean {
    public List<NewHouseWorkingFeedItemBean> list;

    public static class NewHouseWorkingFeedItemBean extends BaseItemDto {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Starts true when built by the constructor; a value set afterwards overrides it.
         */
        public boolean showDate = true;
        public String date;
        /**
         * Must equal one of the string values in TYPE, which are not always the field names: the
         * key is "auxiliary-material" with a hyphen, while the field is auxiliary_material.
         */
        public String type;
        public String contentId;
        public HomeFeedBeanConstructionbroadcastdetail constructionBroadcastDetail;
        public HomeFeedBeanConstructionbroadcast constructionBroadcast;
        public HomeFeedVrBean vr;
        public HomeFeedAuxiliaryMaterialBean auxiliaryMaterial;
        public HomeFeedSignedBean signComplete;
        public InspectionReportBean inspectionReport;
        public HomeFeedAcceptanceReportBean acceptanceReport;
        public ForemanSelfCheckBean foremanSelfCheck;
        public HomeFeedAcceptanceInvitationBean acceptanceInvitation;
        public AcceptanceProblemRectification acceptanceProblemRectification;
        public MainMaterialReport mainMaterial;
        public DelayProcessReport delayProcess;
        public ChangeProcessReport needChange;
        public InstallerBroadcastReport installerBroadcast;
        public CompleteBroadcastReport completeReport;
        public NewHomeTime newHomeTime;
        public InteractBean interact;
        public HomeFeedSatisfactonScore satisfactionScore;

        @Override
        public int getItemType() {
            // Looks up type in TYPE.types and unboxes the Integer, so "vr" gives 4 and
            // "newHomeTime" gives 22. If type is null or is not one of the sixteen keys, get
            // returns null and unboxing throws NullPointerException. type must therefore hold a
            // mapped value before this is called.
            return TYPE.types.get(type);
        }
    }

    /**
     * String keys for the feed kinds and the codes they map to. The string fields are public and
     * not final, but the map copies their values when the static block runs. Reassigning a field
     * later does not change any key already in types.
     */
    public static class TYPE {
        public static String constructionBroadcast = "constructionBroadcast";
        public static String constructionBroadcastDetail = "constructionBroadcastDetail";
        public static String auxiliary_material = "auxiliary-material";
        public static String vr = "vr";
        public static String signComplete = "signComplete";
        public static String inspectionReport = "inspectionReport";
        public static String acceptanceReport = "acceptanceReport";
        public static String foremanSelfCheck = "foremanSelfCheck";
        public static String acceptanceInvitation = "acceptanceInvitation";
        public static String acceptanceProblemRectification = "acceptanceProblemRectification";
        public static String mainMaterialFeed = "mainMaterialFeed";
        public static String delayProcess = "delayProcess";
        public static String needChange = "needChange";
        public static String installerBroadcast = "installerBroadcast";
        public static String complete = "complete";
        public static String newHomeTime = "newHomeTime";

        /**
         * Shared mutable map read by every getItemType call. Codes run from 1 to 9 and from 16 to
         * 22, and nothing maps to 10 through 15. An entry added or removed at runtime changes
         * lookups for all items.
         */
        public static Map<String, Integer> types = new HashMap<>();
        static {
            types.put(inspectionReport, 1);
            types.put(constructionBroadcast, 2);
            types.put(constructionBroadcastDetail, 3);
            types.put(vr, 4);
            types.put(signComplete, 5);
            types.put(auxiliary_material, 6);
            types.put(acceptanceReport, 7);
            types.put(foremanSelfCheck, 8);
            types.put(acceptanceInvitation, 9);

            types.put(acceptanceProblemRectification, 16);
            types.put(mainMaterialFeed, 17);
            types.put(delayProcess, 18);
            types.put(needChange, 19);
            types.put(installerBroadcast, 20);
            types.put(complete, 21);
            types.put(newHomeTime, 22);
        }
    }

    /**
     * Detailed broadcast payload. Unlike HomeFeedBeanConstructionbroadcast, it extends
     * BaseItemDto, although no getItemType override appears here. It adds display tags with their
     * own schema, a comment status, a stoppage default image, and a tags list of the display-tag
     * type.
     */
    public static class HomeFeedBeanConstructionbroadcastdetail extends BaseItemDto {
        public String broadcastId;
        public String title;
        public List<HomeFeedBeanConstructionbroadcastdetailDisplaytag> displayTags;
        public String displayTagsSchema;
        public HomeFeedAuthorBean author;
        public List<HomeFeedBeanConstructionbroadcastdetailTechnology> technologies;
        public List<ContentCardsItem> contentCards;
        public String tomorrowPlan;
        public String constructionStatus;
        public String materialRemark;
        public List<String> imageUrlList;
        public List<HomeFeedBeanConstructionbroadcastdetailDisplaytag> tags;
        public String type;
        public int commentStatus;
        public String content;
        public List<WorkInfoBean> workerInfo;
        public String stoppageDefaultImageUrl;
    }

    public static class HomeFeedBeanConstructionbroadcastdetailDisplaytag {
        /**
         * Starts at 0 when built by the constructor.
         */
        public int selectStatus = 0;
        public int id;
        public String type;
        public String name;
    }

    /**
     * Inherits name, imageUrl, schema, description and title from HomeFeedItemCardBaseBean, and
     * adds an int id and a share title; ContentCardsItem follows the same pattern.
     */
    public static class HomeFeedBeanConstructionbroadcastdetailTechnology extends HomeFeedItemCardBaseBean {
        public int technologyId;
        public String shareTitle;
    }

    public static class ContentCardsItem extends HomeFeedItemCardBaseBean {
        public int contentCardId;
        public String shareTitle;
    }

    /**
     * Common card fields shared by technologies and content cards, so code typed on this base
     * class can handle both.
     */
    public static class HomeFeedItemCardBaseBean {
        public String name;
        public String imageUrl;
        public String schema;
        public String description;
        public String title;
    }

    public static class WorkInfoBean {
        public String type;
        public String name;
        public String schema;
    }

    /**
     * Shorter broadcast payload. It carries its own date and tags with
     * HomeFeedBeanConstructionbroadcastTag, whereas the detailed variant uses the display-tag
     * class, which also has selectStatus.
     */
    public static class HomeFeedBeanConstructionbroadcast {
        public String broadcastId;
        public String title;
        public String constructionStatus;
        public String materialRemark;
        public List<String> imageUrlList;
        public String date;
        public List<HomeFeedBeanConstructionbroadcastdetailTechnology> technologies;
        public List<ContentCardsItem> contentCards;
        public List<HomeFeedBeanConstructionbroadcastTag> tags;
        public HomeFeedAuthorBean author;
        public String content;
        public String tomorrowPlan;
        public List<WorkInfoBean> workerInfo;
    }

    public static class HomeFeedBeanConstructionbroadcastTag {
        public String type;
        public String name;
        public int id;
    }

    /**
     * Author block reused by many of the payload classes in this file.
     */
    public static class HomeFeedAuthorBean {
        public String name;
        public String role;
        public String roleName;
        public String type;
        public String schema;
    }

    public static class HomeFeedVrBean {
        public String title;
        public String content;
        public HomeFeedAuthorBean author;
        public List<HomeFeedVrItemBean> list;
    }

    public static class NewHomeTime {
        public String schema;
        public String imageUrl;
        public String backLogo;
        public String icon;
        public String description;
        public String videoThumbnailUrl;
    }

    public static class HomeFeedVrItemBean {
        public String schema;
        public String imageUrl;
    }

    public static class HomeFeedAuxiliaryMaterialBean {
        public String title;
        public int count;
        public HomeFeedAuthorBean author;
        public List<String> images;
        public String content;
        public String schema;
    }

    /**
     * Extends BaseItemDto but does not override getItemType here.
     */
    public static class HomeFeedSignedBean extends BaseItemDto {
        public String title;
        public String imageUrl;
        public String subtitle;
        public String content;
        public String brandLogo;
    }

    public static class InspectionReportBean {
        public String title;
        public String subTitle;
        public HomeFeedAuthorBean author;
        public String imageUrl;
        public String schema;
    }

    public static class HomeFeedAcceptanceReportBean {
        public String title;
        public String content;
        public HomeFeedAuthorBean author;
        public int acceptanceResult;
        public HomeFeedAcceptanceReportWaterReportBean waterReport;
        public String imageUrl;
        public String schema;
    }

    public static class HomeFeedAcceptanceReportWaterReportBean {
        public String title;
        public String imageUrl;
        public String schema;
    }

    public static class ForemanSelfCheckBean {
        public String title;
        public HomeFeedAuthorBean author;
        public String desc;
        public String img;
        public String schema;
    }

    public static class HomeFeedAcceptanceInvitationBean {
        public String title;
        public String content;
        public HomeFeedAuthorBean author;
        public String schema;
        public String imageUrl;
    }

    /**
     * taskId is an int while projectOrderId is a String, so the two ids cannot be compared
     * directly.
     */
    public static class AcceptanceProblemRectification {
        public String title;
        public HomeFeedAuthorBean author;
        public String content;
        public List<String> processImageUrl;
        public String schema;
        public String schemaDesc;
        public String projectOrderId;
        public int taskId;
    }

    public static class MainMaterialReport {
        public String title;
        public HomeFeedAuthorBean author;
        public String content;
        public List<String> processImageUrl;
        public String schema;
        public String schemaDesc;
        /**
         * Same progress-card shape that InstallerBroadcastReport also uses.
         */
        public MainMaterialProgressInfo mainMaterialProgressInfo;
    }

    public static class MainMaterialProgressInfo {
        public String title;
        public String subTitle;
        public String image;
        public String schema;
    }

    /**
     * Shares its layout with ChangeProcessReport: an int status plus confirmed and unconfirmed
     * image URLs. delayDay is a String here, not a number.
     */
    public static class DelayProcessReport {
        public String title;
        public int status;
        public HomeFeedAuthorBean author;
        public String confirmedImage;
        public String unConfirmedImage;
        public String delayDay;
        public String delayReasons;
        public String schema;
        public String id;
    }

    public static class ChangeProcessReport {
        public String title;
        public int status;
        public HomeFeedAuthorBean author;
        public String confirmedImage;
        public String unConfirmedImage;
        public String changeNode;
        /**
         * Kept as a String, so any arithmetic on it needs parsing first.
         */
        public String payAmount;
        public String schema;
        public String needChangeId;
    }

    public static class InstallerBroadcastReport {
        public String title;
        public int todayConstructionState;
        public List<String> imageUrls;
        public String subTitle;
        public HomeFeedAuthorBean author;
        public String ownerCooperate;
        public String tomorrowPlan;
        public String industryWorker;
        public String stopDefaultImage;
        public int feedIsNew;
        public String icon;
        public MainMaterialProgressInfo mainMaterialProgressInfo;
    }

    public static class CompleteBroadcastReport {
        public String title;
        public String content;
        public String imageUrl;
        public HomeFeedAuthorBean author;
        public String schema;
    }

    /**
     * Fields are private with getters only and no setters, so outside this class only reflection
     * can fill them; unset ones come back null.
     */
    public static class InteractBean {
        public static ChangeQuickRedirect changeQuickRedirect;
        private LikeBean like;
        private FeedbackBean feedback;
        private NewHouseShareBean share;

        public LikeBean getLike() {
            return like;
        }

        public FeedbackBean getFeedback() {
            return feedback;
        }

        public NewHouseShareBean getShare() {
            return share;
        }
    }

    /**
     * Declared without static, so each instance is bound to an enclosing NewHouseWorkingFeedBean.
     * The same holds for LikeItemBean, LikeOperateBean and NewHouseShareBean.
     */
    public class LikeBean {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * A String rather than a boolean, so callers compare text to read the like state.
         */
        private String isLike;

        public String getContent() {
            return content;
        }

        private String content;
        private List<LikeItemBean> likeList;

        public String getIsLike() {
            return isLike;
        }

        /**
         * Returns the same list reference that setLikeList stored; null stays null.
         */
        public List<LikeItemBean> getLikelist() {
            return likeList;
        }

        public void setIsLike(String isLike) {
            this.isLike = isLike;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setLikeList(List<LikeItemBean> likeList) {
            this.likeList = likeList;
        }

    }

    public class LikeItemBean {
        public static ChangeQuickRedirect changeQuickRedirect;
        private String userId;
        private String nickname;

        public String getUserId() {
            return userId;
        }

        public String getNickname() {
            return nickname;
        }

    }

    /**
     * Result of a like action: res and msg strings plus a liker list, readable only through the
     * getters.
     */
    public class LikeOperateBean {
        public static ChangeQuickRedirect changeQuickRedirect;
        private String res;
        private String msg;
        private List<LikeItemBean> likeList;

        public String getRes() {
            return res;
        }

        public String getMsg() {
            return msg;
        }

        public List<LikeItemBean> getLikeList() {
            return likeList;
        }
    }

    public static class FeedbackBean {
        public static ChangeQuickRedirect changeQuickRedirect;
        private String schema;
        private String content;

        public String getContent() {
            return content;
        }

        public String getSchema() {
            return schema;
        }
    }

    public class NewHouseShareBean {
        public static ChangeQuickRedirect changeQuickRedirect;
        private ShareBean shareInfo;
        private String content;

        public String getContent() {
            return content;
        }

        public ShareBean getShareinfo() {
            return shareInfo;
        }

    }

    public static class HomeFeedSatisfactonScore {
        /**
         * hasScore starts false when built by the constructor. myScore and totalScore are plain
         * ints that default to 0 when unset.
         */
        public boolean hasScore = false;
        public String title;
        public String desc;
        public int myScore;
        public int totalScore;
        public String schema;
        public String satisfyId;
    }

}
