/*
 * Holds one designer's profile as read from a response: identity, introduction, certification,
 * counts, fee range, share info, service sections, preference lists, articles, album cases, team
 * and honors. Nested holders describe each list element. DisplayResourcesBean and PreferenceBean
 * are reused in several places, and the service sections come from CompleteProductBean. All fields
 * are public and there is no logic.
 */
package com.ke.libcore.base.support.net.bean.designerdetail;

import com.ke.libcore.base.support.net.bean.completeproduct.CompleteProductBean;
import com.ke.libcore.support.net.bean.share.ShareBean;

import java.util.List;

public class DesignerDetailBean {

    public String designerId;
    public String designerType;
    public String displayName;
    public String imPhoto;
    public String banner;
    public String avatar;
    public String avatarTag;
    public String imUserId;
    public String selfIntroduction;
    public String designerIconType;
    public String qualificationText;
    public String chargingStandard;
    public String certificateTime;
    public int certificationStatus;
    public String serviceTypeText;
    public int articleCount;
    public int albumCount;
    public String albumMoreText;
    public String articleMoreText;
    public String articleMoreSchema;
    public String designerStudioName;
    public String designerStudioSchema;
    public int respectCount;
    public int fansCount;
    public String selfIntro;
    public String priceTitle;
    public String priceSchema;
    /**
     * The fee range is two independent ints, a lower and an upper bound, and both default to zero.
     */
    public int designFeeAtLeast;
    public int designFeeAtMost;
    public ShareBean shareInfo;
    public String albumMoreSchema;
    /**
     * These three sections reuse the holders from CompleteProductBean, so any change there changes
     * this response too.
     */
    public CompleteProductBean.ServiceGuaranteeBean serviceGuarantee;
    public CompleteProductBean.ServicePromiseBean servicePromise;
    public CompleteProductBean.ServiceProcessBean serviceProcess;

    /**
     * Image variants at five sizes, each a ResourcesDetailBean with url, width and height. Any of
     * them stays null if it is not filled.
     */
    public DisplayResourcesBean displayResources;

    public String customerServiceAvatar;
    public String designerIdentificationSchema;
    public String designerServiceDetailSchema;

    /**
     * stylePreference, designPreference and tagList all use PreferenceBean, which pairs code and
     * name with a schema.
     */
    public List<PreferenceBean> stylePreference; // 风格偏好列表
    public List<PreferenceBean> designPreference;
    public List<PreferenceBean> tagList;
    public List<ArticleBean> articleList;
    public List<AlbumCaseBean> albumCaseList;
    public List<DesignerTeam> designerTeam; // 设计团队

    public List<GloryBean> gloryList; // 平台荣耀

    /**
     * year is kept as a String, not as a number.
     */
    public static class GloryBean {

        public String name;
        public String year;
    }

    public static class AlbumCaseBean {

        public String albumCaseId;
        public int width;
        public int height;
        public String caseType;
        public String imageUrl;
        public String style;
        public int area;
        public String title;
        public String subtitle;
        /**
         * ctime is a long here, while ArticleBean keeps ctime as a String.
         */
        public long ctime;
        public String price;
        public int roomCount;
        public int parlorCount;
        public Author author;

        /**
         * caseTags use CaseTagBean, with code and name only, while tags use PreferenceBean, which
         * adds a schema.
         */
        public List<CaseTagBean> caseTags;

        public List<PreferenceBean> tags;

        public String appSchema;

        public DisplayResourcesBean displayResources;

    }

    /**
     * Author of an album case: id, type, avatar, name, avatar tag, schema and IM user id, all
     * strings.
     */
    public static class Author {


        public String id;
        public String type;
        public String avatar;
        public String name;
        public String avatarTag;
        public String schema;
        public String imUserId;
    }


    /**
     * Shares many fields with AlbumCaseBean, but keeps ctime as a String and adds mSchema and
     * authorId.
     */
    public static class ArticleBean { // 口碑文章
        public String schema;
        public String title;
        public String caseType;
        public String albumCaseId;
        public String imageUrl;
        public int width;
        public int height;
        public int area;

        public int parlorCount;

        public int roomCount;
        public String price;
        public String ctime;
        public DisplayResourcesBean displayResources;

        public String appSchema;
        public String style;
        public String mSchema;
        public String authorId;
    }


    public static class CaseTagBean {

        public String code;
        public String name;
    }

    public static class PreferenceBean {

        public String code;
        public String name;
        public String schema;
    }

    /**
     * The width and height are ints and default to zero when they are absent.
     */
    public static class ResourcesDetailBean {
        public String url;       // 图片的url
        public int height;       // 图片高
        public int width;        // 图片宽
    }

    public static class DisplayResourcesBean {
        public ResourcesDetailBean small;
        public ResourcesDetailBean medium;
        public ResourcesDetailBean large;
        public ResourcesDetailBean extraSmall;
        public ResourcesDetailBean extraLarge;
    }

    /**
     * Team member entry with name, avatar, avatar tag, schema, position and userId, all strings.
     */
    public static class DesignerTeam {
        public String name;
        public String avatarTag;
        public String avatar;
        public String schema;
        public String position;
        public String userId;
    }
}
