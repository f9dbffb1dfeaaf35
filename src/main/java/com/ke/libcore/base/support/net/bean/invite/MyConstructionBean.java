/*
 * Holds a list of entries, each with an icon, text, an event id and a schema string.
 */
package com.ke.libcore.base.support.net.bean.invite;

import java.util.List;

/**
 * 类描述：家庭我的工地数据
 */
public class MyConstructionBean {
    public List<ListBean> list;

    public static class ListBean {
        public String icon;
        public String text;
        public String evtId;
        public String schema;
    }
}
