/*
 * Extends the shared list base with a page of cases; each case carries type, ids, style, price,
 * title, display resources, author, creation time and layout size, and extends BaseItemDto.
 */
package com.ke.libcore.support.net.bean.picture.caselist;

import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;
import com.ke.libcore.support.net.bean.base.BaseListBean;
import com.ke.libcore.support.net.bean.img.ImgDisplayBean;
import com.ke.libcore.support.net.bean.user.AuthorBean;

import java.util.List;

public class CaseListBean extends BaseListBean {


    public List<CaseBean> list;


    public static class CaseBean extends BaseItemDto {
        public String caseType;
        public String albumCaseId;
        public String style;
        /**
         * price, area, roomCount and parlorCount are ints, so fractional values cannot be held.
         */
        public int price;
        public String title;//标题
        public ImgDisplayBean displayResources;
        public String schema;//收藏跳转的路由 ，代码内部使用，不需要设置
        public long ctime;//创建时间
        public long authorId;//创建者
        public AuthorBean author;
        /**
         * request_id keeps an underscore, unlike the camel-case fields around it.
         */
        public String request_id;

        public int area;       //户型面积
        public int roomCount;  //户型室数
        public int parlorCount;  //户型厅数

        public List<TagBean> tags;
        public static class TagBean {
            public String cate;
            public String key;
            public String value;
        }
    }

}
