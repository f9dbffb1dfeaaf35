/*
 * Carries the content of one share as a Serializable value: title, link, icon, description, SMS
 * text, image data and mini-program details. Each constructor fills a different subset and leaves
 * the rest null or 0, and setters fill the others later. The static create method turns a
 * ShareBean into an entity: it picks the link and mini-program fields from the bean's shareType
 * string and miniProgram, then sets the share type and mini-program type. Both toString and create
 * first ask PatchProxy for a replacement result through changeQuickRedirect.
 */
package com.ke.libcore.support.net.bean.share;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.cydetec.common.utils.base.SafeParseUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.List;

public class BaseShareEntity implements Serializable {
    /**
     * Passed to PatchProxy in toString and create; when a call reports isSupported, its result is
     * returned in place of the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Exposed only through a getter here; no constructor or setter in this class assigns it, so it
     * stays null on entities built by create.
     */
    private List<String> shareSuccessUrl;
    private String imageData;
    /**
     * Like shareSuccessUrl, it has a getter but no assignment in this class.
     */
    private String channel;
    /**
     * 标题
     */
    private String articleTitle;
    /**
     * 链接
     */
    private String requestUrl;
    /**
     * 图标Url
     */
    private String headImageUrl;
    /**
     * 描述
     */
    @SerializedName("articleDiscription")
    private String articleDescription;
    /**
     * 短信分享内容
     */
    private String smsContent;
    /**
     * 分享图片
     */
    private String shareImageSource;
    /**
     * 小程序类型
     */
    private int miniProgramType;
    /**
     * 小程序ID
     */
    private String miniProgramId;
    /**
     * 小程序路径
     */
    private String miniProgramPath;

    /**
     * 分享类型，3 为小程序分享
     */
    private int shareType;


    /**
     * shareTrack, text and data are only stored and returned through their setters and getters;
     * create and toString do not touch them.
     */
    private String shareTrack;
    private String text;
    private String data;

    /**
     * Leaves shareType at 0 and every mini-program field null.
     */
    public BaseShareEntity(String articleTitle, String requestUrl, String headImageUrl, String articleDescription) {
        this.articleTitle = articleTitle;
        this.requestUrl = requestUrl;
        this.headImageUrl = headImageUrl;
        this.articleDescription = articleDescription;
    }

    public BaseShareEntity(String articleTitle, String requestUrl, String headImageUrl, String articleDescription, int shareType) {
        this.articleTitle = articleTitle;
        this.requestUrl = requestUrl;
        this.headImageUrl = headImageUrl;
        this.articleDescription = articleDescription;
        this.shareType = shareType;
    }


    /**
     * create uses this form in both of its branches, always passing an empty smsContent.
     */
    public BaseShareEntity(String articleTitle, String requestUrl, String headImageUrl, String articleDescription, String smsContent, String miniProgramId, String miniProgramPath) {
        this.articleTitle = articleTitle;
        this.requestUrl = requestUrl;
        this.headImageUrl = headImageUrl;
        this.articleDescription = articleDescription;
        this.smsContent = smsContent;
        this.miniProgramId = miniProgramId;
        this.miniProgramPath = miniProgramPath;
    }

    public String getTitle() {
        return articleTitle;
    }

    public String getWebUrl() {
        return requestUrl;
    }

    public String getImageUrl() {
        return headImageUrl;
    }

    public String getDescription() {
        return articleDescription;
    }

    public String getSmsContent() {
        return smsContent;
    }

    public String getChannel() {
        return channel;
    }

    public List<String> getShareSuccessUrl() {
        return shareSuccessUrl;
    }

    public String getMiniProgramId() {
        return miniProgramId;
    }

    public String getMiniProgramPath() {
        return miniProgramPath;
    }

    public int getMiniProgramType() {
        return miniProgramType;
    }

    public void setMiniProgramType(int miniProgramType) {
        this.miniProgramType = miniProgramType;
    }

    public String getShareImageSource() {
        return shareImageSource;
    }

    public void setShareImageSource(String shareImageSource) {
        this.shareImageSource = shareImageSource;
    }

