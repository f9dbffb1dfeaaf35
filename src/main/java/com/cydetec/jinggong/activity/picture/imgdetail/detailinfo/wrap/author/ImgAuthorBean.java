/*
 * Carries the fields the author row needs, built from an ImgDetailBean: description, image type,
 * space name, author, image id and share URL.
 */
package com.cydetec.jinggong.activity.picture.imgdetail.detailinfo.wrap.author;

import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;
import com.ke.libcore.support.net.bean.picture.img.ImgDetailBean;
import com.ke.libcore.support.net.bean.user.AuthorBean;

public class ImgAuthorBean extends BaseItemDto {

    // 描述文字
    public String description;

    // "house_before":整屋空间_原始结构 "house_after":整屋空间_透视图 "space":空间
    public String imageType;

    // 空间名称
    public String spaceName;

    // 作者信息
    public AuthorBean author;

    // 单张图片id
    public String albumImageId;

    // 分享url
    public String shareUrl;

    /**
     * A null source leaves every field null. The author reference is shared with the source
     * object, not copied, so changes to it show in both.
     */
    public ImgAuthorBean(ImgDetailBean data) {
        if (data != null) {
            this.description = data.description;
            this.imageType = data.imageType;
            this.spaceName = data.spaceName;
            this.author = data.author;
            this.albumImageId = data.albumImageId;
        }
    }
}
