/*
 * Models the construction team page: an empty-page message and groups of team members, where each
 * group has a title, a type and a member list.
 */
package com.ke.libcore.base.support.net.bean.mine;

import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;

import java.util.List;

/**
 * 我的施工团队
 */
public class MyConstructionTeamBean extends BaseItemDto {

    public String emptyPageMessage;
    public List<ConstructionTeamBean> servantList;

    public static class ConstructionTeamBean extends BaseItemDto {
        public String title;
        public List<ListBean> list;
        public String type;

    }

    /**
     * Shadows the package's ListBean inside this class. As a result, list in ConstructionTeamBean
     * refers to this nested type, with its long id, and not to the top-level ListBean.
     */
    public static class ListBean {
        /**
         * id : 123456
         * role : 项目管家
         * type :
         * constructionCount : 2
         */

        public long id;
        public String name;
        public String phoneNumber;
        public String avatar;
        public String role;
        public String type;
        public String schema;
        public int constructionCount;
        public String description;

    }
}
