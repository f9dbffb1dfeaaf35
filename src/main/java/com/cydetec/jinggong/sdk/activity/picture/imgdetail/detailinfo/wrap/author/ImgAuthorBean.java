/*
 * Item data for the author row. The constructor copies description, image type, space name, author
 * and album image id from an image detail bean, and a null bean leaves them all null.
 */
package com.cydetec.jinggong.sdk.activity.picture.imgdetail.detailinfo.wrap.author;

import com.ke.libcore.base.support.net.bean.user.AuthorBean;
import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;
import com.cydetec.jinggong.sdk.base.net.bean.picture.img.ImgDetailBean;

public class ImgAuthorBean extends BaseItemDto {
    public String description;
    public String imageType;
    public String spaceName;
    public AuthorBean author;
    public String shareUrl;
    public String albumImageId;
    public ImgAuthorBean(ImgDetailBean bean) {
        if (bean != null) {
            description = bean.description;
            imageType = bean.imageType;
            spaceName = bean.spaceName;
            author = bean.author;
            albumImageId = bean.albumImageId;
        }
    }
}
