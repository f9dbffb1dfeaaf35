/*
 * Serializable data object describing one share: title, target URL, image, description, SMS text,
 * mini-program id, path and type, channel, tracking string, share type, image data and text. Gson
 * maps it to and from JSON by field name, except articleDescription, which uses the key
 * articleDiscription. Several getters expose fields under other names, such as getWebUrl for
 * requestUrl. The two constructors fill only the core text fields; the rest stay null or 0 until a
 * setter or deserialization assigns them.
 */
package com.ke.libcore.support.net.bean.browser;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class BaseShareEntity implements Serializable {
    /**
     * A fixed value lets Java serialization keep accepting earlier serialized instances as long as
     * the fields stay compatible.
     */
    private static final long serialVersionUID = -5256704943567100512L;

    // 分享标题
    private String articleTitle;

    // 分享URL
    private String requestUrl;

    // 分享图片路径
    private String headImageUrl;

    // 分享描述
    @SerializedName("articleDiscription")
    private String articleDescription;

    //分享短信内容
    private String smsContent;

    // 小程序id
    private String miniProgramId;

    //小程序path路径
    private String miniProgramPath;

    /**
     * Because this is an int, an instance built by either constructor reports 0 until
     * setMiniProgramType is called.
     */
    private int miniProgramType;

    private String shareImageSource;

    /**
     * Neither constructor nor any setter assigns this or channel, so both stay null unless
     * deserialization fills them.
     */
    private List<String> shareSuccessUrl;

    //分享通道
    private String channel;

    //打点统计shareTrack
    private String shareTrack;

    //分享类型
    private int shareType;

    /**
     * This is written only through setImageData, and nothing in this class encodes or checks the
     * string.
     */
    private String imageData;

    private String text;


    public BaseShareEntity(String articleTitle, String requestUrl, String headImageUrl, String articleDescription) {
        this.articleTitle = articleTitle;
        this.requestUrl = requestUrl;
        this.headImageUrl = headImageUrl;
        this.articleDescription = articleDescription;
    }

    /**
     * shareMessage is stored as smsContent; fields not passed here stay null, or 0 for the ints.
     */
    public BaseShareEntity(String articleTitle, String requestUrl, String headImageUrl,
                           String articleDescription, String shareMessage,
                           String miniProgramId, String miniProgramPath) {
        this.articleTitle = articleTitle;
        this.requestUrl = requestUrl;
        this.headImageUrl = headImageUrl;
        this.articleDescription = articleDescription;
        this.smsContent = shareMessage;
        this.miniProgramId = miniProgramId;
        this.miniProgramPath = miniProgramPath;
    }

    // 标题
    public String getTitle() {
        return articleTitle;
    }

    // 分享URL
    public String getWebUrl() {
        // Gson keys follow the field name requestUrl, not the name of this getter.
        return requestUrl;
    }

    // 分享图片路径
    public String getImageUrl() {
        return headImageUrl;
    }

    // 分享描述
    public String getDescription() {
        return articleDescription;
    }

    // 分享短信内容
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

    @Override
    public String toString() {
        // Only the four fields that the short constructor sets are printed; share type, channel,
        // mini-program data and the other fields never appear.
        return "SharePublicEntity{" +
                "articleTitle='" + articleTitle + '\'' +
                ", requestUrl='" + requestUrl + '\'' +
                ", headImageUrl='" + headImageUrl + '\'' +
                ", articleDescription='" + articleDescription + '\'' +
                '}';
    }
}