    public void setMiniProgramId(String miniProgramId) {
        this.miniProgramId = miniProgramId;
    }

    public void setMiniProgramPath(String miniProgramPath) {
        this.miniProgramPath = miniProgramPath;
    }

    public String getShareTrack() {
        return shareTrack;
    }

    public void setShareTrack(String shareTrack) {
        this.shareTrack = shareTrack;
    }

    public int getShareType() {
        return shareType;
    }

    public void setShareType(int shareType) {
        this.shareType = shareType;
    }

    public String getImageData() {
        return imageData;
    }

    public void setImageData(String imageData) {
        this.imageData = imageData;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    @Override
    public String toString() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4790, new Class[0], String.class);
        // Falls back to a string labelled SharePublicEntity that lists only title, link, icon URL
        // and description; the share type, mini-program and SMS fields are left out.
        return patchProxyResult.isSupported ? (String) patchProxyResult.result : "SharePublicEntity{articleTitle='" + this.articleTitle + '\'' + ", requestUrl='" + this.requestUrl + '\'' + ", headImageUrl='" + this.headImageUrl + '\'' + ", articleDescription='" + this.articleDescription + '\'' + '}';
    }

    public static BaseShareEntity create(ShareBean shareBean) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{shareBean}, null, changeQuickRedirect, true, 4791, new Class[]{ShareBean.class}, BaseShareEntity.class);
        if (patchProxyResult.isSupported) {
            return (BaseShareEntity) patchProxyResult.result;
        }
        // A null bean gives null, so callers must check the result.
        if (shareBean == null) {
            return null;
        }
        BaseShareEntity publicEntity;
        // The parsed value, or an empty type with miniProgram present, chooses the constructor. The
        // raw string is checked again below so that an empty type can be told apart from an explicit one.
        int shareType = SafeParseUtil.parseInt(shareBean.shareType);
        // Example: shareType "3" with miniProgram null still takes this branch, building an entity
        // with empty link, app id and path. The switch below then skips setShareType, so shareType
        // stays 0.
        if (shareType == 3 || (TextUtils.isEmpty(shareBean.shareType) && shareBean.miniProgram != null)) {
            // For mini-program shares the link becomes miniProgram.defaultUrl, and the app id and
            // page path come from miniProgram; a null miniProgram gives empty strings instead.
            publicEntity = new BaseShareEntity(shareBean.title, shareBean.miniProgram != null ? shareBean.miniProgram.defaultUrl : "", shareBean.imageUrl, shareBean.description, "", shareBean.miniProgram != null ? shareBean.miniProgram.appId : "", shareBean.miniProgram != null ? shareBean.miniProgram.pagePath : "");
        } else {
            // Ordinary shares use the bean's schema as the link and leave the mini-program fields
            // empty.
            publicEntity = new BaseShareEntity(shareBean.title, shareBean.schema, shareBean.imageUrl, shareBean.description, "", "", "");
        }
        // With no explicit type, a present miniProgram alone makes this a type-3 share; with
        // neither, shareType keeps the constructor's 0.
        if (TextUtils.isEmpty(shareBean.shareType)) {
            if (shareBean.miniProgram != null) {
                publicEntity.setShareType(3);
                publicEntity.setMiniProgramType(shareBean.miniProgram.miniProgramType);
            }
        } else {
            // Parsed values 0 to 2 are copied as they are; any other value keeps the default, so a
            // parsed 7 leaves shareType 0.
            switch (shareType) {
                case 0:
                    publicEntity.setShareType(0);
                    break;
                case 1:
                    publicEntity.setShareType(1);
                    break;
                case 2:
                    publicEntity.setShareType(2);
                    break;
                case 3:
                    // Type 3 is set only together with the mini-program type; without a
                    // miniProgram the share type stays 0.
                    if (shareBean.miniProgram != null) {
                        publicEntity.setShareType(3);
                        publicEntity.setMiniProgramType(shareBean.miniProgram.miniProgramType);
                        break;
                    }
                    break;
            }
        }
        return publicEntity;
    }

}
