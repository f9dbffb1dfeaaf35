/*
 * Models one page of case results, where the list holds CaseBean entries. Each entry extends
 * BaseItemDto and carries its images, author, price, area, room counts, style, jump scheme and a
 * list of key-value tags.
 */
package com.ke.libcore.base.support.net.bean.picture.caselist;

import com.ke.libcore.base.support.net.bean.img.ImgDisplayBean;
import com.ke.libcore.base.support.net.bean.user.AuthorBean;
import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;
import com.ke.libcore.support.net.bean.base.BaseListBean;

import java.util.List;

public class CaseListBean extends BaseListBean {

    public List<CaseBean> list;

    /**
     * One case entry. Numeric fields such as price, area and roomCount are plain ints, so an unset
     * value stays 0 and looks the same as a real zero.
     */
    public static class CaseBean extends BaseItemDto {

        public String albumCaseId;
        public long authorId;
        public ImgDisplayBean displayResources;

        /**
         * 价格
         */
        public int price;

        /**
         * 面积
         */
        public int area;

        /**
         * 户型
         */
        public int roomCount;

        /**
         * 厅数
         */
        public int parlorCount;

        /**
         * 风格
         */
        public String style;
        public String title;

        public String request_id;

        /**
         * 跳转的 scheme
         */
        public String schema;

        /**
         * 案例分类
         */
        public String caseType;

        public AuthorBean author;
        public long ctime;

        public List<TagBean> tags;

        /**
         * A tag is a name and value pair plus a category string, and nothing here limits which
         * categories appear.
         */
        public static class TagBean {

            /**
             * 名称
             */
            public String key;

            /**
             * 内容
             */
            public String value;

            /**
             * 类型
             */
            public String cate;

        }
    }
}
