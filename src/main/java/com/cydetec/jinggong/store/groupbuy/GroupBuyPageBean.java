/*
 * Response model for the channel header: a page title, a list of tabs, each with a title, a
 * subtitle and a type that becomes a list page's filter, and icon tags.
 */
package com.cydetec.jinggong.store.groupbuy;

import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;

import java.util.List;

public class GroupBuyPageBean {
    public static class Tag extends BaseItemDto {
        public String icon;
        public String title;
    }

    public String title;
    public List<Tab> tabs;
    public List<Tag> tags;

    public static class Tab extends BaseItemDto {
        public String subTitle;
        public String title;
        public String type;
    }
}
