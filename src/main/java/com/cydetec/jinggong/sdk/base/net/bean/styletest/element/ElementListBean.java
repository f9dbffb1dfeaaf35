package com.cydetec.jinggong.sdk.base.net.bean.styletest.element;

import java.util.List;

/**
 * The style test's element page: its title and one tab per element type (name shown, code sent
 * with each tab's image request).
 */
public class ElementListBean {
    public String title;
    public List<ElementTypeBean> list;

    public static class ElementTypeBean {
        public String name;
        public String code;
    }
}
