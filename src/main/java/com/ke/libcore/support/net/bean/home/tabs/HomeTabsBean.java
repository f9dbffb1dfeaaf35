/*
 * Holds the content of a home tab page: several lists of nested entry types, a background image,
 * topic and slogan text, and two proposal flags. The class extends BaseItemDto. Every nested type
 * is static, so each can be created without an outer instance. There is no logic; a list that is
 * never set stays null and a flag stays false.
 */
package com.ke.libcore.support.net.bean.home.tabs;

import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;
import com.ke.libcore.support.net.bean.home.appointment.AppointmentListBean;

import java.util.List;

public class HomeTabsBean extends BaseItemDto {

    public List<ProposalOrderPush> proposalOrderPush;
    public List<TabBean> tabsList;
    public List<ProposalBean> proposal;

    public List<EntranceBean> entrance;

    public String backgroundImage;

    public String topic;

    public String slogan;

    public boolean proposalShow;

    public boolean proposalSwitch;

    public static class ProposalOrderPush {

        public String proposalOrderId;
        public String description;
        public String url;
        public String schema;

    }

    public static class TabBean {

        public String icon;
        public String title;
        public String description;
        public String backgroundImage;
        public String schema;
        /**
         * Each tab carries its own list of Tag entries, and each Tag has type, value and url
         * strings.
         */
        public List<Tag> tags;

    }

    public static class Tag {

        public String type;
        public String value;
        public String url;

    }

    public static class ProposalBean {

        public String proposalId;
        public String image;
        public String budget;
        public String createSchema;
        public String customerUcid;
        public String customerName;
        public String schema;
        /**
         * The field is named timestamp here but timeStamp in AppointmentListBean.AppointmentBean,
         * so code that reads both must use each name.
         */
        public long timestamp;
        /**
         * The info list uses AppointmentListBean's InfoBean type for its title and data pairs.
         */
        public List<AppointmentListBean.AppointmentBean.InfoBean> info;

    }

    public static class EntranceBean {

        public String icon;
        public String text;
        public String textColor;
        public String schema;

    }
}
