/*
 * A team response. servantList holds groups, each a BaseItemDto with a type, a title and its own
 * list of ListBean people. emptyPageMessage sits beside the list.
 */
package com.cydetec.jinggong.sdk.base.net.bean.mine;

import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;

import java.util.List;

public class MyConstructionTeamBean extends BaseItemDto {
    public List<ConstructionTeamBean> servantList;
    public String emptyPageMessage;

    public static class ConstructionTeamBean extends BaseItemDto{
        public String type;
        public String title;
        public List<ListBean> list;
    }

    /**
     * This nested ListBean is separate from the libcore ListBean used by MineOrderBean, despite
     * the same name.
     */
    public static class ListBean {

        public String name;
        /**
         * id is a long here, unlike the String id of ContentListBean.
         */
        public long id;
        public int constructionCount;
        public String phoneNumber;
        public String avatar;
        public String role;
        public String type;
        public String schema;
        public String description;
    }
}
