/*
 * Lists order tabs, each an integer status with its display name.
 */
package com.cydetec.jinggong.store.net.bean.order;

import java.util.List;

public class OrderListTabResponse {
    public List<ListBean> list;

    public static class ListBean {
        public int status;
        public String statusName;
    }
}
