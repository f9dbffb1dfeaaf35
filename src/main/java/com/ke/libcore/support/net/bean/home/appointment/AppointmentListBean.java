/*
 * Holds a topic, a slogan and a list of entries as public fields with no logic. The outer class
 * extends BaseListBean and each entry extends BaseItemDto, so both also carry those base types'
 * members.
 */
package com.ke.libcore.support.net.bean.home.appointment;

import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;
import com.ke.libcore.support.net.bean.base.BaseListBean;

import java.util.List;

public class AppointmentListBean extends BaseListBean {

    public String topic;
    public String slogan;
    public List<AppointmentBean> list;

    public static class AppointmentBean extends BaseItemDto {

        public long timeStamp;
        public String customerUcid;
        public int contactId;
        public String customerName;
        public String mobile;
        public String budget;
        public String expect;
        public String schema;
        public boolean showIgnore;
        public List<InfoBean> info;

        /**
         * HomeTabsBean.ProposalBean reuses this type for its info list, so changing these fields
         * affects both.
         */
        public static class InfoBean {

            public String title;
            public String data;
        }

    }
}
