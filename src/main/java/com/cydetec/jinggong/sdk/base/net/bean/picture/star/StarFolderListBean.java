/*
 * Holds a list of favorites folders, each given by an id, a cover image URL and a title.
 */
package com.cydetec.jinggong.sdk.base.net.bean.picture.star;

import com.ke.libcore.support.net.bean.base.BaseListBean;

import java.util.List;

public class StarFolderListBean extends BaseListBean {

    public List<StarFolder> list;

    public static class StarFolder {
        public String favoritesId;
        public String favoritesImageUrl;
        public String favoritesTitle;
    }
}
