/*
 * Holds a list of menu entries. Each has an icon, id, name, schema, event id and login requirement
 * flag, plus a tip badge with font size, text and colours.
 */
package com.ke.libcore.support.net.bean.mine;

import java.util.List;

public class MenusBean {

    public List<ListBean> list;

    public static class ListBean {

        public String icon;
        public String id;
        public String name;
        public String schema;
        public String evtId;
        public boolean loginRequired;
        public TipBean tip;

        public static class TipBean {
            public int fontSize;
            public String name;
            public String backgroundColor;
            public String fontColor;
        }
    }
}
