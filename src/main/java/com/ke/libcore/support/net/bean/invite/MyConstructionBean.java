/*
 * Wraps a list of entries, each made of icon, text and schema strings.
 */
package com.ke.libcore.support.net.bean.invite;

import java.util.List;

public class MyConstructionBean {

    public List<ListBean> list;

    public static class ListBean {

        public String icon;
        public String text;
        public String schema;

    }
}
