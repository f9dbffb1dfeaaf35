/*
 * Models one page of a new-house construction feed: list holds the items, and each item names its
 * kind in the string type and fills the matching payload field. getItemType turns that string into
 * an integer code through the TYPE.types map, which is built once in a static block, so every new
 * kind needs a map entry before it can be shown. The remaining nested classes are field-only
 * holders for the payloads, sharing HomeFeedAuthorBean for authors and HomeFeedItemCardBaseBean
 * for card-like entries. The like, feedback and share holders keep private fields behind getters.
 */
package com.cydetec.jinggong.sdk.base.net.bean.newhouse.working;

import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;
import com.ke.libcore.support.net.bean.base.BaseListBean;
import com.ke.libcore.support.net.bean.share.ShareBean;
import com.cydetec.jinggong.sdk.activity.evaluate.bean.EvaluateQuestionBean;
import com.cydetec.jinggong.sdk.base.net.bean.mine.OwnerRightsBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 通过type区分类型
 * type:不同type对应的content不同
 * <p>
 * {@link TYPE} 类型
 */
public class NewHouseWorkingFeedBean extends BaseListBean {
    /**
     * Each element reports its own item type, so one list can hold every kind listed in TYPE.
     */
    public List<NewHouseWorkingFeedItemBean> list;

    /**
     * One item class covers every feed kind; getItemType looks only at type, not at which payload
     * field happens to be filled.
     */
    public static class NewHouseWorkingFeedItemBean extends BaseItemDto {
        public static ChangeQuickRedirect changeQuickRedirect;
        public String contentId;

        /**
         * Must be one of the key strings in TYPE.types; for example "vr" maps to 4.
         */
        public String type; // 用此 type 对应界面类型
        public String date;
        /**
         * Starts true when built through the constructor, so the date is shown unless code clears
         * it.
         */
        public boolean showDate = true;//是否显示日期
        public InteractBean interact;
        public InspectionReportBean inspectionReport;
        public HomeFeedBeanConstructionbroadcast constructionBroadcast;
        public HomeFeedBeanConstructionbroadcastdetail constructionBroadcastDetail;
        public HomeFeedVrBean vr;
        public HomeFeedSignedBean signComplete;
        public HomeFeedAuxiliaryMaterialBean auxiliaryMaterial;
        public HomeFeedAcceptanceReportBean acceptanceReport;
        public ForemanSelfCheckBean foremanSelfCheck;
        public HomeFeedAcceptanceInvitationBean acceptanceInvitation;
        public AcceptanceProblemRectification acceptanceProblemRectification;
        public MainMaterialReport mainMaterial;//主材进度
        public DelayProcessReport delayProcess;//延期申请
        /**
         * Filled for items whose type is needChange.
         */
        public ChangeProcessReport needChange;
        public InstallerBroadcastReport installerBroadcast; //预约安装播报
        public CompleteBroadcastReport completeReport; //已完工播报
        public NewHomeTime newHomeTime; // 新房首页
        public HomeFeedSatisfactonScore satisfactionScore;//施工满意度

