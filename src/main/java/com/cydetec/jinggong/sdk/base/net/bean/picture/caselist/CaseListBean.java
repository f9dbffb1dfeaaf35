/*
 * Holds one page of case entries: a page number plus a list of CaseBean items, each a card with
 * title, room and parlor counts, price, area, style, tags, images and author details. CaseBean
 * extends BaseItemDto, so these entries can sit in the same item lists as other row types.
 */
package com.cydetec.jinggong.sdk.base.net.bean.picture.caselist;

import com.ke.libcore.base.support.net.bean.img.ImgDisplayBean;
import com.ke.libcore.base.support.net.bean.user.AuthorBean;
import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;
import com.ke.libcore.support.net.bean.base.BaseListBean;

import java.util.List;

public class CaseListBean extends BaseListBean {

    public int currentPage; // the page this answer is (1 for the first), as the list presenters read it

    public List<CaseBean> list;

    public static class CaseBean extends BaseItemDto {

        public String albumCaseId;

        public String title;

        public String schema;

        public int area;

        public int price;

        public int parlorCount;

        public int roomCount;

        public String style;

        public String caseType;

        public ImgDisplayBean displayResources;

        public List<TagBean> tags;

        public long ctime;

        public AuthorBean author;

        public long authorId;

        public String request_id;

        /**
         * Each tag is three plain strings, and nothing here limits which keys or categories may
         * appear.
         */
        public static class TagBean {
            public String value;
            public String key;
            public String cate;
        }
    }

}
