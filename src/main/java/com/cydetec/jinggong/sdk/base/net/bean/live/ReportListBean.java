/*
 * Holds a plain list of strings, null when never set.
 */
package com.cydetec.jinggong.sdk.base.net.bean.live;

import java.util.List;

public class ReportListBean {
    public List<String> list;
}