        /**
         * Gets the integer item code for this entry, first through PatchProxy and otherwise by
         * looking up type in TYPE.types.
         */
        @Override
        public int getItemType() {
            // Calls PatchProxy with no arguments, the static changeQuickRedirect and the fixed id
            // 19630; only when the result reports isSupported is its boxed Integer returned
            // instead of the map lookup.
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19630,
                    new Class[0], int.class);
            if (result.isSupported) {
                return (Integer) result.result;
            }
            // Example: type "complete" gives 21. A null type, or a string that is not a key, makes
            // get return null, and unboxing that null to int throws NullPointerException.
            return TYPE.types.get(type);
        }
    }

    ///////////////////////////以下数据结构 ////////////////////
    public static class TYPE {
        /**
         * Key strings as they appear in type. The fields are static but not final, and the map
         * below copies their values once at class initialisation, so reassigning a field later
         * does not change lookups.
         */
        public static String inspectionReport = "inspectionReport";//报告
        public static String constructionBroadcast = "constructionBroadcast";//播报
        public static String constructionBroadcastDetail = "constructionBroadcastDetail";//播报
        public static String vr = "vr";
        public static String signComplete = "signComplete";
        /**
         * The key string uses a hyphen where the field name has an underscore; type must carry the
         * hyphenated form to match.
         */
        public static String auxiliary_material = "auxiliary-material";
        public static String acceptanceReport = "acceptanceReport";//第三方验收
        public static String foremanSelfCheck = "foremanSelfCheck";//监理自检
        public static String acceptanceInvitation = "acceptanceInvitation";//第三方验收
        public static String acceptanceProblemRectification = "acceptanceProblemRectification";//验收整改
        public static String mainMaterialFeed = "mainMaterialFeed";//主材进度
        public static String newHomeTime = "newHomeTime";//新房
        /**
         * This key starts with a digit and shares code 22 with newHomeTime.
         */
        public static String newHomeTime3D = "3DNewHomeTime";// 3D新房
        public static String delayProcess = "delayProcess";
        public static String needChange = "needChange";//是否需要变更

        public static String installerBroadcast = "installerBroadcast";// 预约安装播报
        public static String complete = "complete";//  已完工播报

        /**
         * Maps each key string to its item code. Codes 10 to 15 are not used, and two keys share
         * 22.
         */
        public static Map<String, Integer> types = new HashMap<>();

        static {
            // Runs once, when TYPE is first initialised, for example on the first getItemType
            // call.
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
            // A second key with the same code, so getItemType gives the 3D variant the same value
            // as the plain one.
            types.put(newHomeTime3D, 22);
        }
    }

    /**
     * The item has a single newHomeTime field of this class for both new-home type strings.
     */
    public static class NewHomeTime {
        public String imageUrl;
        public String icon;
        public String description;
        public String schema;
        public String videoThumbnailUrl;
        public String backLogo;
    }

    // 以下广播消息 三类
    public static class InstallerBroadcastReport {
        public HomeFeedAuthorBean author;
        public String icon;
        public String title;
        public String subTitle;
        public String ownerCooperate;
        public String tomorrowPlan;
        public String industryWorker;
        public List<String> imageUrls;
        public int feedIsNew;

        public int todayConstructionState;
        public String stopDefaultImage;
        /**
         * Same holder type as in MainMaterialReport, so progress info from both payloads has one
         * shape.
         */
        public MainMaterialProgressInfo mainMaterialProgressInfo;// 主材进度
    }

    /**
     * Payload for the mainMaterialFeed type, held in the item's mainMaterial field; the field name
     * differs from the type key.
     */
    public static class MainMaterialReport {
        public HomeFeedAuthorBean author;
        public String title;
        public String schema;
        public String schemaDesc;
        public String content;
        public List<String> processImageUrl;
        public MainMaterialProgressInfo mainMaterialProgressInfo;
    }

    /**
     * Payload for the complete type, held in the item's completeReport field.
     */
    public static class CompleteBroadcastReport {
        public HomeFeedAuthorBean author;
        public String title;
        public String subTitle;
        public String imageUrl;
        public String schema;
    }

    /**
     * Payload for acceptanceProblemRectification; projectOrderId is a String while taskId is an
     * int.
     */
    public static class AcceptanceProblemRectification {
        public HomeFeedAuthorBean author;
        public String projectOrderId;
        public int taskId;
        public String title;
        public String content;
        public String schema;
        public String schemaDesc;
        public List<String> processImageUrl;
    }

    public static class MainMaterialProgressInfo {
        public String title;
        public String subTitle;
        public String image;
        public String schema;
    }

    /**
     * Held in the satisfactionScore field; no key in TYPE.types names this kind.
     */
    public static class HomeFeedSatisfactonScore {
        public boolean isNew;
        public String title;
        public String desc;
        public String schema;
        public int totalScore;
        public int myScore;
        public String satisfyId;
        /**
         * Starts false when built through the constructor; myScore and totalScore are plain ints
         * that default to 0, so this flag is what separates a real score of 0 from none.
         */
        public boolean hasScore = false;
        public EvaluateQuestionBean firstQuestion;
    }

    public static class ChangeProcessReport {
        public HomeFeedAuthorBean author;
        public String confirmedImage;// 已确认图片url
        public String unConfirmedImage;//未确认图片url
        public String payAmount;//支付金额,文案描述
        public String title;//标题文案
        public String changeNode;//变更节点
        public String schema;//跳转页面
        public int status;//1-已确认变更 2-待确认变更
        public String needChangeId;
    }

    /**
     * Payload for delayProcess; delayDay is a String, not a number, so any arithmetic on it needs
     * parsing first.
     */
    public static class DelayProcessReport {
        public HomeFeedAuthorBean author;
        public String confirmedImage;
        public String unConfirmedImage;
        public String title;
        public String id;
        public String delayDay;
        public String delayReasons;
        public String schema;
        public int status;
    }

    /**
     * Adds an int card id and a share title to the shared card fields; same layout as
     * HomeFeedBeanConstructionbroadcastdetailTechnology except for the name of the id.
     */
    public static class ContentCardsItem extends HomeFeedItemCardBaseBean {
        public int contentCardId;
        public String shareTitle;

    }

    /**
     * A non-static inner class, so creating one in code needs an enclosing NewHouseWorkingFeedBean
     * instance; its fields are read only through getters.
     */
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

        /**
         * Returns the stored list itself, so a caller that changes it changes this bean.
         */
        public List<LikeItemBean> getLikeList() {
            return likeList;
        }
    }

    /**
     * Unlike the other interact holders, this one has setters and can be changed in place; isLike
     * is a String, not a boolean.
     */
    public class LikeBean {

        public static ChangeQuickRedirect changeQuickRedirect;//点赞

        private String isLike;//是否点赞
        private String content;//点赞内容
        private List<LikeItemBean> likeList;

        public String getContent() {
            return content;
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

        public String getIsLike() {
            return isLike;
        }


        /**
         * Returns likeList; the getter is spelled getLikelist while the setter is setLikeList, and
         * callers must use these names as they stand.
         */
        public List<LikeItemBean> getLikelist() {
            return likeList;
        }
    }

    /**
     * Static nested, unlike LikeBean and NewHouseShareBean, so it can be created without a
     * NewHouseWorkingFeedBean instance.
     */
    public static class FeedbackBean {
        public static ChangeQuickRedirect changeQuickRedirect;//反馈
        private String content;
        private String schema;

        public String getContent() {
            return content;
        }

        public String getSchema() {
            return schema;
        }
    }


    public static class ForemanSelfCheckBean {
        public HomeFeedAuthorBean author;
        public String title;
        public String img;
        public String desc;
        public String schema;
    }

    /**
     * Also a non-static inner class, so it needs an enclosing NewHouseWorkingFeedBean instance
     * when built in code.
     */
    public class NewHouseShareBean {//分享信息

        public static ChangeQuickRedirect changeQuickRedirect;

        private String content;
        private ShareBean shareInfo;

        public String getContent() {
            return content;
        }

        public ShareBean getShareinfo() {
            return shareInfo;
        }
    }

    public static class InspectionReportBean {//报告
        public HomeFeedAuthorBean author;
        public String title;
        public String subTitle;
        public String imageUrl;
        public String schema;
    }

    /**
     * Groups the like, feedback and share holders for one feed item; all three are private with
     * getters only and no setters.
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
     * Payload for constructionBroadcast. It shares most fields with the detail class below, but
     * its tags use HomeFeedBeanConstructionbroadcastTag, which has no selectStatus.
     */
    public static class HomeFeedBeanConstructionbroadcast {
        public String broadcastId;
        public String date;//创建日期
        public HomeFeedAuthorBean author;
        public String title;
        public String content;
        public List<String> imageUrlList;
        public List<WorkInfoBean> workerInfo;
        public String constructionStatus;
        public String materialRemark;
        public String tomorrowPlan;
        public List<HomeFeedBeanConstructionbroadcastTag> tags;
        public List<ContentCardsItem> contentCards;
        public List<HomeFeedBeanConstructionbroadcastdetailTechnology> technologies;
    }

    public static class HomeFeedBeanConstructionbroadcastTag {
        public int id;
        public String type;
        public String name;
    }

    /**
     * Payload for constructionBroadcastDetail and also a BaseItemDto itself, though it declares no
     * getItemType of its own. It keeps two lists of the same tag type, displayTags and tags.
     */
    public static class HomeFeedBeanConstructionbroadcastdetail extends BaseItemDto {
        public String broadcastId;//播报id
        public String type;//类型
        public HomeFeedAuthorBean author;
        public String title;// 标题
        public String content;// 内容
        public List<String> imageUrlList;//图片url列表
        public List<WorkInfoBean> workerInfo;//	施工信息
        public String constructionStatus;// 施工状态
        public String materialRemark;//	是否提供材料
        public String tomorrowPlan;//	明日计划
        public String displayTagsSchema;// schema 跳转页面
        public List<HomeFeedBeanConstructionbroadcastdetailDisplaytag> displayTags;//展示标签
        //停工状态默认图
        public String stoppageDefaultImageUrl;

        public int commentStatus;

        public List<HomeFeedBeanConstructionbroadcastdetailDisplaytag> tags;

        public List<ContentCardsItem> contentCards;
        public List<HomeFeedBeanConstructionbroadcastdetailTechnology> technologies;
    }

    public static class HomeFeedBeanConstructionbroadcastdetailTechnology extends HomeFeedItemCardBaseBean {
        public int technologyId;
        public String shareTitle;
    }

    /**
     * Shared card fields for ContentCardsItem and the technology entries, so both can be handled
     * through this type.
     */
    public static class HomeFeedItemCardBaseBean {
        public String name;
        public String title;
        public String description;
        public String imageUrl;
        public String schema;
    }

    /**
     * Display tag whose selectStatus is mutable and starts at 0 when built through the
     * constructor.
     */
    public static class HomeFeedBeanConstructionbroadcastdetailDisplaytag {
        //选择按钮状态
        public int selectStatus = 0;

        public int id;
        public String type;
        public String name;
    }

    public static class WorkInfoBean {
        public String type;
        public String name;
        public String schema;
    }

    /**
     * Payload for the vr type; each list entry pairs an image with a schema.
     */
    public static class HomeFeedVrBean {
        public HomeFeedAuthorBean author;
        public String title;
        public String content;
        public List<HomeFeedVrItemBean> list;
    }

    public static class HomeFeedVrItemBean {
        public String imageUrl;
        public String schema;
    }

    /**
     * Payload for signComplete; it extends BaseItemDto without its own getItemType and carries
     * owner rights and a brand logo instead of an author.
     */
    public static class HomeFeedSignedBean extends BaseItemDto {
        public String title;
        public String subtitle;
        public String content;
        public String imageUrl;
        public OwnerRightsBean ownerRight;
        public String brandLogo;
    }

    /**
     * Payload for the auxiliary-material type; count is an int sent beside images, and nothing
     * here ties it to the size of images.
     */
    public static class HomeFeedAuxiliaryMaterialBean {
        public HomeFeedAuthorBean author;
        public String title;
        public String content;
        public int count;
        public List<String> images;
        public String schema;
    }

    /**
     * Payload for acceptanceReport; acceptanceResult is an int code, and waterReport is a nested
     * card with its own schema.
     */
    public static class HomeFeedAcceptanceReportBean {//第三方验收
        public HomeFeedAuthorBean author;
        public String title;
        public String content;
        public String imageUrl;
        public int acceptanceResult;
        public String schema;
        public HomeFeedAcceptanceReportWaterReportBean waterReport;
    }

    public static class HomeFeedAcceptanceReportWaterReportBean {
        public String title;
        public String imageUrl;
        public String schema;
    }

    /**
     * Payload for acceptanceInvitation, in the same author, title, content, image and schema shape
     * as InspectionReportBean.
     */
    public static class HomeFeedAcceptanceInvitationBean {
        public HomeFeedAuthorBean author;
        public String title;
        public String content;
        public String imageUrl;
        public String schema;
    }

    /**
     * Author block shared by most payloads; role and roleName are both Strings kept side by side.
     */
    public static class HomeFeedAuthorBean {
        public String name;
        public String role;
        public String roleName;
        public String type;
        public String schema;
    }
}
