/*
 * A titled owner-rights item with a subtitle, a schema and a list of nested title-and-icon
 * entries.
 */
package com.cydetec.jinggong.sdk.base.net.bean.mine;

import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;

import java.util.List;

public class OwnerRightsBean extends BaseItemDto {

        public String subTitle;
        public String title;
        public String schema;
    public List<ListBean> list;

    /**
     * Its own nested ListBean, separate from the other ListBean types of the same name.
     */
    public static class ListBean {

        public String title;
        public String icon;
    }
}
