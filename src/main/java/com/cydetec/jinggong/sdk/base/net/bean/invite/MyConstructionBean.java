/*
 * Wraps a list of entries, each with an icon, text, evtId and schema string.
 */
package com.cydetec.jinggong.sdk.base.net.bean.invite;

import java.util.List;

public class MyConstructionBean {
    public List<ListBean> list;

    public static class ListBean {
        public String icon;
        public String text;
        public String evtId;
        public String schema;
    }
}
