/*
 * Models a page of favorites folders, each with an id, a title and a cover image URL as strings.
 */
package com.ke.libcore.base.support.net.bean.picture.star;

import com.ke.libcore.support.net.bean.base.BaseListBean;

import java.util.List;

public class StarFolderListBean extends BaseListBean {

    public List<StarFolder> list;

    public static class StarFolder {
        public String favoritesId;
        public String favoritesTitle;
        public String favoritesImageUrl;
    }
}
