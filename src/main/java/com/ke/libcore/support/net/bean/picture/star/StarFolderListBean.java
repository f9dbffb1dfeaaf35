/*
 * A paged list of favorites folders, where each StarFolder carries an id, a title and an image URL
 * string.
 */
package com.ke.libcore.support.net.bean.picture.star;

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
