/*
 * Holds a designer's profile page: identity and certification, counters, preferences and honors,
 * fee range, album cases, articles, team members, share and IM data. It reuses the service
 * process, guarantee and promise sections of CompleteProductBean and holds no logic, only public
 * fields and nested data types.
 */
package com.cydetec.jinggong.sdk.base.net.bean.designerdetail;

import com.ke.libcore.support.net.bean.share.ShareBean;
import com.cydetec.jinggong.sdk.base.net.bean.completeproduct.CompleteProductBean;

import java.util.List;

public class DesignerDetailBean {
    public String avatar;
    public String avatarTag;
    public String designerIdentificationSchema;
    public String designerType;
    /**
     * Certification status is an int whose values are not defined here; certificateTime is kept as
     * text.
     */
    public int certificationStatus;
    public String certificateTime;
    public String designerId;
    public String displayName;
    public int fansCount;
    public  int albumCount;
    public String albumMoreSchema;
    public String albumMoreText;
    public  int articleCount;
    public String articleMoreSchema;
    public String articleMoreText;
    public int respectCount;
    public String designerStudioName;
    public String designerStudioSchema;
    public List<PreferenceBean> stylePreference;
    public String banner;
    public List<GloryBean> gloryList;
    public List<PreferenceBean> tagList;
    public String priceTitle;
    public String priceSchema;
    public String qualificationText;
    /**
     * Two separate intro fields are carried; nothing here chooses between them.
     */
    public String selfIntro;
    public String selfIntroduction;
    /**
     * Lower and upper fee per square meter as whole numbers; nothing here checks that the lower
     * bound is not above the upper one.
     */
    public int designFeeAtLeast;//元/平
    public int designFeeAtMost;//元/平
    public String customerServiceAvatar;
    public List<PreferenceBean> designPreference;
    public List<AlbumCaseBean> albumCaseList;
    public List<ArticleBean> articleList;
    public String designerServiceDetailSchema;
    public CompleteProductBean.ServiceProcessBean serviceProcess;
    public CompleteProductBean.ServiceGuaranteeBean serviceGuarantee;
    public CompleteProductBean.ServicePromiseBean servicePromise;
    public ShareBean shareInfo;
    public String imUserId;
    public String imPhoto;
    public List<DesignerTeam> designerTeam;
    public String designerIconType;

    public String serviceTypeText;
    public String chargingStandard;


    /**
     * One image size variant: URL plus pixel width and height.
     */
    public static class ResourcesDetailBean {
        public String url;
        public int width;
        public int height;
    }

    /**
     * Five size variants of one image; any of them may be null.
     */
    public static class DisplayResourcesBean {
        public ResourcesDetailBean medium;
        public ResourcesDetailBean small;
        public ResourcesDetailBean large;
        public ResourcesDetailBean extraSmall;
        public ResourcesDetailBean extraLarge;

    }

    /**
     * Shared shape for style preferences, tags, design preferences and album case tags: a code, a
     * display name and a schema.
     */
    public static class PreferenceBean {
        public String code;
        public String name;
        public String schema;
    }// 风格偏好  喜好标签复用

    public static class CaseTagBean {
        public String code;
        public String name;
    }

    public static class Author {
        public String name;
        public String avatar;
        public String id;
        public String type;
        public String schema;
        public String imUserId;
        public String avatarTag;
    }

    /**
     * ctime is a long here but a String in ArticleBean, and area is an int here but a float in
     * CaseDetailBean, so values can't be copied across without conversion.
     */
    public static class AlbumCaseBean {
        public String albumCaseId;
        public String appSchema;
        public int area;
        public String caseType;
        public long ctime;
        public String imageUrl;
        public String price;
        public int roomCount;
        public int parlorCount;
        public String style;
        public String title;
        public String subtitle;
        public DesignerDetailBean.DisplayResourcesBean displayResources;
        public List<DesignerDetailBean.CaseTagBean> caseTags;
        public DesignerDetailBean.Author author;
        public List<PreferenceBean> tags;
        public int width; //图片宽度
        public int height; //图片高度
        public AlbumCaseBean() {
        }
    }

    /**
     * Has nearly the same fields as AlbumCaseBean, but adds authorId, mSchema and schema and has
     * no tags, caseTags, author or subtitle.
     */
    public static class ArticleBean {
        public String authorId;
        public String appSchema;
        public String mSchema;
        public String schema;
        public String albumCaseId;
        public String ctime;
        public String imageUrl;
        public String caseType;
        public int area;
        public int roomCount;
        public int parlorCount;
        public String title;
        public String price;
        public String style;
        public DesignerDetailBean.DisplayResourcesBean displayResources;
        public int width; //图片宽度
        public int height; //图片高度

    }

    public static class GloryBean {
        public String name;
        public String year;
    }// 荣誉奖项

    /**
     * One team member with user id, avatar and tag, name, position and schema.
     */
    public static class DesignerTeam {
        public String userId;
        public String avatar;
        public String avatarTag;
        public String name;
        public String position;
        public String schema;
    }// 设计师团队

}
